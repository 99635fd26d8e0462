/*
 * Static helpers that inspect the device's ABIs and the installed versions of two packages. The
 * version checks read versionName from the package manager and report an update as needed only for
 * major version 53 or 54.
 */
package com.renmetro.sm;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import timber.log.Timber;

public class ChromeChecker {

    public static final String TAG = "ChromeChecker";
    public static final String CHROME_PACKAGE_NAME = "com.android.chrome";
    public static final String WEBVIEW_PACKAGE_NAME = "com.google.android.webview";

    /**
     * Substring match over all supported ABIs; isArm and isX86 can both be true when the device
     * lists ABIs of both kinds.
     */
    public static boolean isArm() {
        for (String key : Build.SUPPORTED_ABIS) {
            if (key.contains("arm")) {
                return true;
            }
        }
        return false;
    }
    public static boolean isX86() {
        for (String key : Build.SUPPORTED_ABIS) {
            if (key.contains("x86")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True exactly when the device reports no 64-bit ABIs.
     */
    public static boolean is32bit() { return !is64bit(); }

    public static boolean is64bit() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    public static boolean isChromeUpdateNeeded() {
        // We want the versionName, which is of the "major.minor.revision" form.
        PackageManager pm = BaseApplication.getDefaultContext().getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(CHROME_PACKAGE_NAME, 0);
            // The part before the first dot is the major version: "54.0.2840.85" yields 54 and
            // returns true, while "60.1" yields 60 and returns false.
            String versionSplit[] = pInfo.versionName.split("\\.");
            int versionNumber = Integer.parseInt(versionSplit[0]);
            Timber.d("Current Chrome version:=%s build number=%s ",pInfo.versionName, versionSplit[0]);
            return versionNumber == 53 || versionNumber == 54;
        } catch (Exception e) {
            Timber.e(e, "Failed to get Chrome version.");
        }
        return false;
    }

    public static boolean isWebViewUpdateNeeded() {
        PackageManager pm = BaseApplication.getDefaultContext().getPackageManager();
        try {
            // Same parsing and same accepted major versions as isChromeUpdateNeeded, applied to
            // the WebView package.
            PackageInfo pInfo = pm.getPackageInfo(WEBVIEW_PACKAGE_NAME, 0);
            String versionSplit[] = pInfo.versionName.split("\\.");
            int versionNumber = Integer.parseInt(versionSplit[0]);
            Timber.i("Current WebView version=%s build number=%s ",pInfo.versionName, versionSplit[0]);
            return versionNumber == 53 || versionNumber == 54;
        } catch (Exception e) {
            Timber.e(e, "Failed to get WebView version.");
        }
        return false;
    }
}
