// Stand-in for dpcsupport's DevicePolicyManagerHelper: asks DevicePolicyManager who manages the device.
package com.google.android.apps.work.dpcsupport;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

class DevicePolicyManagerHelper {
    private final DevicePolicyManager mDevicePolicyManager;

    DevicePolicyManagerHelper(Context context) {
        mDevicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    boolean isProfileOrDeviceOwner(String packageName) {
        return mDevicePolicyManager.isProfileOwnerApp(packageName) || mDevicePolicyManager.isDeviceOwnerApp(packageName);
    }
}
