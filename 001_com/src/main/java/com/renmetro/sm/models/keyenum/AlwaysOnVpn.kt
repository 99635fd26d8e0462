/*
 * Maps always-on VPN payload keys to value types, and the companion selects the entries tied to an
 * exact version number.
 */
package com.renmetro.sm.models.keyenum

enum class AlwaysOnVpn(override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME("AlwaysOnVpnModel", String::class.java),
    LOCKDOWN("Lockdown", Boolean::class.java),
    ALWAYS_ON_VPN_PACKAGE("AlwaysOnVpnPackage", String::class.java),
    EXEMPTED_PACKAGES("ExemptedPackages", String::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<AlwaysOnVpn> {

            // Version 27 gets a read-only listOf result, but other versions get a fresh empty
            // ArrayList, so callers cannot rely on either mutability.
            return if (version == 27) {
                listOf(LOCKDOWN, ALWAYS_ON_VPN_PACKAGE, EXEMPTED_PACKAGES)
            } else {
                ArrayList()
            }
        }
    }
}
