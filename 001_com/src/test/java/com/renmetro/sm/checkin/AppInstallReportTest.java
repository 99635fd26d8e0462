package com.renmetro.sm.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renmetro.sm.AndroidSMService;
import com.renmetro.sm.EnrolledAgent;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.models.realm.ManagedApplicationModel;
import com.renmetro.stub.server.ServerStub;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A managed app installed and then removed after the main screen has started the agent's service is reported to the server each time. */
@RunWith(RobolectricTestRunner.class)
public class AppInstallReportTest {
    @Test
    public void installAndUninstallArePosted() throws Exception {
        String machine = EnrolledAgent.enroll("123-456-7895");
        Application app = RuntimeEnvironment.getApplication();
        // Opening the main screen starts the agent's service, which Android then creates.
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AndroidSMService.ACTION_START_SERVICE, start.getAction());
        Robolectric.buildService(AndroidSMService.class, start).create().startCommand(0, 1);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.createObject(ManagedApplicationModel.class, "com.example.notes").setId("77"));
        realm.close();

        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.versionName = "2.1";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        StorageStats stats = new StorageStats();
        stats.dataBytes = 4096;
        shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(StorageManager.UUID_DEFAULT, notes.packageName, Process.myUserHandle(), stats);
        shadowOf(app.getPackageManager()).installPackage(notes);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject install = ServerStub.awaitEvents("custom_response", machine, 1, 10_000).get(0).getAsJsonObject().getAsJsonObject("data");

        shadowOf(app.getPackageManager()).deletePackage("com.example.notes");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")).putExtra(Intent.EXTRA_UID, 10123));
        shadowOf(Looper.getMainLooper()).idle();
        JsonArray reports = ServerStub.awaitEvents("custom_response", machine, 2, 10_000);

        assertEquals("install", install.get("app_action").getAsString());
        assertEquals("com.example.notes", install.get("package_name").getAsString());
        JsonObject info = JsonParser.parseString(install.get("package_info").getAsString()).getAsJsonObject();
        assertEquals("2.1", info.get("ShortVersion").getAsString());
        assertEquals("77", info.get("ManagedAppId").getAsString());
        assertEquals(4096, info.get("DynamicSize").getAsLong());
        JsonObject uninstall = reports.get(1).getAsJsonObject().getAsJsonObject("data");
        assertEquals("uninstall", uninstall.get("app_action").getAsString());
        assertEquals("com.example.notes", uninstall.get("package_name").getAsString());
    }
}
