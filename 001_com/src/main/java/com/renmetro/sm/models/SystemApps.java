/*
 * Applies a whitelist or blacklist that decides which preinstalled system apps stay visible on a
 * managed device or profile. apply and remove each scan every installed package and skip
 * RESTRICTED_PACKAGES, home-screen launchers and non-system apps. For the packages that remain,
 * they use DevicePolicyManager to enable, hide or unhide them. Two helper queries collect the
 * packages that answer the launcher and home intents, and hiding only happens to packages that
 * have a launcher icon. The list type and the app lists come from the Realm model, which toJSON
 * also serializes.
 */
package com.renmetro.sm.models;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.renmetro.sm.models.realm.SystemAppsModel;
import com.renmetro.sm.models.utils.DeviceManager;
import com.renmetro.sm.work.AndroidForWorkUtils;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SystemApps implements Payload {
    private SystemAppsModel mModel;
    public static final String TAG = "SystemApps";
    public static final String TYPE_WHITELIST = "whitelist";
    public static final String TYPE_BLACKLIST = "blacklist";

    public static final String IDENTIFIER = "com.renmetro.sm.android.system_apps";

    /**
     * Packages that apply and remove never enable, hide or unhide, whatever the lists say.
     */
    private static final HashSet<String> RESTRICTED_PACKAGES;

    static {
        RESTRICTED_PACKAGES = new HashSet<>();
        RESTRICTED_PACKAGES.add("com.android.vending");
        RESTRICTED_PACKAGES.add("com.google.android.gms");
        RESTRICTED_PACKAGES.add("com.google.android.gsf.gservices");
        RESTRICTED_PACKAGES.add("com.android.systemui");
    }

    public SystemApps(SystemAppsModel model) {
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
        // No type string is reported, so callers get null rather than a value from the model.
        return null;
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
    public JSONObject toJSON() {
        // Field names mirror the profile keys, and the app lists are written as the model holds
        // them. If a JSONException occurs, the partly filled object is still returned.
        JSONObject payload = new JSONObject();
        try {
            payload.put("PayloadUUID", mModel.getPayloadUUID());
            payload.put("PayloadDisplayName", mModel.getPayloadDisplayName());
            payload.put("PayloadOrganization", mModel.getPayloadOrganization());
            payload.put("PayloadDescription", mModel.getPayloadDescription());
            payload.put("PayloadIdentifier", mModel.getPayloadIdentifier());
            payload.put("listType", mModel.getListType());
            payload.put("whitelistedApps", mModel.getWhitelistedApps());
            payload.put("blacklistedApps", mModel.getBlacklistedApps());
            payload.put("PayloadVersion", mModel.getPayloadVersion());
        } catch (JSONException e) {
            Timber.e(e, "Failed to create JSON object for payload uuid=%s", getPayloadUUID());
        }

        return payload;
    }

    @Override
    public void apply(Context context) {
        Timber.d("Trying to apply SystemApps setting");
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = DeviceManager.INSTANCE.deviceAdmin(context);
        // Both ownership and an active admin are required. Otherwise only a warning is logged and
        // no app is changed.
        if (AndroidForWorkUtils.isProfileOrDeviceOwner(context) && dpm.isAdminActive(admin)) {
            PackageManager pm = context.getPackageManager();
            HashSet<String> launcherApps = getLauncherApps(pm);
            HashSet<String> appsWithLaunchIcons = getAppsWithLaunchIcons(pm);
            // The flags add disabled components and packages marked uninstalled, so packages in
            // those states are still part of the scan.
            List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS);
            try {
                for (PackageInfo k : packages) {
                    ApplicationInfo appInfo = k.applicationInfo;
                    // A package qualifies only if it is not restricted, is not a home launcher,
                    // and carries FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP. Apps without either flag
                    // are never touched.
                    if (!RESTRICTED_PACKAGES.contains(appInfo.packageName) && !launcherApps.contains(appInfo.packageName) && (appInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                        // Any list type other than exactly "whitelist", including null, takes the
                        // blacklist branch.
                        if (TYPE_WHITELIST.equals(mModel.getListType())) {
                            // The list string is parsed again for every qualifying package. A
                            // malformed list therefore throws on the first qualifying package,
                            // before any change is made, and the catch below ends the whole pass.
                            if (appsAsSet(new JSONArray(mModel.getWhitelistedApps())).contains(appInfo.packageName)) {
                                dpm.enableSystemApp(admin, appInfo.packageName);
                                dpm.setApplicationHidden(admin, appInfo.packageName, false);
                            } else if (appsWithLaunchIcons.contains(appInfo.packageName)) {
                                dpm.setApplicationHidden(admin, appInfo.packageName, true);
                            }
                        } else {
                            if (appsAsSet(new JSONArray(mModel.getBlacklistedApps())).contains(appInfo.packageName)
                                    && appsWithLaunchIcons.contains(appInfo.packageName)) {
                                // Blacklist mode: a listed app is hidden only when it has a
                                // launcher icon. A listed app without an icon falls to the else
                                // branch and is enabled and unhidden, like every unlisted app.
                                dpm.setApplicationHidden(admin, appInfo.packageName, true);
                            } else {
                                dpm.enableSystemApp(admin, appInfo.packageName);
                                dpm.setApplicationHidden(admin, appInfo.packageName, false);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Timber.e(e, "Failed to parse app package list");
            }
        } else {
            Timber.w("Device is not using Android for Work, skipping setting.");
        }
    }

    @Override
    public void remove(Context context) {
        Timber.d("Trying to remove SystemApps setting");
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = DeviceManager.INSTANCE.deviceAdmin(context);
        // Only ownership is checked here, not whether the admin is active.
        if (AndroidForWorkUtils.isProfileOrDeviceOwner(context)) {
            PackageManager pm = context.getPackageManager();
            HashSet<String> launcherApps = getLauncherApps(pm);
            HashSet<String> appsWithLaunchIcons = getAppsWithLaunchIcons(pm);
            List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS);
            // Every qualifying system app with a launcher icon is shown again, whatever the list
            // type or its contents.
            for (PackageInfo k: packages) {
                ApplicationInfo appInfo = k.applicationInfo;
                if (!RESTRICTED_PACKAGES.contains(appInfo.packageName) && !launcherApps.contains(appInfo.packageName) && (appInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                    if (appsWithLaunchIcons.contains(appInfo.packageName)) {
                        dpm.setApplicationHidden(admin, appInfo.packageName, false);
                    }
                }
            }
        } else {
            Timber.w("Device is not using Android for Work, skipping setting.");
        }
    }

    @Override
    public boolean qualifiedToApply(Context context) {
        return false;
    }

    @Override
    public boolean qualifiedToRemove(Context context) {
        return false;
    }

    /**
     * An entry that fails getString is logged and skipped while the remaining entries are still
     * collected. Duplicate names collapse into one.
     */
    private HashSet<String> appsAsSet(JSONArray jsonArray) {
        HashSet<String> set = new HashSet<>();
        for (int j = 0; j < jsonArray.length(); j++) {
            try {
                set.add(jsonArray.getString(j));
            } catch (JSONException ex) {
                Timber.e(ex, "Failed to parse app package name");
            }
        }
        return set;
    }

    /**
     * Collects packages with an activity that answers MAIN/LAUNCHER. These are the only packages
     * that apply ever hides.
     */
    private HashSet<String> getAppsWithLaunchIcons(PackageManager pm) {
        HashSet<String> set = new HashSet<>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS);

        for (ResolveInfo a: activities) {
            set.add(a.activityInfo.packageName);
        }

        return set;
    }

    /**
     * Collects packages that answer MAIN/HOME. MATCH_ALL includes every home activity rather than
     * only the default one, so no home-screen app is ever hidden, unhidden or enabled by either
     * loop.
     */
    private HashSet<String> getLauncherApps(PackageManager pm) {
        HashSet<String> set = new HashSet<>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> launchers = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL | PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS);

        for (ResolveInfo l: launchers) {
            set.add(l.activityInfo.packageName);
        }

        return set;
    }
}
