/*
 * Wraps an application key store to run the client side of a SCEP-style exchange. It looks up
 * certificates and keys by alias and builds signed CMS messages that carry message-type,
 * transaction-id and sender-nonce attributes. It also envelopes and opens CMS data, and checks
 * certificates and signed responses against the stored CA certificate. The mutable currentAlias
 * picks the key pair that signing, encryption and decryption use, so setCurrentAlias has to be
 * called before those operations. The transaction id is copied into each SCEPMessage when generate
 * creates it, and verifyTransactionId compares replies against the helper's current value.
 */
package com.renmetro.sm.scep;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.renmetro.sm.AndroidIdObserver;
import com.renmetro.sm.R;
import com.renmetro.sm.keystore.SMCertUtil;
import com.renmetro.sm.keystore.SMSoftwareKeyStore;
import com.renmetro.sm.samsung.SamsungDeviceManager;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.spongycastle.asn1.DERObjectIdentifier;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DERPrintableString;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.cms.Attribute;
import org.spongycastle.asn1.cms.AttributeTable;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.cert.CertException;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cms.CMSEnvelopedData;
import org.spongycastle.cms.CMSEnvelopedDataGenerator;
import org.spongycastle.cms.CMSException;
import org.spongycastle.cms.CMSProcessableByteArray;
import org.spongycastle.cms.CMSSignedData;
import org.spongycastle.cms.CMSSignedDataGenerator;
import org.spongycastle.cms.KeyTransRecipientInformation;
import org.spongycastle.cms.RecipientInformation;
import org.spongycastle.cms.RecipientInformationStore;
import org.spongycastle.cms.SignerInformation;
import org.spongycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.spongycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.spongycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.operator.ContentVerifierProvider;
import org.spongycastle.operator.DefaultDigestAlgorithmIdentifierFinder;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.OutputEncryptor;
import org.spongycastle.operator.bc.BcRSAContentVerifierProviderBuilder;
import org.spongycastle.pkcs.PKCS12PfxPdu;

import timber.log.Timber;

public class SCEPHelper {

    /**
     * Inner (non-static) class, so each message reads the enclosing helper's transaction id,
     * current certificate and private key.
     */
    public class SCEPMessage {

	public byte[] nonce;
	String transactionId;
	String messageType;
	byte[] rawBytes;
	/**
	 * Null until sign() has run; each sign() call replaces it.
	 */
	byte[] signedBytes;

	protected SCEPMessage(byte[] rawBytes, String messageType) {
	    this.rawBytes = rawBytes;
	    this.messageType = messageType;
	    // Copied once here, so a later setTransactionId on the helper does not change messages
	    // already generated.
	    this.transactionId = SCEPHelper.this.transactionId;
	}

	public byte[] getSignedBytes() {
	    return signedBytes;
	}

	/**
	 * Returns DER-encoded CMS SignedData with the raw bytes encapsulated, signed with the current
	 * alias key and certificate. It also stores the result in signedBytes.
	 */
	public byte[] sign() throws NoSuchAlgorithmException,
		NoSuchProviderException, CMSException, IOException,
		InvalidAlgorithmParameterException, CertStoreException {

	    CMSSignedDataGenerator sgen = new CMSSignedDataGenerator();

	    Hashtable attrTable = new Hashtable();

	    DERObjectIdentifier msgTypeId = new DERObjectIdentifier(
		    AttributeTypes.messageType);
	    DERSet msgType = new DERSet(new DERPrintableString(messageType));
	    Attribute attr = new Attribute(msgTypeId, msgType);
	    // Attributes are keyed by their OID in the hashtable, so each type appears once in the
	    // signed attribute set.
	    attrTable.put(attr.getAttrType(), attr);

	    DERObjectIdentifier tranIdId = new DERObjectIdentifier(
		    AttributeTypes.transId);
	    DERSet transId = new DERSet(new DERPrintableString(transactionId));
	    attr = new Attribute(tranIdId, transId);
	    attrTable.put(attr.getAttrType(), attr);

	    // A fresh 16-byte nonce is drawn on every call and left in the public field, so callers
	    // can read it after signing to match it against the reply's recipient nonce.
	    nonce = new byte[16];
	    SecureRandom random = new SecureRandom();
	    random.nextBytes(nonce);

	    if (nonce != null) {
		DERObjectIdentifier idxr = new DERObjectIdentifier(
			AttributeTypes.senderNonce);
		DERSet nonceValue = new DERSet(new DEROctetString(nonce));
		attr = new Attribute(idxr, nonceValue);
		attrTable.put(attr.getAttrType(), attr);
	    }

	    // The signer certificate and key both come from currentAlias, so that alias must hold a
	    // certificate and matching private key before sign() is called.
	    X509Certificate cert = getCertificate();

	    // Makes certificate store
	    ArrayList certList = new ArrayList();
	    // The signer certificate is embedded in the message so the receiver can verify the
	    // signature without holding it already.
	    certList.add(cert);
	    CertStore certs = CertStore.getInstance("Collection",
		    new CollectionCertStoreParameters(certList),
		    BouncyCastleProvider.PROVIDER_NAME);

	    // Adds certificate store to generator
	    sgen.addCertificatesAndCRLs(certs);

	    // Signs data
	    PrivateKey key = getPrivateKey();
	    AttributeTable attrTab = new AttributeTable(attrTable);

	    sgen.addSigner(key, cert,
		    AttributeTypes.digestOid, attrTab, null);

	    // The true flag keeps the content inside the SignedData structure instead of producing a
	    // detached signature.
	    signedBytes = sgen.generate(new CMSProcessableByteArray(rawBytes),
		    true, BouncyCastleProvider.PROVIDER_NAME).getEncoded();
	    return signedBytes;
	}
    }

