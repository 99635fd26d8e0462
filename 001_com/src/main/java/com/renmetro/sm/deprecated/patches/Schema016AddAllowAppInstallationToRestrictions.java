/*
 * Defines schema patch 16, which adds an allow_app_installation boolean column to the existing
 * device_restrictions table. The static block turns the single extra column into one ALTER TABLE
 * statement, which apply executes. It also extends the Schema004 restriction column names and
 * types with the new column. revert logs a warning and changes nothing.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.Patch;

import timber.log.Timber;

public class Schema016AddAllowAppInstallationToRestrictions extends Patch {

    public static final String TABLE_NAME = "device_restrictions";

    public static final String[] COLS;
    public static final String[] COLTYPES;

    /**
     * There is one name and, below, one type at the same index. Adding a column means extending
     * both arrays together.
     */
    private static final String[] extraCols = {
            NewColumns.ALLOW_APP_INSTALLATION};
    private static final String[] extraColTypes = {
            "boolean"}; // allow_app_installation

    private static final String[] ADD_COLUMNS;

    static {
        // This yields exactly one statement: "ALTER TABLE device_restrictions ADD COLUMN
        // allow_app_installation boolean".
        String[] addColumns = new String[extraCols.length];
        for (int i = 0; i < extraCols.length; i++) {
            addColumns[i] = "ALTER TABLE " + TABLE_NAME +
                    " ADD COLUMN " + extraCols[i] + " " + extraColTypes[i];
        }

        ADD_COLUMNS = addColumns;

        // COLS starts from the Schema004 restriction columns, not from Schema002, and ends with
        // allow_app_installation. Its length is Schema004's count plus one.
        COLS = new String[Schema004RestrictionsCameraOnly.COLS.length + extraCols.length];
        System.arraycopy(Schema004RestrictionsCameraOnly.COLS, 0, COLS, 0,
                Schema004RestrictionsCameraOnly.COLS.length);
        System.arraycopy(extraCols, 0, COLS, Schema004RestrictionsCameraOnly.COLS.length,
                extraCols.length);

        COLTYPES = new String[Schema004RestrictionsCameraOnly.COLTYPES.length + extraColTypes.length];
        System.arraycopy(Schema004RestrictionsCameraOnly.COLTYPES, 0, COLTYPES, 0,
                Schema004RestrictionsCameraOnly.COLTYPES.length);
        System.arraycopy(extraColTypes, 0, COLTYPES,
                Schema004RestrictionsCameraOnly.COLTYPES.length, extraColTypes.length);
    }

    /**
     * The column names for the [[RestrictionsPayload]] managed object.
     * <p/>
     * Includes those from {@link Schema004RestrictionsCameraOnly.Columns}.
     */
    public static abstract class Columns extends Schema004RestrictionsCameraOnly.Columns {
        protected Columns(){}

        /**
         * This aliases the private NewColumns constant, so callers reach it through the public
         * Columns type next to the inherited restriction names.
         */
        public static final String ALLOW_APP_INSTALLATION = NewColumns.ALLOW_APP_INSTALLATION;
    }

    private static abstract class NewColumns {
        public static final String ALLOW_APP_INSTALLATION = "allow_app_installation";
    }

    @Override
    public void apply(SQLiteDatabase db) {
        for (String addCol : ADD_COLUMNS) {
            db.execSQL(addCol);
        }
    }

    @Override
    public void revert(SQLiteDatabase db) {
        // Existing rows keep the allow_app_installation column and its values after a revert.
        Timber.w("Can't remove columns in SQLite, so we're just ignoring the revert that's happening.");
    }

    @Override
    public int getVersion() {
        return 16;
    }
}
