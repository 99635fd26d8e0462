// Stand-in for the Knox SDK's WifiAdminProfile: the settings of a Wi-Fi network.
package com.samsung.android.knox.net.wifi;

public class WifiAdminProfile {
    public String ssid, security, clientCertification, userIdentity, anonymousIdentity, caCertificate;
}
