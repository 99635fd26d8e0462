/*
 * Turns a stored Wi-Fi payload model into an Android network configuration, and removes that
 * network again. apply picks a branch from the model's encryption type. Each platform branch fills
 * a WifiConfiguration from createWifiConfiguration and ends in finishWifiConfiguration, which adds
 * or updates the network, saves it, and writes the network id and applied flag back to the Realm
 * model. Enterprise settings come from the EAP client configuration JSON, which Gson parses into
 * EAPPolicy; for TLS, generateKeyCerts gathers client and CA certificates from SCEP storage and
 * from other payloads in Realm. On Samsung devices that meet the checks in
 * applySettingsForWPAEnterprise, EAP-TLS is set through the Knox certificate provisioning and
 * Wi-Fi policy APIs instead. The stored androidWifiId, matched together with the SSID, later
 * decides whether the network counts as applied or removable.
 */
package com.renmetro.sm.models

import android.content.Context
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiEnterpriseConfig
import android.os.Build
import com.dd.plist.Base64
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.renmetro.sm.keystore.SMCertUtil
import com.renmetro.sm.keystore.SMSoftwareKeyStore
import com.renmetro.sm.models.keyenum.PayloadKeyShared
import com.renmetro.sm.models.keyenum.Wifi as WKey
import com.renmetro.sm.models.realm.CredentialModel
import com.renmetro.sm.models.realm.SCEPModel
import com.renmetro.sm.models.realm.WifiModel
import com.renmetro.sm.models.utils.DeviceManager
import com.renmetro.sm.models.utils.logApplySamsungEAPTLSProfileException
import com.renmetro.sm.models.utils.logCustomSCEPCertCreationPending
import com.renmetro.sm.models.utils.logCustomSCEPCertNotInstalledOrOutOfDate
import com.renmetro.sm.models.utils.logFailToCreateOrUpdateWifiConfig
import com.renmetro.sm.models.utils.logFailToCreateOrUpdateWifiConfigWithCerts
import com.renmetro.sm.models.utils.logFailToParseCACert
import com.renmetro.sm.models.utils.logFailToSaveNewWifiConfig
import com.renmetro.sm.models.utils.logJSONSyntaxException
import com.renmetro.sm.models.utils.logPayloadWillBeApplied
import com.renmetro.sm.models.utils.logPayloadWillBeRemoved
import com.renmetro.sm.models.utils.logSuccessToCreateOrUpdateWifiConfig
import com.renmetro.sm.models.utils.logTryingToInstallCertToSamsungKeyStore
import com.renmetro.sm.models.utils.logUnableToFindUserProvidedCredential
import com.renmetro.sm.models.utils.logUnknownWifiEAPType
import com.renmetro.sm.models.utils.logUnsupportedWifiEAPType
import com.renmetro.sm.models.utils.logUsingSCEPIdentityCertForWAPEAP
import com.renmetro.sm.models.utils.logWifiAlreadyExistsWhenApplyPayload
import com.renmetro.sm.models.utils.logWifiUnableToParseEAPClientConfiguration
import com.renmetro.sm.models.utils.logWillApplySamsungEAPTLSProfile
import com.renmetro.sm.samsung.SamsungDeviceManager
import com.renmetro.sm.scep.SCEPHelper
import com.renmetro.sm.util.RenmetroUtils
import com.renmetro.sm.util.SMPrefs
import com.renmetro.sm.util.SMRegex
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.net.wifi.WifiAdminProfile
import io.realm.Realm
import io.realm.RealmObject
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * Wraps one WifiModel. Every Payload property reads straight from it, and the nullable text fields
 * become empty strings.
 */
class Wifi (private val mModel: WifiModel): Payload {

    override val payloadUUID: String
        get() = mModel.PayloadUUID

    override val payloadDisplayName: String
        get() = mModel.PayloadDisplayName.orEmpty()

    override val payloadOrganization: String
        get() = mModel.PayloadOrganization.orEmpty()

    override val payloadDescription: String
        get() = mModel.PayloadDescription.orEmpty()

    override val payloadIdentifier: String
        get() = mModel.PayloadIdentifier.orEmpty()

    override val payloadType: String
        get() = mModel.PayloadType.orEmpty()

    override val payloadKey: String
        get() = mModel.PayloadKey.orEmpty()

    /**
     * Does nothing when qualifiedToApply refuses. An encryption type that matches none of the
     * EncryptionType strings, such as "WPA3", falls through every branch, so nothing is configured
     * and only the apply message is logged.
     */
    override fun apply(context: Context) {
        if(!qualifiedToApply(context)) {
            return
        }

        logPayloadWillBeApplied(payloadUUID, payloadDisplayName)

        val encryptType = mModel.EncryptionType
        if (encryptType == EncryptionType.NONE.type) {
            applySettingsForNONEType(context)
        } else if (encryptType == EncryptionType.AUTO.type) {
            applySettingsForAUTOType(context)
        } else if (encryptType == EncryptionType.WEP.type) {
            applySettingsForWEPType(context)
        } else if (encryptType == EncryptionType.WPA.type || encryptType == EncryptionType.WPA2.type) {
            applySettingsForWPAType(context)
        }
    }

    /**
     * Removal uses the network id stored by the last finishWifiConfiguration. qualifiedToRemove
     * first checks that a configured network with that id still carries this payload's SSID, so a
     * stale id that now points at another SSID is not removed.
     */
    override fun remove(context: Context) {

        if (!qualifiedToRemove(context)) {
            return
        }

        logPayloadWillBeRemoved(payloadUUID, payloadDisplayName)
        DeviceManager.wifiManager(context)?.removeNetwork(mModel.androidWifiId.toInt())
    }

