package com.renmetro.sm.samsung;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.renmetro.sm.AndroidSMService;
import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.models.Profile;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.accounts.ExchangeAccountPolicy;

import io.realm.Realm;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The Knox result receivers AndroidSMService registers: an Exchange account deleted on the device
 * while its payload is still stored is added again, and certificate install results are logged.
 */
@RunWith(RobolectricTestRunner.class)
public class SamsungReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deletedExchangeAccountOfAStoredPayloadIsAddedAgain() throws Exception {
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = DeviceAdmin.getComponentName(app);
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(dpm).setDeviceOwner(admin);
        shadowOf(app).grantPermissions("android.permission.sec.MDM_APP_MGMT");
        JSONObject profile = new JSONObject("{\"PayloadUUID\":\"profile-1\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\","
                + "\"PayloadVersion\":1,\"version\":1,\"payloads\":{\"exchange\":{\"PayloadUUID\":\"exchange-1\","
                + "\"PayloadIdentifier\":\"com.renmetro.sm.exchange\",\"PayloadType\":\"com.renmetro.sm.exchange\","
                + "\"PayloadDisplayName\":\"Mail\",\"PayloadVersion\":1,\"EmailAddress\":\"ann@example.com\","
                + "\"Host\":\"mail.example.com\",\"UserName\":\"ann\",\"Domain\":\"example\",\"Password\":\"secret\",\"PayloadCertificateUUID\":\"false\"}}}");
        Realm realm = Realm.getDefaultInstance();
        Profile.pruneDeletedProfilesAndPayloads(Collections.singletonList(Profile.createOrUpdateFromJson(realm, profile, app)), app);
        Profile.applyAll(app);
        ExchangeAccountPolicy accounts = EnterpriseDeviceManager.getInstance(app).getExchangeAccountPolicy();
        long id = accounts.getAccountId("example", "ann", "mail.example.com");
        assertTrue(id > 0);
        Robolectric.setupService(AndroidSMService.class);

        accounts.deleteAccount(id);
        shadowOf(Looper.getMainLooper()).idle();

        long again = accounts.getAccountId("example", "ann", "mail.example.com");
        assertTrue(again > 0);
        assertNotEquals(id, again);
        realm.close();
    }

    @Test
    public void certificateInstallResultsAreLogged() {
        Robolectric.setupService(AndroidSMService.class);
        app.sendBroadcast(new Intent("com.samsung.android.knox.intent.action.CBA_INSTALL_STATUS")
                .putExtra("com.samsung.android.knox.intent.extra.STATUS", 0));
        app.sendBroadcast(new Intent("com.samsung.android.knox.intent.action.CBA_INSTALL_STATUS"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("Successfully installed certificate.")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("Failed to install certificate.")));
    }
}
