/*
 * Pairs app entitlement payload keys with their value types. The companion lists which entries a
 * given version number carries; NAME is never returned.
 */
package com.renmetro.sm.models.keyenum

enum class AppEntitlement(override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME("AppEntitlementModel", String::class.java),
    PCC_IOS_MANAGED_APP_ID("pccIosManagedAppId", String::class.java),
    APP_IDENTIFIER("appIdentifier", String::class.java),
    ALLOWED("allowed", Boolean::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {

            val settings = ArrayList<PayloadKeyTuple>()

            // Only an exact match on 19 fills the list, in declaration order, so version 20
            // returns empty just like version 1.
            if (version == 19) {
                settings.add(PCC_IOS_MANAGED_APP_ID)
                settings.add(APP_IDENTIFIER)
                settings.add(ALLOWED)
            }

            return settings
        }
    }
}
