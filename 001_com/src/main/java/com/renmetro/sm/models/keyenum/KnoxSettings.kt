/*
 * Maps each key string to its expected value class. The three list keys are all typed as String,
 * and getFields returns them together only for version 5.
 */
package com.renmetro.sm.models.keyenum

/**
 * apply to the singular config identifies
 */
enum class KnoxSettings(override val key: String, override val type: Class<*>): PayloadKeyTuple {

    /**
     * NAME holds the model name rather than a field key, and none of the lists getFields returns
     * contains it.
     */
    NAME("KnoxSettingsModel", String::class.java),

    PACKAGE_WHITELIST("package_name_whitelist", String::class.java),
    PACKAGE_BLACKLIST("package_name_blacklist", String::class.java),
    APP_PERMISSION_BLACKLIST("app_permission_blacklist", String::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {
            return when (version) {
                5-> arrayListOf(PACKAGE_WHITELIST, PACKAGE_BLACKLIST, APP_PERMISSION_BLACKLIST)
                else-> arrayListOf()
            }

        }
    }
}
