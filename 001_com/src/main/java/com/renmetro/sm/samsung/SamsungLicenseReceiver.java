/*
 * Stores whether a Knox license broadcast reported "success" via setLicenseActive. Any other
 * status, or a missing one, is compared null-safely and stores false.
 */
package com.renmetro.sm.samsung;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listens for responses from Knox activateLicense request.
 */
public class SamsungLicenseReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		SamsungDeviceManager.setLicenseActive(context,
                "success"
                .equals(intent.getStringExtra("com.samsung.android.knox.intent.extra.LICENSE_STATUS")));
	}
}
