// Stand-in for the Knox SDK's ApplicationPolicy: keeps the package white/black lists, the permission black list, the install mode and the packages it installed.
package com.samsung.android.knox.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ApplicationPolicy {
    private final Context mContext;
    private final Set<String> mWhiteList = new LinkedHashSet<>();
    private final Set<String> mBlackList = new LinkedHashSet<>();
    private final Set<String> mPermissionBlackList = new LinkedHashSet<>();
    private final Set<String> mInstalled = new HashSet<>();
    /** 1 allows installing applications, 0 blocks it. */
    private int mInstallationMode = 1;

    public ApplicationPolicy(Context context) {
        mContext = context;
    }

    public synchronized boolean addAppPackageNameToWhiteList(String packageName) { return mWhiteList.add(packageName); }

    public synchronized boolean addAppPackageNameToBlackList(String packageName) { return mBlackList.add(packageName); }

    public synchronized boolean addAppPermissionToBlackList(String permission) { return mPermissionBlackList.add(permission); }

    public synchronized boolean removeAppPackageNameFromWhiteList(String packageName) { return mWhiteList.remove(packageName); }

    public synchronized boolean removeAppPackageNameFromBlackList(String packageName) { return mBlackList.remove(packageName); }

    public synchronized boolean removeAppPermissionFromBlackList(String permission) { return mPermissionBlackList.remove(permission); }

    /** This application is the only admin, so there is one AppControlInfo. */
    public synchronized List<AppControlInfo> getAppPackageNamesAllWhiteLists() { return controlInfo(mWhiteList); }

    public synchronized List<AppControlInfo> getAppPackageNamesAllBlackLists() { return controlInfo(mBlackList); }

    public synchronized String[] getAppPermissionsBlackList() { return mPermissionBlackList.toArray(new String[0]); }

    public synchronized int getApplicationInstallationMode() { return mInstallationMode; }

    public synchronized boolean setApplicationInstallationMode(int mode) {
        mInstallationMode = mode;
        return true;
    }

    /** Installs the APK at the path: fails when it is not an APK the package manager can read. */
    public synchronized boolean installApplication(String apkFilePath, boolean installOnSDCard) {
        PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(apkFilePath, 0);
        if (info == null) return false;
        mInstalled.add(info.packageName);
        return true;
    }

    public synchronized boolean isApplicationInstalled(String packageName) {
        if (mInstalled.contains(packageName)) return true;
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public synchronized boolean uninstallApplication(String packageName, boolean keepDataAndCache) {
        return mInstalled.remove(packageName);
    }

    private static List<AppControlInfo> controlInfo(Set<String> entries) {
        AppControlInfo info = new AppControlInfo();
        info.entries = new ArrayList<>(entries);
        List<AppControlInfo> result = new ArrayList<>();
        result.add(info);
        return result;
    }
}
