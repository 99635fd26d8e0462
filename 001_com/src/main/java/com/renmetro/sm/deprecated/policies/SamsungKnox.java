/*
 * Keeps three Knox application-control lists (allowed packages, blocked packages and blocked
 * permissions), each held as JSON array text, and moves them between the device's Knox
 * ApplicationPolicy, JSON payloads, SQLite rows through SamsungKnoxBinding, and Parcels.
 * makeFromDeviceAdmin copies the lists the device currently enforces, while makeFromJSON builds an
 * instance from a payload object. apply wipes all three lists on the device and then adds every
 * stored entry, so the device ends up mirroring this object; remove only wipes them. writeToParcel
 * and CREATOR must keep the same field order.
 */
package com.renmetro.sm.deprecated.policies;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.deprecated.bindings.SamsungKnoxBinding;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.renmetro.sm.util.RenmetroUtils;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.application.AppControlInfo;
import com.samsung.android.knox.application.ApplicationPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SamsungKnox extends SubPolicy implements Parcelable, AppliedPolicy {

    /**
     * These keys serve both as JSON payload keys and as the selector values switched on in
     * getStringsFromSamsungKnox.
     */
    public static final String PERMISSIONS_BLACKLIST = "app_permission_blacklist";
    public static final String APPS_WHITELIST = "package_name_whitelist";
    public static final String APPS_BLACKLIST = "package_name_blacklist";

    /**
     * Holds JSON array text such as ["com.a","com.b"], or null; apply and the list getters treat
     * null the same as "[]".
     */
    public String packageNameWhitelist; // JSONArray
    public String packageNameBlacklist; // JSONArray
    public String appPermissionBlacklist; // JSONArray

    /**
     * IDENTIFIER and TYPE hold the same string, and makeFromDeviceAdmin uses them as payload
     * identifier and payload type.
     */
    public static final String IDENTIFIER = "com.renmetro.sm.samsung.knox";
    public static final String TYPE = "com.renmetro.sm.samsung.knox";

    /**
     * Used by makeFromJSON; every field stays null until updateFromJSON fills it.
     */
    protected SamsungKnox() {
    }

    public SamsungKnox(String payloadIdentifier, String policyGroupIdentifier, String payloadType,
                       String payloadDisplayName, String payloadDescription,
                       String payloadOrganization, String payloadUUID,
                       String pkgNameWhitelist, String pkgNameBlacklist, String permissionBlacklist)  {
        super(payloadIdentifier, policyGroupIdentifier, payloadType,
                payloadDisplayName, payloadDescription, payloadOrganization, payloadUUID);
        this.packageNameWhitelist = pkgNameWhitelist;
        this.packageNameBlacklist = pkgNameBlacklist;
        this.appPermissionBlacklist = permissionBlacklist;
    }

    /**
     * The lists stay null when the device has no Samsung MDM, and all other payload metadata is
     * left null.
     */
    public static SamsungKnox makeFromDeviceAdmin(DevicePolicyManager dpm, ComponentName deviceAdmin, String policyGroupIdentifier) {

        String whitelist = null;
        String blacklist = null;
        String permissionBlacklist = null;
        if (SamsungDeviceManager.hasSamsungMdm()) {
            try {
                // Knox is reached through the application's default context rather than through a
                // caller-supplied one.
                ApplicationPolicy appPolicy = EnterpriseDeviceManager.getInstance(BaseApplication.getDefaultContext()).getApplicationPolicy();

                List<String> wList = getStringsFromSamsungKnox(appPolicy, APPS_WHITELIST);
                // A list [a, b] becomes the text ["a","b"], and an empty list becomes "[]", so
                // reading the device always yields non-null text.
                whitelist = new JSONArray(wList).toString();

                List<String> bList = getStringsFromSamsungKnox(appPolicy, APPS_BLACKLIST);
                blacklist = new JSONArray(bList).toString();

                List<String> permList = getStringsFromSamsungKnox(appPolicy, PERMISSIONS_BLACKLIST);
                permissionBlacklist = new JSONArray(permList).toString();
            } catch (SecurityException e) {
                // Lists read before the exception keep their text and later ones stay null; for
                // example, if the blacklist read throws, only the whitelist is set.
                Timber.e(e, "Could not find Samsung Knox license");
            }
        }

        return new SamsungKnox(IDENTIFIER, null, TYPE, null, null, null, null, whitelist, blacklist, permissionBlacklist);
    }

    public static SamsungKnox makeFromJSON(JSONObject obj) throws JSONException {
        SamsungKnox knox = new SamsungKnox();
        // setFromJSON runs before any field is filled; save later resets fromJSON to false.
        knox.setFromJSON();
        updateFromJSON(obj, knox);
        return knox;
    }

    /**
     * Policy.updateFromJSON fills the shared payload fields first, and then each list is taken
     * from its key. optJSONArray yields null when the key is missing, holds JSON null or holds a
     * non-array, and each of these stores null. An array is stored as its text, so
     * {"package_name_blacklist":["x"]} stores ["x"].
     */
    protected static void updateFromJSON(JSONObject obj, SamsungKnox knox) throws JSONException {
        Policy.updateFromJSON(obj, knox);

        JSONArray whitelist = obj.optJSONArray(APPS_WHITELIST);
        JSONArray blacklist = obj.optJSONArray(APPS_BLACKLIST);
        JSONArray permissionBlacklist = obj.optJSONArray(PERMISSIONS_BLACKLIST);

        if (whitelist != null) {
            knox.setPackageNameWhitelist(whitelist.toString());
        } else {
            knox.setPackageNameWhitelist(null);
        }

        if (blacklist != null) {
            knox.setPackageNameBlacklist(blacklist.toString());
        } else {
            knox.setPackageNameBlacklist(null);
        }

        if (permissionBlacklist != null) {
            knox.setAppPermissionBlacklist(permissionBlacklist.toString());
        } else {
            knox.setAppPermissionBlacklist(null);
        }
    }

    /**
     * The lookups only delegate to SamsungKnoxBinding, which rebuilds instances from the database.
     */
    public static SamsungKnox[] find(SQLiteDatabase db, String query) {
        return SamsungKnoxBinding.find(db, query);
    }

    public static SamsungKnox find(SQLiteDatabase db, String query, String id) {
        return SamsungKnoxBinding.find(db, query, id);
    }

    public static SamsungKnox[] findAll(SQLiteDatabase db) {
        return SamsungKnoxBinding.findAll(db);
    }

    /**
     * Reads one device list selected by a key constant into a new list. An unknown key, a null
     * result or an empty result all give an empty list, never null.
     */
    private static List<String> getStringsFromSamsungKnox(ApplicationPolicy appPolicy, String setting) {
        List<String> strings = new ArrayList<>();
        switch (setting) {
            case APPS_BLACKLIST: {
                List<AppControlInfo> fromKnox = appPolicy.getAppPackageNamesAllBlackLists();
                if (fromKnox != null && !fromKnox.isEmpty()) {
                    // Only the first AppControlInfo's entries are read; any further AppControlInfo
                    // objects are ignored, matching what clearAppsBlacklist removes.
                    for (String s : fromKnox.get(0).entries) {
                        strings.add(s);
                    }
                }
            } break;
            case APPS_WHITELIST: {
                List<AppControlInfo> fromKnox = appPolicy.getAppPackageNamesAllWhiteLists();
                if (fromKnox != null && !fromKnox.isEmpty()) {
                    for (String s : fromKnox.get(0).entries) {
                        strings.add(s);
                    }
                }
            } break;
            case PERMISSIONS_BLACKLIST: {
                // Permissions come back as a plain array rather than as AppControlInfo objects.
                String[] fromKnox = appPolicy.getAppPermissionsBlackList();
                if (fromKnox != null) {
                    Collections.addAll(strings, fromKnox);
                }
            } break;
        }
        return strings;
    }

    /**
     * The base JSON comes first, and mergeJSON then adds the three list keys onto that same
     * object.
     */
    @Override
    public JSONObject toJSON() {
        JSONObject obj = super.toJSON();
        mergeJSON(obj);
        return obj;
    }

    /**
     * This policy has no restriction keys to add.
     */
    @Override
    protected void mergeJSONRestrictions(JSONObject obj) { }

    @Override
    protected void mergeJSON(JSONObject obj) {
        // Each put has its own try, so malformed text in one field does not stop the other two; a
        // null value passed to org.json put removes the key instead of writing null.
        try {
            obj.put(APPS_WHITELIST, packageNameWhitelist != null ? new JSONArray(packageNameWhitelist) : null);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }

        try {
            obj.put(APPS_BLACKLIST, packageNameBlacklist != null ? new JSONArray(packageNameBlacklist) : null);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }

        try {
            obj.put(PERMISSIONS_BLACKLIST, appPermissionBlacklist != null ? new JSONArray(appPermissionBlacklist) : null);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
    }

    public String getPackageNameWhitelist() {
        return packageNameWhitelist;
    }

    public void setPackageNameWhitelist(String packageNameWhitelist) {
        this.packageNameWhitelist = packageNameWhitelist;
    }

    public String getPackageNameBlacklist() {
        return packageNameBlacklist;
    }

    public void setPackageNameBlacklist(String packageNameBlacklist) {
        this.packageNameBlacklist = packageNameBlacklist;
    }

    public String getAppPermissionBlacklist() {
        return appPermissionBlacklist;
    }

    public void setAppPermissionBlacklist(String appPermissionBlacklist) {
        this.appPermissionBlacklist = appPermissionBlacklist;
    }

    /**
     * Null text gives an empty list through getStringsFromJSONArray; malformed text is logged and
     * also gives an empty list.
     */
    public List<String> getAppWhitelistList() {
        try {
            return getStringsFromJSONArray(packageNameWhitelist);
        } catch (JSONException e) {
            Timber.e(e,"Unable to decode JSON array.");
        }
        return new ArrayList<>();
    }

    public List<String> getAppBlacklistList() {
        try {
            return getStringsFromJSONArray(packageNameBlacklist);
        } catch (JSONException e) {
            Timber.e(e, "Unable to decode JSON array.");
        }
        return new ArrayList<>();
    }

    public List<String> getPermissionBlacklistList() {
        try {
            return getStringsFromJSONArray(appPermissionBlacklist);
        } catch (JSONException e) {
            Timber.e(e, "Unable to decode JSON array.");
        }
        return new ArrayList<>();
    }



    @Override
    public void save(SQLiteDatabase db) {
        SamsungKnoxBinding.createOrUpdate(db, this);
        // Resetting fromJSON after the row is written records that the instance now matches the
        // database.
        fromJSON = false;
    }

    @Override
    public void destroy(SQLiteDatabase db) {
        SamsungKnoxBinding.remove(db, this);
    }

    @Override
    protected void apply(Context context) {
        // Without both Knox and the admin permission nothing runs and the device lists are left as
        // they are.
        if (SamsungDeviceManager.hasSamsungMdm() && RenmetroUtils.hasSamsungAdminMdmPermission(context)) {
            ApplicationPolicy appPolicy = EnterpriseDeviceManager.getInstance(context).getApplicationPolicy();
            // Clearing first makes apply a replacement: entries the device holds but this policy
            // omits are dropped, not merged.
            clearAppsWhitelist(appPolicy);
            clearAppsBlacklist(appPolicy);
            clearAppPermissionBlacklist(appPolicy);
            try {
                // All three texts are parsed before any add, so malformed text in any one jumps to
                // the catch with the device lists already cleared and nothing added.
                JSONArray whitelist = getPackageNameWhitelist() != null ? new JSONArray(getPackageNameWhitelist()) : null;
                JSONArray blacklist = getPackageNameBlacklist() != null ? new JSONArray(getPackageNameBlacklist()) : null;
                JSONArray permissionBlacklist = getAppPermissionBlacklist() != null ? new JSONArray(getAppPermissionBlacklist()) : null;

                if (whitelist != null && whitelist.length() > 0) {
                    for (int i = 0; i < whitelist.length(); i++) {
                        // If getString fails partway through, the entries added before it stay on
                        // the device.
                        appPolicy.addAppPackageNameToWhiteList(whitelist.getString(i));
                    }
                }

                if (blacklist != null && blacklist.length() > 0) {
                    for (int i = 0; i < blacklist.length(); i++) {
                        appPolicy.addAppPackageNameToBlackList(blacklist.getString(i));
                    }
                }

                if (permissionBlacklist != null && permissionBlacklist.length() > 0) {
                    for (int i = 0; i < permissionBlacklist.length(); i++) {
                        appPolicy.addAppPermissionToBlackList(permissionBlacklist.getString(i));
                    }
                }
            } catch (JSONException e) {
                Timber.e(e,"JSONException: Unable to extract application whitelist/blacklist JSON");
            }
        }
    }

    /**
     * Clears the device lists without touching the stored fields, so a later apply can restore
     * them.
     */
    @Override
    public void remove(Context context) {
        if (SamsungDeviceManager.hasSamsungMdm() && RenmetroUtils.hasSamsungAdminMdmPermission(context)) {
            ApplicationPolicy appPolicy = EnterpriseDeviceManager.getInstance(context).getApplicationPolicy();
            clearAppsBlacklist(appPolicy);
            clearAppsWhitelist(appPolicy);
            clearAppPermissionBlacklist(appPolicy);
        }
    }

    /**
     * Only entries in the first AppControlInfo are removed, the same subset
     * getStringsFromSamsungKnox reads.
     */
    private void clearAppsWhitelist(ApplicationPolicy appPolicy) {
        List<AppControlInfo> appControlInfo = appPolicy.getAppPackageNamesAllWhiteLists();
        if (appControlInfo != null && !appControlInfo.isEmpty()) {
            for (String pkg : appControlInfo.get(0).entries) {
                appPolicy.removeAppPackageNameFromWhiteList(pkg);
            }
        }
    }

    private void clearAppsBlacklist(ApplicationPolicy appPolicy) {
        List<AppControlInfo> appControlInfo = appPolicy.getAppPackageNamesAllBlackLists();
        if (appControlInfo != null && !appControlInfo.isEmpty()) {
            for (String pkg : appControlInfo.get(0).entries) {
                appPolicy.removeAppPackageNameFromBlackList(pkg);
            }
        }
    }

    /**
     * A null array means no permissions are blocked, and nothing is removed.
     */
    private void clearAppPermissionBlacklist(ApplicationPolicy appPolicy) {
        String[] permissions = appPolicy.getAppPermissionsBlackList();
        if (permissions != null) {
            for (String permission : permissions) {
                appPolicy.removeAppPermissionFromBlackList(permission);
            }
        }
    }

    /**
     * Returns false because all enforcement here goes through EnterpriseDeviceManager.
     */
    @Override
    public boolean needsDeviceAdmin() { return false; }

    // Parcelable Implementation

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads ten strings in exactly the order writeToParcel writes them; Java evaluates the
     * arguments left to right, so each read lands on the matching constructor parameter.
     */
    public static final Parcelable.Creator<SamsungKnox> CREATOR = new Parcelable.Creator<SamsungKnox>() {
        @Override
        public SamsungKnox createFromParcel(Parcel in) {
            return new SamsungKnox(in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public SamsungKnox[] newArray(int size) {
            return new SamsungKnox[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The seven payload fields come first, then the three lists; any change here must be
        // mirrored in CREATOR.
        dest.writeString(payloadIdentifier);
        dest.writeString(policyGroupIdentifier);
        dest.writeString(payloadType);
        dest.writeString(payloadDisplayName);
        dest.writeString(payloadDescription);
        dest.writeString(payloadOrganization);
        dest.writeString(payloadUUID);
        dest.writeString(packageNameWhitelist);
        dest.writeString(packageNameBlacklist);
        dest.writeString(appPermissionBlacklist);

    }

    @Override
    public String toString() {
        // Null fields print as empty text, so an instance with no lists still gives a readable
        // line.
        return getPayloadIdentifier() +
                " { " +
                "PayloadDisplayName: " + (getPayloadDisplayName() == null ? "" : getPayloadDisplayName()) + ", " +
                "PackageNameWhitelist: " + (getPackageNameWhitelist() == null ? "" : getPackageNameWhitelist()) + "" + ", " +
                "PackageNameBlacklist: " + (getPackageNameBlacklist() == null ? "" : getPackageNameBlacklist()) + "" + ", " +
                "AppPermissionBlacklist: " + (getAppPermissionBlacklist() == null ? "" : getAppPermissionBlacklist()) + "" + ",  }";
    }

    /**
     * Null text is treated as an empty array, so null gives an empty list; non-array text throws
     * JSONException, which callers catch and log.
     */
    public List<String> getStringsFromJSONArray(String jsonString) throws JSONException {
        JSONArray array = jsonString != null ? new JSONArray(jsonString) : new JSONArray();
        ArrayList<String> strings = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            strings.add(array.getString(i));
        }
        return strings;
    }

    @Override
    public String getFriendlyName() {
        return "Samsung Knox";
    }

    /**
     * Builds display lines with a header per non-empty list and one two-space-indented line per
     * entry; for example, a whitelist of ["com.x"] yields "App Whitelist:" and "  com.x". If
     * parsing fails partway, the lines built before the failure are still returned.
     */
    @Override
    public String[] getFriendlyStrings() {
        ArrayList<String> strings = new ArrayList<>();
        try {
            List<String> list = getStringsFromJSONArray(getPackageNameWhitelist());
            if (!list.isEmpty()) {
                strings.add("App Whitelist:");
                for (String s : list) {
                    strings.add("  " + s);
                }
            }
            list = getStringsFromJSONArray(getPackageNameBlacklist());
            if (!list.isEmpty()) {
                strings.add("App Blacklist:");
                for (String s : list) {
                    strings.add("  " + s);
                }
            }
            list = getStringsFromJSONArray(getAppPermissionBlacklist());
            if (!list.isEmpty()) {
                strings.add("Permission Blacklist:");
                for (String s : list) {
                    strings.add("  " + s);
                }
            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException: Unable to extract application whitelist/blacklist JSON");
        }

        return strings.toArray(new String[strings.size()]);
    }
}
