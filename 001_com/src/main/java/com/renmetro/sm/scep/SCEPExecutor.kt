package com.renmetro.sm.scep

import android.app.admin.DevicePolicyManager
import android.content.Context

import com.renmetro.sm.DeviceAdmin
import com.renmetro.sm.R
import com.renmetro.sm.extensions.getJSONArrayOptional
import com.renmetro.sm.keystore.SMCertUtil
import com.renmetro.sm.keystore.SMSoftwareKeyStore
import com.renmetro.sm.models.SCEP
import com.renmetro.sm.models.realm.SCEPModel
import com.renmetro.sm.ssl.RenmetroHttpClientFactory
import com.renmetro.sm.util.RenmetroUtils
import com.renmetro.sm.work.AndroidForWorkUtils

import io.realm.Realm

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.cert.X509Certificate
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject
import org.spongycastle.asn1.ASN1EncodableVector
import org.spongycastle.asn1.ASN1ObjectIdentifier
import org.spongycastle.asn1.DERSequence
import org.spongycastle.asn1.cms.Attribute
import org.spongycastle.asn1.x500.RDN
import org.spongycastle.asn1.x500.X500Name
import org.spongycastle.asn1.x509.GeneralName
import org.spongycastle.cert.X509CertificateHolder
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter
import org.spongycastle.cms.CMSSignedData
import org.spongycastle.cms.SignerInformation
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.util.CollectionStore

import timber.log.Timber

/**
 * SCEP messageType and pkiStatus codes are kept as strings.
 */
private const val PKCSREQ = "19"

private const val GETCERTINITIAL = "20"

private const val PKI_SUCCESS = "0"

private const val PKI_FAILURE = "2"

private const val PKI_POLLING = "3"

/**
 * Intervals are in milliseconds. Six polls at 10 s span about 60 s.
 */
private const val FAILURE_INTERVAL = 5 * 1_000L

private const val POLL_INTERVAL = 10 * 1_000L

private const val MAX_POLL_ATTEMPTS = 6

class SCEPExecutor(context: Context) {

    private val mContext: Context = context
    private val mDeviceAdmin = DeviceAdmin().getWho(context)
    private val mDevicePolicyManager =
        context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    private val mHttpClient = RenmetroHttpClientFactory.createClient()
    private val mSCEPHelper = SCEPHelper(context, SMSoftwareKeyStore, null)
    /**
     * Both fields are overwritten on each installation and read by the helper calls below, so one
     * instance handles one installation at a time.
     */
    private var mTransactionId: String = ""
    private var mInstallAlias: String = ""
    private var mRealm: Realm? = null

    constructor(context: Context, realm: Realm) : this(context) {
        mRealm = realm
    }

