/*
 * Declares the license payload keys with their value types; getFields returns the keys tied to
 * versions 5, 28 and 29, and deprecatedFields marks LICENSE_KEY.
 */
package com.renmetro.sm.models.keyenum

enum class SamsungLicense (override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME ("SamsungLicenseModel", String::class.java),
    LICENSE_KEY ("license_key", String::class.java),
    KPE_LICENSE_KEY ("kpe_license_key", String::class.java),
    BACKWARDS_COMPATIBLE_LICENSE_KEY ("backwards_compatible_license_key", String::class.java),
    APPLIED ("applied", Boolean::class.java);

    companion object : PayloadFieldGroup() {
        override val deprecatedFields: Array<PayloadKeyTuple>
            get() = arrayOf(
                LICENSE_KEY
            )

        /**
         * Version 5 returns two keys and versions 28 and 29 return one each; every other version
         * returns a new empty ArrayList.
         */
        override fun getFields(version: Int): List<PayloadKeyTuple> = when(version){
            5 -> listOf(LICENSE_KEY, APPLIED)
            28 -> listOf(KPE_LICENSE_KEY)
            29 -> listOf(BACKWARDS_COMPATIBLE_LICENSE_KEY)
            else -> ArrayList()
        }
    }
}