    /**
     * Applies when no matching network is configured, or when the model's needsToBeApplied flag is
     * set even though one exists. finishWifiConfiguration clears that flag once it finds the
     * network after saving.
     */
    override fun qualifiedToApply(context: Context): Boolean {
        if (getAppliedWifiConfig(context) != null && !mModel.needsToBeApplied) {
            logWifiAlreadyExistsWhenApplyPayload(payloadUUID, payloadDisplayName)
            return false
        }
        return true
    }

    override fun qualifiedToRemove(context: Context): Boolean {
        return getAppliedWifiConfig(context) != null
    }

    /**
     * Deletes the backing Realm object. Realm allows deletes only inside a write transaction, so
     * the caller must open one.
     */
    override fun deleteFromRealm() {
        mModel.deleteFromRealm()
    }

    override fun toString(): String {
        return toJSON().toString()
    }

    /**
     * Writes the shared payload fields and every Wi-Fi key, including the password fields and the
     * raw EAP JSON, into a new object. A JSONException stops the remaining puts, so the returned
     * object keeps only the keys put before it.
     */
    override fun toJSON(): JSONObject {
        val payloadJSON = JSONObject()

        try {
            payloadJSON.put(PayloadKeyShared.PAYLOAD_UUID.key, mModel.PayloadUUID)
            payloadJSON.put(PayloadKeyShared.PAYLOAD_DISPLAY_NAME.key, mModel.PayloadDisplayName)
            payloadJSON.put(PayloadKeyShared.PAYLOAD_ORGANIZATION.key, mModel.PayloadOrganization)
            payloadJSON.put(PayloadKeyShared.PAYLOAD_DESCRIPTION.key, mModel.PayloadDescription)
            payloadJSON.put(PayloadKeyShared.PAYLOAD_IDENTIFIER.key, mModel.PayloadIdentifier)
            payloadJSON.put(PayloadKeyShared.PAYLOAD_VERSION.key, mModel.PayloadVersion)
            payloadJSON.put(PayloadKeyShared.PAYLOAD_KEY.key, mModel.PayloadKey)
            payloadJSON.put(PayloadKeyShared.PAYLOAD_TYPE.key, mModel.PayloadType)

            payloadJSON.put(WKey.SSID_STR.key, mModel.SSID_STR)
            payloadJSON.put(WKey.ENCRYPTION_TYPE.key, mModel.EncryptionType)
            payloadJSON.put(WKey.PROXY_TYPE.key, mModel.ProxyType)
            payloadJSON.put(WKey.PASSWORD.key, mModel.Password)
            payloadJSON.put(WKey.PROXY_SERVER.key, mModel.ProxyServer)
            payloadJSON.put(WKey.PROXY_SERVER_PORT.key, mModel.ProxyServerPort)
            payloadJSON.put(WKey.PROXY_USERNAME.key, mModel.ProxyUsername)
            payloadJSON.put(WKey.PROXY_PASSWORD.key, mModel.ProxyPassword)
            payloadJSON.put(WKey.PROXY_PAC_URL.key, mModel.ProxyPACURL)
            payloadJSON.put(WKey.EAP_CLIENT_CONFIG.key, mModel.EAPClientConfiguration)
            payloadJSON.put(WKey.HIDDEN_NETWORK.key, mModel.HIDDEN_NETWORK)
            payloadJSON.put(WKey.AUTO_JOIN.key, mModel.AutoJoin)
        } catch (e: JSONException) {
            logJSONSyntaxException(e, payloadUUID, payloadDisplayName)
        }

        return payloadJSON
    }

    /**
     * For an open network, only key management NONE is set on top of the SSID and hidden flag from
     * createWifiConfiguration.
     */
    private fun applySettingsForNONEType(context: Context) {
        val wifiConfig = createWifiConfiguration(context)
        wifiConfig.allowedKeyManagement?.set(WifiConfiguration.KeyMgmt.NONE)

        finishWifiConfiguration(context, wifiConfig)
    }

    /**
     * The "Any" type allows every listed auth algorithm, key management, protocol and cipher at
     * once, so the same configuration can match open, WEP or WPA/WPA2 personal networks.
     */
    private fun applySettingsForAUTOType(context: Context) {
        val wifiConfig = createWifiConfiguration(context)
        wifiConfig.allowedAuthAlgorithms?.set(WifiConfiguration.AuthAlgorithm.SHARED)
        wifiConfig.allowedAuthAlgorithms?.set(WifiConfiguration.AuthAlgorithm.OPEN)
        wifiConfig.allowedKeyManagement?.set(WifiConfiguration.KeyMgmt.NONE)
        wifiConfig.allowedKeyManagement?.set(WifiConfiguration.KeyMgmt.WPA_PSK)
        wifiConfig.allowedProtocols?.set(WifiConfiguration.Protocol.RSN)
        wifiConfig.allowedProtocols?.set(WifiConfiguration.Protocol.WPA)
        wifiConfig.allowedPairwiseCiphers?.set(WifiConfiguration.PairwiseCipher.TKIP)
        wifiConfig.allowedPairwiseCiphers?.set(WifiConfiguration.PairwiseCipher.CCMP)
        wifiConfig.allowedGroupCiphers?.set(WifiConfiguration.GroupCipher.TKIP)
        wifiConfig.allowedGroupCiphers?.set(WifiConfiguration.GroupCipher.CCMP)
        wifiConfig.allowedGroupCiphers?.set(WifiConfiguration.GroupCipher.WEP40)
        wifiConfig.allowedGroupCiphers?.set(WifiConfiguration.GroupCipher.WEP104)

        // Without a password, only the permissive flags are set. With one, the escaped password
        // serves as the pre-shared key and as WEP key slot 0, and index 0 is the transmit key.
        mModel.Password?.let {
            wifiConfig.preSharedKey = RenmetroUtils.getEscapedStr(it)
            // second WEP key is only set for hexadecimal passwords
            wifiConfig.wepKeys?.let { keys ->
                keys[0] = wifiConfig.preSharedKey
                keys[1] = if (SMRegex.isHexadecimalFormat(it)) it else null
            }
            wifiConfig.wepTxKeyIndex = 0
        }

        finishWifiConfiguration(context, wifiConfig)
    }

