/*
 * Maps samsung_license_payload rows to and from SamsungLicense objects. getSamsungLicenses is the
 * only read path, and every finder feeds it a filter and returns either the array or its first
 * element (null when empty). Writes take their values from getContentValues. update and remove key
 * rows on group identifier, fixed payload identifier and UUID together. findByVersion looks a
 * license up by KEY_VERSION instead, regardless of group, and create logs an error when the insert
 * fails.
 */
package com.renmetro.sm.deprecated.bindings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.patches.Schema012SamsungLicense;
import com.renmetro.sm.deprecated.policies.SamsungLicense;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

/**
 * Static helpers for samsung_license_payload rows. All lookups except findAll filter on the fixed
 * payload identifier "com.renmetro.sm.samsung_license".
 */
public abstract class SamsungLicenseBinding {
    public static SamsungLicense[] getSamsungLicenses(SQLiteDatabase db, String whereClause, String[] selArgs) {
        Cursor c = db.query("samsung_license_payload", Schema012SamsungLicense.COLS, whereClause, selArgs, null, null,
                null);
        ArrayList<SamsungLicense> arr = new ArrayList<SamsungLicense>(Schema012SamsungLicense.COLS.length);
        HashMap<String, Integer> cols = new HashMap<String, Integer>(Schema012SamsungLicense.COLS.length);
        // Column name to index map, so the reads below follow the names in
        // Schema012SamsungLicense.COLS rather than their position.
        for (int i = 0; i < c.getColumnCount(); i++) {
            cols.put(c.getColumnName(i), i);
        }
        while (c.moveToNext()) {
            // APPLIED holds an integer, and any positive value reads as applied. For example, 1
            // gives true and 0 gives false.
            int applied = c.getInt(cols.get("APPLIED"));
            SamsungLicense r = null;
            // The license key is passed as text; the APPLIED flag and the integer KEY_VERSION are
            // the last two constructor arguments.
            r = new SamsungLicense(c.getString(cols.get("payload_identifier")),
                    c.getString(cols.get("policy_group_payload_identifier")), c.getString(cols.get("payload_type")),
                    c.getString(cols.get("payload_display_name")), c.getString(cols.get("payload_description")),
                    c.getString(cols.get("payload_organization")), c.getString(cols.get("payload_uuid")),
                    c.getString(cols.get("LICENSE_KEY")), (applied > 0), c.getInt(cols.get("KEY_VERSION")));
            arr.add(r);
        }
        c.close();
        return arr.toArray(new SamsungLicense[arr.size()]);
    }

    public static SamsungLicense findByVersion(SQLiteDatabase db, int version) {
        // Selection arguments must be strings, so the int is turned into decimal text, e.g.
        // version 3 is bound as "3" and compared with KEY_VERSION. The group is not filtered, so
        // the first matching row across all groups is returned.
        SamsungLicense[] r = getSamsungLicenses(db, "payload_identifier = ? AND KEY_VERSION = ?",
                new String[] { "com.renmetro.sm.samsung_license", "" + version });
        if (r.length > 0)
            return r[0];
        return null;
    }

    public static SamsungLicense find(SQLiteDatabase db, String policyGroupIdentifier, String uuid) {
        // The three-part key here matches the one update and remove use, so createOrUpdate's
        // existence check targets the same row they would change.
        SamsungLicense[] r = getSamsungLicenses(db,
                "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?",
                new String[] { policyGroupIdentifier, "com.renmetro.sm.samsung_license", uuid });
        if (r.length > 0)
            return r[0];
        return null;
    }

    public static SamsungLicense[] find(SQLiteDatabase db, String policyGroupIdentifier) {
        // Returns all license payloads for one group, or an empty array when there are none.
        SamsungLicense[] r = getSamsungLicenses(db, "policy_group_payload_identifier = ? AND payload_identifier = ?",
                new String[] { policyGroupIdentifier, "com.renmetro.sm.samsung_license" });
        return r;
    }

    public static SamsungLicense findByUUID(SQLiteDatabase db, String uuid) {
        // Looks up by UUID only, without the group. Duplicate UUIDs in different groups resolve to
        // whichever row the cursor returns first.
        SamsungLicense[] r = getSamsungLicenses(db, "payload_uuid = ? AND payload_identifier = ?",
                new String[] { uuid, "com.renmetro.sm.samsung_license" });
        if (r.length > 0)
            return r[0];
        return null;
    }

    public static SamsungLicense[] findAll(SQLiteDatabase db) {
        return getSamsungLicenses(db, null, null);
    }

    public static void update(SQLiteDatabase db, SamsungLicense p) {
        ContentValues cv = getContentValues(p, false);
        db.update("samsung_license_payload", cv,
                "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?",
                new String[] { p.getPolicyGroupIdentifier(), "com.renmetro.sm.samsung_license", p.getPayloadUUID() });
    }

    public static void create(SQLiteDatabase db, SamsungLicense p) {
        ContentValues cv = getContentValues(p, true);
        // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be inserted.
        long insertCheck = db.insert("samsung_license_payload", null, cv);

        if (insertCheck == -1) {
            // The failure is only logged; the caller gets no exception and no return value to
            // detect it.
            Timber.e("Error saving samsung license to db");
        }
    }

    public static void remove(SQLiteDatabase db, SamsungLicense p) {
        db.delete("samsung_license_payload",
                "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?",
                new String[] { p.getPolicyGroupIdentifier(), "com.renmetro.sm.samsung_license", p.getPayloadUUID() });
    }

    public static void createOrUpdate(SQLiteDatabase db, SamsungLicense g) {
        // A miss on the three-part key inserts a new row. A hit overwrites every column of the
        // stored row with the incoming values.
        SamsungLicense pp = find(db, g.getPolicyGroupIdentifier(), g.getPayloadUUID());
        if (pp != null) {
            update(db, g);
        } else {
            create(db, g);
        }
    }

    private static ContentValues getContentValues(SamsungLicense p, boolean insertMode) {
        ContentValues cv = new ContentValues(14);
        cv.put("payload_identifier", p.getPayloadIdentifier());
        cv.put("policy_group_payload_identifier", p.getPolicyGroupIdentifier());
        cv.put("payload_type", p.getPayloadType());
        cv.put("payload_display_name", p.getPayloadDisplayName());
        cv.put("payload_description", p.getPayloadDescription());
        cv.put("payload_organization", p.getPayloadOrganization());
        cv.put("payload_uuid", p.getPayloadUUID());

        cv.put("LICENSE_KEY", p.getLicenseKey());
        // The boolean is stored by SQLite as 1 or 0, which the read path turns back into a flag
        // through applied > 0.
        cv.put("APPLIED", p.isApplied());
        // The version is written to KEY_VERSION, the column that findByVersion filters on.
        cv.put("KEY_VERSION", p.getVersion());

        return cv;
    }

}
