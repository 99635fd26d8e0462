/*
 * Adds the current_path column to document_payload: version 7 of the schema. A static block turns
 * each new name and type pair into an ALTER TABLE statement, and apply runs those statements in
 * order. COLS and COLTYPES extend Schema006Document's arrays, and later document patches build on
 * them. Revert only logs a warning, so the column stays.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.Patch;

import timber.log.Timber;

public class Schema007AddPathsToDocument extends Patch {
    /**
     * The private holder lets the new names feed extraCols before the public Columns re-exports
     * them.
     */
    private static abstract class NewColumns {
        public static final String CURRENT_PATH = "current_path";
    }
    public static abstract class Columns extends Schema006Document.Columns {
        public static final String CURRENT_PATH = NewColumns.CURRENT_PATH;
    }

    public static final String TABLE_NAME = Schema006Document.TABLE_NAME;

    private static final String[] extraCols =
            new String[] { NewColumns.CURRENT_PATH };
    private static final String[] extraColTypes =
            new String[] { "varchar(255)" };

    private static final String[] ADD_COLUMNS;
    static {
        ADD_COLUMNS = new String[extraCols.length];
        for (int i = 0; i < extraCols.length; i++) {
            // Produces "ALTER TABLE document_payload ADD COLUMN current_path varchar(255)".
            ADD_COLUMNS[i] = "ALTER TABLE " + TABLE_NAME +  " ADD COLUMN " + extraCols[i] + " " + extraColTypes[i];
        }
    }

    public static final String[] COLS;
    static {
        // SQLite appends ADD COLUMN columns at the end of the table, so appending here keeps COLS
        // in the table's real column order.
        COLS = new String[Schema006Document.COLS.length + extraCols.length];

        System.arraycopy(Schema006Document.COLS, 0, COLS, 0, Schema006Document.COLS.length);
        System.arraycopy(extraCols, 0, COLS, Schema006Document.COLS.length, extraCols.length);
    }

    public static final String[] COLTYPES;
    static {
        COLTYPES = new String[Schema006Document.COLTYPES.length + extraColTypes.length];

        System.arraycopy(Schema006Document.COLTYPES, 0, COLTYPES, 0, Schema006Document.COLTYPES.length);
        System.arraycopy(extraColTypes, 0, COLTYPES, Schema006Document.COLTYPES.length, extraColTypes.length);
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // Existing rows get NULL in the new column, because no DEFAULT is given.
        for (String addColumn : ADD_COLUMNS) {
            db.execSQL(addColumn);
        }
    }

    @Override
    public void revert(SQLiteDatabase db) {
        // The table is left unchanged, so current_path remains after a revert.
        Timber.w("Can't remove columns in SQLite, so we're just ignoring the revert that's happening.");
    }

    @Override
    public int getVersion() {
        return 7;
    }
}
