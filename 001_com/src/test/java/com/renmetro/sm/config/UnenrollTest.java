package com.renmetro.sm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.job.JobScheduler;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.DeviceManagerHandles;
import com.renmetro.sm.EnrolledAgent;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.enrollment.EnrollmentJobService;
import com.renmetro.sm.models.Profile;
import com.renmetro.sm.models.realm.ManagedApplicationModel;
import com.renmetro.sm.models.realm.ProfileModel;
import com.renmetro.sm.util.SMPrefs;
import com.renmetro.stub.server.ServerStub;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Unenroll from the config page of an enrolled device owner: after the confirmation the server is
 * told, the enrollment is forgotten, check-ins stop, profiles are removed, the device is wiped and
 * the admin removed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnenrollTest {
    @Before
    @After
    public void forgetDeviceManagerHandles() throws Exception {
        DeviceManagerHandles.forget();
    }

    @Test
    public void unenrollButtonTellsServerAndRemovesEverything() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(app, DeviceAdmin.class);
        shadowOf(dpm).setDeviceOwner(admin);
        String machine = EnrolledAgent.enroll("123-456-7900");
        Realm realm = Realm.getDefaultInstance();
        Profile.createOrUpdateFromJson(realm, new JSONObject("{\"PayloadUUID\":\"p-1\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\","
                + "\"PayloadDisplayName\":\"Office\",\"payloads\":{}}"), app);

        unenrollFromConfigPage();

        assertEquals(1, ServerStub.awaitEvents("unenroll", machine, 1, 1000).size());
        assertFalse(ServerStub.machine(machine).get("enrolled").getAsBoolean());
        assertFalse(SMPrefs.INSTANCE.getPccIsEnrolled());
        assertTrue(app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .noneMatch(j -> j.getService().getClassName().endsWith("CheckInJobService")));
        realm.refresh();
        assertEquals(0, realm.where(ProfileModel.class).findAll().size());
        realm.close();
        assertEquals(1, shadowOf(dpm).getWipeCalledTimes());
        assertFalse(dpm.isAdminActive(admin));
    }

    @Test
    public void unenrollRemovesEveryStoredProfileAndManagedApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setDeviceOwner(new ComponentName(app, DeviceAdmin.class));
        EnrolledAgent.enroll("123-456-7900");
        Realm realm = Realm.getDefaultInstance();
        for (String uuid : new String[] {"p-1", "p-2"}) {
            Profile.createOrUpdateFromJson(realm, new JSONObject("{\"PayloadUUID\":\"" + uuid + "\","
                    + "\"PayloadIdentifier\":\"com.renmetro.sm.profile\",\"PayloadDisplayName\":\"Office\",\"payloads\":{}}"), app);
        }
        realm.executeTransaction(r -> {
            r.createObject(ManagedApplicationModel.class, "com.example.notes").setId("71");
            r.createObject(ManagedApplicationModel.class, "com.example.mail").setId("72");
        });

        unenrollFromConfigPage();

        realm.refresh();
        assertEquals(0, realm.where(ProfileModel.class).findAll().size());
        assertEquals(0, realm.where(ManagedApplicationModel.class).findAll().size());
        realm.close();
    }

    /** Opens the config page, taps unenroll, confirms, and runs the unenrollment job. */
    private static void unenrollFromConfigPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, MainActivity.RenmetroFragment.CONFIG.ordinal(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.unenroll_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
    }
}
