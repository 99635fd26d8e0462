package com.renmetro.sm.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.util.Base64;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.renmetro.sm.EnrolledAgent;

/** An EAP-TLS wifi payload joins with the client key pair and CA certificate of the credentials its profile carries. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {KeepingDevicePolicyManager.class, KeepingWifiManager.class})
public class ProfileWifiEapTest {
    private KeyPair keys;

    private X509Certificate certificate(String cn, boolean ca) throws Exception {
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name("CN=Lab Root"), BigInteger.valueOf(ca ? 1 : 2),
                new Date(System.currentTimeMillis() - 60_000), new Date(System.currentTimeMillis() + 86_400_000L), new X500Name("CN=" + cn), keys.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
    }

    @Test
    public void eapTlsWifiPayloadUsesTheProfilesCredentialsAndIsRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Payloads.makeAgentAdmin(app, true);
        String machine = EnrolledAgent.enroll("123-456-7894");
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        X509Certificate root = certificate("Lab Root", true);
        X509Certificate ann = certificate("ann", false);
        KeyStore p12 = KeyStore.getInstance("pkcs12");
        p12.load(null, null);
        p12.setKeyEntry("ann", keys.getPrivate(), "secret".toCharArray(), new Certificate[] {ann});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p12.store(out, "secret".toCharArray());
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"Home\"";
        wifi.addNetwork(home);

        JSONObject json = Payloads.profile("profile-1",
                Payloads.payload("rootCa", "credential", "{}").put("PayloadType", Credential.CERTIFICATE_PKCS1_IDENTIFIER)
                        .put("PayloadContent", Base64.encodeToString(root.getEncoded(), Base64.NO_WRAP)),
                Payloads.payload("identity", "credential", "{}").put("PayloadType", Credential.CERTIFICATE_PKCS12_IDENTIFIER)
                        .put("Password", "secret").put("PayloadContent", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)),
                Payloads.payload("corp", "wifi", "{\"SSID_STR\":\"Corp\",\"EncryptionType\":\"WPA2\",\"AutoJoin\":true,"
                        + "\"PayloadCertificateUUID\":\"identity-1\",\"EAPClientConfiguration\":"
                        + "\"{\\\"AcceptEAPTypes\\\":[13],\\\"PayloadCertificateAnchorUUID\\\":[\\\"rootCa-1\\\"]}\"}"));
        Realm realm = Realm.getDefaultInstance();
        Profile profile = Profile.createOrUpdateFromJson(realm, json, app);
        Profile.pruneDeletedProfilesAndPayloads(Collections.singletonList(profile), app);
        Profile.applyAll(app);
        realm.close();

        assertEquals(2, wifi.getConfiguredNetworks().size());
        WifiConfiguration corp = wifi.getConfiguredNetworks().get(1);
        assertEquals("\"Corp\"", corp.SSID);
        assertTrue(corp.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP));
        WifiEnterpriseConfig eap = corp.enterpriseConfig;
        assertEquals(WifiEnterpriseConfig.Eap.TLS, eap.getEapMethod());
        assertEquals(machine, eap.getIdentity());
        assertArrayEquals(new X509Certificate[] {root}, eap.getCaCertificates());
        assertEquals(ann, eap.getClientCertificate());
        assertEquals(keys.getPrivate(), eap.getClientPrivateKey());

        Payloads.prune(app);

        assertEquals(1, wifi.getConfiguredNetworks().size());
        assertEquals("\"Home\"", wifi.getConfiguredNetworks().get(0).SSID);
    }
}
