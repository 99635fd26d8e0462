/*
 * Reads the installed version name of Google Play services or the Play Store through the given
 * PackageManager, and returns null instead of throwing when a package is absent.
 */
package com.renmetro.sm

import android.content.pm.PackageManager
import android.os.Build

import timber.log.Timber

class AppManager(val packageManager: PackageManager) {

    fun getPlayServicesVersion(): String? {
        return getAppVersion(PLAY_SERVICES_PACKAGE_NAME)
    }

    fun getPlayStoreVersion(): String? {
        return getAppVersion(PLAY_STORE_PACKAGE_NAME)
    }

    private fun getAppVersion(packageName: String): String? {
        return try {
            // From API 24, the MATCH_DISABLED_COMPONENTS flag lets a disabled package still report
            // its version; older releases look the package up with no flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.MATCH_DISABLED_COMPONENTS
                )?.versionName
            } else {
                packageManager.getPackageInfo(packageName, 0)?.versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // A package that is not installed ends up here: the error is logged and null is
            // returned, the same result as an unset versionName.
            Timber.tag(TAG).e(e, "Could not get version of package $packageName")
            null
        }
    }

    companion object {
        val TAG = AppManager::class.java.simpleName
        const val PLAY_SERVICES_PACKAGE_NAME = "com.google.android.gms"
        const val PLAY_STORE_PACKAGE_NAME = "com.android.vending"
    }
}
