package com.renmetro.sm.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.UserManager;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.accounts.ExchangeAccountPolicy;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Payloads stored with Profile.createOrUpdateFromJson and applied with applyAll change the device
 * as the agent (device owner) would; pruning the profile undoes them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePayloadsTest {
    private Application app;
    private DevicePolicyManager dpm;
    private ComponentName admin;

    @Before
    public void makeAgentDeviceOwner() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dpm = app.getSystemService(DevicePolicyManager.class);
        admin = Payloads.makeAgentAdmin(app, true);
    }

    /** Stores a profile holding the one payload given, applies all profiles and returns the Realm. */
    private Realm applyProfileWith(String payloadKey, String payload) throws Exception {
        JSONObject json = new JSONObject("{\"PayloadUUID\":\"profile-1\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\","
                + "\"PayloadVersion\":1,\"version\":1,\"payloads\":{}}");
        json.getJSONObject("payloads").put(payloadKey, new JSONObject(payload));
        Realm realm = Realm.getDefaultInstance();
        Profile profile = Profile.createOrUpdateFromJson(realm, json, app);
        Profile.pruneDeletedProfilesAndPayloads(Collections.singletonList(profile), app);
        Profile.applyAll(app);
        return realm;
    }

    @Test
    public void restrictionsPayloadSetsAndClearsUserRestrictionsKeyguardAndPermissionPolicy() throws Exception {
        Realm realm = applyProfileWith("restrictions", "{\"PayloadUUID\":\"restrictions-1\","
                + "\"PayloadIdentifier\":\"com.renmetro.sm.android.restrictions\",\"PayloadDisplayName\":\"Restrictions\","
                + "\"PayloadVersion\":1,\"disableUninstallApps\":true,\"disableKeyguardCamera\":true,"
                + "\"disableKeyguardNotifications\":true,\"generalPermissionsPolicy\":\"auto_deny\"}");
        UserManager users = app.getSystemService(UserManager.class);

        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_UNINSTALL_APPS));
        assertFalse(users.hasUserRestriction(UserManager.DISALLOW_DEBUGGING_FEATURES));
        assertEquals(DevicePolicyManager.KEYGUARD_DISABLE_SECURE_CAMERA | DevicePolicyManager.KEYGUARD_DISABLE_SECURE_NOTIFICATIONS,
                dpm.getKeyguardDisabledFeatures(admin));
        assertEquals(DevicePolicyManager.PERMISSION_POLICY_AUTO_DENY, dpm.getPermissionPolicy(admin));

        Profile.pruneDeletedProfilesAndPayloads(Collections.<Profile>emptyList(), app);

        assertFalse(users.hasUserRestriction(UserManager.DISALLOW_UNINSTALL_APPS));
        assertEquals(DevicePolicyManager.KEYGUARD_DISABLE_FEATURES_NONE, dpm.getKeyguardDisabledFeatures(admin));
        assertEquals(DevicePolicyManager.PERMISSION_POLICY_PROMPT, dpm.getPermissionPolicy(admin));
        realm.close();
    }

    @Test
    public void wifiPayloadAddsAndRemovesAnOpenNetwork() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

        // No network saved before: the payload's network gets Android's first id, 0.
        Realm realm = applyProfileWith("wifi", "{\"PayloadUUID\":\"wifi-1\",\"PayloadIdentifier\":\"com.renmetro.sm.wifi\","
                + "\"PayloadType\":\"com.renmetro.sm.wifi\",\"PayloadDisplayName\":\"Wi-Fi\",\"PayloadVersion\":1,"
                + "\"SSID_STR\":\"Lobby\",\"EncryptionType\":\"None\",\"AutoJoin\":true}");
        Profile.applyAll(app);

        assertEquals(1, wifi.getConfiguredNetworks().size());
        WifiConfiguration lobby = wifi.getConfiguredNetworks().get(0);
        assertEquals(0, lobby.networkId);
        assertEquals("\"Lobby\"", lobby.SSID);
        assertTrue(lobby.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));

        Profile.pruneDeletedProfilesAndPayloads(Collections.<Profile>emptyList(), app);

        assertEquals(0, wifi.getConfiguredNetworks().size());
        realm.close();
    }

    @Test
    public void exchangePayloadAddsAndDeletesTheKnoxAccount() throws Exception {
        shadowOf(app).grantPermissions("android.permission.sec.MDM_APP_MGMT");
        Realm realm = applyProfileWith("exchange", "{\"PayloadUUID\":\"exchange-1\",\"PayloadIdentifier\":\"com.renmetro.sm.exchange\","
                + "\"PayloadType\":\"com.renmetro.sm.exchange\",\"PayloadDisplayName\":\"Mail\",\"PayloadVersion\":1,"
                + "\"EmailAddress\":\"ann@example.com\",\"Host\":\"mail.example.com\",\"UserName\":\"ann\","
                + "\"Domain\":\"example\",\"Password\":\"secret\",\"SSL\":true,\"MailNumberOfPastDaysToSync\":7}");
        ExchangeAccountPolicy accounts = EnterpriseDeviceManager.getInstance(app).getExchangeAccountPolicy();

        assertTrue(accounts.getAccountId("example", "ann", "mail.example.com") > 0);

        Profile.pruneDeletedProfilesAndPayloads(Collections.<Profile>emptyList(), app);

        assertEquals(-1, accounts.getAccountId("example", "ann", "mail.example.com"));
        realm.close();
    }

    @Test
    public void vpnPayloadCreatesAndDeletesTheKnoxVpnProfile() throws Exception {
        shadowOf(app).grantPermissions("android.permission.sec.MDM_APP_MGMT");
        Realm realm = applyProfileWith("vpn", "{\"PayloadUUID\":\"vpn-1\",\"PayloadIdentifier\":\"com.renmetro.sm.vpn\","
                + "\"PayloadType\":\"com.renmetro.sm.vpn\",\"PayloadDisplayName\":\"VPN\",\"PayloadVersion\":1,"
                + "\"UserDefinedName\":\"Office\",\"VPNType\":\"PPTP\","
                + "\"PPP\":\"{\\\"CommRemoteAddress\\\":\\\"vpn.example.com\\\",\\\"AuthName\\\":\\\"ann\\\",\\\"CCPEnabled\\\":1}\"}");
        EnterpriseDeviceManager knox = EnterpriseDeviceManager.getInstance(app);

        assertEquals(Arrays.asList("Office"), Arrays.asList(knox.getVpnPolicy().getVpnList()));

        Profile.pruneDeletedProfilesAndPayloads(Collections.<Profile>emptyList(), app);

        assertEquals(0, knox.getVpnPolicy().getVpnList().length);
        realm.close();
    }
}
