/*
 * A named, versioned configuration made of sub-policies, built from JSON, from the current device
 * admin state, or loaded from the database through PolicyGroupBinding. applyAll loads every stored
 * group and applies each sub-policy in list order, sending one broadcast per sub-policy and one
 * per group. It then saves every group back, which clears each group's JSON-origin flag. removeAll
 * undoes the sub-policies the same way but leaves the stored records. toJSON nests sub-policies
 * under a payloads object keyed by their identifiers, and restrictionsJSON merges them into one
 * flat object tagged with the group identifier.
 */
package com.renmetro.sm.deprecated.policies;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.PoliciesAndSoftwareDB;
import com.renmetro.sm.deprecated.bindings.PolicyGroupBinding;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * A group of policies representing a logical mobile device configuration.
 */
public class PolicyGroup extends Policy {

    /**
     * Nullable; groups built from device admin state carry no version.
     */
    protected Integer version;
    /**
     * Starts empty. The eight-argument constructor replaces it with the caller's own list object,
     * and getPolicies hands out this same list for mutation.
     */
    protected ArrayList<SubPolicy> policies = new ArrayList<SubPolicy>();

    private PolicyGroup() {
        super();
    }

    public PolicyGroup(String payloadIdentifier, Integer version, String payloadType, String payloadDisplayName,
                       String payloadDescription, String payloadOrganization, String payloadUUID) {
        super(payloadIdentifier, payloadType, payloadDisplayName, payloadDescription, payloadOrganization,
                payloadUUID);
        this.version = version;
    }

    public PolicyGroup(String payloadIdentifier, Integer version, String payloadType, String payloadDisplayName,
                       String payloadDescription, String payloadOrganization, String payloadUUID, ArrayList<SubPolicy> policies) {
        this(payloadIdentifier, version, payloadType, payloadDisplayName, payloadDescription, payloadOrganization,
                payloadUUID);
        this.policies = policies;
    }

    /**
     * Uses the private constructor, so every field stays null until updateFromJSON fills it. The
     * call resolves to PolicyGroup's static updateFromJSON, which also reads version and payloads
     * but adds no sub-policies, so the returned group's list is empty.
     */
    public static PolicyGroup makeFromJSON(JSONObject obj) throws JSONException {
        final PolicyGroup p = new PolicyGroup();
        p.setFromJSON();
        updateFromJSON(obj, p);
        return p;
    }

    public static PolicyGroup makeFromDeviceAdmin(final DevicePolicyManager dpm, final ComponentName who, final String identifier) {
        // Only the identifier is set. The three sub-policies are added in the order of the calls
        // below, and that order is the one apply and remove will follow.
        final PolicyGroup p = new PolicyGroup(identifier, null, null, null, null, null, null);

        p.addPolicy(PasscodePolicy.makeFromDeviceAdmin(dpm,who,identifier));
        p.addPolicy(DeviceRestriction.makeFromDeviceAdmin(dpm, who, identifier));
        p.addPolicy(SamsungKnox.makeFromDeviceAdmin(dpm, who, identifier));

        return p;
    }

    protected static void updateFromJSON(JSONObject obj, PolicyGroup p) throws JSONException {
        Policy.updateFromJSON(obj, p);
        // getInt throws when version is missing or not numeric, and getJSONObject below throws
        // when payloads is missing, so both keys are required.
        p.setVersion(obj.getInt("version"));

        // embedded payloads are only logged; none of them is turned into a sub-policy here
        JSONObject payloads = obj.getJSONObject("payloads");
        JSONArray keys = payloads.names();
        // names() returns null for an empty object, so an empty payloads object skips the loop.
        if(keys != null) {
            for (int i = 0; i < keys.length(); ++i) {
                final JSONObject subPolicyJSON = payloads.getJSONObject(keys.getString(i));
                final String policyPayloadId = subPolicyJSON.getString("PayloadIdentifier");
                Timber.d("Attempting to make policy with payloadId=%s", policyPayloadId);
                Timber.d("Does not support payloadId=%s", policyPayloadId);
            }
        }
    }

    public static PolicyGroup find(SQLiteDatabase db, String identifier) {
        return PolicyGroupBinding.find(db, identifier);
    }

    public static PolicyGroup[] findAll(SQLiteDatabase db) {
        return PolicyGroupBinding.findAll(db);
    }

