/*
 * Defines schema patch 12, which creates the samsung_license_payload table. A static block appends
 * three license columns and a foreign key to the inherited sub-policy column names, types and
 * table constraints. It then joins them into fixed CREATE and DROP statements. apply runs the
 * CREATE statement, revert runs the DROP statement, and getVersion reports 12.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renmetro.sm.deprecated.Patch;

public class Schema012SamsungLicense extends Patch {

    public static final String TABLE_NAME = "samsung_license_payload";

    /**
     * Table-level constraint clauses. The inherited ones come first and the foreign key last; all
     * of them go after every column definition.
     */
    protected static final String[] TABLE_EXTRA;
    public static final String[] COLS;
    public static final String[] COLTYPES;

    static {
        // The foreign key names policy_group_payload_identifier. None of the three new columns has
        // that name, so it has to be one of the inherited columns.
        String[] newTableExtra = {
                "FOREIGN KEY(policy_group_payload_identifier) REFERENCES policy_groups(payload_identifier) ON DELETE CASCADE ON UPDATE CASCADE"};
        TABLE_EXTRA = new String[AbstractSchema002SubPolicyBase.TABLE_EXTRA.length + newTableExtra.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.TABLE_EXTRA, 0, TABLE_EXTRA, 0, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length);
        System.arraycopy(newTableExtra, 0, TABLE_EXTRA, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length, newTableExtra.length);

        String[] newCols = {Columns.LICENSE_KEY, Columns.APPLIED, Columns.KEY_VERSION};
        COLS = new String[AbstractSchema002SubPolicyBase.COLS.length + newCols.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.COLS, 0, COLS, 0, AbstractSchema002SubPolicyBase.COLS.length);
        System.arraycopy(newCols, 0, COLS, AbstractSchema002SubPolicyBase.COLS.length, newCols.length);

        // Each type must sit at the same index as its column in newCols: LICENSE_KEY text, APPLIED
        // boolean, KEY_VERSION integer.
        String[] newColTypes = {"text", "boolean", "integer"};
        COLTYPES = new String[AbstractSchema002SubPolicyBase.COLTYPES.length + newColTypes.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.COLTYPES, 0, COLTYPES, 0, AbstractSchema002SubPolicyBase.COLTYPES.length);
        System.arraycopy(newColTypes, 0, COLTYPES, AbstractSchema002SubPolicyBase.COLTYPES.length, newColTypes.length);

        // Column definitions fill the front and constraints the back, because SQLite's CREATE
        // TABLE grammar wants table constraints after the columns. With N inherited columns and M
        // inherited extras, the array holds N + 3 + M + 1 entries.
        String[] columnDefs = new String[COLS.length + TABLE_EXTRA.length];
        for (int i = 0; i < COLS.length; i++) {
            columnDefs[i] = COLS[i] + " " + COLTYPES[i];
        }
        System.arraycopy(TABLE_EXTRA, 0, columnDefs, COLS.length, TABLE_EXTRA.length);
        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                TextUtils.join(", ", columnDefs) + ")";

        REMOVE_TABLE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * The column names for the [[Samsung License]] payload table.
     * <p/>
     * Includes those from {@link AbstractSchema002SubPolicyBase.Columns}.
     */
    public static abstract class Columns extends AbstractSchema002SubPolicyBase.Columns {
        protected Columns(){}

        public static final String LICENSE_KEY = "LICENSE_KEY";
        public static final String APPLIED = "APPLIED";
        public static final String KEY_VERSION = "KEY_VERSION";
    }

    /**
     * These have no initializer, so the static block above is their only assignment.
     */
    private static final String CREATE_TABLE;
    private static final String REMOVE_TABLE;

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
        return 12;
    }
}
