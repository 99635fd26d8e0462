package com.renmetro.sm.managedapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Looper;
import android.widget.ListView;

import com.renmetro.sm.CommandProcessorService;
import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.stub.server.ServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * InstallApplication with a custom APK URL: the install job fetches the APK from the server and commits it to
 * PackageInstaller (which reports success at once here); MainActivity's receiver posts the install notification,
 * and a failed download is told on the managed apps page.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagedAppsInstallJobTest {
    @Test
    public void installJobDownloadsCommitsAndNotifies() throws Exception {
        ServerStub.start();
        Application app = RuntimeEnvironment.getApplication();
        String url = ServerStub.addFile("custom.apk", new byte[] {1, 2, 3, 4}, "application/vnd.android.package-archive");
        ComponentName admin = new DeviceAdmin().getWho(app);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setDeviceOwner(admin);
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        Robolectric.setupService(CommandProcessorService.class)
                .executeInstallApplicationCommand(url, "com.example.custom", "{\"id\":\"8\",\"app_label\":\"Custom App\"}");

        assertEquals(1, JobRunner.runPending(ManagedAppsInstallJobService.class));
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionInfo session = installer.getAllSessions().get(0);
        assertEquals("com.example.custom", session.getAppPackageName());
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertTrue(shadowOf(shown).getContentText().toString().contains("Custom App"));
    }

    @Test
    public void failedDownloadIsToldOnTheManagedAppsPage() throws Exception {
        ServerStub.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setDeviceOwner(new DeviceAdmin().getWho(app));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ListView drawer = main.findViewById(R.id.left_drawer);
        int page = MainActivity.RenmetroFragment.MANAGED_APPS.ordinal();
        drawer.performItemClick(null, page, page);
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.setupService(CommandProcessorService.class)
                .executeInstallApplicationCommand(ServerStub.baseUrl() + "files/missing.apk", "com.example.gone", "{\"id\":\"9\",\"app_label\":\"Gone\"}");

        JobRunner.runPending(ManagedAppsInstallJobService.class);
        assertEquals(ManagedAppsInstallJobService.ErrorMessages.FAILED_TO_DOWNLOAD_CUSTOM_APP, ShadowToast.getTextOfLatestToast());
    }
}
