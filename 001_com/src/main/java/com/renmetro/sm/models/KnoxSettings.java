/*
 * Wraps a stored Knox settings model as a Payload and applies it to the device's Samsung Knox
 * application policy. The identity getters read straight through to the model. apply clears the
 * package whitelist, the package blacklist and the permission blacklist, then refills them from
 * JSON-array strings held in the model; remove only clears them. Both do nothing unless Samsung
 * MDM is present and the app holds the Samsung admin MDM permission. toJSON and toString expose
 * the model's fields, and the three lists appear there as the raw strings stored.
 */
package com.renmetro.sm.models;

import android.content.Context;

import com.renmetro.sm.models.realm.KnoxSettingsModel;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.renmetro.sm.util.RenmetroUtils;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.application.AppControlInfo;
import com.samsung.android.knox.application.ApplicationPolicy;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class KnoxSettings implements Payload {
    public static final String IDENTIFIER = "com.renmetro.sm.samsung.knox";
    private static final String TAG = KnoxSettings.class.getSimpleName();

    /**
     * Backing model for every getter and for the three list strings, so each call reads the
     * model's current values rather than a copy taken at construction.
     */
    private KnoxSettingsModel mModel;

    public KnoxSettings(KnoxSettingsModel model) {
        mModel = model;
    }

    @Override
    public String getPayloadUUID() { return mModel.getPayloadUUID(); }

    @Override
    public String getPayloadDisplayName() { return mModel.getPayloadDisplayName(); }

    @Override
    public String getPayloadOrganization() { return mModel.getPayloadOrganization(); }

    @Override
    public String getPayloadDescription() { return mModel.getPayloadDescription(); }

    @Override
    public String getPayloadIdentifier() { return mModel.getPayloadIdentifier(); }

    @Override
    public String getPayloadType() { return mModel.getPayloadType(); }

    @Override
    public String getPayloadKey() { return mModel.getPayloadKey(); }

    /**
     * Returns false unconditionally, as qualifiedToRemove does.
     */
    @Override
    public boolean qualifiedToApply(Context context) { return false; }

    @Override
    public void deleteFromRealm() { mModel.deleteFromRealm(); }

    @Override
    public void apply(Context context) {
        Timber.d("Trying to apply knox settings");
        // Without Samsung MDM or the admin permission the method returns before touching the
        // policy, so whatever lists the device already has stay in place.
        if (!SamsungDeviceManager.hasSamsungMdm() || !RenmetroUtils.hasSamsungAdminMdmPermission(context)) {
            return;
        }

        EnterpriseDeviceManager enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context);
        ApplicationPolicy appPolicy = enterpriseDeviceManager.getApplicationPolicy();

        // Clearing first makes apply a full replacement: an entry from an earlier apply that is
        // missing from the new lists does not stay on the device.
        clearAppsWhitelist(appPolicy);
        clearAppsBlacklist(appPolicy);
        clearAppPermissionBlacklist(appPolicy);

        try {
            // Each field must hold a JSON array of strings; for example
            // ["com.example.a","com.example.b"] adds two whitelist entries. All three are parsed
            // before any entry is added, so if any one fails to parse, all three lists stay empty
            // after the clearing above.
            JSONArray whitelist = new JSONArray(mModel.getPackage_name_whitelist());
            JSONArray blacklist = new JSONArray(mModel.getPackage_name_blacklist());
            JSONArray permissionBlacklist = new JSONArray(mModel.getApp_permission_blacklist());

            for (int i = 0; i < whitelist.length(); i++) {
                appPolicy.addAppPackageNameToWhiteList(whitelist.getString(i));
            }
            for (int i = 0; i < blacklist.length(); i++) {
                appPolicy.addAppPackageNameToBlackList(blacklist.getString(i));
            }
            for (int i = 0; i < permissionBlacklist.length(); i++) {
                appPolicy.addAppPermissionToBlackList(permissionBlacklist.getString(i));
            }
        } catch (JSONException e) {
            // The parse error is logged and not rethrown, so callers of apply cannot tell that
            // nothing was added.
            Timber.e(e, "JSONException: Unable to extract application whitelist/blacklist JSON");
        }
    }

    @Override
    public boolean qualifiedToRemove(Context context) {
        return false;
    }

    @Override
    public void remove(Context context) {
        Timber.d("Trying to remove knox settings");
        if (!SamsungDeviceManager.hasSamsungMdm() || !RenmetroUtils.hasSamsungAdminMdmPermission(context)) {
            return;
        }

        EnterpriseDeviceManager enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context);
        ApplicationPolicy appPolicy = enterpriseDeviceManager.getApplicationPolicy();

        // Same three clears as in apply; the lists are independent of each other, so their order
        // here does not matter.
        clearAppsBlacklist(appPolicy);
        clearAppsWhitelist(appPolicy);
        clearAppPermissionBlacklist(appPolicy);
    }

    /**
     * Only the entries of the first AppControlInfo in the returned list are removed; any later
     * elements are not visited. A null or empty result means there is nothing to remove.
     */
    private void clearAppsWhitelist(ApplicationPolicy appPolicy) {
        List<AppControlInfo> whitelist = appPolicy.getAppPackageNamesAllWhiteLists();
        if (whitelist != null && !whitelist.isEmpty()) {
            for (String package_name : whitelist.get(0).entries)
                appPolicy.removeAppPackageNameFromWhiteList(package_name);
        }
    }

    private void clearAppsBlacklist(ApplicationPolicy appPolicy) {
        List<AppControlInfo> blacklist = appPolicy.getAppPackageNamesAllBlackLists();
        if (blacklist != null && !blacklist.isEmpty()) {
            for (String package_name : blacklist.get(0).entries)
                appPolicy.removeAppPackageNameFromBlackList(package_name);
        }
    }

    private void clearAppPermissionBlacklist(ApplicationPolicy appPolicy) {
        // The permission blacklist comes back as a flat array; when it is null the loop is
        // skipped.
        String[] blacklist = appPolicy.getAppPermissionsBlackList();
        if (blacklist != null) {
            for (String blacklistedPermission : blacklist)
                appPolicy.removeAppPermissionFromBlackList(blacklistedPermission);
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PayloadUUID",
                    mModel.getPayloadUUID());
            jsonObject.put("PayloadDisplayName",
                    mModel.getPayloadDisplayName());
            jsonObject.put("PayloadOrganization",
                    mModel.getPayloadOrganization());
            jsonObject.put("PayloadDescription",
                    mModel.getPayloadDescription());
            jsonObject.put("PayloadIdentifier",
                    mModel.getPayloadIdentifier());
            jsonObject.put("PayloadType",
                    mModel.getPayloadType());
            jsonObject.put("package_name_whitelist",
                    mModel.getPackage_name_whitelist());
            jsonObject.put("package_name_blacklist",
                    mModel.getPackage_name_blacklist());
            jsonObject.put("app_permission_blacklist",
                    mModel.getApp_permission_blacklist());
            jsonObject.put("PayloadVersion",
                    mModel.getPayloadVersion());
        } catch (JSONException e) {
            Timber.e(e, "Failed to create JSON object for payload uuid=%s",
                    getPayloadUUID());
        }
        return jsonObject;
    }

    /**
     * Starts with the payload identifier followed by the model's fields in braces, for log output.
     */
    public String toString() {
        return getPayloadIdentifier() +
                " { PayloadUUID: " + mModel.getPayloadUUID() +
                ", PayloadDisplayName: " + mModel.getPayloadDisplayName() +
                ", PayloadOrganization: " + mModel.getPayloadOrganization() +
                ", PayloadDescription: " + mModel.getPayloadDescription() +
                ", PayloadType: " + mModel.getPayloadType() +
                ", PayloadKey: " + mModel.getPayloadKey() +
                ", package_name_whitelist: " + mModel.getPackage_name_whitelist() +
                ", package_name_blacklist: " + mModel.getPackage_name_blacklist() +
                ", app_permission_blacklist: " + mModel.getApp_permission_blacklist() + " }";
    }
}
