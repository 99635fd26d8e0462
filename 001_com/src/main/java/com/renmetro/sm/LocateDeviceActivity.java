/*
 * Makes the device easy to find by keeping the screen on above the lock screen at full brightness,
 * blinking the camera torch, looping a ringtone at maximum alarm volume and vibrating in a
 * repeating pattern. onCreate records the original brightness and the timeout. onResume opens the
 * camera, starts every effect and schedules a finish. onPause undoes each effect and restores the
 * saved audio and brightness. The torch is toggled on a background Timer thread, so the flashing
 * flag and the camera are guarded by the activity's monitor.
 */
package com.renmetro.sm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class LocateDeviceActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    public static final String ACTION_LOCATED_DEVICE_INTENT = "com.renmetro.sm.LocateDeviceActivity.ACTION_LOCATED_DEVICE_INTENT";
    public static final String LOCATED_DEVICE_INTENT_KEY = "com.renmetro.sm.LocateDeviceActivity.LOCATED_DEVICE_INTENT_KEY";
    private static final String TAG = "LocateDevice";
    /**
     * The alarm stream is the one targeted by the volume, solo, player and restore calls alike.
     */
    private final int STREAM_TYPE = AudioManager.STREAM_ALARM;
    private Vibrator v;
    WakeAndWifiLocker w = new WakeAndWifiLocker() {
    };
    private Camera cam;
    private MediaPlayer mediaPlayer = null;
    private AudioManager am;
    /**
     * A value of -1 means no volume has been saved, so onPause restores the volume only after
     * play() stored one.
     */
    private int originalVolume = -1;
    private float originalBrightness = 0.0f;
    /**
     * This is set only when play() forced the speakerphone on for a wired headset, and it tells
     * onPause whether the mode and speakerphone need restoring.
     */
    private boolean audioModeChanged = false;
    private int originalMode = AudioManager.MODE_NORMAL;
    private boolean originalSpeakerphoneOn = false;
    /**
     * This flag is read and written under the activity's monitor by FlashTimerTask, startFlashing
     * and onPause.
     */
    private boolean flashing = false;

    private Timer flashTimer = new Timer();
    private Timer timeoutTimer = new Timer();
    /**
     * Holds the number of seconds until the activity finishes itself; onResume treats 0 or less as
     * 60.
     */
    private int timeout = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_locate_device);

        // A missing extra gives -1, which onResume later turns into the 60-second default.
        timeout = getIntent().getIntExtra(getString(R.string.locate_device_timeout), -1);

        // The value is kept on the 0 to 100 scale that setBrightness expects. The window default
        // of -1 (no override) becomes -100 and is later restored as -1.
        originalBrightness = getWindow().getAttributes().screenBrightness * 100;
        setBrightness(100f);
        v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        ((Button) findViewById(R.id.locateDeviceDismissButton)).setOnClickListener(this);
        PackageManager pm = getPackageManager();

        // To surely get camera flash on the device supported, need an hidden SurfaceView with callback.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            SurfaceHolder mCameraHolder = ((SurfaceView) findViewById(R.id.hiddenSurfaceView)).getHolder();
            mCameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mCameraHolder.addCallback(this);
        }

        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Opens the camera when it is not already open, then sets torch or off through its parameters.
     * Any failure, including a device without torch mode, is logged and the camera is released and
     * nulled, so the next call reopens it through Camera.open.
     */
    private void turnOnLight(boolean setOn) {
        try {
            if (cam == null)
                cam = Camera.open();

            Camera.Parameters p = cam.getParameters();

            final List<String> modes = p.getSupportedFlashModes();
            if (setOn) {
                if (!modes.contains(Camera.Parameters.FLASH_MODE_TORCH))
                    throw new Exception("Cannot use flash in torch mode.");

                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            else
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

            cam.setParameters(p);
            // The preview uses the hidden SurfaceView surface that was bound in surfaceCreated.
            cam.startPreview();
        }
        catch(Exception e) {
            Timber.e(e, "Error using camera flash");
            try {
                if (cam != null) {
                    cam.stopPreview();
                    cam.release();
                    cam = null;
                }
            }
            catch (RuntimeException e1) {
                Timber.e(e1, "Error releasing camera preview");
            }
        }
    }

    public void setBrightness(float brightness){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dividing by 100 maps the value into the window's 0.0 to 1.0 range; for example, 100f
        // gives 1.0, which is full brightness.
        lp.screenBrightness = (brightness / 100.0f);
        getWindow().setAttributes(lp);
    }


    /**
     * Each tick alternates the torch, starting with on.
     */
    private class FlashTimerTask extends TimerTask {
        private boolean on = true;

        @Override
        public void run() {
            synchronized (LocateDeviceActivity.this) {
                // A tick that fires after onPause cleared the flag returns without calling
                // turnOnLight.
                if (!flashing)
                    return;
                turnOnLight(on);
                on = !on;
            }
        }
    }

    public void startFlashing() {
        // A cancelled java.util.Timer cannot schedule again, so the old timer is stopped and a
        // fresh one is made on every call.
        if (flashTimer != null) {
            flashTimer.cancel();
            flashTimer.purge();
        }
        synchronized (this) {
            flashing = true;
        }
        flashTimer = new Timer();
        // The first tick runs at once and then one runs every 500 ms, giving 500 ms on and 500 ms
        // off.
        flashTimer.scheduleAtFixedRate(new FlashTimerTask(), 0, 500);
    }

    public void startVibrating() {
        if (v == null)
            return;

        // The first value is the delay before vibrating, then on and off durations alternate. This
        // gives three 200 ms pulses, three 500 ms pulses and three 200 ms pulses, followed by a
        // 650 ms pause.
        long[] pattern = {
                0L,
                200L, 200L, 200L, 200L, 200L, 200L,
                500L, 200L, 500L, 200L, 500L, 200L,
                200L, 200L, 200L, 200L, 200L, 650L
        };
        // A repeat index of 0 loops the whole pattern until v.cancel() in onPause.
        v.vibrate(pattern, 0);
    }

    public void play() {
        // Activate the speakerphone
        if (am.isWiredHeadsetOn()) {
            // The current mode and speakerphone state are saved before they change, so onPause can
            // put both back.
            originalMode = am.getMode();
            originalSpeakerphoneOn = am.isSpeakerphoneOn();
            audioModeChanged = true;
            am.setMode(AudioManager.MODE_IN_CALL);
            am.setSpeakerphoneOn(true);
        }

        // Ensure the volume is loud enough to be heard!
        originalVolume = am.getStreamVolume(STREAM_TYPE);
        am.setStreamVolume(STREAM_TYPE, am.getStreamMaxVolume(STREAM_TYPE), 0);
        // Soloing mutes the other streams while the ringtone plays; onPause clears the solo.
        am.setStreamSolo(STREAM_TYPE, true);

        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();

        mediaPlayer.setAudioStreamType(STREAM_TYPE);
        try {
            // A failed data source is only logged, so prepare and start still run.
            mediaPlayer.setDataSource(this, Uri.parse("android.resource://com.renmetro.sm/" + R.raw.ringtone));
        }
        catch (java.lang.IllegalArgumentException | SecurityException | java.lang.IllegalStateException | java.io.IOException e) {
            Timber.e(e, "Could not open media file");
        }
        // Looping keeps the ringtone playing until onPause stops and releases the player.
        mediaPlayer.setLooping(true);
        try {
            mediaPlayer.prepare();
        }
        catch (java.lang.IllegalStateException e) {
            Timber.e(e, "Could not prepare media file");
            e.printStackTrace();
        }
        catch (java.io.IOException e) {
            Timber.e(e, "Could not prepare media file");
        }
        mediaPlayer.start();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                am.setStreamVolume(STREAM_TYPE, originalVolume, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The wake lock is taken under TAG, and onPause releases it under the same tag.
        w.getWakeLock(this, TAG, true);

        // Keep the screen on, turn it on and set it to be visible. Dismiss the keyguard if it is currently active.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // If the camera cannot be opened, for example because another app holds it, the user is
        // told and the activity finishes before any effect starts.
        if (cam == null) {
            try {
                cam = Camera.open();
            }
            catch (Exception e) {
                Timber.e(e, "Failed to open camera. Is the camera still being used by another app?");
                Toast.makeText(this, getString(R.string.camera_open_failure), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
        setBrightness(100f);

        startFlashing();

        play();

        startVibrating();

        // For example, a timeout of 0 or -1 becomes 60, so the timer fires after 60 000 ms.
        if (timeout <= 0)
            timeout = 60;
        // Resuming again replaces any pending timeout, so only one finish is ever scheduled.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
        }
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                finish();
            }
        }, timeout * 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Releases any camera that is still held once the activity is no longer visible.
        if (cam != null) {
            cam.release();
            cam = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancelling the timer and clearing the flag under the lock means no further tick turns the
        // torch back on after it is switched off.
        flashTimer.cancel();
        flashTimer.purge();
        synchronized (this) {
            flashing = false;
            // The torch is switched off while still under the lock, before the camera is released
            // below.
            turnOnLight(false);
            if (cam != null) {
                cam.release();
                cam = null;
            }
        }

        // The marker is reset after restoring, so a later pause cannot write back a stale volume.
        if (originalVolume >= 0) {
            am.setStreamVolume(STREAM_TYPE, originalVolume, 0);
            originalVolume = -1;
        }
        am.setStreamSolo(STREAM_TYPE, false);
        // The speakerphone and mode are restored only if play() changed them for a wired headset.
        if (audioModeChanged) {
            am.setSpeakerphoneOn(originalSpeakerphoneOn);
            am.setMode(originalMode);
            audioModeChanged = false;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (v != null)
            v.cancel();

        // This puts back the value captured in onCreate, as in the -1 example there.
        setBrightness(originalBrightness);

        w.releaseWakeLock(TAG);
    }

    @Override
    public void onClick(View v) {
        // Finishing runs onPause, which undoes every effect.
        if (v.getId() == R.id.locateDeviceDismissButton) {
            this.finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Nothing to do here...
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (cam != null) {
                // A RuntimeException while binding the surface releases the camera, so turnOnLight
                // reopens it on its next tick.
                cam.setPreviewDisplay(holder);
            }
        }
        catch (java.lang.RuntimeException e) {
            cam.release();
            cam = null;
        }
        catch (java.io.IOException e) {
            Timber.e(e, "Unexpected IO Exception in setPreviewDisplay()");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
