package com.renmetro.sm.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;

import com.renmetro.sm.JobRunner;
import com.renmetro.sm.backpack.BackpackService;
import com.renmetro.sm.models.downloader.WallpaperImageProcessorService;
import com.renmetro.stub.server.ServerStub;

import io.realm.Realm;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/** Wallpaper, document and passcode payloads as the device shows them to the user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {KeepingDevicePolicyManager.class, KeepingWallpaperManager.class})
public class ProfileContentTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void wallpaperPayloadSetsTheDownloadedImageAndLockScreenMessageAndRemovalClearsThem() throws Exception {
        ComponentName admin = Payloads.makeAgentAdmin(app, true);
        ServerStub.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        String url = ServerStub.addFile("wall.png", png.toByteArray(), "image/png");

        Payloads.apply(app, "wallpaper", "android_wallpaper_and_lock_screen_msg", new JSONObject()
                .put("systemWallpaperImageURL", url).put("lockScreenWallpaperImageURL", "")
                .put("lockScreenMessage", "Property of Lab").toString());
        assertEquals(1, JobRunner.runPending(WallpaperImageProcessorService.class));
        KeepingWallpaperManager wallpapers = Shadow.extract(WallpaperManager.getInstance(app));
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);

        assertEquals(64, wallpapers.image(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals("Property of Lab", dpm.getDeviceOwnerLockScreenInfo().toString());

        Payloads.prune(app);

        assertNull(wallpapers.image(WallpaperManager.FLAG_SYSTEM));
        assertNull(dpm.getDeviceOwnerLockScreenInfo());
    }

    @Test
    public void documentPayloadAddsTheBackpackItemAndRemovalDeletesItsFile() throws Exception {
        Payloads.apply(app, "guide", "document", "{\"document_url\":\"https://127.0.0.1/guide.txt\",\"destination_path\":\"guide.txt\"}");
        Realm realm = Realm.getDefaultInstance();
        DocumentItem document = DocumentItem.getDocumentItemFromUUID(realm, "guide-1");
        File file = BackpackService.getDiskPath(app, document);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "hello".getBytes("UTF-8"));

        assertEquals("guide-1", lastBroadcast("com.renmetro.sm.backpack.DOCUMENT_ADDED").getStringExtra("document"));

        Payloads.prune(app);

        assertFalse(file.exists());
        assertEquals("guide-1", lastBroadcast("com.renmetro.sm.backpack.DOCUMENT_REMOVED").getStringExtra("document"));
        assertNull(DocumentItem.getDocumentItemFromUUID(realm, "guide-1"));
        realm.close();
    }

    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        assertNotNull(action, found);
        return found;
    }

    @Test
    public void weakPasscodeRaisesTheNotificationThatOpensThePasscodeScreen() throws Exception {
        ComponentName admin = Payloads.makeAgentAdmin(app, false);
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(launcher));

        Payloads.apply(app, "passcode", "passcodepolicy", "{\"forcePIN\":true,\"minLength\":6}");

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Intent opens = tap.getParcelableExtra(PasscodeActivity.PASSCODE_LAUNCH_INTENT_KEY);
        assertEquals(PasscodeActivity.ACTION_WEAK_PASSCODE_INTENT, tap.getAction());
        assertEquals(PasscodeActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(6, app.getSystemService(DevicePolicyManager.class).getPasswordMinimumLength(admin));
    }
}
