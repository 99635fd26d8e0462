/*
 * Holds timing constants, in the unit each name ends with, for dashboard connections, connection
 * waits, GPS fixes, location expiry, reporting and device-admin prompts; the report interval
 * depends on whether a registration id is saved under the gcm_registration_id preference key.
 */
package com.renmetro.sm;

import android.content.Context;

import androidx.preference.PreferenceManager;

public abstract class Timeouts {
	public static final int DASHBOARD_CONNECTION_TIMEOUT_MS = 60000;
	public static final int DASHBOARD_READ_TIMEOUT_MS = 60000;
	public static final int DASHBOARD_WRITE_TIMEOUT_MS = 60000;
	public static final int PACKAGE_SIZE_TIMEOUT_MS = 10000;
	public static final int WAIT_FOR_CONNECTION_MS = 10000;
	public static final int WAIT_FOR_CONNECTION_POLL_MS = 1000;
	public static final int GPS_FIX_TIMEOUT_MS = 15000;
	public static final int LOCATION_EXPIRE_EVERY_S = 30 * 60 ;
	public static final int WITH_C2DM_REPORT_EVERY_S = 900;
	public static final int WITHOUT_C2DM_REPORT_EVERY_S = 300;
	public static final int PROMPT_DEVICE_ADMIN_EVERY_MS = (10 * 60 * 1000);
	
	/**
	 * A saved id gives 900 s and no id gives 300 s; any non-null value counts as present.
	 */
	public static int getReportEveryS(Context ctx) {
		String id = PreferenceManager.getDefaultSharedPreferences(ctx).getString(ctx.getString(R.string.gcm_registration_id), null);
		if (id != null) {
			return WITH_C2DM_REPORT_EVERY_S;
		}
		return WITHOUT_C2DM_REPORT_EVERY_S;
	}
	/**
	 * The wake alarm fires 5 s after each report period: 905 s with a registration id, 305 s
	 * without.
	 */
	public static int getWakeAlarmS(Context ctx) {
		return 5 + getReportEveryS(ctx);
	}
}
