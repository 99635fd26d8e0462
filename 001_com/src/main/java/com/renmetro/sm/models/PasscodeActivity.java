/*
 * Asks the user to set a device or work-profile passcode by forwarding to the system set-password
 * screen, then shows or hides managed apps depending on the outcome. Callers build the start
 * intent with createPasscodeRequiredIntent. onCreate picks the set-password action from the API
 * level and the WORK_PROFILE_ONLY extra, and onActivityResult reacts to the result. The activity
 * shows no layout of its own; it finishes either after the result arrives or at once when the
 * action is unknown.
 */
package com.renmetro.sm.models;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.models.realm.ManagedApplicationModel;
import com.renmetro.sm.work.AndroidForWorkUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import timber.log.Timber;

public class PasscodeActivity extends AppCompatActivity {
    private static final String TAG = "PasscodeActivity";
    public static final String PASSCODE_POLICY_REQUIRED = "com.renmetro.sm.models.PasscodeActivity.PASSCODE_POLICY_REQUIRED";
    public static final String PASSCODE_FOR_CREDENTIALS = "com.renmetro.sm.models.PasscodeActivity.PASSCODE_FOR_CREDENTIALS";
    // Work profile passcode is taken on behalf of the work profile.
    public static final String WORK_PROFILE_ONLY = "com.renmetro.sm.models.PasscodeActivity.WORK_PROFILE_ONLY";
    public static final String ACTION_WEAK_PASSCODE_INTENT = "com.renmetro.sm.models.PasscodeActivity.ACTION_WEAK_PASSCODE";

    public static final String PASSCODE_LAUNCH_INTENT_KEY = "com.renmetro.sm.models.PasscodeActivity.PASSCODE_LAUNCH_INTENT_KEY";


    /**
     * Request codes sent to the set-password screen; in onActivityResult only REQ results change
     * app visibility.
     */
    private final int REQ = 1;
    private final int CRED = 2;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a service or other non-activity Context start it, and
     * workProfileOnly selects which password onCreate asks for on N and later.
     */
    public static Intent createPasscodeRequiredIntent(Context context, boolean workProfileOnly) {
        Intent passcodeIntent = new Intent(context, PasscodeActivity.class);
        passcodeIntent.setAction(PASSCODE_POLICY_REQUIRED);
        passcodeIntent.putExtra(WORK_PROFILE_ONLY, workProfileOnly);
        passcodeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return passcodeIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent setPolicyIntent;
        // From N on, the extra chooses between the password of the profile the app runs in and the
        // parent device password; earlier versions only offer ACTION_SET_NEW_PASSWORD.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getIntent().getBooleanExtra(WORK_PROFILE_ONLY, false)) {
                setPolicyIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
            } else {
                setPolicyIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PARENT_PROFILE_PASSWORD);
            }
        } else {
            setPolicyIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        }
        // The action decides the request code that onActivityResult checks; an unknown action
        // finishes the activity without starting anything.
        switch (getIntent().getAction()) {
            case PASSCODE_POLICY_REQUIRED:
                startActivityForResult(setPolicyIntent, REQ);
                break;
            case PASSCODE_FOR_CREDENTIALS:
                startActivityForResult(setPolicyIntent, CRED);
                break;
            default:
                Timber.e("Invalid or no action specified.");
                finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK or FIRST_USER means a passcode was set, so the managed apps are shown (hidden=false),
        // while a cancel hides them; other result codes and CRED requests change nothing.
        if (requestCode == REQ) {
            if (resultCode == RESULT_OK || resultCode == RESULT_FIRST_USER) {
                disableWorkApps(false);
            }
            if (resultCode == RESULT_CANCELED) {
                disableWorkApps(true);
            }
        }
        // Finishes after any result, so the activity never stays open once the system screen
        // returns.
        finish();
    }

    /**
     * The argument is passed straight through as the hidden flag: true hides and false shows every
     * ManagedApplicationModel package plus com.android.vending. Nothing changes unless the app is
     * profile or device owner.
     */
    private void disableWorkApps(boolean enable) {
        Timber.d("Disabling work apps enable=%s", enable);
        DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (AndroidForWorkUtils.isProfileOwner(this) || AndroidForWorkUtils.isDeviceOwner(this)) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<ManagedApplicationModel> managedPackages = realm.where(ManagedApplicationModel.class).findAll();
            for (int i = 0; i < managedPackages.size(); i++) {
                ManagedApplicationModel next = managedPackages.get(i);
                dpm.setApplicationHidden(DeviceAdmin.getComponentName(this), next.getPackageName(), enable);
            }
            realm.close();
            // This package is toggled after the Realm is closed, since it needs no stored data.
            dpm.setApplicationHidden(DeviceAdmin.getComponentName(this), "com.android.vending", enable);
        }
    }
}
