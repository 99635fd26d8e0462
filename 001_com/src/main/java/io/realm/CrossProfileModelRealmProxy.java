/*
 * Maps the CrossProfileModel entity onto a Realm table row so that each of its nine properties is
 * read from and written to the row instead of to Java fields. CrossProfileModelColumnInfo resolves
 * each property name to a column index once per schema, and every getter and setter goes through
 * proxyState, which holds the Realm, the row and the construction flags that
 * realm$injectObjectContext takes from BaseRealm.objectContext. Static helpers handle the paths in
 * and out of the table: building from a JSONObject or a JsonReader stream, copying or updating
 * unmanaged objects, bulk insert and insert-or-update keyed on PayloadUUID, and detached copies.
 * PayloadUUID is the primary key, so a proxy refuses to change it once construction is finished.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renmetro.sm.models.realm.CrossProfileModel;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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
 * Proxy over one row of the CrossProfileModel table; it is only instantiated with the object
 * context already set, so every accessor has a live row and column map to work with.
 */
public class CrossProfileModelRealmProxy extends CrossProfileModel implements
        RealmObjectProxy, CrossProfileModelRealmProxyInterface {

    /**
     * Caches the column index of each of the nine properties so accessors avoid a name lookup on
     * every call; the indexes are valid only for the schema they were resolved from.
     */
    static final class CrossProfileModelColumnInfo extends ColumnInfo {
        /**
         * Column of the primary key; copyOrUpdate, insert and the JSON builder look rows up by
         * this column.
         */
        long PayloadUUIDIndex;
        long PayloadDisplayNameIndex;
        long PayloadOrganizationIndex;
        long PayloadDescriptionIndex;
        long PayloadIdentifierIndex;
        long PayloadTypeIndex;
        long PayloadKeyIndex;
        long PayloadVersionIndex;
        long WidgetProviderPackagesIndex;

        /**
         * Resolves all nine columns by name from the "CrossProfileModel" entry of the schema; the
         * 9 passed to super must stay equal to the number of addColumnDetails calls if a property
         * is added or removed.
         */
        CrossProfileModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CrossProfileModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadTypeIndex = addColumnDetails("PayloadType", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.WidgetProviderPackagesIndex = addColumnDetails("WidgetProviderPackages", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); super records the mutability and the second step
         * copies this subclass's own index fields, which the base class does not know about.
         */
        CrossProfileModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class clone this column map into a mutable or immutable instance without
         * knowing its concrete type.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CrossProfileModelColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be CrossProfileModelColumnInfo instances, otherwise the casts throw
         * ClassCastException; each of the nine indexes is copied field by field.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CrossProfileModelColumnInfo src = (CrossProfileModelColumnInfo) rawSrc;
            final CrossProfileModelColumnInfo dst = (CrossProfileModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadTypeIndex = src.PayloadTypeIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.WidgetProviderPackagesIndex = src.WidgetProviderPackagesIndex;
        }
    }

    /**
     * Column map for this proxy's table, filled by realm$injectObjectContext; accessors
     * dereference it without a null check.
     */
    private CrossProfileModelColumnInfo columnInfo;
    /**
     * Holds the Realm, row and construction flags; it stays null until realm$injectObjectContext
     * runs, and that method uses the null to detect a first call.
     */
    private ProxyState<CrossProfileModel> proxyState;
    /**
     * Built once when the class is initialised; getExpectedObjectSchemaInfo hands out this same
     * instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have run during
     * construction with the object context filled, as createOrUpdateUsingJsonObject and
     * copyOrUpdate do just before calling new. After this line the setters stop treating writes as
     * default values.
     */
    CrossProfileModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // Reads the Realm, row, column map, default-value flag and excluded field names that the
        // caller stored just before constructing the proxy; callers clear the context in a finally
        // block right after construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (CrossProfileModelColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$PayloadUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    @Override
    public void realmSet$PayloadUUID(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // After construction any call, even with the current value, checks the Realm and then
        // throws RealmException; copy and update therefore never call this setter.
        proxyState.getRealm$realm().checkIfValid();
        // Primary key fields are not allowed to be changed after they have been set.
        throw new RealmException("Primary key field 'PayloadUUID' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$PayloadDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDisplayNameIndex);
    }

    @Override
    public void realmSet$PayloadDisplayName(String value) {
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
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadDisplayNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadDisplayNameIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$PayloadOrganization() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadOrganizationIndex);
    }

    @Override
    public void realmSet$PayloadOrganization(String value) {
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
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadOrganizationIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadOrganizationIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$PayloadDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDescriptionIndex);
    }

    @Override
    public void realmSet$PayloadDescription(String value) {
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
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadDescriptionIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$PayloadIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadIdentifierIndex);
    }

    @Override
    public void realmSet$PayloadIdentifier(String value) {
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
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadIdentifierIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$PayloadType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadTypeIndex);
    }

    @Override
    public void realmSet$PayloadType(String value) {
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
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadTypeIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$PayloadKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadKeyIndex);
    }

    @Override
    public void realmSet$PayloadKey(String value) {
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
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadKeyIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$PayloadVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    @Override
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
    @Override
    public String realmGet$WidgetProviderPackages() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.WidgetProviderPackagesIndex);
    }

    @Override
    public void realmSet$WidgetProviderPackages(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.WidgetProviderPackagesIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.WidgetProviderPackagesIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.WidgetProviderPackagesIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.WidgetProviderPackagesIndex, value);
    }

    /**
     * Declares the schema the Realm file is expected to have: 9 persisted properties and 0
     * computed ones. Only PayloadUUID is primary key and indexed, and only PayloadUUID and
     * PayloadVersion are required; the other seven strings may hold null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CrossProfileModel", 9, 0);
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, Property.PRIMARY_KEY, Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("PayloadType", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("WidgetProviderPackages", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the single instance built at class initialisation; callers share it rather than
     * building a new one each time.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column map for the given schema; each call resolves all nine columns again.
     */
    public static CrossProfileModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CrossProfileModelColumnInfo(schemaInfo);
    }

    /**
     * Name of the table and schema entry, matching the string used in the column map and the
     * schema builder.
     */
    public static String getSimpleClassName() {
        return "CrossProfileModel";
    }

    /**
     * Property names in the same order as the schema builder; the list is wrapped as unmodifiable,
     * so callers cannot add or remove names.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(9);
        fieldNames.add("PayloadUUID");
        fieldNames.add("PayloadDisplayName");
        fieldNames.add("PayloadOrganization");
        fieldNames.add("PayloadDescription");
        fieldNames.add("PayloadIdentifier");
        fieldNames.add("PayloadType");
        fieldNames.add("PayloadKey");
        fieldNames.add("PayloadVersion");
        fieldNames.add("WidgetProviderPackages");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, a non-null PayloadUUID that matches a row yields a proxy over that row;
     * otherwise a new row is created keyed by the JSON value. Then only the keys present in the
     * JSON are written. Example: {"PayloadUUID":"a","PayloadVersion":3} with an existing row "a"
     * sets PayloadVersion to 3 and leaves the other columns untouched, while an explicit null
     * clears a string column.
     */
    @SuppressWarnings("cast")
    public static CrossProfileModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // Nothing is excluded, so newly created rows accept the model's default values for every
        // field.
        final List<String> excludeFields = Collections.<String> emptyList();
        io.realm.CrossProfileModelRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(CrossProfileModel.class);
            long colIndex = ((CrossProfileModelColumnInfo) realm.getSchema().getColumnInfo(CrossProfileModel.class)).PayloadUUIDIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key skips the lookup, leaving rowIndex at NO_MATCH, so control falls to
            // the creation branch below.
            if (!json.isNull("PayloadUUID")) {
                rowIndex = table.findFirstString(colIndex, json.getString("PayloadUUID"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false here because the row already exists and its
                    // stored values must not be overwritten by the model's field initializers
                    // during construction.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CrossProfileModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.CrossProfileModelRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row in the
                    // shared context for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a missing PayloadUUID key is rejected,
        // while a present key, null or not, is passed on to createObjectInternal with defaults
        // accepted.
        if (obj == null) {
            if (json.has("PayloadUUID")) {
                if (json.isNull("PayloadUUID")) {
                    obj = (io.realm.CrossProfileModelRealmProxy) realm.createObjectInternal(CrossProfileModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.CrossProfileModelRealmProxy) realm.createObjectInternal(CrossProfileModel.class, json.getString("PayloadUUID"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
            }
        }
        // Writes go through the proxy interface, so each setter below runs after construction has
        // finished and updates the row directly.
        final io.realm.CrossProfileModelRealmProxyInterface objProxy = obj;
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
        // PayloadVersion cannot hold null, so a JSON null is rejected with
        // IllegalArgumentException; any fields already written above stay written.
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                objProxy.realmSet$PayloadVersion((long) json.getLong("PayloadVersion"));
            }
        }
        if (json.has("WidgetProviderPackages")) {
            if (json.isNull("WidgetProviderPackages")) {
                objProxy.realmSet$WidgetProviderPackages(null);
            } else {
                objProxy.realmSet$WidgetProviderPackages((String) json.getString("WidgetProviderPackages"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static CrossProfileModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // An unmanaged instance, so the realmSet$ calls below store plain values rather than
        // writing to a row, and setting PayloadUUID is allowed here.
        CrossProfileModel obj = new CrossProfileModel();
        final CrossProfileModelRealmProxyInterface objProxy = (CrossProfileModelRealmProxyInterface) obj;
        boolean hasPayloadUUID = false;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("PayloadUUID")) {
                // For a JSON null the reader must still consume the token with skipValue before
                // the next name can be read.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PayloadUUID(null);
                } else {
                    objProxy.realmSet$PayloadUUID((String) reader.nextString());
                }
                // Set even when the key was null, so the check after the loop only catches a key
                // that is absent altogether.
                hasPayloadUUID = true;
            } else if (name.equals("PayloadDisplayName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PayloadDisplayName(null);
                } else {
                    objProxy.realmSet$PayloadDisplayName((String) reader.nextString());
                }
            } else if (name.equals("PayloadOrganization")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PayloadOrganization(null);
                } else {
                    objProxy.realmSet$PayloadOrganization((String) reader.nextString());
                }
            } else if (name.equals("PayloadDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PayloadDescription(null);
                } else {
                    objProxy.realmSet$PayloadDescription((String) reader.nextString());
                }
            } else if (name.equals("PayloadIdentifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PayloadIdentifier(null);
                } else {
                    objProxy.realmSet$PayloadIdentifier((String) reader.nextString());
                }
            } else if (name.equals("PayloadType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PayloadType(null);
                } else {
                    objProxy.realmSet$PayloadType((String) reader.nextString());
                }
            } else if (name.equals("PayloadKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PayloadKey(null);
                } else {
                    objProxy.realmSet$PayloadKey((String) reader.nextString());
                }
            } else if (name.equals("PayloadVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // skipValue runs first so the reader sits past the null when the exception is
                    // thrown.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                } else {
                    objProxy.realmSet$PayloadVersion((long) reader.nextLong());
                }
            } else if (name.equals("WidgetProviderPackages")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$WidgetProviderPackages(null);
                } else {
                    objProxy.realmSet$WidgetProviderPackages((String) reader.nextString());
                }
            } else {
                // Names that match no property are consumed and ignored, so extra keys in the
                // input do not fail the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!hasPayloadUUID) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
        }
        // copyToRealm does the actual row creation; a duplicate PayloadUUID is handled there.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns an object managed by this Realm for the given one. An object already managed by a
     * Realm at the same path is returned unchanged; with update true an existing row with the same
     * PayloadUUID is overwritten through update, and otherwise copy creates a new row. The cache
     * maps each source object to its managed result so one source maps to one row within a call.
     */
    public static CrossProfileModel copyOrUpdate(Realm realm, CrossProfileModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // A managed object from a Realm opened on another thread is refused before any of its
            // fields are read.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Managed by a Realm at the same path means it is already in this file, so no copy is
            // made; a Realm at a different path falls through and gets copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this source object has already been copied or updated during the same
        // operation, so the earlier result is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CrossProfileModel) cachedRealmObject;
        }

        CrossProfileModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CrossProfileModel.class);
            long pkColumnIndex = ((CrossProfileModelColumnInfo) realm.getSchema().getColumnInfo(CrossProfileModel.class)).PayloadUUIDIndex;
            String value = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadUUID();
            // The source's key is read through the interface, so this works for both unmanaged and
            // managed-elsewhere sources.
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CrossProfileModel.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.CrossProfileModelRealmProxy();
                    // Cached before update runs, so a repeat reference to the same source during
                    // the call resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has this key, so the update falls back to creating a new one through
                // copy.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's PayloadUUID and copies the other eight fields onto
     * it through the proxy setters. The result is cached before the fields are set, so a second
     * request for the same source returns this row instead of creating another.
     */
    public static CrossProfileModel copy(Realm realm, CrossProfileModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CrossProfileModel) cachedRealmObject;
        }

        // Default values are rejected for the new object.
        CrossProfileModel realmObject = realm.createObjectInternal(CrossProfileModel.class, ((CrossProfileModelRealmProxyInterface) newObject).realmGet$PayloadUUID(), false, Collections.<String>emptyList());
        // Putting the new object in the cache before filling it keeps later lookups for the same
        // source from creating a second row.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        CrossProfileModelRealmProxyInterface realmObjectSource = (CrossProfileModelRealmProxyInterface) newObject;
        CrossProfileModelRealmProxyInterface realmObjectCopy = (CrossProfileModelRealmProxyInterface) realmObject;

        // These setters run on a proxy whose construction has finished, so each writes straight to
        // the row; PayloadUUID is left out because the row was created with it.
        realmObjectCopy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectCopy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectCopy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectCopy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectCopy.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
        realmObjectCopy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectCopy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectCopy.realmSet$WidgetProviderPackages(realmObjectSource.realmGet$WidgetProviderPackages());
        return realmObject;
    }

    /**
     * Inserts one object without building a managed proxy and returns its row index. A managed
     * object already in this Realm returns its own row index; an existing row with the same
     * non-null PayloadUUID makes it throw a duplicate key exception. A null key skips the lookup
     * and goes straight to row creation.
     */
    public static long insert(Realm realm, CrossProfileModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // No write happens here; the object's current row index is the result.
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CrossProfileModel.class);
        long tableNativePtr = table.getNativePtr();
        CrossProfileModelColumnInfo columnInfo = (CrossProfileModelColumnInfo) realm.getSchema().getColumnInfo(CrossProfileModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadUUID();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key in place before the other columns are written.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the source's row index before the columns are filled.
        cache.put(object, rowIndex);
        String realmGet$PayloadDisplayName = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        // Null strings are skipped rather than written, so the column keeps whatever the new row
        // was created with; the trailing false marks each write as not a default.
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadOrganization = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadDescription = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadIdentifier = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        String realmGet$PayloadType = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        }
        String realmGet$PayloadKey = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        // PayloadVersion is a primitive and always written, so a source that never set it stores
        // the value its getter returns.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        String realmGet$WidgetProviderPackages = ((CrossProfileModelRealmProxyInterface) object).realmGet$WidgetProviderPackages();
        if (realmGet$WidgetProviderPackages != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.WidgetProviderPackagesIndex, rowIndex, realmGet$WidgetProviderPackages, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: looks up the table and column map once and then handles each object in
     * turn. Objects already in the cache are skipped, managed objects from this Realm are cached
     * with their own row index, and any duplicate PayloadUUID throws, leaving earlier objects in
     * the iterator already inserted.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CrossProfileModel.class);
        long tableNativePtr = table.getNativePtr();
        CrossProfileModelColumnInfo columnInfo = (CrossProfileModelColumnInfo) realm.getSchema().getColumnInfo(CrossProfileModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        CrossProfileModel object = null;
        while (objects.hasNext()) {
            object = (CrossProfileModel) objects.next();
            // Skips objects already handled earlier in this run, so an object that appears twice
            // in the iterator is inserted once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadUUID();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // Throws on the first object whose key already has a row, which also covers
                    // two distinct objects in this batch with the same key.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$PayloadDisplayName = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
                // As in the single-object insert, null strings are not written for a new row.
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                }
                String realmGet$PayloadOrganization = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                }
                String realmGet$PayloadDescription = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                }
                String realmGet$PayloadIdentifier = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                }
                String realmGet$PayloadType = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                }
                String realmGet$PayloadKey = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
                String realmGet$WidgetProviderPackages = ((CrossProfileModelRealmProxyInterface) object).realmGet$WidgetProviderPackages();
                if (realmGet$WidgetProviderPackages != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.WidgetProviderPackagesIndex, rowIndex, realmGet$WidgetProviderPackages, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same PayloadUUID is reused instead of raising an
     * error, and every non-key column is then overwritten. Null strings are written as explicit
     * nulls so that a value stored earlier is cleared. Example: an existing row "a" with
     * PayloadType "x" and a source "a" whose PayloadType is null ends with PayloadType null.
     */
    public static long insertOrUpdate(Realm realm, CrossProfileModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CrossProfileModel.class);
        long tableNativePtr = table.getNativePtr();
        CrossProfileModelColumnInfo columnInfo = (CrossProfileModelColumnInfo) realm.getSchema().getColumnInfo(CrossProfileModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadUUID();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Creates a row only when the key was not found or was null; otherwise the found row is
        // updated in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$PayloadDisplayName = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            // Clearing matters here because the row may be an existing one whose old value would
            // otherwise survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadIdentifier = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        String realmGet$PayloadType = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        // Always written, so the stored version is replaced by the source's value whether or not
        // the source set it.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        String realmGet$WidgetProviderPackages = ((CrossProfileModelRealmProxyInterface) object).realmGet$WidgetProviderPackages();
        if (realmGet$WidgetProviderPackages != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.WidgetProviderPackagesIndex, rowIndex, realmGet$WidgetProviderPackages, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.WidgetProviderPackagesIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: per object it skips cache hits, caches managed objects from
     * this Realm with their own row index, finds or creates the row by PayloadUUID and overwrites
     * every other column, writing nulls explicitly.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CrossProfileModel.class);
        long tableNativePtr = table.getNativePtr();
        CrossProfileModelColumnInfo columnInfo = (CrossProfileModelColumnInfo) realm.getSchema().getColumnInfo(CrossProfileModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        CrossProfileModel object = null;
        while (objects.hasNext()) {
            object = (CrossProfileModel) objects.next();
            // Objects already in the cache are skipped, so a repeated object is written only once
            // per call.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadUUID();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // No duplicate check here: a matching key means the existing row is updated rather
                // than rejected.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$PayloadDisplayName = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                } else {
                    // An explicit null clears any value the existing row held for this column.
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
                }
                String realmGet$PayloadOrganization = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
                }
                String realmGet$PayloadDescription = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
                }
                String realmGet$PayloadIdentifier = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
                }
                String realmGet$PayloadType = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
                }
                String realmGet$PayloadKey = ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
                }
                // PayloadVersion is overwritten unconditionally, as in the single-object form.
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((CrossProfileModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
                String realmGet$WidgetProviderPackages = ((CrossProfileModelRealmProxyInterface) object).realmGet$WidgetProviderPackages();
                if (realmGet$WidgetProviderPackages != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.WidgetProviderPackagesIndex, rowIndex, realmGet$WidgetProviderPackages, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.WidgetProviderPackagesIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Makes an unmanaged CrossProfileModel holding the row's current values. A null source or
     * currentDepth above maxDepth yields null, for example depth 1 with maxDepth 0. The cache
     * pairs each source with its copy and the lowest depth it was seen at, so a source met again
     * at the same or a deeper level returns the existing copy unchanged.
     */
    public static CrossProfileModel createDetachedCopy(CrossProfileModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CrossProfileModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CrossProfileModel();
            // The new copy is cached before its fields are filled, so a reference back to this
            // source during the fill would find it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CrossProfileModel)cachedObject.object;
            } else {
                unmanagedObject = (CrossProfileModel)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        CrossProfileModelRealmProxyInterface unmanagedCopy = (CrossProfileModelRealmProxyInterface) unmanagedObject;
        CrossProfileModelRealmProxyInterface realmSource = (CrossProfileModelRealmProxyInterface) realmObject;
        // The copy is unmanaged, so setting PayloadUUID here is allowed and the key is carried
        // over along with the other fields.
        unmanagedCopy.realmSet$PayloadUUID(realmSource.realmGet$PayloadUUID());
        unmanagedCopy.realmSet$PayloadDisplayName(realmSource.realmGet$PayloadDisplayName());
        unmanagedCopy.realmSet$PayloadOrganization(realmSource.realmGet$PayloadOrganization());
        unmanagedCopy.realmSet$PayloadDescription(realmSource.realmGet$PayloadDescription());
        unmanagedCopy.realmSet$PayloadIdentifier(realmSource.realmGet$PayloadIdentifier());
        unmanagedCopy.realmSet$PayloadType(realmSource.realmGet$PayloadType());
        unmanagedCopy.realmSet$PayloadKey(realmSource.realmGet$PayloadKey());
        unmanagedCopy.realmSet$PayloadVersion(realmSource.realmGet$PayloadVersion());
        unmanagedCopy.realmSet$WidgetProviderPackages(realmSource.realmGet$WidgetProviderPackages());

        return unmanagedObject;
    }

    /**
     * Overwrites the eight non-key fields of a managed object with the source's values, nulls
     * included, and returns the managed object. PayloadUUID is not touched because the proxy
     * setter would throw; copyOrUpdate only calls this after finding a row with the same key.
     */
    static CrossProfileModel update(Realm realm, CrossProfileModel realmObject, CrossProfileModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        CrossProfileModelRealmProxyInterface realmObjectTarget = (CrossProfileModelRealmProxyInterface) realmObject;
        CrossProfileModelRealmProxyInterface realmObjectSource = (CrossProfileModelRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectTarget.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectTarget.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectTarget.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectTarget.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
        realmObjectTarget.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        // PayloadVersion is copied like the other fields, so the source's value replaces the
        // stored one.
        realmObjectTarget.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectTarget.realmSet$WidgetProviderPackages(realmObjectSource.realmGet$WidgetProviderPackages());
        return realmObject;
    }

    @Override
    public String toString() {
        // An object whose row has been deleted or whose Realm is closed prints "Invalid object"
        // instead of reading columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Builds text such as CrossProfileModel =
        // proxy[{PayloadUUID:a},{PayloadDisplayName:null},...,{WidgetProviderPackages:null}], with
        // nullable strings shown as the word null.
        StringBuilder stringBuilder = new StringBuilder("CrossProfileModel = proxy[");
        stringBuilder.append("{PayloadUUID:");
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
        stringBuilder.append("{WidgetProviderPackages:");
        stringBuilder.append(realmGet$WidgetProviderPackages() != null ? realmGet$WidgetProviderPackages() : "null");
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
        // Folding the upper 32 bits in keeps indexes that differ only in their high bits from
        // hashing alike after the int cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An unmanaged CrossProfileModel has a different class from this proxy, so it is never
        // equal to a proxy even with identical values.
        if (o == null || getClass() != o.getClass()) return false;
        CrossProfileModelRealmProxy aCrossProfileModel = (CrossProfileModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCrossProfileModel.proxyState.getRealm$realm().getPath();
        // A null path matches only another null path; otherwise the paths must be equal strings.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCrossProfileModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared last, once Realm path and table are known to match.
        if (proxyState.getRow$realm().getIndex() != aCrossProfileModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