    /**
     * Installs a pushed SCEP enrollment profile.
     * @param payload the SCEP configuration information.
     * @return True if the installation was successful, false otherwise.
     */
    fun executeCustomCertInstallation(payload: SCEPModel): Boolean {
        val previousAlias = payload.PayloadDisplayName ?: ""
        // If a private key already exists under the display name, the alias gets the hash code of
        // PayloadUUID appended, e.g. "VPN" becomes "VPN (1234567)", so the existing key is not
        // overwritten.
        mInstallAlias = if (SMSoftwareKeyStore.privateKeyForAlias(previousAlias) == null) {
            payload.PayloadDisplayName ?: ""
        } else {
            payload.PayloadDisplayName + " (" + payload.PayloadUUID.hashCode() + ")"
        }
        Timber.i("Creating SCEP cert for alias: $mInstallAlias")
        val hadInstalledCert = SMSoftwareKeyStore.hasCertForAlias(mInstallAlias)
        val latestPayloadVersion = payload.PayloadVersion
        val caCertURL = payload.URL ?: ""
        val subjectName = SCEP.generateSubjectNameRDNs(JSONArray(payload.Subject))
        val cert = doCSRSigningRequest(
            baseURL = caCertURL,
            subjectName = subjectName,
            challenge = payload.Challenge.orEmpty(),
            subjectAltNameTokens = JSONObject(payload.SubjectAltName),
            keySize = payload.Keysize
        )

        return if (cert == null) {
            // Error checking, if no cert is signed then delete alias created as well.
            if (!hadInstalledCert) deletePrivateKeyAlias(mInstallAlias)
            false
        } else {
            // Only need to install private and public keys when using a profile owner or device owner.
            if (AndroidForWorkUtils.isProfileOrDeviceOwner(mContext)) {
                val key = SMSoftwareKeyStore.privateKeyForAlias(mInstallAlias)
                if (key != null && mDevicePolicyManager.installKeyPair(
                        mDeviceAdmin,
                        key, cert, mInstallAlias
                    )
                ) {

                    // Runs only after installKeyPair succeeds, so the local entry's chain is
                    // replaced with the signed cert only when the system install also worked.
                    SMSoftwareKeyStore.replacePrivateEntryCertForAlias(
                        mInstallAlias, arrayOf(
                            cert
                        )
                    )

                    // The payload is recorded as installed only on success; every failure path
                    // deletes an alias that held no cert before.
                    updateScepModel(payload, latestPayloadVersion)

                    true
                } else {
                    if (!hadInstalledCert) deletePrivateKeyAlias(mInstallAlias)
                    false
                }
            } else {
                SMSoftwareKeyStore.replacePrivateEntryCertForAlias(
                    mInstallAlias, arrayOf(
                        cert
                    )
                )
                updateScepModel(payload, latestPayloadVersion)
                true
            }
        }
    }

