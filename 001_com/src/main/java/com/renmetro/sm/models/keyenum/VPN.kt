/*
 * Declares the VPN payload keys and the Java class of each value; getFields hands back every key
 * except NAME for version 5 and an empty list for any other version.
 */
package com.renmetro.sm.models.keyenum

enum class VPN (override val key: String, override val type: Class<*>) : PayloadKeyTuple{

    NAME ("VPNModel", String::class.java),
    USER_DEFINED_NAME ("UserDefinedName", String::class.java),
    EAP ("EAP",  String::class.java),
    IP_SEC ("IPSec", String::class.java),
    IP_V4 ("IPv4", String::class.java),
    PPP ("PPP", String::class.java),
    PROXIES ("Proxies", String::class.java),
    VPN_TYPE ("VPNType", String::class.java),
    NEED_TO_BE_APPLIED ("NeedsToBeApplied", Boolean::class.java),
    /**
     * Int::class.java is the primitive int class, so this type does not equal the boxed
     * java.lang.Integer class.
     */
    OVERRIDE_PRIMARY ("OverridePrimary", Int::class.java);

    companion object : PayloadFieldGroup(){
        override fun getFields(version: Int): List<PayloadKeyTuple> = when(version){
            5 -> ArrayList(listOf(USER_DEFINED_NAME, EAP, IP_SEC, IP_V4, PPP, PROXIES, VPN_TYPE,
                NEED_TO_BE_APPLIED, OVERRIDE_PRIMARY))
            else -> ArrayList()
        }
    }
}
