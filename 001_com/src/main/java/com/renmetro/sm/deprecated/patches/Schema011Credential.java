/*
 * Defines the SQLite table credential_payload and can create or drop it: version 11 of the schema.
 * Three static blocks run in source order, like the Wi-Fi and document table patches. The first
 * joins the shared sub-policy constraints with a foreign key to policy_groups. The second appends
 * the credential columns, paired with types by index, to the shared columns. The third builds the
 * CREATE TABLE and DROP TABLE statements that apply and revert execute.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renmetro.sm.deprecated.Patch;

public class Schema011Credential extends Patch {
    /**
     * Its PASSWORD holds the same string as the Wi-Fi PASSWORD but names a column in a different
     * table.
     */
    public static abstract class Columns extends AbstractSchema002SubPolicyBase.Columns {
        public static final String PASSWORD = "Password";
        public static final String PAYLOAD_CERTIFICATE_FILE_NAME = "PayloadCertificateFileName";
        public static final String PAYLOAD_CONTENT = "PayloadContent";
    }

    public static final String TABLE_NAME = "credential_payload";
    /**
     * The foreign key goes after the inherited constraints. With ON UPDATE CASCADE, a changed
     * payload_identifier in policy_groups is copied into policy_group_payload_identifier here, and
     * with ON DELETE CASCADE, deleting the policy group removes these rows, provided SQLite
     * foreign key enforcement is on.
     */
    protected static final String[] TABLE_EXTRA;
    static {
        // Base table constraints followed by this table's foreign key
        String[] extraConstraints = new String[] {
                "FOREIGN KEY(policy_group_payload_identifier) REFERENCES policy_groups(payload_identifier)"
                        + " ON DELETE CASCADE ON UPDATE CASCADE"
        };
        TABLE_EXTRA = new String[AbstractSchema002SubPolicyBase.TABLE_EXTRA.length + extraConstraints.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.TABLE_EXTRA, 0, TABLE_EXTRA, 0, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length);
        System.arraycopy(extraConstraints, 0, TABLE_EXTRA, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length, extraConstraints.length);
    }

    public static final String[] COLS;
    public static final String[] COLTYPES;
    static {
        // The names pair by index with extraColtypes: PASSWORD gets varchar(255),
        // PAYLOAD_CERTIFICATE_FILE_NAME gets varchar(255), and PAYLOAD_CONTENT gets text.
        String[] extraColumns = new String[] {
                Columns.PASSWORD,
                Columns.PAYLOAD_CERTIFICATE_FILE_NAME,
                Columns.PAYLOAD_CONTENT
        };
        String[] extraColtypes = new String[] {
                "varchar(255)",
                "varchar(255)",
                "text",
        };


        // The inherited columns come first and the three credential columns take the last
        // positions.
        COLS = new String[AbstractSchema002SubPolicyBase.COLS.length + extraColumns.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.COLS, 0, COLS, 0, AbstractSchema002SubPolicyBase.COLS.length);
        System.arraycopy(extraColumns, 0, COLS, AbstractSchema002SubPolicyBase.COLS.length, extraColumns.length);

        COLTYPES = new String[AbstractSchema002SubPolicyBase.COLTYPES.length + extraColtypes.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.COLTYPES, 0, COLTYPES, 0, AbstractSchema002SubPolicyBase.COLTYPES.length);
        System.arraycopy(extraColtypes, 0, COLTYPES, AbstractSchema002SubPolicyBase.COLTYPES.length, extraColtypes.length);
    }

    private static final String CREATE_TABLE;
    private static final String REMOVE_TABLE;
    static {

        // This relies on COLS and TABLE_EXTRA being filled by the blocks above, since Java runs
        // static initialisers in text order.
        String[] colsAndTypes = new String[COLS.length + TABLE_EXTRA.length];

        for (int i = 0; i < COLS.length; i++) {
            // Builds, for example, "PayloadContent text".
            colsAndTypes[i] = COLS[i] + " " + COLTYPES[i];
        }
        System.arraycopy(TABLE_EXTRA, 0, colsAndTypes, COLS.length, TABLE_EXTRA.length);


        // The constraint clauses follow the column definitions inside the parentheses, as SQLite
        // requires.
        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
                "(" + TextUtils.join(", ", colsAndTypes) + ")";
        REMOVE_TABLE = "DROP TABLE " + TABLE_NAME;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // This throws when credential_payload already exists.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void revert(SQLiteDatabase db) {
        // This removes the table and all its rows, and throws if the table is absent.
        db.execSQL(REMOVE_TABLE);
    }

    @Override
    public int getVersion() {
        return 11;
    }


}