    private Context context;

    /**
     * Source of all certificates and keys; each lookup goes through an alias string.
     */
    private SMSoftwareKeyStore keystore;

    /**
     * Empty until setCurrentAlias is called; it selects the entry used by getKeyPair,
     * getPrivateKey, getCertificate, encryptData, decrypt and SCEPMessage.sign.
     */
    private String currentAlias = "";

    private String transactionId = "";

    public SCEPHelper(Context context, SMSoftwareKeyStore keystore,
	    String transactionId) {
	super();
	this.context = context;
	this.keystore = keystore;
	this.transactionId = transactionId;
    }

    public X509Certificate getIdentityCertificate() {
	return keystore.certificateForAlias(context
		.getString(R.string.scep_identity_cert_name));
    }

    public X509Certificate getCACertificate() {
	return keystore.certificateForAlias(context
		.getString(R.string.scep_ca_cert_name));
    }

    /**
     * The context argument is used only for preferences and the GSF id; the certificate lookups
     * use the context given to the constructor.
     */
    public String getIdentityCertInfo(Context context) {
	// parse some info from cert
	X509Certificate c = getIdentityCertificate();
	StringBuilder info = new StringBuilder();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String ClientId = sharedPreferences.getString(context.getString(R.string.pcc_machine_id_pref), "Unknown");
        String NetworkName = sharedPreferences.getString(context.getString(R.string.pcc_network_name_pref), "Unknown");

        info.append("Method: " + (c == null ? "Classic" : "SCEP") + "\n\n");
        info.append("Client id: " + ClientId + "\n");
        info.append("Network: " + NetworkName + "\n");
        info.append("GSF id: " + AndroidIdObserver.getGsfAndroidId(context) + "\n");
        // Without an identity certificate the summary stops after four lines and reports the
        // method as "Classic".
        if(c == null)
        {
            return info.toString();
        }

        info.append("\n");
        // first parse issuer information
	String[] issuerParts = c.getIssuerDN().toString().split(",\\s*");
	String orgId = null;
	String cn = null;
	for (String issuerPart : issuerParts) {
	    if (issuerPart.startsWith("CN="))
		cn = issuerPart.substring(3);
	    else if (issuerPart.startsWith("OU="))
		orgId = issuerPart.substring(3);
	}

	if (orgId != null)
	    info.append("Org Id: " + orgId + "\n");
	if (cn != null)
	    info.append("CN: " + cn + "\n");
	// if there was org id or cn add extra new line
	if (info.charAt(info.length() - 2) != '\n')
	    info.append("\n");

	// add date information
	info.append("Not valid before: "
		+ SimpleDateFormat.getDateTimeInstance().format(
			c.getNotBefore()) + "\n");
	info.append("Not valid after: "
		+ SimpleDateFormat.getDateTimeInstance().format(
			c.getNotAfter()) + "\n\n");

	// add serial number
	info.append("Serial: " + c.getSerialNumber() + "\n\n");

	//samsung mdm version
    if(SamsungDeviceManager.getSamsungMdmVersion().y != null)
        info.append("Samsung MDM Version: " + SamsungDeviceManager.getSamsungMdmVersion().y);

	return info.toString();

    }

    public KeyPair getKeyPair() {
	return keystore.keyPairForAlias(currentAlias);
    }

    public PrivateKey getPrivateKey() {
	return keystore.privateKeyForAlias(currentAlias);
    }

    /**
     * Reads the key under the self-signed certificate's alias, not the identity certificate's
     * alias; getIdentityPKCS12 pairs this key with the identity certificate.
     */
    public PrivateKey getIdentityPrivateKey() {
	return keystore.privateKeyForAlias(context
		.getString(R.string.scep_self_cert_name));
    }

