/*
 * Creates the vpn_payload table for VPN configuration sub-policies as schema patch 20, and drops
 * it on revert. Static blocks build three arrays (column names, column types and table
 * constraints) by putting this table's entries after those of AbstractSchema002SubPolicyBase. A
 * last block joins each name with its type and appends the constraints to form the CREATE TABLE
 * statement. apply runs that statement and revert runs DROP TABLE.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renmetro.sm.deprecated.Patch;

/**
 * SQL schema for SubPolicy <i>VPNConfig</i>
 */
public class Schema020VPNConfig extends Patch {
    public static final String TABLE_NAME = "vpn_payload";

    @Override
    public int getVersion() {
        return 20;
    }

    /**
     * Holds the base sub-policy constraints followed by one extra slot for the foreign key below,
     * so its length is the base length plus one.
     */
    protected static final String[] TABLE_EXTRA = new String[AbstractSchema002SubPolicyBase.TABLE_EXTRA.length + 1];

    static {
        // Beware order matters
        String[] vpnConfigExtra = new String[]{
                "FOREIGN KEY(policy_group_payload_identifier) REFERENCES policy_groups(payload_identifier) ON DELETE CASCADE ON UPDATE CASCADE"
        };

        // The base constraints fill the front, and the foreign key lands at index base length, so
        // deleting or renaming a policy group cascades to its VPN rows.
        System.arraycopy(AbstractSchema002SubPolicyBase.TABLE_EXTRA, 0, TABLE_EXTRA, 0, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length);
        System.arraycopy(vpnConfigExtra, 0, TABLE_EXTRA, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length, vpnConfigExtra.length);
    }

    public static abstract class Columns extends AbstractSchema002SubPolicyBase.Columns {
        public static final String ANYCONNECT = "AnyConnect";
        public static final String EAP = "EAP";
        public static final String IPSEC = "IPSec";
        public static final String IPV4 = "IPv4";
        public static final String OVERRIDE_PRIMARY = "OverridePrimary";
        public static final String PPP = "PPP";
        public static final String PROXIES = "Proxies";
        public static final String USER_DEFINED_NAME = "UserDefinedName";
        public static final String VPN_TYPE = "VPNType";
        public static final String NEEDS_TO_BE_APPLIED = "needsToBeApplied";
    }

    /**
     * Sized for the base columns plus exactly the ten names in own below. Adding a column means
     * changing this count, the COLTYPES count and both arrays together; otherwise arraycopy throws
     * or null slots reach CREATE_TABLE.
     */
    public static final String[] COLS = new String[AbstractSchema002SubPolicyBase.COLS.length + 10];

    static {
        String[] own = new String[]{
                Columns.ANYCONNECT,
                Columns.EAP,
                Columns.IPSEC,
                Columns.IPV4,
                Columns.OVERRIDE_PRIMARY,
                Columns.PPP,
                Columns.PROXIES,
                Columns.USER_DEFINED_NAME,
                Columns.VPN_TYPE,
                Columns.NEEDS_TO_BE_APPLIED,
        };

        System.arraycopy(AbstractSchema002SubPolicyBase.COLS, 0, COLS, 0, AbstractSchema002SubPolicyBase.COLS.length);
        System.arraycopy(own, 0, COLS, AbstractSchema002SubPolicyBase.COLS.length, own.length);
    }

    public static final String[] COLTYPES = new String[AbstractSchema002SubPolicyBase.COLTYPES.length + 10];

    static {
        // Each type must sit at the same index as its name in COLS, because CREATE_TABLE pairs
        // them by position: index base+4 pairs OverridePrimary with boolean.
        String[] own = new String[]{
                "text",         // ANYCONNECT
                "text",         // EAP
                "text",         // IPSEC
                "text",         // IPV4
                "boolean",      // OVERRIDE_PRIMARY
                "text",         // PPP
                "text",         // PROXIES
                "varchar(255)", // USER_DEFINED_NAME
                "varchar(255)", // VPN_TYPE
                "boolean",       // NEEDS_TO_BE_APPLIED
        };

        System.arraycopy(AbstractSchema002SubPolicyBase.COLTYPES, 0, COLTYPES, 0, AbstractSchema002SubPolicyBase.COLTYPES.length);
        System.arraycopy(own, 0, COLTYPES, AbstractSchema002SubPolicyBase.COLTYPES.length, own.length);
    }

    private static final String CREATE_TABLE;

    static {
        // Holds one slot per column definition followed by one per constraint, so the constraints
        // come after all columns, as SQLite's CREATE TABLE grammar requires.
        String[] fields = new String[COLS.length + TABLE_EXTRA.length];

        for(int i = 0; i < COLS.length; i++) {
            fields[i] = COLS[i] + " " + COLTYPES[i];
        }

        System.arraycopy(TABLE_EXTRA, 0, fields, COLS.length, TABLE_EXTRA.length);

        // With base columns c1..cn this yields "CREATE TABLE vpn_payload(c1 t1, ..., AnyConnect
        // text, ..., needsToBeApplied boolean, base constraints..., FOREIGN KEY(...) ...)".
        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + TextUtils.join(", ", fields) + ")";
    }

    /**
     * Has no IF EXISTS, so revert fails with an SQL error if the table is already gone.
     */
    private static final String REMOVE_TABLE = "DROP TABLE " + TABLE_NAME;

    @Override
    public void apply(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void revert(SQLiteDatabase db) {
        db.execSQL(REMOVE_TABLE);
    }
}
