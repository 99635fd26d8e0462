/*
 * Handles one-way messages that the parent profile sends down to this profile, each sent as a
 * boolean extra on the launching intent. All four flags are read first and then acted on in a
 * fixed order: admin enabled, then admin disabled, so if both arrive the stored parent-admin state
 * ends up false. Auto-enroll comes next and starts LaunchActivity with every received extra, and a
 * MainActivity launch comes last. The activity then returns RESULT_OK with an empty intent and
 * finishes.
 */
package com.renmetro.sm.ipc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.activity.LaunchActivity;
import com.renmetro.sm.work.AndroidForWorkUtils;

import timber.log.Timber;

/**
 * This receives 1-way messages coming from the parent profile
 */
public class FromParentMessageActivity extends Activity {

    public static final String TAG = "SM_IPC_DOWN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Note: The if/check ordering is important here,
        // as we can receive multiple extras that all
        // deal with profile admin state.

        final Intent intent = getIntent();
        final boolean isDeviceAdmin = 
            intent.getBooleanExtra(getString(R.string.extra_device_admin_enabled), false);

        final boolean isNotDeviceAdmin = 
            intent.getBooleanExtra(getString(R.string.extra_device_admin_disabled), false);

        final boolean startAutoEnroll = 
            intent.getBooleanExtra(getString(R.string.extra_start_auto_enroll), false);

        final boolean launchMain = 
            intent.getBooleanExtra(getString(R.string.extra_launch_profile_main), false);

        if (isDeviceAdmin) {
            Timber.i("Parent got device admin");
            AndroidForWorkUtils.setParentDeviceAdminEnabled(this, true);
        } 

        if (isNotDeviceAdmin) {
            Timber.i("Parent lost device admin");
            AndroidForWorkUtils.setParentDeviceAdminEnabled(this, false);
        }

        // The whole received bundle is passed on, so extras the sender attached, such as the
        // migration data added by MessageAgent.startProfileAutoEnroll, reach LaunchActivity.
        if (startAutoEnroll) {
            final Intent autoEnroll = new Intent(this, LaunchActivity.class);

            // Pass all received extras on to the launch activity
            final Bundle extras = intent.getExtras();
            autoEnroll.putExtras(extras);

            autoEnroll.setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            startActivity(autoEnroll);
        }

        if (launchMain) {
            Timber.i("Parent wants to launch main");
            final Intent main = new Intent(this, MainActivity.class);

            // setFlags replaces any flags on the new intent with FLAG_ACTIVITY_TASK_ON_HOME alone.
            main.setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);

            startActivity(main);
        }

        // The result is set on every path, including when no known flag was present.
        Intent i = new Intent();
        setResult(Activity.RESULT_OK, i);
        finish();
    }
}
