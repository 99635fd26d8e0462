package com.renmetro.sm.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.app.admin.SystemUpdatePolicy;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.UserManager;

import com.renmetro.sm.kiosk.KioskBrowserActivity;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.kiosk.KioskMode;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Device-owner payloads stored with Profile.createOrUpdateFromJson and applied with applyAll set
 * what DevicePolicyManager keeps for the agent; pruning the profile undoes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeepingDevicePolicyManager.class)
public class ProfileOwnerPoliciesTest {
    private Application app;
    private DevicePolicyManager dpm;
    private ComponentName admin;
    private UserManager users;

    @Before
    public void makeAgentDeviceOwner() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dpm = app.getSystemService(DevicePolicyManager.class);
        users = app.getSystemService(UserManager.class);
        admin = Payloads.makeAgentAdmin(app, true);
    }

    private void apply(String key, String identifier, String fields) throws Exception {
        Payloads.apply(app, key, identifier, fields);
    }

    private void prune() {
        Payloads.prune(app);
    }

    @Test
    public void deviceOwnerPayloadSetsAndClearsUserRestrictions() throws Exception {
        apply("deviceOwner", "android.device_owner",
                "{\"disableScreenCapture\":true,\"disableVolumeAdjust\":true,\"disableModifyAccounts\":true,\"disallowBluetooth\":true}");

        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME));
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_ADD_USER));
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_CONFIG_BLUETOOTH));
        assertFalse(users.hasUserRestriction(UserManager.DISALLOW_SMS));
        assertTrue(dpm.getScreenCaptureDisabled(admin));

        prune();

        assertFalse(users.hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME));
        assertFalse(users.hasUserRestriction(UserManager.DISALLOW_CONFIG_BLUETOOTH));
        assertFalse(dpm.getScreenCaptureDisabled(admin));
    }

    @Test
    public void alwaysOnVpnPayloadSetsAndClearsTheVpnApp() throws Exception {
        apply("alwaysOnVpn", "android_always_on_vpn", "{\"AlwaysOnVpnPackage\":\"com.example.vpn\",\"Lockdown\":true,"
                + "\"ExemptedPackages\":\"[\\\"com.example.notes\\\"]\"}");

        assertEquals("com.example.vpn", dpm.getAlwaysOnVpnPackage(admin));
        assertTrue(dpm.isAlwaysOnVpnLockdownEnabled(admin));

        prune();

        assertEquals(null, dpm.getAlwaysOnVpnPackage(admin));
    }

    @Test
    public void crossProfilePayloadOfTheWorkProfileAddsAndRemovesWidgetProviders() throws Exception {
        shadowOf(dpm).setProfileOwner(admin);
        apply("crossProfile", "android.cross_profile", "{\"WidgetProviderPackages\":[\"com.example.clock\",\"com.example.notes\"]}");

        assertEquals(Arrays.asList("com.example.clock", "com.example.notes"), dpm.getCrossProfileWidgetProviders(admin));

        prune();

        assertTrue(dpm.getCrossProfileWidgetProviders(admin).isEmpty());
    }

    @Test
    public void systemAppsPayloadHidesTheBlacklistedAppAndShowsItAgainOnRemoval() throws Exception {
        installSystemApp("com.example.maps");
        installSystemApp("com.example.notes");
        apply("systemApps", "android.system_apps",
                "{\"listType\":\"blacklist\",\"blacklistedApps\":[\"com.example.maps\"],\"whitelistedApps\":[]}");

        assertTrue(dpm.isApplicationHidden(admin, "com.example.maps"));
        assertFalse(dpm.isApplicationHidden(admin, "com.example.notes"));

        prune();

        assertFalse(dpm.isApplicationHidden(admin, "com.example.maps"));
        assertFalse(dpm.isApplicationHidden(admin, "com.example.notes"));
    }

    private void installSystemApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void permissionsPayloadSetsAndResetsTheGrantState() throws Exception {
        apply("permissions", "android.permissions", "{\"appPackageName\":\"com.example.scanner\","
                + "\"permissions\":{\"android.permission.CAMERA\":\"deny\",\"android.permission.RECORD_AUDIO\":\"allow\"}}");

        assertEquals(DevicePolicyManager.PERMISSION_GRANT_STATE_DENIED,
                dpm.getPermissionGrantState(admin, "com.example.scanner", "android.permission.CAMERA"));
        assertEquals(DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED,
                dpm.getPermissionGrantState(admin, "com.example.scanner", "android.permission.RECORD_AUDIO"));

        prune();

        assertEquals(DevicePolicyManager.PERMISSION_GRANT_STATE_DEFAULT,
                dpm.getPermissionGrantState(admin, "com.example.scanner", "android.permission.CAMERA"));
    }

    @Test
    public void knoxRestrictionsPayloadDisablesAndEnablesTheCameraWhileTheUnlicensedKnoxPartStaysOff() throws Exception {
        int installationMode = EnterpriseDeviceManager.getInstance(app).getApplicationPolicy().getApplicationInstallationMode();
        apply("deviceRestrictions", "restrictions", "{\"allowCamera\":false,\"allowAppInstallation\":false}");

        assertTrue(dpm.getCameraDisabled(admin));
        assertEquals(installationMode, EnterpriseDeviceManager.getInstance(app).getApplicationPolicy().getApplicationInstallationMode());

        prune();

        assertFalse(dpm.getCameraDisabled(admin));
    }

    @Test
    public void knoxSettingsPayloadFillsAndEmptiesTheKnoxAppLists() throws Exception {
        shadowOf(app).grantPermissions("android.permission.sec.MDM_APP_MGMT");
        apply("knox", "samsung.knox", "{\"package_name_whitelist\":\"[\\\"com.example.notes\\\"]\","
                + "\"package_name_blacklist\":\"[\\\"com.example.game\\\"]\",\"app_permission_blacklist\":\"[\\\"android.permission.CAMERA\\\"]\"}");
        ApplicationPolicy apps = EnterpriseDeviceManager.getInstance(app).getApplicationPolicy();

        assertEquals(Arrays.asList("com.example.game"), apps.getAppPackageNamesAllBlackLists().get(0).entries);
        assertEquals(Arrays.asList("com.example.notes"), apps.getAppPackageNamesAllWhiteLists().get(0).entries);
        assertArrayEquals(new String[] {"android.permission.CAMERA"}, apps.getAppPermissionsBlackList());

        prune();

        assertTrue(apps.getAppPackageNamesAllBlackLists().get(0).entries.isEmpty());
        assertEquals(0, apps.getAppPermissionsBlackList().length);
    }

    @Test
    public void multiKioskPayloadStartsTheKioskWithItsUpdateAndSafeBootPolicyAndRemovalResetsThem() throws Exception {
        apply("multiKiosk", "android.multi_kiosk", "{\"systemUpdatePolicy\":\"windowed\",\"startTime\":120,\"endTime\":240,"
                + "\"safeBoot\":\"disable\",\"playStorePackages\":\"[\\\"com.example.notes\\\"]\"}");

        assertEquals(SystemUpdatePolicy.TYPE_INSTALL_WINDOWED, dpm.getSystemUpdatePolicy().getPolicyType());
        assertEquals(120, dpm.getSystemUpdatePolicy().getInstallWindowStart());
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_SAFE_BOOT));
        assertEquals(KioskBrowserActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        prune();

        assertEquals(SystemUpdatePolicy.TYPE_INSTALL_AUTOMATIC, dpm.getSystemUpdatePolicy().getPolicyType());
        assertFalse(users.hasUserRestriction(UserManager.DISALLOW_SAFE_BOOT));
        assertArrayEquals(new String[] {"com.renmetro.sm"}, dpm.getLockTaskPackages(admin));
    }

    @Test
    public void appLockPayloadInstallsTheKioskLauncherFromTheAgentsAssetsAndRemovalUninstallsIt() throws Exception {
        shadowOf(app).grantPermissions("android.permission.sec.MDM_APP_MGMT");
        apply("appLock", "applock.android", "{}");

        assertTrue(SamsungDeviceManager.isKioskLauncherInstalled(app));
        assertEquals("com.renmetro.kiosk", app.getPackageManager()
                .getPackageArchiveInfo(SamsungDeviceManager.getInstallableKioskApkFilePath(app), 0).packageName);
        assertEquals("com.renmetro.kiosk", kioskPackage());

        prune();

        assertFalse(SamsungDeviceManager.isKioskLauncherInstalled(app));
        assertEquals(null, kioskPackage());
    }

    /** The kiosk app Knox keeps, as the Knox stand-in holds it. */
    private Object kioskPackage() throws Exception {
        Field field = KioskMode.class.getDeclaredField("mKioskPackage");
        field.setAccessible(true);
        return field.get(EnterpriseDeviceManager.getInstance(app).getKioskMode());
    }
}
