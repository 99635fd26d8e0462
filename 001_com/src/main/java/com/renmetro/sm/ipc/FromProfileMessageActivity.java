/*
 * Handles one-way messages that the work profile sends up to the parent user, read as boolean
 * extras. A device admin request either notifies the profile at once, when this app's admin
 * component is already active, or opens the system add-admin screen and waits for its result. The
 * profile installed and uninstalled flags update stored state through AndroidForWorkUtils;
 * installed is checked first, so only one of them is acted on. The activity finishes in onCreate
 * unless it is waiting for the add-admin screen, in which case onActivityResult finishes it.
 */
package com.renmetro.sm.ipc;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.R;
import com.renmetro.sm.work.AndroidForWorkUtils;

import timber.log.Timber;

/**
 * This receives 1-way messages from the child profile
 */
public class FromProfileMessageActivity extends Activity {

    public static final String TAG = "SM_IPC_UP";

    private static final int ENABLE_ADMIN_REQUEST = 1;

    /**
     * Asks the DevicePolicyManager whether the component from DeviceAdmin.getWho is an active
     * admin; a second lookup is made if the first one returned null.
     */
    public boolean adminEnabled() {
        final ComponentName who = new DeviceAdmin().getWho(this);
        DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

        if (dpm == null) {
            dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        }

        return dpm.isAdminActive(who);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Stays set unless we wait for the admin request result
        boolean shouldFinish = true;

        final Intent intent = getIntent();
        final boolean requestDeviceAdmin =
            intent.getBooleanExtra(getString(R.string.extra_request_device_admin), false);

        if (requestDeviceAdmin) {
            Timber.i("Got message: request admin");

            final ComponentName who = new DeviceAdmin().getWho(this);
            final Intent i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, who);
            i.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                getString(R.string.device_admin_description));

            if (adminEnabled()) {
                Timber.i("Admin already on, notifying.");
                MessageAgent.notifyAdminEnabled(this);
            } else {
                // Only this branch keeps the activity open, so that onActivityResult can close it
                // once the user answers the add-admin screen.
                startActivityForResult(i, ENABLE_ADMIN_REQUEST);
                shouldFinish = false;
            }
        }

        if (intent.getBooleanExtra(getString(R.string.extra_profile_installed), false)) {
            Timber.i("Got message: profile installed");
            AndroidForWorkUtils.markProfileInstalled(this);
        } else if (intent.getBooleanExtra(getString(R.string.extra_profile_uninstalled), false)) {
            Timber.i("Got message: profile uninstalled");
            AndroidForWorkUtils.markProfileUninstalled(this);
        }

        if (shouldFinish) {
            Timber.w("Device administration capabilities not enabled. Finishing activity...");
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent intent) {
        // Any result, granted or refused, closes the activity; no message is sent to the profile
        // from here.
        if (requestCode == ENABLE_ADMIN_REQUEST) {
            finish();
        }
    }
}
