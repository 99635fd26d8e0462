/*
 * Stores Credential objects in the credential_payload SQLite table and reads them back, in the
 * same shape as the other bindings in this package. getCredentials is the single read path: it
 * queries with a caller-built filter and builds one Credential from each row's ten string columns.
 * The find methods fix the payload identifier to the credential constant and narrow by group, UUID
 * or both. Update and remove locate a row by that same group, identifier and UUID triple.
 * createOrUpdate chains the three-argument find with update or create, and both writers take their
 * column values from getContentValues.
 */
package com.renmetro.sm.deprecated.bindings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.patches.Schema011Credential;
import com.renmetro.sm.deprecated.policies.Credential;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class CredentialBinding
{
    /**
     * An empty result gives a zero-length array; the where string must use ? placeholders that
     * match clause one for one, in order.
     */
    public static Credential[] getCredentials(SQLiteDatabase db, String where, String[] clause)
    {
        Cursor cursor = db.query("credential_payload", Schema011Credential.COLS, where, clause, null, null, null);

        ArrayList<Credential> list = new ArrayList<Credential>(Schema011Credential.COLS.length);
        HashMap<String,Integer> columns = new HashMap<String,Integer>(Schema011Credential.COLS.length);

        // Column indices are taken from the cursor itself, so the constructor call below keeps
        // working if Schema011Credential.COLS is reordered, provided every name used stays in it.
        for (int i = 0; i < cursor.getColumnCount(); i++)
            columns.put(cursor.getColumnName(i), i);

        while (cursor.moveToNext())
        {
            Credential credential =
                    new Credential (
                            cursor.getString(columns.get("payload_identifier")),
                            cursor.getString(columns.get("policy_group_payload_identifier")),
                            cursor.getString(columns.get("payload_type")),
                            cursor.getString(columns.get("payload_display_name")),
                            cursor.getString(columns.get("payload_description")),
                            cursor.getString(columns.get("payload_organization")),
                            cursor.getString(columns.get("payload_uuid")),
                            cursor.getString(columns.get("PayloadCertificateFileName")),
                            cursor.getString(columns.get("Password")),
                            cursor.getString(columns.get("PayloadContent"))
                    );

            list.add(credential);
        }
        cursor.close();

        return list.toArray(new Credential[list.size()]);
    }

    /**
     * Exact-key lookup; null means no row has this group, credential identifier and UUID together.
     */
    public static Credential find(SQLiteDatabase db, String policyGroupIdentifier, String payloadUUID)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?";
        String[] clause = new String[] { policyGroupIdentifier, "com.renmetro.sm.credential", payloadUUID };
        Credential[] credential = getCredentials(db, where, clause);

        if (credential.length > 0)
            return credential[0];

        return null;
    }

    public static Credential[] find(SQLiteDatabase db, String policyGroupIdentifier)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ?";
        String[] clause = new String[] { policyGroupIdentifier, "com.renmetro.sm.credential" };
        return getCredentials(db, where, clause);
    }

    /**
     * Ignores the policy group, so a UUID present in several groups returns whichever row SQLite
     * yields first.
     */
    public static Credential findByUUID(SQLiteDatabase db, String payloadUUID)
    {
        String where = "payload_uuid = ? AND payload_identifier = ?";
        String[] clause = new String[] { payloadUUID, "com.renmetro.sm.credential" };
        Credential[] credential = getCredentials(db, where, clause);

        if (credential.length > 0)
            return credential[0];

        return null;
    }

    /**
     * No filter at all, so rows stored under a payload identifier other than the credential
     * constant are included too.
     */
    public static Credential[] findAll(SQLiteDatabase db)
    {
        return getCredentials(db, null, null);
    }

    public static void update(SQLiteDatabase db, Credential credential)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?";
        String[] clause = new String[] { credential.getPolicyGroupIdentifier(), "com.renmetro.sm.credential", credential.getPayloadUUID() };
        db.update("credential_payload", getContentValues(credential, false), where, clause);
    }

    public static void create(SQLiteDatabase db, Credential credential)
    {
        db.insert("credential_payload", null, getContentValues(credential, true));
    }

    /**
     * Deletes every row carrying this key, duplicates included.
     */
    public static void remove(SQLiteDatabase db, Credential credential)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?";
        String[] clause = new String[] { credential.getPolicyGroupIdentifier(), "com.renmetro.sm.credential", credential.getPayloadUUID() };
        db.delete("credential_payload", where, clause);
    }

    /**
     * Example: the first call for a new UUID finds nothing and inserts; a repeat call with edited
     * fields finds that row and updates it in place. There is no transaction around the two steps.
     */
    public static void createOrUpdate(SQLiteDatabase db, Credential credential)
    {
        if (find(db, credential.getPolicyGroupIdentifier(), credential.getPayloadUUID()) != null)
            update(db, credential);
        else
            create(db, credential);
    }

    /**
     * Column names mirror those read in getCredentials; PayloadContent stores what
     * getEncodedContent returns, and that same string is passed back to the Credential constructor
     * on read.
     */
    private static ContentValues getContentValues(Credential credential, boolean create)
    {
        ContentValues values = new ContentValues(14);

        values.put("payload_identifier",                 credential.getPayloadIdentifier());
        values.put("policy_group_payload_identifier",    credential.getPolicyGroupIdentifier());
        values.put("payload_type",                       credential.getPayloadType());
        values.put("payload_display_name",               credential.getPayloadDisplayName());
        values.put("payload_description",                credential.getPayloadDescription());
        values.put("payload_organization",               credential.getPayloadOrganization());
        values.put("payload_uuid",                       credential.getPayloadUUID());
        values.put("PayloadCertificateFileName",         credential.getCertificateFileName());
        values.put("Password",                           credential.getPassword());
        values.put("PayloadContent",                     credential.getEncodedContent());

        return values;
    }
}