    public static void applyAll(Context ctx) {
        final PoliciesAndSoftwareDB helper = PoliciesAndSoftwareDB.getInstance(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();
        final PolicyGroup[] policies = findAll(db);
        Timber.d("Applying policies: policies=%s", Arrays.toString(policies));

        // Every group is applied before any is saved, so a group's record is written only after
        // all the apply calls have returned.
        for(PolicyGroup p : policies) {
            p.apply(ctx);
        }

        // store identifiers and versions
        db = PoliciesAndSoftwareDB.getInstance(ctx).getWritableDatabase();
        for(PolicyGroup p : policies) {
            // save writes through PolicyGroupBinding and resets fromJSON, so each group saved here
            // is no longer marked as JSON-built.
            p.save(db);
        }
    }

    public static void removeAll(Context ctx) {
        final PoliciesAndSoftwareDB helper = PoliciesAndSoftwareDB.getInstance(ctx);
        final SQLiteDatabase db = helper.getWritableDatabase();
        final PolicyGroup[] policies = findAll(db);

        Timber.d("Removing policies: policies=%s", Arrays.toString(policies));

        // Only the device-side effects are undone. destroy is not called, so the database rows
        // remain and a later applyAll will find them again.
        for(PolicyGroup p : policies) {
            p.remove(ctx);
        }
    }

    //
    // Accessors for class members
    //
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public ArrayList<SubPolicy> getPolicies() {
        return policies;
    }

    public void addPolicy(SubPolicy p) {
        policies.add(p);
    }

    @Override
    public JSONObject toJSON() {
        final JSONObject obj = super.toJSON();

        try {
            obj.put("version", version);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }

        // Create the payloads dict
        final JSONObject payloads = new JSONObject();
        for(Policy p : policies) {
            try {
                // Keys are sub-policy identifiers, so when two sub-policies share an identifier,
                // only the later one stays in payloads.
                payloads.put(p.getPayloadIdentifier(), p.toJSON());
            } catch (JSONException e) {
                Timber.e(e, "Unable to encode JSON");
            }
        }
        try {
            obj.put("payloads", payloads);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }

        return obj;
    }

    public JSONObject restrictionsJSON() {
        final JSONObject obj = new JSONObject();
        try {
            // The exception is ignored, so on failure the object simply lacks profile while the
            // sub-policy keys are still merged.
            obj.put("profile", this.getPayloadIdentifier());
        } catch (JSONException e) {}

        // Each sub-policy adds its own keys into this single shared object, in list order.
        for (SubPolicy p : getPolicies()) {
            p.mergeJSON(obj);
        }
        return obj;
    }

    @Override
    public boolean needsDeviceAdmin() {
        boolean needAdmin = false;
        // Stops at the first sub-policy that needs admin; an empty group returns false.
        for(Policy p : getPolicies()) {
            if(p.needsDeviceAdmin()) {
                needAdmin = true;
                break;
            }
        }
        return needAdmin;
    }

    /**
     * Iterate through our policies gathering a nice ascii representation of them.
     */
    @Override
    public String toString() {
        // With identifier "g", display name "G" and sub-policies printing as a and b, the result
        // is "g{ G }[\n  a\n  b\n]". With no sub-policies it is "g{ G }[]".
        String polstr = "";
        for(Policy p : getPolicies()) {
            polstr += "  " + p.toString() + "\n";
        }

        if(polstr.length() > 0) {
            polstr = "\n" + polstr;
        }
        return getPayloadIdentifier() + "{ " + getPayloadDisplayName() + " }[" + polstr + "]";
    }

    //
    // Database interfaces
    //

    @Override
    public void save(SQLiteDatabase db) {
        PolicyGroupBinding.createOrUpdate(db, this);
        // Cleared only after createOrUpdate returns, marking the group as persisted rather than
        // freshly parsed.
        fromJSON = false;
    }

    @Override
    public void destroy(SQLiteDatabase db) {
        PolicyGroupBinding.remove(db, this);
    }

    //
    // Policy state changing functions
    //

    @Override
    final protected void apply(Context c) {
        // Each sub-policy is applied before its ACTION_SUBPOLICY_ADDED broadcast, and the group
        // broadcast goes out last, after every sub-policy. An exception from apply stops the
        // remaining sub-policies and broadcasts.
        for(SubPolicy policy : getPolicies()) {
            policy.apply(c);
            final Intent intent = new Intent("com.renmetro.sm.policies.ACTION_SUBPOLICY_ADDED");
            intent.putExtra("identifier", policy.getPayloadIdentifier());
            intent.putExtra("payload_type", policy.getPayloadType());
            c.sendBroadcast(intent);
        }

        final Intent intent = new Intent("com.renmetro.sm.policies.POLICY_GROUP_APPLIED");
        intent.putExtra("identifier", this.getPayloadIdentifier());
        intent.putExtra("version", this.getVersion());
        c.sendBroadcast(intent);
    }

    @Override
    public void remove(Context c) {
        // Mirrors apply: each removal is followed by its own broadcast, and POLICY_GROUP_REMOVED
        // is sent once all sub-policies have been removed.
        for(Policy policy : getPolicies()) {
            policy.remove(c);
            final Intent intent = new Intent("com.renmetro.sm.policies.ACTION_SUBPOLICY_REMOVED");
            intent.putExtra("identifier", policy.getPayloadIdentifier());
            intent.putExtra("payload_type", policy.getPayloadType());
            c.sendBroadcast(intent);
        }

        final Intent intent = new Intent("com.renmetro.sm.policies.POLICY_GROUP_REMOVED");
        intent.putExtra("identifier", this.getPayloadIdentifier());
        intent.putExtra("version", this.getVersion());
        c.sendBroadcast(intent);
    }

}