    /**
     * WEP with an EAP configuration goes the 802.1X route. With no configuration, or with JSON
     * that fails to parse, it uses the static password.
     */
    private fun applySettingsForWEPType(context: Context) {
        val wifiConfig = createWifiConfiguration(context)
        wifiConfig.allowedAuthAlgorithms?.set(WifiConfiguration.AuthAlgorithm.SHARED)
        wifiConfig.allowedGroupCiphers?.set(WifiConfiguration.GroupCipher.WEP40)
        wifiConfig.allowedGroupCiphers?.set(WifiConfiguration.GroupCipher.WEP104)
        wifiConfig.allowedPairwiseCiphers?.set(WifiConfiguration.PairwiseCipher.NONE)

        val eapConfig = getEAPClientConfiguration()
        if (eapConfig != null) {
            applySettingsForWEPEnterprise(context, wifiConfig, eapConfig)
        } else {
            applySettingsForWEPPersonal(context, wifiConfig)
        }
    }

    /**
     * WPA and WPA2 share this setup, which allows both the RSN and WPA protocols and both CCMP and
     * TKIP ciphers. An EAP configuration then selects enterprise over personal.
     */
    private fun applySettingsForWPAType(context: Context) {
        val wifiConfig = createWifiConfiguration(context)
        wifiConfig.allowedAuthAlgorithms?.set(WifiConfiguration.AuthAlgorithm.OPEN)
        wifiConfig.allowedGroupCiphers?.set(WifiConfiguration.GroupCipher.CCMP)
        wifiConfig.allowedGroupCiphers?.set(WifiConfiguration.GroupCipher.TKIP)
        wifiConfig.allowedPairwiseCiphers?.set(WifiConfiguration.PairwiseCipher.CCMP)
        wifiConfig.allowedPairwiseCiphers?.set(WifiConfiguration.PairwiseCipher.TKIP)
        wifiConfig.allowedProtocols?.set(WifiConfiguration.Protocol.RSN)
        wifiConfig.allowedProtocols?.set(WifiConfiguration.Protocol.WPA)

        val eapConfig = getEAPClientConfiguration()
        if (eapConfig != null) {
            applySettingsForWPAEnterprise(context, wifiConfig, eapConfig)
        } else {
            applySettingsForWPAPersonal(context, wifiConfig)
        }
    }

    /**
     * The escaped password fills both preSharedKey and WEP key slot 0, and slot 0 is the transmit
     * key.
     */
    private fun applySettingsForWEPPersonal(context: Context, wifiConfig: WifiConfiguration) {
        wifiConfig.allowedKeyManagement?.set(WifiConfiguration.KeyMgmt.NONE)

        val pwd = mModel.Password
        wifiConfig.preSharedKey = RenmetroUtils.getEscapedStr(pwd)
        // second WEP key is only set for hexadecimal passwords
        wifiConfig.wepKeys?.let { keys ->
            keys[0] = wifiConfig.preSharedKey
            keys[1] = if (SMRegex.isHexadecimalFormat(pwd)) pwd else null
        }
        wifiConfig.wepTxKeyIndex = 0

        finishWifiConfiguration(context, wifiConfig)
    }

    /**
     * LEAP in the accepted EAP types selects the LEAP auth algorithm; otherwise SHARED is used.
     * The EAP settings go into the EnterpriseWifiConfiguration wrapper rather than
     * enterpriseConfig, and no certificate wrapper is passed to finishWifiConfiguration.
     */
    private fun applySettingsForWEPEnterprise(context: Context, wifiConfig: WifiConfiguration,
                                              eapConfig: EAPPolicy) {
        wifiConfig.allowedKeyManagement?.set(WifiConfiguration.KeyMgmt.IEEE8021X)
        val authType = if (eapConfig.hasLEAPType) {
            WifiConfiguration.AuthAlgorithm.LEAP
        } else {
            WifiConfiguration.AuthAlgorithm.SHARED
        }
        wifiConfig.allowedAuthAlgorithms?.set(authType)

        val enterprise = EnterpriseWifiConfiguration(wifiConfig)
        // Example: accepted types [25, 17] give " PEAP LEAP" from getEapProtocols.
        enterprise.eap = eapConfig.getEapProtocols()
        enterprise.anonymousId = eapConfig.outerIdentity
        enterprise.identity = eapConfig.userName
        enterprise.password = eapConfig.userPassword

        finishWifiConfiguration(context, wifiConfig)
    }

    /**
     * The escaped password becomes the pre-shared key. No certificate wrapper is passed, so
     * finishWifiConfiguration skips the second add.
     */
    private fun applySettingsForWPAPersonal(context: Context, wifiConfig: WifiConfiguration) {
        wifiConfig.allowedKeyManagement?.set(WifiConfiguration.KeyMgmt.WPA_PSK)
        wifiConfig.preSharedKey = RenmetroUtils.getEscapedStr(mModel.Password)

        finishWifiConfiguration(context, wifiConfig)
    }

