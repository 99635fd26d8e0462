/*
 * Builds an install report for one package and hands it to the inherited ResponseRunnable run. The
 * report always carries the action and the package name. The app details JSON is added only when
 * the lookup finds the app and the app encodes without error.
 */
package com.renmetro.sm;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;

import timber.log.Timber;

public class AppInstalledResponseRunnable extends ResponseRunnable {
    private DataCollector mDataCollector;
    private String mPackageName;
    private String mCorrectPackageName;
    private String mManagedAppId;

    public AppInstalledResponseRunnable(Context context, DataCollector dataCollector, String applePackageName, String androidPackageName, String managedAppId) {
        // The responses map starts empty; run fills it just before passing control to the
        // superclass.
        super(context, new HashMap<String, String>(1), context.getString(R.string.custom_response_prefix));
        this.mPackageName = applePackageName;
        this.mCorrectPackageName = androidPackageName;
        this.mManagedAppId = managedAppId;
        this.mDataCollector = dataCollector;
    }

    @Override
    public void run() {
        responses.put(context.getString(R.string.param_app_action), "install");
        // The reported name is the constructor's first package argument, while the lookup below
        // uses the second.
        responses.put(context.getString(R.string.param_package_name), mPackageName);
        try {
            AppInfoWrapper info = mDataCollector.getApp(mCorrectPackageName, this.mManagedAppId);
            if (info != null) {
                responses.put(context.getString(R.string.param_package_info), info.toJson().toString());
            } else {
                Timber.e("Got onAppInstalled for package: " + mCorrectPackageName + " but couldn't actually get any details from PackageManager.");
            }
        } catch (JSONException | ClassCastException e) {
            Timber.e(e, "Failed to encode app to install as JSON");
        }
        // Runs after the try in every case, so a failed lookup or encoding still sends the report,
        // just without package info.
        super.run();
    }
}
