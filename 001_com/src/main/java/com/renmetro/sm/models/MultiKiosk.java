/*
 * Wraps a stored multi-kiosk profile so it can be turned into JSON, applied to the device and
 * removed from it through the device policy manager. apply() first pushes the system update and
 * safe-boot policies. If kiosk apps are configured and no recent unlock is in effect, it then
 * enables and starts the kiosk browser and home activities and posts a KioskModeRequestUpdateEvent
 * on the default EventBus. remove() undoes the device policies, resets the lock task list, deletes
 * every KioskPrivateAppMappingModel row from the default Realm and posts the same event. The
 * unlock time and the launched flag are read from SMPrefs, which this class only reads.
 */
package com.renmetro.sm.models;

import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.app.admin.FreezePeriod;
import android.app.admin.SystemUpdatePolicy;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserManager;

import com.renmetro.sm.kiosk.KioskBrowserActivity;
import com.renmetro.sm.kiosk.KioskHomeActivity;
import com.renmetro.sm.kiosk.KioskModeRequestUpdateEvent;
import com.renmetro.sm.models.realm.KioskPrivateAppMappingModel;
import com.renmetro.sm.models.realm.MultiKioskModel;
import com.renmetro.sm.models.utils.DeviceManager;
import com.renmetro.sm.util.SMPrefs;

import io.realm.Realm;
import io.realm.RealmResults;

import java.time.Month;
import java.time.MonthDay;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The Payload getters and deleteFromRealm delegate to the wrapped MultiKioskModel, and the policy
 * steps read their settings from it, so the class holds no state of its own beyond that model.
 */
public class MultiKiosk implements Payload {
    public static final String TAG = "MultiKiosk";
    public static final String IDENTIFIER = "com.renmetro.sm.android.multi_kiosk";

    // How long (15 minutes) an unlock keeps the device out of kiosk mode.
    private final long KIOSK_UNLOCK_TIMER = 900000L;

    /**
     * Backing model read by every getter, by toJSON and by each policy step; deleteFromRealm
     * removes it from storage.
     */
    private MultiKioskModel mModel;


    /**
     * Only this exact safeBoot value blocks safe boot; setSafeBootPolicy clears the restriction
     * for any other value.
     */
    private static final String SAFE_BOOT_DISABLE = "disable";

    /**
     * Values of the model's systemUpdatePolicy that setSystemUpdatePolicy recognises; any other
     * string leaves the device's current install policy as it is.
     */
    private static final String SYSTEM_UPDATE_AUTOMATIC = "automatic";
    private static final String SYSTEM_UPDATE_WINDOWED = "windowed";
    private static final String SYSTEM_UPDATE_POSTPONE = "postpone";


    public MultiKiosk(MultiKioskModel model) {
        this.mModel = model;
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
        return mModel.getPayloadIdentifier();
    }

    @Override
    public String getPayloadKey() {
        return mModel.getPayloadKey();
    }

    @Override
    public void deleteFromRealm() {
        mModel.deleteFromRealm();
    }

    /**
     * Builds a flat object from the model's fields; if a put fails, the error is logged and the
     * object is returned holding only the keys added before the failure.
     */
    @Override
    public JSONObject toJSON() {

        JSONObject json = new JSONObject();
        try {
            json.put("PayloadUUID", mModel.getPayloadUUID());
            json.put("PayloadDisplayName", mModel.getPayloadDisplayName());
            json.put("PayloadOrganization", mModel.getPayloadOrganization());
            json.put("PayloadDescription", mModel.getPayloadDescription());

            json.put("PayloadIdentifier", mModel.getPayloadIdentifier());

            json.put("unlockPasscode", mModel.getUnlockPasscode());
            json.put("systemUpdatePolicy", mModel.getSystemUpdatePolicy());
            json.put("postponeIndefinite", mModel.getPostponeIndefinite());
            json.put("safeBoot", mModel.getSafeBoot());
            json.put("playStorePackages", mModel.getPlayStorePackages());
            json.put("privateApkUrls", mModel.getPrivateApkUrls());

            json.put("PayloadVersion", mModel.getPayloadVersion());
            json.put("isGlobalActionsEnabled", mModel.isGlobalActionsEnabled());

            json.put("startTime", mModel.getStartTime());
            json.put("endTime", mModel.getEndTime());

        } catch (JSONException e) {
            Timber.e(e, "Failed to create JSON object for payload uuid=%s", getPayloadUUID());
        }

        return json;
    }

