/*
 * Maps a device-restrictions record onto one row of a Realm table with ten columns keyed by the
 * string PayloadUUID, and moves data between that row, plain Java objects and JSON. Accessors read
 * and write the row through column indexes held in DeviceRestrictionsModelColumnInfo, which are
 * resolved by name against the live schema. ProxyState holds the realm, the row and the
 * construction flags that every accessor consults. A proxy works only once
 * realm$injectObjectContext has filled proxyState from the thread's BaseRealm.objectContext, so
 * each creating path sets that context, calls the constructor, then clears it. The static copy,
 * insert and JSON methods all locate rows by PayloadUUID; they differ in whether a match is
 * reused, overwritten or rejected.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renmetro.sm.models.realm.DeviceRestrictionsModel;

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
 * Realm proxy for {@link DeviceRestrictionsModel}.
 */
public class DeviceRestrictionsModelRealmProxy extends DeviceRestrictionsModel
    implements RealmObjectProxy, DeviceRestrictionsModelRealmProxyInterface {

    /**
     * Holds the position of each column in the table. Indexes are looked up by column name when
     * the schema is opened, so they follow the stored table rather than the order of declarations
     * here. Any column added to the schema needs a field here, a line in the name-based
     * constructor and a line in copy(ColumnInfo, ColumnInfo); otherwise its index stays at the
     * long default of 0.
     */
    static final class DeviceRestrictionsModelColumnInfo extends ColumnInfo {
        long PayloadUUIDIndex;
        long PayloadDisplayNameIndex;
        long PayloadOrganizationIndex;
        long PayloadDescriptionIndex;
        long PayloadIdentifierIndex;
        long PayloadTypeIndex;
        long PayloadKeyIndex;
        long PayloadVersionIndex;
        long allowCameraIndex;
        long allowAppInstallationIndex;

        DeviceRestrictionsModelColumnInfo(OsSchemaInfo schemaInfo) {
            // The argument 10 matches the number of columns registered below. Keep it in step with
            // the property count in createExpectedObjectSchemaInfo and with FIELD_NAMES.
            super(10);
            // Fetches the stored schema for the class by its table name. Each addColumnDetails
            // call then returns that column's index within this schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DeviceRestrictionsModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadTypeIndex = addColumnDetails("PayloadType", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.allowCameraIndex = addColumnDetails("allowCamera", objectSchemaInfo);
            this.allowAppInstallationIndex = addColumnDetails("allowAppInstallation", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The base constructor only receives the mutability flag and cannot
         * see the ten subclass fields, so copy(src, this) transfers every index afterwards.
         */
        DeviceRestrictionsModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new holder carrying the same indexes, passing the mutability flag through to
         * the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DeviceRestrictionsModelColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be DeviceRestrictionsModelColumnInfo, or the casts throw
         * ClassCastException. Each index field is copied by hand, so this list must grow whenever
         * the field list does.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DeviceRestrictionsModelColumnInfo src = (DeviceRestrictionsModelColumnInfo) rawSrc;
            final DeviceRestrictionsModelColumnInfo dst = (DeviceRestrictionsModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadTypeIndex = src.PayloadTypeIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.allowCameraIndex = src.allowCameraIndex;
            dst.allowAppInstallationIndex = src.allowAppInstallationIndex;
        }
    }

    /**
     * Built once at class load and handed out by getExpectedObjectSchemaInfo. It describes the
     * table layout this proxy expects to find.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Describes ten persisted columns and no computed ones. The three flags on each property are
     * primary key, indexed and required. PayloadUUID is the indexed primary key, and the six other
     * strings are optional. PayloadVersion, allowCamera and allowAppInstallation are required,
     * which is why every JSON path rejects null for those three.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DeviceRestrictionsModel", 10, 0);
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("allowCamera", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("allowAppInstallation", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Column indexes for the row this proxy wraps. The field is null until
     * realm$injectObjectContext copies them from the thread's object context.
     */
    private DeviceRestrictionsModelColumnInfo columnInfo;
    /**
     * Realm, row, construction state and default-value flag for this proxy. It is set by
     * realm$injectObjectContext and read by every accessor, so it must exist before any getter or
     * setter runs.
     */
    private ProxyState<DeviceRestrictionsModel> proxyState;
    /**
     * Persisted field names in the same order as the schema builder. The list is wrapped
     * unmodifiable so callers of getFieldNames cannot change the shared copy.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("PayloadUUID");
        fieldNames.add("PayloadDisplayName");
        fieldNames.add("PayloadOrganization");
        fieldNames.add("PayloadDescription");
        fieldNames.add("PayloadIdentifier");
        fieldNames.add("PayloadType");
        fieldNames.add("PayloadKey");
        fieldNames.add("PayloadVersion");
        fieldNames.add("allowCamera");
        fieldNames.add("allowAppInstallation");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * After this call, setters take the checked write path and realmSet$PayloadUUID throws.
     * proxyState must already exist by this line, so the thread's objectContext has to be set
     * before new is called, as each creating path below does.
     */
    DeviceRestrictionsModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that the creating code filled with objectContext.set. The
        // cast assumes that context was set up with this class's column info.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (DeviceRestrictionsModelColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<DeviceRestrictionsModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadUUID() {
        // checkIfValid runs before every read, so a proxy whose realm is closed or used from the
        // wrong thread fails here rather than touching the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    /**
     * The key is written into the row when the row is created, so during construction this setter
     * has nothing to do and simply returns. Any later call, even one with the current value,
     * checks the realm and then throws RealmException.
     */
    public void realmSet$PayloadUUID(String value) {
        // primary key fields cannot be changed after object was created.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'PayloadUUID' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDisplayNameIndex);
    }

    /**
     * Calls made while the object is still under construction follow the default-value flag. When
     * the context was opened with that flag false, as when copyOrUpdate or
     * createOrUpdateUsingJsonObject wraps an existing row, the value is dropped so the stored
     * value survives. Otherwise it is written through the table with true as the final argument,
     * marking it as a default. After construction the realm is checked, and then the value, or a
     * null cell, is written to the row.
     */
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
    public String realmGet$PayloadOrganization() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadOrganizationIndex);
    }

    /**
     * Same two-phase behaviour as realmSet$PayloadDisplayName, applied to the PayloadOrganization
     * column. A null argument is stored as a null cell, not as an empty string.
     */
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
    public String realmGet$PayloadDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDescriptionIndex);
    }

    /**
     * Same construction and null rules as the other optional string setters, applied to the
     * PayloadDescription column.
     */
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
    public String realmGet$PayloadIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadIdentifierIndex);
    }

    /**
     * Same rules as realmSet$PayloadDisplayName, applied to the PayloadIdentifier column.
     */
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
    public String realmGet$PayloadType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadTypeIndex);
    }

    /**
     * Same rules as realmSet$PayloadDisplayName, applied to the PayloadType column.
     */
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
    public String realmGet$PayloadKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadKeyIndex);
    }

    /**
     * Same rules as realmSet$PayloadDisplayName, applied to the PayloadKey column.
     */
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
    public long realmGet$PayloadVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    /**
     * The column is required and the parameter is a primitive, so there is no null branch. Under
     * construction, the default-value flag decides between dropping the value and writing it as a
     * default, exactly as the string setters do.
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
    public boolean realmGet$allowCamera() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowCameraIndex);
    }

    /**
     * Same write rules as realmSet$PayloadVersion, storing a boolean in the allowCamera column.
     */
    public void realmSet$allowCamera(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.allowCameraIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.allowCameraIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$allowAppInstallation() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowAppInstallationIndex);
    }

    /**
     * Same write rules as realmSet$PayloadVersion, storing a boolean in the allowAppInstallation
     * column.
     */
    public void realmSet$allowAppInstallation(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.allowAppInstallationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.allowAppInstallationIndex, value);
    }

    /**
     * Returns the single schema description built at class load, so every caller gets the same
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a fresh index holder on each call, resolving every index against the given schema.
     */
    public static DeviceRestrictionsModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DeviceRestrictionsModelColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "DeviceRestrictionsModel";
    }

    /**
     * Returns the shared unmodifiable list; any attempt to change it throws
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, this looks for a row whose PayloadUUID equals the JSON key. A match is
     * wrapped in a proxy with default values switched off, so only keys present in the JSON change
     * the row. With no match, or with update false, a new row is created with the key, and a JSON
     * object without PayloadUUID throws IllegalArgumentException. Example: with update true,
     * {"PayloadUUID":"a","allowCamera":false} and a stored row "a", only allowCamera changes and
     * the eight other columns keep their values.
     */
    @SuppressWarnings("cast")
    public static DeviceRestrictionsModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        DeviceRestrictionsModel obj = null;
        if (update) {
            // Searches the primary-key column, whose index comes from the schema's column info
            // rather than a fixed position.
            Table table = realm.getTable(DeviceRestrictionsModel.class);
            long pkColumnIndex = ((DeviceRestrictionsModelColumnInfo) realm.getSchema().getColumnInfo(DeviceRestrictionsModel.class)).PayloadUUIDIndex;
            long rowIndex = Table.NO_MATCH;
            // isNull is also true when the key is absent. A missing or null key therefore skips
            // the lookup and falls through to the creation branch.
            if (!json.isNull("PayloadUUID")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("PayloadUUID"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads its row from this thread-local context. Clearing the
                // context in finally stops the row from leaking into a later construction on the
                // same thread, even if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DeviceRestrictionsModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.DeviceRestrictionsModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("PayloadUUID")) {
                if (json.isNull("PayloadUUID")) {
                    // A JSON null creates the row with a null PayloadUUID. The default-value flag
                    // is true here, so values assigned during construction are written to the new
                    // row.
                    obj = (io.realm.DeviceRestrictionsModelRealmProxy) realm.createObjectInternal(DeviceRestrictionsModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.DeviceRestrictionsModelRealmProxy) realm.createObjectInternal(DeviceRestrictionsModel.class, json.getString("PayloadUUID"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
            }
        }
        // From here on, each key present in the JSON is written and absent keys are left alone. A
        // JSON null clears a string column but throws IllegalArgumentException for the three
        // required columns.
        final DeviceRestrictionsModelRealmProxyInterface objProxy = (DeviceRestrictionsModelRealmProxyInterface) obj;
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
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                // getLong converts the JSON value and throws JSONException when it cannot be read
                // as a number.
                objProxy.realmSet$PayloadVersion((long) json.getLong("PayloadVersion"));
            }
        }
        if (json.has("allowCamera")) {
            if (json.isNull("allowCamera")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'allowCamera' to null.");
            } else {
                // getBoolean throws JSONException when the value cannot be read as a boolean,
                // leaving fields written earlier in this method already stored.
                objProxy.realmSet$allowCamera((boolean) json.getBoolean("allowCamera"));
            }
        }
        if (json.has("allowAppInstallation")) {
            if (json.isNull("allowAppInstallation")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'allowAppInstallation' to null.");
            } else {
                objProxy.realmSet$allowAppInstallation((boolean) json.getBoolean("allowAppInstallation"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into a plain, unmanaged model and only then copies it into the realm,
     * so no row exists until the whole object has been read. Keys may arrive in any order. Keys
     * that never appear keep whatever value the plain object was constructed with.
     */
    @SuppressWarnings("cast")
    public static DeviceRestrictionsModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final DeviceRestrictionsModel obj = new DeviceRestrictionsModel();
        // obj is a plain DeviceRestrictionsModel, so these calls go to the model's own setters
        // rather than the proxy's, and the primary key can be set like any other field.
        final DeviceRestrictionsModelRealmProxyInterface objProxy = (DeviceRestrictionsModelRealmProxyInterface) obj;
        reader.beginObject();
        boolean hasPayloadUUID = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("PayloadUUID")) {
                // peek lets a JSON null be consumed with skipValue. hasPayloadUUID is set for a
                // null key as well, so {"PayloadUUID":null} passes the presence check below.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadUUID((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadUUID(null);
                }
                hasPayloadUUID = true;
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
                    objProxy.realmSet$PayloadVersion((long) reader.nextLong());
                } else {
                    // The null token is consumed first, then the read stops because the column is
                    // required; nothing has reached the realm at this point.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                }
            } else if (name.equals("allowCamera")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$allowCamera((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'allowCamera' to null.");
                }
            } else if (name.equals("allowAppInstallation")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$allowAppInstallation((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'allowAppInstallation' to null.");
                }
            } else {
                // Unknown keys are skipped together with any nested value, so extra JSON fields do
                // not fail the read.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Presence is checked only after the whole object has been read, so the key may come last.
        // When it is missing, nothing is written to the realm.
        if (!hasPayloadUUID) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
        }
        // copyToRealm creates the managed row from the plain object, keyed by the PayloadUUID read
        // above.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed object for object, deciding in this order. First, object itself if it
     * already belongs to a realm at the same path. Second, an IllegalArgumentException if its
     * realm runs on another thread. Third, the copy cached earlier in this operation. Otherwise,
     * the row with the same PayloadUUID is updated in place when update is true, or a new row is
     * made via copy.
     */
    public static DeviceRestrictionsModel copyOrUpdate(Realm realm, DeviceRestrictionsModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Compares the owning realm's thread with this realm's; a mismatch throws before
                // any field is read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object already lives in this realm file, so it is
                // returned without copying, even when update is true.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed copies made earlier in the same operation, so
        // an object reached twice is copied only once.
        DeviceRestrictionsModel realmObject = (DeviceRestrictionsModel) cache.get(object);
        if (realmObject != null) {
            return realmObject;
        } else {
            DeviceRestrictionsModelRealmProxy realmObjectCopy = null;
            if (update) {
                Table table = realm.getTable(DeviceRestrictionsModel.class);
                long pkColumnIndex = ((DeviceRestrictionsModelColumnInfo) realm.getSchema().getColumnInfo(DeviceRestrictionsModel.class)).PayloadUUIDIndex;
                // Reading the key through the interface works both for plain objects and for
                // proxies from another realm file.
                long rowIndex = table.findFirstString(pkColumnIndex, ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadUUID());
                // With no stored row, update is switched off and the object is copied in as new.
                if (rowIndex == Table.NO_MATCH) {
                    update = false;
                } else {
                    try {
                        // The default-value flag is false, so assignments made during construction
                        // cannot overwrite the stored row before update copies the new values in.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DeviceRestrictionsModel.class), false, Collections.<String> emptyList());
                        realmObjectCopy = new io.realm.DeviceRestrictionsModelRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObjectCopy);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // update is still true only when a matching row was found and cached above.
            if (update) {
                return update(realm, realmObjectCopy, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a row keyed by the source's PayloadUUID with the default-value flag false, and
     * caches it before filling it. The nine other fields are then copied through the proxy
     * setters. Construction has finished by this point, so each setter checks the realm and writes
     * straight to the row.
     */
    public static DeviceRestrictionsModel copy(Realm realm, DeviceRestrictionsModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DeviceRestrictionsModel) cachedRealmObject;
        } else {
            DeviceRestrictionsModel realmObject = (DeviceRestrictionsModel) realm.createObjectInternal(DeviceRestrictionsModel.class, ((DeviceRestrictionsModelRealmProxyInterface) newObject).realmGet$PayloadUUID(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            DeviceRestrictionsModelRealmProxyInterface realmObjectSource = (DeviceRestrictionsModelRealmProxyInterface) newObject;
            DeviceRestrictionsModelRealmProxyInterface realmObjectCopy = (DeviceRestrictionsModelRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
            realmObjectCopy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
            realmObjectCopy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
            realmObjectCopy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
            realmObjectCopy.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
            realmObjectCopy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
            realmObjectCopy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
            realmObjectCopy.realmSet$allowCamera(realmObjectSource.realmGet$allowCamera());
            realmObjectCopy.realmSet$allowAppInstallation(realmObjectSource.realmGet$allowAppInstallation());
            return realmObject;
        }
    }

    /**
     * Writes one object to the table without building a proxy and returns its row index. An object
     * already managed by a realm at the same path just returns its own row index. Otherwise a row
     * is created for its PayloadUUID; if a row with that key exists,
     * throwDuplicatePrimaryKeyException is called instead, so this method never overwrites a row.
     */
    public static long insert(Realm realm, DeviceRestrictionsModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DeviceRestrictionsModel.class);
        long tableNativePtr = table.getNativePtr();
        DeviceRestrictionsModelColumnInfo columnInfo = (DeviceRestrictionsModelColumnInfo) realm.getSchema().getColumnInfo(DeviceRestrictionsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        String primaryKeyValue = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        // A null key skips the lookup and goes straight to row creation with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey returns the new row's index, which every field write below
            // uses.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the mapping from source object to row index, which the bulk insert uses to skip
        // objects already written.
        cache.put(object, rowIndex);
        // Null strings are skipped, so those columns keep what the new row was created with. The
        // final false argument marks each write as a set value rather than a default.
        String realmGet$PayloadDisplayName = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadOrganization = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadDescription = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadIdentifier = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        String realmGet$PayloadType = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        }
        String realmGet$PayloadKey = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        // The three required columns are written unconditionally from the source's primitive
        // getters, which cannot return null.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowCameraIndex, rowIndex, ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$allowCamera(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowAppInstallationIndex, rowIndex, ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$allowAppInstallation(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, native pointer and column indexes are fetched once, then
     * each object not yet in the cache is handled as in the single-object insert. Managed objects
     * from the same realm path are only recorded in the cache. A duplicate key throws partway
     * through the loop, leaving the rows already written for earlier objects in place.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DeviceRestrictionsModel.class);
        long tableNativePtr = table.getNativePtr();
        DeviceRestrictionsModelColumnInfo columnInfo = (DeviceRestrictionsModelColumnInfo) realm.getSchema().getColumnInfo(DeviceRestrictionsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        DeviceRestrictionsModel object = null;
        while (objects.hasNext()) {
            object = (DeviceRestrictionsModel) objects.next();
            // An object repeated in the iterator is written only once, because its first pass puts
            // it in the cache.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadUUID();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // The new row's index replaces NO_MATCH before any column is written.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$PayloadDisplayName = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                }
                String realmGet$PayloadOrganization = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                }
                String realmGet$PayloadDescription = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                }
                String realmGet$PayloadIdentifier = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                }
                String realmGet$PayloadType = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                }
                String realmGet$PayloadKey = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowCameraIndex, rowIndex, ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$allowCamera(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowAppInstallationIndex, rowIndex, ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$allowAppInstallation(), false);
            }
        }
    }

    /**
     * Works like insert, except that a row with the same PayloadUUID is reused and overwritten
     * instead of raising a duplicate-key error. Example: a stored row "a" has PayloadDisplayName
     * "x", and a plain object with key "a" has a null display name. The same row index is returned
     * and that cell becomes null.
     */
    public static long insertOrUpdate(Realm realm, DeviceRestrictionsModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DeviceRestrictionsModel.class);
        long tableNativePtr = table.getNativePtr();
        DeviceRestrictionsModelColumnInfo columnInfo = (DeviceRestrictionsModelColumnInfo) realm.getSchema().getColumnInfo(DeviceRestrictionsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        String primaryKeyValue = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only a missing key creates a row; a found row keeps its index and has every column
            // rewritten below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$PayloadDisplayName = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            // Nulls are written explicitly because the reused row may hold an older value that
            // must be cleared, unlike in insert where the row is always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadIdentifier = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        String realmGet$PayloadType = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowCameraIndex, rowIndex, ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$allowCamera(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowAppInstallationIndex, rowIndex, ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$allowAppInstallation(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same once-per-call setup and cache rules as the bulk
     * insert. Rows with matching keys are overwritten field by field, nulls included, and no
     * duplicate error is raised.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DeviceRestrictionsModel.class);
        long tableNativePtr = table.getNativePtr();
        DeviceRestrictionsModelColumnInfo columnInfo = (DeviceRestrictionsModelColumnInfo) realm.getSchema().getColumnInfo(DeviceRestrictionsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        DeviceRestrictionsModel object = null;
        while (objects.hasNext()) {
            object = (DeviceRestrictionsModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Same-path managed objects are not rewritten; only their existing row index
                    // is recorded.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadUUID();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);                }
                cache.put(object, rowIndex);
                String realmGet$PayloadDisplayName = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
                }
                String realmGet$PayloadOrganization = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
                }
                String realmGet$PayloadDescription = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
                }
                String realmGet$PayloadIdentifier = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
                }
                String realmGet$PayloadType = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
                }
                String realmGet$PayloadKey = ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowCameraIndex, rowIndex, ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$allowCamera(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowAppInstallationIndex, rowIndex, ((DeviceRestrictionsModelRealmProxyInterface) object).realmGet$allowAppInstallation(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object and returns null past maxDepth or for a null
     * input; for example, currentDepth 1 with maxDepth 0 gives null. The cache keeps one plain
     * object per source, together with the smallest depth at which it was seen. All ten fields are
     * scalars, so depth only affects caching and the cutoff.
     */
    public static DeviceRestrictionsModel createDetachedCopy(DeviceRestrictionsModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DeviceRestrictionsModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DeviceRestrictionsModel();
            // Cached before the fields are filled, recording the depth at which this source first
            // appeared.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already filled at this depth or a shallower one, so the cached object is
                // returned unchanged.
                return (DeviceRestrictionsModel)cachedObject.object;
            }
            // Reached now at a smaller depth, so the same plain object is refilled and callers
            // keep one instance per source.
            unmanagedObject = (DeviceRestrictionsModel)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        DeviceRestrictionsModelRealmProxyInterface unmanagedCopy = (DeviceRestrictionsModelRealmProxyInterface) unmanagedObject;
        DeviceRestrictionsModelRealmProxyInterface realmSource = (DeviceRestrictionsModelRealmProxyInterface) realmObject;
        // The target is a plain object, so PayloadUUID can be assigned here, unlike on a proxy
        // after construction.
        unmanagedCopy.realmSet$PayloadUUID(realmSource.realmGet$PayloadUUID());
        unmanagedCopy.realmSet$PayloadDisplayName(realmSource.realmGet$PayloadDisplayName());
        unmanagedCopy.realmSet$PayloadOrganization(realmSource.realmGet$PayloadOrganization());
        unmanagedCopy.realmSet$PayloadDescription(realmSource.realmGet$PayloadDescription());
        unmanagedCopy.realmSet$PayloadIdentifier(realmSource.realmGet$PayloadIdentifier());
        unmanagedCopy.realmSet$PayloadType(realmSource.realmGet$PayloadType());
        unmanagedCopy.realmSet$PayloadKey(realmSource.realmGet$PayloadKey());
        unmanagedCopy.realmSet$PayloadVersion(realmSource.realmGet$PayloadVersion());
        unmanagedCopy.realmSet$allowCamera(realmSource.realmGet$allowCamera());
        unmanagedCopy.realmSet$allowAppInstallation(realmSource.realmGet$allowAppInstallation());

        return unmanagedObject;
    }

    /**
     * Copies the nine non-key fields of newObject onto the managed realmObject, then returns
     * realmObject. PayloadUUID is left alone because the row was found by that value. Each setter
     * checks the realm before writing.
     */
    static DeviceRestrictionsModel update(Realm realm, DeviceRestrictionsModel realmObject, DeviceRestrictionsModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        DeviceRestrictionsModelRealmProxyInterface realmObjectTarget = (DeviceRestrictionsModelRealmProxyInterface) realmObject;
        DeviceRestrictionsModelRealmProxyInterface realmObjectSource = (DeviceRestrictionsModelRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectTarget.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectTarget.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectTarget.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectTarget.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
        realmObjectTarget.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectTarget.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectTarget.realmSet$allowCamera(realmObjectSource.realmGet$allowCamera());
        realmObjectTarget.realmSet$allowAppInstallation(realmObjectSource.realmGet$allowAppInstallation());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or a closed realm yields the fixed text instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output for key "a" with only PayloadType "t" set, version 2, camera true and
        // install false: DeviceRestrictionsModel =
        // proxy[{PayloadUUID:a},{PayloadDisplayName:null},{PayloadOrganization:null},{PayloadDescription:null},{PayloadIdentifier:null},{PayloadType:t},{PayloadKey:null},{PayloadVersion:2},{allowCamera:true},{allowAppInstallation:false}].
        StringBuilder stringBuilder = new StringBuilder("DeviceRestrictionsModel = proxy[");
        stringBuilder.append("{PayloadUUID:");
        stringBuilder.append(realmGet$PayloadUUID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadDisplayName:");
        // Each getter runs twice when its value is non-null, checking the realm each time. A null
        // string prints as the word null.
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
        stringBuilder.append("{allowCamera:");
        stringBuilder.append(realmGet$allowCamera());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowAppInstallation:");
        stringBuilder.append(realmGet$allowAppInstallation());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state to the static helpers, which use it to detect objects already
     * managed by a realm and to read their row index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the storage location rather than the field values: realm path, table name and row
     * index, combined with the usual 17 and 31 multipliers. The long index is folded to an int by
     * xor with its upper 32 bits, so row 5 contributes 5. Two proxies over the same row hash alike
     * whatever their fields hold, which matches equals below.
     */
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

    /**
     * Equal only to another proxy of exactly this class over the same realm path, table and row
     * index. A plain DeviceRestrictionsModel with identical fields is never equal, because
     * getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceRestrictionsModelRealmProxy aDeviceRestrictionsModel = (DeviceRestrictionsModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDeviceRestrictionsModel.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, while exactly one null path
        // does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDeviceRestrictionsModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last. The same index in a different table or realm file has
        // already been ruled out by the checks above.
        if (proxyState.getRow$realm().getIndex() != aDeviceRestrictionsModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
