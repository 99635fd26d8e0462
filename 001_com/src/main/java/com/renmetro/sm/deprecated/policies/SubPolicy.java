/*
 * Abstract base that adds a policy group identifier to Policy and makes subclasses supply their
 * JSON fields through mergeJSON and mergeJSONRestrictions. It also caches the DevicePolicyManager
 * and the device admin component in static fields, which are filled on the first request from the
 * Context passed in and then shared by every subclass.
 */
package com.renmetro.sm.deprecated.policies;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.work.AndroidForWorkUtils;

import org.json.JSONObject;

public abstract class SubPolicy extends Policy {

    /**
     * Left null by subclasses built without a group, as SamsungKnox.makeFromDeviceAdmin does.
     */
    protected String policyGroupIdentifier;
    /**
     * Static caches, filled once per process and then reused; later calls ignore their Context
     * argument.
     */
    private static DevicePolicyManager dpm;
    private static ComponentName deviceAdmin;

    protected SubPolicy() {
    }

    public SubPolicy(final String payloadIdentifier, final String policyGroupIdentifier,
                     final String payloadType, final String payloadDisplayName,
                     final String payloadDescription, final String payloadOrganization,
                     final String payloadUUID) {
        super(payloadIdentifier, payloadType, payloadDisplayName, payloadDescription,
                payloadOrganization, payloadUUID);

        this.policyGroupIdentifier = policyGroupIdentifier;
    }

    public String getPolicyGroupIdentifier() {
        return policyGroupIdentifier;
    }

    public void setPolicyGroupIdentifier(String policyGroupIdentifier) {
        this.policyGroupIdentifier = policyGroupIdentifier;
    }

    protected abstract void mergeJSON(JSONObject obj);

    protected abstract void mergeJSONRestrictions(JSONObject obj);

    protected static DevicePolicyManager getDevicePolicyManager(Context context) {
        if (dpm == null) {
            dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        }
        return dpm;
    }

    protected static ComponentName getDeviceAdmin(Context context) {
        if (deviceAdmin == null) {
            deviceAdmin = new DeviceAdmin().getWho(context);
        }
        return deviceAdmin;
    }

    /**
     * True when the app is either the profile owner or the device owner.
     */
    protected boolean isProfileOrDeviceOwner(Context context) {
        return AndroidForWorkUtils.isProfileOwner(context) || AndroidForWorkUtils.isDeviceOwner(context);
    }
}
