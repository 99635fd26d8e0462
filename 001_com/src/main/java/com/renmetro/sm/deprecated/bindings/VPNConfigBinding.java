/*
 * Maps vpn_payload rows to and from VPNConfig objects and tracks whether a stored configuration
 * still has to be applied. getVPNConfigs is the only read path, and the finders either return its
 * array or its first row. createOrUpdate compares the stored copy with the incoming one and raises
 * the needsToBeApplied flag on any difference. getContentValues then decides whether that flag
 * column is written at all, so its value can survive updates made from JSON-sourced objects.
 */
package com.renmetro.sm.deprecated.bindings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.patches.Schema020VPNConfig;
import com.renmetro.sm.deprecated.policies.VPNConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static helpers for vpn_payload rows, filtered on the fixed payload identifier
 * "com.renmetro.sm.vpn" except in findAll.
 */
public abstract class VPNConfigBinding {
    public static VPNConfig[] getVPNConfigs(SQLiteDatabase db, String whereClause, String[] selArgs) {
        Cursor c = db.query("vpn_payload", Schema020VPNConfig.COLS, whereClause, selArgs, null, null, null);
        ArrayList<VPNConfig> arr = new ArrayList<VPNConfig>(Schema020VPNConfig.COLS.length);
        HashMap<String, Integer> cols = new HashMap<String, Integer>(Schema020VPNConfig.COLS.length);
        for (int i = 0; i < c.getColumnCount(); i++) {
            // Builds a name to index map so columns are read by name; every name read below must
            // be in Schema020VPNConfig.COLS.
            cols.put(c.getColumnName(i), i);
        }
        while (c.moveToNext()) {
            // Both flags are read as text and are true only for exactly "1". Booleans written
            // through ContentValues are stored as 1 or 0, and a null column reads as false.
            boolean override_primary = "1".equals(c.getString(cols.get("OverridePrimary")));
            boolean needsToBeApplied = "1".equals(c.getString(cols.get("needsToBeApplied")));

            // The remaining VPN settings are passed through as raw strings, with the two decoded
            // flags at their positions in the argument list.
            VPNConfig r = new VPNConfig(c.getString(cols.get("payload_identifier")),
                    c.getString(cols.get("policy_group_payload_identifier")), c.getString(cols.get("payload_type")),
                    c.getString(cols.get("payload_display_name")), c.getString(cols.get("payload_description")),
                    c.getString(cols.get("payload_organization")), c.getString(cols.get("payload_uuid")),
                    c.getString(cols.get("EAP")), c.getString(cols.get("IPSec")), c.getString(cols.get("IPv4")),
                    override_primary, c.getString(cols.get("PPP")), c.getString(cols.get("Proxies")),
                    c.getString(cols.get("UserDefinedName")), c.getString(cols.get("VPNType")), needsToBeApplied);
            arr.add(r);
        }
        c.close();
        return arr.toArray(new VPNConfig[arr.size()]);
    }

    public static VPNConfig find(SQLiteDatabase db, String policyGroupIdentifier, String uuid) {
        VPNConfig[] r = getVPNConfigs(db,
                "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?",
                new String[] { policyGroupIdentifier, "com.renmetro.sm.vpn", uuid });
        if (r.length > 0)
            return r[0];
        return null;
    }

    public static VPNConfig[] find(SQLiteDatabase db, String policyGroupIdentifier) {
        // Returns all VPN payloads of one group; the array is empty when the group has none.
        return getVPNConfigs(db, "policy_group_payload_identifier = ? AND payload_identifier = ?",
                new String[] { policyGroupIdentifier, "com.renmetro.sm.vpn" });
    }

    public static VPNConfig[] findAll(SQLiteDatabase db) {
        return getVPNConfigs(db, null, null);
    }

    public static void update(SQLiteDatabase db, VPNConfig p) {
        ContentValues cv = getContentValues(p, false);
        db.update("vpn_payload", cv,
                "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?",
                new String[] { p.getPolicyGroupIdentifier(), "com.renmetro.sm.vpn", p.getPayloadUUID() });
    }

    public static void create(SQLiteDatabase db, VPNConfig p) {
        ContentValues cv = getContentValues(p, true);
        db.insert("vpn_payload", null, cv);
    }

    public static void remove(SQLiteDatabase db, VPNConfig p) {
        db.delete("vpn_payload",
                "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?",
                new String[] { p.getPolicyGroupIdentifier(), "com.renmetro.sm.vpn", p.getPayloadUUID() });
    }

    /*
    When handling VPNconfigs we check manually whether the stored VPNConfig has changed
    and, if so, mark it as 'needs to be applied'
    */
    public static void createOrUpdate(SQLiteDatabase db, VPNConfig g) {
        // The stored copy is read by the same three-part key that update uses.
        VPNConfig pp = find(db, g.getPolicyGroupIdentifier(), g.getPayloadUUID());
        if (pp != null) {
            if (!pp.equals(g)) {
                // Setting the flag on the incoming object before update matters because a TRUE
                // flag makes getContentValues write the column even for a JSON-sourced object.
                g.setNeedsToBeApplied(true);
            }
            // When the copies are equal the flag is left as the incoming object holds it. A
            // JSON-sourced object whose flag is not TRUE then omits the column, and the stored
            // value is kept.
            update(db, g);
        } else {
            // insertMode is true for a new row, so the flag column is always included in the
            // insert.
            create(db, g);
        }
    }

    private static ContentValues getContentValues(VPNConfig p, boolean insertMode) {
        ContentValues cv = new ContentValues(16);
        cv.put("payload_identifier", p.getPayloadIdentifier());
        cv.put("policy_group_payload_identifier", p.getPolicyGroupIdentifier());
        cv.put("payload_type", p.getPayloadType());
        cv.put("payload_display_name", p.getPayloadDisplayName());
        cv.put("payload_description", p.getPayloadDescription());
        cv.put("payload_organization", p.getPayloadOrganization());
        cv.put("payload_uuid", p.getPayloadUUID());

        cv.put("EAP", p.getEAP());
        cv.put("IPSec", p.getIPSec());
        cv.put("IPv4", p.getIPv4());
        // OverridePrimary is written as the getter returns it; the read path treats only the
        // stored text "1" as true.
        cv.put("OverridePrimary", p.getOverridePrimary());
        cv.put("PPP", p.getPPP());
        cv.put("Proxies", p.getProxies());
        cv.put("UserDefinedName", p.getUserDefinedName());
        cv.put("VPNType", p.getVPNType());
        // if the profile is just retrieved from a JSON blob, we want to preserve the "needsToBeApplied" flag that is already written in the db
        if (!p.isFromJSON() || insertMode || Boolean.TRUE.equals(p.getNeedsToBeApplied())) {
            cv.put("needsToBeApplied", p.getNeedsToBeApplied());
        }

        return cv;
    }

}
