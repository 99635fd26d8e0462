/*
 * Binds the SystemAppsModel type to a Realm table. Instances of the proxy read and write one table
 * row through column indexes. The static methods move data into that table from JSON objects, JSON
 * streams, unmanaged model instances or iterators of them, and copy managed rows back out to
 * unmanaged instances. Column indexes come from SystemAppsModelColumnInfo, which resolves them by
 * property name against the live schema; the expected schema built here makes PayloadUUID the
 * string primary key. A proxy works only after realm$injectObjectContext has read the thread's
 * BaseRealm.objectContext, so each constructor call in this file is preceded by setting that
 * context and followed by clearing it in a finally block.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renmetro.sm.models.realm.SystemAppsModel;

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
 * Extends the model class so a managed instance can stand wherever a SystemAppsModel is expected.
 * Each realmGet$/realmSet$ accessor goes through proxyState's row, using the column index held in
 * columnInfo, instead of plain Java fields. The static methods work on any SystemAppsModel,
 * managed or not, through SystemAppsModelRealmProxyInterface, so they can read field values from
 * unmanaged instances as well as from proxies.
 */
@SuppressWarnings("all")
public class SystemAppsModelRealmProxy extends com.renmetro.sm.models.realm.SystemAppsModel
    implements RealmObjectProxy, SystemAppsModelRealmProxyInterface {

    /**
     * Maps each of the ten persisted fields to its table column index. The indexes are looked up
     * by property name, so they follow the schema actually present in the Realm rather than the
     * order of the fields declared here.
     */
    static final class SystemAppsModelColumnInfo extends ColumnInfo {
        /**
         * Each ...Index field is set once by the schema constructor or copied by copy(ColumnInfo,
         * ColumnInfo). The accessors and the static insert methods read them. A new persisted
         * field therefore needs a field here, a lookup in the schema constructor and a line in
         * copy, or its index stays at zero.
         */
        long PayloadUUIDIndex;
        long PayloadIdentifierIndex;
        long PayloadDisplayNameIndex;
        long PayloadDescriptionIndex;
        long PayloadOrganizationIndex;
        long PayloadKeyIndex;
        long PayloadVersionIndex;
        long listTypeIndex;
        long whitelistedAppsIndex;
        long blacklistedAppsIndex;

        /**
         * Resolves every index from the schema entry named SystemAppsModel. super(10) sizes the
         * base for the ten columns that the addColumnDetails calls below register, so the count
         * must change whenever a property is added or removed.
         */
        SystemAppsModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SystemAppsModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.listTypeIndex = addColumnDetails("listType", objectSchemaInfo);
            this.whitelistedAppsIndex = addColumnDetails("whitelistedApps", objectSchemaInfo);
            this.blacklistedAppsIndex = addColumnDetails("blacklistedApps", objectSchemaInfo);
        }

        /**
         * Copy constructor. The base copies its own state with the requested mutability, then
         * copy(src, this) brings over the ten index fields that the base class does not know
         * about.
         */
        SystemAppsModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class ask for a duplicate of this info with the given mutability, without
         * knowing the concrete type.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SystemAppsModelColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be SystemAppsModelColumnInfo instances, or the casts throw
         * ClassCastException. Every index field is copied, so after the call the destination
         * resolves exactly the same columns as the source.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SystemAppsModelColumnInfo src = (SystemAppsModelColumnInfo) rawSrc;
            final SystemAppsModelColumnInfo dst = (SystemAppsModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.listTypeIndex = src.listTypeIndex;
            dst.whitelistedAppsIndex = src.whitelistedAppsIndex;
            dst.blacklistedAppsIndex = src.blacklistedAppsIndex;
        }
    }

    /**
     * Built once when the class loads, by createExpectedObjectSchemaInfo, and handed out unchanged
     * by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Null until realm$injectObjectContext runs. After that it supplies the column index used by
     * every accessor on this instance.
     */
    private SystemAppsModelColumnInfo columnInfo;
    /**
     * Ties this instance to its Realm and row. It is null until injection. Its
     * isUnderConstruction() flag separates writes made before setConstructionFinished from writes
     * made afterwards, and the setters branch on it.
     */
    private ProxyState<com.renmetro.sm.models.realm.SystemAppsModel> proxyState;
    /**
     * Persisted property names, in the same order as the schema builder. The list is wrapped
     * unmodifiable because getFieldNames hands out this one shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("PayloadUUID");
        fieldNames.add("PayloadIdentifier");
        fieldNames.add("PayloadDisplayName");
        fieldNames.add("PayloadDescription");
        fieldNames.add("PayloadOrganization");
        fieldNames.add("PayloadKey");
        fieldNames.add("PayloadVersion");
        fieldNames.add("listType");
        fieldNames.add("whitelistedApps");
        fieldNames.add("blacklistedApps");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState is assigned only in realm$injectObjectContext, so that method must have run
     * before this line, or this line throws NullPointerException. Each constructor call in this
     * file sets BaseRealm.objectContext just beforehand so the injection can read its row. Marking
     * construction finished here switches every setter from the default-value path to the checked
     * write path.
     */
    SystemAppsModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread's current object context (Realm, row, column info, default-value policy,
     * excluded fields) into this instance. It must run while the caller's context is still set,
     * since the same thread-local is cleared right after the proxy is built.
     */
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // Returns early when already injected, so a second call cannot rebind the proxy to
        // whatever row the thread's context happens to hold at that moment.
        if (this.proxyState != null) {
            return;
        }
        // Thread-local state that the caller filled just before constructing this proxy. It must
        // be read before the caller's finally block clears it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with this type's column info, as every
        // objectContext.set call in this file does.
        this.columnInfo = (SystemAppsModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.renmetro.sm.models.realm.SystemAppsModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setter calls made before construction finishes reach
        // the row at all. The update paths set it to false so that binding to an existing row
        // cannot overwrite stored values.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    /**
     * PayloadUUID is the primary key and locates the row. It can be given only when the row is
     * created, as copy and the JSON paths do through createObjectInternal. A write during
     * construction is ignored; any later write throws, even when it carries the current value.
     */
    public void realmSet$PayloadUUID(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The Realm check runs before the exception, so a write against an unusable Realm reports
        // that problem rather than the primary-key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'PayloadUUID' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadIdentifierIndex);
    }

    /**
     * Two-phase setter used as the pattern for all nullable string columns. Writes made before
     * setConstructionFinished follow the context's default-value policy and go through the Table.
     * Later writes check the Realm and go through the Row.
     */
    public void realmSet$PayloadIdentifier(String value) {
        if (proxyState.isUnderConstruction()) {
            // When the context refuses defaults, as it does when a proxy is bound to an existing
            // row for an update, the write is dropped so construction-time values cannot replace
            // stored data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the value is written through the Table, using the row index and
            // a trailing true flag, rather than through Row setters. This is the same table-level
            // form the insert methods use, there with the flag false.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadIdentifierIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PayloadIdentifierIndex, row.getIndex(), value, true);
            return;
        }
        // After construction every write checks the Realm first. A null value is stored with
        // setNull because setString is only ever given non-null values here.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadIdentifierIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadIdentifierIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDisplayNameIndex);
    }

    /**
     * Same two-phase pattern as realmSet$PayloadIdentifier. Construction-time writes obey
     * acceptDefaultValue and go through the Table with the default flag; later writes check the
     * Realm and store null through setNull.
     */
    public void realmSet$PayloadDisplayName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadDisplayNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PayloadDisplayNameIndex, row.getIndex(), value, true);
            return;
        }
        // Reached only after construction has finished. Every managed write, including those from
        // update and createOrUpdateUsingJsonObject, passes through this checked branch.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadDisplayNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadDisplayNameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDescriptionIndex);
    }

    /**
     * Same construction-phase and post-construction branches as the other nullable string setters,
     * applied to the PayloadDescription column.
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

    @SuppressWarnings("cast")
    public String realmGet$PayloadOrganization() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadOrganizationIndex);
    }

    /**
     * Same two-phase logic as the other nullable string setters, applied to the
     * PayloadOrganization column. With acceptDefaultValue false, construction-time writes are
     * dropped.
     */
    public void realmSet$PayloadOrganization(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadOrganizationIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PayloadOrganizationIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadOrganizationIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadOrganizationIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadKeyIndex);
    }

    /**
     * Same two-phase logic as the other nullable string setters, applied to the PayloadKey column.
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

    @SuppressWarnings("cast")
    public long realmGet$PayloadVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    /**
     * Has no null branch, because a long cannot be null. Otherwise it follows the same
     * construction-phase and checked-write paths as the string setters.
     */
    public void realmSet$PayloadVersion(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.PayloadVersionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.PayloadVersionIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$listType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.listTypeIndex);
    }

    /**
     * Same two-phase logic as the other nullable string setters, applied to the listType column.
     */
    public void realmSet$listType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.listTypeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.listTypeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.listTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.listTypeIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$whitelistedApps() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.whitelistedAppsIndex);
    }

    /**
     * Same two-phase logic as the other nullable string setters, applied to the whitelistedApps
     * column.
     */
    public void realmSet$whitelistedApps(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.whitelistedAppsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.whitelistedAppsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.whitelistedAppsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.whitelistedAppsIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$blacklistedApps() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.blacklistedAppsIndex);
    }

    /**
     * Same two-phase logic as the other nullable string setters, applied to the blacklistedApps
     * column. An explicit null clears the column after construction.
     */
    public void realmSet$blacklistedApps(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.blacklistedAppsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.blacklistedAppsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.blacklistedAppsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.blacklistedAppsIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares ten persisted properties and no computed ones. The class name must match the
        // one used by SystemAppsModelColumnInfo and returned by getSimpleClassName, or the column
        // lookups would find no schema entry.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SystemAppsModel", 10, 0);
        // The three flags mark PayloadUUID as primary key, indexed and required.
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, true, true, true);
        // The other string columns are nullable and unindexed, which is why their setters and the
        // insert methods have explicit null branches.
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        // Among the non-key properties, only PayloadVersion is required, which matches its
        // primitive long accessor.
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("listType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("whitelistedApps", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("blacklistedApps", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Hands out the single instance built at class load; no new schema info is built per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info against a given schema, so the indexes match that Realm's actual
     * table layout.
     */
    public static SystemAppsModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SystemAppsModelColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared unmodifiable list; callers that try to change it get
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed object from a JSON object, or with update set reuses the row whose
     * PayloadUUID matches. Only the keys present in the JSON are written.
     */
    @SuppressWarnings("cast")
    public static com.renmetro.sm.models.realm.SystemAppsModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // No fields are excluded, so every construction-time default may apply when a new row is
        // created.
        final List<String> excludeFields = Collections.emptyList();
        io.realm.SystemAppsModelRealmProxy updateProxy = null;
        // Update lookup. When it finds a row, updateProxy is bound to that row and creation is
        // skipped entirely.
        if (update) {
            Table table = realm.getTable(com.renmetro.sm.models.realm.SystemAppsModel.class);
            long pkColumnIndex = ((SystemAppsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.SystemAppsModel.class)).PayloadUUIDIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true for a missing key. So an absent or null PayloadUUID
            // skips the lookup and leaves rowIndex at NO_MATCH, which sends control to the create
            // branch below.
            if (!json.isNull("PayloadUUID")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("PayloadUUID"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set with acceptDefaultValue false, so the model's
                // construction-time writes cannot touch the existing row. The finally block clears
                // the thread-local so it does not leak into later constructions on this thread,
                // even if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.SystemAppsModel.class), false, Collections.<String> emptyList());
                    updateProxy = new io.realm.SystemAppsModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        final io.realm.SystemAppsModelRealmProxy obj;
        // Either update was false or no row matched, so a new row must be created with the key
        // from the JSON.
        if (updateProxy == null) {
            // Checked with has rather than isNull. An explicit null key is accepted and creates a
            // row with a null key, while a missing key throws before anything is written.
            if (!json.has("PayloadUUID")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
            }
            if (json.isNull("PayloadUUID")) {
                // The true argument lets construction-time defaults through. A fresh row therefore
                // starts from whatever the model sets while being built, and only then are the
                // JSON keys applied.
                obj = (io.realm.SystemAppsModelRealmProxy) realm.createObjectInternal(com.renmetro.sm.models.realm.SystemAppsModel.class, null, true, excludeFields);
            } else {
                obj = (io.realm.SystemAppsModelRealmProxy) realm.createObjectInternal(com.renmetro.sm.models.realm.SystemAppsModel.class, json.getString("PayloadUUID"), true, excludeFields);
            }
        } else {
            obj = updateProxy;
        }

        // Each key is applied only when present. An absent key leaves the column as it is (the
        // stored value on update, the default on create), while an explicit JSON null writes null.
        // For example, update with {"PayloadUUID":"a","listType":null} clears listType on row a
        // and keeps every other column.
        if (json.has("PayloadIdentifier")) {
            if (json.isNull("PayloadIdentifier")) {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadIdentifier(null);
            } else {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadIdentifier((String) json.getString("PayloadIdentifier"));
            }
        }
        // Same present/null/value handling as PayloadIdentifier. getString returns the text of the
        // JSON value for this column.
        if (json.has("PayloadDisplayName")) {
            if (json.isNull("PayloadDisplayName")) {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadDisplayName(null);
            } else {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadDisplayName((String) json.getString("PayloadDisplayName"));
            }
        }
        // Same handling for PayloadDescription: it is skipped when absent, cleared on null, and
        // set otherwise.
        if (json.has("PayloadDescription")) {
            if (json.isNull("PayloadDescription")) {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadDescription(null);
            } else {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadDescription((String) json.getString("PayloadDescription"));
            }
        }
        // Same handling for PayloadOrganization.
        if (json.has("PayloadOrganization")) {
            if (json.isNull("PayloadOrganization")) {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadOrganization(null);
            } else {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadOrganization((String) json.getString("PayloadOrganization"));
            }
        }
        // Same handling for PayloadKey.
        if (json.has("PayloadKey")) {
            if (json.isNull("PayloadKey")) {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadKey(null);
            } else {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadKey((String) json.getString("PayloadKey"));
            }
        }
        // PayloadVersion cannot hold null, so an explicit null throws. By this point the row has
        // already been created or bound, and the earlier keys have been written to it.
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadVersion((long) json.getLong("PayloadVersion"));
            }
        }
        // The remaining three string keys follow the same present/null/value rule.
        if (json.has("listType")) {
            if (json.isNull("listType")) {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$listType(null);
            } else {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$listType((String) json.getString("listType"));
            }
        }
        if (json.has("whitelistedApps")) {
            if (json.isNull("whitelistedApps")) {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$whitelistedApps(null);
            } else {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$whitelistedApps((String) json.getString("whitelistedApps"));
            }
        }
        if (json.has("blacklistedApps")) {
            if (json.isNull("blacklistedApps")) {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$blacklistedApps(null);
            } else {
                ((SystemAppsModelRealmProxyInterface) obj).realmSet$blacklistedApps((String) json.getString("blacklistedApps"));
            }
        }
        // Returns the managed proxy, either bound to the existing row or newly created.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged instance, then hands it to the
     * Realm. Unlike createOrUpdateUsingJsonObject, it has no update mode.
     */
    @SuppressWarnings("cast")
    public static com.renmetro.sm.models.realm.SystemAppsModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Records that the key appeared at all, even with a null value, because the check after
        // the loop only requires the key to be present.
        boolean jsonHasPrimaryKey = false;
        // Values land on an unmanaged instance first, so the whole object is read before any row
        // is touched. A malformed stream therefore throws without writing anything.
        final com.renmetro.sm.models.realm.SystemAppsModel obj = new com.renmetro.sm.models.realm.SystemAppsModel();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Each branch consumes a null token with skipValue before calling the setter. Without
            // that step the reader would still sit on the null, and the next nextName call would
            // fail.
            if (name.equals("PayloadUUID")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadUUID((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadUUID(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("PayloadIdentifier")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadIdentifier((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadIdentifier(null);
                }
            } else if (name.equals("PayloadDisplayName")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadDisplayName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadDisplayName(null);
                }
            } else if (name.equals("PayloadDescription")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadDescription((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadDescription(null);
                }
            } else if (name.equals("PayloadOrganization")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadOrganization((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadOrganization(null);
                }
            } else if (name.equals("PayloadKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadKey(null);
                }
            } else if (name.equals("PayloadVersion")) {
                // The null is consumed before throwing, so the reader stays consistent, but the
                // exception still aborts the whole read.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                } else {
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$PayloadVersion((long) reader.nextLong());
                }
            } else if (name.equals("listType")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$listType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$listType(null);
                }
            } else if (name.equals("whitelistedApps")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$whitelistedApps((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$whitelistedApps(null);
                }
            } else if (name.equals("blacklistedApps")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$blacklistedApps((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SystemAppsModelRealmProxyInterface) obj).realmSet$blacklistedApps(null);
                }
            } else {
                // Unknown names are skipped together with their entire value, including nested
                // objects or arrays, so extra JSON keys are ignored rather than rejected.
                reader.skipValue();
            }
        }
        // Closes the object. The reader must be positioned at the closing brace here, which the
        // loop guarantees once hasNext returns false.
        reader.endObject();
        // A stream such as {"PayloadVersion":1} with no PayloadUUID key reaches this check and
        // throws after being fully read. {"PayloadUUID":null} passes the check.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
        }
        // Hands the filled unmanaged instance to copyToRealm and returns the managed object it
        // produces.
        return realm.copyToRealm(obj);
    }

    /**
     * Turns any SystemAppsModel into a managed object of this Realm. With update set and a
     * matching PayloadUUID, the existing row is overwritten field by field; otherwise a new row is
     * created. The cache maps source objects to their managed results for the duration of one
     * operation.
     */
    public static com.renmetro.sm.models.realm.SystemAppsModel copyOrUpdate(Realm realm, com.renmetro.sm.models.realm.SystemAppsModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object counts as managed only when its proxy holds a Realm. Unmanaged instances
            // skip these checks and go on to be copied.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects owned by a Realm on another thread cannot be read here, so they are
                // rejected before any row is touched.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object on the same thread and the same file path already lives in this Realm,
                // so it is returned as is. An object from a different file falls through and is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object already handled in this operation returns its earlier managed result, so
        // no second row is created for it.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.renmetro.sm.models.realm.SystemAppsModel) cachedRealmObject;
        }
        com.renmetro.sm.models.realm.SystemAppsModel realmObject = null;
        boolean canUpdate = update;
        // Update lookup by primary key. The key is read from the source object, which may be
        // unmanaged or managed by another Realm.
        if (canUpdate) {
            Table table = realm.getTable(com.renmetro.sm.models.realm.SystemAppsModel.class);
            long pkColumnIndex = ((SystemAppsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.SystemAppsModel.class)).PayloadUUIDIndex;
            String value = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadUUID();
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            // No row has this key, so canUpdate becomes false and copy below creates one.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Binds a fresh proxy to the found row with defaults refused. It is cached
                    // before update runs, so later references to the same source object reuse this
                    // proxy.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.SystemAppsModel.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.SystemAppsModelRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // With update true and key a already stored, update overwrites the nine non-key columns of
        // row a. With a absent, or with update false, copy creates row a.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's PayloadUUID and copies every other field onto it
     * through the managed setters.
     */
    public static com.renmetro.sm.models.realm.SystemAppsModel copy(Realm realm, com.renmetro.sm.models.realm.SystemAppsModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A source object already copied in this operation returns its earlier result instead of
        // creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.renmetro.sm.models.realm.SystemAppsModel) cachedRealmObject;
        }
        // Passing false refuses construction-time defaults, because every column is then set from
        // newObject. The key is fixed at creation and never passed through its setter, which would
        // throw.
        com.renmetro.sm.models.realm.SystemAppsModel realmObject = realm.createObjectInternal(com.renmetro.sm.models.realm.SystemAppsModel.class, ((SystemAppsModelRealmProxyInterface) newObject).realmGet$PayloadUUID(), false, Collections.<String>emptyList());
        // Cached before the fields are copied, so the source object maps to this managed object
        // for the rest of the operation.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$PayloadIdentifier(((SystemAppsModelRealmProxyInterface) newObject).realmGet$PayloadIdentifier());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$PayloadDisplayName(((SystemAppsModelRealmProxyInterface) newObject).realmGet$PayloadDisplayName());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$PayloadDescription(((SystemAppsModelRealmProxyInterface) newObject).realmGet$PayloadDescription());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$PayloadOrganization(((SystemAppsModelRealmProxyInterface) newObject).realmGet$PayloadOrganization());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$PayloadKey(((SystemAppsModelRealmProxyInterface) newObject).realmGet$PayloadKey());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$PayloadVersion(((SystemAppsModelRealmProxyInterface) newObject).realmGet$PayloadVersion());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$listType(((SystemAppsModelRealmProxyInterface) newObject).realmGet$listType());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$whitelistedApps(((SystemAppsModelRealmProxyInterface) newObject).realmGet$whitelistedApps());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$blacklistedApps(((SystemAppsModelRealmProxyInterface) newObject).realmGet$blacklistedApps());
        // Returns the managed object, now holding all ten values taken from newObject.
        return realmObject;
    }

    /**
     * Writes one object straight into the table through native calls and returns its row index.
     * Unlike copy, it creates no proxy for the new row.
     */
    public static long insert(Realm realm, com.renmetro.sm.models.realm.SystemAppsModel object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm at this path is not inserted again; its existing
        // row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.renmetro.sm.models.realm.SystemAppsModel.class);
        // The native table pointer and column info are fetched once and used for direct native
        // writes. This bypasses the proxy setters and their per-call Realm checks.
        long tableNativePtr = table.getNativePtr();
        SystemAppsModelColumnInfo columnInfo = (SystemAppsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.SystemAppsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        String primaryKeyValue = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        // A null key skips the lookup, and a row with a null key is created.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // An existing row with this key is an error for insert. Only insertOrUpdate reuses an
            // existing row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields are written, so the caller's map already holds the row index
        // even if a later write throws.
        cache.put(object, rowIndex);
        String realmGet$PayloadIdentifier = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        // Null fields are simply not written, because the row was just created and has no earlier
        // values to clear.
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        String realmGet$PayloadDisplayName = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadDescription = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadOrganization = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadKey = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        // Written unconditionally, since a primitive long has no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        String realmGet$listType = ((SystemAppsModelRealmProxyInterface) object).realmGet$listType();
        if (realmGet$listType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.listTypeIndex, rowIndex, realmGet$listType, false);
        }
        String realmGet$whitelistedApps = ((SystemAppsModelRealmProxyInterface) object).realmGet$whitelistedApps();
        if (realmGet$whitelistedApps != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.whitelistedAppsIndex, rowIndex, realmGet$whitelistedApps, false);
        }
        String realmGet$blacklistedApps = ((SystemAppsModelRealmProxyInterface) object).realmGet$blacklistedApps();
        if (realmGet$blacklistedApps != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.blacklistedAppsIndex, rowIndex, realmGet$blacklistedApps, false);
        }
        // The returned index is the same value stored in the cache for this object.
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, native pointer and column indexes are resolved once for the
     * whole iterator instead of once per object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.renmetro.sm.models.realm.SystemAppsModel.class);
        long tableNativePtr = table.getNativePtr();
        SystemAppsModelColumnInfo columnInfo = (SystemAppsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.SystemAppsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        com.renmetro.sm.models.realm.SystemAppsModel object = null;
        while (objects.hasNext()) {
            object = (com.renmetro.sm.models.realm.SystemAppsModel) objects.next();
            // Objects already in the cache, whether met earlier in this iterator or by a previous
            // call sharing the map, are skipped, so each one is inserted at most once.
            if(!cache.containsKey(object)) {
                // Objects already managed by a Realm at this path get their existing row index
                // recorded and are not written again.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadUUID();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A key that is already stored throws and ends the whole batch. Objects
                    // processed earlier in the loop stay written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                // Same per-column writes as the single-object insert: non-null strings are set,
                // null fields are left alone on the new row, and PayloadVersion is always written.
                String realmGet$PayloadIdentifier = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                }
                String realmGet$PayloadDisplayName = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                }
                String realmGet$PayloadDescription = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                }
                String realmGet$PayloadOrganization = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                }
                String realmGet$PayloadKey = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
                String realmGet$listType = ((SystemAppsModelRealmProxyInterface) object).realmGet$listType();
                if (realmGet$listType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.listTypeIndex, rowIndex, realmGet$listType, false);
                }
                String realmGet$whitelistedApps = ((SystemAppsModelRealmProxyInterface) object).realmGet$whitelistedApps();
                if (realmGet$whitelistedApps != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.whitelistedAppsIndex, rowIndex, realmGet$whitelistedApps, false);
                }
                String realmGet$blacklistedApps = ((SystemAppsModelRealmProxyInterface) object).realmGet$blacklistedApps();
                if (realmGet$blacklistedApps != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.blacklistedAppsIndex, rowIndex, realmGet$blacklistedApps, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with a matching PayloadUUID is reused and overwritten instead of
     * rejected.
     */
    public static long insertOrUpdate(Realm realm, com.renmetro.sm.models.realm.SystemAppsModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.renmetro.sm.models.realm.SystemAppsModel.class);
        long tableNativePtr = table.getNativePtr();
        SystemAppsModelColumnInfo columnInfo = (SystemAppsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.SystemAppsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        String primaryKeyValue = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A row is created only when no match exists, so a repeated key updates the stored row in
        // place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // Every nullable column is written either way, because on a reused row, skipping nulls
        // would keep the old values. For example, an existing row whose listType is set, given an
        // incoming listType of null, ends with listType null.
        String realmGet$PayloadIdentifier = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        String realmGet$PayloadDisplayName = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        // The primitive version column is overwritten on both new and reused rows.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        String realmGet$listType = ((SystemAppsModelRealmProxyInterface) object).realmGet$listType();
        if (realmGet$listType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.listTypeIndex, rowIndex, realmGet$listType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.listTypeIndex, rowIndex, false);
        }
        String realmGet$whitelistedApps = ((SystemAppsModelRealmProxyInterface) object).realmGet$whitelistedApps();
        if (realmGet$whitelistedApps != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.whitelistedAppsIndex, rowIndex, realmGet$whitelistedApps, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.whitelistedAppsIndex, rowIndex, false);
        }
        String realmGet$blacklistedApps = ((SystemAppsModelRealmProxyInterface) object).realmGet$blacklistedApps();
        if (realmGet$blacklistedApps != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.blacklistedAppsIndex, rowIndex, realmGet$blacklistedApps, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.blacklistedAppsIndex, rowIndex, false);
        }
        // Returns the index of the written row, whether it was created here or found by key.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the table, native pointer and indexes resolved once
     * outside the loop.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.renmetro.sm.models.realm.SystemAppsModel.class);
        long tableNativePtr = table.getNativePtr();
        SystemAppsModelColumnInfo columnInfo = (SystemAppsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.SystemAppsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        com.renmetro.sm.models.realm.SystemAppsModel object = null;
        while (objects.hasNext()) {
            object = (com.renmetro.sm.models.realm.SystemAppsModel) objects.next();
            // The cache check makes repeated objects in the iterator, or objects handled by an
            // earlier call sharing the map, cost nothing.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadUUID();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A matching key reuses that row. There is no duplicate-key exception here, unlike
                // the bulk insert.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                // Nulls are written explicitly so a reused row loses any value the incoming object
                // lacks, just as in the single-object form.
                String realmGet$PayloadIdentifier = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
                }
                String realmGet$PayloadDisplayName = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
                }
                String realmGet$PayloadDescription = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
                }
                String realmGet$PayloadOrganization = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
                }
                String realmGet$PayloadKey = ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((SystemAppsModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
                String realmGet$listType = ((SystemAppsModelRealmProxyInterface) object).realmGet$listType();
                if (realmGet$listType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.listTypeIndex, rowIndex, realmGet$listType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.listTypeIndex, rowIndex, false);
                }
                String realmGet$whitelistedApps = ((SystemAppsModelRealmProxyInterface) object).realmGet$whitelistedApps();
                if (realmGet$whitelistedApps != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.whitelistedAppsIndex, rowIndex, realmGet$whitelistedApps, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.whitelistedAppsIndex, rowIndex, false);
                }
                String realmGet$blacklistedApps = ((SystemAppsModelRealmProxyInterface) object).realmGet$blacklistedApps();
                if (realmGet$blacklistedApps != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.blacklistedAppsIndex, rowIndex, realmGet$blacklistedApps, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.blacklistedAppsIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed row into a plain SystemAppsModel. currentDepth and maxDepth bound how deep
     * the copy may go, and the cache records which depth each object was first reached at.
     */
    public static com.renmetro.sm.models.realm.SystemAppsModel createDetachedCopy(com.renmetro.sm.models.realm.SystemAppsModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A depth beyond the limit gives null. With maxDepth 0, depth 0 copies the object and
        // depth 1 returns null; a null source also gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.renmetro.sm.models.realm.SystemAppsModel unmanagedObject;
        // If the object was cached at a deeper level, it is refilled at this shallower depth and
        // minDepth lowered. For example, cached with minDepth 2 and met again at depth 1, 1 >= 2
        // fails, so it is refilled and minDepth becomes 1; met at depth 3, the cached copy is
        // returned.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.renmetro.sm.models.realm.SystemAppsModel)cachedObject.object;
            }
            unmanagedObject = (com.renmetro.sm.models.realm.SystemAppsModel)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // Cached before the fields are filled, together with the depth at which it was first
            // reached.
            unmanagedObject = new com.renmetro.sm.models.realm.SystemAppsModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((SystemAppsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadUUID(((SystemAppsModelRealmProxyInterface) realmObject).realmGet$PayloadUUID());
        ((SystemAppsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadIdentifier(((SystemAppsModelRealmProxyInterface) realmObject).realmGet$PayloadIdentifier());
        ((SystemAppsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadDisplayName(((SystemAppsModelRealmProxyInterface) realmObject).realmGet$PayloadDisplayName());
        ((SystemAppsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadDescription(((SystemAppsModelRealmProxyInterface) realmObject).realmGet$PayloadDescription());
        ((SystemAppsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadOrganization(((SystemAppsModelRealmProxyInterface) realmObject).realmGet$PayloadOrganization());
        ((SystemAppsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadKey(((SystemAppsModelRealmProxyInterface) realmObject).realmGet$PayloadKey());
        ((SystemAppsModelRealmProxyInterface) unmanagedObject).realmSet$PayloadVersion(((SystemAppsModelRealmProxyInterface) realmObject).realmGet$PayloadVersion());
        ((SystemAppsModelRealmProxyInterface) unmanagedObject).realmSet$listType(((SystemAppsModelRealmProxyInterface) realmObject).realmGet$listType());
        ((SystemAppsModelRealmProxyInterface) unmanagedObject).realmSet$whitelistedApps(((SystemAppsModelRealmProxyInterface) realmObject).realmGet$whitelistedApps());
        ((SystemAppsModelRealmProxyInterface) unmanagedObject).realmSet$blacklistedApps(((SystemAppsModelRealmProxyInterface) realmObject).realmGet$blacklistedApps());
        // The copy carries all ten fields, primary key included, taken from the row at the time of
        // the call.
        return unmanagedObject;
    }

    /**
     * Writes the nine non-key columns of newObject onto realmObject, which must be a proxy bound
     * to the target row. PayloadUUID is left out because its setter throws once construction is
     * finished.
     */
    static com.renmetro.sm.models.realm.SystemAppsModel update(Realm realm, com.renmetro.sm.models.realm.SystemAppsModel realmObject, com.renmetro.sm.models.realm.SystemAppsModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$PayloadIdentifier(((SystemAppsModelRealmProxyInterface) newObject).realmGet$PayloadIdentifier());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$PayloadDisplayName(((SystemAppsModelRealmProxyInterface) newObject).realmGet$PayloadDisplayName());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$PayloadDescription(((SystemAppsModelRealmProxyInterface) newObject).realmGet$PayloadDescription());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$PayloadOrganization(((SystemAppsModelRealmProxyInterface) newObject).realmGet$PayloadOrganization());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$PayloadKey(((SystemAppsModelRealmProxyInterface) newObject).realmGet$PayloadKey());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$PayloadVersion(((SystemAppsModelRealmProxyInterface) newObject).realmGet$PayloadVersion());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$listType(((SystemAppsModelRealmProxyInterface) newObject).realmGet$listType());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$whitelistedApps(((SystemAppsModelRealmProxyInterface) newObject).realmGet$whitelistedApps());
        ((SystemAppsModelRealmProxyInterface) realmObject).realmSet$blacklistedApps(((SystemAppsModelRealmProxyInterface) newObject).realmGet$blacklistedApps());
        // Returns the same managed object it was given, now holding newObject's values.
        return realmObject;
    }

    /**
     * Lists every column as {name:value} pairs inside "SystemAppsModel = proxy[...]", reading each
     * value from the row.
     */
    @Override
    public String toString() {
        // Guards the getters below, which would otherwise run against an object that is no longer
        // usable.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // With key a, version 3 and every string column null, the result begins "SystemAppsModel =
        // proxy[{PayloadUUID:a},{PayloadIdentifier:null}," and continues through
        // {PayloadVersion:3} to "{blacklistedApps:null}]".
        StringBuilder stringBuilder = new StringBuilder("SystemAppsModel = proxy[");
        stringBuilder.append("{PayloadUUID:");
        // Appended without a null check. StringBuilder prints a null reference as the text null,
        // which gives the same output as the explicit branches used for the other strings.
        stringBuilder.append(realmGet$PayloadUUID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadIdentifier:");
        stringBuilder.append(realmGet$PayloadIdentifier() != null ? realmGet$PayloadIdentifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadDisplayName:");
        stringBuilder.append(realmGet$PayloadDisplayName() != null ? realmGet$PayloadDisplayName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadDescription:");
        stringBuilder.append(realmGet$PayloadDescription() != null ? realmGet$PayloadDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadOrganization:");
        stringBuilder.append(realmGet$PayloadOrganization() != null ? realmGet$PayloadOrganization() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadKey:");
        stringBuilder.append(realmGet$PayloadKey() != null ? realmGet$PayloadKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadVersion:");
        // A primitive, so no null branch is needed.
        stringBuilder.append(realmGet$PayloadVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listType:");
        stringBuilder.append(realmGet$listType() != null ? realmGet$listType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{whitelistedApps:");
        stringBuilder.append(realmGet$whitelistedApps() != null ? realmGet$whitelistedApps() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{blacklistedApps:");
        stringBuilder.append(realmGet$blacklistedApps() != null ? realmGet$blacklistedApps() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until realm$injectObjectContext has run. copyOrUpdate and the insert methods
     * read it on source objects to tell managed instances from unmanaged ones.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns the same name that the schema builder and the column lookup use for this table.
     */
    public static String getSimpleClassName() {
        return "SystemAppsModel";
    }
}
