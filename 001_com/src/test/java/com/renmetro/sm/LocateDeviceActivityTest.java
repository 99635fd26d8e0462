package com.renmetro.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

/**
 * The locate screen, started with the intent the FindDevice command builds, rings raw/ringtone in a
 * loop at full alarm volume and vibrates until it is dismissed or its timeout finishes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocateDeviceActivityTest {

    private static Intent findDeviceIntent(Application app, int seconds) {
        return new Intent(app.getString(R.string.locate_device_intent))
                .setComponent(new ComponentName(app.getPackageName(), LocateDeviceActivity.class.getName()))
                .putExtra(app.getString(R.string.locate_device_timeout), seconds);
    }

    @Test
    public void alarmRingsUntilDismissedOrTimedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataSource ringtone = DataSource.toDataSource(app, Uri.parse("android.resource://com.renmetro.sm/" + R.raw.ringtone));
        ShadowMediaPlayer.addMediaInfo(ringtone, new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AudioManager am = app.getSystemService(AudioManager.class);
        ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));

        ActivityController<LocateDeviceActivity> controller =
                Robolectric.buildActivity(LocateDeviceActivity.class, findDeviceIntent(app, 30)).setup();
        LocateDeviceActivity activity = controller.get();

        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(ringtone, player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(players.get(0).isLooping());
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_ALARM), am.getStreamVolume(AudioManager.STREAM_ALARM));
        assertTrue(vibrator.isVibrating());
        assertEquals(0, vibrator.getRepeat());

        activity.findViewById(R.id.locateDeviceDismissButton).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertFalse(vibrator.isVibrating());

        LocateDeviceActivity timed = Robolectric.buildActivity(LocateDeviceActivity.class, findDeviceIntent(app, 1)).setup().get();
        assertFalse(timed.isFinishing());
        Thread.sleep(1500);
        assertTrue(timed.isFinishing());
    }
}
