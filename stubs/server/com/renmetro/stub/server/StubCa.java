// Stands in for the device-management server: its certificate authority, TLS certificate and CMS (PKCS#7) work.
package com.renmetro.stub.server;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/** The CA signs the TLS certificate and the agents' identity certificates. */
final class StubCa {
    static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private static final char[] PW = "stub".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static StubCa instance;

    final KeyPair caKeys;
    final X509Certificate caCert;
    private final KeyPair tlsKeys = rsa();
    private final String tlsHost;
    private final Path dir;
    private final X509Certificate tlsCert;

    /** A CMS SignedData whose signature was checked against the certificate it carries. */
    static final class Signed {
        byte[] content;
        X509CertificateHolder signer;
        AttributeTable attributes;
    }

    /**
     * The CA is kept in dir/ca.p12 and reused, so every server started against that directory (in
     * this JVM under another class loader, or in a later run) is trusted through the same trust store.
     */
    private StubCa(String host, Path dir) throws Exception {
        tlsHost = host;
        this.dir = dir;
        Path file = dir.resolve("ca.p12");
        KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
        X500Name ca = new X500Name("CN=Device management stand-in CA");
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                store.load(in, PW);
            }
            caCert = (X509Certificate) store.getCertificate("ca");
            caKeys = new KeyPair(caCert.getPublicKey(), (PrivateKey) store.getKey("ca", PW));
        } else {
            caKeys = rsa();
            caCert = issue(ca, ca, SubjectPublicKeyInfo.getInstance(caKeys.getPublic().getEncoded()), true, null, 3650);
            store.load(null, null);
            store.setKeyEntry("ca", caKeys.getPrivate(), PW, new Certificate[] {caCert});
            Files.createDirectories(dir);
            try (OutputStream out = Files.newOutputStream(file)) {
                store.store(out, PW);
            }
        }
        // The address and the name it resolves back to: Apache HttpClient's SSLSocketFactory checks
        // the reverse-resolved name of the address it connected to.
        String name = InetAddress.getByName(host).getCanonicalHostName();
        GeneralName[] names = {host.matches("[0-9.]+|.*:.*") ? new GeneralName(GeneralName.iPAddress, host)
                : new GeneralName(GeneralName.dNSName, host), new GeneralName(GeneralName.dNSName, name)};
        tlsCert = issue(new X500Name("CN=" + host), ca, SubjectPublicKeyInfo.getInstance(tlsKeys.getPublic().getEncoded()),
                false, new GeneralNames(name.equals(host) ? new GeneralName[] {names[0]} : names), 3650);
    }

    static synchronized StubCa get(String host, Path dir) throws Exception {
        if (instance == null || !instance.tlsHost.equals(host) || !instance.dir.equals(dir)) {
            instance = new StubCa(host, dir);
        }
        return instance;
    }

    private static KeyPair rsa() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a certificate with the CA key; san == null and !ca makes a client (identity) certificate. */
    X509Certificate issue(X500Name subject, X500Name issuer, SubjectPublicKeyInfo key, boolean ca, GeneralNames san, int days)
            throws Exception {
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder b = new X509v3CertificateBuilder(issuer, new BigInteger(64, RANDOM).abs(),
                new Date(now - 86_400_000L), new Date(now + days * 86_400_000L), subject, key);
        b.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        b.addExtension(Extension.keyUsage, true, new KeyUsage(ca ? KeyUsage.keyCertSign | KeyUsage.cRLSign
                : KeyUsage.digitalSignature | KeyUsage.keyEncipherment));
        if (!ca) {
            b.addExtension(Extension.extendedKeyUsage, false,
                    new ExtendedKeyUsage(san != null ? KeyPurposeId.id_kp_serverAuth : KeyPurposeId.id_kp_clientAuth));
        }
        if (san != null) {
            b.addExtension(Extension.subjectAlternativeName, false, san);
        }
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").setProvider(BC).build(caKeys.getPrivate());
        return new JcaX509CertificateConverter().setProvider(BC).getCertificate(b.build(signer));
    }

    X509Certificate issueClient(X500Name subject, SubjectPublicKeyInfo key) throws Exception {
        return issue(subject, X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded()), key, false, null, 365);
    }

    SSLContext serverContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        ks.load(null, null);
        ks.setKeyEntry("tls", tlsKeys.getPrivate(), PW, new Certificate[] {tlsCert, caCert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PW);
        // The JVM's preferred TLS provider: under Robolectric that is Conscrypt, and the JDK's own
        // provider cannot start its handshakes beside it.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Writes the CA as the one trusted entry of a JKS trust store (readable with or without its password). */
    void writeTrustStore(Path path, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS", "SUN");
        ks.load(null, null);
        ks.setCertificateEntry("stub-server-ca", caCert);
        try (OutputStream out = Files.newOutputStream(path)) {
            ks.store(out, password);
        }
        Files.writeString(path.resolveSibling("ca.pem"), "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(caCert.getEncoded())
                + "\n-----END CERTIFICATE-----\n");
    }

    /** CMS SignedData by the CA over content (encapsulated), with the given signed attributes. */
    byte[] sign(byte[] content, Map<ASN1ObjectIdentifier, ASN1Encodable> attributes) throws Exception {
        CMSSignedDataGenerator g = new CMSSignedDataGenerator();
        JcaSignerInfoGeneratorBuilder sb = new JcaSignerInfoGeneratorBuilder(
                new JcaDigestCalculatorProviderBuilder().setProvider(BC).build());
        if (attributes != null) {
            ASN1EncodableVector v = new ASN1EncodableVector();
            attributes.forEach((oid, value) -> v.add(new Attribute(oid, new DERSet(value))));
            sb.setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(new AttributeTable(v)));
        }
        g.addSignerInfoGenerator(sb.build(new JcaContentSignerBuilder("SHA256withRSA").setProvider(BC)
                .build(caKeys.getPrivate()), caCert));
        g.addCertificate(new JcaX509CertificateHolder(caCert));
        return g.generate(new CMSProcessableByteArray(content), true).toASN1Structure().getEncoded(ASN1Encoding.DER);
    }

    /** A degenerate SignedData (no signers) that only carries a certificate, as SCEP returns it. */
    static byte[] certsOnly(X509Certificate cert) throws Exception {
        CMSSignedDataGenerator g = new CMSSignedDataGenerator();
        g.addCertificate(new JcaX509CertificateHolder(cert));
        return g.generate(new CMSProcessableByteArray(new byte[0]), false).getEncoded();
    }

    static byte[] envelope(byte[] data, X509Certificate recipient) throws Exception {
        CMSEnvelopedDataGenerator g = new CMSEnvelopedDataGenerator();
        g.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(recipient).setProvider(BC));
        return g.generate(new CMSProcessableByteArray(data),
                new JceCMSContentEncryptorBuilder(CMSAlgorithm.DES_EDE3_CBC).setProvider(BC).build()).getEncoded();
    }

    byte[] decrypt(byte[] enveloped) throws Exception {
        RecipientInformation ri = new CMSEnvelopedData(enveloped).getRecipientInfos().getRecipients().iterator().next();
        return ri.getContent(new JceKeyTransEnvelopedRecipient(caKeys.getPrivate()).setProvider(BC));
    }

    /** Opens an encapsulated SignedData (detached == null) or checks a detached one over detached. */
    static Signed open(byte[] cms, byte[] detached) throws Exception {
        CMSSignedData sd = detached == null ? new CMSSignedData(cms) : new CMSSignedData(new CMSProcessableByteArray(detached), cms);
        SignerInformation si = sd.getSignerInfos().getSigners().iterator().next();
        @SuppressWarnings("unchecked")
        X509CertificateHolder cert = (X509CertificateHolder) sd.getCertificates().getMatches(si.getSID()).iterator().next();
        if (!si.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(cert))) {
            throw new SecurityException("bad CMS signature");
        }
        Signed s = new Signed();
        s.content = detached != null ? detached : (byte[]) sd.getSignedContent().getContent();
        s.signer = cert;
        s.attributes = si.getSignedAttributes();
        return s;
    }

    boolean issuedByUs(X509CertificateHolder cert) {
        try {
            return cert.getIssuer().equals(X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded()))
                    && cert.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(caCert.getPublicKey()))
                    && cert.isValidOn(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    static X509Certificate x509(X509CertificateHolder holder) throws Exception {
        return new JcaX509CertificateConverter().setProvider(BC).getCertificate(holder);
    }

    /** An RS256 JSON web token signed by the CA key (the OpenID stand-in's id token). */
    String jwt(String claimsJson) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String body = b64.encodeToString("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claimsJson.getBytes(StandardCharsets.UTF_8));
        Signature s = Signature.getInstance("SHA256withRSA", "SunRsaSign");
        s.initSign(caKeys.getPrivate());
        s.update(body.getBytes(StandardCharsets.US_ASCII));
        return body + "." + b64.encodeToString(s.sign());
    }

    boolean jwtSignedByUs(String token) {
        try {
            int dot = token.lastIndexOf('.');
            Signature s = Signature.getInstance("SHA256withRSA", "SunRsaSign");
            s.initVerify(caKeys.getPublic());
            s.update(token.substring(0, dot).getBytes(StandardCharsets.US_ASCII));
            return s.verify(Base64.getUrlDecoder().decode(token.substring(dot + 1)));
        } catch (Exception e) {
            return false;
        }
    }
}
