/*
 * Adds three boolean columns to document_payload: auto_install, auto_download and is_upgrade, as
 * version 10 of the schema. It chains to Schema008AddExtensionAndTagsToDocument, so COLS lists the
 * version 6 document columns, then current_path, extension and tags, then these three. That
 * matches the order in which ALTER TABLE appends them. A static block builds one ALTER TABLE per
 * new column for apply to run, and revert only logs a warning.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.Patch;

import timber.log.Timber;

public class Schema010AddAutoInstallToDocument extends Patch {
    private static abstract class NewColumns {
        public static final String AUTO_INSTALL = "auto_install";
        public static final String AUTO_DOWNLOAD = "auto_download";
        public static final String IS_UPGRADE = "is_upgrade";
    }
    /**
     * This is the newest document Columns shown, and through inheritance it exposes every document
     * column name from the chain.
     */
    public static abstract class Columns extends Schema008AddExtensionAndTagsToDocument.Columns {
        public static final String AUTO_INSTALL = NewColumns.AUTO_INSTALL;
        public static final String AUTO_DOWNLOAD = NewColumns.AUTO_DOWNLOAD;
        public static final String IS_UPGRADE = NewColumns.IS_UPGRADE;
    }

    public static final String TABLE_NAME = Schema008AddExtensionAndTagsToDocument.TABLE_NAME;

    /**
     * The names pair with extraColTypes by index, and all three get boolean.
     */
    private static final String[] extraCols =
            new String[] { NewColumns.AUTO_INSTALL, NewColumns.AUTO_DOWNLOAD, NewColumns.IS_UPGRADE };
    private static final String[] extraColTypes =
            new String[] { "boolean", "boolean", "boolean" };

    private static final String[] ADD_COLUMNS;
    static {
        ADD_COLUMNS = new String[extraCols.length];
        for (int i = 0; i < extraCols.length; i++) {
            // For example, index 2 gives "ALTER TABLE document_payload ADD COLUMN is_upgrade
            // boolean".
            ADD_COLUMNS[i] = "ALTER TABLE " + TABLE_NAME +
                    " ADD COLUMN " + extraCols[i] + " " + extraColTypes[i];
        }
    }

    public static final String[] COLS;
    static {
        // The length is the version 8 count plus 3, and the new names keep their listed order at
        // the end.
        COLS = new String[Schema008AddExtensionAndTagsToDocument.COLS.length + extraCols.length];

        System.arraycopy(Schema008AddExtensionAndTagsToDocument.COLS, 0, COLS, 0, Schema008AddExtensionAndTagsToDocument.COLS.length);
        System.arraycopy(extraCols, 0, COLS, Schema008AddExtensionAndTagsToDocument.COLS.length, extraCols.length);
    }

    public static final String[] COLTYPES;
    static {
        // COLTYPES grows by the same three entries, so it stays aligned with COLS by index.
        COLTYPES = new String[Schema008AddExtensionAndTagsToDocument.COLTYPES.length + extraColTypes.length];

        System.arraycopy(Schema008AddExtensionAndTagsToDocument.COLTYPES, 0, COLTYPES, 0, Schema008AddExtensionAndTagsToDocument.COLTYPES.length);
        System.arraycopy(extraColTypes, 0, COLTYPES, Schema008AddExtensionAndTagsToDocument.COLTYPES.length, extraColTypes.length);
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // If one statement fails partway, the columns added before it remain, unless the caller
        // wraps this in a transaction.
        for (String addColumn : ADD_COLUMNS) {
            db.execSQL(addColumn);
        }
    }

    @Override
    public void revert(SQLiteDatabase db) {
        // The table is left unchanged after a revert.
        Timber.w("Can't remove columns in SQLite, so we're just ignoring the revert that's happening.");
    }

    @Override
    public int getVersion() {
        return 10;
    }
}
