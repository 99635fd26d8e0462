// Stand-in for the Knox SDK's KnoxEnterpriseLicenseManager. There is no licence server here: every activation and deactivation is refused through the licence-status broadcast.
package com.samsung.android.knox.license;

import android.content.Context;

public class KnoxEnterpriseLicenseManager {
    private static final String ACTION_LICENSE_STATUS = "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS";

    private final Context mContext;

    private KnoxEnterpriseLicenseManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager(context);
    }

    public void activateLicense(String licenseKey) {
        EnterpriseLicenseManager.refuse(mContext, ACTION_LICENSE_STATUS);
    }

    public void deActivateLicense(String licenseKey, String packageName) {
        EnterpriseLicenseManager.refuse(mContext, ACTION_LICENSE_STATUS);
    }
}
