/*
 * Maps samsung_knox_payload rows to and from SamsungKnox objects. getSamsungKnoxs is the one read
 * path: each finder hands it a where clause and arguments, and the single-result forms return the
 * first row or null. update, remove and the three-argument find all key a row on the policy group
 * identifier, the fixed payload identifier and the payload UUID together. createOrUpdate uses that
 * same key to choose between update and insert, and both writes take their column values from
 * getContentValues.
 */
package com.renmetro.sm.deprecated.bindings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.patches.Schema017SamsungKnox;
import com.renmetro.sm.deprecated.policies.SamsungKnox;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static helpers for samsung_knox_payload rows. Every lookup except findAll also filters on the
 * fixed payload identifier "com.renmetro.sm.samsung.knox".
 */
public abstract class SamsungKnoxBinding {
    public static SamsungKnox[] getSamsungKnoxs(SQLiteDatabase db, String whereClause, String[] selArgs) {
        Cursor c = db.query("samsung_knox_payload", Schema017SamsungKnox.COLS, whereClause, selArgs, null, null, null);
        ArrayList<SamsungKnox> arr = new ArrayList<SamsungKnox>(Schema017SamsungKnox.COLS.length);
        HashMap<String, Integer> cols = new HashMap<String, Integer>(Schema017SamsungKnox.COLS.length);
        // Maps column names to cursor indexes so the reads below are independent of column order.
        // Any name read in the loop must be in Schema017SamsungKnox.COLS.
        for (int i = 0; i < c.getColumnCount(); i++) {
            cols.put(c.getColumnName(i), i);
        }

        while (c.moveToNext()) {
            // The whitelist and blacklist columns are read as plain strings and passed to the
            // constructor unparsed.
            SamsungKnox r = new SamsungKnox(c.getString(cols.get("payload_identifier")),
                    c.getString(cols.get("policy_group_payload_identifier")), c.getString(cols.get("payload_type")),
                    c.getString(cols.get("payload_display_name")), c.getString(cols.get("payload_description")),
                    c.getString(cols.get("payload_organization")), c.getString(cols.get("payload_uuid")),
                    c.getString(cols.get("package_name_whitelist")), c.getString(cols.get("package_name_blacklist")),
                    c.getString(cols.get("app_permission_blacklist")));
            arr.add(r);
        }
        c.close();
        return arr.toArray(new SamsungKnox[arr.size()]);
    }

    public static SamsungKnox find(SQLiteDatabase db, String policyGroupIdentifier, String uuid) {
        // Uses the same three-part key as update and remove, so a row found here is exactly the
        // row those calls act on.
        SamsungKnox[] r = getSamsungKnoxs(db,
                "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?",
                new String[] { policyGroupIdentifier, "com.renmetro.sm.samsung.knox", uuid });
        if (r.length > 0)
            return r[0];
        return null;
    }

    public static SamsungKnox[] find(SQLiteDatabase db, String policyGroupIdentifier) {
        // Returns every Knox payload stored for one group. The result is an empty array, never
        // null, when the group has none.
        SamsungKnox[] r = getSamsungKnoxs(db, "policy_group_payload_identifier = ? AND payload_identifier = ?",
                new String[] { policyGroupIdentifier, "com.renmetro.sm.samsung.knox" });
        return r;
    }

    public static SamsungKnox findByUUID(SQLiteDatabase db, String uuid) {
        // The group identifier is not part of this filter. If the same UUID is stored under
        // several groups, the first row the cursor returns wins.
        SamsungKnox[] r = getSamsungKnoxs(db, "payload_uuid = ? AND payload_identifier = ?",
                new String[] { uuid, "com.renmetro.sm.samsung.knox" });
        if (r.length > 0)
            return r[0];
        return null;
    }

    public static SamsungKnox[] findAll(SQLiteDatabase db) {
        return getSamsungKnoxs(db, null, null);
    }

    public static void update(SQLiteDatabase db, SamsungKnox p) {
        ContentValues cv = getContentValues(p, false);
        // Since the key comes from the object's current group identifier and UUID, an object whose
        // key fields differ from every stored row matches no row and nothing is written.
        db.update("samsung_knox_payload", cv,
                "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?",
                new String[] { p.getPolicyGroupIdentifier(), "com.renmetro.sm.samsung.knox", p.getPayloadUUID() });
    }

    public static void create(SQLiteDatabase db, SamsungKnox p) {
        ContentValues cv = getContentValues(p, true);
        db.insert("samsung_knox_payload", null, cv);
    }

    public static void remove(SQLiteDatabase db, SamsungKnox p) {
        db.delete("samsung_knox_payload",
                "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?",
                new String[] { p.getPolicyGroupIdentifier(), "com.renmetro.sm.samsung.knox", p.getPayloadUUID() });
    }

    public static void createOrUpdate(SQLiteDatabase db, SamsungKnox g) {
        // This existence check uses the three-part key. A match leads to an in-place update of
        // every column, and a miss leads to a fresh insert.
        SamsungKnox pp = find(db, g.getPolicyGroupIdentifier(), g.getPayloadUUID());
        if (pp != null) {
            update(db, g);
        } else {
            create(db, g);
        }
    }

    private static ContentValues getContentValues(SamsungKnox p, boolean insertMode) {
        // Puts the seven common payload columns, then the three list columns; the update and
        // create paths receive the same set of columns.
        ContentValues cv = new ContentValues(14);
        cv.put("payload_identifier", p.getPayloadIdentifier());
        cv.put("policy_group_payload_identifier", p.getPolicyGroupIdentifier());
        cv.put("payload_type", p.getPayloadType());
        cv.put("payload_display_name", p.getPayloadDisplayName());
        cv.put("payload_description", p.getPayloadDescription());
        cv.put("payload_organization", p.getPayloadOrganization());
        cv.put("payload_uuid", p.getPayloadUUID());

        cv.put("package_name_whitelist", p.getPackageNameWhitelist());
        cv.put("package_name_blacklist", p.getPackageNameBlacklist());
        cv.put("app_permission_blacklist", p.getAppPermissionBlacklist());

        return cv;
    }

}
