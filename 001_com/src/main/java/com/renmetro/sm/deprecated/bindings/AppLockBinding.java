/*
 * Maps rows of the applock_payload SQLite table to AppLock objects and back. All reads go through
 * getAppLocks, which runs one query with a where string and bound arguments and builds an AppLock
 * per row. The find methods only supply the filter and pick from the result. Writes turn an
 * AppLock into ContentValues through getContentValues. The single-row find, update and remove all
 * key a row on the same three columns (policy group, the fixed app lock payload identifier and
 * payload UUID), and createOrUpdate relies on that shared key to choose between update and insert.
 */
package com.renmetro.sm.deprecated.bindings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.patches.Schema013AppLock;
import com.renmetro.sm.deprecated.policies.AppLock;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Declared abstract with only static methods, so it is used through the class name rather than as
 * an instance.
 */
public abstract class AppLockBinding
{
    /**
     * Each ? in where is bound in order from clause, and passing null for both returns the whole
     * table; the result is an empty array, never null, when no row matches.
     */
    public static AppLock[] getAppLocks(SQLiteDatabase db, String where, String[] clause)
    {
        Cursor cursor = db.query("applock_payload", Schema013AppLock.COLS, where, clause, null, null, null);

        ArrayList<AppLock> list = new ArrayList<AppLock>(Schema013AppLock.COLS.length);
        HashMap<String,Integer> columns = new HashMap<String,Integer>(Schema013AppLock.COLS.length);

        // Looking columns up by name keeps the reads below independent of the order of COLS; a
        // name missing from the projection would make columns.get return null and the int unboxing
        // throw NullPointerException.
        for (int i = 0; i < cursor.getColumnCount(); i++)
            columns.put(cursor.getColumnName(i), i);

        while (cursor.moveToNext())
        {
            AppLock applock =
                    new AppLock (
                            cursor.getString(columns.get("payload_identifier")),
                            cursor.getString(columns.get("policy_group_payload_identifier")),
                            cursor.getString(columns.get("payload_type")),
                            cursor.getString(columns.get("payload_display_name")),
                            cursor.getString(columns.get("payload_description")),
                            cursor.getString(columns.get("payload_organization")),
                            cursor.getString(columns.get("payload_uuid")),
                            cursor.getString(columns.get("APP"))
                    );

            list.add(applock);
        }
        cursor.close();

        return list.toArray(new AppLock[list.size()]);
    }

    /**
     * Returns the first matching row or null; with no orderBy, SQLite decides which duplicate
     * comes first.
     */
    public static AppLock find(SQLiteDatabase db, String policyGroupIdentifier, String payloadUUID)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?";
        String[] clause = new String[] { policyGroupIdentifier, "com.renmetro.sm.applock.android", payloadUUID };
        AppLock[] applock = getAppLocks(db, where, clause);

        if (applock.length > 0)
            return applock[0];

        return null;
    }

    public static AppLock[] find(SQLiteDatabase db, String policyGroupIdentifier)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ?";
        String[] clause = new String[] { policyGroupIdentifier, "com.renmetro.sm.applock.android" };
        return getAppLocks(db, where, clause);
    }

    public static AppLock findByUUID(SQLiteDatabase db, String payloadUUID)
    {
        String where = "payload_uuid = ? AND payload_identifier = ?";
        String[] clause = new String[] { payloadUUID, "com.renmetro.sm.applock.android" };
        AppLock[] applock = getAppLocks(db, where, clause);

        if (applock.length > 0)
            return applock[0];

        return null;
    }

    /**
     * Passes null filters, so unlike the find methods it also returns rows whose
     * payload_identifier is not the app lock constant.
     */
    public static AppLock[] findAll(SQLiteDatabase db)
    {
        return getAppLocks(db, null, null);
    }

    /**
     * The row is matched on the object's group and UUID, not on its own payload identifier, and
     * every column is then overwritten; if no row matches, nothing is written or added.
     */
    public static void update(SQLiteDatabase db, AppLock applock)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?";
        String[] clause = new String[] { applock.getPolicyGroupIdentifier(), "com.renmetro.sm.applock.android", applock.getPayloadUUID() };
        db.update("applock_payload", getContentValues(applock, false), where, clause);
    }

    public static void create(SQLiteDatabase db, AppLock applock)
    {
        db.insert("applock_payload", null, getContentValues(applock, true));
    }

    public static void remove(SQLiteDatabase db, AppLock applock)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?";
        String[] clause = new String[] { applock.getPolicyGroupIdentifier(), "com.renmetro.sm.applock.android", applock.getPayloadUUID() };
        db.delete("applock_payload", where, clause);
    }

    /**
     * The lookup and the write run as separate statements with no transaction here; a caller that
     * needs them atomic must open one around this call.
     */
    public static void createOrUpdate(SQLiteDatabase db, AppLock applock)
    {
        if (find(db, applock.getPolicyGroupIdentifier(), applock.getPayloadUUID()) != null)
            update(db, applock);
        else
            create(db, applock);
    }

    /**
     * These keys must stay identical to the names read in getAppLocks so that a stored object
     * reads back field for field.
     */
    private static ContentValues getContentValues(AppLock applock, boolean create)
    {
        ContentValues values = new ContentValues(14);

        values.put("payload_identifier",                 applock.getPayloadIdentifier());
        values.put("policy_group_payload_identifier",    applock.getPolicyGroupIdentifier());
        values.put("payload_type",                       applock.getPayloadType());
        values.put("payload_display_name",               applock.getPayloadDisplayName());
        values.put("payload_description",                applock.getPayloadDescription());
        values.put("payload_organization",               applock.getPayloadOrganization());
        values.put("payload_uuid",                       applock.getPayloadUUID());
        values.put("APP",                                applock.getApp());

        return values;
    }
}