    /**
     * Knox is used only for TLS on a device with Samsung MDM where DeviceManager reports neither
     * profile nor device owner and SMPrefs.pccIsEnrolled is true. Every other case, including
     * non-TLS EAP, goes through the platform WifiEnterpriseConfig path.
     */
    private fun applySettingsForWPAEnterprise(context: Context, wifiConfig: WifiConfiguration,
                                              eapConfig: EAPPolicy) {
        if (eapConfig.hasTLSType
                && SamsungDeviceManager.hasSamsungMdm()
                && !DeviceManager.isProfileOrDeviceOwner(context)
                && SMPrefs.pccIsEnrolled) {
            applyEAPTLSWithSamsungAPI(context)
        } else {
            applyEAPTLSWithGoogleAPI(context, wifiConfig, eapConfig)
        }
    }

    /**
     * Builds the enterprise part of the platform configuration. The result of generateKeyCerts is
     * always passed on, so finishWifiConfiguration adds the network a second time with
     * certificates even for PEAP or TTLS.
     */
    private fun applyEAPTLSWithGoogleAPI(context: Context, wifiConfig: WifiConfiguration,
                                         eapConfig: EAPPolicy) {
        wifiConfig.allowedKeyManagement?.set(WifiConfiguration.KeyMgmt.WPA_EAP)

        // TLS wins whenever it is accepted; otherwise the first accepted type is looked up.
        // Example: [21, 25] gives TTLS, and [43] maps to EAP_FAST, which the when below turns into
        // PEAP. An unknown value such as 99, or an empty or missing list, also gives PEAP.
        val eapMethod = if (eapConfig.hasTLSType) EAPPolicy.PolicyType.EAP_TYPE_TLS
                        else (eapConfig.acceptEapTypes?.firstOrNull()?.let { type ->
                            EAPPolicy.PolicyType.values().firstOrNull { it.type == type }
                        } ?: EAPPolicy.PolicyType.EAP_TYPE_PEAP)

        wifiConfig.enterpriseConfig.eapMethod =
                when (eapMethod) {
                    EAPPolicy.PolicyType.EAP_TYPE_PEAP -> WifiEnterpriseConfig.Eap.PEAP
                    EAPPolicy.PolicyType.EAP_TYPE_TLS  -> WifiEnterpriseConfig.Eap.TLS
                    EAPPolicy.PolicyType.EAP_TYPE_TTLS -> WifiEnterpriseConfig.Eap.TTLS
                    else                               -> WifiEnterpriseConfig.Eap.PEAP
                }

        // For TLS, both identities are the stored machine id, or "Unknown" when none is stored.
        // Password-based methods take the outer identity, user name and password from the policy.
        if (eapConfig.hasTLSType) {
            val pccId = SMPrefs.pccMachineID ?: "Unknown"
            wifiConfig.enterpriseConfig.anonymousIdentity = pccId
            wifiConfig.enterpriseConfig.identity = pccId
        } else {
            wifiConfig.enterpriseConfig.anonymousIdentity = eapConfig.outerIdentity
            wifiConfig.enterpriseConfig.identity = eapConfig.userName
            wifiConfig.enterpriseConfig.password = eapConfig.userPassword

            // set phase 2 method
            wifiConfig.enterpriseConfig.phase2Method = WifiEnterpriseConfig.Phase2.MSCHAPV2
        }

        val keyCerts = generateKeyCerts(context, eapConfig)
        finishWifiConfiguration(context, wifiConfig, keyCerts)
    }

    /**
     * Collects the client key pair and CA certificates for TLS. success turns false when a
     * referenced credential or SCEP certificate is missing or out of date; finishWifiConfiguration
     * then logs a pending SCEP cert and skips saveConfiguration, though the network is still
     * added. A null policy or a non-TLS policy gets null holders and success true.
     */
    private fun generateKeyCerts(context: Context, eapConfig: EAPPolicy?): KeyCertsWrapper {
        if (eapConfig == null || !eapConfig.hasTLSType) {
            return KeyCertsWrapper(null, null, true)
        }

        var success = true
        val clientCerts = mutableMapOf<PrivateKey?, X509Certificate?>()
        val caCerts: MutableList<X509Certificate> = mutableListOf()

        // client certs
        if (mModel.PayloadCertificateUUID == SCEP_CERT_TYPE) {
            // if the certificate is the scep certificate created by the device
            logUsingSCEPIdentityCertForWAPEAP(payloadUUID, payloadDisplayName)
            // The device's own SCEP identity is read from the software key store. Either the key
            // or the certificate may be null, and setEnterpriseClientKeyCerts then skips the pair.
            val scepHelper = SCEPHelper(context, SMSoftwareKeyStore, null)
            val privateKey = scepHelper.identityPrivateKey
            val identityCert = scepHelper.identityCertificate
            clientCerts[privateKey] = identityCert
        } else {
            // if the certificate is a credential
            mModel.PayloadCertificateUUID?.let { certUUID ->
                val credentialModel = findByPayloadUUID<CredentialModel>(certUUID)
                // The same UUID is looked up both as a credential and as a SCEP payload, and a
                // credential match takes priority.
                val cModel = findByPayloadUUID<SCEPModel>(certUUID)

                if(credentialModel != null) {
                    Credential(credentialModel).decodePKCS12KeyCert()?.let { pair ->
                        clientCerts[pair.first] = pair.second
                    }
                } else {
                    // This payload isn't a credential, check if it's a custom SCEP cert.
                    val installedAlias = cModel?.InstalledAlias

                    // A SCEP payload is used only once it has an installed alias and its installed
                    // version equals its payload version. Example: version 3 with installed
                    // version 2 sets success to false and adds no client certificate.
                    if(cModel != null && installedAlias != null
                            && cModel.PayloadVersion == cModel.InstalledPayloadVersion) {
                        // This is a custom SCEP cert that has already been generated.
                        val k = SMSoftwareKeyStore.privateKeyEntryForAlias(installedAlias)
                        // A key store entry whose certificate is not an X509Certificate is stored
                        // with a null certificate, which is skipped later.
                        k?.let {
                            clientCerts[it.privateKey] = it.certificate as? X509Certificate
                        }
                    } else {
                        if(cModel != null) {
                            logCustomSCEPCertNotInstalledOrOutOfDate(cModel.PayloadUUID, cModel.PayloadDisplayName)
                            success = false
                        } else {
                            logUnableToFindUserProvidedCredential(mModel.PayloadCertificateUUID)
                            success = false
                        }
                    }
                }
            }
        }

        // CA certs
        eapConfig.payloadCertificateAnchorUUIDs?.forEach {
            // Each anchor UUID must name a stored credential whose CA certificate decodes. A
            // missing anchor logs its UUID and marks the whole result unsuccessful, while the
            // other anchors are still collected.
            val credential : Credential? = findByPayloadUUID<CredentialModel>(it)?.let {
                Credential(it)
            }

            credential?.decodeCACert()?.let {
                caCerts.add(it)
            } ?: run {
                logUnableToFindUserProvidedCredential(it)
                success = false
            }
        }

        return KeyCertsWrapper(clientCerts, caCerts, success)
    }

