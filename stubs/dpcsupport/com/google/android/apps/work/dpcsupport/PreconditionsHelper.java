// Stand-in for dpcsupport's PreconditionsHelper: checks what the app's manifest declares.
package com.google.android.apps.work.dpcsupport;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

class PreconditionsHelper {
    private final Context mContext;

    PreconditionsHelper(Context context, ComponentName adminComponent, DevicePolicyManagerHelper devicePolicyManagerHelper) {
        mContext = context;
    }

    boolean ensureHasService(String serviceClassName) {
        try {
            mContext.getPackageManager().getServiceInfo(new ComponentName(mContext, serviceClassName), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
