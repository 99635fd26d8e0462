// Stand-in for the Knox SDK's VpnAdminProfile: the settings of a VPN profile.
package com.samsung.android.knox.net.vpn;

public class VpnAdminProfile {
    public String profileName, vpnType, serverName, userName, ipsecPreSharedKey, ipsecUserCertificate;
    public boolean enablePPTPEncryption;
}
