/*
 * Persists Document objects in the document_payload SQLite table and rebuilds them from it.
 * getDocuments is the single read path: it queries with a caller's filter and builds one Document
 * per row, turning four flag columns into Booleans and the byte size into a long. The find methods
 * pin payload_identifier to the document constant and narrow by group, UUID or both, and update
 * and remove match rows on group, that identifier and UUID. Writes go through getContentValues,
 * whose create flag (false from update, true from create) decides whether the download-state
 * columns are part of the write.
 */
package com.renmetro.sm.deprecated.bindings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.patches.Schema010AddAutoInstallToDocument;
import com.renmetro.sm.deprecated.policies.Document;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DocumentBinding
{
    /**
     * Projects Schema010AddAutoInstallToDocument.COLS; every name read below must be in that list,
     * or columns.get returns null and unboxing it throws NullPointerException. An empty match
     * gives a zero-length array.
     */
    public static Document[] getDocuments(SQLiteDatabase db, String where, String[] clause)
    {
        Cursor cursor = db.query("document_payload", Schema010AddAutoInstallToDocument.COLS, where, clause, null, null, null);

        ArrayList<Document> list = new ArrayList<Document>(Schema010AddAutoInstallToDocument.COLS.length);
        HashMap<String,Integer> columns = new HashMap<String,Integer>(Schema010AddAutoInstallToDocument.COLS.length);

        for (int i = 0; i < cursor.getColumnCount(); i++)
            columns.put(cursor.getColumnName(i), i);

        while (cursor.moveToNext())
        {
            // Flags are read as text and are true only for exactly "1": an integer 1 reads as "1"
            // and gives true, while 0, or a NULL column where getString returns null, gives false.
            Boolean keepSynced = "1".equals(cursor.getString(columns.get("keep_synced")));
            Boolean autoInstall = "1".equals(cursor.getString(columns.get("auto_install")));
            Boolean autoDownload = "1".equals(cursor.getString(columns.get("auto_download")));
            Boolean isUpgrade = "1".equals(cursor.getString(columns.get("is_upgrade")));

            Document document =
                    new Document (
                            cursor.getString(columns.get("payload_identifier")),
                            cursor.getString(columns.get("policy_group_payload_identifier")),
                            cursor.getString(columns.get("payload_type")),
                            cursor.getString(columns.get("payload_display_name")),
                            cursor.getString(columns.get("payload_description")),
                            cursor.getString(columns.get("payload_organization")),
                            cursor.getString(columns.get("payload_uuid")),
                            cursor.getString(columns.get("document_url")),
                            cursor.getString(columns.get("destination_path")),
                            keepSynced,
                            autoInstall,
                            autoDownload,
                            isUpgrade,
                            cursor.getString(columns.get("content_type")),
                            cursor.getLong(columns.get("expected_byte_size")),
                            cursor.getString(columns.get("destination_extension")),
                            cursor.getString(columns.get("last_modified")),
                            cursor.getString(columns.get("current_path")),
                            cursor.getString(columns.get("extension")),
                            cursor.getString(columns.get("tags"))
                    );

            list.add(document);
        }
        cursor.close();

        return list.toArray(new Document[list.size()]);
    }

    /**
     * First row with this group, document identifier and UUID, or null; without orderBy, SQLite
     * decides which duplicate comes first.
     */
    public static Document find(SQLiteDatabase db, String policyGroupIdentifier, String payloadUUID)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?";
        String[] clause = new String[] { policyGroupIdentifier, "com.renmetro.sm.document", payloadUUID };
        Document[] documents = getDocuments(db, where, clause);

        if (documents.length > 0)
            return documents[0];

        return null;
    }

    public static Document[] find(SQLiteDatabase db, String policyGroupIdentifier)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ?";
        String[] clause = new String[] { policyGroupIdentifier, "com.renmetro.sm.document" };
        return getDocuments(db, where, clause);
    }

    /**
     * Searches across all policy groups, so the group a match belongs to is not checked.
     */
    public static Document findByUUID(SQLiteDatabase db, String payloadUUID)
    {
        String where = "payload_uuid = ? AND payload_identifier = ?";
        String[] clause = new String[] { payloadUUID, "com.renmetro.sm.document" };
        Document[] document = getDocuments(db, where, clause);

        if (document.length > 0)
            return document[0];

        return null;
    }

    /**
     * Null filters return every row, including any stored under a payload identifier other than
     * the document constant.
     */
    public static Document[] findAll(SQLiteDatabase db)
    {
        return getDocuments(db, null, null);
    }

    /**
     * Passes create=false, so for a document that came from JSON the download-state columns are
     * left out and the stored values stay; if no row matches, nothing is inserted.
     */
    public static void update(SQLiteDatabase db, Document document)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?";
        String[] clause = new String[] { document.getPolicyGroupIdentifier(), "com.renmetro.sm.document", document.getPayloadUUID() };
        db.update("document_payload", getContentValues(document, false), where, clause);
    }

    /**
     * Passes create=true, so a new row always receives the download-state columns regardless of
     * where the document came from.
     */
    public static void create(SQLiteDatabase db, Document document)
    {
        db.insert("document_payload", null, getContentValues(document, true));
    }

    /**
     * Every row with this key is deleted, duplicates included.
     */
    public static void remove(SQLiteDatabase db, Document document)
    {
        String where = "policy_group_payload_identifier = ? AND payload_identifier = ? AND payload_uuid = ?";
        String[] clause = new String[] { document.getPolicyGroupIdentifier(), "com.renmetro.sm.document", document.getPayloadUUID() };
        db.delete("document_payload", where, clause);
    }

    /**
     * The find and the chosen write are separate statements without a transaction here; the branch
     * also decides, through update or create, whether download-state columns are written.
     */
    public static void createOrUpdate(SQLiteDatabase db, Document document)
    {
        if (find(db, document.getPolicyGroupIdentifier(), document.getPayloadUUID()) != null)
            update(db, document);
        else
            create(db, document);
    }

    private static ContentValues getContentValues(Document document, boolean create)
    {
        ContentValues values = new ContentValues(14);

        values.put("payload_identifier",              document.getPayloadIdentifier());
        values.put("policy_group_payload_identifier", document.getPolicyGroupIdentifier());
        values.put("payload_type",                    document.getPayloadType());
        values.put("payload_display_name",            document.getPayloadDisplayName());
        values.put("payload_description",             document.getPayloadDescription());
        values.put("payload_organization",            document.getPayloadOrganization());
        values.put("payload_uuid",                    document.getPayloadUUID());
        // getDocumentUrl must be non-null here, since toString on null throws NullPointerException
        // before anything is written.
        values.put("document_url",                    document.getDocumentUrl().toString());
        values.put("destination_path",                document.getDestinationPath());
        // Flags are put as whatever type the getters return; the read in getDocuments treats only
        // a value whose text is "1" as true.
        values.put("keep_synced",                     document.getKeepSynced());
        values.put("auto_install",                    document.getAutoInstall());
        values.put("auto_download",                   document.getAutoDownload());
        values.put("is_upgrade",                      document.getIsUpgrade());
        values.put("extension",                       document.getExtension());
        values.put("tags",                            document.getTagString());

        // Download state is only written on insert or when the document did not come from JSON
        if (!document.isFromJSON() || create)
        {
            // db.update only changes columns present in the ContentValues, so skipping this block
            // keeps the stored download state. For example, a JSON document on update has
            // isFromJSON true and create false, so the condition is false || false and these five
            // columns stay untouched.
            values.put("content_type",                    document.getContentType());
            values.put("expected_byte_size",              document.getExpectedByteSize());
            values.put("destination_extension",           document.getDestinationExtension());
            values.put("last_modified",                   document.getLastModified());
            values.put("current_path",                    document.getCurrentPath());
        }

        return values;
    }
}