    public X509Certificate getSelfSignedCertificate() {
	return keystore.certificateForAlias(context
		.getString(R.string.scep_self_cert_name));
    }

    public void setCurrentAlias(String currentAlias) {
	this.currentAlias = currentAlias;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    private OutputEncryptor getEncryptor() throws CMSException {
	// Content is encrypted with triple-DES in CBC mode.
	return new JceCMSContentEncryptorBuilder(
		PKCSObjectIdentifiers.des_EDE3_CBC).build();
    }

    public X509Certificate getCertificate() {
	return keystore.certificateForAlias(currentAlias);
    }

    /**
     * Envelopes the data for the certificate under currentAlias, with key transport to its public
     * key, so only the holder of that certificate's private key can open it.
     */
    public byte[] encryptData(byte[] data) throws Exception {
	final X509Certificate cert = getCertificate();

	CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
	gen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(
		cert));

	final CMSEnvelopedData message = gen.generate(
		new CMSProcessableByteArray(data), getEncryptor());

	return message.getEncoded();

    }

    /**
     * Opens the first key-transport recipient with the current alias private key. Other recipient
     * kinds are skipped.
     */
    public byte[] decrypt(byte[] encryptedData) throws NoSuchProviderException,
	    CMSException {
	CMSEnvelopedData envelopedData = new CMSEnvelopedData(encryptedData);
	RecipientInformationStore recipients = envelopedData
		.getRecipientInfos();

	Collection c = recipients.getRecipients();
	Iterator it = c.iterator();

	while (it.hasNext()) {
	    RecipientInformation recipientInfo = (RecipientInformation) it
		    .next();
	    if (recipientInfo instanceof KeyTransRecipientInformation) {
		byte[] content = recipientInfo.getContent(getPrivateKey(),
			BouncyCastleProvider.PROVIDER_NAME);
		return content;
	    }
	}
	// An empty array means no key-transport recipient was found, which callers cannot tell apart
	// from empty content.
	return new byte[0];
    }

    public String decryptToString(byte[] encryptedData)
	    throws NoSuchProviderException, CMSException {

	// Bytes are decoded with the platform default charset.
	return new String(decrypt(encryptedData));

    }

    /**
     * The returned message is not signed yet; sign() has to be called on it to get the CMS bytes.
     */
    public SCEPMessage generate(byte[] content, String messageType) {
	return new SCEPMessage(content, messageType);
    }

    public String getTransactionId() {
	return transactionId;
    }

    public boolean verifyTransactionId(String transactionId) {
	// A null argument yields false.
	return this.transactionId.equals(transactionId);
    }

    public boolean verifyCertificate(X509Certificate cert)
	    throws CertException, CertificateEncodingException,
	    OperatorCreationException, KeyStoreException, CertificateException,
	    IOException {

	// The verifier is built from the stored CA certificate's public key with RSA; only the
	// signature of the given certificate is checked here, not its dates or chain.
	ContentVerifierProvider cvp = new BcRSAContentVerifierProviderBuilder(
		new DefaultDigestAlgorithmIdentifierFinder())
		.build(new X509CertificateHolder(keystore.certificateForAlias(
			context.getString(R.string.scep_ca_cert_name))
			.getEncoded()));

	X509CertificateHolder certHolder = new X509CertificateHolder(
		cert.getEncoded());

	return certHolder.isSignatureValid(cvp);
    }

    /**
     * True when the first signer of a SCEP response is the CA stored under scep_ca_cert_name.
     */
    public boolean verifySignedByCA(CMSSignedData signedData)
	    throws CMSException, OperatorCreationException {
	// iterator().next() throws NoSuchElementException when the data has no signers, and only the
	// first signer is checked.
	return ((SignerInformation) signedData.getSignerInfos().getSigners().iterator().next()).verify(
		new JcaSimpleSignerInfoVerifierBuilder().setProvider(BouncyCastleProvider.PROVIDER_NAME)
			.build(keystore.certificateForAlias(context.getString(R.string.scep_ca_cert_name))));
    }

    public PKCS12PfxPdu getIdentityPKCS12() {
        X509Certificate cert = getIdentityCertificate();
        try {
            // Any failure, including a missing identity certificate (the null cert throws on
            // getPublicKey inside the try), is logged and turned into a null return.
            return SMCertUtil.Companion.buildPKCS12("identity", cert, getIdentityPrivateKey(), cert.getPublicKey());
        } catch (Exception e) {
            Timber.e(e, "Failed to build pkcs12");
            return null;
        }
    }
}
