/*
 * Holds the base column list shared by policy tables: six payload column names and, at the same
 * indexes, their SQL types, with the identifier and the UUID marked NOT NULL. Subclasses copy both
 * arrays and append their own entries, so the two arrays must keep the same length and order.
 */
package com.renmetro.sm.deprecated.patches;

import com.renmetro.sm.deprecated.Patch;

public abstract class AbstractSchema001PolicyBase extends Patch {
    public static final String[] COLS = new String[] {
            Columns.PAYLOAD_IDENTIFIER,
            Columns.PAYLOAD_DESCRIPTION,
            Columns.PAYLOAD_DISPLAY_NAME,
            Columns.PAYLOAD_ORGANIZATION,
            Columns.PAYLOAD_TYPE,
            Columns.PAYLOAD_UUID
    };

    /**
     * COLTYPES[i] is the declaration for COLS[i]; table builders pair them by index.
     */
    public static final String[] COLTYPES = new String[] {
            "VARCHAR(255)" + " NOT NULL",
            "VARCHAR(255)",
            "VARCHAR(255)",
            "VARCHAR(255)",
            "VARCHAR(255)",
            "VARCHAR(255)" + " NOT NULL"
    };

    public static abstract class Columns {
        public static final String PAYLOAD_IDENTIFIER               = "payload_identifier";
        public static final String PAYLOAD_DESCRIPTION              = "payload_description";
        public static final String PAYLOAD_DISPLAY_NAME             = "payload_display_name";
        public static final String PAYLOAD_ORGANIZATION             = "payload_organization";
        public static final String PAYLOAD_TYPE                     = "payload_type";
        public static final String PAYLOAD_UUID                     = "payload_uuid";
    }
}