    // Looks up a realm model by its payload UUID and returns an unmanaged copy.
    private inline fun <reified T : RealmObject> findByPayloadUUID(uuid: String): T? {
        // Opens its own default Realm instance for each lookup and matches on the shared payload
        // UUID key.
        val realm = Realm.getDefaultInstance()
        val found = realm.where(T::class.java).equalTo(PayloadKeyShared.PAYLOAD_UUID.key, uuid).findFirst()
        // Copying before close keeps the returned object readable after the instance is closed. A
        // miss returns null without copying.
        val copy = found?.let { realm.copyFromRealm(it) }
        realm.close()
        return copy
    }

    /**
     * Installs the CA and SCEP identity certificates into the Knox keystore, then sets a single
     * WifiAdminProfile. Each Knox step reports a Boolean, and checkSamsungStatus turns false into
     * SamsungException. That exception skips all later steps, including setting the profile, and
     * is only logged. PKCS12 encoding errors, missing Knox methods and runtime exceptions are
     * likewise caught and logged instead of reaching apply.
     */
    private fun applyEAPTLSWithSamsungAPI(context: Context) {
        try {

            logWillApplySamsungEAPTLSProfile(payloadUUID, payloadDisplayName)
            // Aliases come from the stored CA hash and from the identity certificate's serial
            // number, so the same certificate always gets the same alias. A missing hash or
            // certificate leaves the alias null.
            val caCertificateAlias = mModel.CACertHash?.let {
                "RenmetroSM_CA_" + it
            }

            // get the identity cert from scep key store
            val scepHelper = SCEPHelper(context, SMSoftwareKeyStore, null)
            val identityCert = scepHelper.identityCertificate
            val identityCertAlias = identityCert?.serialNumber?.let { "RenmetroSM_scep_" + it.toString() }

            val enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
            val certProvisioning = enterpriseDeviceManager.certificateProvisioning

            // check if the cert is already added (2: wifi key store)
            val certNameList = certProvisioning.getCertificatesFromKeystore(2)
            var isCACertInstalled = false
            var isSCEPCertInstalled = false
            // Matching aliases mark a certificate as already installed, so repeated applies do not
            // install it twice.
            for (certName in certNameList) {
                isCACertInstalled = isCACertInstalled or (caCertificateAlias == certName.alias)
                isSCEPCertInstalled = isSCEPCertInstalled or (identityCertAlias == certName.alias)
            }

            val credentialStatus = certProvisioning.credentialStorageStatus
            // 1: credential storage is ready
            if (credentialStatus == 1) {
                // install CA ROOT cert
                mModel.CACert?.let {
                    // The stored CA text is Base64-decoded before install. A model without a CA
                    // cert skips this step.
                    if(!isCACertInstalled) {
                        logTryingToInstallCertToSamsungKeyStore(CA_CERT_TYPE, payloadUUID, payloadDisplayName)
                        val status = certProvisioning.installCertificateToKeystore(
                            "CERT", Base64.decode(it), caCertificateAlias,
                            null, 2)
                        checkSamsungStatus(status, ErrorType.UNABLE_INSTALL_CA_CERT)
                    }
                }

                // install SCEP cert
                scepHelper.identityPKCS12?.let {
                    // The SCEP helper's PKCS12 bundle is ASN.1-encoded and installed under the
                    // serial-number alias. Without a bundle, this step is skipped.
                    if(!isSCEPCertInstalled) {
                        logTryingToInstallCertToSamsungKeyStore(PKCS12_CERT_TYPE, payloadUUID, payloadDisplayName)
                        val p12 = it.toASN1Structure()
                        val status = certProvisioning.installCertificateToKeystore("PKCS12",
                                p12.encoded, identityCertAlias, "password", 2)
                        checkSamsungStatus(status, ErrorType.UNABLE_INSTALL_SCEP_CERT)
                    }
                }
            } else {
                // Without ready credential storage, nothing is installed and the profile is not
                // set, because this throws straight to the SamsungException handler.
                checkSamsungStatus(false, ErrorType.UNABLE_ACCESS_KEYSTORE)
            }

            // create wifi profile
            val samsungProfile = WifiAdminProfile()
            // The profile refers to the certificates by the aliases computed above. Both
            // identities are the machine id, or "Unknown" when none is stored.
            val pccId = SMPrefs.pccMachineID ?: "Unknown"
            samsungProfile.ssid = mModel.SSID_STR
            samsungProfile.security = "EAP-TLS"
            samsungProfile.clientCertification = identityCertAlias
            samsungProfile.userIdentity = pccId
            samsungProfile.anonymousIdentity = pccId
            samsungProfile.caCertificate = caCertificateAlias

            // set the whole wifi profile at once
            val status = enterpriseDeviceManager.wifiPolicy.setWifiProfile(samsungProfile)
            // The profile is sent in one call, so a false status means no partial profile is left
            // to clean up here.
            checkSamsungStatus(status, ErrorType.UNABLE_SET_WHOLE_PROFILE)

        } catch(e: SamsungException) {
            logApplySamsungEAPTLSProfileException(e, ErrorType.SAMSUNG_MDM_ERROR.msg)
        } catch(e: IOException) {
            logApplySamsungEAPTLSProfileException(e, ErrorType.SAMSUNG_UNABLE_TO_DECODE_PKCS12.msg)
        } catch(e: NoSuchMethodError) {
            logApplySamsungEAPTLSProfileException(e, ErrorType.SAMSUNG_API_MIGRATION_ISSUE.msg)
        } catch(e: RuntimeException) {
            logApplySamsungEAPTLSProfileException(e, ErrorType.SAMSUNG_API_RUNTIME_ISSUE.msg)
        }
    }

