/*
 * Applies two stored switches: the camera through the platform device policy manager, and app
 * installation through the Knox application policy. Apply and remove need only an active device
 * admin for the camera step and do not check for profile or device owner. The Knox step instead
 * needs the Knox MDM and an active license. Remove undoes both by re-enabling the camera and
 * writing the installation mode that apply uses when installs are allowed.
 */
package com.renmetro.sm.models;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.renmetro.sm.models.realm.DeviceRestrictionsModel;
import com.renmetro.sm.models.utils.DeviceManager;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.application.ApplicationPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DeviceRestrictions implements Payload {

    private static final String TAG = "DeviceRestrictions";

    public static final String IDENTIFIER = "com.renmetro.sm.restrictions";

    /**
     * Realm record with the payload fields and the allowCamera and allowAppInstallation flags; all
     * getters read through to it.
     */
    private DeviceRestrictionsModel mModel;

    public DeviceRestrictions(DeviceRestrictionsModel model) {
        mModel = model;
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
    public String getPayloadType() {
        return mModel.getPayloadType();
    }

    @Override
    public String getPayloadKey() {
        return mModel.getPayloadKey();
    }


    @Override
    public void deleteFromRealm() {
        mModel.deleteFromRealm();
    }


    @Override
    public void apply(Context context) {
        Timber.d("Trying to apply device restriction policy");

        DevicePolicyManager dpm = DeviceManager.INSTANCE.devicePolicyManager(context);
        ComponentName deviceAdmin = DeviceManager.INSTANCE.deviceAdmin(context);

        // The camera is disabled exactly when allowCamera is false; without an active admin this
        // step is skipped and the Knox step below still runs.
        if (dpm.isAdminActive(deviceAdmin)) {
            dpm.setCameraDisabled(deviceAdmin, !mModel.isAllowCamera());
        }
        // Both conditions are checked first, so EnterpriseDeviceManager is only requested on
        // devices with the Knox MDM and an active license.
        if (SamsungDeviceManager.hasSamsungMdm() && SamsungDeviceManager.getLicenseActive(context)) {
            try {
                EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
                ApplicationPolicy applicationPolicy = edm.getApplicationPolicy();

                // Mode 1 is written when the flag allows installation and 0 otherwise; remove also
                // writes 1, so removal leaves the allowing mode in place.
                if (mModel.isAllowAppInstallation()) {
                    applicationPolicy.setApplicationInstallationMode(1);
                } else {
                    applicationPolicy.setApplicationInstallationMode(0);
                }

            } catch (SecurityException e) {
                Timber.e(e, "Unable to set application installation mode to %s", mModel.isAllowAppInstallation());
            }
        }
    }

    @Override
    public boolean qualifiedToApply(Context context) {
        return false;
    }

    /**
     * Resets both settings to their allowing states whatever the stored flags say, under the same
     * admin and Knox conditions as apply.
     */
    @Override
    public void remove(Context context) {
        Timber.d("Trying to remove device restriction policy");

        DevicePolicyManager dpm = DeviceManager.INSTANCE.devicePolicyManager(context);
        ComponentName deviceAdmin = DeviceManager.INSTANCE.deviceAdmin(context);

        if (dpm.isAdminActive(deviceAdmin)) {
            // Passing false clears any camera block set by apply.
            dpm.setCameraDisabled(deviceAdmin, false);
        }
        if (SamsungDeviceManager.hasSamsungMdm() && SamsungDeviceManager.getLicenseActive(context)) {
            try {
                EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
                edm.getApplicationPolicy().setApplicationInstallationMode(1);
            } catch (SecurityException e) {
                Timber.e(e, "Unable to reset application installation mode to allow");
            }
        }
    }

    @Override
    public boolean qualifiedToRemove(Context context) {
        return false;
    }

    /**
     * Writes the payload fields and both flags; a JSONException is logged and the object built so
     * far is returned.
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
            json.put("PayloadType", mModel.getPayloadType());
            json.put("allowCamera", mModel.isAllowCamera());
            json.put("allowAppInstallation", mModel.isAllowAppInstallation());
            json.put("PayloadVersion", mModel.getPayloadVersion());
        } catch (JSONException e) {
            Timber.e(e, "Failed to create JSON object for payload uuid=%s", this.getPayloadUUID());
        }
        return json;
    }

    /**
     * Shows the payload key under the label ProfileIdentifier in the text it builds.
     */
    @Override
    public String toString() {
        return getPayloadIdentifier() + " { PayloadUUID: " + mModel.getPayloadUUID() +
                ", PayloadDisplayName: " + mModel.getPayloadDisplayName() +
                ", PayloadOrganization: " + mModel.getPayloadOrganization() +
                ", PayloadDescription: " + mModel.getPayloadDescription() +
                ", PayloadType: " + mModel.getPayloadType() +
                ", ProfileIdentifier: " + mModel.getPayloadKey() +
                ", allowCamera: " + mModel.isAllowCamera() +
                ", allowAppInstallation: " + mModel.isAllowAppInstallation() +
                ", PayloadVersion: " + mModel.getPayloadVersion() + " }";
    }
}
