/*
 * Lists the SCEP payload keys with the Java type each value uses, and exposes every key except
 * NAME through getFields for version 20 only.
 */
package com.renmetro.sm.models.keyenum

enum class SCEP (override val key: String, override val type: Class<*>) : PayloadKeyTuple {

    NAME ("SCEPModel", String::class.java),
    URL ("URL", String::class.java),
    SUBJECT ("Subject", String::class.java),
    KEY_TYPE ("KeyType", String::class.java),
    CHALLENGE ("Challenge", String::class.java),
    INSTALL_ALAS ("InstalledAlias", String::class.java),
    SUBJECT_ALT_NAME ("SubjectAltName", String::class.java),
    IS_KEY_EXTRACTABLE ("KeyIsExtractable", Boolean::class.java),
    KEY_USAGE ("KeyUsage", Int::class.java),
    KEY_SIZE ("Keysize", Int::class.java),
    INSTALLED_PAYLOAD_VERSION ("InstalledPayloadVersion", Int::class.java);

    companion object : PayloadFieldGroup(){
        override fun getFields(version: Int): List<PayloadKeyTuple> = when(version){
            // A fresh ArrayList is built on each call, so the caller may modify it freely; any
            // other version, for example 19 or 21, yields an empty ArrayList.
            20 -> ArrayList(listOf(URL, SUBJECT, KEY_TYPE, CHALLENGE, INSTALL_ALAS, SUBJECT_ALT_NAME,
                IS_KEY_EXTRACTABLE, KEY_USAGE, KEY_SIZE, INSTALLED_PAYLOAD_VERSION))
            else -> ArrayList()
        }
    }
}
