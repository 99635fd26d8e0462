/*
 * Holds the extra key and the action strings for managed-app added, removed and show intents; it
 * adds no behaviour to Intent.
 */
package com.renmetro.sm;

import android.content.Intent;

public class ManagedAppIntent extends Intent {
	public static final String EXTRA_MANAGED_APP = "managedApp";
	public static final String ACTION_MANAGED_APP_ADDED = "com.renmetro.sm.managedapps.MANAGED_APP_ADDED";
	public static final String ACTION_MANAGED_APP_REMOVED = "com.renmetro.sm.managedapps.MANAGED_APP_REMOVED";
	public static final String ACTION_SHOW = "com.renmetro.sm.managedapps.SHOW";

}
