/*
 * Turns the three checkin broadcast actions into calls on a single OnCheckinListener. The
 * constructor registers the receiver itself, so creating one starts delivery at once, and
 * unregister must later be called with a context that can undo that registration.
 */
package com.renmetro.sm.checkin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * BroadcastReceiver for handling custom checkin broadcasts
 */
public class CheckinBroadcastReceiver extends BroadcastReceiver {
	
	private OnCheckinListener handler;
	
	public CheckinBroadcastReceiver(Context context, OnCheckinListener listener) {
		handler = listener;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CheckinIntent.ACTION_CHECKIN_STARTED);
		intentFilter.addAction(CheckinIntent.ACTION_CHECKIN_SUCCEEDED);
		intentFilter.addAction(CheckinIntent.ACTION_CHECKIN_FAILED);
		context.registerReceiver(this, intentFilter);
	}
	
	/**
	 * Android throws IllegalArgumentException if this receiver is not registered at that moment,
	 * so call this at most once for each construction.
	 */
	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (CheckinIntent.ACTION_CHECKIN_STARTED.equals(intent.getAction())) {
			handler.onCheckinStarted();
		} else if (CheckinIntent.ACTION_CHECKIN_SUCCEEDED.equals(intent.getAction())) {
			// A broadcast without the extra yields 0 as the timestamp.
			long checkinAtMillis = intent.getLongExtra(CheckinIntent.EXTRA_CHECKIN_AT, 0);
			handler.onCheckinSuccess(checkinAtMillis);
		} else if (CheckinIntent.ACTION_CHECKIN_FAILED.equals(intent.getAction())) {
			long checkinAtMillis = intent.getLongExtra(CheckinIntent.EXTRA_CHECKIN_AT, 0);
			handler.onCheckinFailure(checkinAtMillis);
		}
	}

}
