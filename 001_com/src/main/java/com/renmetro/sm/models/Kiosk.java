/*
 * Turns a stored kiosk payload record into Android device-owner policy. apply skips unchanged
 * records and then branches on app mode: managed apps start kiosk mode at once, and private apps
 * start it only once the record marks them installed. Starting sets safe-boot and system-update
 * policy and allows this package and the target bundle in lock task. It also stores the app name,
 * pins the kiosk activity as home, broadcasts an applied update and launches the kiosk activity,
 * or posts a one-time install alert if the bundle is missing. remove narrows lock task, clears
 * safe-boot restriction and stored name, and broadcasts removal.
 */
package com.renmetro.sm.models;

import android.app.admin.DevicePolicyManager;
import android.app.admin.SystemUpdatePolicy;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.R;
import com.renmetro.sm.kiosk.KioskActivity;
import com.renmetro.sm.models.realm.AlertNotificationModel;
import com.renmetro.sm.models.realm.KioskModel;
import com.renmetro.sm.models.utils.DeviceManager;
import com.renmetro.sm.work.AndroidForWorkUtils;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Kiosk implements Payload {
    private static final String TAG = Kiosk.class.getSimpleName();
    /**
     * getPayloadIdentifier returns this constant, while toJSON reports the identifier stored in
     * the model.
     */
    public static final String IDENTIFIER = "com.renmetro.sm.android" + "." + "kiosk";

    /**
     * Values of the model's app mode that apply acts on; any other value makes apply do nothing.
     */
    public static final String APP_MODE_MANAGED = "managedApp";
    public static final String APP_MODE_PRIVATE = "private";

    /**
     * Compared against the model's update-policy and safe-boot strings in setSystemUpdatePolicy
     * and setSafeBootPolicy.
     */
    private static final String SYSTEM_UPDATE_AUTOMATIC = "automatic";
    private static final String SYSTEM_UPDATE_POSTPONE = "postpone";
    private static final String SYSTEM_UPDATE_WINDOWED = "windowed";
    private static final String SAFE_BOOT_DISABLE = "disable";

    private KioskModel mModel;

    public Kiosk(KioskModel model) {
        mModel = model;
    }

    @Override
    public void deleteFromRealm() {
        mModel.deleteFromRealm();
    }

    @Override
    public String getPayloadUUID() {
        return mModel.getPayloadUUID();
    }

    @Override
    public String getPayloadDisplayName() {
        return mModel.getPayloadDisplayName();
    }

    @Override
    public String getPayloadOrganization() {
        return mModel.getPayloadOrganization();
    }

    @Override
    public String getPayloadDescription() {
        return mModel.getPayloadDescription();
    }

    @Override
    public String getPayloadIdentifier() {
        return IDENTIFIER;
    }

    @Override
    public String getPayloadType() {
        return null;
    }

    @Override
    public String getPayloadKey() {
        return mModel.getPayloadKey();
    }

    /**
     * Makes the kiosk activity the persistent home activity and disables the keyguard
     * and status bar, or reverts this when disabled.
     *
     * @param context
     * @param enable
     */
    public static void setKioskAsHomeActionEnabled(Context context, boolean enable) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName cn = new DeviceAdmin().getWho(context);

        if (enable) {
            // MAIN plus HOME and DEFAULT is what the system resolves when Home is pressed, so the
            // persistent preference makes the kiosk activity the home screen with no chooser.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_HOME);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            dpm.addPersistentPreferredActivity(cn, filter, KioskActivity.getLaunchComponentName());
        } else {
            // Clears every persistent preferred activity this admin set for the package, not only
            // the home filter added above.
            dpm.clearPackagePersistentPreferredActivities(cn, "com.renmetro.sm");
        }

        // Keyguard and status bar control need API 23; below it only the home pinning changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dpm.setKeyguardDisabled(cn, enable);
            dpm.setStatusBarDisabled(cn, enable);
        }
    }

    @Override
    public void apply(Context context) {
        // Whether the record changed is decided by the model; an unchanged record returns before
        // any policy call.
        if (!mModel.needsToBeApplied()) {
            Timber.i("Not reapplying an unchanged kiosk mode payload.");
            return;
        }

        Timber.d("Trying to apply kiosk setting");

        switch (mModel.getAppMode()) {
            case APP_MODE_MANAGED:
                startKioskMode(context);
                break;
            case APP_MODE_PRIVATE:
                applyPrivateAppKioskMode(context);

                break;
        }
    }

    @Override
    public void remove(Context context) {
        // Only the device owner set these policies, so a non-owner returns without broadcasting or
        // changing anything.
        if (!AndroidForWorkUtils.isDeviceOwner(context)) return;

        // Sent before the policies are reverted, and only when the model marks a private app
        // installed.
        sendRemoveBroadcastToKiosk(context);

        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName cn = new DeviceAdmin().getWho(context);

        // Replaces the lock task list with this package alone, dropping the kiosk bundle that
        // startKioskMode allowed.
        dpm.setLockTaskPackages(cn, new String[]{"com.renmetro.sm"});

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dpm.clearUserRestriction(cn, UserManager.DISALLOW_SAFE_BOOT);
        }

        // Stores an empty string rather than deleting the key, so readers of the preference see ""
        // after removal.
        saveKioskAppName(context, "");

        sendUpdate(context, "com.renmetro.sm.kiosk.KioskActivity.KIOSK_REMOVED_EXTRA");

        Timber.d("Removed kiosk");
    }

    /**
     * "disable" adds the safe-boot restriction and any other value clears it; getSafeBoot must not
     * be null because equals is called on it.
     */
    private void setSafeBootPolicy(DevicePolicyManager dpm, ComponentName cn) {
        if (mModel.getSafeBoot().equals(SAFE_BOOT_DISABLE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dpm.addUserRestriction(cn, UserManager.DISALLOW_SAFE_BOOT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dpm.clearUserRestriction(cn, UserManager.DISALLOW_SAFE_BOOT);
            }
        }
    }

    /**
     * System update policy needs API 23; an unrecognised policy string leaves the current policy
     * untouched.
     */
    private void setSystemUpdatePolicy(DevicePolicyManager dpm, ComponentName cn) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        switch (mModel.getSystemUpdatePolicy()) {
            case SYSTEM_UPDATE_WINDOWED:
                // The long times are cast to int and taken as minutes after midnight, so start 120
                // and end 240 allow installs from 02:00 to 04:00.
                dpm.setSystemUpdatePolicy(cn, SystemUpdatePolicy.createWindowedInstallPolicy((int) mModel.getStartTime(), (int) mModel.getEndTime()));
                break;
            case SYSTEM_UPDATE_POSTPONE:
                dpm.setSystemUpdatePolicy(cn, SystemUpdatePolicy.createPostponeInstallPolicy());
                break;
            case SYSTEM_UPDATE_AUTOMATIC:
                dpm.setSystemUpdatePolicy(cn, SystemUpdatePolicy.createAutomaticInstallPolicy());
                break;
        }
    }

    private void startKioskMode(Context context) {
        DevicePolicyManager dpm = DeviceManager.INSTANCE.devicePolicyManager(context);
        ComponentName cn = DeviceManager.INSTANCE.deviceAdmin(context);

        // Checked before any policy call, so a non-owner gets no partial changes.
        if (!AndroidForWorkUtils.isDeviceOwner(context)) {
            Timber.e("Not device owner, can't apply Kiosk mode.");
            return;
        }

        setSafeBootPolicy(dpm, cn);
        setSystemUpdatePolicy(dpm, cn);

        // Enabled before the home activity is pinned below.
        KioskActivity.enableActivityAlias(context);

        // Replaces any earlier list; only these two packages may enter lock task.
        dpm.setLockTaskPackages(cn, new String[]{"com.renmetro.sm", mModel.getBundleId()});

        // Saved under the same key that remove later resets to an empty string.
        saveKioskAppName(context, mModel.getAppName());

        setKioskAsHomeActionEnabled(context, true);

        // Broadcast before the bundle is checked, so listeners hear "applied" even when the launch
        // below fails.
        sendUpdate(context, "com.renmetro.sm.kiosk.KioskActivity.KIOSK_APPLIED_EXTRA");

        Timber.v("Sending kiosk applied bundleId=%s", mModel.getBundleId());

        try {
            // Used only as an existence check: a missing bundle throws NameNotFoundException and
            // skips the launch.
            context.getPackageManager().getPackageInfo(mModel.getBundleId(), 0);

            Intent intent = new Intent(context, KioskActivity.class);

            // NEW_TASK is needed to start from a non-activity context, and CLEAR_TASK with it
            // leaves the kiosk activity alone in a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);

        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "Could not start Kiosk mode, application with bundleId=%s is not installed.", mModel.getBundleId());

            // The policies set above stay in force; only the alert is added.
            createAlertIfNeeded(context);
        }
    }


    /** Starts kiosk mode for the private app once it is installed.
     *
     * @param context
     */
    private void applyPrivateAppKioskMode(Context context) {
        // The private path depends only on the model's installed flag; when it is false this
        // branch just logs.
        if (mModel.isInstalled()) {
            Timber.i("Private app for Kiosk mode is installed, starting Kiosk mode.");

            startKioskMode(context);
        } else {
            Timber.i("Private app for Kiosk mode is not installed yet, downloading and installing apk now.");
        }
    }

    /**
     * Only clears the model's installed flag, so a later apply in private mode will not start
     * kiosk mode until the flag is set again.
     */
    public void uninstallPrivateAppIfNeeded(Context context) {
        if (mModel.isInstalled()) {
            Timber.v("Uninstalling private app appName=%s bundleId=%s", mModel.getAppName(), mModel.getBundleId());

            mModel.setInstalled(false);
        }
    }

    /**
     * A local broadcast stays inside this process and carries the bundle id so the kiosk activity
     * can tell which app was removed.
     */
    private void sendRemoveBroadcastToKiosk(Context context) {
        if (mModel.isInstalled()) {
            Timber.i("Sending remove private app broadcast.");

            Intent intent = new Intent("com.renmetro.sm.kiosk.KioskActivity.ACTION_POLICY_REMOVED");

            intent.putExtra("com.renmetro.sm.kiosk.KioskActivity.EXTRA_APP_PACKAGE", mModel.getBundleId());

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * apply commits asynchronously; the new value is visible in memory at once.
     */
    private void saveKioskAppName(Context context, String appName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(context.getString(R.string.param_kiosk_app_name), appName);
        editor.apply();
    }

    /**
     * Posts an alert asking to install the kiosk app, if the device is owned and
     * no such alert exists yet.
     *
     * @param context
     */
    private void createAlertIfNeeded(Context context) {
        // Opened and closed within this method, so every getDefaultInstance is balanced by the
        // close at the end.
        Realm uiThreadRealm = Realm.getDefaultInstance();

        AlertNotificationModel alert = uiThreadRealm.where(AlertNotificationModel.class).equalTo("identifier", "alert_identifier_kiosk_app_needed").findFirst();

        //Don't post the same alert twice
        if (alert == null && AndroidForWorkUtils.isDeviceOwner(context)) {
            // Device ownership is rechecked here, so a non-owner with no existing alert gets
            // nothing written.
            uiThreadRealm.beginTransaction();

            alert = uiThreadRealm.createObject(AlertNotificationModel.class);
            alert.setTitle("Install Kiosk App");
            alert.setDescription("Kiosk mode cannot be enabled without first installing the required app.");
            alert.setPositiveButtonText("Install");
            alert.setIdentifier("alert_identifier_kiosk_app_needed");
            alert.setType("com.renmetro.sm.models.realm.AlertNotificationModel.TYPE_ALERT");

            uiThreadRealm.commitTransaction();
        }

        uiThreadRealm.close();
    }

    /**
     * All updates share one action; the event is told apart by which boolean extra key is set,
     * such as applied or removed.
     */
    public void sendUpdate(Context context, String intentExtra) {
        Intent intent = new Intent("com.renmetro.sm.kiosk.KioskActivity.KIOSK_UPDATED_ACTION");

        intent.putExtra(intentExtra, true);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public JSONObject toJSON() {
        // A JSONException stops the remaining puts and the partly filled object is still returned.
        JSONObject json = new JSONObject();
        try {
            json.put("PayloadUUID", mModel.getPayloadUUID());
            json.put("PayloadDisplayName", mModel.getPayloadDisplayName());
            json.put("PayloadOrganization", mModel.getPayloadOrganization());
            json.put("PayloadDescription", mModel.getPayloadDescription());
            json.put("PayloadIdentifier", mModel.getPayloadIdentifier());
            json.put("appMode", mModel.getAppMode());
            json.put("appName", mModel.getAppName());
            json.put("bundleId", mModel.getBundleId());
            json.put("unlockPasscode", mModel.getUnlockPasscode());
            json.put("systemUpdatePolicy", mModel.getSystemUpdatePolicy());

            //Private app App Data
            json.put("fileName", mModel.getFileName());
            json.put("fileNmrUrl", mModel.getFileNmrUrl());

            json.put("safeBoot", mModel.getSafeBoot());
            json.put("startTime", mModel.getStartTime());
            json.put("endTime", mModel.getEndTime());

            json.put("PayloadVersion", mModel.getPayloadVersion());

            // Looked up last, so when the bundle is missing the JSON keeps every payload field and
            // only lacks versionCode and versionName.
            PackageInfo info = BaseApplication.getDefaultContext().getPackageManager().getPackageInfo(mModel.getBundleId(), 0);

            json.put("versionCode", info.versionCode);
            json.put("versionName", info.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "Package bundleId=%s was deleted before profiles could be reported.", mModel.getBundleId());
        } catch (JSONException e) {
            Timber.e(e, "Failed to create JSON object for payload %s.", getPayloadUUID());
        }

        return json;
    }

    @Override
    public boolean qualifiedToApply(Context context) {
        // Always true, so callers never filter this payload out.
        return true;
    }

    @Override
    public boolean qualifiedToRemove(Context context) {
        return true;
    }
}