    /**
     * Executes CSR signing request from provided info
     * @param baseURL External CA base URL
     * @param subjectName Cert subject name
     * @param challenge User or device challenge password
     * @param keySize Key size for the cert, only applicable for generated certs
     * @return Signed certificate, if any
     */
    private fun doCSRSigningRequest(
        baseURL: String,
        subjectName: Array<RDN>,
        challenge: String,
        subjectAltNameTokens: JSONObject,
        keySize: Long = 1024,
        algorithm: String = "RSA"
    ): X509Certificate? {
        // Only generate if there's not an existing cert that's already installed.
        if (!SMSoftwareKeyStore.hasCertForAlias(mInstallAlias)) {
            // An alias that already holds a cert keeps its key pair, so re-enrolling reuses the
            // existing key. The keySize of 1024 applies only when the caller omits it.
            SMSoftwareKeyStore.generatePrivateKeyEntryForAlias(
                mInstallAlias,
                keySize.toInt(), algorithm
            )
        }
        // The sum is Int arithmetic and wraps on overflow. The resulting decimal string is what
        // extractCertificate compares against the response's transactionID.
        val transactionId = Math.abs(
            SMSoftwareKeyStore.publicKeyForAlias(mInstallAlias).hashCode()
                    + System.currentTimeMillis().toString().hashCode()
        ).toString()
        mTransactionId = transactionId
        mSCEPHelper.transactionId = mTransactionId


        // Set to the install alias before mSCEPHelper.keyPair is read for the CSR below.
        mSCEPHelper.setCurrentAlias(mInstallAlias)

        // Only the first entry of each subject alternative name array is used. Missing keys are
        // skipped, but an empty array makes getString(0) throw JSONException.
        val subjectAltNames = HashMap<Int, String>()
        subjectAltNameTokens.getJSONArrayOptional("rfc822Name")?.run {
            subjectAltNames[GeneralName.rfc822Name] = this.getString(0)
        }
        subjectAltNameTokens.getJSONArrayOptional("dNSName")?.run {
            subjectAltNames[GeneralName.dNSName] = this.getString(0)
        }
        subjectAltNameTokens.getJSONArrayOptional("uniformResourceIdentifier")?.run {
            subjectAltNames[GeneralName.uniformResourceIdentifier] = this.getString(0)
        }

        // We need to acquire the org CA cert for SCEP transactions.
        if (!SMSoftwareKeyStore.hasCertForAlias(mContext.getString(R.string.scep_ca_cert_name))) {
            // The CA cert is fetched only when none is stored under scep_ca_cert_name, so later
            // enrollments reuse the cached one.
            val orgCACert = try {
                val caRequest = RenmetroHttpClientFactory.generatePostRequest(
                    mContext,
                    "$baseURL?operation=GetCACert",
                    ByteArray(0)
                )
                // The response status is not checked here. A body that does not parse as X.509
                // stores nothing, and the check after CSR generation then returns null.
                mHttpClient.newCall(caRequest).execute()
            } catch (exception: IOException) {
                Timber.e(exception, "Failed to retrieve org cert from backend.")
                return null
            }

            val caX509Cert = SMCertUtil.buildX509FromBytes(orgCACert.body?.bytes())
            caX509Cert?.let {
                SMSoftwareKeyStore.setCertificateForAlias(
                    mContext.getString(R.string.scep_ca_cert_name),
                    it
                )
            }
        }
        val csr = SMCertUtil.generateCSR(subjectName, mSCEPHelper.keyPair, challenge, subjectAltNames)
        // This catches both a failed parse above and a keystore write that did not persist.
        if (!SMSoftwareKeyStore.hasCertForAlias(mContext.getString(R.string.scep_ca_cert_name))) {
            Timber.e("Failed to retrieve org cert from keystore.")
            return null
        }

        csr?.let {
            // Now that we have a CSR request it signed from our org CA that we obtained.
            mSCEPHelper.setCurrentAlias(mContext.getString(R.string.scep_ca_cert_name))
            val envelope = mSCEPHelper.encryptData(it.encoded)
            // "19" is the SCEP PKCSReq message type
            val message = mSCEPHelper.generate(envelope, PKCSREQ)
            // The helper's alias is switched to the CA entry only for encryption and restored
            // before signing. executeCSRPollingRequests repeats the same swap.
            mSCEPHelper.setCurrentAlias(mInstallAlias)
            val pkiRequest = message.sign()

            val response = try {
                val requestBuilder = RenmetroHttpClientFactory.generatePostRequest(
                    mContext,
                    "$baseURL?operation=PKIOperation",
                    pkiRequest
                )
                mHttpClient.newCall(requestBuilder).execute()
            } catch (exception: IOException) {
                Timber.e(exception, "Failed to execute CSR signing request.")
                return null
            }
            if (!response.isSuccessful) {
                Timber.e("Failed to sign CSR: ${response.body?.string()}")
                return null
            }

            // Parse response; 2.16.840.1.113733.1.9.3 is the pkiStatus attribute
            val signedData = CMSSignedData(response.body?.bytes())
            // Only the first signer's attributes are read. A response with no signers makes next()
            // throw.
            val status = extractAttributeString(
                (signedData.signerInfos.signers.iterator().next() as SignerInformation).signedAttributes.get(
                    ASN1ObjectIdentifier("2.16.840.1.113733.1.9.3")
                )
            )
            // Statuses other than "0", "3" and "2" also yield null.
            return when (status) {
                // Success
                PKI_SUCCESS -> extractCertificate(message, signedData, true)
                // Pending
                PKI_POLLING -> executeCSRPollingRequests(
                    "$baseURL?operation=PKIOperation",
                    subjectName
                )
                // Failure
                PKI_FAILURE -> {
                    Timber.e("Failure when trying to sign CSR")
                    null
                }
                else -> null
            }
        } ?: run {
            Timber.e("Failed to generate certificate signing request.")
        }
        // This is reached only when csr is null, because the let block above always returns.
        return null
    }

