/*
 * Defines schema patch 18, which adds USER_CERTIFICATE_UUID (text) and USER_CERTIFICATE_CHANGED
 * (boolean) to the exchange_payload table created by Schema014Exchange. It builds one ALTER TABLE
 * statement per new column, and apply runs them in order. It publishes COLS and COLTYPES as the
 * Schema014 Exchange columns plus these two. revert only logs a warning.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.Patch;

import timber.log.Timber;

public class Schema018AddUserCertificateToExchange extends Patch {

    /**
     * The table name is taken from Schema014Exchange rather than repeated, so the ALTER statements
     * target the table that patch created.
     */
    public static final String TABLE_NAME = Schema014Exchange.TABLE_NAME;

    public static final String[] COLS;
    public static final String[] COLTYPES;

    /**
     * These initializers run before the static block below, which needs them already filled.
     */
    private static final String[] extraCols = {
            NewColumns.USER_CERTIFICATE_UUID,
            NewColumns.USER_CERTIFICATE_CHANGED};
    private static final String[] extraColTypes = {
            "text",     // USER_CERTIFICATE_UUID
            "boolean"}; // USER_CERTIFICATE_CHANGED

    private static final String[] ADD_COLUMNS;

    static {
        // The result is two statements, for example "ALTER TABLE exchange_payload ADD COLUMN
        // USER_CERTIFICATE_UUID text".
        String[] addColumns = new String[extraCols.length];
        for (int i = 0; i < extraCols.length; i++) {
            addColumns[i] = "ALTER TABLE " + TABLE_NAME +
                    " ADD COLUMN " + extraCols[i] + " " + extraColTypes[i];
        }

        ADD_COLUMNS = addColumns;

        // Schema014Exchange has already finished its own static setup by the time its COLS is read
        // here. The combined length is Schema014's count plus two.
        COLS = new String[Schema014Exchange.COLS.length + extraCols.length];
        System.arraycopy(Schema014Exchange.COLS, 0, COLS, 0,
                Schema014Exchange.COLS.length);
        System.arraycopy(extraCols, 0, COLS, Schema014Exchange.COLS.length,
                extraCols.length);

        COLTYPES = new String[Schema014Exchange.COLTYPES.length + extraColTypes.length];
        System.arraycopy(Schema014Exchange.COLTYPES, 0, COLTYPES, 0,
                Schema014Exchange.COLTYPES.length);
        System.arraycopy(extraColTypes, 0, COLTYPES, Schema014Exchange.COLTYPES.length,
                extraColTypes.length);
    }

    /**
     * The column names for the [[ExchangePayload]] managed object.
     * <p/>
     * Includes those from {@link Schema014Exchange.Columns}.
     */
    public static abstract class Columns extends Schema014Exchange.Columns {
        protected Columns(){}

        public static final String USER_CERTIFICATE_UUID = NewColumns.USER_CERTIFICATE_UUID;
        public static final String USER_CERTIFICATE_CHANGED = NewColumns.USER_CERTIFICATE_CHANGED;
    }

    private static abstract class NewColumns {
        public static final String USER_CERTIFICATE_UUID = "USER_CERTIFICATE_UUID";
        public static final String USER_CERTIFICATE_CHANGED = "USER_CERTIFICATE_CHANGED";
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // Each ALTER fails if its column already exists, so this patch expects a table that does
        // not yet have these columns.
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
        return 18;
    }
}
