/*
 * Defines the SQLite table wifi_payload and can create or drop it: version 5 of the schema. Three
 * static blocks run in source order and build the table definition. The first puts the shared
 * sub-policy table constraints ahead of a foreign key to policy_groups. The second appends the
 * Wi-Fi column names and their types, paired by index, to the shared sub-policy columns. The third
 * joins both into CREATE TABLE and DROP TABLE statements, which apply and revert run.
 */
package com.renmetro.sm.deprecated.patches;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renmetro.sm.deprecated.Patch;

public class Schema005WifiConfig extends Patch {
    /**
     * Extends the shared sub-policy column names, so one class gives callers both the inherited
     * names and the Wi-Fi names. It holds names only; their order in the table comes from COLS.
     */
    public static abstract class Columns extends AbstractSchema002SubPolicyBase.Columns {
        public static final String SSID_STR = "SSID_STR";
        public static final String HIDDEN_NETWORK = "HIDDEN_NETWORK";
        public static final String AUTO_JOIN = "AutoJoin";
        public static final String ENCRYPTION_TYPE = "EncryptionType";
        public static final String PASSWORD = "Password";
        public static final String PROXY_TYPE = "ProxyType";
        public static final String PROXY_SERVER = "ProxyServer";
        public static final String PROXY_SERVERPORT = "ProxyServerPort";
        public static final String PROXY_USERNAME = "ProxyUsername";
        public static final String PROXY_PASSWORD = "ProxyPassword";
        public static final String PROXY_PACURL = "ProxyPACURL";
        public static final String EAP_CLIENT_CONFIGURATION = "EAPClientConfiguration";
        public static final String PAYLOAD_CERTIFICATE_UUID = "PayloadCertificateUUID";
        public static final String ANDROID_WIFI_ID = "android_wifi_id";
    }

    public static final String TABLE_NAME = "wifi_payload";
    /**
     * Table-level clauses go after every column definition in CREATE TABLE, because SQLite
     * requires constraints to follow the columns.
     */
    protected static final String[] TABLE_EXTRA;
    static {
        // Base table constraints followed by this table's foreign key
        String[] extraConstraints = new String[] {
            "FOREIGN KEY(policy_group_payload_identifier) REFERENCES policy_groups(payload_identifier)"
                + " ON DELETE CASCADE ON UPDATE CASCADE"
        };
        // The inherited constraints come first and the foreign key goes last. For example, one
        // inherited constraint gives a two-element array with the foreign key at index 1.
        TABLE_EXTRA = new String[AbstractSchema002SubPolicyBase.TABLE_EXTRA.length + extraConstraints.length];
        System.arraycopy(AbstractSchema002SubPolicyBase.TABLE_EXTRA, 0, TABLE_EXTRA, 0, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length);
        System.arraycopy(extraConstraints, 0, TABLE_EXTRA, AbstractSchema002SubPolicyBase.TABLE_EXTRA.length, extraConstraints.length);
    }

    public static final String[] COLS;
    public static final String[] COLTYPES;
    static {
        // Index i here must match index i in extraColtypes: SSID_STR gets varchar(255),
        // HIDDEN_NETWORK gets boolean, and PROXY_SERVERPORT gets integer.
        String[] extraColumns = new String[] {
                Columns.SSID_STR,
                Columns.HIDDEN_NETWORK,
                Columns.AUTO_JOIN,
                Columns.ENCRYPTION_TYPE,
                Columns.PASSWORD,
                Columns.PROXY_TYPE,
                Columns.PROXY_SERVER,
                Columns.PROXY_SERVERPORT,
                Columns.PROXY_USERNAME,
                Columns.PROXY_PASSWORD,
                Columns.PROXY_PACURL,
                Columns.EAP_CLIENT_CONFIGURATION,
                Columns.PAYLOAD_CERTIFICATE_UUID,
                Columns.ANDROID_WIFI_ID,
        };
        // When adding a column, insert its type at the same position as its name. A shift gives
        // later columns the wrong types, and a shorter array throws ArrayIndexOutOfBoundsException
        // in the loop below during class initialisation.
        String[] extraColtypes = new String[] {
                "varchar(255)",
                "boolean",
                "boolean",
                "varchar(255)",
                "varchar(255)",
                "varchar(255)",
                "varchar(255)",
                "integer",
                "varchar(255)",
                "varchar(255)",
                "varchar(255)", // Just 255, though could theoretically be longer
                "text",
                "varchar(255)",
                "integer",
        };


        // The inherited columns take the first positions and the Wi-Fi columns follow in listed
        // order, so COLS[i] and COLTYPES[i] stay paired.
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

        // This block must stay below the two above, since Java runs static initialisers in text
        // order and COLS and TABLE_EXTRA have to be filled first.
        String[] colsAndTypes = new String[COLS.length + TABLE_EXTRA.length];

        for (int i = 0; i < COLS.length; i++) {
            // Builds a column definition such as "SSID_STR varchar(255)".
            colsAndTypes[i] = COLS[i] + " " + COLTYPES[i];
        }
        System.arraycopy(TABLE_EXTRA, 0, colsAndTypes, COLS.length, TABLE_EXTRA.length);


        // Produces "CREATE TABLE wifi_payload(<inherited columns>, SSID_STR varchar(255), …,
        // <inherited constraints>, FOREIGN KEY(…) …)".
        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
                "(" + TextUtils.join(", ", colsAndTypes) + ")";
        REMOVE_TABLE = "DROP TABLE " + TABLE_NAME;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // There is no IF NOT EXISTS, so this throws SQLException when the table already exists.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void revert(SQLiteDatabase db) {
        // There is no IF EXISTS, so this throws when the table is absent; otherwise it removes the
        // table and every row in it.
        db.execSQL(REMOVE_TABLE);
    }

    @Override
    public int getVersion() {
        return 5;
    }
}