    /**
     * Retrieve arbitrary attribute from a signed CMS data
     * @param signedData Parsed CMS data
     * @param attrOID SCEP ASN1 Attribute Object Identifier
     * @return The attribute value specified by the OID
     */
    private fun getAttribute(signedData: CMSSignedData, attrOID: String): Any? = when (attrOID) {
        // messageType, pkiStatus and transactionID
        "2.16.840.1.113733.1.9.2",
        "2.16.840.1.113733.1.9.3",
        "2.16.840.1.113733.1.9.7" -> extractAttributeString(
            (signedData.signerInfos.signers.iterator().next() as SignerInformation).signedAttributes.get(
                ASN1ObjectIdentifier(attrOID)
            )
        )
        // senderNonce and recipientNonce
        "2.16.840.1.113733.1.9.5",
        "2.16.840.1.113733.1.9.6" -> RenmetroUtils.sliceLeft(
            extractAttributeBytes(
                (signedData.signerInfos.signers.iterator().next() as SignerInformation).signedAttributes.get(
                    ASN1ObjectIdentifier(attrOID)
                )
            ) as ByteArray, 2
        )
        else -> null
    }

    /**
     * Extract attribute value in String form
     * @param attribute The 'Attribute' to extract the value from
     * @return The attribute value in string form
     */
    private fun extractAttributeString(attribute: Attribute): String {
        // encoded includes the DER tag and length bytes. For example, pkiStatus "0" encodes as 13
        // 01 30, and the trim strips the 13 01 header because both bytes are at or below 0x20. The
        // header is stripped this way only while the content is at most 32 bytes.
        return String(extractAttributeBytes(attribute), StandardCharsets.UTF_8).trim { it <= ' ' }
    }

    /**
     * Extract attribute value in Byte Array form
     * @param attribute The 'Attribute' to extract the value from
     * @return The attribute value in byte array form
     */
    private fun extractAttributeBytes(attribute: Attribute): ByteArray {
        // Only the first value in the attribute's set is used.
        return attribute.attrValues.getObjectAt(0).toASN1Primitive().encoded
    }

    /**
     * Extracts the certificate from a SCEP response message
     * @param validate Whether to validate the SCEP response cert
     * @return The X509 Certificate from the message
     */
    private fun extractCertificate(
        message: SCEPHelper.SCEPMessage,
        signedMessage: CMSSignedData,
        validate: Boolean = true
    ): X509Certificate? {
        // The response must be signed by the CA certificate stored for these transactions
        if (!runCatching { mSCEPHelper.verifySignedByCA(signedMessage) }.getOrDefault(false)) {
            Timber.e("Response not signed by the CA.")
            return null
        }

        // transactionID attribute
        val tid = extractAttributeString(
            (signedMessage.signerInfos.signers.iterator().next() as SignerInformation).signedAttributes.get(
                ASN1ObjectIdentifier("2.16.840.1.113733.1.9.7")
            )
        )

        // recipientNonce attribute
        val nonce = RenmetroUtils.sliceLeft(
            extractAttributeBytes(
                (signedMessage.signerInfos.signers.iterator().next() as SignerInformation).signedAttributes.get(
                    ASN1ObjectIdentifier("2.16.840.1.113733.1.9.6")
                )
            ) as ByteArray, 2
        )

        // The response must carry the transaction ID generated in doCSRSigningRequest, and its
        // recipientNonce must equal the nonce of the message it answers.
        if (tid != mTransactionId) {
            Timber.e("Invalid transaction ID.")
            return null
        }

        if (!message.nonce.contentEquals(nonce)) {
            Timber.e("Invalid recipient nonce")
            return null
        }

        // The signed content is an enveloped blob. Once decrypted, it is parsed as signed data
        // whose certificate store holds the issued cert.
        val envelope = signedMessage.signedContent.content as ByteArray

        val envelopedData = CMSSignedData(
            mSCEPHelper.decrypt(envelope)
        )

        val store = envelopedData.certificates as CollectionStore
        val obtainedCert = store.getMatches(null).map {
            JcaX509CertificateConverter().setProvider(BouncyCastleProvider.PROVIDER_NAME)
                .getCertificate(it as X509CertificateHolder)
        }
        if (obtainedCert.isEmpty()) {
            Timber.e("No cert returned from Dashboard.")
            return null
        }

        // Only the first cert returned by the store is used.
        val cert = obtainedCert[0]

        if (validate && !mSCEPHelper.verifyCertificate(cert)) {
            Timber.e("Unable to validate certificate from Dashboard.")
            return null
        }

        return cert
    }

