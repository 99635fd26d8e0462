/*
 * Device admin receiver that runs one-time setup after provisioning and reports admin enable and
 * disable events. performPostProvisionOperations, reached through onProfileProvisioningComplete,
 * grants the app its own runtime permissions and adds cross-profile intent filters. It then
 * records managed-user support and takes the profile-owner or device-owner path, each of which
 * ends in launchActivity. onEnabled repeats the permission grant when the app is device owner.
 */
package com.renmetro.sm;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.RequiresApi;
import androidx.preference.PreferenceManager;

import com.renmetro.sm.activity.LaunchActivity;
import com.renmetro.sm.ipc.MessageAgent;
import com.renmetro.sm.util.SMPrefs;
import com.renmetro.sm.work.AndroidForWorkUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DeviceAdmin extends DeviceAdminReceiver {

    public static final String TAG = "DeviceAdmin";

    /**
     * Per instance, and null unless setOnDeviceAdminChangeListener was called on this same
     * receiver object; onEnabled and onDisabled skip it when null.
     */
    private OnDeviceAdminChangeListener handler = null;


    public DeviceAdmin() {
        super();
    }

    public static void performPostProvisionOperations(Context context, Intent intent) {

        // Ensure the post-provisioning operations run only once
        if (SMPrefs.INSTANCE.getWasPostProvisionDone()) {
            return;
        }
        // The flag is saved before any step runs, so if a later step throws, the setup is not
        // retried on the next call.
        SMPrefs.INSTANCE.setWasPostProvisionDone(true);

        // setPermissionGrantState needs API 23, hence the version guard here and in onEnabled.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            DeviceAdmin.autoGrantRequestedPermissionsToSelf(context);
        }

        DeviceAdmin.setUpFilters(context);

        checkIfDeviceSupportsAFW(context);

        // Profile owner is checked first; if the app is neither profile nor device owner, only the
        // steps above run.
        if (AndroidForWorkUtils.isProfileOwner(context)) {
            DeviceAdmin.enableProfile(context);
            DeviceAdmin.beginWorkProfileFlow(context, intent);
        } else if (AndroidForWorkUtils.isDeviceOwner(context)) {
            DeviceAdmin.disableFactoryResetProtection(context);
            DeviceAdmin.beginDeviceOwnerFlow(context, intent);
        }
    }

    public static void launchActivity(Context context, Intent callingIntent, Class<? extends Activity> activityClass){
        Intent launchIntent = new Intent(context, activityClass);
        // NEW_TASK is required because the context may not be an activity, as when this is called
        // from the receiver. CLEAR_TASK drops any existing task so the launched activity starts a
        // fresh one.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Copying the extras carries the provisioning data, plus any flag the caller added, on to
        // the launched activity.
        if ( callingIntent.getExtras() != null) {
            launchIntent.putExtras(callingIntent.getExtras());
        }
        context.startActivity(launchIntent);
    }

    public static void beginWorkProfileFlow(Context context, Intent provisioningIntent) {
        // Without an admin extras bundle, the flow goes straight to MainActivity.
        if (provisioningIntent.getExtras() == null ||
                provisioningIntent.getExtras().getParcelable(android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE) == null) {
            launchActivity(context, provisioningIntent, MainActivity.class);
            return;
        }

        // if the account credentials have been passed, just kickoff the enrollment
        PersistableBundle adminExtras = provisioningIntent.getExtras().getParcelable(android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE);

        String email = adminExtras.getString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT_NAME");
        String serverUrl = adminExtras.getString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_ENROLLMENT_URL");

        // Either value alone is enough to take the auto-enroll path; the flow falls back to
        // MainActivity only when both are missing.
        if (email == null && serverUrl == null) {
            launchActivity(context, provisioningIntent, MainActivity.class);
        } else {
            // The flag is put on the provisioning intent itself, so launchActivity copies it along
            // with the other extras.
            provisioningIntent.putExtra("com.renmetro.sm.activity.EXTRA_SHOULD_START_AUTO_ENROLL" ,true);
            launchActivity(context, provisioningIntent, LaunchActivity.class);
        }
    }

    public static void beginDeviceOwnerFlow(Context context, Intent provisioningIntent) {
        // Device-owner setup always goes to LaunchActivity, with no check of the admin extras.
        provisioningIntent.putExtra("com.renmetro.sm.activity.EXTRA_SHOULD_ATTEMPT_TO_ENROLL" ,true);
        launchActivity(context, provisioningIntent, LaunchActivity.class);
    }

    @Override
    public CharSequence onDisableRequested (Context context, Intent intent) {
        // The returned text is what the system shows the user when asking to confirm disabling the
        // admin.
        return context.getString(R.string.device_admin_disabled);
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        super.onDisabled(context, intent);

        if (this.handler != null) {
            handler.onDeviceAdminStatusChanged(false);
        }

        // Only the parent app notifies through MessageAgent; the handler call above runs in either
        // case.
        if (AndroidForWorkUtils.isParentApp(context)) {
            MessageAgent.notifyAdminDisabled(context);
        }
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        super.onEnabled(context, intent);

        if (this.handler != null) {
            handler.onDeviceAdminStatusChanged(true);
        }

        if (AndroidForWorkUtils.isParentApp(context)) {
            MessageAgent.notifyAdminEnabled(context);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Here grants are reapplied only for device owner, while
            // performPostProvisionOperations grants once whatever the owner type.
            if (AndroidForWorkUtils.isDeviceOwner(context)) {
                DeviceAdmin.autoGrantRequestedPermissionsToSelf(context);
            }
        }
    }

    @Override
    public void onProfileProvisioningComplete(Context context, Intent intent) {
        performPostProvisionOperations(context, intent);
    }

    public void setOnDeviceAdminChangeListener(OnDeviceAdminChangeListener handler) {
        this.handler = handler;
    }

    public static ComponentName getComponentName(Context context) {
        return new ComponentName(context.getApplicationContext(), DeviceAdmin.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void autoGrantRequestedPermissionsToSelf(Context context) {

        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        String packageName = context.getPackageName();
        ComponentName adminReceiverName = getComponentName(context);

        // Each runtime permission the app requests is set to granted; a refused grant is logged
        // and the loop moves on to the next one.
        List<String> runtimePermissions = getRuntimePermissions(context.getPackageManager(), packageName);
        for (String permission : runtimePermissions) {

            boolean permissionWasGranted = devicePolicyManager.setPermissionGrantState(adminReceiverName, packageName,
                    permission, DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED);

            if (!permissionWasGranted) {
                Timber.e("Failed to auto grant permission to self permission=%s", permission);
            }
        }
    }

    /**
     * Returns the requested permissions whose base protection level is dangerous, or an empty list
     * when the package can't be looked up or requests none.
     */
    private static List<String> getRuntimePermissions(PackageManager pm, String packageName) {
        List<String> runtimePermissions = new ArrayList<>();
        PackageInfo packageInfo;

        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "Could not retrieve info about the package. packageName=%s", packageName);
            return runtimePermissions;
        }

        if (packageInfo != null && packageInfo.requestedPermissions != null) {
            for (String permission : packageInfo.requestedPermissions) {

                if (isRuntimePermission(pm, permission)) {
                    Timber.v("Adding permission=%s", permission);
                    runtimePermissions.add(permission);
                }
            }
        }

        return runtimePermissions;
    }

    private static boolean isRuntimePermission(PackageManager pm, String permission) {
        try {
            // The mask isolates the base level from the flag bits, so dangerous combined with
            // extra flags still counts. An unknown permission is logged and treated as not
            // runtime.
            PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);

            // Only runtime permissions can be set by setPermissionGrantState()
            if (permissionInfo != null && (permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) ==
                    PermissionInfo.PROTECTION_DANGEROUS) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "Could not retrieve info about the permission=%s", permission);
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void enableProfile(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName adminComponentName = getComponentName(context);
        // The profile name is set before the profile is enabled.
        manager.setProfileName(adminComponentName, context.getString(R.string.profile_name));
        manager.setProfileEnabled(adminComponentName);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setUpFilters(Context context) {

        Timber.i("Enabling filters");

        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        // allow proxy
        IntentFilter filterToParent = new IntentFilter(context.getString(R.string.action_admin_proxy));
        // Each of the three actions is allowed in both directions, from the managed profile to the
        // parent and back.
        manager.addCrossProfileIntentFilter(getComponentName(context), filterToParent,
                DevicePolicyManager.FLAG_MANAGED_CAN_ACCESS_PARENT | DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED);

        // allow action from profile to parent
        IntentFilter profileToParentFilter = new IntentFilter(context.getString(R.string.action_profile_to_parent));
        manager.addCrossProfileIntentFilter(getComponentName(context), profileToParentFilter,
                DevicePolicyManager.FLAG_MANAGED_CAN_ACCESS_PARENT | DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED);

        // allow action from parent to profile
        IntentFilter parentToProfileFilter = new IntentFilter(context.getString(R.string.action_parent_to_profile));
        manager.addCrossProfileIntentFilter(getComponentName(context), parentToProfileFilter,
                DevicePolicyManager.FLAG_MANAGED_CAN_ACCESS_PARENT | DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void disableFactoryResetProtection(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        Bundle disableBundle = new Bundle();
        disableBundle.putBoolean("disableFactoryResetProtectionAdmin", true);
        // Sets an application restriction on the named package, passing the
        // disableFactoryResetProtectionAdmin flag as true.
        manager.setApplicationRestrictions(getComponentName(context), "com.google.android.gms", disableBundle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void checkIfDeviceSupportsAFW(Context context) {

        PackageManager packageManager = context.getPackageManager();
        boolean supportsAfw = packageManager.hasSystemFeature(PackageManager.FEATURE_MANAGED_USERS);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        // apply updates the in-memory preferences at once and writes to disk later, so a read in
        // the same process sees the new value immediately.
        editor.putBoolean(context.getString(R.string.param_supports_afw_accounts), supportsAfw);
        editor.apply();

        Timber.v("Afw support=%s", supportsAfw);
    }

    /**
     * Called from onEnabled with true and from onDisabled with false.
     */
    public interface OnDeviceAdminChangeListener {
        void onDeviceAdminStatusChanged(boolean isEnabled);
    }
}
