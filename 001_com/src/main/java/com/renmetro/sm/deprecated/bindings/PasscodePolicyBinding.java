/*
 * Moves passcode policy settings between the passcode_policy table and PasscodePolicy objects.
 * getPasscodePolicies is the one read path: it queries the Schema003PasscodePolicy.COLS columns
 * and converts each row, while the two find overloads and findAll only choose its selection.
 * Writes go through getContentValues, shared by create and update, and createOrUpdate first probes
 * with the three-part find to pick one of them.
 */
package com.renmetro.sm.deprecated.bindings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.patches.Schema003PasscodePolicy;
import com.renmetro.sm.deprecated.policies.PasscodePolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for passcode_policy. Keyed lookups, update and remove all pin payload_identifier
 * to "com.renmetro.sm.passcodepolicy" alongside the policy group and payload UUID. findAll applies
 * no filter.
 */
public abstract class PasscodePolicyBinding {

    // retrieval

    public static PasscodePolicy[] getPasscodePolicies(
            SQLiteDatabase db, String selection, String[] selectionArgs) {
        // Every name later read through colMap.get must be in Schema003PasscodePolicy.COLS; a
        // missing one yields null, and unboxing it to an index throws.
        Cursor c = db.query(
                "passcode_policy",
                Schema003PasscodePolicy.COLS,
                selection,
                selectionArgs,
                null,
                null,
                null);
        List<PasscodePolicy> policies =
                new ArrayList<>(Schema003PasscodePolicy.COLS.length);
        Map<String, Integer> colMap = new HashMap<>(Schema003PasscodePolicy.COLS.length);
        // Indexes come from the cursor itself, so reading by name works whatever order COLS lists.
        for (int i = 0; i < c.getColumnCount(); i++)
            colMap.put(c.getColumnName(i), i);

        // Constructor arguments are positional, so max_pin_age_in_days is read before
        // max_inactivity even though getContentValues puts them the other way round; ContentValues
        // is keyed by name, so its order does not matter. Flags count as true only when the stored
        // integer is exactly 1.
        while (c.moveToNext())
            policies.add(new PasscodePolicy(
                    c.getString(colMap.get("payload_identifier")),
                    c.getString(colMap.get("policy_group_payload_identifier")),
                    c.getString(colMap.get("payload_type")),
                    c.getString(colMap.get("payload_display_name")),
                    c.getString(colMap.get("payload_description")),
                    c.getString(colMap.get("payload_organization")),
                    c.getString(colMap.get("payload_uuid")),
                    Boolean.valueOf(c.getInt(colMap.get("allow_simple")) == 1),
                    Boolean.valueOf(c.getInt(colMap.get("force_pin")) == 1),
                    Boolean.valueOf(c.getInt(colMap.get("require_alphanumeric")) == 1),
                    Integer.valueOf(c.getInt(colMap.get("min_complex_chars"))),
                    Integer.valueOf(c.getInt(colMap.get("min_length"))),
                    Integer.valueOf(c.getInt(colMap.get("max_failed_attempts"))),
                    Integer.valueOf(c.getInt(colMap.get("max_pin_age_in_days"))),
                    Integer.valueOf(c.getInt(colMap.get("max_inactivity"))),
                    Integer.valueOf(c.getInt(colMap.get("pin_history")))));
        // Released once every row is copied; a query with no matches gives a zero-length array.
        c.close();
        return policies.toArray(new PasscodePolicy[policies.size()]);
    }

    public static PasscodePolicy find(SQLiteDatabase db, String policyGroupIdentifier,
                                      String payloadUUID) {
        PasscodePolicy[] policies =
                getPasscodePolicies(
                        db,
                        "policy_group_payload_identifier = ? AND payload_identifier = ? " +
                                "AND payload_uuid = ?",
                        new String[]{policyGroupIdentifier,
                                "com.renmetro.sm.passcodepolicy",
                                payloadUUID});
        // First match in query order, or null.
        return policies.length > 0 ? policies[0] : null;
    }

    /**
     * All policies of one group; the array may be empty but is never null.
     */
    public static PasscodePolicy[] find(SQLiteDatabase db, String policyGroupIdentifier) {
        PasscodePolicy[] policies =
                getPasscodePolicies(
                        db,
                        "policy_group_payload_identifier = ? AND payload_identifier = ?",
                        new String[]{
                                policyGroupIdentifier,
                                "com.renmetro.sm.passcodepolicy"});
        return policies;
    }

    public static PasscodePolicy[] findAll(SQLiteDatabase db) {
        return getPasscodePolicies(db, null, null);
    }

    // update

    public static void update(SQLiteDatabase db, PasscodePolicy policy) {
        // A key with no matching row leaves the table unchanged and raises no error.
        db.update(
                "passcode_policy",
                getContentValues(policy),
                "policy_group_payload_identifier = ? AND payload_identifier = ? " +
                        "AND payload_uuid = ?",
                new String[]{
                        policy.getPolicyGroupIdentifier(),
                        "com.renmetro.sm.passcodepolicy",
                        policy.getPayloadUUID()});
    }

    // create

    public static void create(SQLiteDatabase db, PasscodePolicy policy) {
        // The insert result is not checked, so a failed insert goes unnoticed here.
        db.insert(
                "passcode_policy",
                null,
                getContentValues(policy));
    }

    // remove

    public static void remove(SQLiteDatabase db, PasscodePolicy policy) {
        db.delete(
                "passcode_policy",
                "policy_group_payload_identifier = ? AND payload_identifier = ? " +
                        "AND payload_uuid = ?",
                new String[]{
                        policy.getPolicyGroupIdentifier(),
                        "com.renmetro.sm.passcodepolicy",
                        policy.getPayloadUUID()});
    }

    // createOrUpdate

    public static void createOrUpdate(SQLiteDatabase db, PasscodePolicy policy) {
        // Same key as update, so update is chosen only when it will hit an existing row; otherwise
        // a new row is inserted.
        PasscodePolicy oldPolicy = find(db, policy.getPolicyGroupIdentifier(),
                policy.getPayloadUUID());
        if (oldPolicy != null)
            update(db, policy);
        else
            create(db, policy);
    }

    // helper

    private static ContentValues getContentValues(PasscodePolicy policy) {
        // 7 is only an initial capacity; sixteen columns are put below.
        ContentValues values = new ContentValues(7);

        values.put("payload_identifier", policy.getPayloadIdentifier());
        values.put("policy_group_payload_identifier", policy.getPolicyGroupIdentifier());
        values.put("payload_type", policy.getPayloadType());
        values.put("payload_display_name", policy.getPayloadDisplayName());
        values.put("payload_description", policy.getPayloadDescription());
        values.put("payload_organization", policy.getPayloadOrganization());
        values.put("payload_uuid", policy.getPayloadUUID());
        // Boolean values are stored as 1 or 0, matching the == 1 test used when reading.
        values.put("allow_simple", policy.getAllowSimple());
        values.put("force_pin", policy.getForcePin());
        values.put("require_alphanumeric", policy.getRequireAlphanumeric());
        values.put("min_complex_chars", policy.getMinComplexChars());
        values.put("min_length", policy.getMinLength());
        values.put("max_failed_attempts", policy.getMaxFailedAttempts());
        values.put("max_inactivity", policy.getMaxInactivity());
        values.put("max_pin_age_in_days", policy.getMaxPINAgeInDays());
        values.put("pin_history", policy.getPinHistory());

        return values;
    }
}
