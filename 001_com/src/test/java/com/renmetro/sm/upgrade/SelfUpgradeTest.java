package com.renmetro.sm.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.renmetro.sm.AndroidSMService;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.backpack.BackpackDownloadTest;
import com.renmetro.sm.backpack.BackpackIntent;
import com.renmetro.sm.backpack.BackpackService;
import com.renmetro.sm.models.Profile;
import com.renmetro.stub.server.ServerStub;

import io.realm.Realm;

import java.io.File;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A backpack APK marked as the agent's upgrade is downloaded as its profile is applied; signed like the
 * running agent, it brings up the update dialog over MainActivity, whose button hands the APK to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfUpgradeTest {
    @Test
    public void upgradeApkShowsTheUpdateDialog() throws Exception {
        new BackpackDownloadTest().forgetFileProviderRoots();
        ServerStub.start();
        Application app = RuntimeEnvironment.getApplication();
        String url = ServerStub.addFile("agent.apk", new byte[] {'P', 'K', 3, 4}, "application/vnd.android.package-archive");
        // What the package parser reads from the downloaded archive: this agent, a newer version, the same signer
        Signature signer = new Signature(new byte[] {1, 2, 3});
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.versionName = "9.9";
        archive.signatures = new Signature[] {signer};
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = app.getPackageName();
        File apk = new File(app.getExternalFilesDir(BackpackService.BACKPACK_DIR), "apps/upgrade-1.apk");
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {signer};
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));

        Robolectric.setupService(AndroidSMService.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Realm realm = Realm.getDefaultInstance();
        Profile.createOrUpdateFromJson(realm, new JSONObject("{\"PayloadUUID\":\"profile-6\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\","
                + "\"PayloadVersion\":1,\"version\":1,\"payloads\":{\"document\":{\"PayloadUUID\":\"upgrade-1\",\"PayloadIdentifier\":"
                + "\"com.renmetro.sm.document\",\"PayloadType\":\"com.renmetro.sm.document\",\"PayloadDisplayName\":\"Agent\",\"PayloadVersion\":1,"
                + "\"document_url\":\"" + url + "\",\"destination_path\":\"apps/\",\"auto_download\":true,\"is_upgrade\":true}}}"), app);
        Profile.applyAll(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent refresh;
        do {
            refresh = shadowOf(app).getNextStartedService();
        } while (!BackpackIntent.ACTION_REFRESH_DOCUMENT.equals(refresh.getAction()));
        Robolectric.buildService(BackpackService.class, refresh).create().startCommand(0, 1);
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("New version: 9.9"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("content://com.renmetro.sm.provider/backpack/apps/upgrade-1.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        realm.close();
    }
}
