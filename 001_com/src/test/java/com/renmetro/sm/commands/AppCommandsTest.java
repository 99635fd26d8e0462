package com.renmetro.sm.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.storage.StorageManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmetro.sm.R;
import com.renmetro.sm.managedapp.ManagedAppsInstallJobService;
import com.renmetro.stub.server.ServerStub;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A store app becomes managed and is listed as such; removing it uninstalls it; a custom app goes to the install job. */
@RunWith(RobolectricTestRunner.class)
public class AppCommandsTest {
    @Test
    public void installListAndRemoveManagedApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        shadowOf(pm).installPackage(notes);
        StorageStats stats = new StorageStats();
        stats.dataBytes = 4096;
        shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(StorageManager.UUID_DEFAULT, notes.packageName,
                Process.myUserHandle(), stats);
        String machine = Agent.enroll();
        Agent.deviceOwner();
        String install = ServerStub.queueCommand(machine, "InstallApplication", "market://details?id=com.example.notes", null,
                "com.example.notes", "{\"id\":\"app-7\",\"app_label\":\"Notes\"}");
        String managed = ServerStub.queueCommand(machine, "ManagedApplicationList");
        String installed = ServerStub.queueCommand(machine, "InstalledApplicationList");

        Map<String, JsonObject> results = Agent.checkIn(machine);

        assertEquals("Success", Agent.status(results, install));
        assertTrue(broadcast(app, "com.renmetro.sm.managedapps.MANAGED_APP_ADDED"));
        JsonObject listed = results.get(managed).getAsJsonArray("managedApplications").get(0).getAsJsonObject();
        assertEquals("com.example.notes", listed.get("Identifier").getAsString());
        assertEquals("Managed", listed.get("Status").getAsString());
        assertEquals("app-7", listed.get("ManagedAppId").getAsString());
        boolean found = false;
        for (JsonElement a : results.get(installed).getAsJsonArray("applications")) {
            found |= "com.example.notes".equals(a.getAsJsonObject().get("Identifier").getAsString())
                    && "app-7".equals(a.getAsJsonObject().get("ManagedAppId").getAsString())
                    && a.getAsJsonObject().get("DynamicSize").getAsLong() == 4096;
        }
        assertTrue(found);

        String remove = ServerStub.queueCommand(machine, "RemoveApplication", "com.example.notes");
        String custom = ServerStub.queueCommand(machine, "InstallApplication", ServerStub.baseUrl() + "files/tools.apk", null,
                "com.example.tools", "{\"id\":\"app-8\",\"app_label\":\"Tools\"}");
        results = Agent.checkIn(machine);

        assertEquals("Success", Agent.status(results, remove));
        assertNotNull(shadowOf(pm.getPackageInstaller()).getLastUninstalledStatusReceiver("com.example.notes"));
        assertTrue(broadcast(app, "com.renmetro.sm.managedapps.MANAGED_APP_REMOVED"));
        boolean notified = false;
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            notified |= app.getString(R.string.app_uninstall_title).equals(n.extras.getString(Notification.EXTRA_TITLE));
        }
        assertTrue(notified);
        assertEquals("Success", Agent.status(results, custom));
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        boolean queued = false;
        for (JobInfo job : jobs) {
            queued |= job.getService().getClassName().equals(ManagedAppsInstallJobService.class.getName());
        }
        assertTrue(queued);
    }

    private static boolean broadcast(Application app, String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }
}
