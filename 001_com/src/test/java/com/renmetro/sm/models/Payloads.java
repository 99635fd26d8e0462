package com.renmetro.sm.models;

import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.DeviceManagerHandles;

import io.realm.Realm;

import java.util.Collections;

import org.json.JSONObject;

/** Stores and applies a one-payload profile as a check-in does, and prunes it again. */
final class Payloads {
    private Payloads() {
    }

    /** The agent as active admin, and device owner if asked; DeviceManager forgets the handles of earlier tests. */
    static ComponentName makeAgentAdmin(Context app, boolean deviceOwner) throws Exception {
        DeviceManagerHandles.forget();
        ComponentName admin = new DeviceAdmin().getWho(app);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        if (deviceOwner) {
            shadowOf(app.getSystemService(DevicePolicyManager.class)).setDeviceOwner(admin);
        }
        return admin;
    }

    /** The payload under key, with its UUID (key-1), identifier (com.renmetro.sm. + identifier) and the fields given. */
    static JSONObject payload(String key, String identifier, String fields) throws Exception {
        return new JSONObject(fields).put("PayloadUUID", key + "-1").put("PayloadVersion", 1)
                .put("PayloadIdentifier", "com.renmetro.sm." + identifier).put("PayloadType", "com.renmetro.sm." + identifier)
                .put("PayloadDisplayName", key).put("PayloadDescription", key).put("PayloadOrganization", "Lab");
    }

    static JSONObject profile(String uuid, JSONObject... payloads) throws Exception {
        JSONObject json = new JSONObject().put("PayloadUUID", uuid).put("PayloadIdentifier", "com.renmetro.sm.profile")
                .put("PayloadVersion", 1).put("version", 1).put("payloads", new JSONObject());
        for (JSONObject payload : payloads) {
            json.getJSONObject("payloads").put(payload.getString("PayloadDisplayName"), payload);
        }
        return json;
    }

    /** Stores a profile holding this one payload, prunes the rest and applies all profiles. */
    static void apply(Context app, String key, String identifier, String fields) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        Profile profile = Profile.createOrUpdateFromJson(realm, profile("profile-1", payload(key, identifier, fields)), app);
        Profile.pruneDeletedProfilesAndPayloads(Collections.singletonList(profile), app);
        Profile.applyAll(app);
        realm.close();
    }

    /** Enrolls the agent with the server stand-in under a new network code and returns its machine id. */

    /** The server sends no profile any more. */
    static void prune(Context app) {
        Profile.pruneDeletedProfilesAndPayloads(Collections.<Profile>emptyList(), app);
    }
}
