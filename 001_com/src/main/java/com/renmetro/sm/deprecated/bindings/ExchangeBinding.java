/*
 * Reads, writes and deletes Exchange account rows in the exchange_payload table through static
 * SQLiteDatabase calls. Every lookup funnels into getExchanges, which runs the query and turns
 * each cursor row into an Exchange, while update and create both build their column values with
 * getContentValues. createOrUpdate ties these together: it looks the row up by policy group and
 * payload UUID, compares the stored account with the new one, and then either updates or inserts.
 */
package com.renmetro.sm.deprecated.bindings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renmetro.sm.deprecated.patches.Schema018AddUserCertificateToExchange;
import com.renmetro.sm.deprecated.policies.Exchange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Static helpers that map rows of the exchange_payload table to Exchange objects and back. Every
 * keyed lookup, update and delete pins payload_identifier to "com.renmetro.sm.exchange", so rows
 * stored under another payload_identifier show up only through findAll.
 */
public abstract class ExchangeBinding {

    // retrieval

    public static Exchange[] getExchanges(SQLiteDatabase db, String selection, String[] selectionArgs) {
        // Projects exactly Schema018AddUserCertificateToExchange.COLS; every column name read in
        // the loop below must be in that array, or colMap.get returns null and unboxing it to an
        // index throws.
        Cursor c = db.query(
                "exchange_payload",
                Schema018AddUserCertificateToExchange.COLS,
                selection,
                selectionArgs,
                null,
                null,
                null);
        List<Exchange> exchanges =
                new ArrayList<>(Schema018AddUserCertificateToExchange.COLS.length);
        // Maps each returned column name to its index once, so the row loop can read by name
        // whatever order COLS lists them in.
        Map<String, Integer> colMap = new HashMap<>(Schema018AddUserCertificateToExchange.COLS.length);
        for (int i = 0; i < c.getColumnCount(); i++)
            colMap.put(c.getColumnName(i), i);

        // A query with no matching rows leaves the list empty, so callers get a zero-length array,
        // never null.
        while (c.moveToNext()) {
            // SSL and USER_CERTIFICATE_CHANGED are stored as integers and any value above zero
            // reads as true, so the 1 written for true by getContentValues comes back as true and
            // 0 as false.
            exchanges.add(new com.renmetro.sm.deprecated.policies.Exchange(
                    c.getString(colMap.get("payload_identifier")),
                    c.getString(colMap.get("policy_group_payload_identifier")),
                    c.getString(colMap.get("payload_type")),
                    c.getString(colMap.get("payload_display_name")),
                    c.getString(colMap.get("payload_description")),
                    c.getString(colMap.get("payload_organization")),
                    c.getString(colMap.get("payload_uuid")),
                    c.getString(colMap.get("Domain")),
                    c.getString(colMap.get("UserName")),
                    c.getString(colMap.get("EmailAddress")),
                    c.getString(colMap.get("Host")),
                    c.getString(colMap.get("Password")),
                    c.getInt(colMap.get("MailNumberOfPastDaysToSync")),
                    c.getInt(colMap.get("SSL")) > 0,
                    c.getString(colMap.get("USER_CERTIFICATE_UUID")),
                    c.getInt(colMap.get("USER_CERTIFICATE_CHANGED")) > 0));
        }
        // Released only after all rows are copied; the returned objects are built from plain
        // strings and ints, not from the cursor.
        c.close();
        return exchanges.toArray(new Exchange[exchanges.size()]);
    }

    /**
     * Matches the full key of policy group, fixed payload identifier and payload UUID; if several
     * rows match, the first one the query returns wins, and no match gives null.
     */
    public static Exchange find(
            SQLiteDatabase db, String policyGroupPayloadIdentifier, String payloadUUID) {
        Exchange[] exchanges =
                getExchanges(
                        db,
                        "policy_group_payload_identifier = ? AND payload_identifier = ? " +
                                "AND payload_uuid = ?",
                        new String[]{policyGroupPayloadIdentifier,
                                "com.renmetro.sm.exchange",
                                payloadUUID});
        return exchanges.length > 0 ? exchanges[0] : null;
    }

    /**
     * Returns every Exchange of one policy group, possibly a zero-length array.
     */
    public static Exchange[] find(SQLiteDatabase db, String policyGroupPayloadIdentifier) {
        Exchange[] exchanges =
                getExchanges(
                        db,
                        "policy_group_payload_identifier = ? AND payload_identifier = ?",
                        new String[]{
                                policyGroupPayloadIdentifier,
                                "com.renmetro.sm.exchange"});
        return exchanges;
    }

