/*
 * Persists DeviceRestriction objects in the device_restrictions SQLite table, where each row
 * carries the common payload columns plus two flags, allow_camera and allow_app_installation.
 * getDeviceRestrictions is the only read path and turns each row into an object, reading the flags
 * as integers. The find methods and findAll just pass it different filters. Update, remove and the
 * exact find all key rows on policy group, the fixed restrictions payload identifier and payload
 * UUID, and createOrUpdate uses that find to decide between update and insert. Unlike the other
 * bindings here, there is no lookup by UUID alone.
 */
package com.renmetro.sm.deprecated.bindings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.patches.Schema016AddAllowAppInstallationToRestrictions;
import com.renmetro.sm.deprecated.policies.DeviceRestriction;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DeviceRestrictionsBinding
{
    /**
     * Projects Schema016AddAllowAppInstallationToRestrictions.COLS, so the query needs
     * allow_app_installation to exist in the table; an empty match yields a zero-length array.
     */
    public static DeviceRestriction[] getDeviceRestrictions(SQLiteDatabase db, String where, String[] clause)
    {
        Cursor cursor = db.query("device_restrictions", Schema016AddAllowAppInstallationToRestrictions.COLS, where, clause, null, null, null);

        ArrayList<DeviceRestriction> list = new ArrayList<DeviceRestriction>(Schema016AddAllowAppInstallationToRestrictions.COLS.length);
        HashMap<String,Integer> columns = new HashMap<String,Integer>(Schema016AddAllowAppInstallationToRestrictions.COLS.length);

        // The name-to-index map lets each value be read by column name, whatever order the
        // projection uses.
        for (int i = 0; i < cursor.getColumnCount(); i++)
            columns.put(cursor.getColumnName(i), i);

        while (cursor.moveToNext())
        {
            // Flags become true only when getInt returns exactly 1: a stored 1 gives true, while
            // 0, 2 or any other integer gives false.
            DeviceRestriction hardwareEncryption =
                    new DeviceRestriction (
                            cursor.getString(columns.get("payload_identifier")),
                            cursor.getString(columns.get("policy_group_payload_identifier")),
                            cursor.getString(columns.get("payload_type")),
                            cursor.getString(columns.get("payload_display_name")),
                            cursor.getString(columns.get("payload_description")),
                            cursor.getString(columns.get("payload_organization")),
                            cursor.getString(columns.get("payload_uuid")),
                            cursor.getInt(columns.get("allow_camera")) == 1,
                            cursor.getInt(columns.get("allow_app_installation")) == 1
                    );

            list.add(hardwareEncryption);
        }
        cursor.close();

        return list.toArray(new DeviceRestriction[list.size()]);
    }

    /**
     * Returns the first row matching all three key columns, or null when none does.
     */
    public static DeviceRestriction find(SQLiteDatabase db, String policyGroupIdentifier, String payloadUUID)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?";
        String[] clause = new String[] { policyGroupIdentifier, "com.renmetro.sm.restrictions", payloadUUID };
        DeviceRestriction[] profiles = getDeviceRestrictions(db, where, clause);

        if (profiles.length > 0)
            return profiles[0];

        return null;
    }

    public static DeviceRestriction[] find(SQLiteDatabase db, String policyGroupIdentifier)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ?";
        String[] clause = new String[] { policyGroupIdentifier, "com.renmetro.sm.restrictions" };
        return getDeviceRestrictions(db, where, clause);
    }

    /**
     * With null filters this returns every row, including any whose payload_identifier is not the
     * restrictions constant.
     */
    public static DeviceRestriction[] findAll(SQLiteDatabase db)
    {
        return getDeviceRestrictions(db, null, null);
    }

    /**
     * Rewrites all columns of rows matching the object's group and UUID; a key with no row leaves
     * the table unchanged rather than inserting.
     */
    public static void update(SQLiteDatabase db, DeviceRestriction deviceRestriction)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?";
        String[] clause = new String[] { deviceRestriction.getPolicyGroupIdentifier(), "com.renmetro.sm.restrictions", deviceRestriction.getPayloadUUID() };
        db.update("device_restrictions", getContentValues(deviceRestriction), where, clause);
    }

    public static void create(SQLiteDatabase db, DeviceRestriction deviceRestriction)
    {
        db.insert("device_restrictions", null, getContentValues(deviceRestriction));
    }

    /**
     * Deletes every row with this key, so if duplicates exist they are removed together.
     */
    public static void remove(SQLiteDatabase db, DeviceRestriction deviceRestriction)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?";
        String[] clause = new String[] { deviceRestriction.getPolicyGroupIdentifier(), "com.renmetro.sm.restrictions", deviceRestriction.getPayloadUUID() };
        db.delete("device_restrictions", where, clause);
    }

    /**
     * Example: for a stored group and UUID the find returns the row and update runs; for an
     * unknown UUID it returns null and a new row is inserted. The two steps are not wrapped in a
     * transaction here.
     */
    public static void createOrUpdate(SQLiteDatabase db, DeviceRestriction deviceRestriction)
    {
        if (find(db, deviceRestriction.getPolicyGroupIdentifier(), deviceRestriction.getPayloadUUID()) != null)
            update(db, deviceRestriction);
        else
            create(db, deviceRestriction);
    }

    /**
     * Unlike the other bindings this takes no create flag, so insert and update write the same
     * columns; the keys must match the names read in getDeviceRestrictions.
     */
    private static ContentValues getContentValues(DeviceRestriction deviceRestriction)
    {
        ContentValues values = new ContentValues(7);

        values.put("payload_identifier",              deviceRestriction.getPayloadIdentifier());
        values.put("policy_group_payload_identifier", deviceRestriction.getPolicyGroupIdentifier());
        values.put("payload_type",                    deviceRestriction.getPayloadType());
        values.put("payload_display_name",            deviceRestriction.getPayloadDisplayName());
        values.put("payload_description",             deviceRestriction.getPayloadDescription());
        values.put("payload_organization",            deviceRestriction.getPayloadOrganization());
        values.put("payload_uuid",                    deviceRestriction.getPayloadUUID());
        values.put("allow_camera",                    deviceRestriction.getAllowCamera());
        values.put("allow_app_installation",          deviceRestriction.getAllowAppInstallation());

        return values;
    }
}
