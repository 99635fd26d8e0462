/*
 * Runs a device admin action handed over in intent extras, then closes at once without showing
 * anything. It looks up the policy manager and this app's admin component, then scans the extras
 * for the wipe key. If that flag is true and the component is an active admin, it erases the
 * device; otherwise it logs an error.
 */
package com.renmetro.sm.ipc;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.R;

import timber.log.Timber;

/**
 * Receives messages from Profile and executes device admin functions
 * on this user's behalf
 */
public class AdminProxyActivity extends Activity {

    public static final String TAG = "SMAdminProxy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getApplicationContext();
        final DevicePolicyManager dpm = (DevicePolicyManager) context.
            getSystemService(Context.DEVICE_POLICY_SERVICE);
        final ComponentName who = new DeviceAdmin().getWho(context);

        final Bundle b = getIntent().getExtras();

        // Every key is compared with the wipe key, and keys that do not match are ignored.
        for (String key : b.keySet()) {
            if (key.equals(context.getString(R.string.extra_proxy_wipe_device))) {
                if (b.getBoolean(key)) {
                    if (dpm.isAdminActive(who)) {
                        // wipeData runs on its own named thread so that onCreate can go on to
                        // finish() without waiting for it.
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                dpm.wipeData(0);
                            }
                        });
                        t.setName("erase-device-thread-proxy");
                        t.start();
                    } else {
                        Timber.e("Could not wipe device. You are not an active admin.");
                    }
                }
            }
        }

        finish();
    }
}
