/*
 * Loads policy_groups rows into PolicyGroup objects and writes them back. On each read, every
 * group also gets the sub-policies that each payload-type finder returns for its payload
 * identifier. getPolicyGroups is the single read path: findAll passes no filter, and find filters
 * by identifier and keeps the first row. createOrUpdate reads the stored group first, so its
 * sub-policy list reflects the database before any save. It then updates or inserts the group row,
 * saves each incoming sub-policy, and deletes the stored ones whose UUID is no longer present.
 */
package com.renmetro.sm.deprecated.bindings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.Utils;
import com.renmetro.sm.deprecated.patches.Schema002PolicyGroup;
import com.renmetro.sm.deprecated.policies.AppLock;
import com.renmetro.sm.deprecated.policies.Credential;
import com.renmetro.sm.deprecated.policies.DeviceRestriction;
import com.renmetro.sm.deprecated.policies.Document;
import com.renmetro.sm.deprecated.policies.Exchange;
import com.renmetro.sm.deprecated.policies.PasscodePolicy;
import com.renmetro.sm.deprecated.policies.PolicyGroup;
import com.renmetro.sm.deprecated.policies.SamsungKnox;
import com.renmetro.sm.deprecated.policies.SamsungLicense;
import com.renmetro.sm.deprecated.policies.SubPolicy;
import com.renmetro.sm.deprecated.policies.VPNConfig;
import com.renmetro.sm.deprecated.policies.WifiConfig;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class PolicyGroupBinding {
    public static PolicyGroup[] getPolicyGroups(SQLiteDatabase db, String whereClause, String[] selArgs) {
        Cursor c = db.query("policy_groups", Schema002PolicyGroup.COLS, whereClause, selArgs, null, null, null);
        ArrayList<PolicyGroup> arr = new ArrayList<PolicyGroup>(Schema002PolicyGroup.COLS.length);
        HashMap<String, Integer> cols = new HashMap<String, Integer>(Schema002PolicyGroup.COLS.length);
        // Maps each returned column name to its cursor index, so the reads below do not depend on
        // the order of COLS. Every name read in the loop must be among the queried columns.
        for (int i = 0; i < c.getColumnCount(); i++) {
            cols.put(c.getColumnName(i), i);
        }
        while (c.moveToNext()) {
            PolicyGroup g = new PolicyGroup(c.getString(cols.get("payload_identifier")), c.getInt(cols.get("version")),
                    c.getString(cols.get("payload_type")), c.getString(cols.get("payload_display_name")),
                    c.getString(cols.get("payload_description")), c.getString(cols.get("payload_organization")),
                    c.getString(cols.get("payload_uuid")));
            // This empty seed array goes first into Utils.concat, ahead of the ten per-type finder
            // results, all looked up by this group's payload identifier.
            SubPolicy[] p = new SubPolicy[0];

            for (SubPolicy pp : Utils.concat(p, PasscodePolicy.find(db, g.getPayloadIdentifier()),
                    DeviceRestriction.find(db, g.getPayloadIdentifier()), WifiConfig.find(db, g.getPayloadIdentifier()),
                    Document.find(db, g.getPayloadIdentifier()), Credential.find(db, g.getPayloadIdentifier()),
                    SamsungLicense.find(db, g.getPayloadIdentifier()), AppLock.find(db, g.getPayloadIdentifier()),
                    Exchange.find(db, g.getPayloadIdentifier()), SamsungKnox.find(db, g.getPayloadIdentifier()),
                    VPNConfig.find(db, g.getPayloadIdentifier()))) {
                // Null elements are skipped, so only actual sub-policy objects are attached to the
                // group.
                if (pp != null) {
                    g.addPolicy(pp);
                }
            }
            arr.add(g);
        }
        c.close();
        return arr.toArray(new PolicyGroup[arr.size()]);
    }

    public static PolicyGroup[] findAll(SQLiteDatabase db) {
        return getPolicyGroups(db, null, null);
    }

    public static PolicyGroup find(SQLiteDatabase db, String id) {
        // The identifier is bound as a selection argument. If several rows match, only the first
        // one the cursor returns is used, and no match gives null.
        PolicyGroup[] groups = getPolicyGroups(db, "payload_identifier = ?", new String[] { id });
        if (groups.length > 0)
            return groups[0];
        return null;
    }

    public static void update(SQLiteDatabase db, PolicyGroup g) {
        // Rewrites all seven group columns of the row whose payload_identifier matches. The
        // group's sub-policies are not written here.
        db.update("policy_groups", getPolicyGroupContentValues(g), "payload_identifier = ?",
                new String[] { g.getPayloadIdentifier() });
    }

    public static void create(SQLiteDatabase db, PolicyGroup g) {
        db.insert("policy_groups", null, getPolicyGroupContentValues(g));
    }

    /*
     * Creates a group if it doesn't exist already, otherwise updates it
     */
    public static void createOrUpdate(SQLiteDatabase db, PolicyGroup g) {
        // Reading the stored group before any save captures the sub-policies currently in the
        // database, which the cleanup loop below compares against.
        PolicyGroup pg = find(db, g.getPayloadIdentifier());
        /*
         * TODO: also check g.Version against pg.Version if pg exists
         */
        if (pg != null) {
            update(db, g);
            /* Update is a bit more intricate for policies */
            ArrayList<SubPolicy> p = pg.getPolicies();
            ArrayList<String> uuids = new ArrayList<String>(p.size());
            for (SubPolicy pp : g.getPolicies()) {
                // Each incoming sub-policy is saved, and its UUID is recorded as one to keep.
                pp.save(db);
                uuids.add(pp.getPayloadUUID());
            }
            /*
             * Cleanup the removed ones -- that are existing in the DB (p) but
             * not in the Profile (uuids[])
             */
            for (SubPolicy pp : p) {
                // Matching is by payload UUID alone, across all sub-policy types. For example,
                // stored UUIDs A and B with incoming A and C saves A and C and destroys B.
                if (!uuids.contains(pp.getPayloadUUID())) {
                    pp.destroy(db);
                }
            }

        } else {
            // A new group has no stored sub-policies, so it only needs the row inserted and each
            // sub-policy saved; no cleanup pass is needed.
            create(db, g);
            for (SubPolicy pp : g.getPolicies()) {
                pp.save(db);
            }
        }

    }

    private static ContentValues getPolicyGroupContentValues(PolicyGroup g) {
        // Holds the seven group columns shared by update and create. payload_identifier is
        // included, so update writes back the same key value it filters on.
        ContentValues cv = new ContentValues(6);
        cv.put("payload_identifier", g.getPayloadIdentifier());
        cv.put("version", g.getVersion());
        cv.put("payload_type", g.getPayloadType());
        cv.put("payload_display_name", g.getPayloadDisplayName());
        cv.put("payload_description", g.getPayloadDescription());
        cv.put("payload_organization", g.getPayloadOrganization());
        cv.put("payload_uuid", g.getPayloadUUID());
        return cv;
    }

    public static void remove(SQLiteDatabase db, PolicyGroup g) {
        // Deletes only the policy_groups row; this method does not touch sub-policy rows.
        db.delete("policy_groups", "payload_identifier = ?", new String[] { g.getPayloadIdentifier() });
    }
}
