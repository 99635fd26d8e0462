package com.renmetro.sm.models;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Credential payloads install a CA certificate or a PKCS#12 key pair through the device owner. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeepingDevicePolicyManager.class)
public class ProfileCredentialsTest {
    private Application app;
    private DevicePolicyManager dpm;
    private ComponentName admin;
    private KeyPair keys;

    @Before
    public void makeAgentDeviceOwner() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dpm = app.getSystemService(DevicePolicyManager.class);
        admin = Payloads.makeAgentAdmin(app, true);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
    }

    private X509Certificate certificate(String cn, boolean ca) throws Exception {
        X500Name name = new X500Name("CN=" + cn);
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                new Date(System.currentTimeMillis() - 60_000), new Date(System.currentTimeMillis() + 86_400_000L), name, keys.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
    }

    @Test
    public void caCertificatePayloadInstallsAndUninstallsTheCertificate() throws Exception {
        byte[] der = certificate("Lab Root", true).getEncoded();
        Payloads.apply(app, "rootCa", "credential", new JSONObject()
                .put("PayloadContent", Base64.encodeToString(der, Base64.NO_WRAP)).toString());

        assertTrue(dpm.hasCaCertInstalled(admin, der));

        Payloads.prune(app);

        assertFalse(dpm.hasCaCertInstalled(admin, der));
    }

    @Test
    public void pkcs12PayloadInstallsItsKeyPair() throws Exception {
        KeyStore p12 = KeyStore.getInstance("pkcs12");
        p12.load(null, null);
        p12.setKeyEntry("ann", keys.getPrivate(), "secret".toCharArray(), new Certificate[] {certificate("ann", false)});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p12.store(out, "secret".toCharArray());
        JSONObject fields = new JSONObject().put("Password", "secret").put("PayloadCertificateFileName", "ann.p12")
                .put("PayloadContent", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));

        Payloads.apply(app, "identity", "credential", fields.toString());

        assertTrue(dpm.hasKeyPair("ann"));
    }
}
