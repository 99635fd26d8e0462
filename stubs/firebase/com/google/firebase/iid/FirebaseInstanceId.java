// Stand-in for Firebase Instance ID: the token is made once on the device and kept until deleteInstanceId.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final String KEY_TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        SharedPreferences prefs = prefs();
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        if (!prefs().edit().remove(KEY_TOKEN).commit()) throw new IOException("could not delete the instance id");
    }

    /** Kept by the application the process runs. */
    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
    }
}
