/*
 * Adds the needs_to_be_applied column to wifi_payload: version 9 of the schema. It builds on
 * Schema005WifiConfig in the same way the document patches chain to each other. The new name and
 * type become an ALTER TABLE statement, which apply runs. COLS and COLTYPES append the column to
 * the version 5 arrays, matching where SQLite puts it. Revert only logs a warning.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.Patch;

import timber.log.Timber;

public class Schema009AddNeedsToBeAppliedToWifiConfig extends Patch {
    private static abstract class NewColumns {
        public static final String NEEDS_TO_BE_APPLIED = "needs_to_be_applied";
    }
    /**
     * Extends the version 5 Wi-Fi Columns, so the SSID, proxy and inherited names stay reachable
     * here.
     */
    public static abstract class Columns extends Schema005WifiConfig.Columns {
        public static final String NEEDS_TO_BE_APPLIED = NewColumns.NEEDS_TO_BE_APPLIED;
    }

    public static final String TABLE_NAME = Schema005WifiConfig.TABLE_NAME;

    private static final String[] extraCols =
            new String[] { NewColumns.NEEDS_TO_BE_APPLIED };
    private static final String[] extraColTypes =
            new String[] { "boolean" };

    private static final String[] ADD_COLUMNS;
    static {
        ADD_COLUMNS = new String[extraCols.length];
        for (int i = 0; i < extraCols.length; i++) {
            // Produces "ALTER TABLE wifi_payload ADD COLUMN needs_to_be_applied boolean".
            ADD_COLUMNS[i] = "ALTER TABLE " + TABLE_NAME +
                    " ADD COLUMN " + extraCols[i] + " " + extraColTypes[i];
        }
    }

    public static final String[] COLS;
    static {
        // The result has one more entry than Schema005WifiConfig.COLS, and the new column goes
        // last.
        COLS = new String[Schema005WifiConfig.COLS.length + extraCols.length];

        System.arraycopy(Schema005WifiConfig.COLS, 0, COLS, 0, Schema005WifiConfig.COLS.length);
        System.arraycopy(extraCols, 0, COLS, Schema005WifiConfig.COLS.length, extraCols.length);
    }

    public static final String[] COLTYPES;
    static {
        COLTYPES = new String[Schema005WifiConfig.COLTYPES.length + extraColTypes.length];

        System.arraycopy(Schema005WifiConfig.COLTYPES, 0, COLTYPES, 0, Schema005WifiConfig.COLTYPES.length);
        System.arraycopy(extraColTypes, 0, COLTYPES, Schema005WifiConfig.COLTYPES.length, extraColTypes.length);
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // This throws if wifi_payload is missing or already has the column.
        for (String addColumn : ADD_COLUMNS) {
            db.execSQL(addColumn);
        }
    }

    @Override
    public void revert(SQLiteDatabase db) {
        // The table is left unchanged, so needs_to_be_applied remains.
        Timber.w("Can't remove columns in SQLite, so we're just ignoring the revert that's happening.");
    }

    @Override
    public int getVersion() {
        return 9;
    }
}
