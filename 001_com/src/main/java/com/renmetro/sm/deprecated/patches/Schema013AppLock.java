/*
 * Defines schema patch 13, which creates the applock_payload table. It adds one APP column and a
 * cascading foreign key to policy_groups on top of the inherited sub-policy columns and
 * constraints. The static block builds CREATE and DROP statements once, and apply and revert each
 * run one of them. getVersion reports 13.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renmetro.sm.deprecated.Patch;

public class Schema013AppLock extends Patch {

    public static final String TABLE_NAME = "applock_payload";

    protected static final String[] TABLE_EXTRA;
    public static final String[] COLS;
    public static final String[] COLTYPES;

    static {
        String[] newTableExtra = {
                "FOREIGN KEY(policy_group_payload_identifier) REFERENCES policy_groups(payload_identifier) ON DELETE CASCADE ON UPDATE CASCADE"};
        // The inherited constraints are copied first and the new foreign key goes after them, so
        // the final statement keeps the base clauses ahead of this table's own.
        TABLE_EXTRA = new String[AbstractSchema002SubPolicyBase.TABLE_EXTRA.length + newTableExtra.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.TABLE_EXTRA, 0, TABLE_EXTRA, 0, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length);
        System.arraycopy(newTableExtra, 0, TABLE_EXTRA, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length, newTableExtra.length);

        // APP is the only column this table adds. The policy_group_payload_identifier column used
        // by the foreign key must therefore come from the inherited columns.
        String[] newCols = {Columns.APP};
        COLS = new String[AbstractSchema002SubPolicyBase.COLS.length + newCols.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.COLS, 0, COLS, 0, AbstractSchema002SubPolicyBase.COLS.length);
        System.arraycopy(newCols, 0, COLS, AbstractSchema002SubPolicyBase.COLS.length, newCols.length);

        // SQLite does not enforce the 255 in varchar(255), so longer APP values are still stored.
        String[] newColTypes = {"varchar(255)"};
        COLTYPES = new String[AbstractSchema002SubPolicyBase.COLTYPES.length + newColTypes.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.COLTYPES, 0, COLTYPES, 0, AbstractSchema002SubPolicyBase.COLTYPES.length);
        System.arraycopy(newColTypes, 0, COLTYPES, AbstractSchema002SubPolicyBase.COLTYPES.length, newColTypes.length);

        String[] columnDefs = new String[COLS.length + TABLE_EXTRA.length];
        // COLS[i] pairs with COLTYPES[i]. This only works because both arrays copy the base arrays
        // in the same order and then append one entry each.
        for (int i = 0; i < COLS.length; i++) {
            columnDefs[i] = COLS[i] + " " + COLTYPES[i];
        }
        System.arraycopy(TABLE_EXTRA, 0, columnDefs, COLS.length, TABLE_EXTRA.length);
        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                TextUtils.join(", ", columnDefs) + ")";

        REMOVE_TABLE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * The column names for the [[AppLock]] payload table.
     * <p/>
     * Includes those from {@link AbstractSchema002SubPolicyBase.Columns}.
     */
    public static abstract class Columns extends AbstractSchema002SubPolicyBase.Columns {
        protected Columns(){}

        public static final String APP = "APP";
    }

    /**
     * Assigned only by the static block above.
     */
    private static final String CREATE_TABLE;
    private static final String REMOVE_TABLE;

    @Override
    public void apply(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void revert(SQLiteDatabase db) {
        // There is no IF EXISTS, so reverting when the table is missing makes execSQL throw.
        db.execSQL(REMOVE_TABLE);
    }

    @Override
    public int getVersion() {
        return 13;
    }
}