    /**
     * Starting from the already applied configuration keeps its networkId, so
     * finishWifiConfiguration updates that network instead of adding a duplicate. Clearing the bit
     * sets removes flags left by an earlier encryption type, since each apply branch only sets
     * bits.
     */
    private fun createWifiConfiguration(context: Context): WifiConfiguration {
        // Reuse the already applied configuration if there is one.
        val wifiConfig = getAppliedWifiConfig(context) ?: WifiConfiguration()
        // The SSID is stored escaped, and getAppliedWifiConfig compares against the same escaped
        // form.
        wifiConfig.SSID = RenmetroUtils.getEscapedStr(mModel.SSID_STR)
        wifiConfig.hiddenSSID = mModel.HIDDEN_NETWORK
        wifiConfig.allowedAuthAlgorithms?.clear()
        wifiConfig.allowedKeyManagement?.clear()
        wifiConfig.allowedGroupCiphers?.clear()
        wifiConfig.allowedPairwiseCiphers?.clear()
        wifiConfig.allowedProtocols?.clear()

        return wifiConfig
    }

    /**
     * Gives the configuration priority 100 and enables or disables it by AutoJoin, then updates or
     * adds it. When a wrapper is passed, it attaches certificates and adds again; then it saves,
     * verifies, optionally enables, and finally records the id in the model. Nothing happens
     * without a WifiManager, so the model stays unchanged.
     */
    private fun finishWifiConfiguration(context: Context, config: WifiConfiguration,
                                        keyCertsWrapper: KeyCertsWrapper? = null) {
        val manager = DeviceManager.wifiManager(context)
        if (manager != null) {
            // set the priority and status first
            config.priority = 100
            config.status = if (mModel.AutoJoin) WifiConfiguration.Status.ENABLED
            else WifiConfiguration.Status.DISABLED

            // update the network if the configuration already has an id,
            // otherwise add it as a new one
            var networkId = config.networkId.takeIf { it >= 0 }?.let {
                // Example: a reused configuration with networkId 7 is updated, while a new one has
                // a negative id and is added. Both calls return -1 on failure.
                manager.updateNetwork(config)
            } ?: manager.addNetwork(config)

            // for enterprise networks, add the certs and add the network again
            keyCertsWrapper?.let {
                // Certificates are attached to the same configuration object before addNetwork
                // runs again. Its id replaces the earlier one, and a negative result is only
                // logged.
                setEnterpriseClientKeyCerts(config, it.privateKeyCerts)
                setEnterpriseCACerts(config, it.caCerts)
                networkId = manager.addNetwork(config)
                networkId.takeIf { it >= 0 } ?: logFailToCreateOrUpdateWifiConfigWithCerts(mModel.SSID_STR)
            }

            // result is null only when the id is negative, which triggers the failure log below.
            // With a valid id, an unsuccessful certificate lookup skips saveConfiguration
            // entirely.
            val result = networkId.takeIf { it >= 0 }?.let {
                if (keyCertsWrapper?.success == false) {
                    // There is a SCEP cert we're not even applying yet
                    logCustomSCEPCertCreationPending()
                } else if (!manager.saveConfiguration()) {
                    logFailToSaveNewWifiConfig(mModel.SSID_STR, networkId)
                }
            }

            result ?: logFailToCreateOrUpdateWifiConfig(mModel.SSID_STR)

            // Success is confirmed by finding the id with the payload SSID among the configured
            // networks. Only then is needsToBeApplied cleared, so a failed apply is retried even
            // if the network already exists.
            getAppliedWifiConfig(context, networkId)?.let {
                logSuccessToCreateOrUpdateWifiConfig(mModel.SSID_STR, networkId)
                setNeedsToBeApplied(false)
            } ?: logFailToSaveNewWifiConfig(mModel.SSID_STR, networkId)


            // enable the network when auto join is set and no connection is completed
            if (mModel.AutoJoin && manager.connectionInfo?.supplicantState != SupplicantState.COMPLETED) {
                // Passing false leaves the other configured networks enabled.
                manager.enableNetwork(networkId, false)
            }

            // The id is stored even when adding failed. A negative id then makes
            // getAppliedWifiConfig return null, so the next apply tries again.
            setAndroidNetworkId(networkId.toLong())
        }
    }