    @Override
    public String getPayloadType() {
        return null;
    }

    /**
     * Returns false unconditionally, and qualifiedToRemove does the same.
     */
    @Override
    public boolean qualifiedToApply(Context context) {
        return false;
    }

    @Override
    public boolean qualifiedToRemove(Context context) {
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void apply(Context context) {
        Timber.d("Trying to apply MultiKiosk setting");

        // Both handles come from the shared DeviceManager singleton and are passed to each policy
        // helper below.
        DevicePolicyManager devicePolicyManager = DeviceManager.INSTANCE.devicePolicyManager(context);
        ComponentName deviceAdmin = DeviceManager.INSTANCE.deviceAdmin(context);


        // The update and safe-boot policies are pushed before the app checks, so they take effect
        // even when apply returns early for lack of apps or because of a recent unlock.
        setSystemUpdatePolicy(devicePolicyManager, deviceAdmin);
        setSafeBootPolicy(devicePolicyManager, deviceAdmin);

        // Get Packages
        String packagesString = mModel.getPlayStorePackages();
        String privatePackagesString = mModel.getPrivateApkUrls();


        // Kiosk launch is skipped only when both package strings are null; if either one is set,
        // the method goes on.
        if (packagesString == null && privatePackagesString == null) {
            Timber.i("No apps chosen for Kiosk mode, ignoring.");
            return;
        }

        long unlockTimestamp = SMPrefs.INSTANCE.getKioskUnlockTime();
        // -1 means no unlock has been recorded, so the timer check is skipped and the kiosk may
        // lock.
        if (unlockTimestamp != -1) {
            // The lock stays off for KIOSK_UNLOCK_TIMER ms after the recorded unlock: an unlock
            // stamped at 1,000,000 ms keeps apply returning here until the clock passes 1,900,000
            // ms.
            if (unlockTimestamp + KIOSK_UNLOCK_TIMER > System.currentTimeMillis()) {
                Timber.e("Kiosk mode was recently unlocked, not locking back into Kiosk mode.");
                return;
            }
        }

        // When the kiosk is already running, nothing is started here; the update event posted at
        // the end lets the running kiosk refresh itself.
        if (SMPrefs.INSTANCE.isKioskLaunched()) {
            Timber.i("Kiosk Browser is already launched. Sending update notice.");
        } else {
            Timber.i("Kiosk Browser not launched, launching now.");
            PackageManager pm = context.getPackageManager();

            ComponentName kioskBrowser = new ComponentName(context.getPackageName(),
                    KioskBrowserActivity.class.getName());
            ComponentName kioskHome = new ComponentName(context.getPackageName(),
                    KioskHomeActivity.class.getName());
            // Both activities are enabled before the start, because a disabled component cannot be
            // launched; DONT_KILL_APP keeps the running process alive while the component state
            // changes.
            pm.setComponentEnabledSetting(kioskBrowser,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(kioskHome,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            Intent startKioskBrowser = new Intent(context, KioskBrowserActivity.class);
            // NEW_TASK allows a non-activity Context to start it, and CLEAR_TASK with CLEAR_TOP
            // drops any activities left in that task so the browser becomes its root.
            startKioskBrowser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(startKioskBrowser);
        }

        // Ask the kiosk to update itself.
        EventBus.getDefault().post(new KioskModeRequestUpdateEvent());
    }

    @Override
    public void remove(Context context) {
        Timber.d("Trying to remove MultiKiosk setting");

        DevicePolicyManager devicePolicyManager = DeviceManager.INSTANCE.devicePolicyManager(context);
        ComponentName deviceAdmin = DeviceManager.INSTANCE.deviceAdmin(context);

        // Each step runs unconditionally, whatever the model's settings were when apply ran.
        clearSafeBootPolicy(devicePolicyManager, deviceAdmin);
        clearLockTaskPackages(devicePolicyManager, deviceAdmin);
        // The update policy goes back to automatic install rather than being left as the kiosk set
        // it.
        clearSystemUpdatePolicy(devicePolicyManager, deviceAdmin);
        // Clear all private app mappings
        Realm realm = Realm.getDefaultInstance();
        // Every mapping row is deleted, whichever payload created it.
        RealmResults<KioskPrivateAppMappingModel> anyAppMappings = realm.where(KioskPrivateAppMappingModel.class).findAll();
        anyAppMappings.deleteAllFromRealm();
        // The Realm instance was opened just for this query, so it is closed here before the event
        // is posted.
        realm.close();


        // Post event for kiosk to update.
        EventBus.getDefault().post(new KioskModeRequestUpdateEvent());
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setSystemUpdatePolicy(DevicePolicyManager devicePolicyManager, ComponentName deviceAdmin) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (mModel.getSystemUpdatePolicy()) {
                case SYSTEM_UPDATE_AUTOMATIC:
                    devicePolicyManager.setSystemUpdatePolicy(deviceAdmin, SystemUpdatePolicy.createAutomaticInstallPolicy());
                    break;
                case SYSTEM_UPDATE_WINDOWED:
                    // The model's start and end times are cast to int and passed as the platform's
                    // minutes-since-midnight window; for example 120 and 240 allow installs only
                    // between 02:00 and 04:00.
                    devicePolicyManager.setSystemUpdatePolicy(deviceAdmin, SystemUpdatePolicy.createWindowedInstallPolicy((int) mModel.getStartTime(), (int) mModel.getEndTime()));
                    break;
                case SYSTEM_UPDATE_POSTPONE:
                    devicePolicyManager.setSystemUpdatePolicy(deviceAdmin, SystemUpdatePolicy.createPostponeInstallPolicy());
                    break;
            }
        }
        // Freeze periods need API P and are added on top of whatever policy the switch has just
        // set, so this block must run after it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (mModel.getPostponeIndefinite()) {
                try {
                    MonthDay start = MonthDay.now();
                    Month endMonth = start.getMonth().plus(2);
                    // The freeze runs from today to the same day two months on, clamped to that
                    // month's length: 31 December wraps to February through Month.plus and min(29,
                    // 31) gives 29 February; 15 March gives 15 May.
                    MonthDay end = MonthDay.of(endMonth, Math.min(endMonth.maxLength(), start.getDayOfMonth()));

                    // Reads back the policy now stored for the admin, so the freeze period is
                    // added to the chosen install mode instead of replacing it.
                    SystemUpdatePolicy policy = devicePolicyManager.getSystemUpdatePolicy();
                    List<FreezePeriod> periods = new ArrayList<>();
                    periods.add(new FreezePeriod(start, end));
                    policy.setFreezePeriods(periods);

                    devicePolicyManager.setSystemUpdatePolicy(deviceAdmin, policy);
                } catch (Throwable t) {
                    // Any Throwable is logged and swallowed, so the install policy from the switch
                    // stays in force without a freeze period.
                    Timber.e(t, "Failed to set freeze period");
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void clearSystemUpdatePolicy(DevicePolicyManager devicePolicyManager, ComponentName deviceAdmin) {
        // Below M there is no update policy to reset, so the method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        devicePolicyManager.setSystemUpdatePolicy(deviceAdmin, SystemUpdatePolicy.createAutomaticInstallPolicy());
    }

    /**
     * A safeBoot value equal to "disable" adds DISALLOW_SAFE_BOOT and any other value clears it;
     * below API M neither branch does anything.
     */
    private void setSafeBootPolicy(DevicePolicyManager devicePolicyManager, ComponentName deviceAdmin) {
        if (mModel.getSafeBoot().equals(SAFE_BOOT_DISABLE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                devicePolicyManager.addUserRestriction(deviceAdmin, UserManager.DISALLOW_SAFE_BOOT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                devicePolicyManager.clearUserRestriction(deviceAdmin, UserManager.DISALLOW_SAFE_BOOT);
            }
        }

    }

    /**
     * Unlike setSafeBootPolicy, this ignores the model and clears the restriction on M and later.
     */
    private void clearSafeBootPolicy(DevicePolicyManager devicePolicyManager, ComponentName deviceAdmin) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            devicePolicyManager.clearUserRestriction(deviceAdmin, UserManager.DISALLOW_SAFE_BOOT);
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void clearLockTaskPackages(DevicePolicyManager devicePolicyManager, ComponentName deviceAdmin) {
        // Reset the lock task list to only our own package.
        String[] lockList = new String[]{"com.renmetro.sm"};
        // setLockTaskPackages replaces the whole list instead of removing entries, so afterwards
        // only the listed package may enter lock task mode.
        devicePolicyManager.setLockTaskPackages(deviceAdmin, lockList);
    }

}
