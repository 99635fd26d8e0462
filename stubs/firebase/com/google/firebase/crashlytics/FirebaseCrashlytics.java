// Stand-in for Firebase Crashlytics: what would be reported goes to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String mUserId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserId(String userId) {
        mUserId = userId;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public synchronized void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal for user " + mUserId, throwable);
    }
}
