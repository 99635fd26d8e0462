package com.renmetro.sm.enrollment;

import static android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.PersistableBundle;

import java.time.Duration;

import androidx.preference.PreferenceManager;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.DeviceManagerHandles;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.activity.LaunchActivity;
import com.renmetro.sm.enrollment.auto.AutoEnrollmentActivity;
import com.renmetro.sm.util.SMPrefs;
import com.renmetro.stub.server.ServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * AutoEnrollmentActivity, started after provisioning with the admin extras, enrolls the new owner
 * with the server: an account through the queue and poll calls, an enrollment URL and code at once,
 * and (device owner) a pairing code through the requirements.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoEnrollmentTest {
    private static final String EXTRA = "com.renmetro.sm.enrollment.EnrollmentService.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName admin = new ComponentName(app, DeviceAdmin.class);

    @Before
    @After
    public void forgetDeviceManagerHandles() throws Exception {
        DeviceManagerHandles.forget();
    }

    @Before
    public void server() throws Exception {
        ServerStub.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pcc_enrollment_url_pref), ServerStub.enrollmentUrl()).commit();
    }

    @After
    public void forgetServerState() throws Exception {
        ServerStub.admin("POST", "/admin/reset", null); // the AFW jobs and events stay with this test
    }

    private AutoEnrollmentActivity start(String... extras) {
        PersistableBundle bundle = new PersistableBundle();
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(EXTRA + extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(AutoEnrollmentActivity.class,
                new Intent(app, AutoEnrollmentActivity.class).putExtra(EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, bundle)).setup().get();
    }

    /** Runs the enrollment jobs as they are scheduled, the main clock moving on for the poll's retries (the calls answer on other threads). */
    private void runEnrollmentJobs() throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!SMPrefs.INSTANCE.getPccIsEnrolled() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            JobRunner.runPending(EnrollmentJobService.class);
            Thread.sleep(20);
        }
    }

    private void assertEnrolledThenMain(AutoEnrollmentActivity activity) throws Exception {
        runEnrollmentJobs();
        String machine = PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.pcc_machine_id_pref), null);
        assertTrue(ServerStub.machine(machine).get("enrolled").getAsBoolean());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountIsQueuedPolledThenEnrolled() throws Exception {
        ServerStub.addNetwork("{\"pcc_code\":\"123-456-7894\",\"pcc_network_name\":\"Lab\"}");
        ServerStub.admin("POST", "/admin/afw", "{\"domain\":\"example.org\",\"pcc_code\":\"123-456-7894\",\"pending\":1}");
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setProfileOwner(admin);
        int earlier = ServerStub.awaitEvents("afw_status", null, 0, 0).size();
        AutoEnrollmentActivity activity = start("EXTRA_GOOGLE_ACCOUNT_NAME", "user@example.org", "EXTRA_GOOGLE_AUTH_TOKEN", "google-token");
        assertEnrolledThenMain(activity);
        assertEquals(earlier + 2, ServerStub.awaitEvents("afw_status", null, earlier + 2, 1000).size());
    }

    @Test
    public void enrollmentUrlAndCodeEnrollAtOnce() throws Exception {
        ServerStub.addNetwork("{\"pcc_code\":\"123-456-7895\",\"pcc_network_name\":\"Lab\"}");
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setProfileOwner(admin);
        assertEnrolledThenMain(start("EXTRA_ENROLLMENT_URL", ServerStub.baseUrl() + "android/register_android/", "EXTRA_PCC_CODE", "123-456-7895"));
    }

    @Test
    public void deviceOwnerPairingCodeGathersRequirementsThenEnrolls() throws Exception {
        ServerStub.addNetwork("{\"pcc_code\":\"123-456-7896\",\"pcc_network_name\":\"Lab\"}");
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setDeviceOwner(admin);
        assertEnrolledThenMain(start("EXTRA_ENROLLMENT_URL", "123-456-7896"));
    }

    @Test
    public void extrasWithoutTheAdminBundleGoToTheMainActivity() throws Exception {
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setProfileOwner(admin);
        ActivityController<AutoEnrollmentActivity> controller = Robolectric.buildActivity(AutoEnrollmentActivity.class,
                new Intent(app, AutoEnrollmentActivity.class).putExtra(LaunchActivity.EXTRA_SHOULD_START_AUTO_ENROLL, true)).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy(); // as Android does with a finishing activity
    }
}
