/*
 * Pairs credential payload keys with their value types. The companion returns the entries bound to
 * one exact version number.
 */
package com.renmetro.sm.models.keyenum

enum class Credential(override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME("CredentialModel", String::class.java),
    CERTIFICATE_FILE("PayloadCertificateFileName", String::class.java),
    PASSWORD("Password", String::class.java),
    PAYLOAD_CONTENT("PayloadContent", String::class.java),
    NEED_TO_BE_APPLIED("needsToBeApplied", Boolean::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {

            val settings = ArrayList<PayloadKeyTuple>()

            // Version 5 yields all four non-NAME entries in declaration order. Any other number,
            // including 4 or 6, yields a new empty list, because the check is equality, not a
            // range.
            if (version == 5) {
                settings.add(CERTIFICATE_FILE)
                settings.add(PASSWORD)
                settings.add(PAYLOAD_CONTENT)
                settings.add(NEED_TO_BE_APPLIED)
            }

            return settings
        }
    }
}
