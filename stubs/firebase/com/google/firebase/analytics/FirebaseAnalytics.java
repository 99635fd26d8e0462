// Stand-in for Firebase Analytics: keeps the user properties and the current screen, and logs them.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;

    private final Context mContext;
    private final Map<String, String> mUserProperties = new HashMap<>();
    private String mCurrentScreen;

    private FirebaseAnalytics(Context context) {
        mContext = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) sInstance = new FirebaseAnalytics(app);
        return sInstance;
    }

    public synchronized void setUserProperty(String name, String value) {
        mUserProperties.put(name, value);
        Log.v(TAG, "user property " + name + "=" + value);
    }

    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        mCurrentScreen = screenName;
        Log.v(TAG, "screen " + screenName);
    }
}
