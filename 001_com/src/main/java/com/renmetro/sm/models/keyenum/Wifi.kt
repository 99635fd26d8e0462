/*
 * Declares the Wi-Fi payload keys, pairing each stored key string with the Java class of its
 * value: mostly String, with three Boolean and two Int keys. getFields returns every key except
 * NAME for version 5 and a new empty ArrayList for all other versions.
 */
package com.renmetro.sm.models.keyenum

enum class Wifi (override val key: String, override val type: Class<*>) : PayloadKeyTuple {

    NAME ("WifiModel", String::class.java),
    SSID_STR ("SSID_STR", String::class.java),
    ENCRYPTION_TYPE ("EncryptionType", String::class.java),
    PROXY_TYPE ("ProxyType", String::class.java),
    PASSWORD ("Password", String::class.java),
    PROXY_SERVER ("ProxyServer", String::class.java),
    PROXY_USERNAME ("ProxyUsername", String::class.java),
    PROXY_PASSWORD ("ProxyPassword", String::class.java),
    PROXY_PAC_URL ("ProxyPACURL", String::class.java),
    EAP_CLIENT_CONFIG ("EAPClientConfiguration", String::class.java),
    CERTIFICATE_UUID ("PayloadCertificateUUID", String::class.java),
    CACERT ("CACert", String::class.java),
    CACERT_HASH ("CACertHash", String::class.java),
    /**
     * Key strings don't follow one casing scheme: HIDDEN_NETWORK and SSID_STR are upper case while
     * most others are capitalised words, so a lookup has to match each string exactly.
     */
    HIDDEN_NETWORK ("HIDDEN_NETWORK", Boolean::class.java),
    AUTO_JOIN ("AutoJoin", Boolean::class.java),
    NEED_TO_BE_APPLIED ("needsToBeApplied", Boolean::class.java),
    PROXY_SERVER_PORT ("ProxyServerPort", Int::class.java),
    /**
     * WIFI_ID and PROXY_SERVER_PORT are typed with the primitive int class from Int::class.java.
     */
    WIFI_ID ("androidWifiId", Int::class.java);

    companion object : PayloadFieldGroup(){
        override fun getFields(version: Int): List<PayloadKeyTuple> = when(version){
            5 -> ArrayList(listOf(SSID_STR, ENCRYPTION_TYPE, PROXY_TYPE, PASSWORD, PROXY_SERVER, PROXY_USERNAME,
                PROXY_PASSWORD, PROXY_PAC_URL, EAP_CLIENT_CONFIG, CERTIFICATE_UUID, CACERT, CACERT_HASH,
                HIDDEN_NETWORK, AUTO_JOIN, NEED_TO_BE_APPLIED, PROXY_SERVER_PORT, WIFI_ID))
            else -> ArrayList()
        }
    }
}
