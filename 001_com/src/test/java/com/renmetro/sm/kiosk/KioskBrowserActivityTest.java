package com.renmetro.sm.kiosk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetro.sm.AndroidSMService;
import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.checkin.CheckInJobService;
import com.renmetro.sm.managedapp.ManagedAppsInstallJobService;
import com.renmetro.sm.models.Profile;
import com.renmetro.sm.models.realm.ManagedApplicationModel;
import com.renmetro.sm.util.SMPrefs;
import com.renmetro.stub.server.ServerStub;

import io.realm.Realm;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A multi-app kiosk payload, applied by the agent as device owner, starts the kiosk browser: lock
 * task on with the installed allowed apps, one row per app, a launch of the installed one, a
 * download job for the missing private one, refresh asks for a check-in, and six long presses on
 * the banner with the passcode go back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KioskBrowserActivityTest {
    private static final String STORE = "com.example.store";
    private static final String PRIVATE = "com.example.private";

    private final Application app = RuntimeEnvironment.getApplication();
    private final DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
    private final ComponentName admin = DeviceAdmin.getComponentName(app);

    private Intent applyKiosk(String privateUrl) throws Exception {
        return applyKiosk(privateUrl, STORE);
    }

    /**
     * Applies, as device owner, a kiosk of an installed store app, managed under the given package
     * name (corrected to the store app's when it differs), and the private app at the URL; returns
     * the start of the browser.
     */
    private Intent applyKiosk(String privateUrl, String managedPackageName) throws Exception {
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(dpm).setDeviceOwner(admin);
        installLaunchableApp(app, STORE, "Store App");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            ManagedApplicationModel managed = r.createObject(ManagedApplicationModel.class, managedPackageName);
            managed.setName("Store App");
            if (!STORE.equals(managedPackageName)) {
                managed.setCorrectPackageName(STORE);
            }
        });

        JSONObject kiosk = new JSONObject().put("PayloadUUID", "kiosk-1")
                .put("PayloadIdentifier", "com.renmetro.sm.android.multi_kiosk").put("unlockPasscode", "1234")
                .put("systemUpdatePolicy", "automatic").put("safeBoot", "allow")
                .put("playStorePackages", new JSONArray().put(STORE).toString())
                .put("privateApkUrls", new JSONArray().put(new JSONObject().put("url", privateUrl)
                        .put("packageName", PRIVATE).put("name", "Private App")).toString());
        JSONObject profile = new JSONObject("{\"PayloadUUID\":\"profile-1\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\","
                + "\"PayloadVersion\":1,\"version\":1}").put("payloads", new JSONObject().put("multiKiosk", kiosk));
        Profile.pruneDeletedProfilesAndPayloads(Collections.singletonList(Profile.createOrUpdateFromJson(realm, profile, app)), app);
        Profile.applyAll(app);
        realm.close();
        return shadowOf(app).getNextStartedActivity();
    }

    private static RecyclerView laidOutList(KioskBrowserActivity browser) {
        RecyclerView list = browser.findViewById(R.id.rv_apps_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void kioskShowsLaunchesDownloadsChecksInAndUnlocks() throws Exception {
        String privateUrl = ServerStub.start() + "files/private.apk";
        Intent started = applyKiosk(privateUrl);
        assertEquals(KioskBrowserActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<KioskBrowserActivity> controller = Robolectric.buildActivity(KioskBrowserActivity.class, started).setup();
        KioskBrowserActivity browser = controller.get();
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, app.getSystemService(ActivityManager.class).getLockTaskModeState());
        assertArrayEquals(new String[] {STORE, app.getPackageName()}, dpm.getLockTaskPackages(admin));

        RecyclerView list = laidOutList(browser);
        assertEquals(2, list.getChildCount());
        assertEquals("Store App", ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals(PRIVATE, ((TextView) list.getChildAt(1).findViewById(R.id.tv_app_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.ib_launch_app).performClick();
        assertEquals(STORE, shadowOf(browser).getNextStartedActivity().getComponent().getPackageName());
        list.getChildAt(1).findViewById(R.id.ib_launch_app).performClick();
        assertEquals(app.getString(R.string.kiosk_app_download_progress), ShadowToast.getTextOfLatestToast());
        JobInfo download = app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .filter(j -> j.getService().getClassName().equals(ManagedAppsInstallJobService.class.getName())).findFirst().get();
        assertEquals(privateUrl, download.getExtras().getString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_URL"));

        shadowOf(browser).clickMenuItem(R.id.refresh_item);
        Intent checkIn = shadowOf(browser).getNextStartedService();
        Robolectric.buildService(AndroidSMService.class, checkIn).create().startCommand(0, 1);
        assertTrue(app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .anyMatch(j -> j.getService().getClassName().equals(CheckInJobService.class.getName())));

        for (int i = 0; i < 6; i++) {
            browser.findViewById(R.id.iv_banner).performLongClick();
        }
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText("1234");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(browser.isFinishing());
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, app.getSystemService(ActivityManager.class).getLockTaskModeState());
        assertEquals(0, dpm.getLockTaskPackages(admin).length);
        controller.pause().stop().destroy();
    }

    @Test
    public void missingPrivateAppIsDownloadedInstalledAndListed() throws Exception {
        ServerStub.start();
        String url = ServerStub.addFile("private.apk", new byte[] {'P', 'K', 3, 4}, "application/vnd.android.package-archive");
        ActivityController<KioskBrowserActivity> controller = Robolectric.buildActivity(KioskBrowserActivity.class, applyKiosk(url)).setup();

        assertEquals(1, JobRunner.runPending(ManagedAppsInstallJobService.class));
        // The download went into an install session; Android's installer answers on the session's intent.
        Intent completed = shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getAction().equals(
                "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CUSTOM_APP_INSTALL_COMPLETED")).findFirst().get();
        installLaunchableApp(app, PRIVATE, "Private App");
        app.sendBroadcast(new Intent(completed).putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, PRIVATE));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Private App", ((TextView) laidOutList(controller.get()).getChildAt(1).findViewById(R.id.tv_app_name)).getText().toString());
        assertArrayEquals(new String[] {STORE, PRIVATE, app.getPackageName()}, dpm.getLockTaskPackages(admin));
        controller.pause().stop().destroy();
    }

    @Test
    public void storeAppKnownByItsCorrectedNameIsAllowedWhilePinned() throws Exception {
        ServerStub.start();
        Intent started = applyKiosk(ServerStub.baseUrl() + "files/private.apk", "com.example.Store");
        ActivityController<KioskBrowserActivity> controller = Robolectric.buildActivity(KioskBrowserActivity.class, started).setup();

        assertEquals("Store App", ((TextView) laidOutList(controller.get()).getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        assertArrayEquals(new String[] {STORE, app.getPackageName()}, dpm.getLockTaskPackages(admin));
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutAKioskPayloadTheBrowserLeavesWithoutTakingHomeOrPinning() {
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(dpm).setDeviceOwner(admin);
        ActivityController<KioskBrowserActivity> controller = Robolectric.buildActivity(KioskBrowserActivity.class).create();

        assertTrue(controller.get().isFinishing());
        assertFalse(SMPrefs.INSTANCE.isKioskLaunched());
        assertEquals(0, dpm.getLockTaskPackages(admin).length);
        controller.destroy();
    }

    static void installLaunchableApp(Application app, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label; // Robolectric's getApplicationLabel
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable());
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }
}
