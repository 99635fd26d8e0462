/*
 * Holds one Wi-Fi network configuration as a Realm-persisted object: payload metadata,
 * credentials, proxy, certificate and hidden or auto-join settings. Equality walks a shared
 * companion array of property references, so fields left out of that array (PayloadKey,
 * needsToBeApplied, androidWifiId) never affect equals.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.Required
import java.util.Objects
import kotlin.reflect.KMutableProperty1

/**
 * Declared open with a no-argument constructor because Realm subclasses model classes and creates
 * them reflectively.
 */
open class WifiModel () : RealmObject() {
    companion object {
        // List of model properties
        private val properties: Array<KMutableProperty1<WifiModel, *>> = arrayOf(
            WifiModel::PayloadUUID, WifiModel::PayloadDisplayName, WifiModel::PayloadOrganization,
            WifiModel::PayloadDescription, WifiModel::PayloadIdentifier, WifiModel::PayloadType,
            WifiModel::PayloadVersion, WifiModel::SSID_STR, WifiModel::EncryptionType,
            WifiModel::ProxyType, WifiModel::Password, WifiModel::ProxyServer,
            WifiModel::ProxyUsername, WifiModel::ProxyPassword, WifiModel::ProxyPACURL,
            WifiModel::EAPClientConfiguration, WifiModel::PayloadCertificateUUID, WifiModel::CACert,
            WifiModel::CACertHash, WifiModel::HIDDEN_NETWORK, WifiModel::AutoJoin, WifiModel::ProxyServerPort
        )
    }

    /**
     * Realm rejects null for this field, and it holds an empty string until set.
     */
    @Required
    var PayloadUUID : String = ""

    var PayloadDisplayName : String? = null
    var PayloadOrganization : String? = null
    var PayloadDescription : String? = null
    var PayloadIdentifier : String? = null
    var PayloadType : String? = null
    var PayloadKey : String? = null
    var PayloadVersion : Long = 0

    var SSID_STR : String? = null;   // Wifi network name (SSID)
    var EncryptionType : String? = null
    var ProxyType : String? = null
    var Password : String? = null
    var ProxyServer : String? = null
    var ProxyUsername : String? = null
    var ProxyPassword : String? = null
    var ProxyPACURL : String? = null
    var EAPClientConfiguration : String? = null
    /**
     * Renames the Java getter, so Java callers use isHiddenNetwork() rather than
     * getHIDDEN_NETWORK().
     */
    @get:JvmName("isHiddenNetwork")
    var HIDDEN_NETWORK : Boolean = false  // Whether the wifi network is hidden
    @get:JvmName("isAutoJoin")
    var AutoJoin : Boolean = false
    var ProxyServerPort : Long = 0

    var PayloadCertificateUUID : String? = null
    var CACert: String? = null
    var CACertHash: String? = null

    @get:JvmName("needsToBeApplied")
    var needsToBeApplied : Boolean = false

    var androidWifiId : Long = 0

    override fun equals(other: Any?): Boolean {
        // Check for reference equality
        if (this === other) return true

        // Check for type safety
        if (other !is WifiModel) return false

        // Compare properties, using deep equality for arrays
        for (property in properties) {
            // Reads each side through the property reference, and the first differing field
            // returns false without checking the rest.
            val valueInstance1 = property.get(this)
            val valueInstance2 = property.get(other)

            if (valueInstance1 is Array<*> && valueInstance2 is Array<*>) {
                // Use Objects.deepEquals for arrays
                if (!Objects.deepEquals(valueInstance1, valueInstance2)) {
                    return false
                }
            } else if (valueInstance1 != valueInstance2) {
                // Regular equality check
                return false
            }
        }

        // If all properties are equal, return true
        return true
    }

    /**
     * Hashes the shared companion array rather than any field values, so the result stays the same
     * when fields change and objects that equals matches get matching hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(properties)
    }
}
