/*
 * Backs the CredentialModel type with a row in a Realm table. An instance of this subclass reads
 * and writes each of twelve columns straight through a ProxyState, which holds the owning Realm,
 * the row and construction flags, using column indexes from CredentialModelColumnInfo that are
 * resolved by name against a schema. The expected schema built here makes PayloadUUID an indexed,
 * required string primary key. Static entry points bring data in: from a JSONObject or a
 * JsonReader, from an unmanaged object through copy, copyOrUpdate and update, or through insert
 * and insertOrUpdate, which write via native Table calls and return row indexes.
 * createDetachedCopy moves data back out into a plain CredentialModel. Where this file builds a
 * proxy itself, it first fills the current object context with realm, row and column info, and
 * clears that context in a finally block right after construction.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renmetro.sm.models.realm.CredentialModel;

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
 * Managed view of one CredentialModel row. Every realmGet$ and realmSet$ override here reads or
 * writes the row rather than inherited fields, so a read returns the current stored value. Each
 * write is checked against the owning Realm before it reaches the row.
 */
public class CredentialModelRealmProxy extends CredentialModel
    implements RealmObjectProxy, CredentialModelRealmProxyInterface {

    /**
     * Built once at class load, before the static block below runs. It describes the table layout
     * that getExpectedObjectSchemaInfo hands out: names, types, the primary key and which columns
     * may hold null.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds the twelve persisted field names in the same order as the schema builder and the
     * column info. The list is wrapped as unmodifiable, so callers of getFieldNames cannot add or
     * remove names.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("PayloadUUID");
        fieldNames.add("PayloadDisplayName");
        fieldNames.add("PayloadOrganization");
        fieldNames.add("PayloadDescription");
        fieldNames.add("PayloadIdentifier");
        fieldNames.add("PayloadType");
        fieldNames.add("PayloadKey");
        fieldNames.add("PayloadVersion");
        fieldNames.add("PayloadCertificateFileName");
        fieldNames.add("Password");
        fieldNames.add("PayloadContent");
        fieldNames.add("needsToBeApplied");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indexes for this proxy's table, taken from the object context during injection. Every
     * getter and setter looks up its column here, so this must be set before any field access.
     */
    private CredentialModelColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Afterwards it carries the Realm, the row, the
     * accept-default-value flag and the excluded fields, and it tells every setter whether
     * construction is still in progress.
     */
    private ProxyState<CredentialModel> proxyState;

    /**
     * Dereferences proxyState, so realm$injectObjectContext must already have run while the
     * superclass was being constructed. Because proxyState and columnInfo have no initializers,
     * Java does not reset them after the superclass constructor returns. Marking construction
     * finished switches every setter from its construction branch to the checked write branch.
     */
    CredentialModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (CredentialModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CredentialModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    public void realmSet$PayloadUUID(String value) {
        // While the proxy is being built, the incoming key is dropped without error. The key is
        // fixed when the row is created, which is why copy passes it to createObjectInternal
        // instead of calling this setter.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once set.
        proxyState.getRealm$realm().checkIfValid();
        // Reached on every call after construction, even when value equals the stored key. The
        // validity check runs first, so an invalid Realm is reported in place of this message.
        throw new RealmException("Primary key field 'PayloadUUID' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDisplayNameIndex);
    }

    /**
     * Has two write paths. While the proxy is under construction, the value is written only if the
     * context accepts default values, and it goes through the Table with a trailing true flag.
     * After construction it is a checked write through the Row. In both paths null clears the
     * column, which the schema declares as optional. The other optional string setters below
     * follow the same shape.
     */
    public void realmSet$PayloadDisplayName(String value) {
        if (proxyState.isUnderConstruction()) {
            // copyOrUpdate and createOrUpdateUsingJsonObject pass false for this flag when they
            // bind to an existing row. Assignments made while such an object is being built are
            // therefore discarded and cannot overwrite its stored values.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row comes from the object context. This branch writes through the row's Table by
            // row index and makes no checkIfValid call, unlike the branch below.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadDisplayNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.PayloadDisplayNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Validity is checked only on the post-construction branch, so an invalid Realm shows up
        // here before anything is written.
        proxyState.getRealm$realm().checkIfValid();
        // Null goes through setNull rather than setString. The schema allows this because
        // PayloadDisplayName is not declared required.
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
     * Same two-path pattern as realmSet$PayloadDisplayName, applied to the PayloadOrganization
     * column.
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
     * Same two-path pattern, applied to PayloadIdentifier. Null is accepted because the column is
     * optional in the schema.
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

    /**
     * The column is declared required and read as a primitive long, so there is no null case. A
     * row that was never given a value returns whatever the column holds.
     */
    public long realmGet$PayloadVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    /**
     * Has no null branch, because the column is required. For example, a call with 3 stores 3 on
     * either path, and the type offers no way to pass null.
     */
    public void realmSet$PayloadVersion(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Under construction the long is written straight through the Table, with the same
            // accept-default gate as the string setters.
            row.getTable().setLong(columnInfo.PayloadVersionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.PayloadVersionIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadCertificateFileName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadCertificateFileNameIndex);
    }

    public void realmSet$PayloadCertificateFileName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadCertificateFileNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.PayloadCertificateFileNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadCertificateFileNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadCertificateFileNameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$Password() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PasswordIndex);
    }

    /**
     * Same two-path pattern as the other optional strings. Null clears the Password column.
     */
    public void realmSet$Password(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PasswordIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.PasswordIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PasswordIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PasswordIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadContent() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadContentIndex);
    }

    /**
     * Same two-path pattern as the other optional strings, applied to PayloadContent.
     */
    public void realmSet$PayloadContent(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadContentIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.PayloadContentIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadContentIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadContentIndex, value);
    }

    /**
     * Required boolean column, so the getter returns a primitive with no null case.
     */
    public boolean realmGet$needsToBeApplied() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.needsToBeAppliedIndex);
    }

    /**
     * Like the PayloadVersion setter, this writes a primitive with no null branch, so false is
     * stored as false rather than cleared.
     */
    public void realmSet$needsToBeApplied(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.needsToBeAppliedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.needsToBeAppliedIndex, value);
    }

    /**
     * Declares the table layout. PayloadUUID is an indexed, required string primary key.
     * PayloadVersion and needsToBeApplied are required primitives, and the nine other strings are
     * optional. The 12 passed to the builder matches the twelve properties added below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CredentialModel", 12, 0);
        // Arguments after the type: primary key, indexed, required.
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        // Because this column is required, both JSON readers reject a null PayloadVersion and both
        // insert paths write it unconditionally.
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("PayloadCertificateFileName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("Password", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadContent", RealmFieldType.STRING, false, false, false);
        // Required like PayloadVersion, so a null needsToBeApplied in JSON is rejected and inserts
        // always write it.
        builder.addPersistedProperty("needsToBeApplied", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the single instance built at class load, so every caller shares the same schema
     * description.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new column-index table for the given schema. Indexes are looked up by
     * field name, so they follow the schema passed in rather than the declaration order in this
     * file.
     */
    public static CredentialModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CredentialModelColumnInfo(schemaInfo);
    }

    /**
     * Returns the same name that the schema builder and the column-info lookup use for this table.
     */
    public static String getSimpleClassName() {
        return "CredentialModel";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * When update is true, it looks for a row whose PayloadUUID equals the JSON value and binds a
     * proxy to it. Otherwise, or when no row matches, it creates a new row keyed by that value.
     * Each non-key field present in the JSON is then written. Absent fields are left untouched,
     * and explicit nulls clear strings but throw for the two required fields. Example:
     * {"PayloadUUID":"a","PayloadType":null} with an existing row "a" keeps that row's other
     * columns and sets only PayloadType to null.
     */
    @SuppressWarnings("cast")
    public static CredentialModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        CredentialModel obj = null;
        if (update) {
            Table table = realm.getTable(CredentialModel.class);
            // The key column index comes from the Realm's schema, because no proxy exists yet at
            // this point to supply columnInfo.
            long pkColumnIndex = ((CredentialModelColumnInfo) realm.getSchema().getColumnInfo(CredentialModel.class)).PayloadUUIDIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull also returns true when the key is missing. A missing or null key
            // therefore skips the lookup and leaves rowIndex at NO_MATCH.
            if (!json.isNull("PayloadUUID")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("PayloadUUID"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor takes its realm, row and column info from this object
                // context. The context is filled just before new and cleared in finally, even if
                // construction throws. Passing false for accepting defaults keeps
                // construction-time assignments from overwriting the found row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CredentialModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.CredentialModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A key that is present but null still
        // creates a row, while a missing key is an error. Example: {} throws
        // IllegalArgumentException, and {"PayloadUUID":null} creates a row with a null key.
        if (obj == null) {
            if (json.has("PayloadUUID")) {
                if (json.isNull("PayloadUUID")) {
                    obj = (io.realm.CredentialModelRealmProxy) realm.createObjectInternal(CredentialModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.CredentialModelRealmProxy) realm.createObjectInternal(CredentialModel.class, json.getString("PayloadUUID"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
            }
        }
        // The key is not written again below, because realmSet$PayloadUUID throws once the proxy
        // is built. It is supplied only when the row is created.
        final CredentialModelRealmProxyInterface objProxy = (CredentialModelRealmProxyInterface) obj;
        // Each optional string follows this pattern. A missing key leaves the column as it is, an
        // explicit null stores null, and any other value is written from getString.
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
        // PayloadVersion is required, so an explicit null is rejected. By now the row has been
        // found or created and the earlier fields have been written, so this throw comes after
        // those writes, not before them.
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                // getLong converts numeric JSON values. A value org.json cannot read as a number
                // raises JSONException, which this method declares.
                objProxy.realmSet$PayloadVersion((long) json.getLong("PayloadVersion"));
            }
        }
        if (json.has("PayloadCertificateFileName")) {
            if (json.isNull("PayloadCertificateFileName")) {
                objProxy.realmSet$PayloadCertificateFileName(null);
            } else {
                objProxy.realmSet$PayloadCertificateFileName((String) json.getString("PayloadCertificateFileName"));
            }
        }
        if (json.has("Password")) {
            if (json.isNull("Password")) {
                objProxy.realmSet$Password(null);
            } else {
                objProxy.realmSet$Password((String) json.getString("Password"));
            }
        }
        if (json.has("PayloadContent")) {
            if (json.isNull("PayloadContent")) {
                objProxy.realmSet$PayloadContent(null);
            } else {
                objProxy.realmSet$PayloadContent((String) json.getString("PayloadContent"));
            }
        }
        // Required boolean, handled like PayloadVersion: absent means unchanged, null throws, and
        // any other value goes through getBoolean, which raises JSONException for values it cannot
        // read as a boolean.
        if (json.has("needsToBeApplied")) {
            if (json.isNull("needsToBeApplied")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'needsToBeApplied' to null.");
            } else {
                objProxy.realmSet$needsToBeApplied((boolean) json.getBoolean("needsToBeApplied"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token into a plain, unmanaged CredentialModel, and only then
     * copies it into the Realm with copyToRealm. If parsing fails midway, nothing reaches the
     * Realm from this call. Keys outside the schema are skipped. The primary key must appear,
     * although its value may be null.
     */
    @SuppressWarnings("cast")
    public static CredentialModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain model instance, not a proxy. Its setters are the model's own, not this proxy's
        // row-backed ones.
        final CredentialModel obj = new CredentialModel();
        final CredentialModelRealmProxyInterface objProxy = (CredentialModelRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Names are matched by exact, case-sensitive comparison. A key spelled payloadUUID,
            // for example, falls through to the final else and is skipped as unknown.
            if (name.equals("PayloadUUID")) {
                // peek is checked first because nextString cannot consume a JSON null. A null is
                // consumed with skipValue before null is stored, which keeps the reader positioned
                // on the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadUUID((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadUUID(null);
                }
                // Set whether the value was a string or null, so {"PayloadUUID":null} passes the
                // check after the loop.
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
                    // nextLong reads the numeric token. A value that cannot be read as a long
                    // makes the reader throw, which ends the parse.
                    objProxy.realmSet$PayloadVersion((long) reader.nextLong());
                } else {
                    // The null token is consumed before throwing. The exception ends the method
                    // anyway, and nothing has been written to the Realm yet.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                }
            } else if (name.equals("PayloadCertificateFileName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadCertificateFileName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadCertificateFileName(null);
                }
            } else if (name.equals("Password")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$Password((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$Password(null);
                }
            } else if (name.equals("PayloadContent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadContent((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadContent(null);
                }
            } else if (name.equals("needsToBeApplied")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Required boolean, handled like PayloadVersion: a value is read with
                    // nextBoolean, and null is consumed and then rejected.
                    objProxy.realmSet$needsToBeApplied((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'needsToBeApplied' to null.");
                }
            } else {
                // An unknown name has its whole value skipped, including any nested object or
                // array, so extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so a missing key is reported once
        // parsing is complete rather than at the first field.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed CredentialModel for object, choosing the first case that applies. That is
     * the object itself if it already belongs to a Realm at the same path, then a result already
     * in cache, then, with update true, the existing row with the same key updated from object,
     * and otherwise a new row made by copy. The cache maps source objects to their managed results
     * across one operation, so a source reached twice yields one row.
     */
    public static CredentialModel copyOrUpdate(Realm realm, CredentialModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // An object managed on another thread is refused outright, before its path is even
                // compared.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object is already stored in the target file, so it is
                // returned unchanged. A managed object from a different file on the same thread
                // falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Checked before any lookup, so a source already handled earlier in this operation returns
        // its earlier result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CredentialModel) cachedRealmObject;
        }

        CredentialModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CredentialModel.class);
            long pkColumnIndex = ((CredentialModelColumnInfo) realm.getSchema().getColumnInfo(CredentialModel.class)).PayloadUUIDIndex;
            // The source's key is searched as is. When no row matches, canUpdate drops to false
            // and the object is copied into a new row instead.
            String value = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadUUID();
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // Same context pattern as in createOrUpdateUsingJsonObject: fill, construct,
                    // clear in finally. Passing false for accepting defaults protects the existing
                    // row's values during construction.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CredentialModel.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.CredentialModelRealmProxy();
                    // Cached before update runs, so the same source maps to this proxy for the
                    // rest of the operation.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        // Example: with update true and key "a" already stored, update overwrites row "a" with
        // object's non-key fields. With key "a" absent, copy creates row "a".
        if (canUpdate) {
            return update(realm, (CredentialModel) realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's PayloadUUID and copies the eleven other fields into
     * it. The key goes to createObjectInternal because the proxy's key setter refuses changes
     * after construction.
     */
    public static CredentialModel copy(Realm realm, CredentialModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CredentialModel) cachedRealmObject;
        }

        CredentialModel realmObject = realm.createObjectInternal(CredentialModel.class, ((CredentialModelRealmProxyInterface) newObject).realmGet$PayloadUUID(), false, Collections.<String>emptyList());
        // Cached before the fields are copied, so a repeated source within the same operation
        // resolves to this row instead of creating a second one.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        CredentialModelRealmProxyInterface realmObjectSource = (CredentialModelRealmProxyInterface) newObject;
        CredentialModelRealmProxyInterface realmObjectCopy = (CredentialModelRealmProxyInterface) realmObject;

        // Add all non-primary key fields
        realmObjectCopy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectCopy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectCopy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectCopy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectCopy.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
        realmObjectCopy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        // PayloadVersion and needsToBeApplied are primitives, so they are always copied, including
        // 0 and false.
        realmObjectCopy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectCopy.realmSet$PayloadCertificateFileName(realmObjectSource.realmGet$PayloadCertificateFileName());
        realmObjectCopy.realmSet$Password(realmObjectSource.realmGet$Password());
        realmObjectCopy.realmSet$PayloadContent(realmObjectSource.realmGet$PayloadContent());
        realmObjectCopy.realmSet$needsToBeApplied(realmObjectSource.realmGet$needsToBeApplied());
        return realmObject;
    }

    /**
     * Writes object as a new row and returns its row index, calling native Table setters directly
     * instead of going through a proxy. An object already managed by a Realm at this path is not
     * written, and its own row index is returned. When a row with the same key already exists, the
     * key is handed to throwDuplicatePrimaryKeyException rather than that row being reused.
     */
    public static long insert(Realm realm, CredentialModel object, Map<RealmModel,Long> cache) {
        // The same-Realm test compares file paths. An object managed by a Realm at another path is
        // therefore inserted here as a new row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CredentialModel.class);
        // The native pointer is read once and reused by every native setter below.
        long nativePtr = table.getNativePtr();
        CredentialModelColumnInfo columnInfo = (CredentialModelColumnInfo) realm.getSchema().getColumnInfo(CredentialModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        String primaryKeyValue = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        // A null key skips the search, so rowIndex stays NO_MATCH and a row is created with a null
        // key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(nativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // This branch creates no row. Unlike insertOrUpdate, an existing key is not reused
            // here.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the source-to-row mapping for the caller's cache. The iterator form's
        // containsKey check relies on it to skip repeated sources.
        cache.put(object, rowIndex);
        // Null strings are skipped, which leaves the new row's column as it was created.
        // insertOrUpdate can land on an existing row, so it writes null explicitly instead.
        String realmGet$PayloadDisplayName = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadOrganization = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadDescription = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadIdentifier = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        String realmGet$PayloadType = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        }
        String realmGet$PayloadKey = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        // Required primitives are written unconditionally, with no null check.
        Table.nativeSetLong(nativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((CredentialModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        String realmGet$PayloadCertificateFileName = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadCertificateFileName();
        if (realmGet$PayloadCertificateFileName != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadCertificateFileNameIndex, rowIndex, realmGet$PayloadCertificateFileName, false);
        }
        String realmGet$Password = ((CredentialModelRealmProxyInterface) object).realmGet$Password();
        if (realmGet$Password != null) {
            Table.nativeSetString(nativePtr, columnInfo.PasswordIndex, rowIndex, realmGet$Password, false);
        }
        String realmGet$PayloadContent = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadContent();
        if (realmGet$PayloadContent != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadContentIndex, rowIndex, realmGet$PayloadContent, false);
        }
        Table.nativeSetBoolean(nativePtr, columnInfo.needsToBeAppliedIndex, rowIndex, ((CredentialModelRealmProxyInterface) object).realmGet$needsToBeApplied(), false);
        return rowIndex;
    }

    /**
     * Runs the same per-object steps as the single insert, with the table, native pointer and
     * column info resolved once before the loop. Sources already in cache are skipped. Objects
     * already managed at this path are recorded with their own row index and not written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CredentialModel.class);
        long nativePtr = table.getNativePtr();
        CredentialModelColumnInfo columnInfo = (CredentialModelColumnInfo) realm.getSchema().getColumnInfo(CredentialModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        CredentialModel object = null;
        while (objects.hasNext()) {
            object = (CredentialModel) objects.next();
            // A source that repeats in the iterator, or was handled earlier with the same cache,
            // is written only once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Records the existing row index so later lookups in this cache find it, without
                // writing any column.
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            String primaryKeyValue = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadUUID();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(nativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // A new row is created only when no row has this key. An existing key goes to
                // throwDuplicatePrimaryKeyException, as in the single insert.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$PayloadDisplayName = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
            if (realmGet$PayloadDisplayName != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
            }
            String realmGet$PayloadOrganization = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadOrganization();
            if (realmGet$PayloadOrganization != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
            }
            String realmGet$PayloadDescription = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadDescription();
            if (realmGet$PayloadDescription != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
            }
            String realmGet$PayloadIdentifier = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
            if (realmGet$PayloadIdentifier != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
            }
            String realmGet$PayloadType = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadType();
            if (realmGet$PayloadType != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
            }
            String realmGet$PayloadKey = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadKey();
            if (realmGet$PayloadKey != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
            }
            Table.nativeSetLong(nativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((CredentialModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
            String realmGet$PayloadCertificateFileName = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadCertificateFileName();
            if (realmGet$PayloadCertificateFileName != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadCertificateFileNameIndex, rowIndex, realmGet$PayloadCertificateFileName, false);
            }
            String realmGet$Password = ((CredentialModelRealmProxyInterface) object).realmGet$Password();
            if (realmGet$Password != null) {
                Table.nativeSetString(nativePtr, columnInfo.PasswordIndex, rowIndex, realmGet$Password, false);
            }
            String realmGet$PayloadContent = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadContent();
            if (realmGet$PayloadContent != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadContentIndex, rowIndex, realmGet$PayloadContent, false);
            }
            Table.nativeSetBoolean(nativePtr, columnInfo.needsToBeAppliedIndex, rowIndex, ((CredentialModelRealmProxyInterface) object).realmGet$needsToBeApplied(), false);
        }
    }

    /**
     * Works like insert, except that a row with the same key is reused instead of rejected, and
     * every column is written, so nulls in object clear old values. Example: row "a" holds
     * PayloadType "x". Writing an object with key "a" and a null PayloadType leaves PayloadType
     * null in row "a".
     */
    public static long insertOrUpdate(Realm realm, CredentialModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CredentialModel.class);
        long nativePtr = table.getNativePtr();
        CredentialModelColumnInfo columnInfo = (CredentialModelColumnInfo) realm.getSchema().getColumnInfo(CredentialModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        String primaryKeyValue = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(nativePtr, pkColumnIndex, primaryKeyValue);
        }
        // There is no duplicate-key branch: a matching row is simply overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$PayloadDisplayName = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            // An explicit null is needed because rowIndex may point at an existing row that still
            // holds an older value.
            Table.nativeSetNull(nativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadIdentifier = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        String realmGet$PayloadType = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        Table.nativeSetLong(nativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((CredentialModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        String realmGet$PayloadCertificateFileName = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadCertificateFileName();
        if (realmGet$PayloadCertificateFileName != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadCertificateFileNameIndex, rowIndex, realmGet$PayloadCertificateFileName, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.PayloadCertificateFileNameIndex, rowIndex, false);
        }
        String realmGet$Password = ((CredentialModelRealmProxyInterface) object).realmGet$Password();
        if (realmGet$Password != null) {
            Table.nativeSetString(nativePtr, columnInfo.PasswordIndex, rowIndex, realmGet$Password, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.PasswordIndex, rowIndex, false);
        }
        String realmGet$PayloadContent = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadContent();
        if (realmGet$PayloadContent != null) {
            Table.nativeSetString(nativePtr, columnInfo.PayloadContentIndex, rowIndex, realmGet$PayloadContent, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.PayloadContentIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(nativePtr, columnInfo.needsToBeAppliedIndex, rowIndex, ((CredentialModelRealmProxyInterface) object).realmGet$needsToBeApplied(), false);
        return rowIndex;
    }

    /**
     * Runs the same per-object steps as the single insertOrUpdate, with the table, native pointer
     * and column info resolved once before the loop. Cached sources are skipped, and same-path
     * managed objects only have their row index recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CredentialModel.class);
        long nativePtr = table.getNativePtr();
        CredentialModelColumnInfo columnInfo = (CredentialModelColumnInfo) realm.getSchema().getColumnInfo(CredentialModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        CredentialModel object = null;
        while (objects.hasNext()) {
            object = (CredentialModel) objects.next();
            // A source that repeats in the iterator, or was handled earlier with the same cache,
            // is written only once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            String primaryKeyValue = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadUUID();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(nativePtr, pkColumnIndex, primaryKeyValue);
            }
            // An existing row with this key is reused, so the writes below replace every non-key
            // column of it.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$PayloadDisplayName = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
            if (realmGet$PayloadDisplayName != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
            }
            String realmGet$PayloadOrganization = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadOrganization();
            if (realmGet$PayloadOrganization != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
            }
            String realmGet$PayloadDescription = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadDescription();
            if (realmGet$PayloadDescription != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
            }
            String realmGet$PayloadIdentifier = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
            if (realmGet$PayloadIdentifier != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
            }
            String realmGet$PayloadType = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadType();
            if (realmGet$PayloadType != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
            }
            String realmGet$PayloadKey = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadKey();
            if (realmGet$PayloadKey != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
            }
            Table.nativeSetLong(nativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((CredentialModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
            String realmGet$PayloadCertificateFileName = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadCertificateFileName();
            if (realmGet$PayloadCertificateFileName != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadCertificateFileNameIndex, rowIndex, realmGet$PayloadCertificateFileName, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.PayloadCertificateFileNameIndex, rowIndex, false);
            }
            String realmGet$Password = ((CredentialModelRealmProxyInterface) object).realmGet$Password();
            if (realmGet$Password != null) {
                Table.nativeSetString(nativePtr, columnInfo.PasswordIndex, rowIndex, realmGet$Password, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.PasswordIndex, rowIndex, false);
            }
            String realmGet$PayloadContent = ((CredentialModelRealmProxyInterface) object).realmGet$PayloadContent();
            if (realmGet$PayloadContent != null) {
                Table.nativeSetString(nativePtr, columnInfo.PayloadContentIndex, rowIndex, realmGet$PayloadContent, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.PayloadContentIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(nativePtr, columnInfo.needsToBeAppliedIndex, rowIndex, ((CredentialModelRealmProxyInterface) object).realmGet$needsToBeApplied(), false);
        }
    }

    /**
     * Copies a managed object into a plain CredentialModel. It returns null when realmObject is
     * null or currentDepth exceeds maxDepth. The cache maps each source to its copy and the
     * shallowest depth it was copied at. A source met again at that depth or deeper returns the
     * earlier copy, while a shallower encounter refills the same copy and lowers minDepth.
     * Example: with maxDepth 1, depth 0 copies and depth 2 returns null. A source cached at
     * minDepth 1 and met again at depth 0 is refilled, and minDepth becomes 0.
     */
    public static CredentialModel createDetachedCopy(CredentialModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CredentialModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CredentialModel();
            // Cached before the fields are filled, so a repeated encounter returns this same
            // instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CredentialModel)cachedObject.object;
            }
            // The same copy object is kept and only its recorded depth is lowered, so any
            // reference already handed out sees the refilled values.
            unmanagedObject = (CredentialModel)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        CredentialModelRealmProxyInterface unmanagedCopy = (CredentialModelRealmProxyInterface) unmanagedObject;
        CredentialModelRealmProxyInterface realmSource = (CredentialModelRealmProxyInterface) realmObject;
        // Unlike copy and update, this also copies the key, because the target is a plain model
        // rather than a proxy bound to a keyed row.
        unmanagedCopy.realmSet$PayloadUUID(realmSource.realmGet$PayloadUUID());
        unmanagedCopy.realmSet$PayloadDisplayName(realmSource.realmGet$PayloadDisplayName());
        unmanagedCopy.realmSet$PayloadOrganization(realmSource.realmGet$PayloadOrganization());
        unmanagedCopy.realmSet$PayloadDescription(realmSource.realmGet$PayloadDescription());
        unmanagedCopy.realmSet$PayloadIdentifier(realmSource.realmGet$PayloadIdentifier());
        unmanagedCopy.realmSet$PayloadType(realmSource.realmGet$PayloadType());
        unmanagedCopy.realmSet$PayloadKey(realmSource.realmGet$PayloadKey());
        unmanagedCopy.realmSet$PayloadVersion(realmSource.realmGet$PayloadVersion());
        unmanagedCopy.realmSet$PayloadCertificateFileName(realmSource.realmGet$PayloadCertificateFileName());
        unmanagedCopy.realmSet$Password(realmSource.realmGet$Password());
        unmanagedCopy.realmSet$PayloadContent(realmSource.realmGet$PayloadContent());
        unmanagedCopy.realmSet$needsToBeApplied(realmSource.realmGet$needsToBeApplied());

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key column of the managed realmObject with newObject's values and
     * returns realmObject. The key is left alone because copyOrUpdate found this row by that same
     * key.
     */
    static CredentialModel update(Realm realm, CredentialModel realmObject, CredentialModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        CredentialModelRealmProxyInterface realmObjectTarget = (CredentialModelRealmProxyInterface) realmObject;
        CredentialModelRealmProxyInterface realmObjectSource = (CredentialModelRealmProxyInterface) newObject;
        // Values are copied as they are, so a null string in newObject clears the stored value.
        // Each setter runs its validity check on the managed target.
        realmObjectTarget.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectTarget.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectTarget.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectTarget.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectTarget.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
        realmObjectTarget.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectTarget.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectTarget.realmSet$PayloadCertificateFileName(realmObjectSource.realmGet$PayloadCertificateFileName());
        realmObjectTarget.realmSet$Password(realmObjectSource.realmGet$Password());
        realmObjectTarget.realmSet$PayloadContent(realmObjectSource.realmGet$PayloadContent());
        realmObjectTarget.realmSet$needsToBeApplied(realmObjectSource.realmGet$needsToBeApplied());
        return realmObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid rejects this object, without reading any
     * field. Otherwise it lists each field as {name:value} in schema order inside CredentialModel
     * = proxy[...], showing null strings as null. Example: key "a", version 2, all strings null
     * and the flag false gives CredentialModel =
     * proxy[{PayloadUUID:a},{PayloadDisplayName:null},...,{PayloadVersion:2},...,{needsToBeApplied:false}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CredentialModel = proxy[");
        stringBuilder.append("{PayloadUUID:");
        // PayloadUUID is appended directly. StringBuilder renders a null String as null, which
        // matches the explicit checks used for the other fields.
        stringBuilder.append(realmGet$PayloadUUID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadDisplayName:");
        // Each optional getter runs twice here, once for the null check and once for the value,
        // and each run repeats the validity check.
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
        // Primitive fields are appended directly, because a required column has no null case.
        stringBuilder.append(realmGet$PayloadVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadCertificateFileName:");
        stringBuilder.append(realmGet$PayloadCertificateFileName() != null ? realmGet$PayloadCertificateFileName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Password:");
        stringBuilder.append(realmGet$Password() != null ? realmGet$Password() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadContent:");
        stringBuilder.append(realmGet$PayloadContent() != null ? realmGet$PayloadContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{needsToBeApplied:");
        stringBuilder.append(realmGet$needsToBeApplied());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until realm$injectObjectContext has run on this proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Maps each persisted field to its column index in the table described by a given schema, with
     * one long per field. Adding a field means updating FIELD_NAMES, the schema builder, the count
     * passed to super, the name lookups and copy together.
     */
    static final class CredentialModelColumnInfo extends ColumnInfo {
        long PayloadUUIDIndex;
        long PayloadDisplayNameIndex;
        long PayloadOrganizationIndex;
        long PayloadDescriptionIndex;
        long PayloadIdentifierIndex;
        long PayloadTypeIndex;
        long PayloadKeyIndex;
        long PayloadVersionIndex;
        long PayloadCertificateFileNameIndex;
        long PasswordIndex;
        long PayloadContentIndex;
        long needsToBeAppliedIndex;

        CredentialModelColumnInfo(OsSchemaInfo schemaInfo) {
            // 12 is the number of columns registered below.
            super(12);
            // Looks up the CredentialModel entry in the schema that was passed in. The indexes
            // therefore follow that schema rather than the declaration order of these fields.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CredentialModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadTypeIndex = addColumnDetails("PayloadType", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.PayloadCertificateFileNameIndex = addColumnDetails("PayloadCertificateFileName", objectSchemaInfo);
            this.PasswordIndex = addColumnDetails("Password", objectSchemaInfo);
            this.PayloadContentIndex = addColumnDetails("PayloadContent", objectSchemaInfo);
            this.needsToBeAppliedIndex = addColumnDetails("needsToBeApplied", objectSchemaInfo);
        }

        /**
         * The base constructor takes the mutability flag, and copy(src, this) then carries over
         * all twelve indexes from src.
         */
        CredentialModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CredentialModelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CredentialModelColumnInfo src = (CredentialModelColumnInfo) rawSrc;
            final CredentialModelColumnInfo dst = (CredentialModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadTypeIndex = src.PayloadTypeIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.PayloadCertificateFileNameIndex = src.PayloadCertificateFileNameIndex;
            dst.PasswordIndex = src.PasswordIndex;
            dst.PayloadContentIndex = src.PayloadContentIndex;
            dst.needsToBeAppliedIndex = src.needsToBeAppliedIndex;
        }
    }
}
