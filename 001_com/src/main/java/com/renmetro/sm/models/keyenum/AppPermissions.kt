/*
 * Pairs app permission payload keys with their value types, and the companion picks entries by
 * exact version number.
 */
package com.renmetro.sm.models.keyenum

enum class AppPermissions(override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME("AppPermissionsModel", String::class.java),
    APP_PACKAGE_NAME("appPackageName", String::class.java),
    PERMISSIONS("permissions", String::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {

            val settings = ArrayList<PayloadKeyTuple>()

            // Version 4 yields APP_PACKAGE_NAME then PERMISSIONS, and any other version yields a
            // new empty list; NAME is never added.
            if (version == 4) {
                settings.add(APP_PACKAGE_NAME)
                settings.add(PERMISSIONS)
            }

            return settings
        }
    }
}
