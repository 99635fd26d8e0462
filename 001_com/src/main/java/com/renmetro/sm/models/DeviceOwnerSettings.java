/*
 * Turns a stored set of device-owner switches into Android user restrictions, the screen-capture
 * policy and, where Knox is present, the factory-reset policy. getUserRestrictionsMap is the
 * single list of restriction keys: apply adds or clears each one from its flag and remove clears
 * every key in it, so the two stay symmetric as long as new restrictions are added there. The
 * platform calls need an active device admin that is profile or device owner. The Knox step runs
 * its own checks and is reached by remove even when the admin checks fail.
 */
package com.renmetro.sm.models;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import com.renmetro.sm.models.realm.DeviceOwnerSettingsModel;
import com.renmetro.sm.models.utils.DeviceManager;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.renmetro.sm.util.RenmetroUtils;
import com.samsung.android.knox.EnterpriseDeviceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DeviceOwnerSettings implements Payload {

    private static final String TAG = "DeviceOwnerSettings";

    public static final String IDENTIFIER = "com.renmetro.sm.android.device_owner";

    /**
     * Realm record with one Boolean flag per setting; every getter except getPayloadIdentifier and
     * getPayloadType reads through to it.
     */
    private DeviceOwnerSettingsModel model;

    public DeviceOwnerSettings(DeviceOwnerSettingsModel model) {
        this.model = model;
    }

    @SuppressWarnings("unused")
    private DeviceOwnerSettings() {}

    /**
     * Maps each UserManager restriction key to the flag that drives it, and one flag can drive
     * several keys: disableModifyAccounts sets both DISALLOW_ADD_USER and
     * DISALLOW_MODIFY_ACCOUNTS, and disallowBluetooth sets both Bluetooth keys. A new HashMap is
     * built on each call, so iteration order is not fixed.
     */
    private HashMap<String, Boolean> getUserRestrictionsMap() {
        HashMap<String, Boolean> restrictions = new HashMap<>();

        restrictions.put(UserManager.DISALLOW_FACTORY_RESET, model.isDisableFactoryReset());
        restrictions.put(UserManager.DISALLOW_ADJUST_VOLUME, model.isDisableVolumeAdjust());
        restrictions.put(UserManager.DISALLOW_ADD_USER, model.isDisableModifyAccounts());
        restrictions.put(UserManager.DISALLOW_MODIFY_ACCOUNTS, model.isDisableModifyAccounts());
        restrictions.put(UserManager.DISALLOW_CONFIG_WIFI, model.isDisableConfigWifi());
        restrictions.put(UserManager.DISALLOW_BLUETOOTH, model.isDisallowBluetooth());
        restrictions.put(UserManager.DISALLOW_CONFIG_BLUETOOTH, model.isDisallowBluetooth());
        restrictions.put(UserManager.DISALLOW_DATA_ROAMING, model.isDisableDataRoaming());
        restrictions.put(UserManager.DISALLOW_SMS, model.isDisableSms());
        restrictions.put(UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA, model.isDisableMountPhysicalMedia());
        restrictions.put(UserManager.DISALLOW_USB_FILE_TRANSFER, model.isDisableUsbFileTransfer());
        restrictions.put(UserManager.DISALLOW_CONFIG_TETHERING, model.isDisableHotspots());

        return restrictions;
    }

    @Override
    public void deleteFromRealm() {
        this.model.deleteFromRealm();
    }

    @Override
    public String getPayloadUUID() {
        return this.model.getPayloadUUID();
    }

    @Override
    public String getPayloadKey() {
        return this.model.getPayloadKey();
    }

    @Override
    public void apply(Context context) {
        Timber.v("Trying to apply uuid=%s", this.model.getPayloadUUID());

        DevicePolicyManager dpm = DeviceManager.INSTANCE.devicePolicyManager(context);
        ComponentName deviceAdmin = DeviceManager.INSTANCE.deviceAdmin(context);

        if (!dpm.isAdminActive(deviceAdmin)) {
            return;
        }

        if (!DeviceManager.INSTANCE.isProfileOrDeviceOwner(context)) {
            return;
        }

        HashMap<String, Boolean> userRestrictions = this.getUserRestrictionsMap();
        // Every key is written on every apply: a true flag adds the restriction and a false or
        // null flag clears it, so switching a flag off and applying again lifts the restriction.
        for (Map.Entry<String, Boolean> restriction: userRestrictions.entrySet()) {
            String key = restriction.getKey();
            Boolean value = restriction.getValue();

            try {
                if (value != null && value) {
                    dpm.addUserRestriction(deviceAdmin, key);
                } else {
                    dpm.clearUserRestriction(deviceAdmin, key);
                }
            } catch (SecurityException e) {
                Timber.e(e, "Failed to apply restriction.");
            }
        }

        // Called after the restriction loop and outside its try, so a SecurityException here ends
        // apply before the Knox step.
        dpm.setScreenCaptureDisabled(deviceAdmin, this.model.isDisableScreenCapture());

        // Uses the Knox-specific flag, separate from the platform disableFactoryReset flag used in
        // the map.
        configureFactoryResetForKnox(context, this.model.isDisableFactoryResetKnox());
    }

    @Override
    public void remove(Context context) {
        Timber.v("Trying to remove uuid=%s", this.model.getPayloadUUID());

        DevicePolicyManager dpm = DeviceManager.INSTANCE.devicePolicyManager(context);
        ComponentName deviceAdmin = DeviceManager.INSTANCE.deviceAdmin(context);

        // Same gate as apply, but written as a condition rather than an early return, so the Knox
        // reset below still runs when it fails.
        if (dpm.isAdminActive(deviceAdmin) && DeviceManager.INSTANCE.isProfileOrDeviceOwner(context)) {
            Set<String> keys = this.getUserRestrictionsMap().keySet();
            for (String key: keys) {
                try {
                    dpm.clearUserRestriction(deviceAdmin, key);
                } catch (SecurityException e) {
                    Timber.e(e, "Failed to remove restriction.");
                }
            }

            // Screen capture is allowed again without consulting the stored flag.
            dpm.setScreenCaptureDisabled(deviceAdmin, false);
        }

        // Passing false allows factory reset again through Knox.
        configureFactoryResetForKnox(context, false);
    }

    @Override
    public boolean qualifiedToRemove(Context context) {
        return false;
    }

    @Override
    public boolean qualifiedToApply(Context context) {
        return false;
    }

    @Override
    public String getPayloadDisplayName() {
        return this.model.getPayloadDisplayName();
    }

    @Override
    public String getPayloadOrganization() {
        return this.model.getPayloadOrganization();
    }

    @Override
    public String getPayloadDescription() {
        return this.model.getPayloadDescription();
    }

    /**
     * Returns the class constant rather than the model's identifier, while toJSON writes the
     * model's value under PayloadIdentifier.
     */
    @Override
    public String getPayloadIdentifier() {
        return IDENTIFIER;
    }

    @Override
    public String getPayloadType() {
        return null;
    }

    /**
     * Writes the model flags under their JSON key names; a JSONException is logged and the object
     * built so far is returned.
     */
    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("PayloadUUID", this.model.getPayloadUUID());
            json.put("PayloadDisplayName", this.model.getPayloadDisplayName());
            json.put("PayloadOrganization", this.model.getPayloadOrganization());
            json.put("PayloadDescription", this.model.getPayloadDescription());
            json.put("PayloadIdentifier", this.model.getPayloadIdentifier());
            json.put("disableScreenCapture", this.model.isDisableScreenCapture());
            json.put("disableVolumeAdjust", this.model.isDisableVolumeAdjust());
            json.put("disableFactoryReset", this.model.isDisableFactoryReset());
            json.put("disableModifyAccounts", this.model.isDisableModifyAccounts());
            json.put("disableConfigWifi", this.model.isDisableConfigWifi());
            json.put("disallowBluetooth", this.model.isDisallowBluetooth());
            json.put("disableDataRoaming", this.model.isDisableDataRoaming());
            json.put("PayloadVersion", this.model.getPayloadVersion());
            json.put("disableSms", this.model.isDisableSms());
            json.put("disableMountPhysicalMedia", this.model.isDisableMountPhysicalMedia());
            json.put("disableUsbFileTransfer",this.model.isDisableUsbFileTransfer());
            json.put("disableHotspots", this.model.isDisableHotspots());
            json.put("disableFactoryResetKnox",this.model.isDisableFactoryResetKnox());
        } catch (JSONException e) {
            Timber.e(e, "Failed to create JSON object for payload uuid=%s", this.getPayloadUUID());
        }
        return json;
    }

    /**
     * Sets the Knox factory-reset policy to the inverse of the flag, with null treated as false:
     * true gives allowFactoryReset(false), while false or null gives allowFactoryReset(true). Does
     * nothing without the Knox MDM, and otherwise needs either device owner on Android 8.0 (O) or
     * later, or the Knox admin permission.
     */
    private void configureFactoryResetForKnox(Context context, Boolean disableFactoryReset) {
        if (!SamsungDeviceManager.hasSamsungMdm()) {
            // This wasn't a Samsung device so we can't apply this settings.
            Timber.w("This device manufacturer is not Samsung, ignore applying factory reset setting with Knox API.");
            return;
        }

        if ((DeviceManager.INSTANCE.isDeviceOwner(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) || RenmetroUtils.hasSamsungAdminMdmPermission(context)) {
            try {
                EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
                boolean allow = disableFactoryReset == null || !disableFactoryReset;
                edm.getRestrictionPolicy().allowFactoryReset(allow);
            } catch (Throwable e) {
                Timber.e(e, "Failed to apply factory reset setting for Knox: %s", e.getMessage());
            }
        } else {
            Timber.w("This device enrollment isn't compatible with Knox API, ignore applying factory reset setting with Knox API.");
        }
    }
}
