/*
 * Schema patch 2 creates the policy_groups table from the six base policy columns plus an integer
 * version, keyed by payload_identifier, and drops it on revert. The sub-policy tables point at
 * this table's payload_identifier through their foreign keys.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renmetro.sm.deprecated.Patch;

public class Schema002PolicyGroup extends Patch {
    public static final String TABLE_NAME = "policy_groups";

    public static final String[] COLS;

    public static final String[] COLTYPES;

    static {
        String[] parentCols = new String[] {
                Columns.VERSION
        };

        // Built from the base list rather than the sub-policy list, so a group row has no
        // policy_group_payload_identifier. COLS has seven entries, with version last.
        COLS = new String[AbstractSchema001PolicyBase.COLS.length + 1];

        System.arraycopy(AbstractSchema001PolicyBase.COLS, 0, COLS, 0, AbstractSchema001PolicyBase.COLS.length);
        System.arraycopy(parentCols, 0, COLS, AbstractSchema001PolicyBase.COLS.length, 1);

        String[] parentColTypes = new String[] {
                "INTEGER NOT NULL"
        };

        COLTYPES = new String[AbstractSchema001PolicyBase.COLTYPES.length + 1];

        System.arraycopy(AbstractSchema001PolicyBase.COLTYPES, 0, COLTYPES, 0, AbstractSchema001PolicyBase.COLTYPES.length);
        System.arraycopy(parentColTypes, 0, COLTYPES, AbstractSchema001PolicyBase.COLTYPES.length, 1);
    }

    /**
     * Making payload_identifier the primary key gives the sub-policy foreign keys a unique parent
     * column to reference.
     */
    protected static final String[] TABLE_EXTRA = new String[] {
            "PRIMARY KEY (payload_identifier)"
    };

    private static final String CREATE_TABLE;
    private static final String REMOVE_TABLE;

    static {
        // Sized for seven column definitions plus one constraint. The constraint is copied in
        // after the columns, where SQL expects table-level clauses.
        String[] cols = new String[COLS.length + TABLE_EXTRA.length];
        for (int i = 0; i < COLS.length; i++) {
            cols[i] = COLS[i] + " " + COLTYPES[i];
        }

        System.arraycopy(TABLE_EXTRA, 0, cols, COLS.length, TABLE_EXTRA.length);

        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                       TextUtils.join(", ", cols) + ") ";
        REMOVE_TABLE = "DROP TABLE " + TABLE_NAME;
    }

    public static abstract class Columns extends AbstractSchema001PolicyBase.Columns {
        public static final String VERSION = "version";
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
        return 2;
    }
}
