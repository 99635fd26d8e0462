/*
 * Applies and removes a set of device restrictions held in a RestrictionsModel through the device
 * policy manager: keyguard features, the runtime permission policy and a fixed group of user
 * restrictions. apply() and remove() act only when the app is profile or device owner and its
 * admin is active. Both build the restriction group from getUserRestrictionsMap: apply() adds or
 * clears each entry according to the model's flag, while remove() clears all of them. The static
 * helpers turn a permission policy string into a display label or a restrictiveness rank.
 */
package com.renmetro.sm.models;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;
import android.provider.Settings;

import com.renmetro.sm.models.realm.RestrictionsModel;
import com.renmetro.sm.models.utils.DeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Restrictions implements Payload {
    private static final String TAG = "Restrictions";
    public static final String IDENTIFIER = "com.renmetro.sm.android.restrictions";
    /**
     * Permission policy strings as stored in the model; apply maps them to DevicePolicyManager
     * constants, and the static helpers label and rank them.
     */
    private static final String PERMISSION_POLICY_PROMPT = "prompt";
    private static final String PERMISSION_POLICY_AUTO_DENY = "auto_deny";
    public static final String PERMISSION_POLICY_AUTO_GRANT = "auto_grant";

    private RestrictionsModel model;

    public Restrictions(RestrictionsModel model) {
        this.model = model;
    }

    /**
     * Maps each user restriction key to whether it should be set. The modify-accounts flag is a
     * nullable Boolean with null counted as false; the other values are used exactly as the model
     * returns them.
     */
    private HashMap<String, Boolean> getUserRestrictionsMap() {
        HashMap<String, Boolean> userRestrictions = new HashMap<>();
        userRestrictions.put(UserManager.DISALLOW_DEBUGGING_FEATURES, model.isDisableDebugging());
        userRestrictions.put(UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES, model.isDisableUnknownSources());
        userRestrictions.put(UserManager.DISALLOW_UNINSTALL_APPS, model.isDisableUninstallApps());
        userRestrictions.put(UserManager.DISALLOW_APPS_CONTROL, model.isDisallowAppModification());
        userRestrictions.put(UserManager.ENSURE_VERIFY_APPS, model.isEnsureVerifyApps());
        userRestrictions.put(UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE, model.isDisableCrossProfileCopyPaste());
        userRestrictions.put(UserManager.DISALLOW_MODIFY_ACCOUNTS, model.isDisableModifyAccounts() == null ? false : model.isDisableModifyAccounts());
        return userRestrictions;
    }

    /**
     * Returns the constant IDENTIFIER instead of the model's identifier, which toJSON writes.
     */
    @Override
    public String getPayloadIdentifier() {
        return IDENTIFIER;
    }

    @Override
    public void apply(Context context) {
        // Returns early unless the app is profile or device owner, so none of the steps below run
        // otherwise.
        if (!DeviceManager.INSTANCE.isProfileOrDeviceOwner(context)) {
            return;
        }
        Timber.d("Trying to apply uuid=%s", model.getPayloadUUID());

        DevicePolicyManager devicePolicyManager = DeviceManager.INSTANCE.devicePolicyManager(context);
        ComponentName deviceAdmin = DeviceManager.INSTANCE.deviceAdmin(context);

        // Only act while our device admin is active
        if (devicePolicyManager.isAdminActive(deviceAdmin)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Each enabled model flag adds its keyguard bit to this list.
                ArrayList<Integer> keyguardFeatures = new ArrayList<>();

                if (model.isDisableKeyguardCamera())
                    keyguardFeatures.add(DevicePolicyManager.KEYGUARD_DISABLE_SECURE_CAMERA);
                if (model.isDisableKeyguardNotifications())
                    keyguardFeatures.add(DevicePolicyManager.KEYGUARD_DISABLE_SECURE_NOTIFICATIONS);
                if (model.isDisableKeyguardUnredactedNotifications())
                    keyguardFeatures.add(DevicePolicyManager.KEYGUARD_DISABLE_UNREDACTED_NOTIFICATIONS);
                if (model.isDisableKeyguardFingerprint())
                    keyguardFeatures.add(DevicePolicyManager.KEYGUARD_DISABLE_FINGERPRINT);
                if (model.isDisableKeyguardTrustAgents())
                    keyguardFeatures.add(DevicePolicyManager.KEYGUARD_DISABLE_TRUST_AGENTS);
                if (model.isDisableKeyguardAllFeatures())
                    keyguardFeatures.add(DevicePolicyManager.KEYGUARD_DISABLE_FEATURES_ALL);
                // With no flag set, the NONE value (0) is the only entry, so the combined mask is
                // 0 and every keyguard feature is enabled again.
                if (keyguardFeatures.isEmpty())
                    keyguardFeatures.add(DevicePolicyManager.KEYGUARD_DISABLE_FEATURES_NONE);

                // Each call replaces the previous value, so combine the flags first
                int disabledFeatures = 0;
                // Example: camera and fingerprint both enabled put both bits into a single mask,
                // and one call disables both features.
                for (int feature : keyguardFeatures) {
                    disabledFeatures |= feature;
                }
                devicePolicyManager.setKeyguardDisabledFeatures(deviceAdmin, disabledFeatures);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (DeviceManager.INSTANCE.isProfileOrDeviceOwner(context)) {
                    // Starts at PROMPT, so a policy string that matches no case falls back to
                    // prompting.
                    int permission = DevicePolicyManager.PERMISSION_POLICY_PROMPT;
                    String permPol = model.getGeneralPermissionsPolicy();
                    switch (permPol) {
                        case PERMISSION_POLICY_PROMPT:
                            permission = DevicePolicyManager.PERMISSION_POLICY_PROMPT;
                            break;
                        case PERMISSION_POLICY_AUTO_DENY:
                            permission = DevicePolicyManager.PERMISSION_POLICY_AUTO_DENY;
                            break;
                        case PERMISSION_POLICY_AUTO_GRANT:
                            permission = DevicePolicyManager.PERMISSION_POLICY_AUTO_GRANT;
                            break;
                    }
                    Timber.d("Setting permissions policy to: %s", permission);
                    devicePolicyManager.setPermissionPolicy(deviceAdmin, permission);
                }
            }

            if (DeviceManager.INSTANCE.isProfileOrDeviceOwner(context)) {
                // Each restriction is added when its flag is true and cleared when it is false, so
                // the model fully decides the state of every key in the map; the order of the keys
                // is unspecified.
                HashMap<String, Boolean> userRestrictions = getUserRestrictionsMap();
                for (Map.Entry<String, Boolean> pairs : userRestrictions.entrySet()) {
                    String key = pairs.getKey();
                    Boolean enable = pairs.getValue();
                    try {
                        if (enable) {
                            devicePolicyManager.addUserRestriction(deviceAdmin, key);
                            // Blocking unknown sources is mirrored into the
                            // INSTALL_NON_MARKET_APPS secure setting: "0" when blocked, "1" when
                            // allowed again.
                            if (key.equals(UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES)) {
                                devicePolicyManager.setSecureSetting(deviceAdmin, Settings.Secure.INSTALL_NON_MARKET_APPS, "0");
                            }
                        } else {
                            devicePolicyManager.clearUserRestriction(deviceAdmin, key);
                            if (key.equals(UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES)) {
                                devicePolicyManager.setSecureSetting(deviceAdmin, Settings.Secure.INSTALL_NON_MARKET_APPS, "1");
                            }
                        }
                    } catch (SecurityException e) {
                        Timber.e(e, "Failed to apply restriction.");
                    } catch (UnsupportedOperationException secureE) {
                        Timber.w(secureE, "Device is unable to set setting for INSTALL_NON_MARKET_APPS");
                    }
                }
            }
        }
    }

    @Override
    public void remove(Context context) {
        if (!DeviceManager.INSTANCE.isProfileOrDeviceOwner(context)) {
            return;
        }
        Timber.d("Trying to remove uuid=%s", model.getPayloadUUID());
        DevicePolicyManager devicePolicyManager = DeviceManager.INSTANCE.devicePolicyManager(context);
        ComponentName deviceAdmin = DeviceManager.INSTANCE.deviceAdmin(context);
        if (devicePolicyManager.isAdminActive(deviceAdmin)) {
            // Keyguard features are reset outside the version checks, so this runs on every API
            // level once the admin is active.
            devicePolicyManager.setKeyguardDisabledFeatures(deviceAdmin, DevicePolicyManager.KEYGUARD_DISABLE_FEATURES_NONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (DeviceManager.INSTANCE.isProfileOrDeviceOwner(context)) {
                    Timber.i("Setting permissions policy to default.");
                    // PROMPT is used as the default, the same value apply falls back to for an
                    // unmatched policy string.
                    devicePolicyManager.setPermissionPolicy(deviceAdmin, DevicePolicyManager.PERMISSION_POLICY_PROMPT);
                }
            }
            // The map is reused only for its keys: the flags are ignored and every key is cleared.
            // The INSTALL_NON_MARKET_APPS setting written by apply is not touched here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (DeviceManager.INSTANCE.isProfileOrDeviceOwner(context)) {
                    // clear all the available user restrictions
                    HashMap<String, Boolean> userRestrictions = getUserRestrictionsMap();
                    for (String key : userRestrictions.keySet()) {
                        try {
                            devicePolicyManager.clearUserRestriction(deviceAdmin, key);
                        } catch (SecurityException e) {
                            Timber.e(e, "Failed to clear user restriction.");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void deleteFromRealm() {
        model.deleteFromRealm();
    }

    @Override
    public String getPayloadUUID() {
        return model.getPayloadUUID();
    }

    @Override
    public String getPayloadDisplayName() {
        return model.getPayloadDisplayName();
    }

    @Override
    public String getPayloadOrganization() {
        return model.getPayloadOrganization();
    }

    @Override
    public String getPayloadDescription() {
        return model.getPayloadDescription();
    }

    @Override
    public String getPayloadType() {
        return null;
    }

    @Override
    public String getPayloadKey() {
        return model.getPayloadKey();
    }

    /**
     * Writes the keyguard, restriction and permission fields; on a JSON error the partly filled
     * object is still returned after logging.
     */
    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("PayloadUUID", model.getPayloadUUID());
            json.put("PayloadDisplayName", model.getPayloadDisplayName());
            json.put("PayloadOrganization", model.getPayloadOrganization());
            json.put("PayloadDescription", model.getPayloadDescription());

            json.put("PayloadIdentifier", model.getPayloadIdentifier());

            json.put("disableKeyguardNotifications", model.isDisableKeyguardNotifications());
            json.put("disableKeyguardUnredactedNotifications", model.isDisableKeyguardUnredactedNotifications());
            json.put("disableKeyguardCamera", model.isDisableKeyguardCamera());
            json.put("disableKeyguardFingerprint", model.isDisableKeyguardFingerprint());
            json.put("disableKeyguardTrustAgents", model.isDisableKeyguardTrustAgents());
            json.put("disableKeyguardAllFeatures", model.isDisableKeyguardAllFeatures());

            json.put("disableDebugging", model.isDisableDebugging());
            json.put("disableUnknownSources", model.isDisableUnknownSources());
            json.put("disallowAppModification", model.isDisallowAppModification());
            json.put("ensureVerifyApps", model.isEnsureVerifyApps());
            json.put("disableUninstallApps", model.isDisableUninstallApps());
            json.put("disableCrossProfileCopyPaste", model.isDisableCrossProfileCopyPaste());

            json.put("generalPermissionsPolicy", model.getGeneralPermissionsPolicy());

            json.put("PayloadVersion", model.getPayloadVersion());

        } catch (JSONException e) {
            Timber.e(e, "Failed to create JSON object for payload uuid=%s", getPayloadUUID());
        }
        return json;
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

    /**
     * Returns an empty string for null or any unrecognised policy string.
     */
    public static String getUserFriendlyString(String permissionsPolicy) {
        if (PERMISSION_POLICY_AUTO_DENY.equals(permissionsPolicy)) {
            return "Auto deny";
        } else if (PERMISSION_POLICY_PROMPT.equals(permissionsPolicy)) {
            return "Prompt";
        } else if (PERMISSION_POLICY_AUTO_GRANT.equals(permissionsPolicy)) {
            return "Auto grant";
        }
        return "";
    }

    /**
     * Ranks policies from 2 for auto deny (most restrictive) down to 0 for auto grant, with -1 for
     * null or unknown strings, so callers can compare two policies by number; for example prompt
     * (1) outranks auto grant (0).
     */
    public static int generalPermissionsPolicyRestrictiveness(String permissionsPolicy) {
        if (PERMISSION_POLICY_AUTO_DENY.equals(permissionsPolicy)) {
            return 2;
        } else if (PERMISSION_POLICY_PROMPT.equals(permissionsPolicy)) {
            return 1;
        } else if (PERMISSION_POLICY_AUTO_GRANT.equals(permissionsPolicy)) {
            return 0;
        }
        return -1;
    }

}
