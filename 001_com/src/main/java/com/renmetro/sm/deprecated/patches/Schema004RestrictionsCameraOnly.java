/*
 * Schema patch 4 creates the device_restrictions table, a sub-policy of a policy group holding
 * only a camera permission flag, and drops it on revert. The layout is the seven sub-policy
 * columns plus allow_camera, followed by the unique group-and-UUID pair and a cascading foreign
 * key to policy_groups. This class extends the sub-policy base, so its COLS, COLTYPES and
 * TABLE_EXTRA hide the inherited fields of the same names. The parent's arrays are therefore
 * always reached by qualified name.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public class Schema004RestrictionsCameraOnly extends AbstractSchema002SubPolicyBase {
    public static final String TABLE_NAME = "device_restrictions";

    public static final String[] COLS;

    public static final String[] COLTYPES;

    static {
        String[] parentCols = new String[] {
                Columns.ALLOW_CAMERA
        };

        // Eight entries, with allow_camera at index 7, paired with "boolean" at the same index in
        // COLTYPES.
        COLS = new String[AbstractSchema002SubPolicyBase.COLS.length + parentCols.length];

        System.arraycopy(AbstractSchema002SubPolicyBase.COLS, 0, COLS, 0, AbstractSchema002SubPolicyBase.COLS.length);
        System.arraycopy(parentCols, 0, COLS, AbstractSchema002SubPolicyBase.COLS.length, parentCols.length);

        String[] parentColTypes = new String[] {
                "boolean"
        };

        COLTYPES = new String[AbstractSchema002SubPolicyBase.COLTYPES.length + parentColTypes.length];

        System.arraycopy(AbstractSchema002SubPolicyBase.COLTYPES, 0, COLTYPES, 0, AbstractSchema002SubPolicyBase.COLTYPES.length);
        System.arraycopy(parentColTypes, 0, COLTYPES, AbstractSchema002SubPolicyBase.COLTYPES.length, parentColTypes.length);
    }

    protected static final String[] TABLE_EXTRA;

    static {
        // Deleting a policy group removes its restriction rows, and a changed group identifier is
        // carried into them, while SQLite foreign key enforcement is on.
        String[] extraConstraints = new String[] {
                "FOREIGN KEY(policy_group_payload_identifier) REFERENCES policy_groups(payload_identifier) ON DELETE CASCADE ON UPDATE CASCADE"
        };

        // The sub-policy constraints come first, followed by the foreign key
        TABLE_EXTRA = new String[AbstractSchema002SubPolicyBase.TABLE_EXTRA.length + extraConstraints.length];

        // The parent array is named by class because the unqualified TABLE_EXTRA here refers to
        // this class's own field, which is still being built.
        System.arraycopy(AbstractSchema002SubPolicyBase.TABLE_EXTRA, 0, TABLE_EXTRA, 0, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length);
        System.arraycopy(extraConstraints, 0, TABLE_EXTRA, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length, extraConstraints.length);
    }

    private static final String CREATE_TABLE;
    private static final String REMOVE_TABLE;

    static {
        String[] cols = new String[COLS.length + TABLE_EXTRA.length];
        for (int i = 0; i < COLS.length; i++) {
            // Index 7 gives "allow_camera boolean"; the two constraints then fill indexes 8 and 9.
            cols[i] = COLS[i] + " " + COLTYPES[i];
        }

        System.arraycopy(TABLE_EXTRA, 0, cols, COLS.length, TABLE_EXTRA.length);

        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                       TextUtils.join(", ", cols) + ")";
        REMOVE_TABLE = "DROP TABLE " + TABLE_NAME;
    }

    public static abstract class Columns extends AbstractSchema002SubPolicyBase.Columns {
        public static final String ALLOW_CAMERA = "allow_camera";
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
        return 4;
    }
}
