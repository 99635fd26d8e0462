/*
 * Defines schema patch 19, which creates a standalone home_item table with nine columns. It has no
 * inherited columns and no foreign key. COLS and COLTYPES are spelled out as parallel literal
 * arrays, and a static block pairs them into the CREATE statement. apply creates the table, revert
 * drops it, and getVersion reports 19.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renmetro.sm.deprecated.Patch;

public class Schema019HomeItem extends Patch {

    public static final String TABLE_NAME = "home_item";

    /**
     * This is declared before the static block that reads it. The textual order of static
     * initialization guarantees it is filled first.
     */
    public static final String[] COLS = {
            Columns.TYPE,
            Columns.TITLE,
            Columns.DESCRIPTION,
            Columns.IDENTIFIER,
            Columns.POLICY_GROUP_IDENTIFIER,
            Columns.POSITIVE_TEXT,
            Columns.NEGATIVE_TEXT,
            Columns.ACTIVE,
            Columns.RECEIVED_AT
    };
    /**
     * Each trailing comment names the column at that index in COLS. For example, index 5 is
     * positive_text with integer and index 7 is active with text.
     */
    public static final String[] COLTYPES = {
            "text",     // type
            "text",     // title
            "text",     // description
            "text",     // identifier
            "text",     // policy_group_identifier
            "integer",  // positive_text
            "integer",  // negative_text
            "text",     // active
            "text"      // received_at
    };

    /**
     * The constructor is package-private, so only code in this package can subclass Columns, and
     * the abstract class is never instantiated.
     */
    public static abstract class Columns {
        /* package */ Columns(){}

        public static final String TYPE = "type";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String IDENTIFIER = "identifier";
        public static final String POLICY_GROUP_IDENTIFIER = "policy_group_identifier";
        public static final String POSITIVE_TEXT = "positive_text";
        public static final String NEGATIVE_TEXT = "negative_text";
        public static final String ACTIVE = "active";
        public static final String RECEIVED_AT = "received_at";

    }

    private static final String CREATE_TABLE;

    static {

        String[] homeItemColumns = new String[COLS.length];

        // Every column becomes a "name type" pair, for example "received_at text".
        for (int i = 0; i < COLS.length; i++) {
            homeItemColumns[i] =  COLS[i] + " " + COLTYPES[i];
        }

        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
                "(" + TextUtils.join(", ", homeItemColumns) + ")";
    }

    /**
     * This is initialized separately from CREATE_TABLE because it only needs TABLE_NAME.
     */
    private static final String REMOVE_TABLE = "DROP TABLE " + TABLE_NAME;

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
        return 19;
    }
}
