/*
 * Creates keys, certificates, CSRs and PKCS12 bundles, and converts them, using the Spongy Castle
 * provider that the companion's init registers first in the provider list. Software keystores of
 * the platform default type are stored as app-private files through SMSoftwareKeyStore.mContext,
 * and can be created, loaded, saved and copied alias by alias; the Android hardware keystore can
 * also be opened. A key pair from generateKeyPair can feed generateSelfSignedCert, generateCSR and
 * buildPKCS12, whose public wrappers log failures with Timber and return null while their private
 * Imp methods throw. Certificates and keys can also be turned into text and back.
 */
package com.renmetro.sm.keystore

import android.content.Context
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.StringReader
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Vector
import org.spongycastle.asn1.ASN1ObjectIdentifier
import org.spongycastle.asn1.DERBMPString
import org.spongycastle.asn1.DEROctetString
import org.spongycastle.asn1.DERPrintableString
import org.spongycastle.asn1.DERSet
import org.spongycastle.asn1.pkcs.Attribute
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.spongycastle.asn1.x500.RDN
import org.spongycastle.asn1.x500.X500Name
import org.spongycastle.asn1.x500.X500NameBuilder
import org.spongycastle.asn1.x500.style.BCStyle
import org.spongycastle.asn1.x509.GeneralName
import org.spongycastle.asn1.x509.GeneralNames
import org.spongycastle.asn1.x509.X509Extension
import org.spongycastle.asn1.x509.X509Extensions
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter
import org.spongycastle.cert.jcajce.JcaX509ExtensionUtils
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.spongycastle.crypto.engines.DESedeEngine
import org.spongycastle.crypto.modes.CBCBlockCipher
import org.spongycastle.crypto.util.PrivateKeyFactory
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.openssl.PEMReader
import org.spongycastle.operator.DefaultDigestAlgorithmIdentifierFinder
import org.spongycastle.operator.DefaultSignatureAlgorithmIdentifierFinder
import org.spongycastle.operator.bc.BcRSAContentSignerBuilder
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder
import org.spongycastle.pkcs.PKCS10CertificationRequest
import org.spongycastle.pkcs.PKCS12PfxPdu
import org.spongycastle.pkcs.PKCS12PfxPduBuilder
import org.spongycastle.pkcs.bc.BcPKCS12MacCalculatorBuilder
import org.spongycastle.pkcs.bc.BcPKCS12PBEOutputEncryptorBuilder
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder
import org.spongycastle.pkcs.jcajce.JcaPKCS12SafeBagBuilder
import timber.log.Timber

/**
 * Utility methods for building key pairs, certificates, and CSRs.
 */
