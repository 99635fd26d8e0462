/*
 * Installs the certificate named by an IPsec VPN payload into the device keystore through the
 * Samsung device manager and returns the alias for the VPN profile. Gson fills the fields from the
 * payload keys. installIPSecUserCertificate tries a user-provided credential whose payload UUID
 * matches payloadCertificateUUID first, then a SCEP certificate with the same UUID. Each path
 * loads its Realm model, detaches it, closes the Realm, checks eligibility and calls
 * installCertToKeyStore. Any failure is logged and gives null. equals compares the fields listed
 * in the companion properties array.
 */
package com.renmetro.sm.models

import android.content.Context
import com.dd.plist.Base64
import com.google.gson.annotations.SerializedName
import com.renmetro.sm.keystore.SMSoftwareKeyStore
import com.renmetro.sm.models.keyenum.PayloadKeyShared
import com.renmetro.sm.models.realm.CredentialModel
import com.renmetro.sm.models.realm.SCEPModel
import com.renmetro.sm.models.utils.logAttemptToInstallIPSecCertToKeyStore
import com.renmetro.sm.models.utils.logVPNConfigSamsungError
import com.renmetro.sm.models.utils.logWillInstallScepCert
import com.renmetro.sm.models.utils.logWillInstallUserProvidedCredentialCert
import com.renmetro.sm.samsung.SamsungDeviceManager
import com.renmetro.sm.samsung.SamsungDeviceManager.SamsungException
import io.realm.Realm
import java.util.Objects

class IPSecConfig {
    @SerializedName("AuthenticationMethod")
    var authenticationMethod: String? = null

    @SerializedName("RemoteAddress")
    var remoteAddress: String? = null

    @SerializedName("PromptforVPNPin")
    var promptForVPNPin: Int? = null

    @SerializedName("OnDemandEnabled")
    var onDemandEnabled: Int? = null

    @SerializedName("XAuthEnabled")
    var xAuthEnabled: Int? = null

    @SerializedName("XAuthName")
    var xAuthName: String? = null

    /**
     * Both certificate lookups match this value against the PAYLOAD_UUID key of the stored models,
     * so a null or unmatched UUID makes both return null.
     */
    @SerializedName("PayloadCertificateUUID")
    var payloadCertificateUUID: String? = null

    /**
     * equals compares this list with Objects.equals, because it is an ArrayList and not an Array,
     * so the element order matters.
     */
    @SerializedName("SharedSecret")
    var sharedSecret: ArrayList<String>? = null

    @SerializedName("LocalIdentifier")
    var localIdentifier: String? = null

    @SerializedName("LocalIdentifierType")
    var localIdentifierType: String? = null

    @SerializedName("XAuthPasswordEncryption")
    var xAuthPasswordEncryption: String? = null

    @SerializedName("OnDemandMatchDomainsAlways")
    var onDemandMatchDomainsAlways: String? = null

    @SerializedName("OnDemandMatchDomainsNever")
    var onDemandMatchDomainsNever: String? = null

    @SerializedName("OnDemandMatchDomainsOnRetry")
    var onDemandMatchDomainsOnRetry: String? = null

    /**
     * Returns the credential alias when that install succeeds. Otherwise it returns the SCEP
     * alias, or null when neither is eligible or both installs throw.
     */
    fun installIPSecUserCertificate(context: Context): String? {
        var displayAlias = tryInstallCredentialCert(context) // Install a user-provided credential cert, if any

        if (displayAlias == null) {
            displayAlias = tryInstallScepCert(context) // Fall back to the installed SCEP cert
        }

        return displayAlias
    }

    fun tryInstallScepCert(context: Context): String? {
        var installedCertAliasForVPNPayload: String? = null

        val realm = Realm.getDefaultInstance()
        var scep = realm.where(SCEPModel::class.java).equalTo(PayloadKeyShared.PAYLOAD_UUID.key, payloadCertificateUUID).findFirst()

        // copyFromRealm detaches the object so its fields can still be read after realm.close()
        // below. A managed object would be invalid once the Realm is closed.
        if (scep != null) {
            scep = realm.copyFromRealm(scep)
        }
        realm.close()

        // shouldInstallScepCert has already checked that scep and InstalledAlias are non-null, so
        // the !! and the empty-string fallback below are never reached.
        if (shouldInstallScepCert(scep)) {
            logWillInstallScepCert(scep?.InstalledAlias)

            try {
                // The certificate comes from the software keystore entry stored under the SCEP
                // alias. If there is no entry, null data is passed on to the installer.
                val keyEntries = SMSoftwareKeyStore.privateKeyEntryForAlias(scep!!.InstalledAlias ?: "")
                // An empty password is passed because only the encoded certificate, not a
                // protected bundle, is installed for SCEP.
                installCertToKeyStore(context, keyEntries?.certificate?.encoded, scep.InstalledAlias, "")
                installedCertAliasForVPNPayload = scep.InstalledAlias
            } catch (error: Throwable) {
                logVPNConfigSamsungError(error)

                // Errors are logged and otherwise ignored.
            }
        }

        return installedCertAliasForVPNPayload
    }

