/*
 * Maps KnoxKioskModel objects onto rows of a Realm table. Each realmGet$/realmSet$ accessor reads
 * or writes one column of the row held in proxyState, using column indexes cached in
 * KnoxKioskModelColumnInfo. The static methods bring outside data in: org.json objects, android
 * JsonReader streams, unmanaged model objects (copyOrUpdate, copy, update) and direct native table
 * writes (insert, insertOrUpdate). createDetachedCopy turns a row back into an unmanaged object.
 * PayloadUUID is the primary key, so the update and insert paths find rows by it before they
 * create, reuse or reject one. A proxy is constructed here only after BaseRealm.objectContext has
 * been filled; the setters behave differently until the constructor marks construction finished.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renmetro.sm.models.realm.KnoxKioskModel;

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
 * Each instance stands for one row of the KnoxKioskModel table. Every accessor goes through the
 * row in proxyState, so an instance is usable only while its Realm is valid.
 */
public class KnoxKioskModelRealmProxy extends KnoxKioskModel
    implements RealmObjectProxy, KnoxKioskModelRealmProxyInterface {

    /**
     * Maps each of the nine properties to its column index in the live schema, so accessors can
     * address columns by number instead of looking up names on every call.
     */
    static final class KnoxKioskModelColumnInfo extends ColumnInfo {
        /**
         * Column index of the primary key. Besides its getter and setter, it is used for the row
         * lookups in createOrUpdateUsingJsonObject, copyOrUpdate, insert and insertOrUpdate.
         */
        long PayloadUUIDIndex;
        long PayloadDisplayNameIndex;
        long PayloadOrganizationIndex;
        long PayloadDescriptionIndex;
        long PayloadIdentifierIndex;
        long PayloadTypeIndex;
        long PayloadKeyIndex;
        long PayloadVersionIndex;
        long AppIndex;

        /**
         * Resolves every index by name against the schema's "KnoxKioskModel" entry. super(9) sizes
         * the base for the nine columns added below, so adding a property means changing both the
         * count and this list.
         */
        KnoxKioskModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KnoxKioskModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadTypeIndex = addColumnDetails("PayloadType", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.AppIndex = addColumnDetails("App", objectSchemaInfo);
        }

        /**
         * Copy constructor. The base copies its own state under the mutable flag, then copy(src,
         * this) fills in the nine index fields that only this subclass holds.
         */
        KnoxKioskModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new KnoxKioskModelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final KnoxKioskModelColumnInfo src = (KnoxKioskModelColumnInfo) rawSrc;
            final KnoxKioskModelColumnInfo dst = (KnoxKioskModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadTypeIndex = src.PayloadTypeIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.AppIndex = src.AppIndex;
        }
    }

    /**
     * Built once at class load by createExpectedObjectSchemaInfo. getExpectedObjectSchemaInfo
     * returns this same instance every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext together with proxyState and null before that. Every
     * accessor reads its indexes from here.
     */
    private KnoxKioskModelColumnInfo columnInfo;
    /**
     * Holds the realm, row, accept-default flag and excluded fields for this instance. Every
     * getter, setter, hashCode and equals dereferences it.
     */
    private ProxyState<KnoxKioskModel> proxyState;

    /**
     * Dereferences proxyState, so realm$injectObjectContext must already have run for this
     * instance; the callers here fill BaseRealm.objectContext right before calling the
     * constructor. Marking construction finished moves the setters off their default-value branch
     * and onto their normal, validated branch.
     */
    KnoxKioskModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries this model's column info. Both callers here pass
        // realm.getSchema().getColumnInfo(KnoxKioskModel.class).
        this.columnInfo = (KnoxKioskModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<KnoxKioskModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$PayloadUUID() {
        // Validates the Realm before every read, so using the object after its Realm is closed, or
        // from another thread, fails here rather than returning data.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    @Override
    public void realmSet$PayloadUUID(String value) {
        // The primary key can only be given when the row is created. During construction the call
        // is ignored, because the creating code already passed the key to createObjectInternal.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key
        proxyState.getRealm$realm().checkIfValid();
        // After construction every call throws, even one that passes the current value.
        // checkIfValid runs first, so a closed Realm is reported instead of this message.
        throw new RealmException("Primary key field 'PayloadUUID' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$PayloadDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDisplayNameIndex);
    }

    @Override
    public void realmSet$PayloadDisplayName(String value) {
        // During construction the value is written only if the context accepts default values. It
        // is then written through the table with the default flag set to true; otherwise the
        // initial value is dropped and the column keeps what the row was created with.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadDisplayNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.PayloadDisplayNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal path: validate, then store either null or the string. Null is stored as a real
        // null because this column is declared nullable in the schema.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadDisplayNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadDisplayNameIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$PayloadOrganization() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadOrganizationIndex);
    }

    @Override
    public void realmSet$PayloadOrganization(String value) {
        // Same construction rule as realmSet$PayloadDisplayName: the write is skipped unless the
        // context accepts defaults.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadOrganizationIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.PayloadOrganizationIndex, row.getIndex(), value, true);
            }
            return;
        }

        // A null argument clears the column instead of storing an empty string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadOrganizationIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadOrganizationIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$PayloadDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDescriptionIndex);
    }

    @Override
    public void realmSet$PayloadDescription(String value) {
        // Uses the same default-value gate as the other string setters.
        // createOrUpdateUsingJsonObject passes true for the gate and copy passes false.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadDescriptionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.PayloadDescriptionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadDescriptionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadDescriptionIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$PayloadIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadIdentifierIndex);
    }

    @Override
    public void realmSet$PayloadIdentifier(String value) {
        // Despite the name, this is an ordinary nullable string column with no key or index flag;
        // only PayloadUUID is the primary key.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadIdentifierIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.PayloadIdentifierIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadIdentifierIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadIdentifierIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$PayloadType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadTypeIndex);
    }

    @Override
    public void realmSet$PayloadType(String value) {
        // During construction the table-level call is used because the row has no validated proxy
        // path yet; the trailing true marks it as a default value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.PayloadTypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadTypeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$PayloadKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadKeyIndex);
    }

    @Override
    public void realmSet$PayloadKey(String value) {
        // Same pattern as the other nullable string setters. The JSON readers call it with null
        // for an explicit JSON null.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadKeyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.PayloadKeyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadKeyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadKeyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$PayloadVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    @Override
    public void realmSet$PayloadVersion(long value) {
        // Primitive long, so unlike the string setters there is no null branch. During
        // construction it still follows the accept-default flag.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.PayloadVersionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Written unconditionally once validated; the required column has no null form.
        proxyState.getRow$realm().setLong(columnInfo.PayloadVersionIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$App() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.AppIndex);
    }

    @Override
    public void realmSet$App(String value) {
        // Last of the string setters; same two-phase rule of gated default writes during
        // construction and validated row writes after.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.AppIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.AppIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.AppIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.AppIndex, value);
        }
    }

    /**
     * Describes the class the way Realm expects it: nine persisted properties and no computed
     * ones. The booleans are isPrimaryKey, isIndexed and isRequired. So PayloadUUID is the indexed
     * primary key, PayloadVersion is the only other required column, and the remaining strings
     * accept null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KnoxKioskModel", 9, 0);
        // Primary key column, indexed for the findFirstString lookups used throughout this class.
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        // Required integer. This is why both JSON readers throw on an explicit null for it.
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("App", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the live schema to resolve the column indexes that every accessor of every
     * instance uses.
     */
    public static KnoxKioskModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KnoxKioskModelColumnInfo(schemaInfo);
    }

    /**
     * Table name as used by the schema builder and the column info constructor; all three strings
     * must agree.
     */
    public static String getSimpleClassName() {
        return "KnoxKioskModel";
    }

    /**
     * Applies one JSON object to a managed KnoxKioskModel. With update true it first looks for a
     * row by PayloadUUID and wraps it. Otherwise, or when nothing matches, it creates a row keyed
     * by the JSON value. Only keys present in the JSON are written, so absent keys leave existing
     * values alone when updating. The object exists before the other fields are checked, so a
     * later exception leaves a partly filled row.
     */
    public static KnoxKioskModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Passed to createObjectInternal; nothing is excluded.
        final List<String> excludeFields = Collections.<String>emptyList();
        KnoxKioskModel obj = null;
        if (update) {
            Table table = realm.getTable(KnoxKioskModel.class);
            // The index comes from the live schema because no proxy exists yet to supply its own
            // column info.
            long pkColumnIndex = ((KnoxKioskModelColumnInfo) realm.getSchema().getColumnInfo(KnoxKioskModel.class)).PayloadUUIDIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key skips the search and leaves rowIndex at NO_MATCH, so a null key
            // always falls through to the create branch below.
            if (!json.isNull("PayloadUUID")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("PayloadUUID"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads this context. Clearing it in finally keeps the row
                // from carrying over into the next construction, even if the constructor throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false, so setters that run during construction leave
                    // the existing row untouched.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KnoxKioskModel.class), false, Collections.<String>emptyList());
                    obj = new KnoxKioskModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the key.
        if (obj == null) {
            // has() and isNull() differ here: a missing key throws, while an explicit null key
            // creates a row with a null primary key.
            if (!json.has("PayloadUUID")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
            }
            if (json.isNull("PayloadUUID")) {
                // The true argument accepts default values, so initial values set during
                // construction are written to the new row.
                obj = (KnoxKioskModelRealmProxy) realm.createObjectInternal(KnoxKioskModel.class, null, true, excludeFields);
            } else {
                obj = (KnoxKioskModelRealmProxy) realm.createObjectInternal(KnoxKioskModel.class, json.getString("PayloadUUID"), true, excludeFields);
            }
        }

        // Both branches yield a proxy, so the setters below take their normal validated path and
        // write straight to the row.
        final KnoxKioskModelRealmProxyInterface objProxy = (KnoxKioskModelRealmProxyInterface) obj;
        // Example: {"PayloadUUID":"a","PayloadType":null} with update true finds row "a", sets
        // PayloadType to null and leaves the other seven columns as they were.
        if (json.has("PayloadDisplayName")) {
            if (json.isNull("PayloadDisplayName")) {
                objProxy.realmSet$PayloadDisplayName(null);
            } else {
                objProxy.realmSet$PayloadDisplayName((String) json.getString("PayloadDisplayName"));
            }
        }
        if (json.has("PayloadOrganization")) {
            if (json.isNull("PayloadOrganization")) {
                objProxy.realmSet$PayloadOrganization(null);
            } else {
                objProxy.realmSet$PayloadOrganization((String) json.getString("PayloadOrganization"));
            }
        }
        if (json.has("PayloadDescription")) {
            if (json.isNull("PayloadDescription")) {
                objProxy.realmSet$PayloadDescription(null);
            } else {
                objProxy.realmSet$PayloadDescription((String) json.getString("PayloadDescription"));
            }
        }
        if (json.has("PayloadIdentifier")) {
            if (json.isNull("PayloadIdentifier")) {
                objProxy.realmSet$PayloadIdentifier(null);
            } else {
                objProxy.realmSet$PayloadIdentifier((String) json.getString("PayloadIdentifier"));
            }
        }
        if (json.has("PayloadType")) {
            if (json.isNull("PayloadType")) {
                objProxy.realmSet$PayloadType(null);
            } else {
                objProxy.realmSet$PayloadType((String) json.getString("PayloadType"));
            }
        }
        if (json.has("PayloadKey")) {
            if (json.isNull("PayloadKey")) {
                objProxy.realmSet$PayloadKey(null);
            } else {
                objProxy.realmSet$PayloadKey((String) json.getString("PayloadKey"));
            }
        }
        // An explicit null for the required PayloadVersion throws, but only after the earlier
        // fields have been written.
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                objProxy.realmSet$PayloadVersion((long) json.getLong("PayloadVersion"));
            }
        }
        if (json.has("App")) {
            if (json.isNull("App")) {
                objProxy.realmSet$App(null);
            } else {
                objProxy.realmSet$App((String) json.getString("App"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged KnoxKioskModel, then copies it in with
     * realm.copyToRealm. Unknown names are skipped and a null for the required PayloadVersion
     * throws. The primary key may be null but must be present.
     */
    public static KnoxKioskModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Tracks presence, not value: a JSON null for PayloadUUID still counts as present.
        boolean jsonHasPrimaryKey = false;
        final KnoxKioskModel obj = new KnoxKioskModel();
        final KnoxKioskModelRealmProxyInterface objProxy = (KnoxKioskModelRealmProxyInterface) obj;
        // Expects the reader to sit at the start of an object; beginObject throws on any other
        // token.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("PayloadUUID")) {
                // peek keeps nextString from being called on a null token. The null is consumed
                // with skipValue before the field is cleared, so the reader stays in step with the
                // names.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadUUID((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadUUID(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("PayloadDisplayName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadDisplayName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadDisplayName(null);
                }
            } else if (name.equals("PayloadOrganization")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadOrganization((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadOrganization(null);
                }
            } else if (name.equals("PayloadDescription")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadDescription((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadDescription(null);
                }
            } else if (name.equals("PayloadIdentifier")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadIdentifier((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadIdentifier(null);
                }
            } else if (name.equals("PayloadType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadType(null);
                }
            } else if (name.equals("PayloadKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadKey(null);
                }
            } else if (name.equals("PayloadVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextLong throws if the value cannot be read as a long; nothing is written to
                    // the Realm before that.
                    objProxy.realmSet$PayloadVersion((long) reader.nextLong());
                } else {
                    // The null is consumed before the throw, but the reader is left inside the
                    // object and endObject is never reached.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                }
            } else if (name.equals("App")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$App((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$App(null);
                }
            } else {
                // An unknown name's value is skipped whole, nested objects or arrays included, so
                // the loop resumes at the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so a missing key is reported after
        // parsing ends.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
        }
        // Nothing touches the Realm until this call; all key handling for the stream path happens
        // inside copyToRealm.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed object for object, creating or updating a row as needed. An object already
     * managed by a Realm at the same path comes back unchanged; one from a Realm on another thread
     * is rejected. The cache maps each source to its managed counterpart, so a source is written
     * once per operation. With update true and a matching PayloadUUID row, update overwrites that
     * row; otherwise copy creates one.
     */
    public static KnoxKioskModel copyOrUpdate(Realm realm, KnoxKioskModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Checked before the path comparison, so even the same file opened on another thread
            // throws.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this source was already copied or matched earlier in the same operation.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KnoxKioskModel) cachedRealmObject;
        }

        KnoxKioskModel realmObject = null;
        // Cleared when no row matches, which routes the call to copy instead of update.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(KnoxKioskModel.class);
            long pkColumnIndex = ((KnoxKioskModelColumnInfo) realm.getSchema().getColumnInfo(KnoxKioskModel.class)).PayloadUUIDIndex;
            // Looks up the primary key the source holds right now.
            long rowIndex = table.findFirstString(pkColumnIndex, ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadUUID());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KnoxKioskModel.class), false, Collections.<String>emptyList());
                    realmObject = new KnoxKioskModelRealmProxy();
                    // Cached before update runs, so any later lookup of the same source returns
                    // this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // copy still receives the caller's update flag, even after canUpdate has been cleared.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's PayloadUUID, then copies the other eight fields
     * through the proxy setters. The source is read only through its getters, so it may be an
     * unmanaged object or a proxy.
     */
    public static KnoxKioskModel copy(Realm realm, KnoxKioskModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Returns the earlier result when the same source is passed again within one cache, which
        // avoids a second row with the same key.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KnoxKioskModel) cachedRealmObject;
        }

        // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
        KnoxKioskModel realmObject = realm.createObjectInternal(KnoxKioskModel.class, ((KnoxKioskModelRealmProxyInterface) newObject).realmGet$PayloadUUID(), false, Collections.<String>emptyList());
        // Registered before the fields are copied, so a repeated request for the same source
        // during this copy returns this object.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        KnoxKioskModelRealmProxyInterface realmObjectSource = (KnoxKioskModelRealmProxyInterface) newObject;
        KnoxKioskModelRealmProxyInterface realmObjectCopy = (KnoxKioskModelRealmProxyInterface) realmObject;

        // PayloadUUID is not in this list; it was set when the row was created, and the setter
        // would throw afterwards.
        realmObjectCopy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectCopy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectCopy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectCopy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectCopy.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
        realmObjectCopy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectCopy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectCopy.realmSet$App(realmObjectSource.realmGet$App());
        return realmObject;
    }

    /**
     * Writes one object through native table calls without building a proxy and returns its row
     * index. An object already managed by this Realm path only reports its existing index. A
     * PayloadUUID already in the table raises a duplicate primary key exception; a null key skips
     * the search and goes straight to row creation. Null strings are skipped, so those columns
     * keep whatever the new row was created with. PayloadVersion is always written.
     */
    public static long insert(Realm realm, KnoxKioskModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KnoxKioskModel.class);
        // The native pointer is fetched once and reused by every nativeSet call below.
        long tableNativePtr = table.getNativePtr();
        KnoxKioskModelColumnInfo columnInfo = (KnoxKioskModelColumnInfo) realm.getSchema().getColumnInfo(KnoxKioskModel.class);
        String primaryKeyValue = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstString(tableNativePtr, columnInfo.PayloadUUIDIndex, primaryKeyValue);
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, columnInfo.PayloadUUIDIndex, primaryKeyValue);
        } else {
            // insert never overwrites an existing row; insertOrUpdate is the variant that reuses
            // it.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the source-to-row mapping before the fields are written.
        cache.put(object, objKey);
        String realmGet$PayloadDisplayName = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            // The final false marks this as an ordinary write, not a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, objKey, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadOrganization = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, objKey, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadDescription = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, objKey, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadIdentifier = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, objKey, realmGet$PayloadIdentifier, false);
        }
        String realmGet$PayloadType = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, objKey, realmGet$PayloadType, false);
        }
        String realmGet$PayloadKey = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, objKey, realmGet$PayloadKey, false);
        }
        // A primitive long has no null case, so it is written unconditionally.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, objKey, ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        String realmGet$App = ((KnoxKioskModelRealmProxyInterface) object).realmGet$App();
        if (realmGet$App != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.AppIndex, objKey, realmGet$App, false);
        }
        return objKey;
    }

    /**
     * Batch form of insert. Table, native pointer and column info are fetched once for the whole
     * iterator. Objects already in cache are skipped, so a repeat in the iterator is inserted
     * once, and managed objects of this Realm are only recorded. A duplicate key throws and stops
     * the loop, with earlier objects already written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KnoxKioskModel.class);
        long tableNativePtr = table.getNativePtr();
        KnoxKioskModelColumnInfo columnInfo = (KnoxKioskModelColumnInfo) realm.getSchema().getColumnInfo(KnoxKioskModel.class);
        // Declared outside the loop and overwritten for each object.
        String primaryKeyValue;
        while (objects.hasNext()) {
            KnoxKioskModel object = (KnoxKioskModel) objects.next();
            // The cache check comes first, so even a managed object is looked at only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of the same Realm needs no write; its row index is cached
                    // so later references resolve to it.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                primaryKeyValue = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadUUID();
                long objKey = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    objKey = Table.nativeFindFirstString(tableNativePtr, columnInfo.PayloadUUIDIndex, primaryKeyValue);
                }
                if (objKey == Table.NO_MATCH) {
                    // A null key also lands here and gets a row with a null primary key.
                    objKey = OsObject.createRowWithPrimaryKey(table, columnInfo.PayloadUUIDIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, objKey);
                String realmGet$PayloadDisplayName = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, objKey, realmGet$PayloadDisplayName, false);
                }
                String realmGet$PayloadOrganization = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, objKey, realmGet$PayloadOrganization, false);
                }
                String realmGet$PayloadDescription = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, objKey, realmGet$PayloadDescription, false);
                }
                String realmGet$PayloadIdentifier = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, objKey, realmGet$PayloadIdentifier, false);
                }
                String realmGet$PayloadType = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, objKey, realmGet$PayloadType, false);
                }
                String realmGet$PayloadKey = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, objKey, realmGet$PayloadKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, objKey, ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
                String realmGet$App = ((KnoxKioskModelRealmProxyInterface) object).realmGet$App();
                if (realmGet$App != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.AppIndex, objKey, realmGet$App, false);
                }
            }
        }
    }

    /**
     * Like insert, but a matching PayloadUUID reuses that row instead of throwing. Null strings
     * are written as explicit nulls, so old values on a reused row are cleared. Example: a stored
     * row with PayloadKey "k" and an object whose PayloadKey is null ends with PayloadKey null.
     */
    public static long insertOrUpdate(Realm realm, KnoxKioskModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KnoxKioskModel.class);
        long tableNativePtr = table.getNativePtr();
        KnoxKioskModelColumnInfo columnInfo = (KnoxKioskModelColumnInfo) realm.getSchema().getColumnInfo(KnoxKioskModel.class);
        String primaryKeyValue = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstString(tableNativePtr, columnInfo.PayloadUUIDIndex, primaryKeyValue);
        }
        if (objKey == Table.NO_MATCH) {
            // Reached for a new key or a null key; a found row keeps its index and is overwritten
            // below.
            objKey = OsObject.createRowWithPrimaryKey(table, columnInfo.PayloadUUIDIndex, primaryKeyValue);
        }
        cache.put(object, objKey);
        String realmGet$PayloadDisplayName = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, objKey, realmGet$PayloadDisplayName, false);
        } else {
            // The explicit null is what replaces a stale value on a reused row; insert has no such
            // branch.
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, objKey, false);
        }
        String realmGet$PayloadOrganization = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, objKey, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, objKey, false);
        }
        String realmGet$PayloadDescription = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, objKey, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, objKey, false);
        }
        String realmGet$PayloadIdentifier = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, objKey, realmGet$PayloadIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, objKey, false);
        }
        String realmGet$PayloadType = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, objKey, realmGet$PayloadType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, objKey, false);
        }
        String realmGet$PayloadKey = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, objKey, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, objKey, ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        String realmGet$App = ((KnoxKioskModelRealmProxyInterface) object).realmGet$App();
        if (realmGet$App != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.AppIndex, objKey, realmGet$App, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.AppIndex, objKey, false);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate with the same per-object rules. Cache hits are skipped, so an
     * object that appears twice in the iterator is written only once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KnoxKioskModel.class);
        long tableNativePtr = table.getNativePtr();
        KnoxKioskModelColumnInfo columnInfo = (KnoxKioskModelColumnInfo) realm.getSchema().getColumnInfo(KnoxKioskModel.class);
        String primaryKeyValue;
        while (objects.hasNext()) {
            KnoxKioskModel object = (KnoxKioskModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                primaryKeyValue = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadUUID();
                long objKey = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    objKey = Table.nativeFindFirstString(tableNativePtr, columnInfo.PayloadUUIDIndex, primaryKeyValue);
                }
                if (objKey == Table.NO_MATCH) {
                    // Only creates when the key was not found; an existing row is reused and every
                    // field below overwrites it.
                    objKey = OsObject.createRowWithPrimaryKey(table, columnInfo.PayloadUUIDIndex, primaryKeyValue);
                }
                cache.put(object, objKey);
                String realmGet$PayloadDisplayName = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, objKey, realmGet$PayloadDisplayName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, objKey, false);
                }
                String realmGet$PayloadOrganization = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, objKey, realmGet$PayloadOrganization, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, objKey, false);
                }
                String realmGet$PayloadDescription = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, objKey, realmGet$PayloadDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, objKey, false);
                }
                String realmGet$PayloadIdentifier = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, objKey, realmGet$PayloadIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, objKey, false);
                }
                String realmGet$PayloadType = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, objKey, realmGet$PayloadType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, objKey, false);
                }
                String realmGet$PayloadKey = ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, objKey, realmGet$PayloadKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, objKey, ((KnoxKioskModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
                String realmGet$App = ((KnoxKioskModelRealmProxyInterface) object).realmGet$App();
                if (realmGet$App != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.AppIndex, objKey, realmGet$App, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.AppIndex, objKey, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged KnoxKioskModel holding the values of realmObject, and returns null past
     * maxDepth or for a null input. The cache keeps one copy per source along with the shallowest
     * depth it was filled at. A visit at the same or a deeper depth returns that copy; a shallower
     * visit refills it. Example: first seen at depth 2 (minDepth 2); seen again at depth 3, the
     * cached copy is returned; seen at depth 1, the fields are rewritten and minDepth becomes 1.
     */
    public static KnoxKioskModel createDetachedCopy(KnoxKioskModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, depth 0 is copied and depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KnoxKioskModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KnoxKioskModel();
            // Cached before the fields are filled, with the current depth as its minimum.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (KnoxKioskModel) cachedObject.object;
            }
            // The same unmanaged instance is reused and refilled, so references already handed out
            // see the new values.
            unmanagedObject = (KnoxKioskModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((KnoxKioskModelRealmProxyInterface) unmanagedObject).realmSet$PayloadUUID(((KnoxKioskModelRealmProxyInterface) realmObject).realmGet$PayloadUUID());
        ((KnoxKioskModelRealmProxyInterface) unmanagedObject).realmSet$PayloadDisplayName(((KnoxKioskModelRealmProxyInterface) realmObject).realmGet$PayloadDisplayName());
        ((KnoxKioskModelRealmProxyInterface) unmanagedObject).realmSet$PayloadOrganization(((KnoxKioskModelRealmProxyInterface) realmObject).realmGet$PayloadOrganization());
        ((KnoxKioskModelRealmProxyInterface) unmanagedObject).realmSet$PayloadDescription(((KnoxKioskModelRealmProxyInterface) realmObject).realmGet$PayloadDescription());
        ((KnoxKioskModelRealmProxyInterface) unmanagedObject).realmSet$PayloadIdentifier(((KnoxKioskModelRealmProxyInterface) realmObject).realmGet$PayloadIdentifier());
        ((KnoxKioskModelRealmProxyInterface) unmanagedObject).realmSet$PayloadType(((KnoxKioskModelRealmProxyInterface) realmObject).realmGet$PayloadType());
        ((KnoxKioskModelRealmProxyInterface) unmanagedObject).realmSet$PayloadKey(((KnoxKioskModelRealmProxyInterface) realmObject).realmGet$PayloadKey());
        ((KnoxKioskModelRealmProxyInterface) unmanagedObject).realmSet$PayloadVersion(((KnoxKioskModelRealmProxyInterface) realmObject).realmGet$PayloadVersion());
        ((KnoxKioskModelRealmProxyInterface) unmanagedObject).realmSet$App(((KnoxKioskModelRealmProxyInterface) realmObject).realmGet$App());
        // Every field is copied, the primary key included, since the result is unmanaged and has
        // no row that fixes its key.
        return unmanagedObject;
    }

    /**
     * Overwrites all eight non-key fields of the managed realmObject with newObject's values,
     * nulls included. PayloadUUID is left alone because the row was found by it and its setter
     * would throw.
     */
    static KnoxKioskModel update(Realm realm, KnoxKioskModel realmObject, KnoxKioskModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((KnoxKioskModelRealmProxyInterface) realmObject).realmSet$PayloadDisplayName(((KnoxKioskModelRealmProxyInterface) newObject).realmGet$PayloadDisplayName());
        ((KnoxKioskModelRealmProxyInterface) realmObject).realmSet$PayloadOrganization(((KnoxKioskModelRealmProxyInterface) newObject).realmGet$PayloadOrganization());
        ((KnoxKioskModelRealmProxyInterface) realmObject).realmSet$PayloadDescription(((KnoxKioskModelRealmProxyInterface) newObject).realmGet$PayloadDescription());
        ((KnoxKioskModelRealmProxyInterface) realmObject).realmSet$PayloadIdentifier(((KnoxKioskModelRealmProxyInterface) newObject).realmGet$PayloadIdentifier());
        ((KnoxKioskModelRealmProxyInterface) realmObject).realmSet$PayloadType(((KnoxKioskModelRealmProxyInterface) newObject).realmGet$PayloadType());
        ((KnoxKioskModelRealmProxyInterface) realmObject).realmSet$PayloadKey(((KnoxKioskModelRealmProxyInterface) newObject).realmGet$PayloadKey());
        ((KnoxKioskModelRealmProxyInterface) realmObject).realmSet$PayloadVersion(((KnoxKioskModelRealmProxyInterface) newObject).realmGet$PayloadVersion());
        ((KnoxKioskModelRealmProxyInterface) realmObject).realmSet$App(((KnoxKioskModelRealmProxyInterface) newObject).realmGet$App());
        // Returns the same managed object it was given, now holding the new values.
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("KnoxKioskModel = proxy[");
        stringBuilder.append("{PayloadUUID:");
        // The primary key is appended directly; StringBuilder prints a null reference as "null" in
        // any case.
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
        stringBuilder.append(realmGet$PayloadVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{App:");
        stringBuilder.append(realmGet$App() != null ? realmGet$App() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an unmanaged KnoxKioskModel never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        KnoxKioskModelRealmProxy aKnoxKioskModel = (KnoxKioskModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aKnoxKioskModel.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, and a null against a non-null path
        // does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKnoxKioskModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is the last and deciding check once path and table agree.
        if (proxyState.getRow$realm().getIndex() != aKnoxKioskModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Property names in schema order, fixed at class load and wrapped as unmodifiable so callers
     * cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The capacity of 9 matches the nine properties and is only a sizing hint; the list would
        // still grow past it.
        List<String> fieldNames = new ArrayList<String>(9);
        fieldNames.add("PayloadUUID");
        fieldNames.add("PayloadDisplayName");
        fieldNames.add("PayloadOrganization");
        fieldNames.add("PayloadDescription");
        fieldNames.add("PayloadIdentifier");
        fieldNames.add("PayloadType");
        fieldNames.add("PayloadKey");
        fieldNames.add("PayloadVersion");
        fieldNames.add("App");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Returns the same unmodifiable list on every call; adding to it throws
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }
}
