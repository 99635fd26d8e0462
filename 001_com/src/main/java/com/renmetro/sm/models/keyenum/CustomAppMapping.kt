/*
 * Pairs custom app mapping payload keys with their value types. The companion selects entries by
 * exact version number.
 */
package com.renmetro.sm.models.keyenum

enum class CustomAppMapping(override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME("CustomAppMappingModel", String::class.java),
    APP_URL("appUrl", String::class.java),
    APP_PACKAGE_NAME("appPackageName", String::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {

            val settings = ArrayList<PayloadKeyTuple>()

            // Version 16 gives APP_URL then APP_PACKAGE_NAME, other versions give an empty list,
            // and NAME is never listed.
            if (version == 16) {
                settings.add(APP_URL)
                settings.add(APP_PACKAGE_NAME)
            }

            return settings
        }
    }
}
