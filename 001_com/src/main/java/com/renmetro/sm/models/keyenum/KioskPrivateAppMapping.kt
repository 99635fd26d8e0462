/*
 * Pairs each key string with the value class expected for it in one config model. getFields lists
 * APP_URL and APP_PACKAGE_NAME only under version 8, so every other version, including 9, yields
 * an empty list.
 */
package com.renmetro.sm.models.keyenum

/**
 * apply to the singular config identifies
 */
enum class KioskPrivateAppMapping(override val key: String, override val type: Class<*>): PayloadKeyTuple {

    NAME("KioskPrivateAppMappingModel", String::class.java),

    APP_URL("appUrl", String::class.java),
    APP_PACKAGE_NAME("appPackageName", String::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {
            return when (version) {
                8-> arrayListOf(APP_URL, APP_PACKAGE_NAME)
                else-> arrayListOf()
            }
        }
    }
}
