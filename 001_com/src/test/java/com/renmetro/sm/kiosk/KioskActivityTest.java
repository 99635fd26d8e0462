package com.renmetro.sm.kiosk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.models.Kiosk;
import com.renmetro.sm.models.realm.KioskModel;

import io.realm.Realm;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The legacy single-app kiosk: applying a stored kiosk model as device owner turns the HOME alias
 * on and starts KioskActivity, which locks the task; the pause, lock and update actions unlock,
 * relock and reload it, the icon launches the app, and six long presses with the passcode unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class KioskActivityTest {
    private static final String APP = "com.example.kiosk";

    /** Makes the agent device owner, installs the kiosk app and stores a kiosk model for it. */
    private static KioskModel storeKiosk(Application app, Realm realm) {
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = DeviceAdmin.getComponentName(app);
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(dpm).setDeviceOwner(admin);
        KioskBrowserActivityTest.installLaunchableApp(app, APP, "Kiosk App");
        realm.beginTransaction();
        KioskModel model = realm.createObject(KioskModel.class);
        model.setAppMode(Kiosk.APP_MODE_MANAGED);
        model.setBundleId(APP);
        model.setAppName("Kiosk App");
        model.setUnlockPasscode("1234");
        model.setSafeBoot("allow");
        model.setSystemUpdatePolicy("automatic");
        model.setNeedsToBeApplied(true);
        realm.commitTransaction();
        return model;
    }

    @Test
    public void kioskLocksPausesUpdatesLaunchesAndUnlocks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = DeviceAdmin.getComponentName(app);
        ActivityManager am = app.getSystemService(ActivityManager.class);
        Realm realm = Realm.getDefaultInstance();
        KioskModel model = storeKiosk(app, realm);

        new Kiosk(model).apply(app);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(KioskActivity.getLaunchComponentName()));
        assertArrayEquals(new String[] {app.getPackageName(), APP}, dpm.getLockTaskPackages(admin));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KioskActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<KioskActivity> controller = Robolectric.buildActivity(KioskActivity.class, started).setup();
        KioskActivity kiosk = controller.get();
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, am.getLockTaskModeState());
        assertEquals("Application name: Kiosk App", ((TextView) kiosk.findViewById(R.id.tv_app_name_text)).getText().toString());
        assertEquals(View.GONE, kiosk.findViewById(R.id.goHomeButton).getVisibility());
        assertFalse(model.needsToBeApplied());

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(app);
        lbm.sendBroadcastSync(new Intent(KioskActivity.KIOSK_PAUSE_ACTION));
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, am.getLockTaskModeState());
        assertEquals(View.VISIBLE, kiosk.findViewById(R.id.goHomeButton).getVisibility());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(KioskActivity.getLaunchComponentName()));
        lbm.sendBroadcastSync(new Intent(KioskActivity.KIOSK_LOCK_ACTION));
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, am.getLockTaskModeState());
        assertEquals(View.GONE, kiosk.findViewById(R.id.relockButton).getVisibility());

        PackageInfo update = app.getPackageManager().getPackageInfo(APP, 0);
        update.versionName = "2.0";
        shadowOf(app.getPackageManager()).installPackage(update);
        new Kiosk(model).sendUpdate(app, KioskActivity.KIOSK_APPLIED_EXTRA);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Version: 2.0", ((TextView) kiosk.findViewById(R.id.tv_version_text)).getText().toString());

        kiosk.findViewById(R.id.appIconButton).performClick();
        assertEquals(APP, shadowOf(kiosk).getNextStartedActivity().getComponent().getPackageName());

        for (int i = 0; i < 6; i++) {
            kiosk.findViewById(R.id.appIconButton).performLongClick();
        }
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) prompt.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("1234");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, am.getLockTaskModeState());
        kiosk.findViewById(R.id.goHomeButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(kiosk).getNextStartedActivity().getComponent().getClassName());
        assertTrue(kiosk.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(model.needsToBeApplied());
        realm.close();
    }

    @Test
    public void closingWithinFiveSecondsOfRemovalDoesNotCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Realm realm = Realm.getDefaultInstance();
        KioskModel model = storeKiosk(app, realm);
        new Kiosk(model).apply(app);
        ActivityController<KioskActivity> controller =
                Robolectric.buildActivity(KioskActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        // The removal reloads the lock screen 5 s later; the activity is closed before that, with its Realm the last
        // one open on the main thread
        new Kiosk(model).remove(app);
        realm.close();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        try (Realm after = Realm.getDefaultInstance()) {
            assertTrue(after.where(KioskModel.class).findFirst().needsToBeApplied());
        }
    }
}
