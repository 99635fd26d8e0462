package com.renmetro.sm.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.app.job.JobScheduler;

import com.google.gson.JsonObject;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.checkin.CheckInJobService;
import com.renmetro.sm.enrollment.EnrollmentJobService;
import com.renmetro.sm.models.Profile;
import com.renmetro.sm.models.realm.ProfileModel;
import com.renmetro.sm.util.SMPrefs;
import com.renmetro.stub.server.ServerStub;

import io.realm.Realm;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Lock and wipe act on the device owner's DevicePolicyManager; wipe and unenroll tell the server first. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActionCommandsTest {
    @Test
    public void lockAndEraseActOnTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String machine = Agent.enroll();
        Agent.deviceOwner();
        String lock = ServerStub.queueCommand(machine, "DeviceLock");
        String erase = ServerStub.queueCommand(machine, "EraseDevice");

        Map<String, JsonObject> results = Agent.checkIn(machine);

        assertEquals("Success", Agent.status(results, lock));
        assertTrue(app.getSystemService(KeyguardManager.class).isDeviceLocked());
        assertEquals("Success", Agent.status(results, erase));
        assertEquals("true", ServerStub.awaitEvents("custom_response", machine, 1, 0).get(0).getAsJsonObject()
                .getAsJsonObject("data").get("unenrolling").getAsString());
        assertEquals(1, shadowOf(app.getSystemService(DevicePolicyManager.class)).getWipeCalledTimes());
    }

    @Test
    public void unenrollTellsTheServerThenUnenrollsTheAgent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String machine = Agent.enroll();
        Realm realm = Realm.getDefaultInstance();
        Profile.createOrUpdateFromJson(realm, new JSONObject("{\"PayloadUUID\":\"p-1\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\","
                + "\"PayloadDisplayName\":\"Office\",\"payloads\":{}}"), app);
        String unenroll = ServerStub.queueCommand(machine, "UnenrollDevice");

        assertEquals("Success", Agent.status(Agent.checkIn(machine), unenroll));
        assertTrue(ServerStub.machine(machine).get("unenrolling").getAsBoolean());
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        assertFalse(SMPrefs.INSTANCE.getPccIsEnrolled());
        assertTrue(app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .noneMatch(j -> j.getService().getClassName().equals(CheckInJobService.class.getName())));
        realm.refresh();
        assertEquals(0, realm.where(ProfileModel.class).findAll().size());
        realm.close();
    }
}
