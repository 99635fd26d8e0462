/*
 * getFields lists two String keys, Identifier and Configuration, only for version 2. Every other
 * version yields an empty list, and the NAME constant is left out in all cases.
 */
package com.renmetro.sm.models.keyenum

/**
 * apply to the singular config identifies
 */
enum class ManagedSettings(override val key: String, override val type: Class<*>): PayloadKeyTuple {

    NAME("ManagedSettingsModel", String::class.java),

    IDENTIFIER("Identifier", String::class.java),
    CONFIGURATION("Configuration", String::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {
            return when (version) {
                2-> arrayListOf(IDENTIFIER, CONFIGURATION)
                else-> arrayListOf()
            }
        }
    }
}
