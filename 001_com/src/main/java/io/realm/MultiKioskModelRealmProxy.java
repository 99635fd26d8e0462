/*
 * Binds one stored row of the MultiKioskModel table to Java accessors, and supplies the static
 * routines that import, copy and export that type. Each proxy instance holds a ProxyState, meaning
 * its Realm and Row, and a MultiKioskModelColumnInfo whose column indices every
 * realmGet$/realmSet$ accessor uses after checking that the Realm is valid. Before a proxy is
 * constructed, callers fill the thread-local BaseRealm.objectContext. realm$injectObjectContext
 * copies that context into the instance, and the caller clears it in a finally block. The static
 * methods move data between unmanaged instances, JSON and the table, keyed by the string primary
 * key PayloadUUID: copy and insert create rows, while update, copyOrUpdate and insertOrUpdate
 * reuse a row whose key already exists.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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

@SuppressWarnings("all")
public class MultiKioskModelRealmProxy extends com.renmetro.sm.models.realm.MultiKioskModel
        implements RealmObjectProxy, MultiKioskModelRealmProxyInterface {

    /**
     * Holds the column index of each of the sixteen stored properties, so accessors address
     * columns by number instead of looking names up on every call. An instance is built either
     * from the live schema or by copying another instance.
     */
    static final class MultiKioskModelColumnInfo extends ColumnInfo {
        long PayloadUUIDIndex;
        long PayloadIdentifierIndex;
        long PayloadDisplayNameIndex;
        long PayloadDescriptionIndex;
        long PayloadOrganizationIndex;
        long PayloadKeyIndex;
        long PayloadVersionIndex;
        long unlockPasscodeIndex;
        long systemUpdatePolicyIndex;
        long postponeIndefiniteIndex;
        long safeBootIndex;
        long playStorePackagesIndex;
        long privateApkUrlsIndex;
        long isGlobalActionsEnabledIndex;
        long startTimeIndex;
        long endTimeIndex;

        /**
         * Resolves every index from the "MultiKioskModel" object schema. super(16) sizes the base
         * class for sixteen column entries, and each addColumnDetails call registers one property
         * and returns its column index. A property added to the schema therefore needs a field
         * above, a line here and a line in copy(ColumnInfo, ColumnInfo), or its accessors would
         * read an unset index of zero.
         */
        MultiKioskModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(16);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MultiKioskModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.unlockPasscodeIndex = addColumnDetails("unlockPasscode", objectSchemaInfo);
            this.systemUpdatePolicyIndex = addColumnDetails("systemUpdatePolicy", objectSchemaInfo);
            this.postponeIndefiniteIndex = addColumnDetails("postponeIndefinite", objectSchemaInfo);
            this.safeBootIndex = addColumnDetails("safeBoot", objectSchemaInfo);
            this.playStorePackagesIndex = addColumnDetails("playStorePackages", objectSchemaInfo);
            this.privateApkUrlsIndex = addColumnDetails("privateApkUrls", objectSchemaInfo);
            this.isGlobalActionsEnabledIndex = addColumnDetails("isGlobalActionsEnabled", objectSchemaInfo);
            this.startTimeIndex = addColumnDetails("startTime", objectSchemaInfo);
            this.endTimeIndex = addColumnDetails("endTime", objectSchemaInfo);
        }

        /**
         * Copy constructor. The base constructor takes over the shared column details and the
         * mutability flag, then copy(src, this) duplicates the sixteen index fields that only this
         * subclass knows about. Without that second step the new instance would hold zeros for
         * every index.
         */
        MultiKioskModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new column info with the requested mutability, built through the copy
         * constructor above, so it starts with the same indices as this one.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MultiKioskModelColumnInfo(this, mutable);
        }

        /**
         * Overwrites every index in rawDst with the matching one from rawSrc. Both arguments must
         * really be MultiKioskModelColumnInfo, or the casts throw ClassCastException. A field left
         * out of this list would keep its old index in the destination after a schema refresh.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MultiKioskModelColumnInfo src = (MultiKioskModelColumnInfo) rawSrc;
            final MultiKioskModelColumnInfo dst = (MultiKioskModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.unlockPasscodeIndex = src.unlockPasscodeIndex;
            dst.systemUpdatePolicyIndex = src.systemUpdatePolicyIndex;
            dst.postponeIndefiniteIndex = src.postponeIndefiniteIndex;
            dst.safeBootIndex = src.safeBootIndex;
            dst.playStorePackagesIndex = src.playStorePackagesIndex;
            dst.privateApkUrlsIndex = src.privateApkUrlsIndex;
            dst.isGlobalActionsEnabledIndex = src.isGlobalActionsEnabledIndex;
            dst.startTimeIndex = src.startTimeIndex;
            dst.endTimeIndex = src.endTimeIndex;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo, so
     * every caller compares against the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indices for this proxy's table. They are taken from the object context in
     * realm$injectObjectContext and read by every accessor; the field is null until then.
     */
    private MultiKioskModelColumnInfo columnInfo;
    /**
     * Owning Realm, current row, construction flag and default-value flag for this proxy. It stays
     * null until realm$injectObjectContext assigns it, and that method uses the null check as its
     * run-once guard.
     */
    private ProxyState<com.renmetro.sm.models.realm.MultiKioskModel> proxyState;
    /**
     * Stored property names in the same order as the schema builder and the column info. They are
     * wrapped unmodifiable, so callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("PayloadUUID");
        fieldNames.add("PayloadIdentifier");
        fieldNames.add("PayloadDisplayName");
        fieldNames.add("PayloadDescription");
        fieldNames.add("PayloadOrganization");
        fieldNames.add("PayloadKey");
        fieldNames.add("PayloadVersion");
        fieldNames.add("unlockPasscode");
        fieldNames.add("systemUpdatePolicy");
        fieldNames.add("postponeIndefinite");
        fieldNames.add("safeBoot");
        fieldNames.add("playStorePackages");
        fieldNames.add("privateApkUrls");
        fieldNames.add("isGlobalActionsEnabled");
        fieldNames.add("startTime");
        fieldNames.add("endTime");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState is assigned only in realm$injectObjectContext, so that method must already have
     * run by the time this body executes; otherwise this call throws NullPointerException. Marking
     * construction finished switches every setter from the default-value path to the normal path,
     * which checks the Realm and writes through the row.
     */
    MultiKioskModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs its body only once per instance, because a non-null proxyState makes it return at once,
     * so a second call cannot swap the row. It copies the Realm, row, column info, default-value
     * flag and excluded fields from the thread-local context that the caller set just before
     * creating the proxy. createOrUpdateUsingJsonObject and copyOrUpdate do this with
     * objectContext.set, and clear the context in finally.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MultiKioskModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.renmetro.sm.models.realm.MultiKioskModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Like every getter in this class, it validates the owning Realm before touching the row and
     * reads the value straight from the row on each call, so two reads can differ if the row
     * changed between them. A null cell comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    /**
     * The primary key cannot be changed through a managed proxy. During construction any
     * assignment, such as a field initializer in the model, is dropped because the key was fixed
     * when the row was created. After construction the call throws RealmException once the Realm
     * check passes. To change a key, create a new object.
     */
    @SuppressWarnings("cast")
    public void realmSet$PayloadUUID(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'PayloadUUID' cannot be changed after object was created.");
    }

    /**
     * Reads the optional identifier string from the row; the column is nullable, so callers must
     * handle null.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadIdentifierIndex);
    }

    /**
     * Setter shape shared by every nullable string column here. While the proxy is under
     * construction, a value is written only when the context accepts default values. It goes
     * straight to the table, and the trailing true flag marks the write as a default. After
     * construction, the Realm is checked and then a null value calls setNull while any other value
     * calls setString.
     */
    @SuppressWarnings("cast")
    public void realmSet$PayloadIdentifier(String value) {
        if (proxyState.isUnderConstruction()) {
            // When the creating call passed acceptDefaultValue false, as copy does through
            // createObjectInternal, values assigned by the model's initializers during
            // construction are ignored. The new row then keeps whatever it was created with.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The Row is fetched here because the default write goes through its Table with an
            // explicit row index, not through the Row setters used after construction.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadIdentifierIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PayloadIdentifierIndex, row.getIndex(), value, true);
            return;
        }
        // Only writes made after construction check the Realm. Writes during construction happen
        // inside the creating Realm call, which has already checked it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadIdentifierIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadIdentifierIndex, value);
    }

    /**
     * Returns the display name cell, or null when the cell is null.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDisplayNameIndex);
    }

    /**
     * Follows the realmSet$PayloadIdentifier rules unchanged, applied to the PayloadDisplayName
     * column: default writes are gated during construction, and null maps to setNull afterwards.
     */
    @SuppressWarnings("cast")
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
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadDisplayNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadDisplayNameIndex, value);
    }

    /**
     * Returns the description cell from the current row; a null cell returns null.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDescriptionIndex);
    }

    /**
     * Same construction gating and null handling as the other nullable string setters, writing the
     * PayloadDescription column.
     */
    @SuppressWarnings("cast")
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
     * Returns the organization cell as stored; null stays null.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadOrganization() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadOrganizationIndex);
    }

    /**
     * Same pattern as the other nullable string setters, writing the PayloadOrganization column.
     */
    @SuppressWarnings("cast")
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

    /**
     * Returns the PayloadKey cell as stored; null stays null.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadKeyIndex);
    }

    /**
     * Same pattern as the other nullable string setters, writing the PayloadKey column.
     */
    @SuppressWarnings("cast")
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
     * Reads a required integer column. getLong returns a primitive, so there is no null case to
     * test here, unlike the Boolean getters below.
     */
    @SuppressWarnings("cast")
    public long realmGet$PayloadVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    /**
     * There is no null branch, because the parameter is a primitive long and the schema marks the
     * column required. Writes during construction still depend on acceptDefaultValue, and later
     * writes check the Realm first.
     */
    @SuppressWarnings("cast")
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

    /**
     * Returns the unlockPasscode string exactly as stored in the row, with no transformation. A
     * null cell returns null.
     */
    @SuppressWarnings("cast")
    public String realmGet$unlockPasscode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.unlockPasscodeIndex);
    }

    /**
     * Same pattern as the other nullable string setters, writing the unlockPasscode column.
     */
    @SuppressWarnings("cast")
    public void realmSet$unlockPasscode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.unlockPasscodeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.unlockPasscodeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.unlockPasscodeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.unlockPasscodeIndex, value);
    }

    /**
     * Returns the systemUpdatePolicy string as stored; null stays null.
     */
    @SuppressWarnings("cast")
    public String realmGet$systemUpdatePolicy() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.systemUpdatePolicyIndex);
    }

    /**
     * Same pattern as the other nullable string setters, writing the systemUpdatePolicy column.
     */
    @SuppressWarnings("cast")
    public void realmSet$systemUpdatePolicy(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.systemUpdatePolicyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.systemUpdatePolicyIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.systemUpdatePolicyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.systemUpdatePolicyIndex, value);
    }

    /**
     * isNull must be checked before getBoolean, because a null cell has no boolean value. The
     * check keeps true, false and null distinct for callers, and the boxed return type carries the
     * null case out.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$postponeIndefinite() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.postponeIndefiniteIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.postponeIndefiniteIndex);
    }

    /**
     * A null Boolean clears the cell with setNull. Any other value is unboxed into setBoolean. The
     * same construction-time gating applies as for the string setters.
     */
    @SuppressWarnings("cast")
    public void realmSet$postponeIndefinite(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.postponeIndefiniteIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.postponeIndefiniteIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.postponeIndefiniteIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.postponeIndefiniteIndex, value);
    }

    /**
     * Returns the safeBoot string as stored; null stays null.
     */
    @SuppressWarnings("cast")
    public String realmGet$safeBoot() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.safeBootIndex);
    }

    /**
     * Same pattern as the other nullable string setters, writing the safeBoot column.
     */
    @SuppressWarnings("cast")
    public void realmSet$safeBoot(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.safeBootIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.safeBootIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.safeBootIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.safeBootIndex, value);
    }

    /**
     * Returns playStorePackages as one stored string. This class does not split or parse it.
     */
    @SuppressWarnings("cast")
    public String realmGet$playStorePackages() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.playStorePackagesIndex);
    }

    /**
     * Same pattern as the other nullable string setters, writing the playStorePackages column.
     */
    @SuppressWarnings("cast")
    public void realmSet$playStorePackages(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.playStorePackagesIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.playStorePackagesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.playStorePackagesIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.playStorePackagesIndex, value);
    }

    /**
     * Returns privateApkUrls as one stored string, unparsed; null stays null.
     */
    @SuppressWarnings("cast")
    public String realmGet$privateApkUrls() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.privateApkUrlsIndex);
    }

    /**
     * Same pattern as the other nullable string setters, writing the privateApkUrls column.
     */
    @SuppressWarnings("cast")
    public void realmSet$privateApkUrls(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.privateApkUrlsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.privateApkUrlsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.privateApkUrlsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.privateApkUrlsIndex, value);
    }

    /**
     * Same three-state read as realmGet$postponeIndefinite: a null cell yields null instead of
     * false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$isGlobalActionsEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isGlobalActionsEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isGlobalActionsEnabledIndex);
    }

    /**
     * Boolean setter mirroring realmSet$postponeIndefinite, writing the isGlobalActionsEnabled
     * column.
     */
    @SuppressWarnings("cast")
    public void realmSet$isGlobalActionsEnabled(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isGlobalActionsEnabledIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.isGlobalActionsEnabledIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isGlobalActionsEnabledIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isGlobalActionsEnabledIndex, value);
    }

    /**
     * Required integer column read as a primitive; a row with no value set returns whatever the
     * row holds, not null.
     */
    @SuppressWarnings("cast")
    public long realmGet$startTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.startTimeIndex);
    }

    /**
     * Primitive setter like realmSet$PayloadVersion: no null path, with construction writes gated
     * by acceptDefaultValue.
     */
    @SuppressWarnings("cast")
    public void realmSet$startTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.startTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.startTimeIndex, value);
    }

    /**
     * Required integer column read as a primitive, same as startTime.
     */
    @SuppressWarnings("cast")
    public long realmGet$endTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.endTimeIndex);
    }

    /**
     * Primitive setter like realmSet$startTime, writing the endTime column.
     */
    @SuppressWarnings("cast")
    public void realmSet$endTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.endTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.endTimeIndex, value);
    }

    /**
     * Describes the table this proxy expects: the builder is told 16 stored properties and 0
     * computed ones, and the boolean flags of each addPersistedProperty call are primary key,
     * indexed and required, in that order. The names, order and count must stay in step with
     * MultiKioskModelColumnInfo and FIELD_NAMES.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("MultiKioskModel", 16, 0);
        // PayloadUUID is the only property flagged as primary key and indexed. The findFirstString
        // lookups in the static methods below all search this column.
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        // The three INTEGER columns, PayloadVersion, startTime and endTime, are the only ones
        // marked required. That matches their primitive long accessors and the JSON importers,
        // which throw when they meet null for them.
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("unlockPasscode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("systemUpdatePolicy", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("postponeIndefinite", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("safeBoot", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("playStorePackages", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("privateApkUrls", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isGlobalActionsEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("startTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("endTime", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load; no new schema object is made per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column indices from the given live schema; this is the other path to a
     * MultiKioskModelColumnInfo besides copying one.
     */
    public static MultiKioskModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MultiKioskModelColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared unmodifiable list; attempts to add or remove entries throw
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a managed object from a JSONObject. When update is true and a row with
     * the JSON's PayloadUUID exists, that row is reused. Otherwise a new row is created with the
     * key, and only the JSON keys actually present are then written through the proxy setters.
     */
    @SuppressWarnings("cast")
    public static com.renmetro.sm.models.realm.MultiKioskModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Nothing is excluded, so the created object accepts every column during construction.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.renmetro.sm.models.realm.MultiKioskModel obj = null;
        if (update) {
            Table table = realm.getTable(com.renmetro.sm.models.realm.MultiKioskModel.class);
            MultiKioskModelColumnInfo columnInfo = (MultiKioskModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.MultiKioskModel.class);
            long pkColumnKey = columnInfo.PayloadUUIDIndex;
            long colKey = Table.NO_MATCH;
            // org.json's isNull is true both for an explicit null and for a missing key. In either
            // case the lookup is skipped and colKey stays NO_MATCH, which sends control to the
            // creation branch below.
            if (!json.isNull("PayloadUUID")) {
                colKey = table.findFirstString(pkColumnKey, json.getString("PayloadUUID"));
            }
            // colKey holds the row index returned by findFirstString. On a match the proxy is
            // built over that row with acceptDefaultValue false, so the model's initializers
            // cannot overwrite values already stored.
            if (colKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.MultiKioskModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.MultiKioskModelRealmProxy();
                    } finally {
                    // The context is cleared in finally so that a failed construction does not
                    // leave this row on the thread for the next proxy that is created.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. For example, {"PayloadUUID":"a"} with
        // update true and no row "a" creates row "a". An empty object {} throws
        // IllegalArgumentException even with update true.
        if (obj == null) {
            if (json.has("PayloadUUID")) {
                if (json.isNull("PayloadUUID")) {
                    // An explicit JSON null key creates a row whose primary key is null. A missing
                    // key instead falls through to the exception below.
                    obj = (io.realm.MultiKioskModelRealmProxy) realm.createObjectInternal(com.renmetro.sm.models.realm.MultiKioskModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.MultiKioskModelRealmProxy) realm.createObjectInternal(com.renmetro.sm.models.realm.MultiKioskModel.class, json.getString("PayloadUUID"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
            }
        }

        // Each optional field is written only when its key is present. An absent key leaves the
        // column as the row already holds it, so a partial JSON updates only the listed columns,
        // while a JSON null clears a nullable column.
        if (json.has("PayloadIdentifier")) {
            if (json.isNull("PayloadIdentifier")) {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadIdentifier(null);
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadIdentifier((String) json.getString("PayloadIdentifier"));
            }
        }
        if (json.has("PayloadDisplayName")) {
            if (json.isNull("PayloadDisplayName")) {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadDisplayName(null);
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadDisplayName((String) json.getString("PayloadDisplayName"));
            }
        }
        if (json.has("PayloadDescription")) {
            if (json.isNull("PayloadDescription")) {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadDescription(null);
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadDescription((String) json.getString("PayloadDescription"));
            }
        }
        if (json.has("PayloadOrganization")) {
            if (json.isNull("PayloadOrganization")) {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadOrganization(null);
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadOrganization((String) json.getString("PayloadOrganization"));
            }
        }
        if (json.has("PayloadKey")) {
            if (json.isNull("PayloadKey")) {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadKey(null);
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadKey((String) json.getString("PayloadKey"));
            }
        }
        // A JSON null for a required integer column throws IllegalArgumentException. By then the
        // row exists and the columns handled above have already been written in this call.
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadVersion((long) json.getLong("PayloadVersion"));
            }
        }
        if (json.has("unlockPasscode")) {
            if (json.isNull("unlockPasscode")) {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$unlockPasscode(null);
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$unlockPasscode((String) json.getString("unlockPasscode"));
            }
        }
        // Strings are read with getString, so a value stored in JSON as another type reaches the
        // column in whatever string form org.json gives it.
        if (json.has("systemUpdatePolicy")) {
            if (json.isNull("systemUpdatePolicy")) {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$systemUpdatePolicy(null);
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$systemUpdatePolicy((String) json.getString("systemUpdatePolicy"));
            }
        }
        // getBoolean is used here; a null is passed on as a null Boolean, which the setter turns
        // into setNull.
        if (json.has("postponeIndefinite")) {
            if (json.isNull("postponeIndefinite")) {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$postponeIndefinite(null);
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$postponeIndefinite((boolean) json.getBoolean("postponeIndefinite"));
            }
        }
        if (json.has("safeBoot")) {
            if (json.isNull("safeBoot")) {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$safeBoot(null);
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$safeBoot((String) json.getString("safeBoot"));
            }
        }
        if (json.has("playStorePackages")) {
            if (json.isNull("playStorePackages")) {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$playStorePackages(null);
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$playStorePackages((String) json.getString("playStorePackages"));
            }
        }
        if (json.has("privateApkUrls")) {
            if (json.isNull("privateApkUrls")) {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$privateApkUrls(null);
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$privateApkUrls((String) json.getString("privateApkUrls"));
            }
        }
        if (json.has("isGlobalActionsEnabled")) {
            if (json.isNull("isGlobalActionsEnabled")) {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$isGlobalActionsEnabled(null);
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$isGlobalActionsEnabled((boolean) json.getBoolean("isGlobalActionsEnabled"));
            }
        }
        // Same rule as PayloadVersion: null throws, and a number is stored through
        // realmSet$startTime.
        if (json.has("startTime")) {
            if (json.isNull("startTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startTime' to null.");
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$startTime((long) json.getLong("startTime"));
            }
        }
        // Same rule for endTime; this is the last column written before the managed object is
        // returned.
        if (json.has("endTime")) {
            if (json.isNull("endTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'endTime' to null.");
            } else {
                ((MultiKioskModelRealmProxyInterface) obj).realmSet$endTime((long) json.getLong("endTime"));
            }
        }
        // obj is always a managed proxy at this point, either reused from an existing row or newly
        // created with the JSON key.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged MultiKioskModel, then persists it with
     * copyToRealm. There is no update path here: a key that already exists is handled by
     * copyToRealm, not by this method.
     */
    @SuppressWarnings("cast")
    public static com.renmetro.sm.models.realm.MultiKioskModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.renmetro.sm.models.realm.MultiKioskModel obj = new com.renmetro.sm.models.realm.MultiKioskModel();
        // Records whether PayloadUUID appeared at all. An explicit null also counts, so
        // {"PayloadUUID":null} passes the check below while {} does not.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("PayloadUUID")) {
                // peek checks the next token without consuming it, so the branch can choose
                // between reading a string and skipping a null.
                if (reader.peek() != JsonToken.NULL) {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadUUID((String) reader.nextString());
                } else {
                    // skipValue consumes the null token so the reader moves on to the next name.
                    // Without it, the next nextName call would fail on the unread value.
                    reader.skipValue();
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadUUID(null);
                }
                // Set in both branches, so presence of the key, not its value, satisfies the
                // primary-key check after the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("PayloadIdentifier")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadIdentifier((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadIdentifier(null);
                }
            } else if (name.equals("PayloadDisplayName")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadDisplayName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadDisplayName(null);
                }
            } else if (name.equals("PayloadDescription")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadDescription((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadDescription(null);
                }
            } else if (name.equals("PayloadOrganization")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadOrganization((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadOrganization(null);
                }
            } else if (name.equals("PayloadKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadKey(null);
                }
            } else if (name.equals("PayloadVersion")) {
                // The null token is consumed before the exception is thrown, so the reader is left
                // past the value, though the object is not finished.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                } else {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$PayloadVersion((long) reader.nextLong());
                }
            } else if (name.equals("unlockPasscode")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$unlockPasscode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$unlockPasscode(null);
                }
            } else if (name.equals("systemUpdatePolicy")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$systemUpdatePolicy((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$systemUpdatePolicy(null);
                }
            } else if (name.equals("postponeIndefinite")) {
                // nextBoolean reads a JSON true or false; any other token type makes the reader
                // throw.
                if (reader.peek() != JsonToken.NULL) {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$postponeIndefinite((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$postponeIndefinite(null);
                }
            } else if (name.equals("safeBoot")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$safeBoot((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$safeBoot(null);
                }
            } else if (name.equals("playStorePackages")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$playStorePackages((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$playStorePackages(null);
                }
            } else if (name.equals("privateApkUrls")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$privateApkUrls((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$privateApkUrls(null);
                }
            } else if (name.equals("isGlobalActionsEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$isGlobalActionsEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$isGlobalActionsEnabled(null);
                }
            } else if (name.equals("startTime")) {
                // Same required-column handling as PayloadVersion: skip the null, then throw
                // IllegalArgumentException.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startTime' to null.");
                } else {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$startTime((long) reader.nextLong());
                }
            } else if (name.equals("endTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'endTime' to null.");
                } else {
                    ((MultiKioskModelRealmProxyInterface) obj).realmSet$endTime((long) reader.nextLong());
                }
            } else {
                // Names that are not model properties are skipped along with their whole value,
                // including nested objects or arrays, so extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        // The closing brace is consumed before the primary-key check, so a reader positioned
        // inside a larger document ends up just after this object.
        reader.endObject();
        // For example, {"PayloadVersion":1} reads fully but throws here because PayloadUUID never
        // appeared.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
        }
        // copyToRealm turns the unmanaged instance into a managed row, and that managed object is
        // what this method returns.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed object for the given one. A managed object from the same Realm file is
     * returned unchanged, and one already converted in this operation is returned from the cache.
     * With update true and an existing key, the stored row is overwritten through update;
     * otherwise copy creates a new row.
     */
    public static com.renmetro.sm.models.realm.MultiKioskModel copyOrUpdate(Realm realm, com.renmetro.sm.models.realm.MultiKioskModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Copying is refused across threads: a managed object whose Realm was opened on a
                // different thread makes this throw IllegalArgumentException before any write
                // happens.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives in this Realm, so no copy is made
                // and the same instance comes back.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed objects created for them in this operation,
        // so repeated references to one source object map to a single managed row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.renmetro.sm.models.realm.MultiKioskModel) cachedRealmObject;
        }

        com.renmetro.sm.models.realm.MultiKioskModel realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no row with the key
        // exists, which routes the object to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.renmetro.sm.models.realm.MultiKioskModel.class);
            MultiKioskModelColumnInfo columnInfo = (MultiKioskModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.MultiKioskModel.class);
            long pkColumnKey = columnInfo.PayloadUUIDIndex;
            String value = ((MultiKioskModelRealmProxyInterface) object).realmGet$PayloadUUID();
            // Searches the indexed primary-key column for the source object's PayloadUUID;
            // NO_MATCH means no stored row has that key.
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // acceptDefaultValue is false, so the proxy made for the existing row keeps
                    // its stored values while it is constructed.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.MultiKioskModel.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.MultiKioskModelRealmProxy();
                    // The cache entry is added before update runs, so a later reference to the
                    // same source object in this operation gets this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // For example, with update true and key "a" stored, the fields are written onto row "a".
        // With update false, copy is called even if "a" exists, and creating a second row with
        // that key fails inside createObjectInternal.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed row keyed by the source's PayloadUUID and copies every other column
     * into it from the source, returning a cached result when this source was already copied in
     * the same operation.
     */
    public static com.renmetro.sm.models.realm.MultiKioskModel copy(Realm realm, com.renmetro.sm.models.realm.MultiKioskModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.renmetro.sm.models.realm.MultiKioskModel) cachedRealmObject;
        }

        // acceptDefaultValue false means initializers run during construction are ignored, so each
        // column ends up with the source's value, set by the lines below.
        com.renmetro.sm.models.realm.MultiKioskModel realmObject = realm.createObjectInternal(com.renmetro.sm.models.realm.MultiKioskModel.class, ((MultiKioskModelRealmProxyInterface) newObject).realmGet$PayloadUUID(), false, Collections.<String>emptyList());
        // Caching happens before the fields are copied, so the entry exists even while the new row
        // is still being filled.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        MultiKioskModelRealmProxyInterface realmObjectSource = (MultiKioskModelRealmProxyInterface) newObject;
        MultiKioskModelRealmProxyInterface realmObjectCopy = (MultiKioskModelRealmProxyInterface) realmObject;

        // PayloadUUID is not copied here: it was fixed when the row was created, and its setter
        // would throw on a constructed proxy.
        realmObjectCopy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectCopy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectCopy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectCopy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectCopy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectCopy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectCopy.realmSet$unlockPasscode(realmObjectSource.realmGet$unlockPasscode());
        realmObjectCopy.realmSet$systemUpdatePolicy(realmObjectSource.realmGet$systemUpdatePolicy());
        realmObjectCopy.realmSet$postponeIndefinite(realmObjectSource.realmGet$postponeIndefinite());
        realmObjectCopy.realmSet$safeBoot(realmObjectSource.realmGet$safeBoot());
        realmObjectCopy.realmSet$playStorePackages(realmObjectSource.realmGet$playStorePackages());
        realmObjectCopy.realmSet$privateApkUrls(realmObjectSource.realmGet$privateApkUrls());
        realmObjectCopy.realmSet$isGlobalActionsEnabled(realmObjectSource.realmGet$isGlobalActionsEnabled());
        realmObjectCopy.realmSet$startTime(realmObjectSource.realmGet$startTime());
        realmObjectCopy.realmSet$endTime(realmObjectSource.realmGet$endTime());
        return realmObject;
    }

    /**
     * Writes one object straight into the table by row index, without creating a proxy, and
     * returns the row index. It throws when the primary key is already present; the cache maps the
     * object to its row.
     */
    public static long insert(Realm realm, com.renmetro.sm.models.realm.MultiKioskModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A managed object already in this Realm file is not written again; its existing row
            // index is returned as is.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(com.renmetro.sm.models.realm.MultiKioskModel.class);
        // The raw table pointer lets the native static setters below write cells by column and row
        // index without building Row objects.
        long tableNativePtr = table.getNativePtr();
        MultiKioskModelColumnInfo columnInfo = (MultiKioskModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.MultiKioskModel.class);
        long pkColumnKey = columnInfo.PayloadUUIDIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((MultiKioskModelRealmProxyInterface) object).realmGet$PayloadUUID();
        // A null key skips the search, so rowIndex stays NO_MATCH and a row with a null key is
        // created next.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // New keys get a new row. An existing key throws through
        // throwDuplicatePrimaryKeyException, so insert never overwrites a stored row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object is mapped to its row index before its columns are written.
        cache.put(object, rowIndex);
        String realmGet$PayloadIdentifier = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
        // Null strings are not written at all: the row was just created, so its cells stay as
        // created. insertOrUpdate instead clears them, because it may reuse an old row.
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        String realmGet$PayloadDisplayName = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadDescription = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadOrganization = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadKey = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        // Primitive columns are always written. The final false argument marks these as ordinary
        // writes rather than default-value writes.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
        String realmGet$unlockPasscode = ((MultiKioskModelRealmProxyInterface)object).realmGet$unlockPasscode();
        if (realmGet$unlockPasscode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unlockPasscodeIndex, rowIndex, realmGet$unlockPasscode, false);
        }
        String realmGet$systemUpdatePolicy = ((MultiKioskModelRealmProxyInterface)object).realmGet$systemUpdatePolicy();
        if (realmGet$systemUpdatePolicy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.systemUpdatePolicyIndex, rowIndex, realmGet$systemUpdatePolicy, false);
        }
        Boolean realmGet$postponeIndefinite = ((MultiKioskModelRealmProxyInterface)object).realmGet$postponeIndefinite();
        if (realmGet$postponeIndefinite != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.postponeIndefiniteIndex, rowIndex, realmGet$postponeIndefinite, false);
        }
        String realmGet$safeBoot = ((MultiKioskModelRealmProxyInterface)object).realmGet$safeBoot();
        if (realmGet$safeBoot != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.safeBootIndex, rowIndex, realmGet$safeBoot, false);
        }
        String realmGet$playStorePackages = ((MultiKioskModelRealmProxyInterface)object).realmGet$playStorePackages();
        if (realmGet$playStorePackages != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.playStorePackagesIndex, rowIndex, realmGet$playStorePackages, false);
        }
        String realmGet$privateApkUrls = ((MultiKioskModelRealmProxyInterface)object).realmGet$privateApkUrls();
        if (realmGet$privateApkUrls != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.privateApkUrlsIndex, rowIndex, realmGet$privateApkUrls, false);
        }
        Boolean realmGet$isGlobalActionsEnabled = ((MultiKioskModelRealmProxyInterface)object).realmGet$isGlobalActionsEnabled();
        if (realmGet$isGlobalActionsEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isGlobalActionsEnabledIndex, rowIndex, realmGet$isGlobalActionsEnabled, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, ((MultiKioskModelRealmProxyInterface)object).realmGet$startTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.endTimeIndex, rowIndex, ((MultiKioskModelRealmProxyInterface)object).realmGet$endTime(), false);
        // Returns the index of the row created for this object.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, pointer and column info are fetched once, outside the loop,
     * and each object goes through the same create-or-throw steps as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.renmetro.sm.models.realm.MultiKioskModel.class);
        long tableNativePtr = table.getNativePtr();
        MultiKioskModelColumnInfo columnInfo = (MultiKioskModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.MultiKioskModel.class);
        long pkColumnKey = columnInfo.PayloadUUIDIndex;
        com.renmetro.sm.models.realm.MultiKioskModel object = null;
        while (objects.hasNext()) {
            object = (com.renmetro.sm.models.realm.MultiKioskModel) objects.next();
            // Objects already in the cache, including ones seen earlier in this same iterator, are
            // skipped, so a duplicate reference is written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    // A managed object of this Realm is recorded with its current row index and
                    // not written again.
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((MultiKioskModelRealmProxyInterface) object).realmGet$PayloadUUID();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // A duplicate key throws in the middle of the batch. Rows written for earlier
                    // objects in the iterator stay written at that point.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // The cache entry is made before this object's columns are written, as in the
                // single-object insert.
                cache.put(object, rowIndex);
                String realmGet$PayloadIdentifier = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                }
                String realmGet$PayloadDisplayName = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                }
                String realmGet$PayloadDescription = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                }
                String realmGet$PayloadOrganization = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                }
                String realmGet$PayloadKey = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                }
                // PayloadVersion is written even when it is zero, since a primitive long has no
                // absent value.
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
                String realmGet$unlockPasscode = ((MultiKioskModelRealmProxyInterface)object).realmGet$unlockPasscode();
                if (realmGet$unlockPasscode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.unlockPasscodeIndex, rowIndex, realmGet$unlockPasscode, false);
                }
                String realmGet$systemUpdatePolicy = ((MultiKioskModelRealmProxyInterface)object).realmGet$systemUpdatePolicy();
                if (realmGet$systemUpdatePolicy != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.systemUpdatePolicyIndex, rowIndex, realmGet$systemUpdatePolicy, false);
                }
                Boolean realmGet$postponeIndefinite = ((MultiKioskModelRealmProxyInterface)object).realmGet$postponeIndefinite();
                if (realmGet$postponeIndefinite != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.postponeIndefiniteIndex, rowIndex, realmGet$postponeIndefinite, false);
                }
                String realmGet$safeBoot = ((MultiKioskModelRealmProxyInterface)object).realmGet$safeBoot();
                if (realmGet$safeBoot != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.safeBootIndex, rowIndex, realmGet$safeBoot, false);
                }
                String realmGet$playStorePackages = ((MultiKioskModelRealmProxyInterface)object).realmGet$playStorePackages();
                if (realmGet$playStorePackages != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.playStorePackagesIndex, rowIndex, realmGet$playStorePackages, false);
                }
                String realmGet$privateApkUrls = ((MultiKioskModelRealmProxyInterface)object).realmGet$privateApkUrls();
                if (realmGet$privateApkUrls != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.privateApkUrlsIndex, rowIndex, realmGet$privateApkUrls, false);
                }
                Boolean realmGet$isGlobalActionsEnabled = ((MultiKioskModelRealmProxyInterface)object).realmGet$isGlobalActionsEnabled();
                if (realmGet$isGlobalActionsEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isGlobalActionsEnabledIndex, rowIndex, realmGet$isGlobalActionsEnabled, false);
                }
                // startTime and endTime are always written, like PayloadVersion, with the same
                // non-default flag.
                Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, ((MultiKioskModelRealmProxyInterface)object).realmGet$startTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.endTimeIndex, rowIndex, ((MultiKioskModelRealmProxyInterface)object).realmGet$endTime(), false);
            }
        }
    }

    /**
     * Like insert, but an existing PayloadUUID reuses the stored row instead of throwing. Every
     * non-key column is then rewritten, with nulls written explicitly, so the row ends up matching
     * the object exactly.
     */
    public static long insertOrUpdate(Realm realm, com.renmetro.sm.models.realm.MultiKioskModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A managed object already in this Realm is returned by row index with no writes, so
            // its pending field values are the row itself.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(com.renmetro.sm.models.realm.MultiKioskModel.class);
        long tableNativePtr = table.getNativePtr();
        MultiKioskModelColumnInfo columnInfo = (MultiKioskModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.MultiKioskModel.class);
        long pkColumnKey = columnInfo.PayloadUUIDIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((MultiKioskModelRealmProxyInterface) object).realmGet$PayloadUUID();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Only a missing key creates a row; a found row index is kept and overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$PayloadIdentifier = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            // Explicit null is needed because a reused row may still hold an old value. Skipping
            // it as insert does would leave that stale value in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        String realmGet$PayloadDisplayName = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        // Required integer columns are written unconditionally, so an unmanaged object's value,
        // even zero, replaces the stored one.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
        String realmGet$unlockPasscode = ((MultiKioskModelRealmProxyInterface)object).realmGet$unlockPasscode();
        if (realmGet$unlockPasscode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unlockPasscodeIndex, rowIndex, realmGet$unlockPasscode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unlockPasscodeIndex, rowIndex, false);
        }
        String realmGet$systemUpdatePolicy = ((MultiKioskModelRealmProxyInterface)object).realmGet$systemUpdatePolicy();
        if (realmGet$systemUpdatePolicy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.systemUpdatePolicyIndex, rowIndex, realmGet$systemUpdatePolicy, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.systemUpdatePolicyIndex, rowIndex, false);
        }
        Boolean realmGet$postponeIndefinite = ((MultiKioskModelRealmProxyInterface)object).realmGet$postponeIndefinite();
        if (realmGet$postponeIndefinite != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.postponeIndefiniteIndex, rowIndex, realmGet$postponeIndefinite, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postponeIndefiniteIndex, rowIndex, false);
        }
        String realmGet$safeBoot = ((MultiKioskModelRealmProxyInterface)object).realmGet$safeBoot();
        if (realmGet$safeBoot != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.safeBootIndex, rowIndex, realmGet$safeBoot, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.safeBootIndex, rowIndex, false);
        }
        String realmGet$playStorePackages = ((MultiKioskModelRealmProxyInterface)object).realmGet$playStorePackages();
        if (realmGet$playStorePackages != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.playStorePackagesIndex, rowIndex, realmGet$playStorePackages, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.playStorePackagesIndex, rowIndex, false);
        }
        String realmGet$privateApkUrls = ((MultiKioskModelRealmProxyInterface)object).realmGet$privateApkUrls();
        if (realmGet$privateApkUrls != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.privateApkUrlsIndex, rowIndex, realmGet$privateApkUrls, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.privateApkUrlsIndex, rowIndex, false);
        }
        Boolean realmGet$isGlobalActionsEnabled = ((MultiKioskModelRealmProxyInterface)object).realmGet$isGlobalActionsEnabled();
        if (realmGet$isGlobalActionsEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isGlobalActionsEnabledIndex, rowIndex, realmGet$isGlobalActionsEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isGlobalActionsEnabledIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, ((MultiKioskModelRealmProxyInterface)object).realmGet$startTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.endTimeIndex, rowIndex, ((MultiKioskModelRealmProxyInterface)object).realmGet$endTime(), false);
        // Returns the index of the row that was either created or overwritten.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, sharing one table lookup across all objects. Each object not
     * yet cached is upserted by key, with nulls written explicitly.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.renmetro.sm.models.realm.MultiKioskModel.class);
        long tableNativePtr = table.getNativePtr();
        MultiKioskModelColumnInfo columnInfo = (MultiKioskModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.MultiKioskModel.class);
        long pkColumnKey = columnInfo.PayloadUUIDIndex;
        com.renmetro.sm.models.realm.MultiKioskModel object = null;
        while (objects.hasNext()) {
            object = (com.renmetro.sm.models.realm.MultiKioskModel) objects.next();
            // An object already cached, for example listed twice in the iterator, is upserted only
            // the first time.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    // A managed object of this Realm maps to its own row index and is not
                    // rewritten.
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((MultiKioskModelRealmProxyInterface) object).realmGet$PayloadUUID();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                // Unlike the batch insert, a found key is not an error; the existing row index is
                // reused for the writes below.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                // The cache records the row for this object before its columns are overwritten.
                cache.put(object, rowIndex);
                String realmGet$PayloadIdentifier = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
                }
                String realmGet$PayloadDisplayName = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
                }
                String realmGet$PayloadDescription = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
                }
                String realmGet$PayloadOrganization = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
                }
                String realmGet$PayloadKey = ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((MultiKioskModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
                String realmGet$unlockPasscode = ((MultiKioskModelRealmProxyInterface)object).realmGet$unlockPasscode();
                if (realmGet$unlockPasscode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.unlockPasscodeIndex, rowIndex, realmGet$unlockPasscode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.unlockPasscodeIndex, rowIndex, false);
                }
                String realmGet$systemUpdatePolicy = ((MultiKioskModelRealmProxyInterface)object).realmGet$systemUpdatePolicy();
                if (realmGet$systemUpdatePolicy != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.systemUpdatePolicyIndex, rowIndex, realmGet$systemUpdatePolicy, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.systemUpdatePolicyIndex, rowIndex, false);
                }
                Boolean realmGet$postponeIndefinite = ((MultiKioskModelRealmProxyInterface)object).realmGet$postponeIndefinite();
                if (realmGet$postponeIndefinite != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.postponeIndefiniteIndex, rowIndex, realmGet$postponeIndefinite, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.postponeIndefiniteIndex, rowIndex, false);
                }
                String realmGet$safeBoot = ((MultiKioskModelRealmProxyInterface)object).realmGet$safeBoot();
                if (realmGet$safeBoot != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.safeBootIndex, rowIndex, realmGet$safeBoot, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.safeBootIndex, rowIndex, false);
                }
                String realmGet$playStorePackages = ((MultiKioskModelRealmProxyInterface)object).realmGet$playStorePackages();
                if (realmGet$playStorePackages != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.playStorePackagesIndex, rowIndex, realmGet$playStorePackages, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.playStorePackagesIndex, rowIndex, false);
                }
                String realmGet$privateApkUrls = ((MultiKioskModelRealmProxyInterface)object).realmGet$privateApkUrls();
                if (realmGet$privateApkUrls != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.privateApkUrlsIndex, rowIndex, realmGet$privateApkUrls, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.privateApkUrlsIndex, rowIndex, false);
                }
                Boolean realmGet$isGlobalActionsEnabled = ((MultiKioskModelRealmProxyInterface)object).realmGet$isGlobalActionsEnabled();
                if (realmGet$isGlobalActionsEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isGlobalActionsEnabledIndex, rowIndex, realmGet$isGlobalActionsEnabled, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isGlobalActionsEnabledIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, ((MultiKioskModelRealmProxyInterface)object).realmGet$startTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.endTimeIndex, rowIndex, ((MultiKioskModelRealmProxyInterface)object).realmGet$endTime(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, down to maxDepth levels. The cache maps each
     * managed object to its copy and the lowest depth at which it was reached, so one managed
     * object yields one unmanaged instance per call.
     */
    public static com.renmetro.sm.models.realm.MultiKioskModel createDetachedCopy(com.renmetro.sm.models.realm.MultiKioskModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null beyond the depth limit and for a null input. For example, maxDepth 0 copies
        // at currentDepth 0, but currentDepth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.renmetro.sm.models.realm.MultiKioskModel unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.renmetro.sm.models.realm.MultiKioskModel)cachedObject.object;
            }
            unmanagedObject = (com.renmetro.sm.models.realm.MultiKioskModel)cachedObject.object;
            // The same unmanaged instance is refilled, not replaced, so other references to it see
            // the values copied at the shallower depth.
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new com.renmetro.sm.models.realm.MultiKioskModel();
            // The cache entry is recorded before the fields are copied, with the depth at which
            // this object was first met.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        MultiKioskModelRealmProxyInterface unmanagedCopy = (MultiKioskModelRealmProxyInterface) unmanagedObject;
        MultiKioskModelRealmProxyInterface realmSource = (MultiKioskModelRealmProxyInterface) realmObject;

        // The key is copied here, unlike in copy and update, because the target is unmanaged, so
        // its primary-key setter is not this proxy's throwing one.
        unmanagedCopy.realmSet$PayloadUUID(realmSource.realmGet$PayloadUUID());
        unmanagedCopy.realmSet$PayloadIdentifier(realmSource.realmGet$PayloadIdentifier());
        unmanagedCopy.realmSet$PayloadDisplayName(realmSource.realmGet$PayloadDisplayName());
        unmanagedCopy.realmSet$PayloadDescription(realmSource.realmGet$PayloadDescription());
        unmanagedCopy.realmSet$PayloadOrganization(realmSource.realmGet$PayloadOrganization());
        unmanagedCopy.realmSet$PayloadKey(realmSource.realmGet$PayloadKey());
        unmanagedCopy.realmSet$PayloadVersion(realmSource.realmGet$PayloadVersion());
        unmanagedCopy.realmSet$unlockPasscode(realmSource.realmGet$unlockPasscode());
        unmanagedCopy.realmSet$systemUpdatePolicy(realmSource.realmGet$systemUpdatePolicy());
        unmanagedCopy.realmSet$postponeIndefinite(realmSource.realmGet$postponeIndefinite());
        unmanagedCopy.realmSet$safeBoot(realmSource.realmGet$safeBoot());
        unmanagedCopy.realmSet$playStorePackages(realmSource.realmGet$playStorePackages());
        unmanagedCopy.realmSet$privateApkUrls(realmSource.realmGet$privateApkUrls());
        unmanagedCopy.realmSet$isGlobalActionsEnabled(realmSource.realmGet$isGlobalActionsEnabled());
        unmanagedCopy.realmSet$startTime(realmSource.realmGet$startTime());
        unmanagedCopy.realmSet$endTime(realmSource.realmGet$endTime());

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key column of the managed realmObject with the values from newObject,
     * then returns realmObject. PayloadUUID is left out, because the key already matches and the
     * managed setter would throw.
     */
    static com.renmetro.sm.models.realm.MultiKioskModel update(Realm realm, com.renmetro.sm.models.realm.MultiKioskModel realmObject, com.renmetro.sm.models.realm.MultiKioskModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        MultiKioskModelRealmProxyInterface realmObjectTarget = (MultiKioskModelRealmProxyInterface) realmObject;
        MultiKioskModelRealmProxyInterface realmObjectSource = (MultiKioskModelRealmProxyInterface) newObject;
        // Each call passes through the managed setter, so it checks the Realm first. Nulls become
        // setNull, and primitives are written even when zero.
        realmObjectTarget.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectTarget.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectTarget.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectTarget.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectTarget.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectTarget.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectTarget.realmSet$unlockPasscode(realmObjectSource.realmGet$unlockPasscode());
        realmObjectTarget.realmSet$systemUpdatePolicy(realmObjectSource.realmGet$systemUpdatePolicy());
        realmObjectTarget.realmSet$postponeIndefinite(realmObjectSource.realmGet$postponeIndefinite());
        realmObjectTarget.realmSet$safeBoot(realmObjectSource.realmGet$safeBoot());
        realmObjectTarget.realmSet$playStorePackages(realmObjectSource.realmGet$playStorePackages());
        realmObjectTarget.realmSet$privateApkUrls(realmObjectSource.realmGet$privateApkUrls());
        realmObjectTarget.realmSet$isGlobalActionsEnabled(realmObjectSource.realmGet$isGlobalActionsEnabled());
        realmObjectTarget.realmSet$startTime(realmObjectSource.realmGet$startTime());
        realmObjectTarget.realmSet$endTime(realmObjectSource.realmGet$endTime());
        return realmObject;
    }

    /**
     * Describes the row in the form MultiKioskModel =
     * proxy[{PayloadUUID:a},{PayloadIdentifier:null},...,{endTime:0}], reading each column through
     * its getter.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted row or a closed Realm gives the fixed text "Invalid object" instead of letting
        // a getter throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MultiKioskModel = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("PayloadUUID:");
        // No null check is needed here: StringBuilder.append of a null String writes "null", the
        // same text the ternaries below produce.
        stringBuilder.append(realmGet$PayloadUUID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("PayloadIdentifier:");
        // Each getter runs twice for a non-null value, once for the test and once for the append,
        // so each read goes back to the row.
        stringBuilder.append(realmGet$PayloadIdentifier() != null ? realmGet$PayloadIdentifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("PayloadDisplayName:");
        stringBuilder.append(realmGet$PayloadDisplayName() != null ? realmGet$PayloadDisplayName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("PayloadDescription:");
        stringBuilder.append(realmGet$PayloadDescription() != null ? realmGet$PayloadDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("PayloadOrganization:");
        stringBuilder.append(realmGet$PayloadOrganization() != null ? realmGet$PayloadOrganization() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("PayloadKey:");
        stringBuilder.append(realmGet$PayloadKey() != null ? realmGet$PayloadKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("PayloadVersion:");
        // Primitive columns are appended directly, since they cannot be null.
        stringBuilder.append(realmGet$PayloadVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("unlockPasscode:");
        stringBuilder.append(realmGet$unlockPasscode() != null ? realmGet$unlockPasscode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("systemUpdatePolicy:");
        stringBuilder.append(realmGet$systemUpdatePolicy() != null ? realmGet$systemUpdatePolicy() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("postponeIndefinite:");
        stringBuilder.append(realmGet$postponeIndefinite() != null ? realmGet$postponeIndefinite() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("safeBoot:");
        stringBuilder.append(realmGet$safeBoot() != null ? realmGet$safeBoot() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("playStorePackages:");
        stringBuilder.append(realmGet$playStorePackages() != null ? realmGet$playStorePackages() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("privateApkUrls:");
        stringBuilder.append(realmGet$privateApkUrls() != null ? realmGet$privateApkUrls() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isGlobalActionsEnabled:");
        stringBuilder.append(realmGet$isGlobalActionsEnabled() != null ? realmGet$isGlobalActionsEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("startTime:");
        stringBuilder.append(realmGet$startTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("endTime:");
        stringBuilder.append(realmGet$endTime());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy's state to the static methods, which use it to compare Realm paths and
     * threads and to take row indices.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns the table-facing type name, which matches the name given to the schema builder and
     * to the column info lookup.
     */
    public static String getSimpleClassName() {
        return "MultiKioskModel";
    }

}
