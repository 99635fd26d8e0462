/*
 * Schema patch 1 creates the software table, with one row per package name plus display, link and
 * expected-state columns, and drops the table on revert. The CREATE statement is assembled once in
 * a static initializer by pairing each column name with the type at the same index.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renmetro.sm.deprecated.Patch;

public class Schema001SoftwareTable extends Patch {
    public static final String TABLE_NAME = "software";

    public static final String[] COLS = new String[] {
        Columns.PACKAGE_NAME,
        Columns.NAME,
        Columns.ICON,
        Columns.MARKET_URI,
        Columns.WEB_URI,
        Columns.EXPECTED_STATE,
        Columns.EXPECTED_VERSION
    };

    /**
     * packageName is the primary key, so inserting a second row with the same package name
     * violates the constraint.
     */
    public static final String[] COLTYPES = new String[] {
        "VARCHAR(255)" + " PRIMARY KEY NOT NULL",
        "VARCHAR(255)",
        "VARCHAR(255)",
        "VARCHAR(255)",
        "VARCHAR(255)",
        "INTEGER",
        "VARCHAR(255)"
    };

    private static final String CREATE_TABLE;

    private static final String REMOVE_TABLE;

    static {
        String[] cols = new String[COLS.length];
        for (int i = 0; i < COLS.length; i++) {
            // For example, index 5 yields "expectedState INTEGER". COLTYPES must have at least as
            // many entries as COLS, or this throws ArrayIndexOutOfBoundsException.
            cols[i] = COLS[i] + " " + COLTYPES[i];
        }

        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                       TextUtils.join(", ", cols) + ")";
        // Plain DROP TABLE without IF EXISTS, so revert raises an SQL error if the table is
        // absent.
        REMOVE_TABLE = "DROP TABLE " + TABLE_NAME;
    }

    public static abstract class Columns {
        public static final String PACKAGE_NAME = "packageName";
        public static final String NAME = "name";
        public static final String ICON = "icon";
        public static final String MARKET_URI = "marketUri";
        public static final String WEB_URI = "webUri";
        public static final String EXPECTED_STATE = "expectedState";
        public static final String EXPECTED_VERSION = "expectedVersion";
    }

    @Override
    public void apply(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void revert(SQLiteDatabase db) {
        db.execSQL(REMOVE_TABLE);
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
