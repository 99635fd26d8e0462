/*
 * Maps the AlwaysOnVpnModel type onto a Realm table of eleven columns keyed by the string
 * PayloadUUID. Column indexes are resolved by name into AlwaysOnVpnModelColumnInfo. A managed
 * instance then reads and writes its row through the accessors, using the ProxyState filled from
 * BaseRealm.objectContext. The static helpers bring data in from a JSONObject, a JsonReader or
 * another model object, either through proxies (copy, copyOrUpdate, update) or by direct native
 * table writes (insert, insertOrUpdate). createDetachedCopy goes the other way and builds an
 * unmanaged object from a managed one. The table, schema and column-info lookups are shared by
 * every path, and callers are expected to run inside a Realm whose schema matches the one built
 * here.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renmetro.sm.models.realm.AlwaysOnVpnModel;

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
 * Managed view of one AlwaysOnVpnModel row: each overridden accessor goes to the row held in
 * proxyState instead of a Java field, using column indexes from columnInfo.
 */
public class AlwaysOnVpnModelRealmProxy extends AlwaysOnVpnModel
    implements RealmObjectProxy, AlwaysOnVpnModelRealmProxyInterface {

    /**
     * Caches the native column index of each persisted field, so accessors look up by number
     * instead of by name on every call.
     */
    static final class AlwaysOnVpnModelColumnInfo extends ColumnInfo {
        /**
         * Each Index field holds the column position that addColumnDetails resolved for the
         * matching property name; a value is meaningful only for the schema it was read from.
         */
        long PayloadUUIDIndex;
        long PayloadDisplayNameIndex;
        long PayloadOrganizationIndex;
        long PayloadDescriptionIndex;
        long PayloadIdentifierIndex;
        long PayloadTypeIndex;
        long PayloadKeyIndex;
        long PayloadVersionIndex;
        long LockdownIndex;
        long AlwaysOnVpnPackageIndex;
        long ExemptedPackagesIndex;

        /**
         * Builds the index table from a live schema, looking up each of the eleven properties of
         * the AlwaysOnVpnModel object schema by name.
         */
        AlwaysOnVpnModelColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed here matches the eleven addColumnDetails calls below; adding a
            // persisted field means raising it and adding a line in both copy methods.
            super(11);
            // Throws or fails further on if the schema has no AlwaysOnVpnModel class, so the
            // schema must already contain this type.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AlwaysOnVpnModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadTypeIndex = addColumnDetails("PayloadType", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.LockdownIndex = addColumnDetails("Lockdown", objectSchemaInfo);
            this.AlwaysOnVpnPackageIndex = addColumnDetails("AlwaysOnVpnPackage", objectSchemaInfo);
            this.ExemptedPackagesIndex = addColumnDetails("ExemptedPackages", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class records mutability, then the
         * index fields are cloned from src.
         */
        AlwaysOnVpnModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this step the new instance would keep the zero default in every index field
            // and read the wrong columns.
            copy(src, this);
        }

        /**
         * Returns a fresh instance sharing src's indexes; the mutable flag is handed to the base
         * class unchanged.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AlwaysOnVpnModelColumnInfo(this, mutable);
        }

        /**
         * Both arguments must really be AlwaysOnVpnModelColumnInfo, otherwise the casts throw
         * ClassCastException; every index is copied field by field, so a new column needs a line
         * here too.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AlwaysOnVpnModelColumnInfo src = (AlwaysOnVpnModelColumnInfo) rawSrc;
            final AlwaysOnVpnModelColumnInfo dst = (AlwaysOnVpnModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadTypeIndex = src.PayloadTypeIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.LockdownIndex = src.LockdownIndex;
            dst.AlwaysOnVpnPackageIndex = src.AlwaysOnVpnPackageIndex;
            dst.ExemptedPackagesIndex = src.ExemptedPackagesIndex;
        }
    }

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo, so the schema
     * description is shared rather than rebuilt per call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Property names in the same order as the schema builder and the column-info constructor.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Capacity of 11 matches the number of names added below, so the list never grows.
        List<String> fieldNames = new ArrayList<String>(11);
        fieldNames.add("PayloadUUID");
        fieldNames.add("PayloadDisplayName");
        fieldNames.add("PayloadOrganization");
        fieldNames.add("PayloadDescription");
        fieldNames.add("PayloadIdentifier");
        fieldNames.add("PayloadType");
        fieldNames.add("PayloadKey");
        fieldNames.add("PayloadVersion");
        fieldNames.add("Lockdown");
        fieldNames.add("AlwaysOnVpnPackage");
        fieldNames.add("ExemptedPackages");
        // Wrapped read-only so callers of getFieldNames cannot change the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indexes for the Realm this proxy belongs to; set together with proxyState in
     * realm$injectObjectContext.
     */
    private AlwaysOnVpnModelColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded fields for this instance;
     * it stays null until realm$injectObjectContext runs.
     */
    private ProxyState<AlwaysOnVpnModel> proxyState;

    /**
     * Marks the proxy as fully built, so that later setter calls write through to the row instead
     * of taking the under-construction branch. The callers in this file fill
     * BaseRealm.objectContext before constructing a proxy and clear it in a finally block
     * afterwards.
     */
    AlwaysOnVpnModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this instance to the row staged in BaseRealm.objectContext: it copies the column info,
     * Realm, row, default-value flag and excluded fields into a new ProxyState.
     */
    @Override
    public void realm$injectObjectContext() {
        // Guard that makes repeat calls no-ops, so an already bound proxy is never rebound to
        // whatever context happens to be staged later.
        if (this.proxyState != null) {
            return;
        }

        // The context must have been filled by objectContext.set before this runs;
        // createOrUpdateUsingJsonObject and copyOrUpdate do so just before calling the
        // constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the staged column info was created for AlwaysOnVpnModel, which holds
        // for the callers here because they pass getColumnInfo(AlwaysOnVpnModel.class).
        this.columnInfo = (AlwaysOnVpnModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AlwaysOnVpnModel>(this);
        // The Realm has to be set before any accessor runs, because every getter and setter starts
        // with getRealm$realm().checkIfValid().
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setter calls made while the object is still under construction
        // are stored or dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary-key string from the bound row; checkIfValid runs first so a closed Realm
     * or a deleted row is reported before the row is touched.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    /**
     * The primary key can only be given at creation time, so this setter never writes to the row.
     */
    public void realmSet$PayloadUUID(String value) {
        // While under construction the call returns silently, so a value assigned in the model's
        // own initialisation does not collide with the key passed to createObjectInternal.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The validity check runs first, so a closed Realm reports that problem rather than the
        // primary-key message below.
        proxyState.getRealm$realm().checkIfValid();

        // Any call after construction ends here, including update and copy paths if they ever
        // tried to set the key; that is why update and copy skip PayloadUUID.
        throw new RealmException("Primary key field 'PayloadUUID' cannot be changed after object was created.");
    }

    /**
     * Returns null when the column holds null, since PayloadDisplayName is declared nullable in
     * the schema.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDisplayNameIndex);
    }

    /**
     * Setter pattern shared by the nullable string columns: during construction the value goes
     * straight to the table with the trailing flag true, and afterwards it goes through the row
     * after a validity check.
     */
    public void realmSet$PayloadDisplayName(String value) {
        if (proxyState.isUnderConstruction()) {
            // If the staged context refused default values, writes made during construction are
            // dropped, leaving the row as createObjectInternal made it.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row comes from proxyState rather than the Realm, because construction happens
            // before the proxy is handed back to any caller.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value is stored as a real null cell rather than an empty string, so
                // realmGet$PayloadDisplayName returns null afterwards.
                row.getTable().setNull(columnInfo.PayloadDisplayNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.PayloadDisplayNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        // After construction, writes are only allowed against a valid Realm; the row setters below
        // then update the stored cell in place.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadDisplayNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadDisplayNameIndex, value);
        }
    }

    /**
     * Same nullable-string read as PayloadDisplayName, against the PayloadOrganization column.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadOrganization() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadOrganizationIndex);
    }

    /**
     * Same two-phase write as realmSet$PayloadDisplayName: a table write during construction, a
     * row write afterwards; null clears the cell.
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
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadOrganizationIndex, value);
        }
    }

    /**
     * Reads the nullable PayloadDescription column after the validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDescriptionIndex);
    }

    /**
     * Construction-time writes go through the table with the trailing flag true, later ones
     * through the row; null becomes a null cell.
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
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadDescriptionIndex, value);
        }
    }

    /**
     * Reads the nullable PayloadIdentifier column; this is a plain column, separate from the
     * PayloadUUID primary key.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadIdentifierIndex);
    }

    /**
     * Unlike the primary-key setter, this one accepts changes at any time, including null.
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
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadIdentifierIndex, value);
        }
    }

    /**
     * Reads the nullable PayloadType column after checking that the Realm is still valid.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadTypeIndex);
    }

    /**
     * Same guarded write path as the other nullable string columns, against PayloadType.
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
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadTypeIndex, value);
        }
    }

    /**
     * Reads the nullable PayloadKey column; the name does not make it a key in the schema, because
     * only PayloadUUID is flagged as primary.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadKeyIndex);
    }

    /**
     * Stores or clears PayloadKey; the construction-phase branch honours the accept-default flag
     * like the other setters.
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
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadKeyIndex, value);
        }
    }

    /**
     * PayloadVersion is a required INTEGER column, so it is read as a primitive long and never
     * returns null.
     */
    public long realmGet$PayloadVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    /**
     * There is no null branch because the parameter is a primitive; a JSON null for this field is
     * rejected before this setter is reached.
     */
    public void realmSet$PayloadVersion(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Written during construction with the trailing flag true, the same as the string
            // columns.
            row.getTable().setLong(columnInfo.PayloadVersionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.PayloadVersionIndex, value);
    }

    /**
     * Lockdown is a nullable BOOLEAN column, so the getter returns a boxed Boolean.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$Lockdown() {
        proxyState.getRealm$realm().checkIfValid();
        // The null check comes before getBoolean so that an unset cell comes back as null rather
        // than as a primitive false.
        if (proxyState.getRow$realm().isNull(columnInfo.LockdownIndex)) {
            return null;
        }
        // The boolean from the row is autoboxed into the Boolean return value.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.LockdownIndex);
    }

    /**
     * Accepts null, true or false; null clears the cell, and the other two are unboxed into
     * setBoolean.
     */
    public void realmSet$Lockdown(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.LockdownIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.LockdownIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.LockdownIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.LockdownIndex, value);
        }
    }

    /**
     * Reads the nullable AlwaysOnVpnPackage string column after the validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$AlwaysOnVpnPackage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.AlwaysOnVpnPackageIndex);
    }

    /**
     * Same guarded two-phase write as the other nullable strings, against AlwaysOnVpnPackage.
     */
    public void realmSet$AlwaysOnVpnPackage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.AlwaysOnVpnPackageIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.AlwaysOnVpnPackageIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.AlwaysOnVpnPackageIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.AlwaysOnVpnPackageIndex, value);
        }
    }

    /**
     * Reads ExemptedPackages as one nullable string; the column is a STRING, not a list type.
     */
    @SuppressWarnings("cast")
    public String realmGet$ExemptedPackages() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ExemptedPackagesIndex);
    }

    /**
     * Stores the whole string as given, with no splitting or checking of its content; null clears
     * the cell.
     */
    public void realmSet$ExemptedPackages(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ExemptedPackagesIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ExemptedPackagesIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ExemptedPackagesIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ExemptedPackagesIndex, value);
        }
    }

    /**
     * Describes the table this proxy expects, so the runtime can compare it with the stored
     * schema; the order of properties matches FIELD_NAMES.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Eleven persisted properties and zero computed ones, one entry per addPersistedProperty
        // call below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AlwaysOnVpnModel", 11, 0);
        // flags: primary key, indexed, required
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, true, true, true);
        // The nullable string columns pass false for all three flags, so they are not keys, not
        // indexed and may hold null.
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        // PayloadVersion is the only non-key column marked required, which is why the setters and
        // JSON readers reject null for it.
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        // Lockdown is not required, which lets realmGet$Lockdown return null.
        builder.addPersistedProperty("Lockdown", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("AlwaysOnVpnPackage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ExemptedPackages", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built when the class loaded; no new schema object is made per
     * call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indexes against the given schema; call it once per schema and reuse the
     * result.
     */
    public static AlwaysOnVpnModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AlwaysOnVpnModelColumnInfo(schemaInfo);
    }

    /**
     * The table's class name, identical to the name looked up in the column-info constructor and
     * used by the schema builder.
     */
    public static String getSimpleClassName() {
        return "AlwaysOnVpnModel";
    }

    /**
     * Returns the unmodifiable list, so callers must copy it before changing it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed object from a JSONObject, or updates the stored one with the same
     * PayloadUUID when update is true. Only the keys present in the JSON are written. For example,
     * {"PayloadUUID":"a","PayloadVersion":3} with update true and an existing row "a" changes only
     * PayloadVersion to 3 and leaves the other columns as they were.
     */
    public static AlwaysOnVpnModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded when a new object is created from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        AlwaysOnVpnModel obj = null;
        // The lookup is skipped entirely when update is false, so a new object is always created
        // in that case.
        if (update) {
            Table table = realm.getTable(AlwaysOnVpnModel.class);
            AlwaysOnVpnModelColumnInfo columnInfo = (AlwaysOnVpnModelColumnInfo) realm.getSchema().getColumnInfo(AlwaysOnVpnModel.class);
            long pkColumnIndex = columnInfo.PayloadUUIDIndex;
            // Starts as NO_MATCH, so a JSON null key, or one that is missing, falls through to
            // creation instead of matching a row.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("PayloadUUID")) {
                // getString throws JSONException if the key is absent, so the has check below only
                // matters on the creation path.
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("PayloadUUID"));
            }
            // A matching row is wrapped in a new proxy, bound through the staged context with
            // acceptDefaultValue false and no excluded fields.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The staged values are read by realm$injectObjectContext while the proxy is
                    // being constructed.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AlwaysOnVpnModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.AlwaysOnVpnModelRealmProxy();
                } finally {
                    // Cleared in finally so that a failed construction does not leave a stale row
                    // staged for the next proxy made on this thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the key; a new row is created with the
        // key taken from the JSON.
        if (obj == null) {
            if (json.has("PayloadUUID")) {
                if (json.isNull("PayloadUUID")) {
                    // A JSON null key is passed to createObjectInternal as a null primary key
                    // rather than being rejected here.
                    obj = (io.realm.AlwaysOnVpnModelRealmProxy) realm.createObjectInternal(AlwaysOnVpnModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.AlwaysOnVpnModelRealmProxy) realm.createObjectInternal(AlwaysOnVpnModel.class, json.getString("PayloadUUID"), true, excludeFields);
                }
            } else {
                // Without a PayloadUUID key no row can be created, so the input is rejected before
                // any column is written.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
            }
        }
        // Both branches above produce a proxy, so every setter below writes through to the managed
        // row.
        final AlwaysOnVpnModelRealmProxyInterface objProxy = (AlwaysOnVpnModelRealmProxyInterface) obj;
        // Pattern for the optional columns: a key that is absent is skipped, an explicit JSON null
        // clears the column, and any other value is stored.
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
        // PayloadVersion is required, so an explicit null fails here; by then the row created
        // above already exists.
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                // getLong converts numeric JSON values; a value that cannot be read as a number
                // makes it throw JSONException.
                objProxy.realmSet$PayloadVersion((long) json.getLong("PayloadVersion"));
            }
        }
        if (json.has("Lockdown")) {
            if (json.isNull("Lockdown")) {
                objProxy.realmSet$Lockdown(null);
            } else {
                // getBoolean throws JSONException if the value cannot be read as a boolean.
                objProxy.realmSet$Lockdown((boolean) json.getBoolean("Lockdown"));
            }
        }
        if (json.has("AlwaysOnVpnPackage")) {
            if (json.isNull("AlwaysOnVpnPackage")) {
                objProxy.realmSet$AlwaysOnVpnPackage(null);
            } else {
                objProxy.realmSet$AlwaysOnVpnPackage((String) json.getString("AlwaysOnVpnPackage"));
            }
        }
        if (json.has("ExemptedPackages")) {
            if (json.isNull("ExemptedPackages")) {
                objProxy.realmSet$ExemptedPackages(null);
            } else {
                objProxy.realmSet$ExemptedPackages((String) json.getString("ExemptedPackages"));
            }
        }
        // Returns the managed proxy, whether it was found or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged AlwaysOnVpnModel, then copies it into the Realm
     * with copyToRealm. Fields not present in the stream keep the values the plain model gives
     * them.
     */
    @SuppressWarnings("cast")
    public static AlwaysOnVpnModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether the key field appeared at all, null included, because the check happens
        // only once the object has been read.
        boolean jsonHasPrimaryKey = false;
        // The object is plain and unmanaged, so the setter calls below go to the model class
        // itself rather than to this proxy's row logic.
        final AlwaysOnVpnModel obj = new AlwaysOnVpnModel();
        final AlwaysOnVpnModelRealmProxyInterface objProxy = (AlwaysOnVpnModelRealmProxyInterface) obj;
        // The reader must be placed at the start of an object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("PayloadUUID")) {
                // A JSON null has to be consumed with skipValue before moving on, otherwise the
                // next nextName call would find the value still pending.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PayloadUUID(null);
                } else {
                    objProxy.realmSet$PayloadUUID((String) reader.nextString());
                }
                // Set for both null and string keys; a null key still counts as present and goes
                // on to copyToRealm.
                jsonHasPrimaryKey = true;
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
                // A null PayloadVersion is consumed and then rejected, stopping the read partway
                // through the object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                } else {
                    // nextLong throws if the token cannot be read as a long.
                    objProxy.realmSet$PayloadVersion((long) reader.nextLong());
                }
            } else if (name.equals("Lockdown")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$Lockdown(null);
                } else {
                    objProxy.realmSet$Lockdown((boolean) reader.nextBoolean());
                }
            } else if (name.equals("AlwaysOnVpnPackage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$AlwaysOnVpnPackage(null);
                } else {
                    objProxy.realmSet$AlwaysOnVpnPackage((String) reader.nextString());
                }
            } else if (name.equals("ExemptedPackages")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ExemptedPackages(null);
                } else {
                    objProxy.realmSet$ExemptedPackages((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their values, so extra JSON fields do
                // not stop the parse.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just after this object.
        reader.endObject();
        // Checked only after the whole object is read, so the key may appear in any position.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
        }
        // copyToRealm creates the managed row; a duplicate PayloadUUID is handled there, not here.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the managed counterpart of object: the object itself if this Realm file already
     * manages it, a cached result, the stored row updated from object when update is true and the
     * key matches, and otherwise a new copy.
     */
    public static AlwaysOnVpnModel copyOrUpdate(Realm realm, AlwaysOnVpnModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Only proxies can already be managed; a plain model object always goes on to the copy or
        // update logic.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A proxy whose Realm is null is still unmanaged and is treated like a plain object.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // Managed objects cannot cross threads, so an instance from another thread's Realm
                // is refused outright.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file path means it is already stored in this Realm, so no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched before the cache check but only used in the update branch, where a proxy for the
        // existing row has to be constructed.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results within one copy operation, so
        // repeat references reuse the same result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AlwaysOnVpnModel) cachedRealmObject;
        }

        AlwaysOnVpnModel realmObject = null;
        // Becomes false when no stored row has this key, sending the call to copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AlwaysOnVpnModel.class);
            AlwaysOnVpnModelColumnInfo columnInfo = (AlwaysOnVpnModelColumnInfo) realm.getSchema().getColumnInfo(AlwaysOnVpnModel.class);
            long pkColumnIndex = columnInfo.PayloadUUIDIndex;
            String value = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadUUID();
            // Looks up the key column for the source object's PayloadUUID; the first match is
            // used.
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Stages the found row with acceptDefaultValue false, so that values set
                    // during construction are not written over the stored data.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AlwaysOnVpnModel.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.AlwaysOnVpnModelRealmProxy();
                    // Cached before update copies the fields, so any later reference to the same
                    // source object maps to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // For example, with update true and a stored key "k" the row "k" is rewritten field by
        // field; with no match, or update false, a new row is made through copy.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's PayloadUUID and copies the other ten fields onto it
     * through the proxy setters.
     */
    public static AlwaysOnVpnModel copy(Realm realm, AlwaysOnVpnModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A source object copied earlier in the same operation returns its earlier result rather
        // than a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AlwaysOnVpnModel) cachedRealmObject;
        }

        // The key is given at creation because realmSet$PayloadUUID refuses changes once
        // construction has ended.
        AlwaysOnVpnModel realmObject = realm.createObjectInternal(AlwaysOnVpnModel.class, ((AlwaysOnVpnModelRealmProxyInterface) newObject).realmGet$PayloadUUID(), false, Collections.<String>emptyList());
        // Cached before the fields are copied, so the mapping exists even while the copy is still
        // in progress.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        AlwaysOnVpnModelRealmProxyInterface realmObjectSource = (AlwaysOnVpnModelRealmProxyInterface) newObject;
        AlwaysOnVpnModelRealmProxyInterface realmObjectCopy = (AlwaysOnVpnModelRealmProxyInterface) realmObject;

        // Each of these setters runs after construction, so each write is checked for validity and
        // goes through the row.
        realmObjectCopy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectCopy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectCopy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectCopy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectCopy.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
        realmObjectCopy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        // PayloadVersion is copied as a primitive, so a source value of 0 is stored as 0 rather
        // than treated as unset.
        realmObjectCopy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectCopy.realmSet$Lockdown(realmObjectSource.realmGet$Lockdown());
        realmObjectCopy.realmSet$AlwaysOnVpnPackage(realmObjectSource.realmGet$AlwaysOnVpnPackage());
        realmObjectCopy.realmSet$ExemptedPackages(realmObjectSource.realmGet$ExemptedPackages());
        return realmObject;
    }

    /**
     * Writes object straight into the table with native calls and no proxy, returning the row
     * index. A duplicate PayloadUUID raises an error rather than overwriting the row.
     */
    public static long insert(Realm realm, AlwaysOnVpnModel object, Map<RealmModel,Long> cache) {
        // An object this Realm file already manages is not copied; its existing row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AlwaysOnVpnModel.class);
        long tableNativePtr = table.getNativePtr();
        AlwaysOnVpnModelColumnInfo columnInfo = (AlwaysOnVpnModelColumnInfo) realm.getSchema().getColumnInfo(AlwaysOnVpnModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        String primaryKeyValue = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadUUID();
        // A null key skips the lookup, so rowIndex stays NO_MATCH and a row with a null key is
        // requested.
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A new key gets a new row; an existing key goes to throwDuplicatePrimaryKeyException, the
        // point where insert differs from insertOrUpdate.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache records the source-to-row mapping in the caller's map.
        cache.put(object, rowIndex);
        // Null fields are skipped because the row was just created; those columns keep the initial
        // values the new row was given.
        String realmGet$PayloadDisplayName = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadOrganization = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadDescription = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadIdentifier = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        String realmGet$PayloadType = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        }
        String realmGet$PayloadKey = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        // Written without a null check because the getter returns a primitive long.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        Boolean realmGet$Lockdown = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$Lockdown();
        if (realmGet$Lockdown != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.LockdownIndex, rowIndex, realmGet$Lockdown, false);
        }
        String realmGet$AlwaysOnVpnPackage = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$AlwaysOnVpnPackage();
        if (realmGet$AlwaysOnVpnPackage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.AlwaysOnVpnPackageIndex, rowIndex, realmGet$AlwaysOnVpnPackage, false);
        }
        String realmGet$ExemptedPackages = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$ExemptedPackages();
        if (realmGet$ExemptedPackages != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ExemptedPackagesIndex, rowIndex, realmGet$ExemptedPackages, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, pointer and column info are looked up once and reused for
     * every object in the iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AlwaysOnVpnModel.class);
        long tableNativePtr = table.getNativePtr();
        AlwaysOnVpnModelColumnInfo columnInfo = (AlwaysOnVpnModelColumnInfo) realm.getSchema().getColumnInfo(AlwaysOnVpnModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        AlwaysOnVpnModel object = null;
        while (objects.hasNext()) {
            object = (AlwaysOnVpnModel) objects.next();
            // Objects already in the cache are skipped, so an object repeated in the iterator is
            // written only once.
            if(!cache.containsKey(object)) {
                // Objects already managed by this file are recorded with their existing row index
                // and not rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadUUID();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // As in the single insert, a key that is already stored triggers the duplicate-key
                // error and stops the batch.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Recorded before the fields are written, which lets the containsKey check above
                // catch later repeats of the same object.
                cache.put(object, rowIndex);
                String realmGet$PayloadDisplayName = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                }
                String realmGet$PayloadOrganization = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                }
                String realmGet$PayloadDescription = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                }
                String realmGet$PayloadIdentifier = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                }
                String realmGet$PayloadType = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                }
                String realmGet$PayloadKey = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                }
                // PayloadVersion is written for every inserted object, even when the value is 0.
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
                Boolean realmGet$Lockdown = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$Lockdown();
                if (realmGet$Lockdown != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.LockdownIndex, rowIndex, realmGet$Lockdown, false);
                }
                String realmGet$AlwaysOnVpnPackage = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$AlwaysOnVpnPackage();
                if (realmGet$AlwaysOnVpnPackage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.AlwaysOnVpnPackageIndex, rowIndex, realmGet$AlwaysOnVpnPackage, false);
                }
                String realmGet$ExemptedPackages = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$ExemptedPackages();
                if (realmGet$ExemptedPackages != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ExemptedPackagesIndex, rowIndex, realmGet$ExemptedPackages, false);
                }
            }
        }
    }

    /**
     * Like insert, but a stored row with the same PayloadUUID is overwritten instead of raising an
     * error, and every column is written, nulls included.
     */
    public static long insertOrUpdate(Realm realm, AlwaysOnVpnModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AlwaysOnVpnModel.class);
        long tableNativePtr = table.getNativePtr();
        AlwaysOnVpnModelColumnInfo columnInfo = (AlwaysOnVpnModelColumnInfo) realm.getSchema().getColumnInfo(AlwaysOnVpnModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        String primaryKeyValue = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No duplicate check here: an existing row is simply reused and its columns replaced
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Records the row used, whether it was new or existing, under the source object.
        cache.put(object, rowIndex);
        // Nulls are written out explicitly, because the row may hold older values; for example a
        // stored PayloadDisplayName of "x" becomes null when the source has null.
        String realmGet$PayloadDisplayName = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadIdentifier = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        String realmGet$PayloadType = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        // A required column, so it is written directly from the primitive getter with no null
        // branch.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        Boolean realmGet$Lockdown = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$Lockdown();
        // A null Lockdown clears the stored boolean rather than leaving the old value in place.
        if (realmGet$Lockdown != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.LockdownIndex, rowIndex, realmGet$Lockdown, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.LockdownIndex, rowIndex, false);
        }
        String realmGet$AlwaysOnVpnPackage = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$AlwaysOnVpnPackage();
        if (realmGet$AlwaysOnVpnPackage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.AlwaysOnVpnPackageIndex, rowIndex, realmGet$AlwaysOnVpnPackage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.AlwaysOnVpnPackageIndex, rowIndex, false);
        }
        String realmGet$ExemptedPackages = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$ExemptedPackages();
        if (realmGet$ExemptedPackages != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ExemptedPackagesIndex, rowIndex, realmGet$ExemptedPackages, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ExemptedPackagesIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, sharing the table lookup across the iterator; existing keys
     * are overwritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AlwaysOnVpnModel.class);
        long tableNativePtr = table.getNativePtr();
        AlwaysOnVpnModelColumnInfo columnInfo = (AlwaysOnVpnModelColumnInfo) realm.getSchema().getColumnInfo(AlwaysOnVpnModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        AlwaysOnVpnModel object = null;
        while (objects.hasNext()) {
            object = (AlwaysOnVpnModel) objects.next();
            // Skipping cached objects means a repeated object is written only once per call, using
            // its first pass through the loop.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadUUID();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A missing key creates a row; a present key reuses it, with no error raised.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // Cached before the column writes, the same as in the batch insert.
                cache.put(object, rowIndex);
                String realmGet$PayloadDisplayName = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
                }
                String realmGet$PayloadOrganization = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
                }
                String realmGet$PayloadDescription = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
                }
                String realmGet$PayloadIdentifier = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
                }
                String realmGet$PayloadType = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
                }
                String realmGet$PayloadKey = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
                }
                // Written unconditionally, like the other paths that handle the required
                // PayloadVersion column.
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
                Boolean realmGet$Lockdown = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$Lockdown();
                if (realmGet$Lockdown != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.LockdownIndex, rowIndex, realmGet$Lockdown, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.LockdownIndex, rowIndex, false);
                }
                String realmGet$AlwaysOnVpnPackage = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$AlwaysOnVpnPackage();
                if (realmGet$AlwaysOnVpnPackage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.AlwaysOnVpnPackageIndex, rowIndex, realmGet$AlwaysOnVpnPackage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.AlwaysOnVpnPackageIndex, rowIndex, false);
                }
                String realmGet$ExemptedPackages = ((AlwaysOnVpnModelRealmProxyInterface) object).realmGet$ExemptedPackages();
                if (realmGet$ExemptedPackages != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ExemptedPackagesIndex, rowIndex, realmGet$ExemptedPackages, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ExemptedPackagesIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged AlwaysOnVpnModel holding the values of a managed one, with depth
     * tracking shared with any other detached copies in cache.
     */
    public static AlwaysOnVpnModel createDetachedCopy(AlwaysOnVpnModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null beyond the depth limit or for a null source; for example currentDepth 3
        // with maxDepth 2 gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Each cache entry holds the copy together with the smallest depth at which that copy was
        // filled.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AlwaysOnVpnModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AlwaysOnVpnModel();
            // A first visit creates the copy and records the current depth as its minimum.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A visit at the same depth or deeper reuses the copy unchanged; for example
                // currentDepth 2 with a cached minDepth of 1 returns the cached object.
                return (AlwaysOnVpnModel) cachedObject.object;
            }
            unmanagedObject = (AlwaysOnVpnModel) cachedObject.object;
            // A shallower visit lowers minDepth and refills the same instance; for example
            // currentDepth 0 with a cached minDepth of 1 sets minDepth to 0 and copies again.
            cachedObject.minDepth = currentDepth;
        }
        AlwaysOnVpnModelRealmProxyInterface unmanagedCopy = (AlwaysOnVpnModelRealmProxyInterface) unmanagedObject;
        AlwaysOnVpnModelRealmProxyInterface realmSource = (AlwaysOnVpnModelRealmProxyInterface) realmObject;
        // The key is copied too, because the target is plain and unmanaged; on a proxy, the key
        // setter would throw.
        unmanagedCopy.realmSet$PayloadUUID(realmSource.realmGet$PayloadUUID());
        unmanagedCopy.realmSet$PayloadDisplayName(realmSource.realmGet$PayloadDisplayName());
        unmanagedCopy.realmSet$PayloadOrganization(realmSource.realmGet$PayloadOrganization());
        unmanagedCopy.realmSet$PayloadDescription(realmSource.realmGet$PayloadDescription());
        unmanagedCopy.realmSet$PayloadIdentifier(realmSource.realmGet$PayloadIdentifier());
        unmanagedCopy.realmSet$PayloadType(realmSource.realmGet$PayloadType());
        unmanagedCopy.realmSet$PayloadKey(realmSource.realmGet$PayloadKey());
        unmanagedCopy.realmSet$PayloadVersion(realmSource.realmGet$PayloadVersion());
        unmanagedCopy.realmSet$Lockdown(realmSource.realmGet$Lockdown());
        unmanagedCopy.realmSet$AlwaysOnVpnPackage(realmSource.realmGet$AlwaysOnVpnPackage());
        unmanagedCopy.realmSet$ExemptedPackages(realmSource.realmGet$ExemptedPackages());
        return unmanagedObject;
    }

    /**
     * Copies the ten non-key fields from newObject onto the managed realmObject and returns
     * realmObject; the key is left out because the target's key setter throws after construction.
     */
    static AlwaysOnVpnModel update(Realm realm, AlwaysOnVpnModel realmObject, AlwaysOnVpnModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        AlwaysOnVpnModelRealmProxyInterface realmObjectTarget = (AlwaysOnVpnModelRealmProxyInterface) realmObject;
        AlwaysOnVpnModelRealmProxyInterface realmObjectSource = (AlwaysOnVpnModelRealmProxyInterface) newObject;
        // realmObject must be a valid managed proxy, because each setter checks validity first and
        // writes through to its row.
        realmObjectTarget.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectTarget.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectTarget.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectTarget.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectTarget.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
        realmObjectTarget.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        // PayloadVersion is copied as a primitive, so a source value of 0 replaces the stored
        // version.
        realmObjectTarget.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        // A null Lockdown in the source clears the stored value rather than leaving it as it was.
        realmObjectTarget.realmSet$Lockdown(realmObjectSource.realmGet$Lockdown());
        realmObjectTarget.realmSet$AlwaysOnVpnPackage(realmObjectSource.realmGet$AlwaysOnVpnPackage());
        realmObjectTarget.realmSet$ExemptedPackages(realmObjectSource.realmGet$ExemptedPackages());
        return realmObject;
    }

    /**
     * Builds a one-line dump of every column, for example AlwaysOnVpnModel =
     * proxy[{PayloadUUID:a},{PayloadDisplayName:null},...].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first, because the getters below would fail on a deleted row or a closed Realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AlwaysOnVpnModel = proxy[");
        stringBuilder.append("{PayloadUUID:");
        // No null ternary here, but StringBuilder.append prints a null String as null in any case.
        stringBuilder.append(realmGet$PayloadUUID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadDisplayName:");
        // Each nullable column is read twice, once for the test and once for the value, so each
        // costs two row reads.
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
        // The primitive version is appended as a plain number.
        stringBuilder.append(realmGet$PayloadVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Lockdown:");
        // A Boolean prints as true or false; a null cell prints as null.
        stringBuilder.append(realmGet$Lockdown() != null ? realmGet$Lockdown() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{AlwaysOnVpnPackage:");
        stringBuilder.append(realmGet$AlwaysOnVpnPackage() != null ? realmGet$AlwaysOnVpnPackage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ExemptedPackages:");
        stringBuilder.append(realmGet$ExemptedPackages() != null ? realmGet$ExemptedPackages() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the row binding to Realm code; it returns null until realm$injectObjectContext has
     * run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

}