    /**
     * A SCEP certificate is eligible only when the installed payload version equals the current
     * one, so a stale install is skipped until it is reissued.
     */
    fun shouldInstallScepCert(scepConfig: SCEPModel?): Boolean {
        return scepConfig != null &&
                scepConfig.PayloadVersion == scepConfig.InstalledPayloadVersion &&
                scepConfig.InstalledAlias != null
    }

    fun tryInstallCredentialCert(context: Context): String? {
        var installedCertAliasForVPNPayload: String? = null
        val realm = Realm.getDefaultInstance()
        // Uses the same UUID lookup, detach and close sequence as tryInstallScepCert.
        var certificate = realm.where(CredentialModel::class.java).equalTo(PayloadKeyShared.PAYLOAD_UUID.key, payloadCertificateUUID).findFirst()

        if (certificate != null) {
            certificate = realm.copyFromRealm(certificate)
        }
        realm.close()

        if (shouldInstallCredentialCert(certificate)) {
            logWillInstallUserProvidedCredentialCert(certificate?.getPayloadCertificateFileName())

            try {
                // The payload content is Base64 text. It is decoded to bytes and installed under
                // the payload display name, using the credential's password.
                installCertToKeyStore(context, Base64.decode(certificate!!.getPayloadContent()?.toByteArray()), certificate.getPayloadDisplayName(), certificate.getPassword())
                installedCertAliasForVPNPayload = certificate.getPayloadDisplayName()
            } catch (error: Throwable) {
                logVPNConfigSamsungError(error)

                // Errors are logged and otherwise ignored.
            }
        }

        return installedCertAliasForVPNPayload
    }

    /**
     * Only credentials whose payload type equals the P12 identifier are eligible. Any other type
     * falls through to the SCEP attempt.
     */
    fun shouldInstallCredentialCert(credentialConfig: CredentialModel?): Boolean {
        return credentialConfig != null &&
                credentialConfig.getPayloadType() == VPNCertIdentifier.P12_IDENTIFIER.id
    }

    @Throws(SamsungException::class, NoSuchMethodError::class, RuntimeException::class, Throwable::class)
    fun installCertToKeyStore(
        context: Context,
        certificateData: ByteArray?,
        alias: String?,
        password: String?
    ) {
        // A blank alias is rejected before the device manager is touched, because the alias is
        // also used below to detect duplicates.
        if (alias == null || alias.isBlank()) {
            throw SamsungException(SamsungException.NOT_ABLE_INSTALL_IPSEC_CERT_WITH_EMPTY_ALIAS)
        }

        val manager = SamsungDeviceManager.getDeviceManager(context)
        val certificateProvisioning = manager.certificateProvisioning

        // Skip if a certificate with this alias is already in the VPN and apps keystore (4)
        val installedCertificates = certificateProvisioning.getCertificatesFromKeystore(4)
        // An alias that is already present makes the method return without error, so repeated
        // calls are harmless. The caller then still reports the alias as installed.
        if (installedCertificates.any { it.alias == alias }) {
            return
        }

        // Credential storage must report status 1
        if (certificateProvisioning.credentialStorageStatus != 1) {
            throw SamsungException(SamsungException.NOT_ABLE_INSTALL_IPSEC_CERT_WITH_ERROR_KEYSTORE_STATUS)
        }

        logAttemptToInstallIPSecCertToKeyStore(alias)

        // Both formats are attempted with the same bytes, and neither call short-circuits the
        // other. For example, PKCS12 may fail on bare certificate data while CERT succeeds.
        val p12Installed = certificateProvisioning.installCertificateToKeystore(
                "PKCS12", certificateData, alias, password, 4)

        val certInstalled = certificateProvisioning.installCertificateToKeystore(
                "CERT", certificateData, alias, password, 4)

        // The method throws only when both install attempts return false. An exception from either
        // call propagates unchanged.
        if (!(p12Installed || certInstalled)) {
            throw SamsungException(SamsungException.NOT_ABLE_INSTALL_IPSEC_CERT_UNKNOWN_REASON)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IPSecConfig) {
            return false
        }
        for (property in properties) {
            val value = property.get(this)
            val otherValue = property.get(other)
            // Array values are compared element by element. All other values use Objects.equals,
            // where two nulls count as equal.
            val equal = if (value is Array<*>) Objects.deepEquals(value, otherValue) else Objects.equals(value, otherValue)
            if (!equal) {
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
         * Any field added to the class must also be listed here, or equals will ignore it.
         */
        private val properties = arrayOf(
                IPSecConfig::authenticationMethod,
                IPSecConfig::remoteAddress,
                IPSecConfig::promptForVPNPin,
                IPSecConfig::onDemandEnabled,
                IPSecConfig::xAuthEnabled,
                IPSecConfig::xAuthName,
                IPSecConfig::payloadCertificateUUID,
                IPSecConfig::sharedSecret,
                IPSecConfig::localIdentifier,
                IPSecConfig::localIdentifierType,
                IPSecConfig::xAuthPasswordEncryption,
                IPSecConfig::onDemandMatchDomainsAlways,
                IPSecConfig::onDemandMatchDomainsNever,
                IPSecConfig::onDemandMatchDomainsOnRetry
        )
    }
}
