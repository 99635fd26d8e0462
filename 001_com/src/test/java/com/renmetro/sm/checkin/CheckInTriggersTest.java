package com.renmetro.sm.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.renmetro.sm.AndroidSMService;
import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.EnrolledAgent;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.R;
import com.renmetro.sm.fcm.SMFCMListeningService;
import com.renmetro.sm.models.realm.AppEntitlementModel;
import com.renmetro.sm.models.realm.ManagedApplicationModel;
import com.renmetro.sm.util.SMPrefs;
import com.renmetro.stub.server.ServerStub;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The forced, push-triggered and periodic check-ins reach the server; its answer is stored, or un-enrolls the agent. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTriggersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private String enroll(String code, String more) throws Exception {
        String machine = EnrolledAgent.enroll(code, more);
        assertEquals(1, JobRunner.runPending(CheckInJobService.class));
        return machine;
    }

    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            actions.add(i.getAction());
        }
        return actions;
    }

    @Test
    public void refreshButtonsCheckInNowAndStoreTheAnswer() throws Exception {
        ComponentName admin = new DeviceAdmin().getWho(app);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setDeviceOwner(admin);
        String machine = enroll("123-456-7892", ",\"pcc_org_id\":\"7\",\"pcc_network_id\":\"9\","
                + "\"entitlements\":[{\"pccIosManagedAppId\":\"42\",\"appIdentifier\":\"com.example.notes\"},"
                + "{\"pccIosManagedAppId\":\"43\",\"appIdentifier\":\"com.example.games\"}],\"allowed_apps\":[42]");
        ServerStub.addUser("{\"username\":\"ann\",\"email\":\"ann@lab.test\",\"full_name\":\"Ann Lee\"}");
        ServerStub.updateMachine(machine, "{\"user\":\"ann\"}");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.createObject(ManagedApplicationModel.class, "com.example.games"));
        for (String name : new String[] {"com.example.notes", "com.example.games"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }

        Robolectric.buildService(AndroidSMService.class, new Intent(AndroidSMService.ACTION_WAKE_REPORTER).putExtra("force_update", true))
                .create().startCommand(0, 1);
        assertEquals(1, JobRunner.runPending(CheckInJobService.class));

        JsonArray checkins = ServerStub.awaitEvents("checkin", machine, 2, 10_000);
        assertEquals("true", checkins.get(1).getAsJsonObject().getAsJsonObject("data").get("force_update").getAsString());
        assertEquals("7", prefs.getString(app.getString(R.string.pcc_org_id_pref), null));
        assertEquals("9", prefs.getString(app.getString(R.string.pcc_network_id_pref), null));
        assertEquals("ann", prefs.getString(app.getString(R.string.pcc_user_username_pref), null));
        assertEquals("ann@lab.test", prefs.getString(app.getString(R.string.pcc_user_email_pref), null));
        assertEquals("Ann Lee", prefs.getString(app.getString(R.string.pcc_user_full_name_pref), null));
        realm.refresh();
        assertEquals("com.example.notes", realm.where(AppEntitlementModel.class).equalTo("pccIosManagedAppId", "42").findFirst().getAppIdentifier());
        realm.close();
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        assertTrue(dpm.isApplicationHidden(admin, "com.example.games"));
        assertFalse(dpm.isApplicationHidden(admin, "com.example.notes"));
        assertEquals(List.of("com.renmetro.sm.CHECKIN_STARTED", "com.renmetro.sm.CHECKIN_SUCCEEDED",
                "com.renmetro.sm.CHECKIN_STARTED", "com.renmetro.sm.CHECKIN_SUCCEEDED"), broadcasts().subList(broadcasts().size() - 4, broadcasts().size()));
    }

    @Test
    public void pushAndTheScheduleCheckIn() throws Exception {
        String machine = enroll("123-456-7893", "");

        Robolectric.buildService(SMFCMListeningService.class, new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("ping", "1"))
                .create().startCommand(0, 1);
        assertEquals(1, JobRunner.runPending(CheckInJobService.class));
        assertEquals("false", ServerStub.awaitEvents("checkin", machine, 2, 10_000).get(1).getAsJsonObject().getAsJsonObject("data").get("force_update").getAsString());

        JobInfo periodic = app.getSystemService(JobScheduler.class).getPendingJob(200);
        assertTrue(periodic.isPeriodic());
        CheckInJobService service = Robolectric.setupService(CheckInJobService.class);
        service.onStartJob(new JobParameters(null, null, periodic.getId(), periodic.getExtras(), null, null, 0, false, false, false, null, null, null));
        assertEquals("false", ServerStub.awaitEvents("checkin", machine, 3, 10_000).get(2).getAsJsonObject().getAsJsonObject("data").get("force_update").getAsString());
        for (int i = 0; i < 500 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(20);
        }
        assertEquals("com.renmetro.sm.CHECKIN_SUCCEEDED", broadcasts().get(broadcasts().size() - 1));
    }

    @Test
    public void serverThatNoLongerKnowsTheMachineUnenrollsTheAgent() throws Exception {
        String machine = enroll("123-456-7894", "");
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(200));
        ServerStub.updateMachine(machine, "{\"enrolled\":false}");

        CheckInJobService.enqueueCheckInNow(app, true);
        assertEquals(1, JobRunner.runPending(CheckInJobService.class));

        assertTrue(SMPrefs.INSTANCE.getPccIsServerUnenrolled());
        assertNull(app.getSystemService(JobScheduler.class).getPendingJob(200));
        assertEquals("com.renmetro.sm.CHECKIN_FAILED", broadcasts().get(broadcasts().size() - 1));
    }
}
