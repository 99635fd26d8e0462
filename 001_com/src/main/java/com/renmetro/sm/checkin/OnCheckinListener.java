package com.renmetro.sm.checkin;

/**
 * Listener for checkin state events to allow for views to be updated
 */
public interface OnCheckinListener {
	
	void onCheckinStarted();
	
	/**
	 * The timestamp is the broadcast's extra, or 0 when the sender left it out.
	 */
	void onCheckinSuccess(long timestamp);
	
	void onCheckinFailure(long timestamp);

}
