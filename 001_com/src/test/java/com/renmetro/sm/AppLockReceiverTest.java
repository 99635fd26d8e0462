package com.renmetro.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renmetro.sm.models.realm.KnoxKioskModel;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The kiosk home asks AppLockReceiver for the app of the stored app lock payload; a payload
 * sent again under the same UUID replaces the stored one. BaseApplication, which calls
 * Realm.init, does not compile yet, so the plain Application stands in and the test calls it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppLockReceiverTest {

    private static void storeAppLockPayload(String app) throws Exception {
        JSONObject payload = new JSONObject()
                .put("PayloadUUID", "applock-1")
                .put("PayloadIdentifier", "com.renmetro.sm.applock.android")
                .put("App", new JSONObject().put("Identifier", app));
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.createOrUpdateObjectFromJson(KnoxKioskModel.class, payload));
        realm.close();
    }

    @Test
    public void returnsThePackageOfTheStoredAppLockApp() throws Exception {
        Realm.init(RuntimeEnvironment.getApplication());
        storeAppLockPayload("com.example.first");
        storeAppLockPayload("com.example.kiosk");

        Activity activity = Robolectric.buildActivity(AppLockReceiver.class).create().get();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("com.example.kiosk", shadow.getResultIntent().getStringExtra("app_pkg"));
        assertTrue(activity.isFinishing());
        assertEquals(0, Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()));
    }
}
