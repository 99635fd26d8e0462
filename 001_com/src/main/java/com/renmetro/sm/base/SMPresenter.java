package com.renmetro.sm.base;

import android.app.Activity;
import android.content.Context;

/**
 * Super class for Presenter class in MVP development model
 * @param <T> View being used to display information on the presenter for
 *           each activity/fragment
 */
public abstract class SMPresenter<T> {
	
	protected T mView;
	protected Context mContext;
	
	/**
	 * The presenter only holds these references, so the view and context live as long as the
	 * presenter does.
	 */
	public SMPresenter(Context context, T screen) {
		mContext = context;
		mView = screen;
	}
	
	protected void onCreate(){}
	
	protected void onStart() {}
	
	protected void onResume() {}
	
	protected void onPause() {}
	
	protected void onStop() {}
	
	protected void onDestroy() {}
	
	/**
	 * Does nothing unless the context is an Activity; zero animation resources ask for no
	 * transition when it closes.
	 */
	protected void finishActivity() {
		if (mContext instanceof Activity) {
            ((Activity) mContext).overridePendingTransition(0, 0);
            ((Activity) mContext).finish();
		}
	}
}
