/*
 * Immutable row record for the kiosk app list, pairing an app source type with its URL, package
 * name and display name for the adapter to resolve.
 */
package com.renmetro.sm.kiosk;

public class KioskRowItem {

    /**
     * The adapter looks up GOOGLE_PLAY rows by package name; it handles any other type as private,
     * looked up by URL.
     */
    public enum KioskAppType {
        GOOGLE_PLAY,
        PRIVATE
    }

    public final KioskAppType mType;
    public final AppData mAppData;

    public KioskRowItem(KioskAppType type, AppData appData) {
        this.mType = type;
        this.mAppData = appData;
    }

    public static class AppData {
        public final String mUrl;

        public final String mPackageName;

        public final String mDisplayName;

        public AppData(String url, String packageName, String displayName) {
            this.mUrl = url;
            this.mPackageName = packageName;
            this.mDisplayName = displayName;
        }
    }
}
