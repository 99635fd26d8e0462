package com.renmetro.sm;

import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.preference.PreferenceManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.renmetro.sm.models.realm.ManagedApplicationModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import timber.log.Timber;

/**
 * Reads what the agent reports about the device and its apps from Android. A value Android does
 * not give is null.
 */
public class DataCollector {
    private static final String MOBILE_DATA_SAVED_AT_PREF = "mobile_data_usage_saved_at";

    private final Context context;

    public DataCollector(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getBSSID() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }

    public String getOSVersionNumber() {
        return Build.VERSION.RELEASE;
    }

    public String getAgentVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The value of a device attribute the SCEP server asks for, or null for one this device has
     * not or that is unknown.
     */
    public String getSCEPValue(String attr) {
        switch (attr.toUpperCase()) {
            case "UDID":
                return getDeviceId();
            case "VERSION":
                return getOSVersionNumber();
            case "PRODUCT":
            case "MODEL":
                return Build.MODEL;
            case "MANUFACTURER":
                return Build.MANUFACTURER;
            case "DEVICE_NAME":
                return Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
            default:
                return null;
        }
    }

    /**
     * Details of an installed package, or null if it is not installed.
     */
    public AppInfoWrapper getApp(String packageName, String managedAppId) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            AppInfoWrapper app = new AppInfoWrapper(packageName);
            app.setManagedAppId(managedAppId);
            app.setVersionName(packageInfo.versionName);
            app.setVersion(packageInfo.getLongVersionCode());
            app.setLastUpdateTime(packageInfo.lastUpdateTime);
            if (packageInfo.applicationInfo != null) {
                app.setName(pm.getApplicationLabel(packageInfo.applicationInfo).toString());
                if (packageInfo.applicationInfo.sourceDir != null) {
                    app.setBundleSize(new File(packageInfo.applicationInfo.sourceDir).length());
                }
                if (storageStatsPermissionGranted(context)) {
                    StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                    app.setDynamicSize(ssm.queryStatsForPackage(packageInfo.applicationInfo.storageUuid, packageName, Process.myUserHandle()).getDataBytes());
                }
            }
            return app;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (Exception e) {
            Timber.e(e, "Failed to read storage stats of %s", packageName);
            return null;
        }
    }

    /**
     * Every installed package; those the server manages carry their managed app id.
     */
    public Collection<AppInfoWrapper> getAppList(List<ManagedApplicationModel> managedApps) {
        List<AppInfoWrapper> apps = new ArrayList<>();
        for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(0)) {
            String managedAppId = null;
            if (managedApps != null) {
                for (ManagedApplicationModel managedApp : managedApps) {
                    String name = managedApp.getCorrectPackageName() != null ? managedApp.getCorrectPackageName() : managedApp.getPackageName();
                    if (packageInfo.packageName.equals(name)) {
                        managedAppId = managedApp.getId();
                    }
                }
            }
            AppInfoWrapper app = getApp(packageInfo.packageName, managedAppId);
            if (app != null) {
                apps.add(app);
            }
        }
        return apps;
    }

    /**
     * The fields every check-in carries: who the device is and what it runs, its Wi-Fi access
     * point, the mobile data used since the last successful check-in and the best location fix
     * (with its reverse-geocoded address) when one is under two hours old.
     */
    public JSONObject getBasicPostBody() {
        JSONObject body = new JSONObject();
        try {
            body.put(context.getString(R.string.param_device_id), getDeviceId());
            body.put("os_version", getOSVersionNumber());
            body.put("agent_version", getAgentVersion());
            body.put("manufacturer", Build.MANUFACTURER);
            body.put("model", Build.MODEL);
            body.put("bssid", getBSSID());
            body.put("mobile_data_bytes", getMobileDataUsage());
            Location location = LocationReceiver.getBestLocation(context);
            // A fresh fix is asked for now, for the next check-in to carry.
            LocationReceiver.queueLocationUpdate(context, LocationManager.GPS_PROVIDER, true, new GoogleApiClient.Builder(context).build());
            if (location != null) {
                body.put("latitude", location.getLatitude());
                body.put("longitude", location.getLongitude());
                body.put("location_accuracy", location.getAccuracy());
                body.put("location_time", location.getTime());
                // A fix seeded from the system's last known location carries no address yet.
                if (location.getExtras() != null) {
                    body.put("location_address", location.getExtras().getString(LocationReceiver.EXTRA_LOCATION_ADDRESS));
                }
            }
        } catch (JSONException e) {
            Timber.e(e, "Failed to build the basic post body");
        }
        return body;
    }

    /**
     * Marks the mobile data reported so far as sent: the next body counts from now.
     */
    public void saveMobileDataUsage() {
        prefs().edit().putLong(MOBILE_DATA_SAVED_AT_PREF, System.currentTimeMillis()).apply();
    }

    private Long getMobileDataUsage() {
        if (!hasMobileData(context)) return null;
        try {
            NetworkStatsManager nsm = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
            NetworkStats.Bucket bucket = nsm.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, null,
                    prefs().getLong(MOBILE_DATA_SAVED_AT_PREF, 0L), System.currentTimeMillis());
            return bucket == null ? null : bucket.getRxBytes() + bucket.getTxBytes();
        } catch (Exception e) {
            Timber.e(e, "Failed to read mobile data usage");
            return null;
        }
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean hasMobileData(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Usage access, which reading other apps' storage and the data usage needs.
     */
    public static boolean storageStatsPermissionGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }
}
