// Stand-in for the Knox SDK's WifiPolicy: keeps the Wi-Fi profiles by SSID.
package com.samsung.android.knox.net.wifi;

import java.util.HashMap;
import java.util.Map;

public class WifiPolicy {
    private final Map<String, WifiAdminProfile> mProfiles = new HashMap<>();

    /** A profile needs an SSID; one of the same SSID is replaced. */
    public synchronized boolean setWifiProfile(WifiAdminProfile profile) {
        if (profile == null || profile.ssid == null || profile.ssid.isEmpty()) return false;
        mProfiles.put(profile.ssid, profile);
        return true;
    }
}
