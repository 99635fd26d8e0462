/*
 * Extends the base policy columns with the owning policy group identifier for sub-policy tables.
 * It also defines a uniqueness rule so that a group holds a given payload UUID at most once.
 */
package com.renmetro.sm.deprecated.patches;

public abstract class AbstractSchema002SubPolicyBase extends AbstractSchema001PolicyBase {
    public static final String[] COLS;

    public static final String[] COLTYPES;

    static {
        String[] parentCols = new String[] {
                Columns.POLICY_GROUP_PAYLOAD_IDENTIFIER
        };

        // This makes seven entries: the six base names followed by
        // policy_group_payload_identifier. The parent array is named explicitly because COLS here
        // hides it.
        COLS = new String[AbstractSchema001PolicyBase.COLS.length + 1];

        System.arraycopy(AbstractSchema001PolicyBase.COLS, 0, COLS, 0, AbstractSchema001PolicyBase.COLS.length);
        System.arraycopy(parentCols, 0, COLS, AbstractSchema001PolicyBase.COLS.length, 1);

        String[] parentColTypes = new String[] {
                "string NOT NULL"
        };

        // Built the same way as COLS, so index 6 pairs the group column with its NOT NULL type.
        COLTYPES = new String[AbstractSchema001PolicyBase.COLTYPES.length + 1];

        System.arraycopy(AbstractSchema001PolicyBase.COLTYPES, 0, COLTYPES, 0, AbstractSchema001PolicyBase.COLTYPES.length);
        System.arraycopy(parentColTypes, 0, COLTYPES, AbstractSchema001PolicyBase.COLTYPES.length, 1);
    }

    /**
     * A table-level clause that table builders append after the column definitions.
     */
    protected static final String[] TABLE_EXTRA = new String[] {
            "UNIQUE (policy_group_payload_identifier, payload_uuid)"
    };

    public static abstract class Columns extends AbstractSchema001PolicyBase.Columns {
        public static final String POLICY_GROUP_PAYLOAD_IDENTIFIER   = "policy_group_payload_identifier";
    }
}
