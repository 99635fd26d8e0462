/*
 * Maps the RestrictionsModel object onto a Realm table row: each read or write of its 21
 * properties goes straight to a column of that row, found through indexes cached in
 * RestrictionsModelColumnInfo. A proxy is bound to its row by realm$injectObjectContext. That
 * method reads the per-thread object context, which callers fill with the Realm, row and column
 * info just before constructing a proxy and clear in a finally block afterwards. The static
 * methods move data into and out of the table: from a JSONObject or a JsonReader stream, by
 * copying or updating an object keyed on PayloadUUID, by bulk native inserts that build no proxy,
 * and back out into detached copies. PayloadUUID is the primary key, so it can be set only while a
 * proxy is under construction, and it is the value the update paths search for. Equality and
 * hashing go by Realm path, table name and row index, not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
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
 * Being a subclass of RestrictionsModel, it can be returned anywhere a model is expected. Its
 * realmGet$ and realmSet$ methods implement RestrictionsModelRealmProxyInterface against the bound
 * row instead of Java fields, and RealmObjectProxy exposes its ProxyState.
 */
@SuppressWarnings("all")
public class RestrictionsModelRealmProxy extends com.renmetro.sm.models.realm.RestrictionsModel
    implements RealmObjectProxy, RestrictionsModelRealmProxyInterface {

    /**
     * Holds the column index of each persisted property, resolved once from the live schema so
     * accessors can address columns by number instead of by name. Instances come from the Realm
     * schema and are cast to this type, for example in createOrUpdateUsingJsonObject and insert.
     */
    static final class RestrictionsModelColumnInfo extends ColumnInfo {
        /**
         * One index per property, in the same order as FIELD_NAMES and the expected schema; each
         * is the column argument for getString, setBoolean and the native Table setters.
         */
        long PayloadUUIDIndex;
        long PayloadIdentifierIndex;
        long PayloadVersionIndex;
        long PayloadDisplayNameIndex;
        long PayloadDescriptionIndex;
        long PayloadOrganizationIndex;
        long PayloadKeyIndex;
        long disableKeyguardNotificationsIndex;
        long disableKeyguardUnredactedNotificationsIndex;
        long disableKeyguardCameraIndex;
        long disableKeyguardFingerprintIndex;
        long disableKeyguardTrustAgentsIndex;
        long disableKeyguardAllFeaturesIndex;
        long disableDebuggingIndex;
        long disableUnknownSourcesIndex;
        long disallowAppModificationIndex;
        long ensureVerifyAppsIndex;
        long disableUninstallAppsIndex;
        long disableCrossProfileCopyPasteIndex;
        long disableModifyAccountsIndex;
        long generalPermissionsPolicyIndex;

        /**
         * Resolves every index by looking up the property name in the 'RestrictionsModel' object
         * schema; super(21) sizes the parent's column details for the 21 properties. The names
         * here must match those in createExpectedObjectSchemaInfo and FIELD_NAMES, because
         * renaming a property in one place alone would make the lookups disagree.
         */
        RestrictionsModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(21);
            // All 21 lookups below use this one object schema, so this class name must match the
            // name given to the schema builder.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RestrictionsModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.disableKeyguardNotificationsIndex = addColumnDetails("disableKeyguardNotifications", objectSchemaInfo);
            this.disableKeyguardUnredactedNotificationsIndex = addColumnDetails("disableKeyguardUnredactedNotifications", objectSchemaInfo);
            this.disableKeyguardCameraIndex = addColumnDetails("disableKeyguardCamera", objectSchemaInfo);
            this.disableKeyguardFingerprintIndex = addColumnDetails("disableKeyguardFingerprint", objectSchemaInfo);
            this.disableKeyguardTrustAgentsIndex = addColumnDetails("disableKeyguardTrustAgents", objectSchemaInfo);
            this.disableKeyguardAllFeaturesIndex = addColumnDetails("disableKeyguardAllFeatures", objectSchemaInfo);
            this.disableDebuggingIndex = addColumnDetails("disableDebugging", objectSchemaInfo);
            this.disableUnknownSourcesIndex = addColumnDetails("disableUnknownSources", objectSchemaInfo);
            this.disallowAppModificationIndex = addColumnDetails("disallowAppModification", objectSchemaInfo);
            this.ensureVerifyAppsIndex = addColumnDetails("ensureVerifyApps", objectSchemaInfo);
            this.disableUninstallAppsIndex = addColumnDetails("disableUninstallApps", objectSchemaInfo);
            this.disableCrossProfileCopyPasteIndex = addColumnDetails("disableCrossProfileCopyPaste", objectSchemaInfo);
            this.disableModifyAccountsIndex = addColumnDetails("disableModifyAccounts", objectSchemaInfo);
            this.generalPermissionsPolicyIndex = addColumnDetails("generalPermissionsPolicy", objectSchemaInfo);
        }

        /**
         * Copying constructor: the parent takes the source and the mutability flag, then copy
         * moves the 21 indexes over one by one.
         */
        RestrictionsModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RestrictionsModelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RestrictionsModelColumnInfo src = (RestrictionsModelColumnInfo) rawSrc;
            final RestrictionsModelColumnInfo dst = (RestrictionsModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.disableKeyguardNotificationsIndex = src.disableKeyguardNotificationsIndex;
            dst.disableKeyguardUnredactedNotificationsIndex = src.disableKeyguardUnredactedNotificationsIndex;
            dst.disableKeyguardCameraIndex = src.disableKeyguardCameraIndex;
            dst.disableKeyguardFingerprintIndex = src.disableKeyguardFingerprintIndex;
            dst.disableKeyguardTrustAgentsIndex = src.disableKeyguardTrustAgentsIndex;
            dst.disableKeyguardAllFeaturesIndex = src.disableKeyguardAllFeaturesIndex;
            dst.disableDebuggingIndex = src.disableDebuggingIndex;
            dst.disableUnknownSourcesIndex = src.disableUnknownSourcesIndex;
            dst.disallowAppModificationIndex = src.disallowAppModificationIndex;
            dst.ensureVerifyAppsIndex = src.ensureVerifyAppsIndex;
            dst.disableUninstallAppsIndex = src.disableUninstallAppsIndex;
            dst.disableCrossProfileCopyPasteIndex = src.disableCrossProfileCopyPasteIndex;
            dst.disableModifyAccountsIndex = src.disableModifyAccountsIndex;
            dst.generalPermissionsPolicyIndex = src.generalPermissionsPolicyIndex;
        }
    }

    /**
     * Built once during class initialization and handed out unchanged by
     * getExpectedObjectSchemaInfo, so every caller shares one description of the table.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Assigned only by realm$injectObjectContext from the thread's object context; every accessor
     * reads its column indexes from here.
     */
    private RestrictionsModelColumnInfo columnInfo;
    /**
     * Holds this proxy's Realm, row, default-value policy, excluded fields and construction flag;
     * it stays null until realm$injectObjectContext runs.
     */
    private ProxyState<com.renmetro.sm.models.realm.RestrictionsModel> proxyState;
    /**
     * Property names in schema order. The list is wrapped as unmodifiable once filled, so callers
     * of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled in the same order as the column index fields and the schema builder calls.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("PayloadUUID");
        fieldNames.add("PayloadIdentifier");
        fieldNames.add("PayloadVersion");
        fieldNames.add("PayloadDisplayName");
        fieldNames.add("PayloadDescription");
        fieldNames.add("PayloadOrganization");
        fieldNames.add("PayloadKey");
        fieldNames.add("disableKeyguardNotifications");
        fieldNames.add("disableKeyguardUnredactedNotifications");
        fieldNames.add("disableKeyguardCamera");
        fieldNames.add("disableKeyguardFingerprint");
        fieldNames.add("disableKeyguardTrustAgents");
        fieldNames.add("disableKeyguardAllFeatures");
        fieldNames.add("disableDebugging");
        fieldNames.add("disableUnknownSources");
        fieldNames.add("disallowAppModification");
        fieldNames.add("ensureVerifyApps");
        fieldNames.add("disableUninstallApps");
        fieldNames.add("disableCrossProfileCopyPaste");
        fieldNames.add("disableModifyAccounts");
        fieldNames.add("generalPermissionsPolicy");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no field initializer, so a value set by realm$injectObjectContext before this
     * body runs is not reset here. This line needs it to be non-null. Ending construction switches
     * every setter from the default-value branch to writing through the row, and makes the primary
     * key setter throw.
     */
    RestrictionsModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy to the Realm, row, column info, default-value policy and excluded fields
     * that a caller placed in the per-thread object context. createOrUpdateUsingJsonObject and
     * copyOrUpdate do this with objectContext.set just before constructing a proxy, and clear the
     * context in a finally block right after.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes the call idempotent: once bound, a second call keeps the first row and column info
        // and does not read a context that may since have been cleared.
        if (this.proxyState != null) {
            return;
        }
        // The context belongs to the calling thread, so the proxy must be constructed on the same
        // thread that filled it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast succeeds only when the context holds this model's column info, as both callers
        // in this class arrange via getColumnInfo(RestrictionsModel.class).
        this.columnInfo = (RestrictionsModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.renmetro.sm.models.realm.RestrictionsModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made while the proxy is still under construction are stored
        // or dropped; see the isUnderConstruction branch of each setter.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key from the bound row once checkIfValid has confirmed the owning Realm
     * can still be used; the schema declares this column the required, indexed primary key.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    /**
     * Accepts a primary-key write only during construction, and drops it there. Any later call
     * checks the Realm and then throws RealmException, so the key of a managed object cannot be
     * changed through this proxy. New rows get their key from createObjectInternal or
     * createRowWithPrimaryKey instead.
     */
    public void realmSet$PayloadUUID(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they are set.
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'PayloadUUID' cannot be changed after object was created.");
    }

    /**
     * String getter for a column the schema marks optional, so null comes back when the row stores
     * no value.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadIdentifierIndex);
    }

    /**
     * Setter pattern shared by the optional string properties. During construction, the value is
     * written only if the context accepts defaults, and it goes through the table with the
     * trailing true flag marking it as a default value. Afterwards the Realm is checked, then null
     * maps to setNull and any other value maps to setString.
     */
    public void realmSet$PayloadIdentifier(String value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, as when an existing row is wrapped for an update, the
            // write is dropped so the stored value survives construction.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the row is addressed through its table and row index, because
            // those table-level setters take the default-value flag.
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadIdentifierIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.PayloadIdentifierIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Outside construction, checkIfValid runs before any row access, so a write on a closed or
        // unusable Realm fails before touching data.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadIdentifierIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadIdentifierIndex, (String) value);
        }
    }

    /**
     * PayloadVersion is a required integer column, so the getter returns a primitive long with no
     * null case.
     */
    @SuppressWarnings("cast")
    public long realmGet$PayloadVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    /**
     * Same construction rule as the string setters, but with no null branch, because the parameter
     * is a primitive long.
     */
    public void realmSet$PayloadVersion(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.PayloadVersionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.PayloadVersionIndex, (long) value);
    }

    /**
     * Optional string column, read like PayloadIdentifier; a stored null is returned as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDisplayNameIndex);
    }

    /**
     * Follows the optional string setter pattern: null becomes setNull both while under
     * construction (if defaults are accepted) and afterwards.
     */
    public void realmSet$PayloadDisplayName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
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
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadDisplayNameIndex, (String) value);
        }
    }

    /**
     * Optional string column; returns null when no description is stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDescriptionIndex);
    }

    /**
     * Same optional string handling; an explicit null clears the column instead of being ignored.
     */
    public void realmSet$PayloadDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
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
            proxyState.getRow$realm().setString(columnInfo.PayloadDescriptionIndex, (String) value);
        }
    }

    /**
     * Optional string column read straight from the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadOrganization() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadOrganizationIndex);
    }

    /**
     * Optional string setter; during construction it writes only when the context accepts default
     * values.
     */
    public void realmSet$PayloadOrganization(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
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
            proxyState.getRow$realm().setString(columnInfo.PayloadOrganizationIndex, (String) value);
        }
    }

    /**
     * Optional string column; the getter does no conversion beyond the cast.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadKeyIndex);
    }

    /**
     * Optional string setter; outside construction, checkIfValid runs before either setNull or
     * setString.
     */
    public void realmSet$PayloadKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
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
            proxyState.getRow$realm().setString(columnInfo.PayloadKeyIndex, (String) value);
        }
    }

    /**
     * First of twelve required boolean columns; getBoolean returns the stored flag directly, with
     * no null case.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$disableKeyguardNotifications() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableKeyguardNotificationsIndex);
    }

    /**
     * Setter pattern for the required flags: during construction a default is stored only when
     * allowed, and afterwards the value is written through the row. The primitive parameter keeps
     * null out of these columns; the JSON readers reject a null before reaching here.
     */
    public void realmSet$disableKeyguardNotifications(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableKeyguardNotificationsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableKeyguardNotificationsIndex, (boolean) value);
    }

    /**
     * Required flag read as a primitive boolean.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$disableKeyguardUnredactedNotifications() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableKeyguardUnredactedNotificationsIndex);
    }

    /**
     * Required flag setter, following the same construction rule as
     * realmSet$disableKeyguardNotifications.
     */
    public void realmSet$disableKeyguardUnredactedNotifications(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableKeyguardUnredactedNotificationsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableKeyguardUnredactedNotificationsIndex, (boolean) value);
    }

    /**
     * Required flag read as a primitive boolean after the validity check.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$disableKeyguardCamera() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableKeyguardCameraIndex);
    }

    /**
     * Required flag setter; during construction the trailing true marks the written value as a
     * default.
     */
    public void realmSet$disableKeyguardCamera(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableKeyguardCameraIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableKeyguardCameraIndex, (boolean) value);
    }

    /**
     * Required flag read as a primitive boolean.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$disableKeyguardFingerprint() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableKeyguardFingerprintIndex);
    }

    /**
     * Required flag setter; a construction-time write is dropped when the context does not accept
     * defaults.
     */
    public void realmSet$disableKeyguardFingerprint(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableKeyguardFingerprintIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableKeyguardFingerprintIndex, (boolean) value);
    }

    /**
     * Required flag read as a primitive boolean.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$disableKeyguardTrustAgents() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableKeyguardTrustAgentsIndex);
    }

    /**
     * Required flag setter, writing through the row once construction has finished.
     */
    public void realmSet$disableKeyguardTrustAgents(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableKeyguardTrustAgentsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableKeyguardTrustAgentsIndex, (boolean) value);
    }

    /**
     * Required flag read as a primitive boolean.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$disableKeyguardAllFeatures() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableKeyguardAllFeaturesIndex);
    }

    /**
     * Required flag setter with the same two branches as the other flags.
     */
    public void realmSet$disableKeyguardAllFeatures(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableKeyguardAllFeaturesIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableKeyguardAllFeaturesIndex, (boolean) value);
    }

    /**
     * Required flag read as a primitive boolean.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$disableDebugging() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableDebuggingIndex);
    }

    /**
     * Required flag setter; checkIfValid guards the post-construction write.
     */
    public void realmSet$disableDebugging(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableDebuggingIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableDebuggingIndex, (boolean) value);
    }

    /**
     * Required flag read as a primitive boolean.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$disableUnknownSources() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableUnknownSourcesIndex);
    }

    /**
     * Required flag setter following the shared boolean pattern.
     */
    public void realmSet$disableUnknownSources(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableUnknownSourcesIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableUnknownSourcesIndex, (boolean) value);
    }

    /**
     * Required flag read as a primitive boolean.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$disallowAppModification() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disallowAppModificationIndex);
    }

    /**
     * Required flag setter; under construction it writes only when defaults are accepted.
     */
    public void realmSet$disallowAppModification(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disallowAppModificationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disallowAppModificationIndex, (boolean) value);
    }

    /**
     * Required flag read as a primitive boolean.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$ensureVerifyApps() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.ensureVerifyAppsIndex);
    }

    /**
     * Required flag setter following the shared boolean pattern.
     */
    public void realmSet$ensureVerifyApps(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.ensureVerifyAppsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.ensureVerifyAppsIndex, (boolean) value);
    }

    /**
     * Required flag read as a primitive boolean.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$disableUninstallApps() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableUninstallAppsIndex);
    }

    /**
     * Required flag setter; the primitive parameter cannot carry null.
     */
    public void realmSet$disableUninstallApps(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableUninstallAppsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableUninstallAppsIndex, (boolean) value);
    }

    /**
     * Last of the required flags, read as a primitive boolean.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$disableCrossProfileCopyPaste() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableCrossProfileCopyPasteIndex);
    }

    /**
     * Required flag setter following the shared boolean pattern.
     */
    public void realmSet$disableCrossProfileCopyPaste(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableCrossProfileCopyPasteIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableCrossProfileCopyPasteIndex, (boolean) value);
    }

    /**
     * The only optional boolean. isNull is checked first, so a stored null comes back as null
     * instead of being read as a primitive, which lets callers tell 'not set' from false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$disableModifyAccounts() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.disableModifyAccountsIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableModifyAccountsIndex);
    }

    /**
     * Takes a boxed Boolean so null can be stored. Null goes to setNull and any other value is
     * unboxed into setBoolean, both during construction (when defaults are accepted) and
     * afterwards.
     */
    public void realmSet$disableModifyAccounts(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.disableModifyAccountsIndex, row.getIndex(), true);
            } else {
                // value is auto-unboxed here; the null case was handled just above, so the
                // unboxing cannot throw.
                row.getTable().setBoolean(columnInfo.disableModifyAccountsIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.disableModifyAccountsIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.disableModifyAccountsIndex, (boolean) value);
        }
    }

    /**
     * Optional string column; returns null when no policy is stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$generalPermissionsPolicy() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.generalPermissionsPolicyIndex);
    }

    /**
     * Optional string setter following the same pattern as realmSet$PayloadIdentifier.
     */
    public void realmSet$generalPermissionsPolicy(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.generalPermissionsPolicyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.generalPermissionsPolicyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.generalPermissionsPolicyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.generalPermissionsPolicyIndex, (String) value);
        }
    }

    /**
     * Describes the table this proxy expects. The builder is sized for 21 persisted and no
     * computed properties. Each addPersistedProperty call gives the name, the type, and the
     * primary-key, indexed and required flags, in that order.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RestrictionsModel", 21, 0);
        // PayloadUUID is the only property with the primary-key and indexed flags set, and it is
        // also required.
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, true, true, true);
        // Required flag false: the optional string columns accept null, matching the null branches
        // in their setters.
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        // PayloadVersion and the twelve boolean flags below are required, which is why both JSON
        // readers throw on a null for them.
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("disableKeyguardNotifications", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableKeyguardUnredactedNotifications", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableKeyguardCamera", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableKeyguardFingerprint", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableKeyguardTrustAgents", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableKeyguardAllFeatures", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableDebugging", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableUnknownSources", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disallowAppModification", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("ensureVerifyApps", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableUninstallApps", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableCrossProfileCopyPaste", RealmFieldType.BOOLEAN, false, false, true);
        // disableModifyAccounts is the one boolean left optional, matching its Boolean getter and
        // setter.
        builder.addPersistedProperty("disableModifyAccounts", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("generalPermissionsPolicy", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built at class initialization; every call returns the same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column info resolved against the given schema, which must contain a
     * 'RestrictionsModel' class for the constructor's name lookups.
     */
    public static RestrictionsModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RestrictionsModelColumnInfo(schemaInfo);
    }

    /**
     * Returns the unmodifiable list of property names in schema order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Turns one JSONObject into a managed object. With update true, it searches for a row whose
     * PayloadUUID equals the JSON key and, if one is found, wraps it; otherwise it creates a new
     * row keyed on PayloadUUID. Each property present in the JSON is then written, absent ones are
     * left alone, and a JSON null on a required column throws IllegalArgumentException. Example:
     * with update true and a stored key "a", {"PayloadUUID":"a","PayloadVersion":3} finds the row,
     * sets PayloadVersion to 3 and leaves every other column as it was.
     */
    public static com.renmetro.sm.models.realm.RestrictionsModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No property is excluded when a new object is created from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        RestrictionsModelRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(com.renmetro.sm.models.realm.RestrictionsModel.class);
            long pkColumnIndex = ((RestrictionsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.RestrictionsModel.class)).PayloadUUIDIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key skips the search, so rowIndex stays NO_MATCH and control falls
            // through to creating an object with a null key.
            if (!json.isNull("PayloadUUID")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("PayloadUUID"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Wraps the found row with acceptDefaultValue false, so setter calls made
                    // while the proxy is under construction return without writing, and only the
                    // JSON fields applied below change stored values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.RestrictionsModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.RestrictionsModelRealmProxy();
                } finally {
                    // Clearing in finally keeps this row out of the per-thread context for the
                    // next proxy built on the thread, even if construction throws.
                    objectContext.clear();
                }
            }
        }
        // Reached with update false, or when no row matched; the key must then appear in the JSON,
        // whether null or not.
        if (obj == null) {
            if (!json.has("PayloadUUID")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
            }
            if (json.isNull("PayloadUUID")) {
                // acceptDefaultValue true here, so values written while the new proxy is under
                // construction are stored as defaults.
                obj = (io.realm.RestrictionsModelRealmProxy) realm.createObjectInternal(com.renmetro.sm.models.realm.RestrictionsModel.class, null, true, excludeFields);
            } else {
                obj = (io.realm.RestrictionsModelRealmProxy) realm.createObjectInternal(com.renmetro.sm.models.realm.RestrictionsModel.class, json.getString("PayloadUUID"), true, excludeFields);
            }
        }

        // Writes below go through the interface setters; obj is fully constructed by now, so they
        // update the row directly.
        final RestrictionsModelRealmProxyInterface objProxy = (RestrictionsModelRealmProxyInterface) obj;
        // Optional string fields: has checks that the name is present, and isNull checks for an
        // explicit JSON null, which clears the column through the setter's setNull branch.
        if (json.has("PayloadIdentifier")) {
            if (json.isNull("PayloadIdentifier")) {
                objProxy.realmSet$PayloadIdentifier(null);
            } else {
                objProxy.realmSet$PayloadIdentifier((String) json.getString("PayloadIdentifier"));
            }
        }
        // A required field rejects an explicit null with IllegalArgumentException; fields earlier
        // in this method have already been written when it is thrown.
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                objProxy.realmSet$PayloadVersion((long) json.getLong("PayloadVersion"));
            }
        }
        if (json.has("PayloadDisplayName")) {
            if (json.isNull("PayloadDisplayName")) {
                objProxy.realmSet$PayloadDisplayName(null);
            } else {
                objProxy.realmSet$PayloadDisplayName((String) json.getString("PayloadDisplayName"));
            }
        }
        if (json.has("PayloadDescription")) {
            if (json.isNull("PayloadDescription")) {
                objProxy.realmSet$PayloadDescription(null);
            } else {
                objProxy.realmSet$PayloadDescription((String) json.getString("PayloadDescription"));
            }
        }
        if (json.has("PayloadOrganization")) {
            if (json.isNull("PayloadOrganization")) {
                objProxy.realmSet$PayloadOrganization(null);
            } else {
                objProxy.realmSet$PayloadOrganization((String) json.getString("PayloadOrganization"));
            }
        }
        if (json.has("PayloadKey")) {
            if (json.isNull("PayloadKey")) {
                objProxy.realmSet$PayloadKey(null);
            } else {
                objProxy.realmSet$PayloadKey((String) json.getString("PayloadKey"));
            }
        }
        // Each required flag is read with getBoolean; a value it cannot read as a boolean raises
        // the JSONException this method declares.
        if (json.has("disableKeyguardNotifications")) {
            if (json.isNull("disableKeyguardNotifications")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableKeyguardNotifications' to null.");
            } else {
                objProxy.realmSet$disableKeyguardNotifications((boolean) json.getBoolean("disableKeyguardNotifications"));
            }
        }
        if (json.has("disableKeyguardUnredactedNotifications")) {
            if (json.isNull("disableKeyguardUnredactedNotifications")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableKeyguardUnredactedNotifications' to null.");
            } else {
                objProxy.realmSet$disableKeyguardUnredactedNotifications((boolean) json.getBoolean("disableKeyguardUnredactedNotifications"));
            }
        }
        if (json.has("disableKeyguardCamera")) {
            if (json.isNull("disableKeyguardCamera")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableKeyguardCamera' to null.");
            } else {
                objProxy.realmSet$disableKeyguardCamera((boolean) json.getBoolean("disableKeyguardCamera"));
            }
        }
        if (json.has("disableKeyguardFingerprint")) {
            if (json.isNull("disableKeyguardFingerprint")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableKeyguardFingerprint' to null.");
            } else {
                objProxy.realmSet$disableKeyguardFingerprint((boolean) json.getBoolean("disableKeyguardFingerprint"));
            }
        }
        if (json.has("disableKeyguardTrustAgents")) {
            if (json.isNull("disableKeyguardTrustAgents")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableKeyguardTrustAgents' to null.");
            } else {
                objProxy.realmSet$disableKeyguardTrustAgents((boolean) json.getBoolean("disableKeyguardTrustAgents"));
            }
        }
        if (json.has("disableKeyguardAllFeatures")) {
            if (json.isNull("disableKeyguardAllFeatures")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableKeyguardAllFeatures' to null.");
            } else {
                objProxy.realmSet$disableKeyguardAllFeatures((boolean) json.getBoolean("disableKeyguardAllFeatures"));
            }
        }
        if (json.has("disableDebugging")) {
            if (json.isNull("disableDebugging")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableDebugging' to null.");
            } else {
                objProxy.realmSet$disableDebugging((boolean) json.getBoolean("disableDebugging"));
            }
        }
        if (json.has("disableUnknownSources")) {
            if (json.isNull("disableUnknownSources")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableUnknownSources' to null.");
            } else {
                objProxy.realmSet$disableUnknownSources((boolean) json.getBoolean("disableUnknownSources"));
            }
        }
        if (json.has("disallowAppModification")) {
            if (json.isNull("disallowAppModification")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disallowAppModification' to null.");
            } else {
                objProxy.realmSet$disallowAppModification((boolean) json.getBoolean("disallowAppModification"));
            }
        }
        if (json.has("ensureVerifyApps")) {
            if (json.isNull("ensureVerifyApps")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ensureVerifyApps' to null.");
            } else {
                objProxy.realmSet$ensureVerifyApps((boolean) json.getBoolean("ensureVerifyApps"));
            }
        }
        if (json.has("disableUninstallApps")) {
            if (json.isNull("disableUninstallApps")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableUninstallApps' to null.");
            } else {
                objProxy.realmSet$disableUninstallApps((boolean) json.getBoolean("disableUninstallApps"));
            }
        }
        if (json.has("disableCrossProfileCopyPaste")) {
            if (json.isNull("disableCrossProfileCopyPaste")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableCrossProfileCopyPaste' to null.");
            } else {
                objProxy.realmSet$disableCrossProfileCopyPaste((boolean) json.getBoolean("disableCrossProfileCopyPaste"));
            }
        }
        // The optional flag accepts an explicit null and stores it as null, not false.
        if (json.has("disableModifyAccounts")) {
            if (json.isNull("disableModifyAccounts")) {
                objProxy.realmSet$disableModifyAccounts(null);
            } else {
                objProxy.realmSet$disableModifyAccounts((boolean) json.getBoolean("disableModifyAccounts"));
            }
        }
        if (json.has("generalPermissionsPolicy")) {
            if (json.isNull("generalPermissionsPolicy")) {
                objProxy.realmSet$generalPermissionsPolicy(null);
            } else {
                objProxy.realmSet$generalPermissionsPolicy((String) json.getString("generalPermissionsPolicy"));
            }
        }
        // Returns the managed proxy, either for the found row or for the newly created one.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain RestrictionsModel, then copies it into the
     * Realm with copyToRealm; unlike createOrUpdateUsingJsonObject, it has no update mode. Names
     * not listed below are skipped, a null on a required property throws, and PayloadUUID must
     * appear somewhere in the object, even with a null value. Example:
     * {"PayloadUUID":"k","extra":1,"disableDebugging":true} skips extra, sets the flag and copies
     * a new object with key "k".
     */
    @SuppressWarnings("cast")
    public static com.renmetro.sm.models.realm.RestrictionsModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain model, not this proxy, so realmSet$PayloadUUID below sets the key rather
        // than reaching the proxy's throwing setter.
        com.renmetro.sm.models.realm.RestrictionsModel obj = new com.renmetro.sm.models.realm.RestrictionsModel();
        final RestrictionsModelRealmProxyInterface objProxy = (RestrictionsModelRealmProxyInterface) obj;
        // Consumes the opening brace; the loop then reads name-value pairs until the object ends.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("PayloadUUID")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadUUID((String) reader.nextString());
                } else {
                    // A null token must still be consumed with skipValue, or the next nextName
                    // call would meet the null instead of a name.
                    reader.skipValue();
                    objProxy.realmSet$PayloadUUID(null);
                }
                // Set for a null key too; the check after the loop only asks that the name
                // appeared.
                jsonHasPrimaryKey = true;
            } else if (name.equals("PayloadIdentifier")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadIdentifier((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadIdentifier(null);
                }
            } else if (name.equals("PayloadVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before throwing, so the reader is left past this value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                } else {
                    objProxy.realmSet$PayloadVersion((long) reader.nextLong());
                }
            } else if (name.equals("PayloadDisplayName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadDisplayName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadDisplayName(null);
                }
            } else if (name.equals("PayloadDescription")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadDescription((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadDescription(null);
                }
            } else if (name.equals("PayloadOrganization")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadOrganization((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadOrganization(null);
                }
            } else if (name.equals("PayloadKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadKey(null);
                }
            } else if (name.equals("disableKeyguardNotifications")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableKeyguardNotifications' to null.");
                } else {
                    objProxy.realmSet$disableKeyguardNotifications((boolean) reader.nextBoolean());
                }
            } else if (name.equals("disableKeyguardUnredactedNotifications")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableKeyguardUnredactedNotifications' to null.");
                } else {
                    objProxy.realmSet$disableKeyguardUnredactedNotifications((boolean) reader.nextBoolean());
                }
            } else if (name.equals("disableKeyguardCamera")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableKeyguardCamera' to null.");
                } else {
                    objProxy.realmSet$disableKeyguardCamera((boolean) reader.nextBoolean());
                }
            } else if (name.equals("disableKeyguardFingerprint")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableKeyguardFingerprint' to null.");
                } else {
                    objProxy.realmSet$disableKeyguardFingerprint((boolean) reader.nextBoolean());
                }
            } else if (name.equals("disableKeyguardTrustAgents")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableKeyguardTrustAgents' to null.");
                } else {
                    objProxy.realmSet$disableKeyguardTrustAgents((boolean) reader.nextBoolean());
                }
            } else if (name.equals("disableKeyguardAllFeatures")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableKeyguardAllFeatures' to null.");
                } else {
                    objProxy.realmSet$disableKeyguardAllFeatures((boolean) reader.nextBoolean());
                }
            } else if (name.equals("disableDebugging")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableDebugging' to null.");
                } else {
                    objProxy.realmSet$disableDebugging((boolean) reader.nextBoolean());
                }
            } else if (name.equals("disableUnknownSources")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableUnknownSources' to null.");
                } else {
                    objProxy.realmSet$disableUnknownSources((boolean) reader.nextBoolean());
                }
            } else if (name.equals("disallowAppModification")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disallowAppModification' to null.");
                } else {
                    objProxy.realmSet$disallowAppModification((boolean) reader.nextBoolean());
                }
            } else if (name.equals("ensureVerifyApps")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ensureVerifyApps' to null.");
                } else {
                    objProxy.realmSet$ensureVerifyApps((boolean) reader.nextBoolean());
                }
            } else if (name.equals("disableUninstallApps")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableUninstallApps' to null.");
                } else {
                    objProxy.realmSet$disableUninstallApps((boolean) reader.nextBoolean());
                }
            } else if (name.equals("disableCrossProfileCopyPaste")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableCrossProfileCopyPaste' to null.");
                } else {
                    objProxy.realmSet$disableCrossProfileCopyPaste((boolean) reader.nextBoolean());
                }
            } else if (name.equals("disableModifyAccounts")) {
                // Same null handling as the optional strings: a null token is skipped and stored
                // as null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$disableModifyAccounts((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$disableModifyAccounts(null);
                }
            } else if (name.equals("generalPermissionsPolicy")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$generalPermissionsPolicy((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$generalPermissionsPolicy(null);
                }
            } else {
                // skipValue drops the whole value of an unknown name, nested objects or arrays
                // included, so extra JSON properties are ignored.
                reader.skipValue();
            }
        }
        // endObject expects every value of this object to have been consumed, which each branch
        // above does.
        reader.endObject();
        // Checked only after the whole object has been read, so a missing key is reported even
        // when every other field parsed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
        }
        // copyToRealm stores the filled plain object as a new row and returns its managed form.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed object for the given model. An object already managed by a Realm with the
     * same path comes back unchanged, and one from a Realm on another thread is rejected.
     * Otherwise, with update true and a stored row whose PayloadUUID matches, that row is wrapped
     * and overwritten through update; in every other case copy creates a new row. cache maps
     * source objects to their managed results within one operation, so each source is handled
     * once.
     */
    public static com.renmetro.sm.models.realm.RestrictionsModel copyOrUpdate(Realm realm, com.renmetro.sm.models.realm.RestrictionsModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // An object from another thread's Realm instance is rejected before any of its
                // fields are read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives in this Realm, so no copy is made.
                // A managed object from a different file on this thread falls through and is
                // copied like an unmanaged one.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this source object was already turned into a managed object earlier in the
        // same operation, so that result is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.renmetro.sm.models.realm.RestrictionsModel) cachedRealmObject;
        } else {
            com.renmetro.sm.models.realm.RestrictionsModel realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.renmetro.sm.models.realm.RestrictionsModel.class);
                long pkColumnIndex = ((RestrictionsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.RestrictionsModel.class)).PayloadUUIDIndex;
                String value = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadUUID();
                // Looks up the existing row by primary key, passing the source's key as it is.
                long rowIndex = table.findFirstString(pkColumnIndex, value);
                // No stored row with this key, so the call falls back to inserting through copy.
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // Wraps the existing row with acceptDefaultValue false, so construction
                        // does not overwrite its stored values.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.RestrictionsModel.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.RestrictionsModelRealmProxy();
                        // Registered before update runs, so repeated references to the same source
                        // in this operation resolve to this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Example: update true and key "x" found, so update overwrites that row; key not
            // found, or update false, so copy inserts a new row.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Inserts a new row for newObject and fills every non-key column from it, returning a cached
     * result instead when the same source was already copied. The row is created with the source's
     * PayloadUUID and acceptDefaultValue false, so only the values copied below end up in it.
     */
    public static com.renmetro.sm.models.realm.RestrictionsModel copy(Realm realm, com.renmetro.sm.models.realm.RestrictionsModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.renmetro.sm.models.realm.RestrictionsModel) cachedRealmObject;
        } else {
            // The key goes to createObjectInternal because the proxy's own PayloadUUID setter
            // refuses changes once construction has finished.
            com.renmetro.sm.models.realm.RestrictionsModel realmObject = realm.createObjectInternal(com.renmetro.sm.models.realm.RestrictionsModel.class, ((RestrictionsModelRealmProxyInterface) newObject).realmGet$PayloadUUID(), false, Collections.<String>emptyList());
            // Cached before the fields are copied, in the same order copyOrUpdate uses.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            RestrictionsModelRealmProxyInterface realmObjectSource = (RestrictionsModelRealmProxyInterface) newObject;
            RestrictionsModelRealmProxyInterface realmObjectCopy = (RestrictionsModelRealmProxyInterface) realmObject;

            // Each line reads from the source and writes through the managed proxy's setter; the
            // proxy is fully constructed, so the values go straight to the row.
            realmObjectCopy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
            realmObjectCopy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
            realmObjectCopy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
            realmObjectCopy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
            realmObjectCopy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
            realmObjectCopy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
            realmObjectCopy.realmSet$disableKeyguardNotifications(realmObjectSource.realmGet$disableKeyguardNotifications());
            realmObjectCopy.realmSet$disableKeyguardUnredactedNotifications(realmObjectSource.realmGet$disableKeyguardUnredactedNotifications());
            realmObjectCopy.realmSet$disableKeyguardCamera(realmObjectSource.realmGet$disableKeyguardCamera());
            realmObjectCopy.realmSet$disableKeyguardFingerprint(realmObjectSource.realmGet$disableKeyguardFingerprint());
            realmObjectCopy.realmSet$disableKeyguardTrustAgents(realmObjectSource.realmGet$disableKeyguardTrustAgents());
            realmObjectCopy.realmSet$disableKeyguardAllFeatures(realmObjectSource.realmGet$disableKeyguardAllFeatures());
            realmObjectCopy.realmSet$disableDebugging(realmObjectSource.realmGet$disableDebugging());
            realmObjectCopy.realmSet$disableUnknownSources(realmObjectSource.realmGet$disableUnknownSources());
            realmObjectCopy.realmSet$disallowAppModification(realmObjectSource.realmGet$disallowAppModification());
            realmObjectCopy.realmSet$ensureVerifyApps(realmObjectSource.realmGet$ensureVerifyApps());
            realmObjectCopy.realmSet$disableUninstallApps(realmObjectSource.realmGet$disableUninstallApps());
            realmObjectCopy.realmSet$disableCrossProfileCopyPaste(realmObjectSource.realmGet$disableCrossProfileCopyPaste());
            realmObjectCopy.realmSet$disableModifyAccounts(realmObjectSource.realmGet$disableModifyAccounts());
            realmObjectCopy.realmSet$generalPermissionsPolicy(realmObjectSource.realmGet$generalPermissionsPolicy());
            return realmObject;
        }
    }

    /**
     * Writes one object straight to the table through native setters, without building a proxy,
     * and returns its row index. An object already managed by a Realm with this path is not
     * rewritten; its current row index is returned. A new row is created for the object's
     * PayloadUUID, and a key that is already stored goes to throwDuplicatePrimaryKeyException.
     * Null values of optional columns are not written.
     */
    public static long insert(Realm realm, com.renmetro.sm.models.realm.RestrictionsModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.renmetro.sm.models.realm.RestrictionsModel.class);
        // All writes below go through this native table pointer and the column indexes of the
        // Realm's current schema.
        long tableNativePtr = table.getNativePtr();
        RestrictionsModelColumnInfo columnInfo = (RestrictionsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.RestrictionsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        long rowIndex = Table.NO_MATCH;
        // A null key skips the search, so rowIndex stays NO_MATCH and a row is created with a null
        // key.
        Object primaryKeyValue = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadUUID();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // Reached when a row with this key is already stored; insert hands the key to
            // throwDuplicatePrimaryKeyException instead of reusing that row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the row for this object, so a caller sharing the cache can map the object to its
        // row.
        cache.put(object, rowIndex);
        String realmGet$PayloadIdentifier = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        // An optional string is written only when non-null; the trailing false marks it as an
        // explicit value, not a default.
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        // PayloadVersion is a primitive, so it is written without a null check.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        String realmGet$PayloadDisplayName = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadDescription = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadOrganization = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadKey = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        // The twelve required flags are written without a check; each getter returns a primitive
        // boolean.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardNotificationsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardNotifications(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardUnredactedNotificationsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardUnredactedNotifications(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardCameraIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardCamera(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardFingerprintIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardFingerprint(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardTrustAgentsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardTrustAgents(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardAllFeaturesIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardAllFeatures(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableDebuggingIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableDebugging(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableUnknownSourcesIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableUnknownSources(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disallowAppModificationIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disallowAppModification(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.ensureVerifyAppsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$ensureVerifyApps(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableUninstallAppsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableUninstallApps(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableCrossProfileCopyPasteIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableCrossProfileCopyPaste(), false);
        // The optional flag is boxed: null skips the write, and a non-null value is unboxed into
        // nativeSetBoolean.
        Boolean realmGet$disableModifyAccounts = ((RestrictionsModelRealmProxyInterface) object).realmGet$disableModifyAccounts();
        if (realmGet$disableModifyAccounts != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableModifyAccountsIndex, rowIndex, realmGet$disableModifyAccounts, false);
        }
        String realmGet$generalPermissionsPolicy = ((RestrictionsModelRealmProxyInterface) object).realmGet$generalPermissionsPolicy();
        if (realmGet$generalPermissionsPolicy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.generalPermissionsPolicyIndex, rowIndex, realmGet$generalPermissionsPolicy, false);
        }
        // Returns the index of the row just created.
        return rowIndex;
    }

    /**
     * Bulk form of insert; the table, native pointer, column info and key index are fetched once
     * for the whole iterator. Objects already present as keys in cache are skipped, and objects
     * already managed by this Realm are only recorded with their row index. Every other object
     * gets a new row filled as in the single-object insert. Example: an iterator yielding A, B, A
     * inserts A and B once each, because the second A is already in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.renmetro.sm.models.realm.RestrictionsModel.class);
        long tableNativePtr = table.getNativePtr();
        RestrictionsModelColumnInfo columnInfo = (RestrictionsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.RestrictionsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        com.renmetro.sm.models.realm.RestrictionsModel object = null;
        while (objects.hasNext()) {
            // Each element must be a RestrictionsModel; any other RealmModel fails this cast.
            object = (com.renmetro.sm.models.realm.RestrictionsModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // continue skips the column writes, since the object's row already holds its
                    // values.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadUUID();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Creates the row with its key first; the other columns are then set by index
                    // on that row.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A duplicate key is handled here in the middle of the loop; rows already
                    // added for earlier elements are not removed by this method.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$PayloadIdentifier = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
                String realmGet$PayloadDisplayName = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                }
                String realmGet$PayloadDescription = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                }
                String realmGet$PayloadOrganization = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                }
                String realmGet$PayloadKey = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardNotificationsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardNotifications(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardUnredactedNotificationsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardUnredactedNotifications(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardCameraIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardCamera(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardFingerprintIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardFingerprint(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardTrustAgentsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardTrustAgents(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardAllFeaturesIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardAllFeatures(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableDebuggingIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableDebugging(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableUnknownSourcesIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableUnknownSources(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disallowAppModificationIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disallowAppModification(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.ensureVerifyAppsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$ensureVerifyApps(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableUninstallAppsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableUninstallApps(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableCrossProfileCopyPasteIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableCrossProfileCopyPaste(), false);
                Boolean realmGet$disableModifyAccounts = ((RestrictionsModelRealmProxyInterface) object).realmGet$disableModifyAccounts();
                if (realmGet$disableModifyAccounts != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.disableModifyAccountsIndex, rowIndex, realmGet$disableModifyAccounts, false);
                }
                String realmGet$generalPermissionsPolicy = ((RestrictionsModelRealmProxyInterface) object).realmGet$generalPermissionsPolicy();
                if (realmGet$generalPermissionsPolicy != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.generalPermissionsPolicyIndex, rowIndex, realmGet$generalPermissionsPolicy, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same PayloadUUID is reused and overwritten instead
     * of raising a duplicate error. Every column is written, nulls included through nativeSetNull,
     * so the stored row ends up matching the object; insert instead leaves a column untouched when
     * its value is null. Example: a stored row with PayloadKey "k" and an object with a null
     * PayloadKey leave PayloadKey null after this call.
     */
    public static long insertOrUpdate(Realm realm, com.renmetro.sm.models.realm.RestrictionsModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.renmetro.sm.models.realm.RestrictionsModel.class);
        long tableNativePtr = table.getNativePtr();
        RestrictionsModelColumnInfo columnInfo = (RestrictionsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.RestrictionsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadUUID();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        // No match, or a null key, means a new row is created; otherwise rowIndex is the existing
        // row, which is updated in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$PayloadIdentifier = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            // The explicit null clears any earlier value when an existing row is being updated.
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        String realmGet$PayloadDisplayName = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardNotificationsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardNotifications(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardUnredactedNotificationsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardUnredactedNotifications(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardCameraIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardCamera(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardFingerprintIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardFingerprint(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardTrustAgentsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardTrustAgents(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardAllFeaturesIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardAllFeatures(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableDebuggingIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableDebugging(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableUnknownSourcesIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableUnknownSources(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disallowAppModificationIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disallowAppModification(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.ensureVerifyAppsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$ensureVerifyApps(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableUninstallAppsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableUninstallApps(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableCrossProfileCopyPasteIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableCrossProfileCopyPaste(), false);
        Boolean realmGet$disableModifyAccounts = ((RestrictionsModelRealmProxyInterface) object).realmGet$disableModifyAccounts();
        // The optional flag writes null as null, so an update can reset it to 'not set'.
        if (realmGet$disableModifyAccounts != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableModifyAccountsIndex, rowIndex, realmGet$disableModifyAccounts, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.disableModifyAccountsIndex, rowIndex, false);
        }
        String realmGet$generalPermissionsPolicy = ((RestrictionsModelRealmProxyInterface) object).realmGet$generalPermissionsPolicy();
        if (realmGet$generalPermissionsPolicy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.generalPermissionsPolicyIndex, rowIndex, realmGet$generalPermissionsPolicy, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.generalPermissionsPolicyIndex, rowIndex, false);
        }
        // Returns the created or reused row index.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same skipping rules as the bulk insert. Cached objects
     * are ignored, objects already managed by this Realm are recorded with their row index, and
     * all others are upserted by PayloadUUID with every column written, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.renmetro.sm.models.realm.RestrictionsModel.class);
        long tableNativePtr = table.getNativePtr();
        RestrictionsModelColumnInfo columnInfo = (RestrictionsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.RestrictionsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        com.renmetro.sm.models.realm.RestrictionsModel object = null;
        while (objects.hasNext()) {
            object = (com.renmetro.sm.models.realm.RestrictionsModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadUUID();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                // An existing key is not an error here; the row found above is overwritten.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$PayloadIdentifier = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
                String realmGet$PayloadDisplayName = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
                }
                String realmGet$PayloadDescription = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
                }
                String realmGet$PayloadOrganization = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
                }
                String realmGet$PayloadKey = ((RestrictionsModelRealmProxyInterface) object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardNotificationsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardNotifications(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardUnredactedNotificationsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardUnredactedNotifications(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardCameraIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardCamera(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardFingerprintIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardFingerprint(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardTrustAgentsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardTrustAgents(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableKeyguardAllFeaturesIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableKeyguardAllFeatures(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableDebuggingIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableDebugging(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableUnknownSourcesIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableUnknownSources(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disallowAppModificationIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disallowAppModification(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.ensureVerifyAppsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$ensureVerifyApps(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableUninstallAppsIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableUninstallApps(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableCrossProfileCopyPasteIndex, rowIndex, ((RestrictionsModelRealmProxyInterface) object).realmGet$disableCrossProfileCopyPaste(), false);
                Boolean realmGet$disableModifyAccounts = ((RestrictionsModelRealmProxyInterface) object).realmGet$disableModifyAccounts();
                if (realmGet$disableModifyAccounts != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.disableModifyAccountsIndex, rowIndex, realmGet$disableModifyAccounts, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.disableModifyAccountsIndex, rowIndex, false);
                }
                String realmGet$generalPermissionsPolicy = ((RestrictionsModelRealmProxyInterface) object).realmGet$generalPermissionsPolicy();
                if (realmGet$generalPermissionsPolicy != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.generalPermissionsPolicyIndex, rowIndex, realmGet$generalPermissionsPolicy, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.generalPermissionsPolicyIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged RestrictionsModel holding the values of a managed one. currentDepth and
     * maxDepth bound the copy, and cache maps each source to its detached copy together with the
     * smallest depth it was reached at, so one source yields one detached object. Example: with
     * maxDepth 0, a call at depth 0 copies and a call at depth 1 returns null.
     */
    public static com.renmetro.sm.models.realm.RestrictionsModel createDetachedCopy(com.renmetro.sm.models.realm.RestrictionsModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source, or a depth beyond the limit, yields null instead of a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.renmetro.sm.models.realm.RestrictionsModel standaloneObject;
        // First visit: create the plain object and record it at this depth before filling it.
        if (cachedObject == null) {
            standaloneObject = new com.renmetro.sm.models.realm.RestrictionsModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // Already filled at this depth or a shallower one, so the cached copy is returned as
            // it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.renmetro.sm.models.realm.RestrictionsModel) cachedObject.object;
            }
            // Reached earlier only at a deeper level: reuse the same object, lower its recorded
            // depth and fill it again. Example: minDepth 2 and now depth 1, so minDepth becomes 1
            // and the fields are copied again.
            standaloneObject = (com.renmetro.sm.models.realm.RestrictionsModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        RestrictionsModelRealmProxyInterface standaloneObjectProxy = (RestrictionsModelRealmProxyInterface) standaloneObject;
        RestrictionsModelRealmProxyInterface realmSource = (RestrictionsModelRealmProxyInterface) realmObject;
        // PayloadUUID is copied here, unlike in copy and update, because the target is a plain
        // object, not a managed proxy whose key setter throws.
        standaloneObjectProxy.realmSet$PayloadUUID(realmSource.realmGet$PayloadUUID());
        standaloneObjectProxy.realmSet$PayloadIdentifier(realmSource.realmGet$PayloadIdentifier());
        standaloneObjectProxy.realmSet$PayloadVersion(realmSource.realmGet$PayloadVersion());
        standaloneObjectProxy.realmSet$PayloadDisplayName(realmSource.realmGet$PayloadDisplayName());
        standaloneObjectProxy.realmSet$PayloadDescription(realmSource.realmGet$PayloadDescription());
        standaloneObjectProxy.realmSet$PayloadOrganization(realmSource.realmGet$PayloadOrganization());
        standaloneObjectProxy.realmSet$PayloadKey(realmSource.realmGet$PayloadKey());
        standaloneObjectProxy.realmSet$disableKeyguardNotifications(realmSource.realmGet$disableKeyguardNotifications());
        standaloneObjectProxy.realmSet$disableKeyguardUnredactedNotifications(realmSource.realmGet$disableKeyguardUnredactedNotifications());
        standaloneObjectProxy.realmSet$disableKeyguardCamera(realmSource.realmGet$disableKeyguardCamera());
        standaloneObjectProxy.realmSet$disableKeyguardFingerprint(realmSource.realmGet$disableKeyguardFingerprint());
        standaloneObjectProxy.realmSet$disableKeyguardTrustAgents(realmSource.realmGet$disableKeyguardTrustAgents());
        standaloneObjectProxy.realmSet$disableKeyguardAllFeatures(realmSource.realmGet$disableKeyguardAllFeatures());
        standaloneObjectProxy.realmSet$disableDebugging(realmSource.realmGet$disableDebugging());
        standaloneObjectProxy.realmSet$disableUnknownSources(realmSource.realmGet$disableUnknownSources());
        standaloneObjectProxy.realmSet$disallowAppModification(realmSource.realmGet$disallowAppModification());
        standaloneObjectProxy.realmSet$ensureVerifyApps(realmSource.realmGet$ensureVerifyApps());
        standaloneObjectProxy.realmSet$disableUninstallApps(realmSource.realmGet$disableUninstallApps());
        standaloneObjectProxy.realmSet$disableCrossProfileCopyPaste(realmSource.realmGet$disableCrossProfileCopyPaste());
        standaloneObjectProxy.realmSet$disableModifyAccounts(realmSource.realmGet$disableModifyAccounts());
        standaloneObjectProxy.realmSet$generalPermissionsPolicy(realmSource.realmGet$generalPermissionsPolicy());
        return standaloneObject;
    }

    /**
     * Overwrites every non-key column of the managed realmObject with newObject's values and
     * returns realmObject. The key is left alone, since copyOrUpdate found this row by that same
     * key.
     */
    static com.renmetro.sm.models.realm.RestrictionsModel update(Realm realm, com.renmetro.sm.models.realm.RestrictionsModel realmObject, com.renmetro.sm.models.realm.RestrictionsModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        RestrictionsModelRealmProxyInterface realmObjectTarget = (RestrictionsModelRealmProxyInterface) realmObject;
        RestrictionsModelRealmProxyInterface realmObjectSource = (RestrictionsModelRealmProxyInterface) newObject;
        // Nulls from the source reach the setters' setNull branches, so optional columns can be
        // cleared.
        realmObjectTarget.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectTarget.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectTarget.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectTarget.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectTarget.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectTarget.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectTarget.realmSet$disableKeyguardNotifications(realmObjectSource.realmGet$disableKeyguardNotifications());
        realmObjectTarget.realmSet$disableKeyguardUnredactedNotifications(realmObjectSource.realmGet$disableKeyguardUnredactedNotifications());
        realmObjectTarget.realmSet$disableKeyguardCamera(realmObjectSource.realmGet$disableKeyguardCamera());
        realmObjectTarget.realmSet$disableKeyguardFingerprint(realmObjectSource.realmGet$disableKeyguardFingerprint());
        realmObjectTarget.realmSet$disableKeyguardTrustAgents(realmObjectSource.realmGet$disableKeyguardTrustAgents());
        realmObjectTarget.realmSet$disableKeyguardAllFeatures(realmObjectSource.realmGet$disableKeyguardAllFeatures());
        realmObjectTarget.realmSet$disableDebugging(realmObjectSource.realmGet$disableDebugging());
        realmObjectTarget.realmSet$disableUnknownSources(realmObjectSource.realmGet$disableUnknownSources());
        realmObjectTarget.realmSet$disallowAppModification(realmObjectSource.realmGet$disallowAppModification());
        realmObjectTarget.realmSet$ensureVerifyApps(realmObjectSource.realmGet$ensureVerifyApps());
        realmObjectTarget.realmSet$disableUninstallApps(realmObjectSource.realmGet$disableUninstallApps());
        realmObjectTarget.realmSet$disableCrossProfileCopyPaste(realmObjectSource.realmGet$disableCrossProfileCopyPaste());
        realmObjectTarget.realmSet$disableModifyAccounts(realmObjectSource.realmGet$disableModifyAccounts());
        realmObjectTarget.realmSet$generalPermissionsPolicy(realmObjectSource.realmGet$generalPermissionsPolicy());
        return realmObject;
    }

    /**
     * Lists every property as {name:value} pairs inside 'RestrictionsModel = proxy[...]', for
     * example RestrictionsModel = proxy[{PayloadUUID:a},{PayloadIdentifier:null},...]. An invalid
     * object yields "Invalid object" without reading any column.
     */
    @Override
    public String toString() {
        // Checked first because the getters below call checkIfValid and read the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RestrictionsModel = proxy[");
        stringBuilder.append("{PayloadUUID:");
        // The key is appended directly; StringBuilder prints a null value as null as well.
        stringBuilder.append(realmGet$PayloadUUID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadIdentifier:");
        // Optional values print as the text null when absent.
        stringBuilder.append(realmGet$PayloadIdentifier() != null ? realmGet$PayloadIdentifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadVersion:");
        stringBuilder.append(realmGet$PayloadVersion());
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
        stringBuilder.append("{disableKeyguardNotifications:");
        stringBuilder.append(realmGet$disableKeyguardNotifications());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disableKeyguardUnredactedNotifications:");
        stringBuilder.append(realmGet$disableKeyguardUnredactedNotifications());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disableKeyguardCamera:");
        stringBuilder.append(realmGet$disableKeyguardCamera());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disableKeyguardFingerprint:");
        stringBuilder.append(realmGet$disableKeyguardFingerprint());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disableKeyguardTrustAgents:");
        stringBuilder.append(realmGet$disableKeyguardTrustAgents());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disableKeyguardAllFeatures:");
        stringBuilder.append(realmGet$disableKeyguardAllFeatures());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disableDebugging:");
        stringBuilder.append(realmGet$disableDebugging());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disableUnknownSources:");
        stringBuilder.append(realmGet$disableUnknownSources());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disallowAppModification:");
        stringBuilder.append(realmGet$disallowAppModification());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ensureVerifyApps:");
        stringBuilder.append(realmGet$ensureVerifyApps());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disableUninstallApps:");
        stringBuilder.append(realmGet$disableUninstallApps());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disableCrossProfileCopyPaste:");
        stringBuilder.append(realmGet$disableCrossProfileCopyPaste());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disableModifyAccounts:");
        stringBuilder.append(realmGet$disableModifyAccounts() != null ? realmGet$disableModifyAccounts() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{generalPermissionsPolicy:");
        stringBuilder.append(realmGet$generalPermissionsPolicy() != null ? realmGet$generalPermissionsPolicy() : "null");
        stringBuilder.append("}");
        // Closes the bracket opened in the StringBuilder's initial text.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives Realm internals access to this proxy's Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the row, not its contents: Realm path, table name and row index,
     * combined with the 17 and 31 multipliers. Two proxies for the same row of the same file hash
     * alike even when created separately, which keeps this consistent with equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int. Index 7 contributes 7; index 4294967297 gives
        // 4294967297 ^ 1 = 4294967296, which truncates to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point at the same row index of the
     * same table in the same Realm file; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used instead of instanceof, so a proxy never equals a plain
        // RestrictionsModel.
        if (o == null || getClass() != o.getClass()) return false;

        RestrictionsModelRealmProxy aRestrictionsModel = (RestrictionsModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRestrictionsModel.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRestrictionsModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table, so the row index alone decides equality.
        if (proxyState.getRow$realm().getIndex() != aRestrictionsModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the same class name this file uses as the schema name.
     */
    public static String getSimpleClassName() {
        return "RestrictionsModel";
    }
}
