package com.renmetro.sm.models;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.text.format.DateUtils;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.models.realm.PasscodeModel;

import io.realm.Realm;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDevicePolicyManager;

/**
 * A profile with a passcode payload, stored and applied as a check-in does it, sets the password
 * policy of the device owner; pruning the profile clears it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePasscodeTest {
    private static final String PROFILE = "{\"PayloadUUID\":\"profile-1\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\","
            + "\"PayloadVersion\":1,\"version\":1,\"payloads\":{\"passcode\":{\"PayloadUUID\":\"passcode-1\","
            + "\"PayloadIdentifier\":\"com.renmetro.sm.passcodepolicy\",\"PayloadType\":\"com.renmetro.sm.passcodepolicy\","
            + "\"PayloadDisplayName\":\"Passcode\",\"PayloadVersion\":1,\"forcePIN\":true,\"requireAlphanumeric\":true,"
            + "\"minLength\":8,\"maxInactivity\":5,\"pinHistory\":3,\"maxFailedAttempts\":10}}}";

    @Test
    public void passcodePayloadSetsAndClearsThePasswordPolicy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = new DeviceAdmin().getWho(app);
        ShadowDevicePolicyManager shadowDpm = shadowOf(dpm);
        shadowDpm.setActiveAdmin(admin);
        shadowDpm.setDeviceOwner(admin);

        Realm realm = Realm.getDefaultInstance();
        Profile profile = Profile.createOrUpdateFromJson(realm, new JSONObject(PROFILE), app);
        Profile.pruneDeletedProfilesAndPayloads(Collections.singletonList(profile), app);
        Profile.applyAll(app);

        assertEquals(DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC, dpm.getPasswordQuality(admin));
        assertEquals(8, dpm.getPasswordMinimumLength(admin));
        assertEquals(5 * DateUtils.MINUTE_IN_MILLIS, dpm.getMaximumTimeToLock(admin));
        assertEquals(3, dpm.getPasswordHistoryLength(admin));
        assertEquals(10, dpm.getMaximumFailedPasswordsForWipe(admin));

        Profile.pruneDeletedProfilesAndPayloads(Collections.<Profile>emptyList(), app);

        assertEquals(DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED, dpm.getPasswordQuality(admin));
        assertEquals(0, dpm.getPasswordMinimumLength(admin));
        assertEquals(0, dpm.getMaximumTimeToLock(admin));
        assertEquals(0, realm.where(PasscodeModel.class).findAll().size());
        realm.close();
    }
}
