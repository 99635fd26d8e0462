/*
 * Maps rows of the wifi_payload table to WifiConfig objects and back. getWifiConfigs is the one
 * read path: the find variants and findAll only supply a WHERE clause. Each lookup by UUID, each
 * update and each delete matches on the policy group identifier, the fixed wifi payload identifier
 * and the payload UUID. Writes go through getContentValues, whose flag decides whether the derived
 * columns needs_to_be_applied and android_wifi_id are written. createOrUpdate ties these together:
 * it reads the stored row first, marks the config as needing to be applied when it differs, and
 * then updates or inserts.
 */
package com.renmetro.sm.deprecated.bindings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.patches.Schema015AddCaCertToWifiConfig;
import com.renmetro.sm.deprecated.policies.WifiConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Only static helpers. Each one takes an open database from the caller and does not close it.
 */
public abstract class WifiConfigBinding {
    /**
     * Queries the columns listed by the schema patch with the given selection, where null where
     * and args select all rows, and builds one WifiConfig per row in the order the cursor returns
     * them. An empty result gives an empty array, not null.
     */
    public static WifiConfig[] getWifiConfigs(SQLiteDatabase db, String where, String[] whereArgs) {
        // Get a cursor over the wifi payloads
        Cursor cursor = db.query("wifi_payload", Schema015AddCaCertToWifiConfig.COLS, where, whereArgs, null, null, null);
        // Setup the result buffer
        ArrayList<WifiConfig> wifiConfigs = new ArrayList<>(Schema015AddCaCertToWifiConfig.COLS.length);
        // Maps column name to cursor index. Every name looked up below must be one of the queried
        // columns; otherwise get returns null, and unboxing it to an int throws a
        // NullPointerException.
        HashMap<String, Integer> colIndices = new HashMap<>(Schema015AddCaCertToWifiConfig.COLS.length);
        // Setup lookup of column indices
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // Keys are case-sensitive, so the lookups below must match the exact spelling in the
            // column list, such as AutoJoin and SSID_STR.
            colIndices.put(cursor.getColumnName(i), i);
        }
        // Build a config for every row
        while (cursor.moveToNext()) {
            // Get booleans
            Boolean hiddenNetwork = "1".equals(cursor.getString(colIndices.get("HIDDEN_NETWORK")));
            // A flag is true only when the stored text is exactly "1"; null, "0" or any other text
            // reads as false. Booleans written through ContentValues are bound as 1 or 0, which
            // read back here as "1" or "0".
            Boolean autoJoin = "1".equals(cursor.getString(colIndices.get("AutoJoin")));
            Boolean needsToBeApplied = "1".equals(cursor.getString(colIndices.get("needs_to_be_applied")));
            // Handle nullable ints
            String proxyServerPortString = cursor.getString(colIndices.get("ProxyServerPort"));
            // A NULL column becomes a null Integer. Any non-null text must parse as a decimal int,
            // so "8080" gives 8080, while other text makes Integer.parseInt throw
            // NumberFormatException.
            String androidWifiIdString = cursor.getString(colIndices.get("android_wifi_id"));
            // Perform object allocation
            WifiConfig config = new WifiConfig(
                    cursor.getString(colIndices.get("payload_identifier")),
                    cursor.getString(colIndices.get("policy_group_payload_identifier")),
                    cursor.getString(colIndices.get("payload_type")),
                    cursor.getString(colIndices.get("payload_display_name")),
                    cursor.getString(colIndices.get("payload_description")),
                    cursor.getString(colIndices.get("payload_organization")),
                    cursor.getString(colIndices.get("payload_uuid")),
                    cursor.getString(colIndices.get("SSID_STR")),
                    hiddenNetwork,
                    autoJoin,
                    cursor.getString(colIndices.get("EncryptionType")),
                    cursor.getString(colIndices.get("Password")),
                    cursor.getString(colIndices.get("ProxyType")),
                    cursor.getString(colIndices.get("ProxyServer")),
                    (proxyServerPortString == null) ? null : Integer.parseInt(proxyServerPortString),
                    cursor.getString(colIndices.get("ProxyUsername")),
                    cursor.getString(colIndices.get("ProxyPassword")),
                    cursor.getString(colIndices.get("ProxyPACURL")),
                    cursor.getString(colIndices.get("EAPClientConfiguration")),
                    cursor.getString(colIndices.get("PayloadCertificateUUID")),
                    (androidWifiIdString == null) ? null : Integer.parseInt(androidWifiIdString),
                    needsToBeApplied,
                    cursor.getString(colIndices.get("CaCert")),
                    cursor.getString(colIndices.get("CaCertHash"))
            );
            // Add to the buffer
            wifiConfigs.add(config);
        }
        cursor.close();
        // Convert the arraylist to an array and return
        return wifiConfigs.toArray(new WifiConfig[wifiConfigs.size()]);
    }


    /**
     * Matches on group, the fixed wifi payload identifier and UUID. Returns null when nothing
     * matches; if several rows match, the first row from the cursor is returned.
     */
    public static WifiConfig find(SQLiteDatabase db, String policyGroupIdentifier,  String payloadUUID) {
        WifiConfig[] wifiConfigs = getWifiConfigs(
                db,
                "policy_group_payload_identifier"
                        + " = ?"
                        + " AND "
                        + "payload_identifier"
                        + " = ?"
                        + " AND "
                        + "payload_uuid"
                        + " = ?",
                new String[]{policyGroupIdentifier, "com.renmetro.sm.wifi", payloadUUID}
        );

        return wifiConfigs.length > 0 ? wifiConfigs[0] : null;
    }

    /**
     * Returns every wifi config of one policy group; an unknown group gives an empty array.
     */
    public static WifiConfig[] find(SQLiteDatabase db, String policyGroupIdentifier) {
        return getWifiConfigs(
                db,
                "policy_group_payload_identifier"
                        + " = ?"
                        + " AND "
                        + "payload_identifier"
                        + " = ?",
                new String[]{policyGroupIdentifier, "com.renmetro.sm.wifi"}
        );
    }

    /**
     * A null selection and null args make the query return every row, whatever its payload
     * identifier.
     */
    public static WifiConfig[] findAll(SQLiteDatabase db) {
        return getWifiConfigs(db, null, null);
    }

    /**
     * Rewrites the row keyed by the config's group and UUID with force off. For a JSON config not
     * marked as needing to be applied, this keeps the stored needs_to_be_applied and
     * android_wifi_id. If no row matches, nothing changes, and the affected-row count is not used.
     */
    public static void update(SQLiteDatabase db, WifiConfig wifiConfig) {
        db.update(
                "wifi_payload",
                getContentValues(wifiConfig, false),
                "policy_group_payload_identifier"
                        + " = ?"
                        + " AND "
                        + "payload_identifier"
                        + " = ?"
                        + " AND "
                        + "payload_uuid"
                        + " = ?",
                new String[]{wifiConfig.getPolicyGroupIdentifier(), "com.renmetro.sm.wifi", wifiConfig.getPayloadUUID()}
        );
    }

    /**
     * Inserts with force on, so a new row always gets the derived columns, even for a JSON config.
     * The row id returned by insert is not used.
     */
    public static void create(SQLiteDatabase db, WifiConfig wifiConfig) {
        db.insert("wifi_payload", null, getContentValues(wifiConfig, true));
    }

    /**
     * Deletes by the same three keys as update. The config's own payload identifier is not
     * consulted; the fixed wifi identifier is used in its place.
     */
    public static void remove(SQLiteDatabase db, WifiConfig wifiConfig) {
        db.delete(
                "wifi_payload",
                "policy_group_payload_identifier"
                        + " = ?"
                        + " AND "
                        + "payload_identifier"
                        + " = ?"
                        + " AND "
                        + "payload_uuid"
                        + " = ?",
                new String[]{wifiConfig.getPolicyGroupIdentifier(), "com.renmetro.sm.wifi", wifiConfig.getPayloadUUID()}
        );
    }

    /**
     * The flag must be set before update, because getContentValues writes the derived columns for
     * a JSON config only when the flag is TRUE. Example: a JSON config whose fields differ from
     * the stored row gets needs_to_be_applied set, so update writes it together with
     * android_wifi_id. An equal config with a null or false flag leaves both stored values as they
     * were.
     */
    public static void createOrUpdate(SQLiteDatabase db, WifiConfig wifiConfig) {
        WifiConfig existing = find(db, wifiConfig.getPolicyGroupIdentifier(), wifiConfig.getPayloadUUID());
        // We found an existing one
        if (existing != null) {
            // If the existing one is not equal to the new one, mark the
            // new one as needing to be applied.
            if (!existing.equals(wifiConfig)) {
                // This changes the passed object, so the caller also sees the flag set after the
                // call.
                wifiConfig.setNeedsToBeApplied(true);
            }
            update(db, wifiConfig);
            // We didn't find an existing one
        } else {
            // No row matched on group and UUID, so the config is inserted with the derived columns
            // forced.
            create(db, wifiConfig);
        }
    }

    /**
     * Builds the values for both insert and update. Each key must be spelled exactly as
     * getWifiConfigs reads it back, or the value is lost on the next read.
     */
    private static ContentValues getContentValues(WifiConfig wifiConfig, boolean forceNeedsToBeApplied) {
        // 25 is only an initial capacity hint; the map grows if more keys are put.
        ContentValues cv = new ContentValues(25);
        cv.put("payload_identifier", wifiConfig.getPayloadIdentifier());
        cv.put("policy_group_payload_identifier", wifiConfig.getPolicyGroupIdentifier());
        cv.put("payload_type", wifiConfig.getPayloadType());
        cv.put("payload_display_name", wifiConfig.getPayloadDisplayName());
        cv.put("payload_description", wifiConfig.getPayloadDescription());
        cv.put("payload_organization", wifiConfig.getPayloadOrganization());
        cv.put("payload_uuid", wifiConfig.getPayloadUUID());
        cv.put("SSID_STR", wifiConfig.getSsidStr());
        // A null getter result is stored as SQL NULL, which getWifiConfigs reads back as false for
        // flags and as null for the integer columns.
        cv.put("HIDDEN_NETWORK", wifiConfig.getHiddenNetwork());
        cv.put("AutoJoin", wifiConfig.getAutoJoin());
        cv.put("EncryptionType", wifiConfig.getEncryptionType());
        cv.put("Password", wifiConfig.getPassword());
        cv.put("ProxyType", wifiConfig.getProxyType());
        cv.put("ProxyServer", wifiConfig.getProxyServer());
        cv.put("ProxyServerPort", wifiConfig.getProxyServerPort());
        cv.put("ProxyUsername", wifiConfig.getProxyUsername());
        cv.put("ProxyPassword", wifiConfig.getProxyPassword());
        cv.put("ProxyPACURL", wifiConfig.getProxyPACURL());
        cv.put("EAPClientConfiguration", wifiConfig.getEapClientConfiguration());
        cv.put("PayloadCertificateUUID", wifiConfig.getPayloadCertificateUUID());
        // Set the derived attributes if it's not coming from JSON, if force is set, or if it needs to be applied
        if (!wifiConfig.isFromJSON() || forceNeedsToBeApplied || Boolean.TRUE.equals(wifiConfig.getNeedsToBeApplied())) {
            // When the condition fails these keys are absent, so an update leaves the stored
            // values untouched instead of setting them to NULL.
            cv.put("needs_to_be_applied", wifiConfig.getNeedsToBeApplied());
            cv.put("android_wifi_id", wifiConfig.getAndroidWifiId());
            cv.put("needs_to_be_applied", wifiConfig.getNeedsToBeApplied());
        }
        // The CA certificate columns are written on every insert and update, whatever the flag
        // says.
        cv.put("CaCert", wifiConfig.getCaCert());
        cv.put("CaCertHash", wifiConfig.getCaCertHash());
        return cv;
    }
}