    /**
     * Polls the SCEP CA for signed CSR status
     * @return Signed certificate from successful CSR signing. Null if polling was not successful
     */
    private fun executeCSRPollingRequests(uri: String, subjectName: Array<RDN>): X509Certificate? {
        // Build issuer and subject of polling
        val orgCACert = SMSoftwareKeyStore.certificateForAlias(mContext.getString(R.string.scep_ca_cert_name))
        // The polling body is a DER sequence of the stored CA cert's subject name and the requested
        // subject, encrypted for the CA like the original request.
        val v = ASN1EncodableVector()
        v.add(X500Name(orgCACert?.subjectX500Principal?.name))
        v.add(X500Name(subjectName))
        val issuerAndSubjectHashSequence = DERSequence(v)
        mSCEPHelper.setCurrentAlias(mContext.getString(R.string.scep_ca_cert_name))
        val envelope = mSCEPHelper.encryptData(
            issuerAndSubjectHashSequence.encoded
        )
        // "20" is the SCEP GetCertInitial message type
        val pollingMessage = mSCEPHelper.generate(envelope, GETCERTINITIAL).apply {
            mSCEPHelper.setCurrentAlias(mInstallAlias)
        }
        val pollingPKICSR = pollingMessage.sign()

        // Each attempt resends the same signed message, so the transaction ID and nonce checks in
        // extractCertificate apply to pollingMessage. A pending status sleeps 10 s and a failed or
        // thrown request sleeps 5 s. Any other status retries at once. At most MAX_POLL_ATTEMPTS (6)
        // attempts are made, which blocks the calling thread for up to about 60 s.
        repeat(MAX_POLL_ATTEMPTS) {
            val response = try {
                val requestBuilder = RenmetroHttpClientFactory.generatePostRequest(
                    mContext,
                    uri,
                    pollingPKICSR
                )
                mHttpClient.newCall(requestBuilder).execute()
            } catch (exception: IOException) {
                Timber.e(exception, "Failed to execute CSR signing request.")
                null
            }

            if (response?.isSuccessful == true) {
                val signedData = CMSSignedData(response.body?.bytes())
                // pkiStatus attribute
                val status =
                    extractAttributeString(
                        (signedData.signerInfos.signers.iterator().next() as SignerInformation).signedAttributes.get(
                            ASN1ObjectIdentifier("2.16.840.1.113733.1.9.3")
                        )
                    )
                when (status) {
                    // Success
                    PKI_SUCCESS -> {
                        return extractCertificate(pollingMessage, signedData, true)
                    }
                    // Pending
                    PKI_POLLING -> {
                        Timber.d("CSR not signed yet, checking again in 10 seconds.")
                        Thread.sleep(POLL_INTERVAL)
                    }
                }
            } else {
                Timber.e("Failed to poll for CSR status: ${response?.body?.string()}.")
                Thread.sleep(FAILURE_INTERVAL)
            }
        }
        return null
    }

    /**
     * Marks the SCEP payload as installed
     * @param payload The SCEP payload
     * @param latestVersion The SCEP payload version that is installed.
     */
    private fun updateScepModel(payload: SCEPModel, latestVersion: Long) {
        // Persisting happens only when the instance was built with a Realm. The single-argument
        // constructor leaves the model untouched.
        mRealm?.run {
            beginTransaction()
            payload.InstalledPayloadVersion = latestVersion
            payload.InstalledAlias = mInstallAlias
            commitTransaction()
        }
    }

    /**
     * Deletes the private key alias.
     * @param alias The alias that will be deleted.
     */
    private fun deletePrivateKeyAlias(alias: String) {
        Timber.i("Deleting alias: $alias")
        // Both the key entry and the plain entry are removed, so no certificate is left behind
        // under the alias.
        SMSoftwareKeyStore.deleteKeyEntryForAlias(alias)
        SMSoftwareKeyStore.deleteEntryForAlias(alias)
    }
}
