// Stand-in for the Knox SDK's EnterpriseLicenseManager (backwards compatible licence). There is no licence server here: every activation is refused through the licence-status broadcast.
package com.samsung.android.knox.license;

import android.content.Context;
import android.content.Intent;

public class EnterpriseLicenseManager {
    private final Context mContext;

    private EnterpriseLicenseManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static EnterpriseLicenseManager getInstance(Context context) {
        return new EnterpriseLicenseManager(context);
    }

    public void activateLicense(String licenseKey) {
        refuse(mContext, "com.samsung.android.knox.intent.action.LICENSE_STATUS");
    }

    /** Answers a licence request with status "fail", sent to the application's own receivers. */
    static void refuse(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                .putExtra("com.samsung.android.knox.intent.extra.LICENSE_STATUS", "fail"));
    }
}
