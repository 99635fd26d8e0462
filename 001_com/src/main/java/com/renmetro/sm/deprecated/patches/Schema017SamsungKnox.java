/*
 * Defines schema patch 17, which creates the samsung_knox_payload table. It adds three text
 * columns for a package name whitelist, a package name blacklist and an app permission blacklist
 * to the inherited sub-policy columns. It also adds a cascading foreign key to policy_groups. The
 * static block builds fixed CREATE and DROP statements, apply and revert run them, and getVersion
 * reports 17.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renmetro.sm.deprecated.Patch;

public class Schema017SamsungKnox extends Patch {

    public static final String TABLE_NAME = "samsung_knox_payload";

    protected static final String[] TABLE_EXTRA;
    public static final String[] COLS;
    public static final String[] COLTYPES;

    static {
        // The foreign key ties each Knox row to a policy_groups row through
        // policy_group_payload_identifier. Deleting or re-keying that row cascades to this table.
        String[] newTableExtra = {
                "FOREIGN KEY(policy_group_payload_identifier) REFERENCES policy_groups(payload_identifier) ON DELETE CASCADE ON UPDATE CASCADE"};
        TABLE_EXTRA = new String[AbstractSchema002SubPolicyBase.TABLE_EXTRA.length + newTableExtra.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.TABLE_EXTRA, 0, TABLE_EXTRA, 0, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length);
        System.arraycopy(newTableExtra, 0, TABLE_EXTRA, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length, newTableExtra.length);

        // Each of the three lists is one text column. How entries are packed into the text is left
        // to the code that reads and writes these columns.
        String[] newCols = {Columns.PACKAGE_NAME_WHITELIST, Columns.PACKAGE_NAME_BLACKLIST, Columns.APP_PERMISSION_BLACKLIST};
        COLS = new String[AbstractSchema002SubPolicyBase.COLS.length + newCols.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.COLS, 0, COLS, 0, AbstractSchema002SubPolicyBase.COLS.length);
        System.arraycopy(newCols, 0, COLS, AbstractSchema002SubPolicyBase.COLS.length, newCols.length);

        // All three new types are text, matching the three new names index for index.
        String[] newColTypes = {"text", "text", "text"};
        COLTYPES = new String[AbstractSchema002SubPolicyBase.COLTYPES.length + newColTypes.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.COLTYPES, 0, COLTYPES, 0, AbstractSchema002SubPolicyBase.COLTYPES.length);
        System.arraycopy(newColTypes, 0, COLTYPES, AbstractSchema002SubPolicyBase.COLTYPES.length, newColTypes.length);

        // Definitions must precede constraints. If TABLE_EXTRA were copied to the front, the
        // foreign key clause would come before the columns and SQLite would reject the statement.
        String[] columnDefs = new String[COLS.length + TABLE_EXTRA.length];
        for (int i = 0; i < COLS.length; i++) {
            columnDefs[i] = COLS[i] + " " + COLTYPES[i];
        }
        System.arraycopy(TABLE_EXTRA, 0, columnDefs, COLS.length, TABLE_EXTRA.length);
        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                TextUtils.join(", ", columnDefs) + ")";

        // The DROP statement is built from the same TABLE_NAME as the CREATE, so revert removes
        // exactly what apply made.
        REMOVE_TABLE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * The column names for the [[SamsungKnoxPayload]] payload table.
     * <p/>
     * Includes those from {@link AbstractSchema002SubPolicyBase.Columns}.
     */
    public static abstract class Columns extends AbstractSchema002SubPolicyBase.Columns {
        protected Columns(){}

        public static final String PACKAGE_NAME_WHITELIST = "package_name_whitelist";
        public static final String PACKAGE_NAME_BLACKLIST = "package_name_blacklist";
        public static final String APP_PERMISSION_BLACKLIST = "app_permission_blacklist";
    }

    private static final String CREATE_TABLE;
    private static final String REMOVE_TABLE;

    @Override
    public void apply(SQLiteDatabase db) {
        // This fails if samsung_knox_payload already exists, since the statement has no IF NOT
        // EXISTS.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void revert(SQLiteDatabase db) {
        db.execSQL(REMOVE_TABLE);
    }

    @Override
    public int getVersion() {
        return 17;
    }
}
