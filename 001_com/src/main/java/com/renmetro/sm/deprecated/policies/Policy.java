/*
 * Abstract base for configuration payloads. It holds six descriptive payload strings and a flag
 * marking objects built from JSON, writes those strings to JSON under fixed keys, reads them back,
 * and orders policies by display name. Subclasses supply apply, remove, save, destroy and
 * needsDeviceAdmin. They reach the Wi-Fi manager, the device policy manager and the device admin
 * component through lazily filled static caches shared by every policy. A subclass parser calls
 * updateFromJSON for the base fields and setFromJSON to mark the origin, as
 * PolicyGroup.makeFromJSON does.
 */
package com.renmetro.sm.deprecated.policies;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiManager;

import com.renmetro.sm.DeviceAdmin;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Base class for policies and policy groups
 */
public abstract class Policy implements Comparable<Policy> {

    /**
     * Static caches are filled on the first request and then reused for every Policy instance,
     * whatever Context is passed in later.
     */
    private static WifiManager wfm;
    private static DevicePolicyManager dpm;
    private static ComponentName deviceAdmin;

    protected String payloadIdentifier;
    protected String payloadType;
    protected String payloadDisplayName;
    protected String payloadDescription;
    protected String payloadOrganization;
    protected String payloadUUID;
    /**
     * Set only through setFromJSON, so it stays false for objects built by the public constructor.
     */
    protected boolean fromJSON = false;

    // Empty constructor for subclasses
    protected Policy() {
    }

    public Policy(String id, String ptype, String displayName, String description, String org, String uuid) {
        payloadIdentifier = id;
        payloadType = ptype;
        payloadDisplayName = displayName;
        payloadDescription = description;
        payloadOrganization = org;
        payloadUUID = uuid;
    }

    // Accessor to WifiManager singleton
    protected static WifiManager getWifiManager(Context ctx) {
        if(wfm == null) {
            // The lookup goes through the application context, so the cached service is tied to
            // the application rather than to the caller's Context.
            wfm = (WifiManager)ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        return wfm;
    }

    // Accessor to Device Policy Manager singleton
    protected static DevicePolicyManager getDevicePolicyManager(Context ctx) {
        if(dpm == null) {
            dpm = (DevicePolicyManager)ctx.getSystemService(Context.DEVICE_POLICY_SERVICE);
        }
        return dpm;
    }

    // Accessor to device administrator component singleton
    protected static ComponentName getDeviceAdmin(final Context ctx) {
        if(deviceAdmin == null) {
            deviceAdmin = new DeviceAdmin().getWho(ctx);
        }
        return deviceAdmin;
    }

    //
    // Accessors for the class members
    //
    public String getPayloadIdentifier() {
        return payloadIdentifier;
    }

    public void setPayloadIdentifier(String identifier) {
        payloadIdentifier = identifier;
    }

    public String getPayloadDescription() {
        return payloadDescription;
    }

    public void setPayloadDescription(String payloadDescription) {
        this.payloadDescription = payloadDescription;
    }

    public String getPayloadDisplayName() {
        return payloadDisplayName;
    }

    public void setPayloadDisplayName(String payloadDisplayName) {
        this.payloadDisplayName = payloadDisplayName;
    }

    public String getPayloadOrganization() {
        return payloadOrganization;
    }

    public void setPayloadOrganization(String payloadOrganization) {
        this.payloadOrganization = payloadOrganization;
    }

    public String getPayloadType() {
        return payloadType;
    }

    public void setPayloadType(String payloadType) {
        this.payloadType = payloadType;
    }

    public String getPayloadUUID() {
        return payloadUUID;
    }

    public void setPayloadUUID(String payloadUUID) {
        this.payloadUUID = payloadUUID;
    }

    protected void setFromJSON() {
        fromJSON = true;
    }

    public boolean isFromJSON() {
        return fromJSON;
    }

    // Helper function to retrieve data from JSON
    protected static void updateFromJSON(JSONObject obj, Policy p) throws JSONException {
        // getString throws JSONException when a key is absent, so all six keys must be present.
        // The setters run in order, so a failure part way through leaves the earlier fields of p
        // already overwritten.
        p.setPayloadIdentifier(obj.getString("PayloadIdentifier"));
        p.setPayloadType(obj.getString("PayloadType"));
        p.setPayloadDisplayName(obj.getString("PayloadDisplayName"));
        p.setPayloadDescription(obj.getString("PayloadDescription"));
        p.setPayloadOrganization(obj.getString("PayloadOrganization"));
        p.setPayloadUUID(obj.getString("PayloadUUID"));
    }

    // Base class JSON packager
    public JSONObject toJSON() {
        final JSONObject obj = new JSONObject();

        // Each key is put in its own try block, so one failed put is logged and the remaining keys
        // are still written. A null field leaves its key out of the object.
        try {
            obj.put("PayloadIdentifier", payloadIdentifier);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            obj.put("PayloadType", payloadType);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            obj.put("PayloadDisplayName", payloadDisplayName);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            obj.put("PayloadDescription", payloadDescription);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            obj.put("PayloadOrganization", payloadOrganization);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            obj.put("PayloadUUID", payloadUUID);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }

        return obj;
    }

    //
    // Abstract methods
    //
    protected abstract void apply(Context c);

    public abstract void save(SQLiteDatabase db);

    public abstract void remove(Context c);

    public abstract void destroy(SQLiteDatabase db);

    public abstract boolean needsDeviceAdmin();

    @Override
    public int compareTo(Policy another) {
        // A null display name compares as an empty string, and so does a null argument, so such
        // entries sort before any named policy. For example, null against "Alpha" compares "" with
        // "Alpha" and returns a negative number.
        String s1 = payloadDisplayName != null ? payloadDisplayName : "";
        String s2 = another != null && another.payloadDisplayName != null ? another.payloadDisplayName : "";
        return s1.compareTo(s2);
    }
}
