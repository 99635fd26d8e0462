package com.renmetro.sm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.PersistableBundle;

import org.robolectric.RuntimeEnvironment;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.enrollment.EnrollmentActivity;
import com.renmetro.sm.enrollment.EnrollmentJobService;
import com.renmetro.sm.enrollment.auto.AutoEnrollmentActivity;
import com.renmetro.sm.util.SMPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LaunchActivity sends each device state to its screen, as SMAFWUtil reads the state. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ComponentName admin = new ComponentName(app, DeviceAdmin.class);

    private Intent launch(Intent intent) {
        Activity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private void supportWork() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
        resolve(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE, "com.android.managedprovisioning");
    }

    private void resolve(String action, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Handler";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    private DevicePolicyManager dpm() {
        return (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    private static void assertScreen(Class<?> screen, String action, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(action, started.getAction());
    }

    @Test
    public void personalDeviceNotEnrolledGetsStarted() {
        assertScreen(EnrollmentActivity.class, EnrollmentActivity.ACTION_SHOW_GET_START, launch(new Intent()));
    }

    @Test
    public void enrolledDeviceShowsMainScreen() {
        SMPrefs.INSTANCE.setPccIsEnrolled(true);
        assertScreen(MainActivity.class, null, launch(new Intent()));
    }

    @Test
    public void deepLinkWithCodeAsksForRequirements() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/enroll?enrollment_code=123-456-7890"));
        assertScreen(EnrollmentActivity.class, EnrollmentActivity.ACTION_SHOW_MANAGED_REQUIREMENTS, launch(link));
    }

    @Test
    public void addedAccountOnWorkDeviceProvisionsManagedProfile() {
        supportWork();
        Intent added = new Intent().putExtra("account", new Account("user@127.0.0.1", "com.google"));
        assertEquals(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE, launch(added).getAction());
    }

    @Test
    public void profileAppPresentOffersUninstall() {
        supportWork();
        resolve(app.getString(R.string.action_parent_to_profile), "android");
        assertScreen(EnrollmentActivity.class, EnrollmentActivity.ACTION_SHOW_MANAGED_UNINSTALL, launch(new Intent()));
    }

    @Test
    public void deviceOwnerNotEnrolledStartsOrAttemptsOrAutoEnrolls() {
        supportWork();
        shadowOf(dpm()).setDeviceOwner(admin);
        assertScreen(EnrollmentActivity.class, EnrollmentActivity.ACTION_SHOW_GET_START, launch(new Intent()));
        Intent attempt = new Intent().putExtra(LaunchActivity.EXTRA_SHOULD_ATTEMPT_TO_ENROLL, true);
        assertScreen(EnrollmentActivity.class, EnrollmentActivity.ACTION_SHOW_MANAGED_REQUIREMENTS, launch(attempt));
        PersistableBundle adminExtras = new PersistableBundle();
        adminExtras.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT_NAME", "user@127.0.0.1");
        attempt.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, adminExtras);
        assertScreen(AutoEnrollmentActivity.class, null, launch(attempt));
    }

    @Test
    public void profileOwnerNotEnrolledContinuesOrStartsAutoEnrollment() {
        supportWork();
        shadowOf(dpm()).setProfileOwner(admin);
        Intent start = new Intent().putExtra(LaunchActivity.EXTRA_SHOULD_START_AUTO_ENROLL, true);
        assertScreen(AutoEnrollmentActivity.class, null, launch(start));
        EnrollmentJobService.scheduleEnrollManagedDeviceJob(app, "https://127.0.0.1/", "123-456-7890", null, null, false);
        assertScreen(AutoEnrollmentActivity.class, AutoEnrollmentActivity.ACTION_DO_NOTHING, launch(new Intent()));
    }
}