    /**
     * Ignores the policy group, so when the same payload UUID exists in two groups this returns
     * whichever row the query yields first.
     */
    public static Exchange findByUUID(SQLiteDatabase db, String uuid) {
        Exchange[] exchanges =
                getExchanges(
                        db,
                        "payload_uuid = ? AND payload_identifier = ?",
                        new String[]{
                                uuid,
                                "com.renmetro.sm.exchange"});
        return exchanges.length > 0 ? exchanges[0] : null;
    }

    /**
     * Passes no selection, so rows under any payload_identifier are returned.
     */
    public static Exchange[] findAll(SQLiteDatabase db) {
        return getExchanges(db, null, null);
    }

    // update

    public static void update(SQLiteDatabase db, Exchange ex) {
        // Rows are matched on the Exchange's current policy group and payload UUID; if no stored
        // row has that key, nothing changes and no error is raised.
        db.update(
                "exchange_payload",
                getContentValues(ex, false),
                "policy_group_payload_identifier = ? AND payload_identifier = ? " +
                        "AND payload_uuid = ?",
                new String[]{
                        ex.getPolicyGroupIdentifier(),
                        "com.renmetro.sm.exchange",
                        ex.getPayloadUUID()});
    }

    // create

    public static void create(SQLiteDatabase db, Exchange ex) {
        long rowId = db.insert(
                "exchange_payload",
                null,
                getContentValues(ex, true));
        // SQLiteDatabase.insert reports failure by returning -1 instead of throwing; this only
        // logs it and the caller is not told.
        if (rowId == -1)
            Timber.e("Error saving samsung exchange to db");
    }

    // remove

    public static void remove(SQLiteDatabase db, Exchange ex) {
        db.delete(
                "exchange_payload",
                "policy_group_payload_identifier = ? AND payload_identifier = ? " +
                        "AND payload_uuid = ?",
                new String[]{
                        ex.getPolicyGroupIdentifier(),
                        "com.renmetro.sm.exchange",
                        ex.getPayloadUUID()});
    }

    // createOrUpdate

    public static void createOrUpdate(SQLiteDatabase db, Exchange ex) {
        // Uses the same three-part key as update, so a hit here means the later update will touch
        // that row.
        Exchange oldEx = find(db, ex.getPolicyGroupIdentifier(), ex.getPayloadUUID());

        if (oldEx != null) {
            // TextUtils.equals treats two nulls as equal, so a field missing in both versions
            // counts as unchanged.
            boolean domainChanged = !TextUtils.equals(oldEx.getDomain(), ex.getDomain());
            boolean hostChanged = !TextUtils.equals(oldEx.getHost(), ex.getHost());
            boolean usernameChanged = !TextUtils.equals(oldEx.getUsername(), ex.getUsername());
            boolean userCertUuidChanged = !TextUtils.equals(
                    oldEx.getUserCertificateUUID(), ex.getUserCertificateUUID());

            // A different domain, host or username sends the stored entry to Exchange.delete and
            // leaves the certificate flag as ex already has it; only when those three match but
            // the certificate UUID differs is the flag forced to true. Example: old host mail.a
            // and new host mail.b take the first branch even if the certificate changed too.
            if (domainChanged || hostChanged || usernameChanged)
                Exchange.delete(db, oldEx);
            else if (userCertUuidChanged)
                ex.setUserCertificateChanged(true);

            // Runs after either branch, so the new values are written even after the delete call.
            update(db, ex);
        } else
            create(db, ex);
    }

    // helper

    private static ContentValues getContentValues(Exchange ex, boolean includeKeys) {
        // 14 is only an initial capacity; sixteen columns are put below.
        ContentValues values = new ContentValues(14);

        values.put("payload_identifier", ex.getPayloadIdentifier());
        values.put("policy_group_payload_identifier", ex.getPolicyGroupIdentifier());
        values.put("payload_type", ex.getPayloadType());
        values.put("payload_display_name", ex.getPayloadDisplayName());
        values.put("payload_description", ex.getPayloadDescription());
        values.put("payload_organization", ex.getPayloadOrganization());
        values.put("payload_uuid", ex.getPayloadUUID());
        values.put("Domain", ex.getDomain());
        values.put("UserName", ex.getUsername());
        values.put("Host", ex.getHost());
        values.put("EmailAddress", ex.getEmailAddress());
        values.put("Password", ex.getPassword());
        values.put("MailNumberOfPastDaysToSync", ex.getDaysToSync());
        // Booleans go in as ContentValues Boolean entries, which SQLite stores as 1 or 0 and
        // getExchanges reads back with getInt.
        values.put("SSL", ex.isUseSsl());
        values.put("USER_CERTIFICATE_UUID", ex.getUserCertificateUUID());
        values.put("USER_CERTIFICATE_CHANGED", ex.isUserCertificateChanged());

        return values;
    }
}
