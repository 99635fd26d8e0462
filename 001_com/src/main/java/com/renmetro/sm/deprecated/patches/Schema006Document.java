/*
 * Defines the SQLite table document_payload and can create or drop it: version 6 of the schema. As
 * in the Wi-Fi patch, the static blocks run in order. They join the shared sub-policy constraints
 * with a foreign key to policy_groups, and the shared columns with the document columns. They then
 * build the CREATE TABLE and DROP TABLE text that apply and revert execute. Later patches extend
 * this table with ALTER TABLE and build their column lists from COLS and COLTYPES.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renmetro.sm.deprecated.Patch;

public class Schema006Document extends Patch {
    public static abstract class Columns extends AbstractSchema002SubPolicyBase.Columns {
        public static final String DOCUMENT_URL = "document_url";
        public static final String DESTINATION_PATH = "destination_path";
        public static final String KEEP_SYNCED = "keep_synced";
        public static final String CONTENT_TYPE = "content_type";
        public static final String EXPECTED_BYTE_SIZE = "expected_byte_size";
        public static final String DESTINATION_EXTENSION = "destination_extension";
        public static final String LAST_MODIFIED = "last_modified";
    }

    public static final String TABLE_NAME = "document_payload";
    /**
     * The inherited constraints are followed by the foreign key. The whole array goes after the
     * column definitions in CREATE TABLE.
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
        // These names pair by index with extraColtypes: DOCUMENT_URL gets text, KEEP_SYNCED gets
        // boolean, and EXPECTED_BYTE_SIZE gets long.
        String[] extraColumns = new String[] {
                Columns.DOCUMENT_URL,
                Columns.DESTINATION_PATH,
                Columns.KEEP_SYNCED,
                Columns.CONTENT_TYPE,
                Columns.EXPECTED_BYTE_SIZE,
                Columns.DESTINATION_EXTENSION,
                Columns.LAST_MODIFIED
        };
        // SQLite does not enforce varchar lengths. Under its affinity rules, "long" and "boolean"
        // get NUMERIC affinity and varchar gets TEXT.
        String[] extraColtypes = new String[] {
                "text",
                "varchar(255)",
                "boolean",
                "varchar(255)",
                "long",
                "varchar(255)",
                "varchar(255)",
        };


        // The inherited columns come first. Later patches append to this array, so its order fixes
        // where their columns appear.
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

        // Static blocks run in text order, so COLS and TABLE_EXTRA are already complete when this
        // block runs.
        String[] colsAndTypes = new String[COLS.length + TABLE_EXTRA.length];

        for (int i = 0; i < COLS.length; i++) {
            // Each element reads like "document_url text" and relies on COLS and COLTYPES having
            // equal length.
            colsAndTypes[i] = COLS[i] + " " + COLTYPES[i];
        }
        System.arraycopy(TABLE_EXTRA, 0, colsAndTypes, COLS.length, TABLE_EXTRA.length);


        // The constraints come after all column definitions, as SQLite requires.
        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
                "(" + TextUtils.join(", ", colsAndTypes) + ")";
        REMOVE_TABLE = "DROP TABLE " + TABLE_NAME;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // This fails if document_payload already exists.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void revert(SQLiteDatabase db) {
        // Dropping the table also discards the columns that later patches added to it.
        db.execSQL(REMOVE_TABLE);
    }

    @Override
    public int getVersion() {
        return 6;
    }


}
