/*
 * Adds the extension and tags columns to document_payload: version 8 of the schema. Its column
 * lists extend Schema007AddPathsToDocument's arrays. That gives the order of Schema006Document's
 * columns, then current_path, then extension and tags. This matches the order in which ALTER TABLE
 * appends them. Apply runs one ALTER TABLE per new column, and revert only logs a warning.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.Patch;

import timber.log.Timber;

public class Schema008AddExtensionAndTagsToDocument extends Patch {
    private static abstract class NewColumns {
        public static final String EXTENSION = "extension";
        public static final String TAGS = "tags";
    }
    /**
     * Inheriting from the version 7 Columns lets callers reach current_path and the document names
     * through this class.
     */
    public static abstract class Columns extends Schema007AddPathsToDocument.Columns {
        public static final String EXTENSION = NewColumns.EXTENSION;
        public static final String TAGS = NewColumns.TAGS;
    }

    public static final String TABLE_NAME = Schema007AddPathsToDocument.TABLE_NAME;

    private static final String[] extraCols =
            new String[] { NewColumns.EXTENSION, NewColumns.TAGS };
    private static final String[] extraColTypes =
            new String[] { "varchar(15)", "text" };

    private static final String[] ADD_COLUMNS;
    static {
        ADD_COLUMNS = new String[extraCols.length];
        for (int i = 0; i < extraCols.length; i++) {
            // Runs once per index. For example, index 1 gives "ALTER TABLE document_payload ADD
            // COLUMN tags text".
            ADD_COLUMNS[i] = "ALTER TABLE " + TABLE_NAME +
                    " ADD COLUMN " + extraCols[i] + " " + extraColTypes[i];
        }
    }

    public static final String[] COLS;
    static {
        // The length is the version 7 count plus 2, and extension and tags take the last two
        // positions.
        COLS = new String[Schema007AddPathsToDocument.COLS.length + extraCols.length];

        System.arraycopy(Schema007AddPathsToDocument.COLS, 0, COLS, 0, Schema007AddPathsToDocument.COLS.length);
        System.arraycopy(extraCols, 0, COLS, Schema007AddPathsToDocument.COLS.length, extraCols.length);
    }

    public static final String[] COLTYPES;
    static {
        COLTYPES = new String[Schema007AddPathsToDocument.COLTYPES.length + extraColTypes.length];

        System.arraycopy(Schema007AddPathsToDocument.COLTYPES, 0, COLTYPES, 0, Schema007AddPathsToDocument.COLTYPES.length);
        System.arraycopy(extraColTypes, 0, COLTYPES, Schema007AddPathsToDocument.COLTYPES.length, extraColTypes.length);
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // The statements run in array order, so extension is added before tags. Re-running this on
        // a table that already has them throws.
        for (String addColumn : ADD_COLUMNS) {
            db.execSQL(addColumn);
        }
    }

    @Override
    public void revert(SQLiteDatabase db) {
        // The table is left unchanged.
        Timber.w("Can't remove columns in SQLite, so we're just ignoring the revert that's happening.");
    }

    @Override
    public int getVersion() {
        return 8;
    }
}
