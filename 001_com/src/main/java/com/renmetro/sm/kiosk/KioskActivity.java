/*
 * Shows a locked kiosk screen for the one app recorded in the first KioskModel in Realm, pins it
 * with lock task mode, and lets the user open only that app. Locking enables the kiosk launcher
 * alias, sets the kiosk as home and starts lock task; unlocking reverses each of these steps and
 * shows the relock and go-home buttons. The screen unlocks when a local broadcast asks for it, or
 * after six long presses on the app icon followed by the matching passcode. The model's
 * needsToBeApplied flag is cleared on create and set again on destroy, unless a policy-removed
 * broadcast has arrived. A missing model or app sends the user back to MainActivity.
 */
package com.renmetro.sm.kiosk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.models.Kiosk;
import com.renmetro.sm.models.realm.KioskModel;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * The activity is its own click listener for all three buttons and the long-click listener for the
 * app icon, which drives the hidden unlock count.
 */
public class KioskActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = "KioskActivity";

    // Long presses on the app icon needed to show the unlock prompt
    private static final int UNLOCK_LONG_PRESSES = 6;

    /**
     * Unlocks the kiosk.
     */
    public static final String KIOSK_PAUSE_ACTION = "com.renmetro.sm.kiosk.KioskActivity.KIOSK_PAUSE_ACTION";

    /**
     * Locks the kiosk.
     */
    public static final String KIOSK_LOCK_ACTION = "com.renmetro.sm.kiosk.KioskActivity.KIOSK_LOCK_ACTION";

    /**
     * Named extra for when a kiosk config needs to be applied; reloads the lock screen.
     */
    public static final String KIOSK_APPLIED_EXTRA = "com.renmetro.sm.kiosk.KioskActivity.KIOSK_APPLIED_EXTRA";

    /**
     * Named extra for when a kiosk config has been removed; reloads the lock screen after a delay.
     */
    public static final String KIOSK_REMOVED_EXTRA = "com.renmetro.sm.kiosk.KioskActivity.KIOSK_REMOVED_EXTRA";

    /**
     * Called when app updates to this activity's config are received. Unused for now.
     */
    public static final String KIOSK_UPDATED_ACTION = "com.renmetro.sm.kiosk.KioskActivity.KIOSK_UPDATED_ACTION";

    /**
     * Marks the policy as removed, so the KioskModel status is no longer updated by this activity.
     */
    public static final String ACTION_POLICY_REMOVED = "com.renmetro.sm.kiosk.KioskActivity.ACTION_POLICY_REMOVED";

    public static final String EXTRA_APP_PACKAGE = "com.renmetro.sm.kiosk.KioskActivity.EXTRA_APP_PACKAGE";

    // Set once the policy is removed; while false, onDestroy will set KioskModel.needsToBeApplied
    private boolean mWasPolicyRemoved;

    Button mGoHomeButton;
    Button mRelockButton;
    ImageButton mLaunchAppButton;
    TextView mAppNameText;
    TextView mVersionText;
    TextView mLastModified;

    private SimpleDateFormat mDateFormatter;

    /**
     * Set from the model in initLockScreen and compared as plain text with what the user types
     * into the unlock prompt.
     */
    private String mUnlockPasscode;

    /**
     * A main-thread handler used for both the press-count reset timer and the delayed reload after
     * KIOSK_REMOVED_EXTRA; onDestroy clears everything posted to it.
     */
    private Handler mPressHandler;
    private Toast mUnlockProgressToast;
    private int mUnlockPresses;

    private LocalBroadcastManager mLBM;
    private Realm mRealm;

    // Handles incoming actions for this lock
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.v("Got broadcast intent action=%s", intent.getAction());
            // Actions are tested before extras, and the filter registers only actions, so the
            // extra branches can only be reached by KIOSK_UPDATED_ACTION or ACTION_POLICY_REMOVED
            // intents; for the latter, a true extra takes precedence and mWasPolicyRemoved is then
            // not set.
            if (KIOSK_PAUSE_ACTION.equals(intent.getAction())) {
                unlockKiosk();
            } else if (KIOSK_LOCK_ACTION.equals(intent.getAction())) {
                lockKiosk();
            } else if (intent.getBooleanExtra(KIOSK_APPLIED_EXTRA, false)) {
                initLockScreen();
            } else if (intent.getBooleanExtra(KIOSK_REMOVED_EXTRA, false)){
                // The reload waits 5000 ms; if the model is gone by then, initLockScreen unlocks
                // and returns to MainActivity.
                mPressHandler.postDelayed( new Runnable() {

                    @Override
                    public void run() {
                        initLockScreen();
                    }
                }, 5000);
            } else if (ACTION_POLICY_REMOVED.equals(intent.getAction())) {
                mWasPolicyRemoved = true;
            }
        }
    };

    /**
     * Posted again 3000 ms after each long press, so presses more than three seconds apart start
     * the count over.
     */
    private final Runnable unlockRunnable = new Runnable() {
        @Override
        public void run() {
            mUnlockPresses = 0;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kiosk);

        mGoHomeButton = (Button) findViewById(R.id.goHomeButton);
        mGoHomeButton.setOnClickListener(this);

        mRelockButton = (Button) findViewById(R.id.relockButton);
        mRelockButton.setOnClickListener(this);

        mLaunchAppButton = (ImageButton) findViewById(R.id.appIconButton);
        mLaunchAppButton.setOnClickListener(this);
        mLaunchAppButton.setOnLongClickListener(this);

        mAppNameText = (TextView) findViewById(R.id.tv_app_name_text);
        mVersionText = (TextView) findViewById(R.id.tv_version_text);
        mLastModified = (TextView) findViewById(R.id.tv_last_modified_text);

        mLBM = LocalBroadcastManager.getInstance(this);
        mPressHandler = new Handler();
        mRealm = Realm.getDefaultInstance();

        // hh:mma gives a 12-hour time with an AM/PM marker in the device locale.
        mDateFormatter = new SimpleDateFormat("yyyy/MM/dd hh:mma", Locale.getDefault());

        mWasPolicyRemoved = false;
        mUnlockPresses = 0;

        // Since this activity could be restarted, it's possible that setKioskModelStatus(true)
        // was called by the previous activity's onDestroy, so this makes sure that a successful
        // start of this activity disables the needsToBeApplied status
        setKioskModelStatus(false);
        // The buttons must be bound before this call because lockKiosk hides them.
        lockKiosk();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloaded on every start, so the app details shown follow any change made to the model
        // while the activity was stopped.
        initLockScreen();

        // Set up with intents we need to listen to
        IntentFilter filter = new IntentFilter();
        filter.addAction(KIOSK_PAUSE_ACTION);
        filter.addAction(KIOSK_UPDATED_ACTION);
        filter.addAction(KIOSK_LOCK_ACTION);
        filter.addAction(ACTION_POLICY_REMOVED);
        // Unregistering first keeps a repeated onStart from registering the same receiver twice;
        // the receiver is removed in onDestroy.
        mLBM.unregisterReceiver(updateReceiver);
        mLBM.registerReceiver(updateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Mark the kiosk as needing to be applied again
        setKioskModelStatus(true);

        // false stops lock task here only when no KioskModel remains.
        stopLockTaskIfNeeded(false);
        mLBM.unregisterReceiver(updateReceiver);
        // A null token removes every pending callback, both the press reset and any delayed
        // reload, so none of them runs against the closed Realm.
        mPressHandler.removeCallbacksAndMessages(null);
        // Realm is closed after the two calls above because setKioskModelStatus and
        // stopLockTaskIfNeeded still query it.
        mRealm.close();

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relockButton) {
            lockKiosk();
        } else if (v.getId() == R.id.goHomeButton) {
            // Go-home unlocks first, so the alias and the home setting are switched off and lock
            // task is stopped before MainActivity starts.
            unlockKiosk();
            closeKioskMode();
        } else if (v.getId() == R.id.appIconButton) {
            // The package is read from the model at click time, so a model deleted since the last
            // reload is caught here.
            KioskModel km = mRealm.where(KioskModel.class).findFirst();

            if (km == null) {
                // The model was deleted
                Timber.e("KioskModel was deleted, returning home.");

                unlockKiosk();
                closeKioskMode();
                return;
            }

            launchApp(km.getBundleId());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        mUnlockPresses++;

        // Restart the timer that resets the press count
        mPressHandler.removeCallbacks(unlockRunnable);
        mPressHandler.postDelayed(unlockRunnable, 3000);

        // Cancelling the previous toast keeps countdown numbers from queueing behind each other.
        if (mUnlockProgressToast != null) { mUnlockProgressToast.cancel(); }

        // With six required presses, presses 1 and 2 show nothing, presses 3, 4 and 5 show 3, 2
        // and 1, and the sixth resets the count and opens the prompt.
        if (mUnlockPresses >= UNLOCK_LONG_PRESSES) {
            mUnlockPresses = 0;
            showUnlockPrompt();
        } else if (mUnlockPresses > 2) {
            mUnlockProgressToast = Toast.makeText(this,
                    "" + (UNLOCK_LONG_PRESSES - mUnlockPresses), Toast.LENGTH_SHORT);
            mUnlockProgressToast.show();
        }

        // Returning true consumes the long press, so the icon's click handler does not also launch
        // the app.
        return true;
    }

    public static ComponentName getLaunchComponentName() {
        return new ComponentName("com.renmetro.sm", "com.renmetro.sm.kiosk_mode_alias");
    }

    public static void disableActivityAlias(Context c) {
        c.getPackageManager().setComponentEnabledSetting(getLaunchComponentName(),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public static void enableActivityAlias(Context c) {
        c.getPackageManager().setComponentEnabledSetting(getLaunchComponentName(),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private void showUnlockPrompt() {
        final EditText passcodeText = new EditText(this);
        // Numeric input with masked characters; the text is checked only when the positive button
        // is pressed, and a wrong code just closes the dialog.
        passcodeText.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD |
                InputType.TYPE_CLASS_NUMBER);
        passcodeText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.alert_unlock_kiosk_title))
                .setMessage(getString(R.string.alert_unlock_kiosk_message))
                .setView(passcodeText)
                .setPositiveButton(getString(R.string.alert_unlock_kiosk_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null mUnlockPasscode never matches, since String.equals(null)
                                // is false.
                                if (passcodeText.getText().toString().
                                        equals(mUnlockPasscode)) {
                                    unlockKiosk();
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Loads the kiosk app's name, version, last update time and icon into the lock screen.
     */
    private void initLockScreen() {
        Timber.i("Init lock screen");

        // Only the first KioskModel found is used, here and in every other query in this class.
        final KioskModel model = mRealm.where(KioskModel.class).findFirst();

        if (model == null) {
            // The model was deleted
            Timber.e("KioskModel was deleted, returning home.");

            unlockKiosk();
            closeKioskMode();
            return;
        }

        Timber.v("Locking to : %s", model.getBundleId());

        // The passcode is refreshed on each reload, so a changed policy takes effect at the next
        // start or applied broadcast.
        mUnlockPasscode = model.getUnlockPasscode();

        PackageManager pm = getPackageManager();
        Drawable launchIcon = null;
        try {
            // The icon, package info and label are all looked up by bundle id; if any lookup
            // throws NameNotFoundException, the kiosk unlocks and closes.
            launchIcon = pm.getApplicationIcon(model.getBundleId());

            final PackageInfo pi = pm.getPackageInfo(model.getBundleId(), 0);

            final ApplicationInfo applicationInfo = pm.getApplicationInfo(model.getBundleId(), 0);
            final CharSequence name = pm.getApplicationLabel(applicationInfo);
            mAppNameText.setText("Application name: " + name);
            mVersionText.setText("Version: " + pi.versionName);

            mLastModified.setText("Last modified: " + mDateFormatter.format(new Date(pi.lastUpdateTime)));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // This kiosk model contains a bundle that has presumably been deleted, close
            unlockKiosk();
            closeKioskMode();
        }

        // Reached even after the catch block closes the kiosk, so the button always gets some
        // drawable.
        if (launchIcon == null) {
            launchIcon = ContextCompat.getDrawable(this, R.drawable.ic_help_grey);
        }

        // Set the button appearance
        mLaunchAppButton.setImageDrawable(launchIcon);
    }

    private void launchApp(String packageName) {
        // A package with no launcher entry gives null, and the tap is ignored.
        Intent startLaunchApp = getPackageManager().getLaunchIntentForPackage(packageName);

        if (startLaunchApp != null) {
            startActivity(startLaunchApp);
        }
    }

    /**
     * Only will set this if {@link #ACTION_POLICY_REMOVED} was not sent
     */
    private void setKioskModelStatus(boolean needsToBeApplied) {
        KioskModel model = mRealm.where(KioskModel.class).findFirst();

        // After ACTION_POLICY_REMOVED, the call from onDestroy with true returns here, so the
        // model is not marked for reapplying.
        if (model == null || mWasPolicyRemoved) {
            return;
        }

        // Realm writes must run inside a transaction, which brackets this single field change.
        mRealm.beginTransaction();
        model.setNeedsToBeApplied(needsToBeApplied);
        mRealm.commitTransaction();
    }

    private void lockKiosk() {
        // The alias and the kiosk-as-home setting are switched on before startLockTask pins the
        // task, and the relock and go-home buttons are hidden while locked.
        enableActivityAlias(this);

        Kiosk.setKioskAsHomeActionEnabled(this, true);

        startLockTask();
        mRelockButton.setVisibility(View.GONE);
        mGoHomeButton.setVisibility(View.GONE);
    }

    private void unlockKiosk() {
        disableActivityAlias(this);

        Kiosk.setKioskAsHomeActionEnabled(this, false);

        stopLockTaskIfNeeded(true);

        mRelockButton.setVisibility(View.VISIBLE);
        mGoHomeButton.setVisibility(View.VISIBLE);
    }

    private void closeKioskMode() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK clears any existing task for MainActivity before starting it;
        // finish() then ends the kiosk screen itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
    }

    /**
     * Stops lock task mode if the kiosk model has been removed or if forced
     */
    private void stopLockTaskIfNeeded(boolean forceStopTask) {
        KioskModel model = mRealm.where(KioskModel.class).findFirst();

        if (model == null || forceStopTask) {
            stopLockTask();
        }
    }

}
