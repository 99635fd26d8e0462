/*
 * Runs DeviceAdmin's post-provisioning work with the launching intent, then finishes at once
 * without showing any UI.
 */
package com.renmetro.sm;

import android.app.Activity;
import android.os.Bundle;

public class ProvisioningSuccessActivity extends Activity {
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DeviceAdmin.performPostProvisionOperations(this, getIntent());

		// Zero resources suppress the transition animation, so the activity finishes without
		// visible motion.
		overridePendingTransition(0, 0);
		finish();
	}
}
