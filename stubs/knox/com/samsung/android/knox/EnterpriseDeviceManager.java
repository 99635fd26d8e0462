// Stand-in for the Samsung Knox SDK's EnterpriseDeviceManager: one per application, handing out policies that keep what is set.
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.accounts.ExchangeAccountPolicy;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.keystore.CertificateProvisioning;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.net.vpn.VpnPolicy;
import com.samsung.android.knox.net.wifi.WifiPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;

public class EnterpriseDeviceManager {
    /** The Knox API level of this stand-in device. */
    private static final int API_LEVEL = 33;

    private static EnterpriseDeviceManager sInstance;

    private final Context mContext;
    private final ApplicationPolicy mApplicationPolicy;
    private final ExchangeAccountPolicy mExchangeAccountPolicy;
    private final KioskMode mKioskMode = new KioskMode();
    private final VpnPolicy mVpnPolicy = new VpnPolicy();
    private final WifiPolicy mWifiPolicy = new WifiPolicy();
    private final CertificateProvisioning mCertificateProvisioning = new CertificateProvisioning();
    private final RestrictionPolicy mRestrictionPolicy = new RestrictionPolicy();

    private EnterpriseDeviceManager(Context context) {
        mContext = context;
        mApplicationPolicy = new ApplicationPolicy(context);
        mExchangeAccountPolicy = new ExchangeAccountPolicy(context);
    }

    /** The state lives as long as the application: a new application starts from a clean device. */
    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new EnterpriseDeviceManager(app);
        }
        return sInstance;
    }

    public static int getAPILevel() {
        return API_LEVEL;
    }

    public ApplicationPolicy getApplicationPolicy() { return mApplicationPolicy; }

    public ExchangeAccountPolicy getExchangeAccountPolicy() { return mExchangeAccountPolicy; }

    public KioskMode getKioskMode() { return mKioskMode; }

    public VpnPolicy getVpnPolicy() { return mVpnPolicy; }

    public WifiPolicy getWifiPolicy() { return mWifiPolicy; }

    public CertificateProvisioning getCertificateProvisioning() { return mCertificateProvisioning; }

    public RestrictionPolicy getRestrictionPolicy() { return mRestrictionPolicy; }
}
