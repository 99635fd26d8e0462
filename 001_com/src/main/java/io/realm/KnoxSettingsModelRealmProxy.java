/*
 * Maps the fields of KnoxSettingsModel onto one row of a Realm table and moves data between that
 * row, plain model objects and JSON. KnoxSettingsModelColumnInfo looks up each field's column
 * index once. Every accessor then checks that the Realm is valid and reads or writes the row
 * through proxyState using those indexes. Static helpers build rows from a JSONObject or a
 * JsonReader, copy or update unmanaged objects keyed by PayloadUUID, insert straight into the
 * native table, and make detached copies. A proxy gets its state from the current thread's
 * BaseRealm.objectContext, which realm$injectObjectContext reads; the creation sites here fill
 * that context just before new and clear it in a finally block.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renmetro.sm.models.realm.KnoxSettingsModel;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subclass of the model whose getters and setters read and write a table row instead of Java
 * fields. Values live only in that row, so an instance is usable only while its Realm passes
 * checkIfValid.
 */
@SuppressWarnings("all")
public class KnoxSettingsModelRealmProxy extends KnoxSettingsModel
    implements RealmObjectProxy, KnoxSettingsModelRealmProxyInterface {

    /**
     * Holds the column index of each persisted field, looked up by name once so that accessors do
     * no name lookups per call. The eleven index fields must stay in step with FIELD_NAMES and
     * with the schema built in createExpectedObjectSchemaInfo.
     */
    static final class KnoxSettingsModelColumnInfo extends ColumnInfo {
        /**
         * Each index below is filled either from the schema by addColumnDetails or from another
         * instance by copy; nothing else here assigns them.
         */
        long PayloadUUIDIndex;
        long PayloadDisplayNameIndex;
        long PayloadOrganizationIndex;
        long PayloadDescriptionIndex;
        long PayloadIdentifierIndex;
        long PayloadTypeIndex;
        long PayloadKeyIndex;
        long PayloadVersionIndex;
        long package_name_whitelistIndex;
        long package_name_blacklistIndex;
        long app_permission_blacklistIndex;

        /**
         * Builds the indexes from a live schema. super(11) sizes the base for eleven columns, and
         * each addColumnDetails call resolves one field name in the object schema and returns that
         * column's index.
         */
        KnoxSettingsModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            // The object schema is found by class name, which must match the name in
            // createExpectedObjectSchemaInfo and getSimpleClassName.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KnoxSettingsModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadTypeIndex = addColumnDetails("PayloadType", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.package_name_whitelistIndex = addColumnDetails("package_name_whitelist", objectSchemaInfo);
            this.package_name_blacklistIndex = addColumnDetails("package_name_blacklist", objectSchemaInfo);
            this.app_permission_blacklistIndex = addColumnDetails("app_permission_blacklist", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base constructor receives the source and the
         * mutable flag, and copy(src, this) then moves the eleven subclass indexes across.
         */
        KnoxSettingsModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // This call is what fills the subclass's own index fields; without it the new instance
            // would keep every index at zero.
            copy(src, this);
        }

        /**
         * Returns a new instance that carries the same indexes, with the mutability the caller
         * asks for.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new KnoxSettingsModelColumnInfo(this, mutable);
        }

        /**
         * Copies every index field one by one. Both arguments must be KnoxSettingsModelColumnInfo
         * or the casts throw ClassCastException. A new persisted field needs its own line here
         * too, otherwise copies keep a zero index for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final KnoxSettingsModelColumnInfo src = (KnoxSettingsModelColumnInfo) rawSrc;
            final KnoxSettingsModelColumnInfo dst = (KnoxSettingsModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadTypeIndex = src.PayloadTypeIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.package_name_whitelistIndex = src.package_name_whitelistIndex;
            dst.package_name_blacklistIndex = src.package_name_blacklistIndex;
            dst.app_permission_blacklistIndex = src.app_permission_blacklistIndex;
        }
    }

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo, so every caller
     * gets the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Field names in the same order as the schema builder calls. The list is wrapped as
     * unmodifiable so callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The initial capacity of 11 matches the eleven names added below.
        List<String> fieldNames = new ArrayList<String>(11);
        fieldNames.add("PayloadUUID");
        fieldNames.add("PayloadDisplayName");
        fieldNames.add("PayloadOrganization");
        fieldNames.add("PayloadDescription");
        fieldNames.add("PayloadIdentifier");
        fieldNames.add("PayloadType");
        fieldNames.add("PayloadKey");
        fieldNames.add("PayloadVersion");
        fieldNames.add("package_name_whitelist");
        fieldNames.add("package_name_blacklist");
        fieldNames.add("app_permission_blacklist");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indexes for the Realm this proxy belongs to. It is set together with proxyState in
     * realm$injectObjectContext and is null until then.
     */
    private KnoxSettingsModelColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the flag for accepting default values and the excluded fields of
     * this instance; every accessor goes through it.
     */
    private ProxyState<KnoxSettingsModel> proxyState;

    /**
     * Ends the construction phase; until this call, setters take the construction path that writes
     * default values. proxyState is assigned only in realm$injectObjectContext, so that method
     * must already have run here, or this line throws NullPointerException.
     */
    KnoxSettingsModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row and column info held in the current thread's object
     * context. The early return keeps an existing binding, so a second call never moves a proxy to
     * another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread. It must have been filled with objectContext.set by the code
        // creating the proxy, as createOrUpdateUsingJsonObject and copyOrUpdate do before new.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context holds column info for this class; any other ColumnInfo
        // subtype throws ClassCastException here.
        this.columnInfo = (KnoxSettingsModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<KnoxSettingsModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        // The row comes from the context, so every later getter and setter on this proxy addresses
        // that one row.
        proxyState.setRow$realm(context.getRow());
        // Carries over whether setters may write during construction. The lookups in this file
        // pass false, so the model's field defaults cannot overwrite a row that already holds
        // data.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary-key column. checkIfValid runs first, so a closed or otherwise invalid
     * Realm fails there instead of a stale row being read.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    /**
     * The primary key is fixed once the row exists. Writes during construction are ignored because
     * the key was supplied when the row was created, and any later call throws RealmException
     * after the validity check. Example: realmSet$PayloadUUID("b") on a managed object holding "a"
     * throws, and the row keeps "a".
     */
    public void realmSet$PayloadUUID(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            return;
        }

        // The validity check comes first, so on an invalid Realm the caller sees that failure
        // rather than the primary-key message.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'PayloadUUID' cannot be changed after object was created.");
    }

    /**
     * Same pattern as every String getter here: a validity check, then getString on this field's
     * column index. A null column comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDisplayNameIndex);
    }

    /**
     * There are two paths. During construction the write goes straight to the table, and only when
     * default values are accepted; otherwise it goes through the row after a validity check. In
     * both paths a null value becomes setNull rather than a String write.
     */
    public void realmSet$PayloadDisplayName(String value) {
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted, values assigned in the model's constructor are
            // dropped so they cannot overwrite the row being opened.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this as a default-value write, the form used while the
                // object is still under construction.
                row.getTable().setNull(columnInfo.PayloadDisplayNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PayloadDisplayNameIndex, row.getIndex(), value, true);
            return;
        }

        // Outside construction the Realm must be valid before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadDisplayNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadDisplayNameIndex, value);
    }

    /**
     * Reads PayloadOrganization from its column after the validity check; a null column gives
     * null.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadOrganization() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadOrganizationIndex);
    }

    /**
     * Same two-path rule as realmSet$PayloadDisplayName, applied to the PayloadOrganization
     * column.
     */
    public void realmSet$PayloadOrganization(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value during construction is stored as an explicit null default rather
                // than skipped.
                row.getTable().setNull(columnInfo.PayloadOrganizationIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PayloadOrganizationIndex, row.getIndex(), value, true);
            return;
        }

        // After construction every write needs a valid Realm; a failed check means the row is left
        // unchanged.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadOrganizationIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadOrganizationIndex, value);
    }

    /**
     * Reads PayloadDescription from its column; the cast only restates the String type that
     * getString returns.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDescriptionIndex);
    }

    /**
     * During construction the write happens only if default values are accepted; after
     * construction it goes through the row. Null becomes setNull in both cases.
     */
    public void realmSet$PayloadDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadDescriptionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PayloadDescriptionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadDescriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadDescriptionIndex, value);
    }

    /**
     * Reads PayloadIdentifier through the bound row. This is a plain column separate from the
     * PayloadUUID primary key.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadIdentifierIndex);
    }

    /**
     * Writes PayloadIdentifier. Unlike the key setter it can change at any time, including to
     * null.
     */
    public void realmSet$PayloadIdentifier(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadIdentifierIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PayloadIdentifierIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadIdentifierIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadIdentifierIndex, value);
    }

    /**
     * Reads PayloadType after the validity check, using the index resolved in
     * KnoxSettingsModelColumnInfo.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadTypeIndex);
    }

    /**
     * Writes PayloadType using the same construction and normal paths as the other nullable String
     * setters.
     */
    public void realmSet$PayloadType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadTypeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PayloadTypeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadTypeIndex, value);
    }

    /**
     * Reads PayloadKey, which is an ordinary nullable column and not the table's primary key.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadKeyIndex);
    }

    /**
     * Writes PayloadKey. Changing it has no effect on row lookup, which uses PayloadUUID only.
     */
    public void realmSet$PayloadKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadKeyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PayloadKeyIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadKeyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadKeyIndex, value);
    }

    /**
     * PayloadVersion is a required long column, so this getter has no null case and getLong always
     * returns a number.
     */
    @SuppressWarnings("cast")
    public long realmGet$PayloadVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    /**
     * There is no null branch here, because a primitive long cannot be null. Otherwise the
     * construction path and the normal path match the String setters.
     */
    public void realmSet$PayloadVersion(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true marks the construction-time write as a default value, as in the
            // String setters.
            row.getTable().setLong(columnInfo.PayloadVersionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.PayloadVersionIndex, value);
    }

    /**
     * Reads package_name_whitelist as a single string column; whatever format the value uses is
     * not interpreted here.
     */
    @SuppressWarnings("cast")
    public String realmGet$package_name_whitelist() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.package_name_whitelistIndex);
    }

    /**
     * Writes package_name_whitelist using the same rules as the other String setters, with null
     * stored as null.
     */
    public void realmSet$package_name_whitelist(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.package_name_whitelistIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.package_name_whitelistIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.package_name_whitelistIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.package_name_whitelistIndex, value);
    }

    /**
     * Reads package_name_blacklist after the validity check; a null column gives null.
     */
    @SuppressWarnings("cast")
    public String realmGet$package_name_blacklist() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.package_name_blacklistIndex);
    }

    /**
     * Writes package_name_blacklist. During construction the value is kept only when default
     * values are accepted.
     */
    public void realmSet$package_name_blacklist(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.package_name_blacklistIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.package_name_blacklistIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.package_name_blacklistIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.package_name_blacklistIndex, value);
    }

    /**
     * Reads app_permission_blacklist, the last of the eleven columns in schema order.
     */
    @SuppressWarnings("cast")
    public String realmGet$app_permission_blacklist() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.app_permission_blacklistIndex);
    }

    /**
     * Writes app_permission_blacklist through the table while under construction and through the
     * row afterwards.
     */
    public void realmSet$app_permission_blacklist(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.app_permission_blacklistIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.app_permission_blacklistIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.app_permission_blacklistIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.app_permission_blacklistIndex, value);
    }

    /**
     * Describes the table this class expects. The builder takes the class name, 11 persisted
     * properties and 0 computed ones. Each addPersistedProperty takes the name and type, then
     * flags for primary key, indexed and required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KnoxSettingsModel", 11, 0);
        // PayloadUUID is the only column flagged as primary key and indexed; the lookups in
        // copyOrUpdate and insert search this column.
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        // Apart from the key, PayloadVersion is the only column flagged as required, which matches
        // its primitive long type.
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("package_name_whitelist", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("package_name_blacklist", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("app_permission_blacklist", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared description built at class load; no new builder runs per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indexes against an actual schema. The result is the type that
     * realm$injectObjectContext casts the context's column info to.
     */
    public static KnoxSettingsModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KnoxSettingsModelColumnInfo(schemaInfo);
    }

    /**
     * The name of the model's table, which must match the name passed to getObjectSchemaInfo and
     * the schema builder.
     */
    public static String getSimpleClassName() {
        return "KnoxSettingsModel";
    }

    /**
     * Returns the unmodifiable shared list, so callers cannot add or remove names.
     */
    public static java.util.List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Applies a JSONObject to a Realm row. When update is true, the row whose PayloadUUID equals
     * the JSON value is reused; otherwise, or when no row matches, a new row is created with that
     * key, and a missing PayloadUUID key throws IllegalArgumentException. Only keys present in the
     * JSON are written. Example: {"PayloadUUID":"a","PayloadVersion":3} with update true and row
     * "a" present changes only PayloadVersion to 3.
     */
    @SuppressWarnings("cast")
    public static KnoxSettingsModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Nothing is excluded when a new row is created from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        KnoxSettingsModel obj = null;
        if (update) {
            Table table = realm.getTable(KnoxSettingsModel.class);
            // The column info comes from the Realm's schema, so the key index matches this Realm's
            // table layout.
            KnoxSettingsModelColumnInfo columnInfo = (KnoxSettingsModelColumnInfo) realm.getSchema().getColumnInfo(KnoxSettingsModel.class);
            long pkColumnIndex = columnInfo.PayloadUUIDIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing key. In either
            // case no lookup is made and rowIndex stays NO_MATCH.
            if (!json.isNull("PayloadUUID")) {
                // findFirstString returns the index of the first row whose key column equals the
                // value, or Table.NO_MATCH.
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("PayloadUUID"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy reads its Realm and row from this per-thread context when it is
                // constructed. Passing false for default values keeps model defaults from
                // overwriting the stored row. Calling clear in finally keeps the context from
                // reaching the next proxy built on this thread, even if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KnoxSettingsModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.KnoxSettingsModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. createObjectInternal makes a new row
        // keyed by the JSON value and passes true so that construction-time defaults are accepted.
        if (obj == null) {
            if (json.has("PayloadUUID")) {
                // An explicit JSON null creates the row with a null key; an absent key falls
                // through to the exception below.
                if (json.isNull("PayloadUUID")) {
                    obj = (io.realm.KnoxSettingsModelRealmProxy) realm.createObjectInternal(KnoxSettingsModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.KnoxSettingsModelRealmProxy) realm.createObjectInternal(KnoxSettingsModel.class, json.getString("PayloadUUID"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
            }
        }

        // Every field follows one rule: a missing key leaves the value as it is, null stores null,
        // and anything else stores the string from getString.
        if (json.has("PayloadDisplayName")) {
            if (json.isNull("PayloadDisplayName")) {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadDisplayName(null);
            } else {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadDisplayName((String) json.getString("PayloadDisplayName"));
            }
        }
        // PayloadOrganization follows the same present, null or value rule as the field above.
        if (json.has("PayloadOrganization")) {
            if (json.isNull("PayloadOrganization")) {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadOrganization(null);
            } else {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadOrganization((String) json.getString("PayloadOrganization"));
            }
        }
        // A missing PayloadDescription key leaves a reused row's existing value in place.
        if (json.has("PayloadDescription")) {
            if (json.isNull("PayloadDescription")) {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadDescription(null);
            } else {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadDescription((String) json.getString("PayloadDescription"));
            }
        }
        // PayloadIdentifier is written only when its key appears in the JSON.
        if (json.has("PayloadIdentifier")) {
            if (json.isNull("PayloadIdentifier")) {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadIdentifier(null);
            } else {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadIdentifier((String) json.getString("PayloadIdentifier"));
            }
        }
        // PayloadType: a null JSON value clears the column, and an absent key leaves it unchanged.
        if (json.has("PayloadType")) {
            if (json.isNull("PayloadType")) {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadType(null);
            } else {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadType((String) json.getString("PayloadType"));
            }
        }
        // PayloadKey is handled like the other optional strings and has no bearing on which row
        // was chosen.
        if (json.has("PayloadKey")) {
            if (json.isNull("PayloadKey")) {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadKey(null);
            } else {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadKey((String) json.getString("PayloadKey"));
            }
        }
        // PayloadVersion has no null form, so a JSON null throws IllegalArgumentException after
        // the fields above have already been written to obj. A missing key leaves the current or
        // default number.
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadVersion((long) json.getLong("PayloadVersion"));
            }
        }
        // The three list-like string fields below are copied as whole strings with the same
        // presence rules.
        if (json.has("package_name_whitelist")) {
            if (json.isNull("package_name_whitelist")) {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$package_name_whitelist(null);
            } else {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$package_name_whitelist((String) json.getString("package_name_whitelist"));
            }
        }
        if (json.has("package_name_blacklist")) {
            if (json.isNull("package_name_blacklist")) {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$package_name_blacklist(null);
            } else {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$package_name_blacklist((String) json.getString("package_name_blacklist"));
            }
        }
        // app_permission_blacklist is the last optional field applied from the JSON.
        if (json.has("app_permission_blacklist")) {
            if (json.isNull("app_permission_blacklist")) {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$app_permission_blacklist(null);
            } else {
                ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$app_permission_blacklist((String) json.getString("app_permission_blacklist"));
            }
        }
        // Returns the managed proxy: either the matched row or the newly created one.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged KnoxSettingsModel, then copies it into the Realm
     * in one step at the end. Nothing reaches the Realm until the whole object has been read and
     * the key is known to be present, so a parse error or a missing key leaves no partial row.
     */
    @SuppressWarnings("cast")
    public static KnoxSettingsModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        KnoxSettingsModel obj = new KnoxSettingsModel();
        boolean jsonHasPrimaryKey = false;
        // The reader must be positioned at the start of an object; beginObject and endObject
        // consume its braces.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("PayloadUUID")) {
                // A null token must still be consumed with skipValue, otherwise the next nextName
                // call would find this value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadUUID(null);
                } else {
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadUUID((String) reader.nextString());
                }
                // Set for null and non-null values alike; the later check only tests whether the
                // name appeared.
                jsonHasPrimaryKey = true;
            } else if (name.equals("PayloadDisplayName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadDisplayName(null);
                } else {
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadDisplayName((String) reader.nextString());
                }
            } else if (name.equals("PayloadOrganization")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadOrganization(null);
                } else {
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadOrganization((String) reader.nextString());
                }
            } else if (name.equals("PayloadDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadDescription(null);
                } else {
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadDescription((String) reader.nextString());
                }
            } else if (name.equals("PayloadIdentifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadIdentifier(null);
                } else {
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadIdentifier((String) reader.nextString());
                }
            } else if (name.equals("PayloadType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadType(null);
                } else {
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadType((String) reader.nextString());
                }
            } else if (name.equals("PayloadKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadKey(null);
                } else {
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadKey((String) reader.nextString());
                }
            } else if (name.equals("PayloadVersion")) {
                // The null token is consumed before throwing, but the exception still ends the
                // parse with no row written.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                } else {
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$PayloadVersion((long) reader.nextLong());
                }
            } else if (name.equals("package_name_whitelist")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$package_name_whitelist(null);
                } else {
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$package_name_whitelist((String) reader.nextString());
                }
            } else if (name.equals("package_name_blacklist")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$package_name_blacklist(null);
                } else {
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$package_name_blacklist((String) reader.nextString());
                }
            } else if (name.equals("app_permission_blacklist")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$app_permission_blacklist(null);
                } else {
                    ((KnoxSettingsModelRealmProxyInterface) obj).realmSet$app_permission_blacklist((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their values, so extra JSON fields are
                // ignored, nested ones included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is read, so the error is raised only when no
        // PayloadUUID name appeared at all.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
        }
        // copyToRealm turns the unmanaged object filled above into a managed one.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed object for the given one. A proxy already in this Realm's file is returned
     * as is, and a proxy from a Realm on another thread is rejected. When update is true and a row
     * matches PayloadUUID, that row is reused and overwritten through update; otherwise copy makes
     * a new row. cache maps each source to its managed result, so a source seen twice gives the
     * same object.
     */
    public static KnoxSettingsModel copyOrUpdate(Realm realm, KnoxSettingsModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A proxy with no Realm falls through and is copied like an unmanaged object.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so a proxy from another thread is
                // rejected even when it points to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the same file, so no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Checked before any lookup, so a source met again during one operation returns the result
        // built the first time.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KnoxSettingsModel) cachedRealmObject;
        }
        KnoxSettingsModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(KnoxSettingsModel.class);
            long pkColumnIndex = ((KnoxSettingsModelColumnInfo) realm.getSchema().getColumnInfo(KnoxSettingsModel.class)).PayloadUUIDIndex;
            // The source's key is searched even when it is null; a result of NO_MATCH switches the
            // flow to copy.
            long rowIndex = table.findFirstString(pkColumnIndex, ((KnoxSettingsModelRealmProxyInterface) object).realmGet$PayloadUUID());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy reads its Realm and row from this context while being constructed;
                    // clear in finally runs whether or not construction succeeds.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KnoxSettingsModel.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.KnoxSettingsModelRealmProxy();
                    // The entry is cached before update runs, so the mapping already exists while
                    // the fields are being copied.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Example: update true with key "a" already stored goes to update. Update false always
        // goes to copy, even if "a" exists.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's PayloadUUID, then copies every other field through
     * the managed setters. Passing false for default values means the model's defaults are not
     * written during construction; the values come from newObject instead.
     */
    public static KnoxSettingsModel copy(Realm realm, KnoxSettingsModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KnoxSettingsModel) cachedRealmObject;
        }
        // The key is set at row creation because realmSet$PayloadUUID throws on a managed object,
        // which is why the field list below has no key.
        KnoxSettingsModel realmObject = realm.createObjectInternal(KnoxSettingsModel.class, ((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadUUID(), false, Collections.<String>emptyList());
        // Cached before the fields are set, so a lookup of newObject during the copy finds this
        // object.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$PayloadDisplayName(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadDisplayName());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$PayloadOrganization(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadOrganization());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$PayloadDescription(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadDescription());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$PayloadIdentifier(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadIdentifier());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$PayloadType(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadType());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$PayloadKey(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadKey());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$PayloadVersion(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadVersion());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$package_name_whitelist(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$package_name_whitelist());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$package_name_blacklist(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$package_name_blacklist());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$app_permission_blacklist(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$app_permission_blacklist());
        // The returned object is managed and bound to the new row.
        return realmObject;
    }

    /**
     * Writes one object straight to the native table without proxies and returns its row index. An
     * object already managed by a Realm with this path is not copied, and its own row index is
     * returned. A new row is made for the key; an existing row with the same key throws through
     * throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, KnoxSettingsModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        // The native pointer is taken once and used for every setter below.
        Table table = realm.getTable(KnoxSettingsModel.class);
        long tableNativePtr = table.getNativePtr();
        KnoxSettingsModelColumnInfo columnInfo = (KnoxSettingsModelColumnInfo) realm.getSchema().getColumnInfo(KnoxSettingsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        String primaryKeyValue = ((KnoxSettingsModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        // A null key skips the search and goes straight to creating a row with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey both adds the row and stores the key, so no separate key
            // write follows.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // cache records which row each source object went into, for the caller.
        cache.put(object, rowIndex);
        // A null string is not written and leaves the new row's column as it was created;
        // insertOrUpdate differs here by writing null.
        String realmGet$PayloadDisplayName = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadOrganization = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadDescription = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadIdentifier = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        String realmGet$PayloadType = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        }
        String realmGet$PayloadKey = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        // The long is always written because it cannot be null. The final false marks these native
        // writes as ordinary rather than default values.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
        String realmGet$package_name_whitelist = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$package_name_whitelist();
        if (realmGet$package_name_whitelist != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.package_name_whitelistIndex, rowIndex, realmGet$package_name_whitelist, false);
        }
        String realmGet$package_name_blacklist = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$package_name_blacklist();
        if (realmGet$package_name_blacklist != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.package_name_blacklistIndex, rowIndex, realmGet$package_name_blacklist, false);
        }
        String realmGet$app_permission_blacklist = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$app_permission_blacklist();
        if (realmGet$app_permission_blacklist != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.app_permission_blacklistIndex, rowIndex, realmGet$app_permission_blacklist, false);
        }
        // Returns the index of the newly created row.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column info are fetched once for the
     * whole iterator. Objects already in cache are skipped, managed objects in this Realm file are
     * recorded with their existing row index, and the rest get new rows, with duplicate keys
     * throwing as in the single insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KnoxSettingsModel.class);
        long tableNativePtr = table.getNativePtr();
        KnoxSettingsModelColumnInfo columnInfo = (KnoxSettingsModelColumnInfo) realm.getSchema().getColumnInfo(KnoxSettingsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        KnoxSettingsModel object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields a different model type.
            object = (KnoxSettingsModel) objects.next();
            // The cache check also skips duplicates within the same iterator, so an object listed
            // twice is inserted once rather than hitting the duplicate-key error.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // continue skips the field writes because that row already holds this
                        // object's data.
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                String primaryKeyValue = ((KnoxSettingsModelRealmProxyInterface) object).realmGet$PayloadUUID();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A key already in the table throws, so the rest of the iterator is not
                    // processed.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // The row index is recorded before the fields are written, matching the
                // single-object insert.
                cache.put(object, rowIndex);
                String realmGet$PayloadDisplayName = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                }
                String realmGet$PayloadOrganization = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                }
                String realmGet$PayloadDescription = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                }
                String realmGet$PayloadIdentifier = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                }
                String realmGet$PayloadType = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                }
                String realmGet$PayloadKey = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                }
                // PayloadVersion is written unconditionally; the nullable strings around it are
                // written only when present.
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
                String realmGet$package_name_whitelist = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$package_name_whitelist();
                if (realmGet$package_name_whitelist != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.package_name_whitelistIndex, rowIndex, realmGet$package_name_whitelist, false);
                }
                String realmGet$package_name_blacklist = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$package_name_blacklist();
                if (realmGet$package_name_blacklist != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.package_name_blacklistIndex, rowIndex, realmGet$package_name_blacklist, false);
                }
                String realmGet$app_permission_blacklist = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$app_permission_blacklist();
                if (realmGet$app_permission_blacklist != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.app_permission_blacklistIndex, rowIndex, realmGet$app_permission_blacklist, false);
                }
            }
        }
    }

    /**
     * Works like insert, but a matching PayloadUUID reuses that row instead of throwing, and every
     * column is written, nulls included. Example: a stored row with PayloadType "x" and an object
     * with PayloadType null ends with PayloadType null, because the else branch calls
     * nativeSetNull.
     */
    public static long insertOrUpdate(Realm realm, KnoxSettingsModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(KnoxSettingsModel.class);
        long tableNativePtr = table.getNativePtr();
        KnoxSettingsModelColumnInfo columnInfo = (KnoxSettingsModelColumnInfo) realm.getSchema().getColumnInfo(KnoxSettingsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        // The key is read from the source object, whether it is managed elsewhere or unmanaged.
        String primaryKeyValue = ((KnoxSettingsModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A new row is created only when no row has this key.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$PayloadDisplayName = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            // An explicit null is needed because a reused row may hold an older value that would
            // otherwise remain.
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadIdentifier = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        String realmGet$PayloadType = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        // The long column is overwritten on every call whether the row is new or reused.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
        String realmGet$package_name_whitelist = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$package_name_whitelist();
        if (realmGet$package_name_whitelist != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.package_name_whitelistIndex, rowIndex, realmGet$package_name_whitelist, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.package_name_whitelistIndex, rowIndex, false);
        }
        String realmGet$package_name_blacklist = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$package_name_blacklist();
        if (realmGet$package_name_blacklist != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.package_name_blacklistIndex, rowIndex, realmGet$package_name_blacklist, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.package_name_blacklistIndex, rowIndex, false);
        }
        String realmGet$app_permission_blacklist = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$app_permission_blacklist();
        if (realmGet$app_permission_blacklist != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.app_permission_blacklistIndex, rowIndex, realmGet$app_permission_blacklist, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.app_permission_blacklistIndex, rowIndex, false);
        }
        // Returns either the reused row's index or the new one.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache and same-file rules as the batch insert.
     * Rows with a matching key are overwritten instead of rejected.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KnoxSettingsModel.class);
        long tableNativePtr = table.getNativePtr();
        KnoxSettingsModelColumnInfo columnInfo = (KnoxSettingsModelColumnInfo) realm.getSchema().getColumnInfo(KnoxSettingsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        KnoxSettingsModel object = null;
        while (objects.hasNext()) {
            object = (KnoxSettingsModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                // A null key skips the search, so every null-key object in the batch tries to
                // create its own row.
                String primaryKeyValue = ((KnoxSettingsModelRealmProxyInterface) object).realmGet$PayloadUUID();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A row is created only on a miss; a hit falls through and is overwritten
                    // below.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // The cache entry also makes later repeats of this object in the iterator get
                // skipped.
                cache.put(object, rowIndex);
                String realmGet$PayloadDisplayName = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                } else {
                    // Nulls are written explicitly so that a reused row drops values the source no
                    // longer has.
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
                }
                String realmGet$PayloadOrganization = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
                }
                String realmGet$PayloadDescription = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
                }
                String realmGet$PayloadIdentifier = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
                }
                String realmGet$PayloadType = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
                }
                String realmGet$PayloadKey = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
                }
                // PayloadVersion needs no null branch and always overwrites the stored number.
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((KnoxSettingsModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
                String realmGet$package_name_whitelist = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$package_name_whitelist();
                if (realmGet$package_name_whitelist != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.package_name_whitelistIndex, rowIndex, realmGet$package_name_whitelist, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.package_name_whitelistIndex, rowIndex, false);
                }
                String realmGet$package_name_blacklist = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$package_name_blacklist();
                if (realmGet$package_name_blacklist != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.package_name_blacklistIndex, rowIndex, realmGet$package_name_blacklist, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.package_name_blacklistIndex, rowIndex, false);
                }
                String realmGet$app_permission_blacklist = ((KnoxSettingsModelRealmProxyInterface)object).realmGet$app_permission_blacklist();
                if (realmGet$app_permission_blacklist != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.app_permission_blacklistIndex, rowIndex, realmGet$app_permission_blacklist, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.app_permission_blacklistIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a plain unmanaged KnoxSettingsModel. A currentDepth above
     * maxDepth, or a null input, returns null. cache maps each source to its copy and the smallest
     * depth at which it was copied. A later visit at the same or a greater depth returns the
     * cached copy; a visit at a smaller depth refills it and lowers minDepth.
     */
    public static KnoxSettingsModel createDetachedCopy(KnoxSettingsModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, depth 0 is copied and depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KnoxSettingsModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KnoxSettingsModel();
            // The new copy is cached together with the depth at which it was first made.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: a source copied at depth 1 and met again at depth 2 returns the same
                // copy without reading the row again.
                return (KnoxSettingsModel)cachedObject.object;
            }
            unmanagedObject = (KnoxSettingsModel)cachedObject.object;
            // Example: a source first copied at depth 2 and now met at depth 1 is refilled into
            // the same instance, and minDepth becomes 1.
            cachedObject.minDepth = currentDepth;
        }
        ((KnoxSettingsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadUUID(((KnoxSettingsModelRealmProxyInterface) realmObject).realmGet$PayloadUUID());
        ((KnoxSettingsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadDisplayName(((KnoxSettingsModelRealmProxyInterface) realmObject).realmGet$PayloadDisplayName());
        ((KnoxSettingsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadOrganization(((KnoxSettingsModelRealmProxyInterface) realmObject).realmGet$PayloadOrganization());
        ((KnoxSettingsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadDescription(((KnoxSettingsModelRealmProxyInterface) realmObject).realmGet$PayloadDescription());
        ((KnoxSettingsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadIdentifier(((KnoxSettingsModelRealmProxyInterface) realmObject).realmGet$PayloadIdentifier());
        ((KnoxSettingsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadType(((KnoxSettingsModelRealmProxyInterface) realmObject).realmGet$PayloadType());
        ((KnoxSettingsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadKey(((KnoxSettingsModelRealmProxyInterface) realmObject).realmGet$PayloadKey());
        ((KnoxSettingsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadVersion(((KnoxSettingsModelRealmProxyInterface) realmObject).realmGet$PayloadVersion());
        ((KnoxSettingsModelRealmProxyInterface) unmanagedObject).realmSet$package_name_whitelist(((KnoxSettingsModelRealmProxyInterface) realmObject).realmGet$package_name_whitelist());
        ((KnoxSettingsModelRealmProxyInterface) unmanagedObject).realmSet$package_name_blacklist(((KnoxSettingsModelRealmProxyInterface) realmObject).realmGet$package_name_blacklist());
        ((KnoxSettingsModelRealmProxyInterface) unmanagedObject).realmSet$app_permission_blacklist(((KnoxSettingsModelRealmProxyInterface) realmObject).realmGet$app_permission_blacklist());
        // The copy holds the values read at this moment; later changes to the row do not reach it.
        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with newObject's values, nulls
     * included. PayloadUUID is left alone because its setter throws outside construction.
     */
    static KnoxSettingsModel update(Realm realm, KnoxSettingsModel realmObject, KnoxSettingsModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$PayloadDisplayName(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadDisplayName());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$PayloadOrganization(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadOrganization());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$PayloadDescription(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadDescription());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$PayloadIdentifier(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadIdentifier());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$PayloadType(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadType());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$PayloadKey(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadKey());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$PayloadVersion(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$PayloadVersion());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$package_name_whitelist(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$package_name_whitelist());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$package_name_blacklist(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$package_name_blacklist());
        ((KnoxSettingsModelRealmProxyInterface) realmObject).realmSet$app_permission_blacklist(((KnoxSettingsModelRealmProxyInterface) newObject).realmGet$app_permission_blacklist());
        // Returns the same managed instance that was passed in, now updated.
        return realmObject;
    }

    /**
     * Prints each field as {name:value} inside "KnoxSettingsModel = proxy[...]", with nulls shown
     * as null. The validity check comes first because each getter calls checkIfValid and would
     * fail. Example: key "a", version 3 and the rest null gives KnoxSettingsModel =
     * proxy[{PayloadUUID:a},{PayloadDisplayName:null},...,{PayloadVersion:3},...].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("KnoxSettingsModel = proxy[");
        stringBuilder.append("{PayloadUUID:");
        // No null guard is needed here, because StringBuilder.append writes null for a null
        // String.
        stringBuilder.append(realmGet$PayloadUUID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadDisplayName:");
        stringBuilder.append(realmGet$PayloadDisplayName() != null ? realmGet$PayloadDisplayName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadOrganization:");
        stringBuilder.append(realmGet$PayloadOrganization() != null ? realmGet$PayloadOrganization() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadDescription:");
        stringBuilder.append(realmGet$PayloadDescription() != null ? realmGet$PayloadDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadIdentifier:");
        stringBuilder.append(realmGet$PayloadIdentifier() != null ? realmGet$PayloadIdentifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadType:");
        stringBuilder.append(realmGet$PayloadType() != null ? realmGet$PayloadType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadKey:");
        stringBuilder.append(realmGet$PayloadKey() != null ? realmGet$PayloadKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadVersion:");
        // The version is a long, so it is appended as a number without a null check.
        stringBuilder.append(realmGet$PayloadVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{package_name_whitelist:");
        stringBuilder.append(realmGet$package_name_whitelist() != null ? realmGet$package_name_whitelist() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{package_name_blacklist:");
        stringBuilder.append(realmGet$package_name_blacklist() != null ? realmGet$package_name_blacklist() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{app_permission_blacklist:");
        stringBuilder.append(realmGet$app_permission_blacklist() != null ? realmGet$app_permission_blacklist() : "null");
        stringBuilder.append("}");
        // Fields are separated by commas, and the closing bracket follows the last field with no
        // trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding that copyOrUpdate and the insert methods inspect to tell whether an
     * object already belongs to a Realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and row index, so the result identifies the row rather
     * than the field values, consistent with equals. It reads proxyState without a null check, so
     * it needs a bound proxy.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // The result starts at 17, and each part is added after multiplying the running value by
        // 31.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded to an int by XOR of its upper and lower halves; for row 5
        // the upper half is zero, so this term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when both are exactly this class and point to the same Realm
     * path, table name and row index. A plain KnoxSettingsModel never equals a proxy because
     * getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KnoxSettingsModelRealmProxy aKnoxSettingsModel = (KnoxSettingsModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aKnoxSettingsModel.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, and one null against a non-null
        // does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKnoxSettingsModel.proxyState.getRow$realm().getTable().getName();
        // The table name is compared separately, so rows with the same index in different tables
        // never compare equal.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same file and table with different rows means different objects, even when every
        // field value is the same.
        if (proxyState.getRow$realm().getIndex() != aKnoxSettingsModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