class SMCertUtil {
    companion object {
        /**
         * Simple class name, used as the Timber tag when the hardware keystore fails to load.
         */
        internal val TAG = SMCertUtil::class.simpleName
        private val BC = BouncyCastleProvider.PROVIDER_NAME
        const val KEYSTORE_INTEGRITY_ERROR_MSG = "keystore integrity check failed"
        /**
         * buildPKCS12Imp uses this as the password both for encrypting the private key bag and for
         * the PFX MAC.
         */
        const val DEFAULT_PASSWORD = "password"

        /**
         * Runs once, when the companion is first used, so every helper below sees Spongy Castle
         * ahead of the platform providers; insertProviderAt leaves the list unchanged and returns
         * -1 if a provider of that name is already installed.
         */
        init {
            // Register the spongy castle provider with the highest priority.
            Security.insertProviderAt(BouncyCastleProvider(), 1)
        }

        /**
         * Copies every alias under the same name. Private and secret entries are read with
         * srcPassword and rewritten with destPassword. A null src, or null aliases, copies
         * nothing. A null dest still reads each entry but writes none.
         */
        @Throws(Exception::class)
        fun copySoftwareKeyStore(src: KeyStore?, srcPassword: CharArray?, dest: KeyStore?, destPassword: CharArray?) {
            if (src != null) {
                val aliases = src.aliases()
                if (aliases != null) {
                    val srcProtect = KeyStore.PasswordProtection(srcPassword)
                    val destProtect = KeyStore.PasswordProtection(destPassword)
                    while (aliases.hasMoreElements()) {
                        val alias = aliases.nextElement()

                        // Try to copy a private key
                        try {
                            // Works for key entries and, where the keystore type allows it, for
                            // certificate entries too; any throw leads to the certificate-only
                            // fallback below.
                            val entry = src.getEntry(alias, srcProtect)
                            if (entry != null && dest != null) {
                                dest.setEntry(alias, entry, destProtect)
                            }
                        }catch(e: Throwable) {
                            // A key entry that fails to read, for example because of a wrong
                            // source password, aborts the whole copy; aliases already copied stay
                            // in dest.
                            if (src.isKeyEntry(alias)) {
                                throw e
                            }
                            // Try to copy a trust cert
                            val entry = src.getCertificate(alias)
                            if (entry != null && dest != null) {
                                // The fallback stores only the certificate, as a trusted
                                // certificate entry.
                                dest.setCertificateEntry(alias, entry)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Creates a keystore with a file name and password.
         */
        @Throws(Exception::class)
        fun createSoftwareKeyStore(fileName: String, password: CharArray?): KeyStore {
            val ks = KeyStore.getInstance(KeyStore.getDefaultType())
            // load(null) puts the keystore into an empty, initialized state; store() would throw
            // without it.
            ks.load(null)

            // Writes the empty store at once, so the file exists and replaces any earlier file of
            // that name.
            saveSoftwareKeyStore(ks, fileName, password)

            return ks
        }

        @Throws(Exception::class)
        fun loadSoftwareKeyStore(keyStoreName: String, password: CharArray?): KeyStore {
            val ks = KeyStore.getInstance(KeyStore.getDefaultType())
            // Throws FileNotFoundException when the file does not exist; a wrong password makes
            // load throw, and finally still closes the stream.
            var fis = SMSoftwareKeyStore.mContext.openFileInput(keyStoreName)
            try {
                ks.load(fis, password)
            } finally {
                fis.close()
            }

            return ks
        }

        @Throws(Exception::class)
        fun saveSoftwareKeyStore(keyStore: KeyStore?, fileName: String, password: CharArray?): Boolean {
            // MODE_PRIVATE truncates any existing file before the new contents are written.
            val fos = SMSoftwareKeyStore.mContext.openFileOutput(fileName, Context.MODE_PRIVATE)

            try {
                keyStore?.store(fos, password)
            } finally {
                fos.close()
            }

            // Returns true on every path that does not throw; callers learn of failures only
            // through exceptions.
            return true
        }

        // Loads the android hardware keystore
        @Throws(Exception::class)
        fun loadHardwareKeyStore(): KeyStore? {
            try {
                // The AndroidKeyStore provider keeps no file, so load(null) is the required
                // initialization step.
                var ks = KeyStore.getInstance("AndroidKeyStore")
                ks.load(null)

                return ks
            }
            catch (e: Exception) {
                Timber.tag(TAG).e(e, "Failed to initialize android hardware keystore: ${e.message}")
            }

            // Reached only after a logged failure, so callers must handle null even though the
            // method is marked @Throws.
            return null
        }


        @Throws(CertificateEncodingException::class)
        fun encodeX509CertificateToPem(cert: X509Certificate): String {
            // base64
            val bytes = cert.encoded
            // Base64.DEFAULT wraps the DER bytes with a newline every 76 characters, and no BEGIN
            // or END lines are added around them.
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        }

        @Throws(Exception::class)
        fun decodePemToX509Certificate(pem: String?) : X509Certificate? {
            val cert = decodePem(pem)
            // A PEM holding some other object type makes this cast throw ClassCastException; a
            // null from the reader passes through as null.
            return cert as X509Certificate?
        }

        @Throws(Exception::class)
        fun decodePemToPublicKey(pem: String?) : PublicKey? {
            val obj = decodePem(pem)

            // A decoded KeyPair gives its public half, a bare PublicKey is returned as it is, and
            // any other object, such as a certificate, gives null.
            if (obj is KeyPair) {
                return (obj as KeyPair).public;
            }
            if (obj is PublicKey) {
                return obj;
            }

            return null;
        }

        @Throws(Exception::class)
        fun decodePemToPrivateKey(pem: String?) : PrivateKey? {
            val obj = decodePem(pem)

            // Mirrors decodePemToPublicKey: the private half of a KeyPair, a bare PrivateKey as it
            // is, otherwise null.
            if (obj is KeyPair) {
                return (obj as KeyPair).private;
            }
            if (obj is PrivateKey) {
                return obj;
            }

            return null;
        }

        @Throws(Exception::class)
        private fun decodePem(pem: String?) : Any? {
            // StringReader throws NullPointerException for a null pem, so the nullable parameter
            // still has to be non-null.
            val sReader = StringReader(pem)
            val pemReader = PEMReader(sReader)
            // Reads only the first PEM object in the string and ignores anything after it.
            return pemReader.readObject()
        }


        /**
         * CertificateFactory accepts both raw DER and Base64 PEM with header lines. Null data,
         * unparsable bytes, or a result that is not X.509 are all logged and give null.
         */
        fun buildX509FromBytes(data: ByteArray?) : X509Certificate? {
            var certFactory: CertificateFactory? = null
            var cert: X509Certificate? = null

            try {
                certFactory = CertificateFactory.getInstance("X.509")
                cert = (certFactory?.generateCertificate(ByteArrayInputStream(data))) as X509Certificate
            }
            catch (e: Exception) {
                Timber.e(e, "Error creating X509 cert from bytes")
                cert = null;
            }

            return cert
        }

        fun generateCSR(principal: Array<RDN>, keypair: KeyPair?, challengePassword: String?, subAltNameFields: Map<Int, String>?) : PKCS10CertificationRequest? {
            try {
                // Any exception from the Imp method, including one from a null key pair, is logged
                // and turned into null.
                return generateCSRImp(principal, keypair, challengePassword, subAltNameFields)
            }
            catch (e: Exception) {
                Timber.e(e, "Error creating CSR")
                return null
            }
        }

        @Throws(Exception::class)
        private fun generateCSRImp(principal: Array<RDN>, keypair: KeyPair?, challengePassword: String?, subAltNameFields: Map<Int, String>?) : PKCS10CertificationRequest {
            var encData: ByteArray? = null;

            if (keypair != null) {
                encData = keypair.private?.encoded
            }

            // With a null key pair encData stays null and this parse throws, so generateCSR
            // returns null.
            var privateKey = PrivateKeyFactory.createKey(encData)

            // The signature algorithm and the digest must agree (SHA-1 in both), since the BC
            // builder gets them as separate arguments.
            val sigAlgId = DefaultSignatureAlgorithmIdentifierFinder().find("SHA1WITHRSA")
            val digAlgId = DefaultDigestAlgorithmIdentifierFinder().find("SHA-1")
            var sigGen = BcRSAContentSignerBuilder(sigAlgId, digAlgId).build(privateKey)

            // The RDNs go into the subject in array order.
            var jcaname = X500Name(principal)
            val subjectPublicKeyInfo = keypair?.public

            val builder = JcaPKCS10CertificationRequestBuilder(jcaname, subjectPublicKeyInfo)

            // Add a challenge password for integrity to the CSR
            if (challengePassword != null) {
                builder.addAttribute(PKCSObjectIdentifiers.pkcs_9_at_challengePassword, DERPrintableString(challengePassword))
            }

            // Add all of our subject alternative names
            if (subAltNameFields != null) {
                // Keys of the map are GeneralName tag numbers. Only the email, DNS and URI tags
                // are read, so each type contributes at most one name and any other key is
                // ignored.
                var subAltNames: ArrayList<GeneralName> = ArrayList()

                // Check for email address, DNS name, or URI and fill in the appropriate
                // subject alternative name fields
                subAltNameFields.get(GeneralName.rfc822Name)?.let {
                    subAltNames.add(GeneralName(GeneralName.rfc822Name, it))
                }

                subAltNameFields.get(GeneralName.dNSName)?.let {
                    subAltNames.add(GeneralName(GeneralName.dNSName, it))
                }

                subAltNameFields.get(GeneralName.uniformResourceIdentifier)?.let {
                    subAltNames?.add(GeneralName(GeneralName.uniformResourceIdentifier, it))
                }

                // If none of the three keys is present, no extensionRequest attribute is added;
                // for example, a map with only a dNSName key gives one name and one attribute.
                if (subAltNames.size > 0) {
                    // Embed the subject alternative names here
                    var names = GeneralNames(subAltNames.toTypedArray())
                    val oids = Vector<ASN1ObjectIdentifier>()
                    oids.add(X509Extensions.SubjectAlternativeName)
                    val values = Vector<X509Extension>()
                    // false marks the extension non-critical; the value is the DER encoding of the
                    // GeneralNames, wrapped in an octet string.
                    values.add(X509Extension(false, DEROctetString(names)))
                    val s = X509Extensions(oids, values)
                    builder.addAttribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, s)
                }
            }

            // Signs the assembled request info with the SHA-1/RSA signer; the signature covers the
            // subject, the public key and both attributes.
            return builder.build(sigGen)
        }


        /**
         * Generates a keypair of the given size and algorithm
         */
        fun generateKeyPair(keySize: Int, algorithm: String): KeyPair? {
            try {
                val kpg = KeyPairGenerator.getInstance(algorithm)

                // keySize is read according to the algorithm, for example 2048 bits for RSA.
                // Because of the init block, getInstance tries Spongy Castle first, and an unknown
                // algorithm or an unsupported size returns null.
                kpg.initialize(keySize,SecureRandom())
                return kpg.generateKeyPair()
            }
            catch (e: Exception) {
                Timber.e(e, "Failed to generate key pair")
                return null
            }
        }

        /**
         * Creates a self-signed cert from a keypair
         */
        fun generateSelfSignedCert(keyPair: KeyPair): X509Certificate? {
            try {
                // Catches Throwable, not just Exception, so even errors such as a non-RSA key
                // rejected by the signer come back as null.
                return generateSelfSignedCertImp(keyPair)
            }
            catch (e: Throwable) {
                Timber.e(e, "Error creating self-signed cert")
                return null
            }
        }

        @Throws(Throwable::class)
        private fun generateSelfSignedCertImp(keyPair: KeyPair): X509Certificate {
            val nameBuilder = X500NameBuilder(BCStyle.INSTANCE)
            nameBuilder.addRDN(BCStyle.OU, "RenmetroSM")
            nameBuilder.addRDN(BCStyle.O, "RenmetroSM")
            nameBuilder.addRDN(BCStyle.CN, "RenmetroSM")
            val subject = nameBuilder.build()

            // Set valid date range
            val cal = GregorianCalendar()
            cal.time = Date(System.currentTimeMillis())
            // Setting notBefore one day back keeps the certificate valid for checks made on clocks
            // running up to a day behind.
            cal.add(Calendar.DAY_OF_YEAR, -1)
            val start = cal.time
            cal.time = Date(System.currentTimeMillis())
            // Measured from a fresh reading of the current time, so the validity span is about ten
            // years plus one day.
            cal.add(Calendar.YEAR, +10)
            val end = cal.time

            // The serial is the current time in milliseconds, so two certificates made in the same
            // millisecond share a serial.
            val serial = BigInteger.valueOf(System.currentTimeMillis())

            val builder = JcaX509v3CertificateBuilder(subject, serial, start, end, subject, keyPair.public)
            val signerBuilder = JcaContentSignerBuilder("SHA256WithRSAEncryption")
            // Names Spongy Castle explicitly, so signing works with an RSA private key that the
            // provider can read.
            signerBuilder.setProvider(BC)
            val signer = signerBuilder.build(keyPair.private)

            val holder = builder.build(signer)

            var cert = JcaX509CertificateConverter().setProvider(BC).getCertificate(holder)

            // Verify
            cert.checkValidity(Date())
            // checkValidity throws if the current time is outside the range; verify with the
            // certificate's own public key confirms that the two halves of keyPair belong
            // together.
            cert.verify(cert.publicKey)

            return cert
        }

        /**
         * Works with an X509 certificate, private key, and public key to build a PKCS12 PFX
         */
        fun buildPKCS12(certName: String, cert: X509Certificate?, privateKey: PrivateKey?, pubKey: PublicKey?): PKCS12PfxPdu? {
            try {
                // A null cert or private key makes the bag builders throw, which is logged here
                // and turned into null.
                return buildPKCS12Imp(certName, cert, privateKey, pubKey);
            }
            catch (e: Exception) {
                Timber.e(e, "Failed to build PKCS12")
                return null
            }
        }

        @Throws(Exception::class)
        private fun buildPKCS12Imp(certName: String, cert: X509Certificate?, privateKey: PrivateKey?, pubKey: PublicKey?): PKCS12PfxPdu {

            val utils = JcaX509ExtensionUtils()

            // create a cert/public key safe bag
            val certBagBuilder = JcaPKCS12SafeBagBuilder(cert)
            certBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName, DERBMPString(certName))
            // The key bag below computes the same identifier from pubKey, so the two bags match.
            certBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, utils.createSubjectKeyIdentifier(pubKey))


            // password for the key encryption and the MAC
            val password = DEFAULT_PASSWORD.toCharArray()


            // Encrypt the private key
            var encryptionBuilder = BcPKCS12PBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC, CBCBlockCipher(DESedeEngine()))
            // The same char array later keys the integrity MAC of the whole PFX.
            var encryptor = encryptionBuilder.build(password)

            // create cert/private key safe bag
            val keyBagBuilder = JcaPKCS12SafeBagBuilder(privateKey, encryptor)
            keyBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName, DERBMPString(certName))
            keyBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, utils.createSubjectKeyIdentifier(pubKey))

            // create the pfx builder
            val p12Builder = PKCS12PfxPduBuilder()

            // add our certificate and key bags
            p12Builder.addData(certBagBuilder.build())
            // The certificate bag goes in first and the key bag second; addData leaves the
            // certificate unencrypted, and only the key is protected, by its own bag encryptor.
            p12Builder.addData(keyBagBuilder.build())

            // build the pfx, note same password as before.
            return p12Builder.build(BcPKCS12MacCalculatorBuilder(), password)
        }

    }
}
