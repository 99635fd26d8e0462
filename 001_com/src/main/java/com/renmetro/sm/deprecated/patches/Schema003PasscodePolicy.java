/*
 * Schema patch 3 creates the passcode_policy table, a sub-policy of a policy group that holds
 * passcode rules such as minimum length, failed-attempt limit and history size, and drops it on
 * revert. Its columns are the seven sub-policy columns followed by nine passcode columns. Its
 * constraints are the sub-policy uniqueness rule followed by a foreign key to policy_groups. Three
 * static blocks run in textual order, and each reads fields set by the block before it, so their
 * order must be kept.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renmetro.sm.deprecated.Patch;

/**
 * Extends Patch directly but reuses the sub-policy column, type and constraint arrays by their
 * qualified names.
 */
public class Schema003PasscodePolicy extends Patch {
    public static final String TABLE_NAME = "passcode_policy";

    public static final String[] COLS;

    public static final String[] COLTYPES;

    static {
        // These passcode columns are appended after the inherited ones, and the types below must
        // be listed in the same order.
        String[] parentCols = new String[] {
                Columns.ALLOW_SIMPLE,
                Columns.FORCE_PIN,
                Columns.REQUIRE_ALPHANUMERIC,
                Columns.MIN_COMPLEX_CHARS,
                Columns.MIN_LENGTH,
                Columns.MAX_FAILED_ATTEMPTS,
                Columns.MAX_INACTIVITY,
                Columns.MAX_PIN_AGE_IN_DAYS,
                Columns.PIN_HISTORY
        };

        // This makes 16 entries: indexes 0 to 6 come from the sub-policy list and 7 to 15 are the
        // passcode columns, so allow_simple is at index 7.
        COLS = new String[AbstractSchema002SubPolicyBase.COLS.length + parentCols.length];

        System.arraycopy(AbstractSchema002SubPolicyBase.COLS, 0, COLS, 0, AbstractSchema002SubPolicyBase.COLS.length);
        System.arraycopy(parentCols, 0, COLS, AbstractSchema002SubPolicyBase.COLS.length, parentCols.length);

        // These are SQLite declarations, so "boolean" only gives the column numeric affinity, not
        // a strict boolean type.
        String[] parentColTypes = new String[] {
                "boolean",
                "boolean",
                "boolean",
                "integer",
                "integer",
                "integer",
                "integer",
                "integer",
                "integer"
        };

        COLTYPES = new String[AbstractSchema002SubPolicyBase.COLTYPES.length + parentColTypes.length];

        System.arraycopy(AbstractSchema002SubPolicyBase.COLTYPES, 0, COLTYPES, 0, AbstractSchema002SubPolicyBase.COLTYPES.length);
        System.arraycopy(parentColTypes, 0, COLTYPES, AbstractSchema002SubPolicyBase.COLTYPES.length, parentColTypes.length);
    }

    protected static final String[] TABLE_EXTRA;

    static {
        // ON DELETE CASCADE removes a group's passcode rows when the group row is deleted, and ON
        // UPDATE CASCADE follows a changed group identifier. SQLite enforces this only while
        // foreign key support is switched on for the connection.
        String[] extraConstraints = new String[] {
                "FOREIGN KEY(policy_group_payload_identifier) REFERENCES policy_groups(payload_identifier) ON DELETE CASCADE ON UPDATE CASCADE"
        };

        // The sub-policy constraints come first, followed by the foreign key
        TABLE_EXTRA = new String[AbstractSchema002SubPolicyBase.TABLE_EXTRA.length + extraConstraints.length];

        System.arraycopy(AbstractSchema002SubPolicyBase.TABLE_EXTRA, 0, TABLE_EXTRA, 0, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length);
        System.arraycopy(extraConstraints, 0, TABLE_EXTRA, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length, extraConstraints.length);
    }

    private static final String CREATE_TABLE;
    private static final String REMOVE_TABLE;

    static {
        // Holds sixteen column definitions followed by the two constraints: first the unique pair,
        // then the foreign key.
        String[] cols = new String[COLS.length + TABLE_EXTRA.length];
        for (int i = 0; i < COLS.length; i++) {
            // For example, index 11 yields "min_length integer".
            cols[i] = COLS[i] + " " + COLTYPES[i];
        }

        System.arraycopy(TABLE_EXTRA, 0, cols, COLS.length, TABLE_EXTRA.length);

        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                       TextUtils.join(", ", cols) + ")";
        REMOVE_TABLE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * Inherits the base and group column names, so POLICY_GROUP_PAYLOAD_IDENTIFIER and the payload
     * names also resolve through this class.
     */
    public static abstract class Columns extends AbstractSchema002SubPolicyBase.Columns {
        public static final String ALLOW_SIMPLE             = "allow_simple";
        public static final String FORCE_PIN                = "force_pin";
        public static final String REQUIRE_ALPHANUMERIC     = "require_alphanumeric";
        public static final String MIN_COMPLEX_CHARS        = "min_complex_chars";
        public static final String MIN_LENGTH               = "min_length";
        public static final String MAX_FAILED_ATTEMPTS      = "max_failed_attempts";
        public static final String MAX_INACTIVITY           = "max_inactivity";
        public static final String MAX_PIN_AGE_IN_DAYS      = "max_pin_age_in_days";
        public static final String PIN_HISTORY              = "pin_history";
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
        return 3;
    }
}
