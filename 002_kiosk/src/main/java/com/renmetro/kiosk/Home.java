/*
 * Asks the SM app, each time this activity starts, which package should run in app-lock mode, then
 * launches that package. The request goes out through startActivityForResult, and onActivityResult
 * launches the returned package. It falls back to launching the SM app itself when no package
 * comes back, after more than ten cancellations, or when sending the request throws. Every launch
 * attempt resets cancelCount.
 */
package com.renmetro.kiosk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class Home extends Activity {
	
    @Override
    protected void onStart() {
    	super.onStart();
		Log.d("RenmetroKiosk", "Started");
    	getAppFromSM();
    }

    
 	private String appPkg = null;
    private int cancelCount = 0;

 	private void launchApp (String pkg){
 		cancelCount = 0;
 		PackageManager pm = getPackageManager();
 		Intent appStartIntent = pm.getLaunchIntentForPackage(pkg);
 		// getLaunchIntentForPackage gives null when the package is not installed or has no
 		// launcher activity, and then nothing is started.
 		if (appStartIntent != null) {
 			startActivity(appStartIntent);
 		}
 	} 
 	
 	public void getAppFromSM() {
 		Intent getDefaultAppIntent = new Intent();
 		getDefaultAppIntent.setPackage("com.renmetro.sm");
 		getDefaultAppIntent.setAction("com.renmetro.sm.GET_APPLOCK_APP");
 		getDefaultAppIntent.setType("*/*");
 		try {
 			startActivityForResult(getDefaultAppIntent, GET_DEFAULT_APP);
 		} catch (SecurityException e) {
 	    	Log.e("RenmetroKiosk", "Security error messaing SM", e);
 	    	launchApp("com.renmetro.sm");
 		} catch (RuntimeException e) {
 	    	Log.e("RenmetroKiosk", "Runtime error messaing SM", e);
 	    	launchApp("com.renmetro.sm");
 		}
 		Log.d("RenmetroKiosk", "Sent intent to SM app");
 	}
 	
 	static final int GET_DEFAULT_APP = 1;
 	
 	@Override
 	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 		if (resultCode == RESULT_CANCELED) {
 			// Fall back to the SM app only after repeated cancellations
 			cancelCount++;
 			// Only the eleventh cancellation since the last launch triggers the fallback; counts 1
 			// through 10 do nothing.
 			if (cancelCount > 10) {
 		    	Log.e("RenmetroKiosk", "Got activity cancelled, launching SM");
 				launchApp("com.renmetro.sm");
 			}
 		} else {
 			if (data != null && data.getStringExtra("app_pkg") != null) {
 				appPkg = data.getStringExtra("app_pkg");
 				Log.d("RenmetroKiosk", "Got package "+appPkg+" from SM. Launching.");
 				launchApp(appPkg);
 			} else {
 				Log.d("RenmetroKiosk", "Data was null in activity result");
 				launchApp("com.renmetro.sm");
 			}
		}
 	}
 	
}
