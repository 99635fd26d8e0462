/*
 * Reads the first stored KnoxKioskModel from the default Realm and takes the Identifier field from
 * its app JSON. It returns that value as the app_pkg extra with RESULT_OK, or RESULT_CANCELED when
 * no model is stored. The activity finishes within onCreate.
 */
package com.renmetro.sm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renmetro.sm.models.realm.KnoxKioskModel;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * AppLockReceiver is an intent target that returns the package of the
 * stored kiosk app as its activity result.
 */
public class AppLockReceiver extends Activity {

    private static final String TAG = "AppLockReceiver";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Realm realm = Realm.getDefaultInstance();

        KnoxKioskModel model = realm.where(KnoxKioskModel.class).findFirst();

        if (model != null) {
            // If parsing fails, this initial value is still returned with RESULT_OK.
            String appId = "";
            try {
                appId = new JSONObject(model.getApp()).getString("Identifier");
            } catch (JSONException e) {
                Timber.e(e, "Failed to parse app from KnoxKioskModel payload uuid=%s", model.getPayloadUUID());
            }
            Intent intent = new Intent("com.renmetro.sm.APPLOCK_APP_RESULT");
            intent.putExtra("app_pkg", appId);
            Timber.i("Returning OK from app lock");
            setResult(Activity.RESULT_OK, intent);
        } else {
            Timber.e("Returning CANCELLED from app lock!");
            setResult(RESULT_CANCELED, null);
        }

        // Closed only after the model has been read, because Realm objects can't be used once
        // their instance is closed.
        realm.close();

        finish();
    }
}