    /**
     * Sets every pair whose key and certificate are both non-null. generateKeyCerts produces at
     * most one entry, so this sets at most one client key entry.
     */
    private fun setEnterpriseClientKeyCerts(config: WifiConfiguration,
                                            keyCerts: Map<PrivateKey?, X509Certificate?>?) {
        keyCerts?.let {
            for ((key, value) in it) {
                if (key != null && value != null) {
                    config.enterpriseConfig.setClientKeyEntry(key, value)
                }
            }
        }
    }

    /**
     * On API 24 and later, all anchor certificates plus the payload's own root CA are set. Older
     * releases accept one certificate, so the root CA is preferred and the first anchor is the
     * fallback. Example: two anchors and a root CA give three certificates on API 24, but only the
     * root CA on API 23.
     */
    private fun setEnterpriseCACerts(config: WifiConfiguration, caCerts: List<X509Certificate>?) {
        var certList = caCerts?.toMutableList() ?: mutableListOf()
        val caCert = getRootCACert()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            caCert?.let { certList.add(it) }
            config.enterpriseConfig.setCaCertificates(certList.toTypedArray())
        } else {
            val firstCert = caCert ?: certList.firstOrNull()
            config.enterpriseConfig.setCaCertificate(firstCert)
        }
    }

    /**
     * Any failure, including a missing or badly encoded CA string, is logged and yields null,
     * which setEnterpriseCACerts treats as no root CA.
     */
    private fun getRootCACert(): X509Certificate? {
        return try {
            SMCertUtil.buildX509FromBytes(Base64.decode(mModel.CACert))
        } catch (e: Exception) {
            logFailToParseCACert(e, payloadUUID, payloadDisplayName)
            null
        }
    }

    /**
     * A null or empty JSON string makes Gson return null, which the callers treat as a personal
     * network. Malformed JSON is logged and treated the same way.
     */
    private fun getEAPClientConfiguration(): EAPPolicy? {
        try {
            val gson = Gson()
            return gson.fromJson(mModel.EAPClientConfiguration, EAPPolicy::class.java)
        } catch (e: JsonSyntaxException) {
            logWifiUnableToParseEAPClientConfiguration(e, payloadUUID, payloadDisplayName)
            return null
        }
    }

    /**
     * Realm requires changes to a managed object to happen inside a write transaction. The
     * instance opened here is closed afterwards.
     */
    private fun setNeedsToBeApplied(needsToBeApplied: Boolean) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            mModel.needsToBeApplied = needsToBeApplied
        }
        realm.close()
    }

    /**
     * Uses the same transaction pattern as setNeedsToBeApplied, here for the stored platform
     * network id.
     */
    private fun setAndroidNetworkId(networkId: Long) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            mModel.androidWifiId = networkId
        }
        realm.close()
    }

    /**
     * Uses the id recorded by the last apply. The model holds it as a Long, so it is narrowed to
     * Int for the platform API.
     */
    private fun getAppliedWifiConfig(context: Context): WifiConfiguration? {
        return getAppliedWifiConfig(context, mModel.androidWifiId.toInt())
    }

    /**
     * A network counts as applied only if both its id and its escaped SSID match, so an id reused
     * by another network is ignored. A negative id or a missing WifiManager returns null.
     */
    private fun getAppliedWifiConfig(context: Context, networkId: Int): WifiConfiguration? {
        return networkId.takeIf { it >= 0 }?.let {
            val payloadSSID = RenmetroUtils.getEscapedStr(mModel.SSID_STR)
            DeviceManager.wifiManager(context)?.configuredNetworks?.find {
                it.networkId == networkId && it.SSID == payloadSSID
            }
        }
    }

    /**
     * Turns a false status from a Knox call into SamsungException, which applyEAPTLSWithSamsungAPI
     * catches and logs.
     */
    private fun checkSamsungStatus(status: Boolean, error: ErrorType) {
        if (!status) {
            throw SamsungException(error)
        }
    }

    /**
     * Carries the generateKeyCerts results to finishWifiConfiguration. success false means a
     * referenced certificate was not available.
     */
    private data class KeyCertsWrapper(val privateKeyCerts:Map<PrivateKey?, X509Certificate?>?,
                                       val caCerts:List<X509Certificate>?,
                                       val success:Boolean = true)

    /**
     * Gson target for the EAP client configuration JSON. The SerializedName values are the JSON
     * keys, and absent keys keep the defaults shown.
     */
    private class EAPPolicy {
        @SerializedName("AcceptEAPTypes") var acceptEapTypes: IntArray? = null
        @SerializedName("PayloadCertificateAnchorUUID") var payloadCertificateAnchorUUIDs: Array<String>? = null // Credential ids
        @SerializedName("TLSTrustedServerNames") var tlsTrustedServerNames: Array<String>? = null
        @SerializedName("OuterIdentity") var outerIdentity: String? = null
        @SerializedName("TTLSInnerAuthentication") var ttlsInnerAuthentication: String? = null
        @SerializedName("UserName") var userName: String? = null
        @SerializedName("UserPassword") var userPassword: String? = null
        @SerializedName("UserPasswordOneTime") var userPasswordOneTime: Boolean = false
        @SerializedName("EAPFASTUsePAC") var eapFastUsePac: Boolean = false
        @SerializedName("EAPFASTProvisionPAC") var eapFastProvisionPac: Boolean = false
        @SerializedName("EAPFASTProvisionPACAnonymously") var eapFastProvisionPacAnonymously: Boolean = false

        /**
         * These checks are true only when the accepted type list exists and contains the given
         * value; a missing list counts as false.
         */
        val hasLEAPType: Boolean
            get() = acceptEapTypes?.contains(PolicyType.EAP_TYPE_LEAP.type) == true

        val hasTLSType: Boolean
            get() = acceptEapTypes?.contains(PolicyType.EAP_TYPE_TLS.type) == true

        /**
         * Maps each accepted type to a protocol name, logging and dropping EAP-FAST and unknown
         * values, and puts a space before each name. Example: [13, 43] gives " TLS", and a missing
         * list gives an empty string.
         */
        fun getEapProtocols(): String {
            val eapProtocols: List<String?>? = acceptEapTypes?.map { type ->
                when (type) {
                    PolicyType.EAP_TYPE_TLS.type -> "TLS"
                    PolicyType.EAP_TYPE_TTLS.type -> "TTLS"
                    PolicyType.EAP_TYPE_PEAP.type -> "PEAP"
                    PolicyType.EAP_TYPE_EAP_SIM.type -> "SIM"
                    PolicyType.EAP_TYPE_LEAP.type -> "LEAP"
                    PolicyType.EAP_TYPE_EAP_FAST.type -> {
                        // TODO: Add support for EAPFAST
                        logUnsupportedWifiEAPType(PolicyType.EAP_TYPE_EAP_FAST.name)
                        null
                    }
                    else -> {
                        logUnknownWifiEAPType(type)
                        null
                    }
                }
            }
            val eapProtocolsCombined = eapProtocols?.fold("") {
                eapStr, oneEapType -> if(oneEapType != null) "$eapStr${" "}$oneEapType" else eapStr
            }
            return eapProtocolsCombined.orEmpty()
        }

        /**
         * EAP policy types by their integer values
         */
        enum class PolicyType(val type: Int) {
            /**
             * These are the EAP method type numbers matched against AcceptEAPTypes.
             */
            EAP_TYPE_TLS(13),
            EAP_TYPE_LEAP(17),
            EAP_TYPE_TTLS(21),
            EAP_TYPE_PEAP(25),
            EAP_TYPE_EAP_FAST(43),
            EAP_TYPE_EAP_SIM(18)
        }
    }

    /**
     * apply compares these strings with the model's EncryptionType; AUTO corresponds to "Any".
     */
    private enum class EncryptionType(val type: String) {
        WEP("WEP"),
        WPA("WPA"),
        WPA2("WPA2"),
        AUTO("Any"),
        NONE("None")
    }

    /**
     * Carries the message of one ErrorType, which the catch blocks pass to the log.
     */
    private class SamsungException(error: ErrorType): Exception(error.msg)

    /**
     * The message text is what gets logged for each Knox failure.
     */
    private enum class ErrorType(val msg: String) {
        UNABLE_SET_WHOLE_PROFILE("Couldn't set whole profile"),
        UNABLE_ACCESS_KEYSTORE("Could not access key store with error status"),
        UNABLE_INSTALL_CA_CERT("Could not install CA cert"),
        UNABLE_INSTALL_SCEP_CERT("Could not install scep certificate to wifi keystore"),
        SAMSUNG_MDM_ERROR("Samsung MDM error"),
        SAMSUNG_UNABLE_TO_DECODE_PKCS12("Could not build/decode PKCS12"),
        SAMSUNG_API_MIGRATION_ISSUE("Old version of samsung api"),
        SAMSUNG_API_RUNTIME_ISSUE("Samsung api runtime exception"),
        SAMSUNG_SECURITY_EXCEPTION("Error applying samsung wifi profile"),
        CERT_DECODE_KEYSTORE("Could not decode certificate: Issue with key store"),
        CERT_DECODE_NO_ALGORITHM("Could not decode certificate: No algorithm"),
        CERT_DECODE_BAD_CERT("Could not decode certificate: Bad cert"),
        CERT_DECODE_IO_EXCEPTION("Could not decode certificate: IOException"),
        CERT_DECODE_INVALID_KEY("Could not parse certificate: Invalid key"),
        CERT_DECODE_NO_PAYLOAD_CONTENT("No Payload Content is available."),
        CERT_DECODE_NO_PASSWORD("No Password is available.")
    }

    companion object {
        @JvmField val TAG = Wifi::class.simpleName
        @JvmField val IDENTIFIER = "com.renmetro.sm.wifi"
        /**
         * A PayloadCertificateUUID equal to this value means the device's own SCEP identity is
         * used instead of looking up another payload.
         */
        const val SCEP_CERT_TYPE = "SCEP"
        const val PKCS12_CERT_TYPE = "PKCS12"
        const val CA_CERT_TYPE = "PKCS12"
        /**
         * These prefixes have the same text as the alias prefixes built in
         * applyEAPTLSWithSamsungAPI.
         */
        const val RENMETRO_SCEP_PREFIX = "RenmetroSM_scep_"
        const val RENMETRO_CA_CERT_PREFIX = "RenmetroSM_CA_"
    }
}
