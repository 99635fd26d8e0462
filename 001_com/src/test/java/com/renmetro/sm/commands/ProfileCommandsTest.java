package com.renmetro.sm.commands;

import static org.junit.Assert.assertEquals;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import com.google.gson.JsonObject;
import com.renmetro.stub.server.ServerStub;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A profile added on the server is fetched, applied and listed; ReapplySettings applies it again. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCommandsTest {
    private static final String PROFILE = "{\"PayloadUUID\":\"profile-1\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\","
            + "\"PayloadVersion\":1,\"version\":1,\"payloads\":{\"passcode\":{\"PayloadUUID\":\"passcode-1\","
            + "\"PayloadIdentifier\":\"com.renmetro.sm.passcodepolicy\",\"PayloadType\":\"com.renmetro.sm.passcodepolicy\","
            + "\"PayloadDisplayName\":\"Passcode\",\"PayloadVersion\":1,\"forcePIN\":true,\"minLength\":8}}}";

    @Test
    public void updateListAndReapplyProfiles() throws Exception {
        DevicePolicyManager dpm = RuntimeEnvironment.getApplication().getSystemService(DevicePolicyManager.class);
        String machine = Agent.enroll();
        ComponentName admin = Agent.deviceOwner();
        ServerStub.addProfile(null, machine, PROFILE);
        String list = ServerStub.queueCommand(machine, "ProfileList");
        String restrictions = ServerStub.queueCommand(machine, "Restrictions");

        Map<String, JsonObject> results = Agent.checkIn(machine);

        JsonObject update = Agent.result(machine, "UpdateProfiles");
        assertEquals("Success", update.get("Status").getAsString());
        assertEquals("profile-1", update.getAsJsonArray("profiles").get(0).getAsJsonObject().get("PayloadUUID").getAsString());
        assertEquals(8, dpm.getPasswordMinimumLength(admin));
        assertEquals("profile-1", results.get(list).getAsJsonArray("profiles").get(0).getAsJsonObject().get("PayloadUUID").getAsString());
        assertEquals("profile-1", results.get(restrictions).getAsJsonArray("restrictions").get(0).getAsJsonObject()
                .get("PayloadUUID").getAsString());

        dpm.setPasswordMinimumLength(admin, 0);
        String reapply = ServerStub.queueCommand(machine, "ReapplySettings");

        assertEquals("Success", Agent.status(Agent.checkIn(machine), reapply));
        assertEquals(8, dpm.getPasswordMinimumLength(admin));
    }
}
