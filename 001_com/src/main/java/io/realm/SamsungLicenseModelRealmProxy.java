/*
 * Stores a twelve-field record in a Realm table keyed by the string column PayloadUUID, reading
 * and writing columns through indices held by the nested column-info class. Each accessor checks
 * that the owning Realm is still usable and then works on the row held in proxyState, so
 * realm$injectObjectContext must fill proxyState and columnInfo before any accessor runs. Static
 * helpers bring data in from org.json objects, from an Android JsonReader stream, from unmanaged
 * instances through copyOrUpdate, copy and update, and straight into the native table through
 * insert and insertOrUpdate. createDetachedCopy takes data back out into unmanaged instances.
 * Equality and hashing rest on Realm path, table name and row index, never on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renmetro.sm.models.realm.SamsungLicenseModel;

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

public class SamsungLicenseModelRealmProxy extends SamsungLicenseModel
        implements RealmObjectProxy, SamsungLicenseModelRealmProxyInterface
{

    /**
     * Built once when the class loads. It is initialised before the FIELD_NAMES block below, which
     * does no harm because createExpectedObjectSchemaInfo never reads FIELD_NAMES; a change that
     * made it depend on FIELD_NAMES would see null here.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for this object's table, copied from the thread's object context in
     * realm$injectObjectContext. Every getter and setter reads its index from here, so it stays
     * null until that method has run, and any accessor called earlier throws NullPointerException.
     */
    private SamsungLicenseModelColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded fields for this object. It
     * is assigned only in realm$injectObjectContext, so the constructor and every accessor depend
     * on that call having happened first.
     */
    private ProxyState<SamsungLicenseModel> proxyState;
    private static final List<String> FIELD_NAMES;
    static {
        // The names are added in the same order as the properties in
        // createExpectedObjectSchemaInfo and the indices in the column-info constructor. The list
        // is wrapped read-only, so callers of getFieldNames cannot add or remove entries.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("PayloadUUID");
        fieldNames.add("PayloadDisplayName");
        fieldNames.add("PayloadOrganization");
        fieldNames.add("PayloadDescription");
        fieldNames.add("PayloadIdentifier");
        fieldNames.add("PayloadType");
        fieldNames.add("PayloadKey");
        fieldNames.add("PayloadVersion");
        fieldNames.add("version");
        fieldNames.add("kpe_license_key");
        fieldNames.add("backwards_compatible_license_key");
        fieldNames.add("applied");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private, so only code in io.realm can build a managed instance, and the callers
     * shown here set BaseRealm.objectContext just before calling it. Marking construction finished
     * moves every setter from its construction branch to its checked-write branch. If proxyState
     * were still null at this point, this line would throw NullPointerException.
     */
    SamsungLicenseModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // Returns early once injected, so a second call cannot swap the Realm, row or column info
        // under an object that is already in use.
        if (this.proxyState != null) {
            return;
        }

        // Reads the context that the caller set on this thread just before construction. The
        // callers in this class clear it in a finally block right after new, so its values are
        // only meaningful within that window.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SamsungLicenseModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SamsungLicenseModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and excluded fields are stored so the setters' construction
        // branch can decide whether to keep or drop writes made before the constructor body
        // finishes.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadUUID() {
        // Validates the Realm before each read, so a read through a closed Realm or from the wrong
        // thread fails here and never reaches the row. A null string column comes back as null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    public void realmSet$PayloadUUID(String value) {
        // The key is supplied when the row is created (createObjectInternal receives it), so
        // during construction this setter writes nothing. After construction any call throws
        // RealmException, even when the value would be unchanged, so callers that copy fields must
        // skip this one.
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

    public void realmSet$PayloadDisplayName(String value) {
        // While construction is unfinished, writes go through the table by row index with a
        // trailing true argument, and they are dropped entirely unless the context accepted
        // default values. After construction, writes go through the row, but only after the
        // validity check. Null is written with setNull because the column is declared optional in
        // the schema.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadDisplayNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PayloadDisplayNameIndex, row.getIndex(), value, true);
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

    public void realmSet$PayloadOrganization(String value) {
        // Same two-phase write as realmSet$PayloadDisplayName: construction-phase writes depend on
        // the default-value flag, later writes need a valid Realm, and null clears the column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
    public String realmGet$PayloadDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDescriptionIndex);
    }

    public void realmSet$PayloadDescription(String value) {
        // Follows the same construction and checked-write branches as the other optional string
        // setters, including the setNull path for null.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
    public String realmGet$PayloadIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadIdentifierIndex);
    }

    public void realmSet$PayloadIdentifier(String value) {
        // Same two-phase pattern; a null value clears the optional column in either phase rather
        // than being ignored.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    public String realmGet$PayloadType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadTypeIndex);
    }

    public void realmSet$PayloadType(String value) {
        // Same two-phase pattern as the other optional string setters; the construction branch
        // needs getAcceptDefaultValue$realm to be true to write anything.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    public String realmGet$PayloadKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadKeyIndex);
    }

    public void realmSet$PayloadKey(String value) {
        // Same two-phase pattern; after construction, the Realm validity check runs before the row
        // is touched, and null goes through setNull.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
        // The column is required in the schema and the return type is a primitive long, so unlike
        // the string getters there is no null case.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    public void realmSet$PayloadVersion(long value) {
        // A primitive long cannot be null, so there is no setNull branch. Otherwise it follows the
        // same construction-phase rule, where writes are kept only when default values are
        // accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.PayloadVersionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.PayloadVersionIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$version() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.versionIndex);
    }

    public void realmSet$version(long value) {
        // Same primitive pattern as realmSet$PayloadVersion: no null branch, and
        // construction-phase writes depend on the default-value flag.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.versionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.versionIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$kpe_license_key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.kpe_license_keyIndex);
    }

    public void realmSet$kpe_license_key(String value) {
        // Same two-phase optional-string pattern; construction writes pass true as the last table
        // argument, while later writes go through the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.kpe_license_keyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.kpe_license_keyIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.kpe_license_keyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.kpe_license_keyIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$backwards_compatible_license_key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.backwards_compatible_license_keyIndex);
    }

    public void realmSet$backwards_compatible_license_key(String value) {
        // Same two-phase optional-string pattern as the other nullable columns, with null clearing
        // the column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.backwards_compatible_license_keyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.backwards_compatible_license_keyIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.backwards_compatible_license_keyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.backwards_compatible_license_keyIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$applied() {
        // The boolean column is required, so the getter has no null case; an unset column reads as
        // whatever row creation stored.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.appliedIndex);
    }

    public void realmSet$applied(boolean value) {
        // Primitive boolean setter with no null branch; construction-phase writes are dropped
        // unless default values are accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.appliedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.appliedIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares twelve persisted and zero computed properties. Each addPersistedProperty call
        // passes the name and type, then the primary-key, indexed and required flags. Only
        // PayloadUUID is primary key and indexed. The string columns are optional, while the two
        // integers and the boolean are required, which is why both JSON readers reject null for
        // those three.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SamsungLicenseModel", 12, 0);
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("version", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("kpe_license_key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("backwards_compatible_license_key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("applied", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static SamsungLicenseModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves column indices against the schema that is actually open, so the indices come
        // from that schema rather than from declaration order.
        return new SamsungLicenseModelColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Must match the class name given to the schema builder and to getObjectSchemaInfo in the
        // column-info constructor, because lookups by name depend on the three agreeing.
        return "SamsungLicenseModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static SamsungLicenseModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded when creating from JSON, so every column may take construction-time
        // values.
        final List<String> excludeFields = Collections.<String> emptyList();
        io.realm.SamsungLicenseModelRealmProxy obj = null;
        // With update set, an existing row is looked up by the JSON key. A JSON null key skips the
        // search and leaves rowIndex at NO_MATCH, and so does a missing key; both then fall
        // through to the creation branch below.
        if (update) {
            Table table = realm.getTable(SamsungLicenseModel.class);
            long pkColumnIndex = ((SamsungLicenseModelColumnInfo) realm.getSchema().getColumnInfo(SamsungLicenseModel.class)).PayloadUUIDIndex;
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("PayloadUUID")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("PayloadUUID"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The object context is set only for the duration of the constructor and cleared
                // in finally, so an exception during construction does not leave a stale context
                // on this thread. The false flag turns off default values, so the existing row is
                // not overwritten while the proxy is being built.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SamsungLicenseModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.SamsungLicenseModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A missing key throws
        // IllegalArgumentException. A present key, including an explicit null, is passed to
        // createObjectInternal. For example, {"PayloadUUID":"a1"} with update false creates a new
        // row keyed a1.
        if (obj == null) {
            if (json.has("PayloadUUID")) {
                if (json.isNull("PayloadUUID")) {
                    obj = (io.realm.SamsungLicenseModelRealmProxy) realm.createObjectInternal(SamsungLicenseModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.SamsungLicenseModelRealmProxy) realm.createObjectInternal(SamsungLicenseModel.class, json.getString("PayloadUUID"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
            }
        }
        // From here on, each field is written only if its name appears in the JSON. An absent name
        // leaves the column as it was, which on an update keeps the stored value; a present null
        // clears an optional column.
        final io.realm.SamsungLicenseModelRealmProxyInterface objProxy = (io.realm.SamsungLicenseModelRealmProxyInterface) obj;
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
        // PayloadVersion, version and applied are required columns, so a JSON null throws
        // IllegalArgumentException. By then the row has already been found or created, and the
        // earlier fields in this sequence have already been written.
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                // org.json's getLong converts the stored value to a long and throws JSONException
                // when it cannot, so a non-numeric value aborts the method partway through the
                // fields.
                objProxy.realmSet$PayloadVersion((long) json.getLong("PayloadVersion"));
            }
        }
        if (json.has("version")) {
            if (json.isNull("version")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'version' to null.");
            } else {
                objProxy.realmSet$version((long) json.getLong("version"));
            }
        }
        if (json.has("kpe_license_key")) {
            if (json.isNull("kpe_license_key")) {
                objProxy.realmSet$kpe_license_key(null);
            } else {
                objProxy.realmSet$kpe_license_key((String) json.getString("kpe_license_key"));
            }
        }
        if (json.has("backwards_compatible_license_key")) {
            if (json.isNull("backwards_compatible_license_key")) {
                objProxy.realmSet$backwards_compatible_license_key(null);
            } else {
                objProxy.realmSet$backwards_compatible_license_key((String) json.getString("backwards_compatible_license_key"));
            }
        }
        // Last required column: a JSON null throws here after every other field present in the
        // JSON has been written, and getBoolean throws JSONException for values it cannot read as
        // a boolean.
        if (json.has("applied")) {
            if (json.isNull("applied")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'applied' to null.");
            } else {
                objProxy.realmSet$applied((boolean) json.getBoolean("applied"));
            }
        }
        // Returns the managed proxy, either the proxy wrapping the matched row or the freshly
        // created one.
        return obj;
    }

    @SuppressWarnings("cast")
    public static SamsungLicenseModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Unlike the JSONObject path, this fills an unmanaged instance first and copies it in only
        // at the end, so nothing reaches the Realm if the stream fails midway or lacks the key.
        // There is no update mode, so the final write always goes through copyToRealm.
        boolean jsonHasPrimaryKey = false;
        final SamsungLicenseModel obj = new SamsungLicenseModel();
        final io.realm.SamsungLicenseModelRealmProxyInterface objProxy = (io.realm.SamsungLicenseModelRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("PayloadUUID")) {
                // peek chooses the branch before anything is consumed. The null branch must still
                // call skipValue to consume the null token, otherwise the next nextName call would
                // find a value instead of a name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadUUID((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadUUID(null);
                }
                // Set even when the key's value was null, so a present-but-null key passes the
                // check after the loop and is handed on to copyToRealm.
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
                    objProxy.realmSet$PayloadVersion((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    // For required columns, the null token is consumed first and then
                    // IllegalArgumentException is thrown, leaving the reader positioned after the
                    // value and the object not yet closed.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                }
            } else if (name.equals("version")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$version((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'version' to null.");
                }
            } else if (name.equals("kpe_license_key")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$kpe_license_key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$kpe_license_key(null);
                }
            } else if (name.equals("backwards_compatible_license_key")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$backwards_compatible_license_key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$backwards_compatible_license_key(null);
                }
            } else if (name.equals("applied")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$applied((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'applied' to null.");
                }
            } else {
                // Unknown names are skipped whole, including nested objects or arrays, so extra
                // fields in the JSON do not stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the whole object is read before a missing key is
        // reported.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
        }
        // Copies the filled unmanaged instance into the Realm and returns the managed result, not
        // the local obj.
        return realm.copyToRealm(obj);
    }

    public static SamsungLicenseModel copyOrUpdate(Realm realm, SamsungLicenseModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // An object already managed by a Realm on another thread is rejected. One managed by a
        // Realm with the same path is returned as is, without copying. An object whose proxyState
        // has no Realm falls through and is treated like an unmanaged one.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed results for a single copy operation, so an
        // object reached twice yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SamsungLicenseModel) cachedRealmObject;
        } else {
            SamsungLicenseModel realmObject = null;
            boolean canUpdate = update;
            // With update requested, the source's key is searched. A miss turns canUpdate off, so
            // the object is copied as a new row. A hit wraps the existing row, caches it, and
            // hands it to update. For example, source key a1 already stored means update
            // overwrites every non-key column of row a1, while key b2 not stored means copy
            // creates row b2.
            if (canUpdate) {
                Table table = realm.getTable(SamsungLicenseModel.class);
                long pkColumnIndex = ((SamsungLicenseModelColumnInfo) realm.getSchema().getColumnInfo(SamsungLicenseModel.class)).PayloadUUIDIndex;
                long rowIndex = table.findFirstString(pkColumnIndex, ((SamsungLicenseModelRealmProxyInterface) object).realmGet$PayloadUUID());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // Default values are turned off and nothing is excluded, so building the
                        // wrapper does not write to the matched row; the context is cleared in
                        // finally whatever happens.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SamsungLicenseModel.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.SamsungLicenseModelRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    public static SamsungLicenseModel copy(Realm realm, SamsungLicenseModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SamsungLicenseModel) cachedRealmObject;
        } else {
            // The row is created with the source's key and default values turned off. The result
            // is cached before the fields are copied, so a later lookup of the same source returns
            // this row.
            SamsungLicenseModel realmObject = realm.createObjectInternal(SamsungLicenseModel.class, ((SamsungLicenseModelRealmProxyInterface) newObject).realmGet$PayloadUUID(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            io.realm.SamsungLicenseModelRealmProxyInterface realmObjectSource = (io.realm.SamsungLicenseModelRealmProxyInterface) newObject;
            io.realm.SamsungLicenseModelRealmProxyInterface realmObjectCopy = (io.realm.SamsungLicenseModelRealmProxyInterface) realmObject;
            // Construction has finished by now, so each setter takes its checked-write branch and
            // writes straight to the new row. The key is not copied again because
            // createObjectInternal already set it.
            realmObjectCopy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
            realmObjectCopy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
            realmObjectCopy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
            realmObjectCopy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
            realmObjectCopy.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
            realmObjectCopy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
            realmObjectCopy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
            realmObjectCopy.realmSet$version(realmObjectSource.realmGet$version());
            realmObjectCopy.realmSet$kpe_license_key(realmObjectSource.realmGet$kpe_license_key());
            realmObjectCopy.realmSet$backwards_compatible_license_key(realmObjectSource.realmGet$backwards_compatible_license_key());
            realmObjectCopy.realmSet$applied(realmObjectSource.realmGet$applied());
            return realmObject;
        }
    }

    /**
     * Writes columns through native table calls without building proxy objects, and returns the
     * row index. An object already managed by a Realm with the same path is not written again; its
     * existing row index is returned.
     */
    public static long insert(Realm realm, SamsungLicenseModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SamsungLicenseModel.class);
        long tableNativePtr = table.getNativePtr();
        SamsungLicenseModelColumnInfo columnInfo = (SamsungLicenseModelColumnInfo) realm.getSchema().getColumnInfo(SamsungLicenseModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        String primaryKeyValue = ((SamsungLicenseModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        // Only a non-null key is searched. A null key leaves rowIndex at NO_MATCH and goes
        // straight to row creation.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // insert never overwrites a row: a key already in the table throws through
        // throwDuplicatePrimaryKeyException, whereas insertOrUpdate reuses that row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded as soon as the row exists. The batch form consults the same cache to skip
        // objects that have already been handled.
        cache.put(object, rowIndex);
        String realmGet$PayloadDisplayName = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
        // Null strings are not written, so on this freshly created row the column keeps whatever
        // value row creation gave it.
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadOrganization = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadDescription = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadIdentifier = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        String realmGet$PayloadType = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        }
        String realmGet$PayloadKey = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        // Primitive columns are written unconditionally because their getters cannot return null.
        // Every native write here passes false as the last argument, unlike the construction-phase
        // setters, which pass true.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, ((SamsungLicenseModelRealmProxyInterface)object).realmGet$version(), false);
        String realmGet$kpe_license_key = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$kpe_license_key();
        if (realmGet$kpe_license_key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kpe_license_keyIndex, rowIndex, realmGet$kpe_license_key, false);
        }
        String realmGet$backwards_compatible_license_key = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$backwards_compatible_license_key();
        if (realmGet$backwards_compatible_license_key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.backwards_compatible_license_keyIndex, rowIndex, realmGet$backwards_compatible_license_key, false);
        }
        // The boolean is written last, in the same unconditional way as the two long columns.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.appliedIndex, rowIndex, ((SamsungLicenseModelRealmProxyInterface)object).realmGet$applied(), false);
        return rowIndex;
    }

    /**
     * Looks up the table, native pointer and column info once and reuses them for every object.
     * Objects already in the cache are skipped, so a repeated object in the iterator is written
     * only once, and objects managed by the same Realm are only recorded with their row index.
     * Every other object follows the single-object insert steps, including the duplicate-key
     * exception, which ends the loop with the earlier objects already written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SamsungLicenseModel.class);
        long tableNativePtr = table.getNativePtr();
        SamsungLicenseModelColumnInfo columnInfo = (SamsungLicenseModelColumnInfo) realm.getSchema().getColumnInfo(SamsungLicenseModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        SamsungLicenseModel object = null;
        while (objects.hasNext()) {
            // Each element is cast to the model type, so an element of another model class throws
            // ClassCastException at this point.
            object = (SamsungLicenseModel) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
            } else {
                // Same key handling as the single-object insert: a null key is never searched, and
                // a found key throws.
                String primaryKeyValue = ((SamsungLicenseModelRealmProxyInterface) object).realmGet$PayloadUUID();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$PayloadDisplayName = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                }
                String realmGet$PayloadOrganization = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                }
                String realmGet$PayloadDescription = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                }
                String realmGet$PayloadIdentifier = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                }
                String realmGet$PayloadType = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                }
                String realmGet$PayloadKey = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, ((SamsungLicenseModelRealmProxyInterface)object).realmGet$version(), false);
                String realmGet$kpe_license_key = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$kpe_license_key();
                if (realmGet$kpe_license_key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.kpe_license_keyIndex, rowIndex, realmGet$kpe_license_key, false);
                }
                String realmGet$backwards_compatible_license_key = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$backwards_compatible_license_key();
                if (realmGet$backwards_compatible_license_key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.backwards_compatible_license_keyIndex, rowIndex, realmGet$backwards_compatible_license_key, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.appliedIndex, rowIndex, ((SamsungLicenseModelRealmProxyInterface)object).realmGet$applied(), false);
            }
        }
    }

    /**
     * Same as insert, except that an existing key reuses its row instead of throwing, and optional
     * columns are cleared with nativeSetNull when the source holds null, so stale values from the
     * existing row do not survive. For example, if stored row a1 has PayloadKey "k" and the source
     * for a1 has null PayloadKey, insert would throw, while insertOrUpdate leaves PayloadKey null.
     */
    public static long insertOrUpdate(Realm realm, SamsungLicenseModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SamsungLicenseModel.class);
        long tableNativePtr = table.getNativePtr();
        SamsungLicenseModelColumnInfo columnInfo = (SamsungLicenseModelColumnInfo) realm.getSchema().getColumnInfo(SamsungLicenseModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        String primaryKeyValue = ((SamsungLicenseModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A found row is reused without any duplicate check, and only a missing key creates a new
        // row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$PayloadDisplayName = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            // This explicit null write is what separates the method from insert; without it, an
            // update would keep the old string in the reused row.
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadIdentifier = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        String realmGet$PayloadType = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        // Required columns are overwritten unconditionally, so on an existing row every non-key
        // column ends up matching the source object.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, ((SamsungLicenseModelRealmProxyInterface)object).realmGet$version(), false);
        String realmGet$kpe_license_key = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$kpe_license_key();
        if (realmGet$kpe_license_key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kpe_license_keyIndex, rowIndex, realmGet$kpe_license_key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.kpe_license_keyIndex, rowIndex, false);
        }
        String realmGet$backwards_compatible_license_key = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$backwards_compatible_license_key();
        if (realmGet$backwards_compatible_license_key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.backwards_compatible_license_keyIndex, rowIndex, realmGet$backwards_compatible_license_key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.backwards_compatible_license_keyIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.appliedIndex, rowIndex, ((SamsungLicenseModelRealmProxyInterface)object).realmGet$applied(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate that shares the table lookups across objects. It skips cached
     * objects, only records same-Realm objects, and otherwise creates or reuses a row by key and
     * overwrites every non-key column, nulls included, without ever throwing for an existing key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SamsungLicenseModel.class);
        long tableNativePtr = table.getNativePtr();
        SamsungLicenseModelColumnInfo columnInfo = (SamsungLicenseModelColumnInfo) realm.getSchema().getColumnInfo(SamsungLicenseModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        SamsungLicenseModel object = null;
        while (objects.hasNext()) {
            object = (SamsungLicenseModel) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
            } else {
                String primaryKeyValue = ((SamsungLicenseModelRealmProxyInterface) object).realmGet$PayloadUUID();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // No duplicate check here, so two different source objects with the same key both
                // write into one row, and the later one wins.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$PayloadDisplayName = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
                }
                String realmGet$PayloadOrganization = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
                }
                String realmGet$PayloadDescription = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
                }
                String realmGet$PayloadIdentifier = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
                }
                String realmGet$PayloadType = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
                }
                String realmGet$PayloadKey = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((SamsungLicenseModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, ((SamsungLicenseModelRealmProxyInterface)object).realmGet$version(), false);
                String realmGet$kpe_license_key = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$kpe_license_key();
                if (realmGet$kpe_license_key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.kpe_license_keyIndex, rowIndex, realmGet$kpe_license_key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.kpe_license_keyIndex, rowIndex, false);
                }
                String realmGet$backwards_compatible_license_key = ((SamsungLicenseModelRealmProxyInterface)object).realmGet$backwards_compatible_license_key();
                if (realmGet$backwards_compatible_license_key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.backwards_compatible_license_keyIndex, rowIndex, realmGet$backwards_compatible_license_key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.backwards_compatible_license_keyIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.appliedIndex, rowIndex, ((SamsungLicenseModelRealmProxyInterface)object).realmGet$applied(), false);
            }
        }
    }

    /**
     * Returns null past maxDepth or for null input. The cache records each source with the
     * shallowest depth at which it was copied. A later visit at the same or greater depth returns
     * the cached copy, while a shallower visit refills it and lowers minDepth. For example, an
     * object first copied at depth 2 and seen again at depth 3 gets its cached copy back; seen at
     * depth 1, its fields are copied again and minDepth becomes 1.
     */
    public static SamsungLicenseModel createDetachedCopy(SamsungLicenseModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SamsungLicenseModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SamsungLicenseModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (SamsungLicenseModel)cachedObject.object;
            }
            unmanagedObject = (SamsungLicenseModel)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        io.realm.SamsungLicenseModelRealmProxyInterface unmanagedCopy = (io.realm.SamsungLicenseModelRealmProxyInterface) unmanagedObject;
        io.realm.SamsungLicenseModelRealmProxyInterface realmSource = (io.realm.SamsungLicenseModelRealmProxyInterface) realmObject;
        // Every field, including the key, is copied, because the unmanaged instance has no row
        // that already holds the key.
        unmanagedCopy.realmSet$PayloadUUID(realmSource.realmGet$PayloadUUID());
        unmanagedCopy.realmSet$PayloadDisplayName(realmSource.realmGet$PayloadDisplayName());
        unmanagedCopy.realmSet$PayloadOrganization(realmSource.realmGet$PayloadOrganization());
        unmanagedCopy.realmSet$PayloadDescription(realmSource.realmGet$PayloadDescription());
        unmanagedCopy.realmSet$PayloadIdentifier(realmSource.realmGet$PayloadIdentifier());
        unmanagedCopy.realmSet$PayloadType(realmSource.realmGet$PayloadType());
        unmanagedCopy.realmSet$PayloadKey(realmSource.realmGet$PayloadKey());
        unmanagedCopy.realmSet$PayloadVersion(realmSource.realmGet$PayloadVersion());
        unmanagedCopy.realmSet$version(realmSource.realmGet$version());
        unmanagedCopy.realmSet$kpe_license_key(realmSource.realmGet$kpe_license_key());
        unmanagedCopy.realmSet$backwards_compatible_license_key(realmSource.realmGet$backwards_compatible_license_key());
        unmanagedCopy.realmSet$applied(realmSource.realmGet$applied());

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed target with the source's values, nulls
     * included. The key is left alone because its setter throws once construction has finished.
     * The cache parameter is not read here.
     */
    static SamsungLicenseModel update(Realm realm, SamsungLicenseModel realmObject, SamsungLicenseModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        io.realm.SamsungLicenseModelRealmProxyInterface realmObjectTarget = (io.realm.SamsungLicenseModelRealmProxyInterface) realmObject;
        io.realm.SamsungLicenseModelRealmProxyInterface realmObjectSource = (io.realm.SamsungLicenseModelRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectTarget.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectTarget.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectTarget.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectTarget.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
        realmObjectTarget.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectTarget.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectTarget.realmSet$version(realmObjectSource.realmGet$version());
        realmObjectTarget.realmSet$kpe_license_key(realmObjectSource.realmGet$kpe_license_key());
        realmObjectTarget.realmSet$backwards_compatible_license_key(realmObjectSource.realmGet$backwards_compatible_license_key());
        realmObjectTarget.realmSet$applied(realmObjectSource.realmGet$applied());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because every getter below validates the Realm before reading, so without
        // this check toString would fail on an invalid object instead of returning text.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SamsungLicenseModel = proxy[");
        stringBuilder.append("{PayloadUUID:");
        stringBuilder.append(realmGet$PayloadUUID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadDisplayName:");
        // Optional strings print as the literal text null, and each one is read twice, once for
        // the test and once to append. The result has the form
        // proxy[{PayloadUUID:a1},{PayloadDisplayName:null},...,{applied:false}] after the leading
        // class label.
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
        stringBuilder.append("{version:");
        stringBuilder.append(realmGet$version());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{kpe_license_key:");
        stringBuilder.append(realmGet$kpe_license_key() != null ? realmGet$kpe_license_key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{backwards_compatible_license_key:");
        stringBuilder.append(realmGet$backwards_compatible_license_key() != null ? realmGet$backwards_compatible_license_key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{applied:");
        stringBuilder.append(realmGet$applied());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Other code reads this to find an object's Realm and row, as copyOrUpdate and insert do
        // for the objects passed to them.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash comes from the object's place in storage, not from its field values, so two
        // proxies for the same row hash equally. It folds in the path, table name and row index
        // with the usual 31 multiplier, and the row index is folded high half into low half. For
        // example, index 5 gives 5, and index 4294967297 (2^32+1) gives 2^32, which casts to 0.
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
    @SuppressWarnings("ArrayToString")
    public boolean equals(Object o) {
        // Equal only to another proxy of exactly this class that points at the same Realm path,
        // table name and row index. Field values are never compared, so an unmanaged instance
        // holding identical values is not equal. A null path or table name matches only another
        // null.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SamsungLicenseModelRealmProxy aSamsungLicenseModel = (SamsungLicenseModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aSamsungLicenseModel.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSamsungLicenseModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aSamsungLicenseModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Holds the column index of each persisted field, as resolved from the open schema. The
     * proxy's accessors and the static helpers read these indices instead of looking up columns by
     * name on every access.
     */
    static final class SamsungLicenseModelColumnInfo extends ColumnInfo {
        long PayloadUUIDIndex;
        long PayloadDisplayNameIndex;
        long PayloadOrganizationIndex;
        long PayloadDescriptionIndex;
        long PayloadIdentifierIndex;
        long PayloadTypeIndex;
        long PayloadKeyIndex;
        long PayloadVersionIndex;
        long versionIndex;
        long kpe_license_keyIndex;
        long backwards_compatible_license_keyIndex;
        long appliedIndex;

        SamsungLicenseModelColumnInfo(OsSchemaInfo schemaInfo) {
            // The 12 passed to the base class matches the number of addColumnDetails calls below.
            // Each call looks the name up in this class's schema entry and returns the column
            // index that is stored.
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SamsungLicenseModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadTypeIndex = addColumnDetails("PayloadType", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.versionIndex = addColumnDetails("version", objectSchemaInfo);
            this.kpe_license_keyIndex = addColumnDetails("kpe_license_key", objectSchemaInfo);
            this.backwards_compatible_license_keyIndex = addColumnDetails("backwards_compatible_license_key", objectSchemaInfo);
            this.appliedIndex = addColumnDetails("applied", objectSchemaInfo);
        }

        SamsungLicenseModelColumnInfo(ColumnInfo src, boolean mutable) {
            // Used by copy(boolean): the base class receives the mutability flag, then the
            // field-by-field copy fills in the twelve indices.
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a fresh instance with the requested mutability and indices copied from this
            // one.
            return new SamsungLicenseModelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Casts both sides to this column-info class, so it only works between instances of
            // this type. Each of the twelve indices must be listed here, or a copy made through
            // the copy constructor would leave that index at Java's default of 0.
            final SamsungLicenseModelColumnInfo src = (SamsungLicenseModelColumnInfo) rawSrc;
            final SamsungLicenseModelColumnInfo dst = (SamsungLicenseModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadTypeIndex = src.PayloadTypeIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.versionIndex = src.versionIndex;
            dst.kpe_license_keyIndex = src.kpe_license_keyIndex;
            dst.backwards_compatible_license_keyIndex = src.backwards_compatible_license_keyIndex;
            dst.appliedIndex = src.appliedIndex;
        }
    }

}
