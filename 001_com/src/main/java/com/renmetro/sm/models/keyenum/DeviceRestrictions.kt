/*
 * Pairs device restriction keys with Boolean value types, apart from the String-typed NAME.
 */
package com.renmetro.sm.models.keyenum

enum class DeviceRestrictions(override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME("DeviceRestrictionsModel", String::class.java),
    ALLOW_CAMERA("allowCamera", Boolean::class.java),
    ALLOW_APP_INSTALLATION("allowAppInstallation", Boolean::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {

            val settings = ArrayList<PayloadKeyTuple>()

            // Only version 5 returns ALLOW_CAMERA and ALLOW_APP_INSTALLATION, and every other
            // version returns a new empty list.
            if (version == 5) {
                settings.add(ALLOW_CAMERA)
                settings.add(ALLOW_APP_INSTALLATION)
            }

            return settings
        }
    }
}
