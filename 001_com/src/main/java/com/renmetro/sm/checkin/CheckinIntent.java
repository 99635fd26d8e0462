package com.renmetro.sm.checkin;

import android.content.Intent;

/**
 * Intent object used to represent broadcasts of a device checkin attempt
 *
 */
public class CheckinIntent extends Intent {
	
	public static final String ACTION_CHECKIN_STARTED = "com.renmetro.sm.CHECKIN_STARTED";
	public static final String ACTION_CHECKIN_SUCCEEDED = "com.renmetro.sm.CHECKIN_SUCCEEDED";
	public static final String ACTION_CHECKIN_FAILED = "com.renmetro.sm.CHECKIN_FAILED";
	
	/**
	 * Both succeeded and failed broadcasts carry the attempt time under this key as a long.
	 */
	public static final String EXTRA_CHECKIN_AT = "occurred_at";
}
