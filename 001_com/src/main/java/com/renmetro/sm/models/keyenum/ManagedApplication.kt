/*
 * Keys and value classes for a managed application record, grouped by the version number under
 * which getFields lists them. The lists are per version, not cumulative: collecting every field up
 * to version 22 takes calls for 5, 10, 16, 17 and 22, with the results merged.
 */
package com.renmetro.sm.models.keyenum

/**
 * apply to the singular config identifies
 */
enum class ManagedApplication(override val key: String, override val type: Class<*>): PayloadKeyTuple {

    NAME("ManagedApplicationModel", String::class.java),

    PACKAGE_NAME("packageName", String::class.java),
    VENDOR("vendor", String::class.java),
    ID("id", String::class.java),
    /**
     * APP_NAME maps to the key "name", so the constant name and the key string differ here.
     */
    APP_NAME("name", String::class.java),
    APP_ICON("icon", String::class.java),
    MARKET_URI("marketUri", String::class.java),
    WEB_URI("webUri", String::class.java),
    EXPECTED_VERSION("expectedVersion", String::class.java),
    /**
     * Boolean::class.java resolves in Kotlin to the primitive boolean class, not
     * java.lang.Boolean.
     */
    UP_TO_DATE("upToDate", Boolean::class.java),
    HIDDEN("hidden", Boolean::class.java),
    CORRECT_PACKAGE_NAME("correctPackageName", String::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {
            return when (version) {
                5-> arrayListOf(PACKAGE_NAME, APP_NAME, APP_ICON, MARKET_URI, WEB_URI, EXPECTED_VERSION, UP_TO_DATE)
                10-> arrayListOf(HIDDEN)
                16-> arrayListOf(VENDOR)
                17-> arrayListOf(ID)
                22-> arrayListOf(CORRECT_PACKAGE_NAME)
                else-> arrayListOf()
            }
        }
    }

}
