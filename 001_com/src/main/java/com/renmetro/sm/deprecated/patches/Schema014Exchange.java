/*
 * Defines schema patch 14, which creates the exchange_payload table. It adds seven account columns
 * (domain, user name, email address, host, password, SSL flag and number of past mail days) to the
 * inherited sub-policy columns. It also adds a cascading foreign key to policy_groups. The static
 * block concatenates the inherited and new arrays, pairs names with types, and builds CREATE and
 * DROP statements that apply and revert execute. Schema018AddUserCertificateToExchange reuses this
 * table name and these COLS and COLTYPES as its starting point.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renmetro.sm.deprecated.Patch;

public class Schema014Exchange extends Patch {

    public static final String TABLE_NAME = "exchange_payload";

    protected static final String[] TABLE_EXTRA;
    public static final String[] COLS;
    public static final String[] COLTYPES;

    static {
        String[] newTableExtra = {
                "FOREIGN KEY(policy_group_payload_identifier) REFERENCES policy_groups(payload_identifier) ON DELETE CASCADE ON UPDATE CASCADE"};
        TABLE_EXTRA = new String[AbstractSchema002SubPolicyBase.TABLE_EXTRA.length + newTableExtra.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.TABLE_EXTRA, 0, TABLE_EXTRA, 0, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length);
        System.arraycopy(newTableExtra, 0, TABLE_EXTRA, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length, newTableExtra.length);

        // The order here fixes the column order in the table and in COLS. newColTypes below must
        // follow the same order.
        String[] newCols = {
                Columns.DOMAIN,
                Columns.USERNAME,
                Columns.EMAIL_ADDRESS,
                Columns.HOST,
                Columns.PASSWORD,
                Columns.SSL,
                Columns.DAYS_BACK};
        COLS = new String[AbstractSchema002SubPolicyBase.COLS.length + newCols.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.COLS, 0, COLS, 0, AbstractSchema002SubPolicyBase.COLS.length);
        System.arraycopy(newCols, 0, COLS, AbstractSchema002SubPolicyBase.COLS.length, newCols.length);

        // The trailing comments name the column each type belongs to. With N inherited columns,
        // Domain lands at index N with text, and MailNumberOfPastDaysToSync at N + 6 with integer.
        String[] newColTypes = {
                "text", // Domain
                "varchar(255)", // UserName
                "text", // EmailAddress
                "varchar(255)", // Host
                "varchar(255)", // password
                "boolean", // SSL
                "integer"}; // MailNumberOfPastDaysToSync
        COLTYPES = new String[AbstractSchema002SubPolicyBase.COLTYPES.length + newColTypes.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.COLTYPES, 0, COLTYPES, 0, AbstractSchema002SubPolicyBase.COLTYPES.length);
        System.arraycopy(newColTypes, 0, COLTYPES, AbstractSchema002SubPolicyBase.COLTYPES.length, newColTypes.length);

        // There is one slot per column and one per constraint. The loop fills the first
        // COLS.length slots and arraycopy fills the rest with TABLE_EXTRA.
        String[] columnDefs = new String[COLS.length + TABLE_EXTRA.length];
        for (int i = 0; i < COLS.length; i++) {
            columnDefs[i] = COLS[i] + " " + COLTYPES[i];
        }
        System.arraycopy(TABLE_EXTRA, 0, columnDefs, COLS.length, TABLE_EXTRA.length);
        // The result has the form CREATE TABLE exchange_payload(<inherited defs>, Domain text,
        // ..., MailNumberOfPastDaysToSync integer, <inherited extras>, FOREIGN KEY(...)).
        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                TextUtils.join(", ", columnDefs) + ")";

        REMOVE_TABLE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * The column names for the [[Exchange]] payload table.
     * <p/>
     * Includes those from {@link AbstractSchema002SubPolicyBase.Columns}.
     */
    public static abstract class Columns extends AbstractSchema002SubPolicyBase.Columns {
        protected Columns(){}

        public static final String DOMAIN = "Domain";
        public static final String USERNAME = "UserName";
        public static final String EMAIL_ADDRESS = "EmailAddress";
        public static final String HOST = "Host";
        public static final String PASSWORD = "Password";
        public static final String SSL = "SSL";
        /**
         * The Java name differs from the stored column name. Queries must use this constant's
         * value, MailNumberOfPastDaysToSync.
         */
        public static final String DAYS_BACK = "MailNumberOfPastDaysToSync";
    }

    private static final String CREATE_TABLE;
    private static final String REMOVE_TABLE;

    @Override
    public void apply(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void revert(SQLiteDatabase db) {
        // This drops the whole table and every stored Exchange row with it. It throws if the table
        // does not exist.
        db.execSQL(REMOVE_TABLE);
    }

    @Override
    public int getVersion() {
        return 14;
    }
}
