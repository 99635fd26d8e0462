package com.renmetro.sm.backpack;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.renmetro.sm.AndroidSMService;
import com.renmetro.sm.models.DocumentItem;
import com.renmetro.sm.models.Profile;
import com.renmetro.stub.server.ServerStub;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A keep-synced document already on disk is fetched again from the server when its profile is applied (AndroidSMService's auto-downloader). */
@RunWith(RobolectricTestRunner.class)
public class KeepSyncedTest {
    @Test
    public void appliedKeepSyncedDocumentIsRefreshed() throws Exception {
        ServerStub.start();
        Application app = RuntimeEnvironment.getApplication();
        byte[] fresh = "new edition".getBytes("UTF-8");
        String url = ServerStub.addFile("synced.txt", fresh, "text/plain");
        Realm realm = Realm.getDefaultInstance();
        Profile.createOrUpdateFromJson(realm, new JSONObject(BackpackDownloadTest.profile(url, ",\"keep_synced\":true")), app);
        File file = BackpackService.getDiskPath(app, DocumentItem.getDocumentItemFromUUID(realm, "doc-1"));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "old".getBytes("UTF-8"));
        Robolectric.setupService(AndroidSMService.class);

        Profile.applyAll(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent refresh;
        do {
            refresh = shadowOf(app).getNextStartedService();
        } while (!BackpackIntent.ACTION_REFRESH_DOCUMENT.equals(refresh.getAction()));
        Robolectric.buildService(BackpackService.class, refresh).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        BackpackDownloadTest.waitFor(() -> shadowOf(notifications).getAllNotifications().isEmpty());
        assertArrayEquals(fresh, Files.readAllBytes(file.toPath()));
        realm.close();
    }
}
