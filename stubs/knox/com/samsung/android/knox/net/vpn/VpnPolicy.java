// Stand-in for the Knox SDK's VpnPolicy: keeps the VPN profiles by name.
package com.samsung.android.knox.net.vpn;

import java.util.LinkedHashMap;
import java.util.Map;

public class VpnPolicy {
    private final Map<String, VpnAdminProfile> mProfiles = new LinkedHashMap<>();

    /** A profile needs a name and a type; one of the same name is replaced. */
    public synchronized boolean createProfile(VpnAdminProfile profile) {
        if (profile == null || isEmpty(profile.profileName) || isEmpty(profile.vpnType)) return false;
        mProfiles.put(profile.profileName, profile);
        return true;
    }

    public synchronized boolean deleteProfile(String profileName) {
        return mProfiles.remove(profileName) != null;
    }

    public synchronized String[] getVpnList() {
        return mProfiles.keySet().toArray(new String[0]);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
