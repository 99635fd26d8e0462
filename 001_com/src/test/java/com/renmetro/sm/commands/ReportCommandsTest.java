package com.renmetro.sm.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.checkin.CheckInJobService;
import com.renmetro.stub.server.ServerStub;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Certificates, app settings and a new check-in are reported back to the server on its request. */
@RunWith(RobolectricTestRunner.class)
public class ReportCommandsTest {
    @Test
    public void reportsCertificatesSettingsAndDeviceInformation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String machine = Agent.enroll();
        ComponentName admin = Agent.deviceOwner();
        String certs = ServerStub.queueCommand(machine, "CertificateList");
        String settings = ServerStub.queueCommand(machine, "Settings", null, null,
                "{\"Identifier\":\"com.example.notes\",\"Configuration\":\"{\\\"server\\\":\\\"notes.lab\\\",\\\"retries\\\":3}\"}");
        String config = ServerStub.queueCommand(machine, "ManagedApplicationConfiguration", null, null, "[\"com.example.notes\"]");
        String info = ServerStub.queueCommand(machine, "DeviceInformation");

        Map<String, JsonObject> results = Agent.checkIn(machine);

        boolean identity = false;
        for (JsonElement c : results.get(certs).getAsJsonArray("Certs")) {
            JsonObject cert = c.getAsJsonObject();
            X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(Base64.getMimeDecoder().decode(cert.get("Data").getAsString())));
            identity |= cert.get("IsIdentity").getAsBoolean()
                    && x509.getSubjectX500Principal().getName().contains("CN=" + cert.get("CommonName").getAsString());
        }
        assertTrue(results.get(certs).toString(), identity);
        assertEquals("Success", Agent.status(results, settings));
        assertEquals("notes.lab", app.getSystemService(DevicePolicyManager.class)
                .getApplicationRestrictions(admin, "com.example.notes").getString("server"));
        JsonObject reported = results.get(config).getAsJsonArray("ApplicationConfigurations").get(0).getAsJsonObject();
        assertEquals("com.example.notes", reported.get("Identifier").getAsString());
        assertEquals(3, reported.getAsJsonObject("Configuration").get("retries").getAsInt());
        assertEquals("Success", Agent.status(results, info));
        int checkins = ServerStub.awaitEvents("checkin", machine, 0, 0).size();
        assertEquals(1, JobRunner.runPending(CheckInJobService.class));
        assertEquals(checkins + 1, ServerStub.awaitEvents("checkin", machine, checkins + 1, 10_000).size());
    }
}
