package com.renmetro.sm.enrollment;

import static android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.PersistableBundle;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.DeviceManagerHandles;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.ProvisioningSuccessActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.activity.LaunchActivity;
import com.renmetro.sm.work.AndroidForWorkUtils;
import com.renmetro.stub.server.ServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On a device that can hold a work profile the agent asks Android to provision one (or, from the
 * setup wizard, the whole device); once Android made it profile or device owner, the post-provision
 * setup runs and hands on to LaunchActivity with the admin extras it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningTest {
    private static final String EXTRA = "com.renmetro.sm.enrollment.EnrollmentService.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
    private final ComponentName admin = new ComponentName(app, DeviceAdmin.class);

    @Before
    @After
    public void forgetDeviceManagerHandles() throws Exception {
        DeviceManagerHandles.forget();
    }

    @Before
    public void workCapableDevice() {
        PermissionInfo phoneState = new PermissionInfo();
        phoneState.name = Manifest.permission.READ_PHONE_STATE;
        phoneState.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(app.getPackageManager()).addPermissionInfo(phoneState);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
        for (String action : new String[] {DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE, DevicePolicyManager.ACTION_PROVISION_MANAGED_DEVICE}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.android.managedprovisioning";
            info.activityInfo.name = "com.android.managedprovisioning.Handler";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
        }
    }

    @Test
    public void codeOnWorkCapableDeviceProvisionsManagedProfileThenSetsItUp() throws Exception {
        ServerStub.start();
        ServerStub.addNetwork("{\"pcc_code\":\"123-456-7892\",\"pcc_network_name\":\"Lab\"}");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pcc_enrollment_url_pref), ServerStub.enrollmentUrl()).commit();
        Robolectric.buildActivity(LaunchActivity.class).setup(); // the app's start: routes a new device to enrollment
        Intent start = new Intent(app, EnrollmentActivity.class).setAction(EnrollmentActivity.ACTION_SHOW_MANAGED_REQUIREMENTS);
        EnrollmentActivity activity = Robolectric.buildActivity(EnrollmentActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.smEnrollCodePromptField)).setText("123-456-7892");
        activity.findViewById(R.id.smEnrollButton).performClick();
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));

        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE, request.getAction());
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME));
        PersistableBundle extras = request.getParcelableExtra(EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE);
        assertEquals(ServerStub.baseUrl() + "android/register_android/", extras.getString(EXTRA + "EXTRA_ENROLLMENT_URL"));
        assertEquals("123-456-7892", extras.getString(EXTRA + "EXTRA_PCC_CODE"));

        // Android reports the profile made; once it answers, the parent offers its uninstall and starts the profile's auto enrollment.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        ResolveInfo forwarder = new ResolveInfo();
        forwarder.activityInfo = new ActivityInfo();
        forwarder.activityInfo.packageName = "android";
        forwarder.activityInfo.name = "com.android.internal.app.IntentForwarderActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(app.getString(R.string.action_parent_to_profile)), forwarder);
        Thread.sleep(300); // the screen polls every 100 ms
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.smUninstallButton));
        Intent toProfile = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getString(R.string.action_parent_to_profile), toProfile.getAction());
        assertTrue(toProfile.getBooleanExtra(LaunchActivity.EXTRA_SHOULD_START_AUTO_ENROLL, false));

        // Android made the agent owner of the new profile and tells its admin receiver.
        shadowOf(dpm).setProfileOwner(admin);
        new DeviceAdmin().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_PROFILE_PROVISIONING_COMPLETE)
                .setComponent(admin).putExtra(EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, extras));

        assertEquals(DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED,
                dpm.getPermissionGrantState(admin, app.getPackageName(), Manifest.permission.READ_PHONE_STATE));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(LaunchActivity.EXTRA_SHOULD_START_AUTO_ENROLL, false));
    }

    @Test
    public void setupWizardAccountProvisionsDeviceOwnerThenSetsItUp() {
        Intent added = new Intent().putExtra("account", new Account("user@example.org", "com.google"))
                .putExtra(AndroidForWorkUtils.EXTRA_IS_SETUP_WIZARD, true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, added).setup().get();
        Intent request = shadowOf(launch).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_PROVISION_MANAGED_DEVICE, request.getAction());
        PersistableBundle extras = request.getParcelableExtra(EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE);
        assertEquals("user@example.org", extras.getString(EXTRA + "EXTRA_GOOGLE_ACCOUNT_NAME"));

        // Android made the agent device owner and starts its PROVISIONING_SUCCESSFUL activity.
        shadowOf(dpm).setDeviceOwner(admin);
        Robolectric.buildActivity(ProvisioningSuccessActivity.class,
                new Intent(DevicePolicyManager.ACTION_PROVISIONING_SUCCESSFUL).putExtra(EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, extras)).setup();

        assertTrue(dpm.getApplicationRestrictions(admin, "com.google.android.gms").getBoolean("disableFactoryResetProtectionAdmin"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(LaunchActivity.EXTRA_SHOULD_ATTEMPT_TO_ENROLL, false));
    }
}
