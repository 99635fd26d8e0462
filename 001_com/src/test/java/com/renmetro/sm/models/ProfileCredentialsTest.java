package com.renmetro.sm.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Base64;

import com.renmetro.sm.EnrolledAgent;
import com.renmetro.sm.keystore.SMSoftwareKeyStore;
import com.renmetro.sm.scep.SCEPCertGenerationService;
import com.renmetro.stub.server.ServerStub;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Credential and custom SCEP payloads install CA certificates and key pairs through the device owner. */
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

    @Test
    public void customScepPayloadEnrollsAKeyPairWithTheProfilesCaAndRemovalRemovesIt() throws Exception {
        EnrolledAgent.enroll("123-456-7893");
        String ca = ServerStub.admin("POST", "/admin/scep", "{\"challenge\":\"pw-1\"}").getAsJsonObject().get("url").getAsString();
        JSONObject content = new JSONObject().put("URL", ca).put("Subject", new JSONArray("[[[\"CN\",\"ann\"]]]"))
                .put("Keysize", 2048).put("KeyType", "RSA").put("KeyIsExtractable", true).put("Challenge", "pw-1");

        Payloads.apply(app, "wifiCert", "customscep", new JSONObject().put("PayloadContent", content).toString());
        runScepWork("wifiCert-1");

        assertTrue(dpm.hasKeyPair("wifiCert"));
        assertEquals("CN=ann", ((X509Certificate) SMSoftwareKeyStore.INSTANCE.privateKeyEntryForAlias("wifiCert").getCertificate()).getSubjectX500Principal().getName());

        Payloads.prune(app);

        assertFalse(dpm.hasKeyPair("wifiCert"));
    }

    /** Robolectric's JobScheduler drops the work of JobIntentService.enqueueWork: the pending job's work goes to the service as the job would hand it on. */
    private void runScepWork(String payloadUUID) throws Exception {
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(SCEPCertGenerationService.Companion.getJobID(app, payloadUUID)));
        Intent work = new Intent(app, SCEPCertGenerationService.class)
                .putExtra(SCEPCertGenerationService.Companion.getSCEP_PAYLOAD_UUID(), payloadUUID);
        Method onHandleWork = SCEPCertGenerationService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(Robolectric.setupService(SCEPCertGenerationService.class), work);
    }
}
