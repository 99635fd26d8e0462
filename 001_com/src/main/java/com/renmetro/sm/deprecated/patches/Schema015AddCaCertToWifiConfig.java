/*
 * Defines schema patch 15, which adds CaCert and CaCertHash columns to the existing wifi_payload
 * table. The static block turns each new column into its own ALTER TABLE ADD COLUMN statement, and
 * apply runs them in order. It also publishes COLS and COLTYPES as the Schema009 wifi columns with
 * the two new ones appended. revert only logs a warning, so both columns stay in the table.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.Patch;

import timber.log.Timber;

public class Schema015AddCaCertToWifiConfig extends Patch {

    public static final String TABLE_NAME = "wifi_payload";

    public static final String[] COLS;
    public static final String[] COLTYPES;

    /**
     * These must stay above the static block that reads them. A forward reference from the block
     * would not compile.
     */
    private static final String[] extraCols = {
            NewColumns.CA_CERT,
            NewColumns.CA_CERT_HASH};
    private static final String[] extraColTypes = {
            "text",             // CaCert
            "varchar(255)"};    // CaCertHash

    private static final String[] ADD_COLUMNS;

    static {
        // SQLite's ADD COLUMN adds one column per statement, so the loop builds one ALTER
        // statement per entry. For example, it produces "ALTER TABLE wifi_payload ADD COLUMN
        // CaCert text".
        String[] addColumns = new String[extraCols.length];
        for (int i = 0; i < extraCols.length; i++) {
            addColumns[i] = "ALTER TABLE " + TABLE_NAME +
                    " ADD COLUMN " + extraCols[i] + " " + extraColTypes[i];
        }

        ADD_COLUMNS = addColumns;

        // The cumulative column list is the Schema009 columns followed by CaCert and CaCertHash.
        // This matches the order in which apply adds them to the table.
        COLS = new String[Schema009AddNeedsToBeAppliedToWifiConfig.COLS.length + extraCols.length];
        System.arraycopy(Schema009AddNeedsToBeAppliedToWifiConfig.COLS, 0, COLS, 0,
                Schema009AddNeedsToBeAppliedToWifiConfig.COLS.length);
        System.arraycopy(extraCols, 0, COLS, Schema009AddNeedsToBeAppliedToWifiConfig.COLS.length,
                extraCols.length);

        COLTYPES = new String[Schema009AddNeedsToBeAppliedToWifiConfig.COLTYPES.length + extraColTypes.length];
        System.arraycopy(Schema009AddNeedsToBeAppliedToWifiConfig.COLTYPES, 0, COLTYPES, 0,
                Schema009AddNeedsToBeAppliedToWifiConfig.COLTYPES.length);
        System.arraycopy(extraColTypes, 0, COLTYPES,
                Schema009AddNeedsToBeAppliedToWifiConfig.COLTYPES.length, extraColTypes.length);
    }

    /**
     * The column names for the [[WifiPayload]] managed object.
     * <p/>
     * Includes those from {@link Schema009AddNeedsToBeAppliedToWifiConfig.Columns}.
     */
    public static abstract class Columns extends Schema009AddNeedsToBeAppliedToWifiConfig.Columns {
        protected Columns(){}

        /**
         * These re-export the private NewColumns names, so Columns exposes the inherited wifi
         * columns and the new ones under one type.
         */
        public static final String CA_CERT = NewColumns.CA_CERT;
        public static final String CA_CERT_HASH = NewColumns.CA_CERT_HASH;
    }

    private static abstract class NewColumns {
        public static final String CA_CERT = "CaCert";
        public static final String CA_CERT_HASH = "CaCertHash";
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // The statements run in array order. If one throws, later columns are not added and
        // earlier ones remain.
        for (String addCol : ADD_COLUMNS) {
            db.execSQL(addCol);
        }
    }

    @Override
    public void revert(SQLiteDatabase db) {
        Timber.w("Can't remove columns in SQLite, so we're just ignoring the revert that's happening.");
    }

    @Override
    public int getVersion() {
        return 15;
    }
}
