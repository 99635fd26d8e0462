/*
 * Holds one proxy setup read from JSON by Gson, with each property bound to a capitalised JSON
 * key. Equality is driven by the companion's property list rather than by fields written out by
 * hand. The equals method walks that list, reads the same property from both objects and stops at
 * the first mismatch.
 */
package com.renmetro.sm.models

import com.google.gson.annotations.SerializedName
import java.util.Objects
import kotlin.reflect.KMutableProperty1

/**
 * Ports are kept as strings exactly as they appear in the JSON, and the two enable flags default
 * to false when their keys are absent.
 */
class ProxyConfig {
    @SerializedName("ProxyType")
    var proxyType: String? = null
    @SerializedName("ProxyAutoConfigEnable")
    var proxyAutoConfigEnable: Boolean = false
    @SerializedName("ProxyAutoConfigURLString")
    var proxyAutoConfigURLString: String? = null
    @SerializedName("HTTPPort")
    var httpPort: String? = null
    @SerializedName("HTTPSPort")
    var httpsPort: String? = null
    @SerializedName("HTTPEnable")
    var httpEnable: Boolean = false
    @SerializedName("HTTPSEnable")
    var httpsEnable: Boolean = false
    @SerializedName("HTTPProxyUsername")
    var httpProxyUsername: String? = null
    @SerializedName("HTTPProxyPassword")
    var httpProxyPassword: String? = null

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ProxyConfig) {
            return false
        }
        // Compares every listed property, deeply for array values
        for (kMutableProperty in properties) {
            val first = kMutableProperty.get(this)
            // The array check looks only at this object's value; any other value, including null,
            // is compared with the other object's value using Kotlin's structural inequality.
            if (if (first is Array<*>) !Objects.deepEquals(first, kMutableProperty.get(other)) else first != kMutableProperty.get(other)) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(properties)
    }

    companion object {
        /**
         * Equality covers only the properties listed here, so a new field must also be added to
         * this list or equals will ignore it.
         */
        private val properties = arrayOf<KMutableProperty1<ProxyConfig, out Any?>>(
            ProxyConfig::proxyType,
            ProxyConfig::proxyAutoConfigEnable,
            ProxyConfig::proxyAutoConfigURLString,
            ProxyConfig::httpPort,
            ProxyConfig::httpsPort,
            ProxyConfig::httpEnable,
            ProxyConfig::httpsEnable,
            ProxyConfig::httpProxyUsername,
            ProxyConfig::httpProxyPassword
        )
    }
}
