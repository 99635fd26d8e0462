/*
 * Maps the PasscodeModel type onto one row of a Realm table. A subclass's getters and setters read
 * and write that row through column indexes, and static helpers create, copy, insert, update and
 * detach such objects. Column indexes live in PasscodeModelColumnInfo, which fills them by column
 * name from the schema. Every accessor reaches the row through proxyState, which
 * realm$injectObjectContext fills from the shared object context. Code that wraps an existing row
 * follows a fixed order: set the object context, construct the proxy, then clear the context in a
 * finally block. PayloadUUID is the primary key: it is fixed when a row is created, and the update
 * and insert helpers search on it before writing the other eighteen columns.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renmetro.sm.models.realm.PasscodeModel;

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
 * A managed PasscodeModel: it inherits the model type but keeps no field values of its own. Each
 * realmGet$ and realmSet$ method goes to the bound row, so values are only meaningful while the
 * Realm behind proxyState is open and usable. Instances are built by Realm code that first places
 * a realm, row and column info in the object context.
 */
public class PasscodeModelRealmProxy extends PasscodeModel
    implements RealmObjectProxy, PasscodeModelRealmProxyInterface {

    /**
     * Holds the index of each persisted column for this class, one long per field. The indexes are
     * looked up by column name in the opened schema, so they follow that schema's actual layout
     * rather than the order in which the fields are declared here.
     */
    static final class PasscodeModelColumnInfo extends ColumnInfo {
        /**
         * Index of the primary-key column. The static helpers copy it into pkColumnIndex before
         * every key lookup and row creation.
         */
        long PayloadUUIDIndex;
        long PayloadDisplayNameIndex;
        long PayloadOrganizationIndex;
        long PayloadDescriptionIndex;
        long PayloadIdentifierIndex;
        long PayloadTypeIndex;
        long PayloadKeyIndex;
        long PayloadVersionIndex;
        long allowSimpleIndex;
        long forcePINIndex;
        long requireAlphanumericIndex;
        long workProfileLockIndex;
        long maxFailedAttemptsIndex;
        long maxInactivityIndex;
        long maxPINAgeInDaysIndex;
        long minComplexCharsIndex;
        long minLengthIndex;
        long pinHistoryIndex;
        long maxGracePeriodIndex;

        /**
         * super(19) sizes the base for nineteen columns. This matches the nineteen
         * addColumnDetails calls below and the property count given to the schema builder. Adding
         * a field means changing all of these together, along with FIELD_NAMES, copy and the
         * accessors.
         */
        PasscodeModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(19);
            // Looks up the object schema by the literal "PasscodeModel", the same name that
            // getSimpleClassName returns and that the schema builder registers. A mismatch would
            // make the lookup find a different class or none.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PasscodeModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadTypeIndex = addColumnDetails("PayloadType", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.allowSimpleIndex = addColumnDetails("allowSimple", objectSchemaInfo);
            this.forcePINIndex = addColumnDetails("forcePIN", objectSchemaInfo);
            this.requireAlphanumericIndex = addColumnDetails("requireAlphanumeric", objectSchemaInfo);
            this.workProfileLockIndex = addColumnDetails("workProfileLock", objectSchemaInfo);
            this.maxFailedAttemptsIndex = addColumnDetails("maxFailedAttempts", objectSchemaInfo);
            this.maxInactivityIndex = addColumnDetails("maxInactivity", objectSchemaInfo);
            this.maxPINAgeInDaysIndex = addColumnDetails("maxPINAgeInDays", objectSchemaInfo);
            this.minComplexCharsIndex = addColumnDetails("minComplexChars", objectSchemaInfo);
            this.minLengthIndex = addColumnDetails("minLength", objectSchemaInfo);
            this.pinHistoryIndex = addColumnDetails("pinHistory", objectSchemaInfo);
            this.maxGracePeriodIndex = addColumnDetails("maxGracePeriod", objectSchemaInfo);
        }

        /**
         * super(src, mutable) copies the base-class state, and copy(src, this) then copies the
         * nineteen index fields, which the base class has no knowledge of.
         */
        PasscodeModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PasscodeModelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PasscodeModelColumnInfo src = (PasscodeModelColumnInfo) rawSrc;
            final PasscodeModelColumnInfo dst = (PasscodeModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadTypeIndex = src.PayloadTypeIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.allowSimpleIndex = src.allowSimpleIndex;
            dst.forcePINIndex = src.forcePINIndex;
            dst.requireAlphanumericIndex = src.requireAlphanumericIndex;
            dst.workProfileLockIndex = src.workProfileLockIndex;
            dst.maxFailedAttemptsIndex = src.maxFailedAttemptsIndex;
            dst.maxInactivityIndex = src.maxInactivityIndex;
            dst.maxPINAgeInDaysIndex = src.maxPINAgeInDaysIndex;
            dst.minComplexCharsIndex = src.minComplexCharsIndex;
            dst.minLengthIndex = src.minLengthIndex;
            dst.pinHistoryIndex = src.pinHistoryIndex;
            dst.maxGracePeriodIndex = src.maxGracePeriodIndex;
        }
    }

    /**
     * Assigned only in realm$injectObjectContext. Every accessor dereferences it, so an instance
     * whose context was never injected fails with NullPointerException on its first read or write.
     */
    private PasscodeModelColumnInfo columnInfo;
    /**
     * Binds this object to its Realm and row. It also records whether construction has finished
     * and the default-value flag that the setters consult while construction is under way.
     */
    private ProxyState<PasscodeModel> proxyState;
    /**
     * Field names in the same order as the schema builder and the column info use. The list is
     * wrapped unmodifiable once, so callers of getFieldNames share it but cannot change it.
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
        fieldNames.add("allowSimple");
        fieldNames.add("forcePIN");
        fieldNames.add("requireAlphanumeric");
        fieldNames.add("workProfileLock");
        fieldNames.add("maxFailedAttempts");
        fieldNames.add("maxInactivity");
        fieldNames.add("maxPINAgeInDays");
        fieldNames.add("minComplexChars");
        fieldNames.add("minLength");
        fieldNames.add("pinHistory");
        fieldNames.add("maxGracePeriod");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState must already be non-null when this line runs, so realm$injectObjectContext has to
     * have been called earlier during construction; otherwise the line throws
     * NullPointerException. After setConstructionFinished, every setter leaves its
     * under-construction branch and takes the validated write path.
     */
    PasscodeModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context's column info to be a PasscodeModelColumnInfo. The callers
        // in this class pass realm.getSchema().getColumnInfo(PasscodeModel.class) for exactly this
        // reason.
        this.columnInfo = (PasscodeModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PasscodeModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setter calls made before construction finishes reach the row.
        // Both row-wrapping paths in this class set it to false, so such calls are dropped there.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    /**
     * During construction the call is ignored whatever value is passed, because
     * createObjectInternal or the row lookup has already fixed the key. After construction any
     * call throws, even one passing the current key, so copy and update never call this on a
     * managed object.
     */
    public void realmSet$PayloadUUID(String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is only set while the object is being created
            return;
        }

        // Validity is checked before the throw, so on an unusable Realm the validity error is
        // reported instead of the key-change RealmException.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException(
            "Primary key field 'PayloadUUID' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDisplayNameIndex);
    }

    /**
     * Has two write paths. While under construction, it writes through the table with
     * row.getIndex() and a final true flag, but only when acceptDefaultValue is on; otherwise it
     * drops the value. After construction, it validates the Realm and writes through the row. Null
     * always goes to setNull, so setString only ever receives non-null text.
     */
    public void realmSet$PayloadDisplayName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Constructing an object for an existing row with acceptDefaultValue false never
                // reaches this line, so the stored display name survives construction.
                row.getTable().setNull(columnInfo.PayloadDisplayNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PayloadDisplayNameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // An explicit null clears the column. createOrUpdateUsingJsonObject calls this with
            // null when the JSON holds "PayloadDisplayName": null.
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
     * Same logic as realmSet$PayloadDisplayName, applied to the organization column. With
     * acceptDefaultValue off, a write made during construction is discarded and the stored
     * organization stays as it was.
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
            // Reached after construction when the caller passes null, as update does when the
            // source object has no organization.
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
     * Writes the description column and follows the same construction and null rules as the other
     * string setters. copy and update pass the source value straight through, including null.
     */
    public void realmSet$PayloadDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Under construction with defaults accepted, a null value is written through the
                // table with the final true flag, like the non-null case below.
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

    /**
     * Unlike the key setter, this one can be called freely after construction. A null value clears
     * the column and any other value replaces it.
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
            // A null identifier after construction is stored as null rather than skipped, so a
            // later read returns null.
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
     * Same two-path write as the other nullable strings. Before construction finishes, only
     * acceptDefaultValue decides whether anything is stored.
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
        // Non-null values go through setString on the row only after checkIfValid has passed
        // above.
        proxyState.getRow$realm().setString(columnInfo.PayloadTypeIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadKeyIndex);
    }

    /**
     * Writes PayloadKey under the same construction and null rules as the other string columns.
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
        // The last string setter. The fields after this one are primitives and have no null
        // branch.
        proxyState.getRow$realm().setString(columnInfo.PayloadKeyIndex, value);
    }

    /**
     * Reads a required integer column, so there is no null case. The long cast leaves the value as
     * it is.
     */
    public long realmGet$PayloadVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    /**
     * Primitive setters lack a setNull branch because a long cannot be null. Both JSON paths throw
     * IllegalArgumentException on a JSON null before this method is ever called.
     */
    public void realmSet$PayloadVersion(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // While under construction with defaults accepted, the version goes through the table
            // with the final true flag. With defaults refused, it is not written at all.
            row.getTable().setLong(columnInfo.PayloadVersionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.PayloadVersionIndex, value);
    }

    /**
     * Reads a required boolean column and returns it directly.
     */
    public boolean realmGet$allowSimple() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowSimpleIndex);
    }

    /**
     * Same construction gate as the other setters, then a plain boolean write.
     * createUsingJsonStream only accepts a real JSON true or false for this field.
     */
    public void realmSet$allowSimple(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.allowSimpleIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // The write happens only after checkIfValid, so a closed Realm throws before the row
        // changes.
        proxyState.getRow$realm().setBoolean(columnInfo.allowSimpleIndex, value);
    }

    /**
     * Reads the forcePIN boolean from the bound row.
     */
    public boolean realmGet$forcePIN() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.forcePINIndex);
    }

    /**
     * Boolean write with the same construction gate. copy, update and both insertOrUpdate paths
     * always pass a value because the field has no null state.
     */
    public void realmSet$forcePIN(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.forcePINIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.forcePINIndex, value);
    }

    /**
     * Reads the requireAlphanumeric boolean from the bound row.
     */
    public boolean realmGet$requireAlphanumeric() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.requireAlphanumericIndex);
    }

    /**
     * Boolean setter following the same under-construction rule: nothing is stored unless
     * acceptDefaultValue is on.
     */
    public void realmSet$requireAlphanumeric(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.requireAlphanumericIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.requireAlphanumericIndex, value);
    }

    /**
     * Reads the workProfileLock boolean, the last of the four boolean columns.
     */
    public boolean realmGet$workProfileLock() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.workProfileLockIndex);
    }

    /**
     * Boolean write, gated during construction and validated after it, like the other three
     * boolean setters.
     */
    public void realmSet$workProfileLock(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.workProfileLockIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.workProfileLockIndex, value);
    }

    /**
     * Reads maxFailedAttempts as a long. The stored value is whatever the writer passed, with no
     * range applied here.
     */
    public long realmGet$maxFailedAttempts() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.maxFailedAttemptsIndex);
    }

    /**
     * Stores the value exactly as given: the code checks no range, so negative numbers or zero are
     * written as they are.
     */
    public void realmSet$maxFailedAttempts(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.maxFailedAttemptsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.maxFailedAttemptsIndex, value);
    }

    /**
     * Reads the maxInactivity integer from the bound row.
     */
    public long realmGet$maxInactivity() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.maxInactivityIndex);
    }

    /**
     * Long setter with the same construction gate. Values from JSON come from getLong or nextLong,
     * so they are limited only by the long range.
     */
    public void realmSet$maxInactivity(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.maxInactivityIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.maxInactivityIndex, value);
    }

    /**
     * Reads maxPINAgeInDays from the bound row.
     */
    public long realmGet$maxPINAgeInDays() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.maxPINAgeInDaysIndex);
    }

    /**
     * Writes maxPINAgeInDays with no validation of the number itself, only of the Realm's state.
     */
    public void realmSet$maxPINAgeInDays(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.maxPINAgeInDaysIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.maxPINAgeInDaysIndex, value);
    }

    /**
     * Reads minComplexChars from the bound row.
     */
    public long realmGet$minComplexChars() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.minComplexCharsIndex);
    }

    /**
     * Writes minComplexChars. No relation to minLength is checked here, so any pair of values can
     * be stored.
     */
    public void realmSet$minComplexChars(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.minComplexCharsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.minComplexCharsIndex, value);
    }

    /**
     * Reads minLength from the bound row.
     */
    public long realmGet$minLength() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.minLengthIndex);
    }

    /**
     * Writes minLength under the usual construction gate and Realm check.
     */
    public void realmSet$minLength(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.minLengthIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.minLengthIndex, value);
    }

    /**
     * Reads pinHistory from the bound row.
     */
    public long realmGet$pinHistory() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.pinHistoryIndex);
    }

    /**
     * Writes pinHistory. Like every primitive setter, it is reached from JSON only when the value
     * is non-null.
     */
    public void realmSet$pinHistory(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.pinHistoryIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pinHistoryIndex, value);
    }

    /**
     * Reads maxGracePeriod, the last column in FIELD_NAMES and in the schema.
     */
    public long realmGet$maxGracePeriod() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.maxGracePeriodIndex);
    }

    /**
     * Writes maxGracePeriod. As the last field, it is also the last one written by the JSON, copy,
     * insert and update helpers.
     */
    public void realmSet$maxGracePeriod(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.maxGracePeriodIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.maxGracePeriodIndex, value);
    }

    /**
     * Describes the schema this class expects. PayloadUUID is the only primary-key and only
     * indexed column; six strings are nullable; eight integers and four booleans are required. The
     * second builder argument, 19, equals the number of addPersistedProperty calls below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PasscodeModel", 19, 0);
        // Flags: primary key, indexed, required
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, true, true, true);
        // Nullable string: all three flags are false, which is why the string setters have a
        // setNull branch and the JSON readers accept null for these names.
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        // Required integer: only the last flag is true. This matches the JSON paths, which throw
        // on a null for this name.
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        // Required boolean, handled in the JSON stream with nextBoolean and in the JSON object
        // with getBoolean.
        builder.addPersistedProperty("allowSimple", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("forcePIN", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("requireAlphanumeric", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("workProfileLock", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("maxFailedAttempts", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("maxInactivity", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("maxPINAgeInDays", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("minComplexChars", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("minLength", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("pinHistory", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("maxGracePeriod", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Built once during class initialisation and returned by getExpectedObjectSchemaInfo, so every
     * caller receives the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds new column info from the given schema. Nothing is cached in this class.
     */
    public static PasscodeModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PasscodeModelColumnInfo(schemaInfo);
    }

    /**
     * Must match the class name used in the schema builder and in the column-info lookup, or
     * schema matching breaks.
     */
    public static String getSimpleClassName() {
        return "PasscodeModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null key matching a stored row, it wraps that row and writes only
     * the names present in the JSON. Otherwise it creates a new object carrying the JSON key.
     * Absent names keep their values, explicit nulls clear nullable strings, and an explicit null
     * for a primitive throws after any earlier fields have been written.
     */
    @SuppressWarnings("cast")
    public static PasscodeModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded when the object is created below.
        final List<String> excludeFields = Collections.emptyList();
        PasscodeModel obj = null;
        if (update) {
            Table table = realm.getTable(PasscodeModel.class);
            PasscodeModelColumnInfo columnInfo = (PasscodeModelColumnInfo) realm.getSchema().getColumnInfo(PasscodeModel.class);
            long pkColumnIndex = columnInfo.PayloadUUIDIndex;
            long rowIndex = Table.NO_MATCH;
            // isNull is true both for a JSON null and for a missing name. In either case rowIndex
            // stays NO_MATCH, the lookup is skipped, and control falls through to creation.
            if (!json.isNull("PayloadUUID")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("PayloadUUID"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set, the proxy is constructed, and the context is cleared in
                // finally. The constructor reads the context through realm$injectObjectContext,
                // and the finally block stops it from outliving this construction even if it
                // throws. Passing false refuses default values, so no write made during
                // construction can change the stored row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PasscodeModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.PasscodeModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. JSON whose key is null creates an object
        // with a null key. JSON without the PayloadUUID name throws IllegalArgumentException
        // before anything is created.
        if (obj == null) {
            if (json.has("PayloadUUID")) {
                if (json.isNull("PayloadUUID")) {
                    // The result is cast to the proxy class, so createObjectInternal must return a
                    // PasscodeModelRealmProxy for this model.
                    obj = (io.realm.PasscodeModelRealmProxy) realm.createObjectInternal(PasscodeModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.PasscodeModelRealmProxy) realm.createObjectInternal(PasscodeModel.class, json.getString("PayloadUUID"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
            }
        }
        // objProxy serves both the wrapped and the newly created object. Each block below runs
        // only when the JSON contains that name, which is how an update leaves omitted fields
        // untouched.
        final PasscodeModelRealmProxyInterface objProxy = (PasscodeModelRealmProxyInterface) obj;
        // A JSON null clears the display name; any other value is read with getString and written
        // as text.
        if (json.has("PayloadDisplayName")) {
            if (json.isNull("PayloadDisplayName")) {
                objProxy.realmSet$PayloadDisplayName(null);
            } else {
                objProxy.realmSet$PayloadDisplayName((String) json.getString("PayloadDisplayName"));
            }
        }
        // Same null-or-value handling for the organization. A missing name skips the block
        // entirely.
        if (json.has("PayloadOrganization")) {
            if (json.isNull("PayloadOrganization")) {
                objProxy.realmSet$PayloadOrganization(null);
            } else {
                objProxy.realmSet$PayloadOrganization((String) json.getString("PayloadOrganization"));
            }
        }
        // Description follows the same rule: an explicit null clears it and a missing name leaves
        // it unchanged.
        if (json.has("PayloadDescription")) {
            if (json.isNull("PayloadDescription")) {
                objProxy.realmSet$PayloadDescription(null);
            } else {
                objProxy.realmSet$PayloadDescription((String) json.getString("PayloadDescription"));
            }
        }
        // Identifier handling matches the other nullable strings.
        if (json.has("PayloadIdentifier")) {
            if (json.isNull("PayloadIdentifier")) {
                objProxy.realmSet$PayloadIdentifier(null);
            } else {
                objProxy.realmSet$PayloadIdentifier((String) json.getString("PayloadIdentifier"));
            }
        }
        // Type handling matches the other nullable strings.
        if (json.has("PayloadType")) {
            if (json.isNull("PayloadType")) {
                objProxy.realmSet$PayloadType(null);
            } else {
                objProxy.realmSet$PayloadType((String) json.getString("PayloadType"));
            }
        }
        // PayloadKey is the last nullable string. From here on, a null is an error rather than a
        // clear.
        if (json.has("PayloadKey")) {
            if (json.isNull("PayloadKey")) {
                objProxy.realmSet$PayloadKey(null);
            } else {
                objProxy.realmSet$PayloadKey((String) json.getString("PayloadKey"));
            }
        }
        // PayloadVersion is required, so an explicit null throws. By that point the object exists
        // and any string fields present in the JSON have already been written to it.
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                // getLong throws JSONException when the value cannot be read as a long, which also
                // leaves the earlier fields written.
                objProxy.realmSet$PayloadVersion((long) json.getLong("PayloadVersion"));
            }
        }
        // A boolean name with a JSON null throws; a value that getBoolean cannot read raises
        // JSONException instead.
        if (json.has("allowSimple")) {
            if (json.isNull("allowSimple")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'allowSimple' to null.");
            } else {
                objProxy.realmSet$allowSimple((boolean) json.getBoolean("allowSimple"));
            }
        }
        // Same required-boolean handling for forcePIN.
        if (json.has("forcePIN")) {
            if (json.isNull("forcePIN")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'forcePIN' to null.");
            } else {
                objProxy.realmSet$forcePIN((boolean) json.getBoolean("forcePIN"));
            }
        }
        // Same required-boolean handling for requireAlphanumeric.
        if (json.has("requireAlphanumeric")) {
            if (json.isNull("requireAlphanumeric")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'requireAlphanumeric' to null.");
            } else {
                objProxy.realmSet$requireAlphanumeric((boolean) json.getBoolean("requireAlphanumeric"));
            }
        }
        // Same required-boolean handling for workProfileLock.
        if (json.has("workProfileLock")) {
            if (json.isNull("workProfileLock")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'workProfileLock' to null.");
            } else {
                objProxy.realmSet$workProfileLock((boolean) json.getBoolean("workProfileLock"));
            }
        }
        // The required integers follow. Each throws on null and reads its value with getLong.
        if (json.has("maxFailedAttempts")) {
            if (json.isNull("maxFailedAttempts")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maxFailedAttempts' to null.");
            } else {
                objProxy.realmSet$maxFailedAttempts((long) json.getLong("maxFailedAttempts"));
            }
        }
        // maxInactivity: null throws, and otherwise the value is read as a long.
        if (json.has("maxInactivity")) {
            if (json.isNull("maxInactivity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maxInactivity' to null.");
            } else {
                objProxy.realmSet$maxInactivity((long) json.getLong("maxInactivity"));
            }
        }
        // maxPINAgeInDays: null throws, and otherwise the value is read as a long.
        if (json.has("maxPINAgeInDays")) {
            if (json.isNull("maxPINAgeInDays")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maxPINAgeInDays' to null.");
            } else {
                objProxy.realmSet$maxPINAgeInDays((long) json.getLong("maxPINAgeInDays"));
            }
        }
        // minComplexChars: null throws, and otherwise the value is read as a long.
        if (json.has("minComplexChars")) {
            if (json.isNull("minComplexChars")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'minComplexChars' to null.");
            } else {
                objProxy.realmSet$minComplexChars((long) json.getLong("minComplexChars"));
            }
        }
        // minLength: null throws, and otherwise the value is read as a long.
        if (json.has("minLength")) {
            if (json.isNull("minLength")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'minLength' to null.");
            } else {
                objProxy.realmSet$minLength((long) json.getLong("minLength"));
            }
        }
        // pinHistory: null throws, and otherwise the value is read as a long.
        if (json.has("pinHistory")) {
            if (json.isNull("pinHistory")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pinHistory' to null.");
            } else {
                objProxy.realmSet$pinHistory((long) json.getLong("pinHistory"));
            }
        }
        // maxGracePeriod is the final field. A null here throws after all eighteen earlier names
        // have been processed.
        if (json.has("maxGracePeriod")) {
            if (json.isNull("maxGracePeriod")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maxGracePeriod' to null.");
            } else {
                objProxy.realmSet$maxGracePeriod((long) json.getLong("maxGracePeriod"));
            }
        }
        // Returns the managed object itself, either the wrapped existing row or the new one, not a
        // detached copy.
        return obj;
    }

    /**
     * Reads one JSON object into a new unmanaged PasscodeModel, then hands it to copyToRealm,
     * which returns the managed object. obj is a plain PasscodeModel rather than this proxy, so
     * the setters below are the model's own and not the row-writing ones above; setting the key
     * here therefore does not throw.
     */
    @SuppressWarnings("cast")
    public static PasscodeModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final PasscodeModel obj = new PasscodeModel();
        final PasscodeModelRealmProxyInterface objProxy = (PasscodeModelRealmProxyInterface) obj;
        reader.beginObject();
        // Set as soon as the name PayloadUUID is read, even when its value is null. Only a key
        // that is absent altogether is rejected after the loop.
        boolean jsonHasPrimaryKey = false;
        // Names are matched one at a time. A repeated name is handled again, and its later value
        // replaces the earlier one on obj.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("PayloadUUID")) {
                // peek chooses between reading the string and consuming the null token. skipValue
                // must consume the null so that the reader is past it before the next nextName.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadUUID((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadUUID(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("PayloadDisplayName")) {
                // Same null-or-string handling as the key, applied to the display name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadDisplayName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadDisplayName(null);
                }
            } else if (name.equals("PayloadOrganization")) {
                // Organization: a null token clears the field on obj and a string sets it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadOrganization((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadOrganization(null);
                }
            } else if (name.equals("PayloadDescription")) {
                // Description: a null token clears the field on obj and a string sets it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadDescription((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadDescription(null);
                }
            } else if (name.equals("PayloadIdentifier")) {
                // Identifier: a null token clears the field on obj and a string sets it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadIdentifier((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadIdentifier(null);
                }
            } else if (name.equals("PayloadType")) {
                // Type: a null token clears the field on obj and a string sets it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadType(null);
                }
            } else if (name.equals("PayloadKey")) {
                // PayloadKey: a null token clears the field on obj and a string sets it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadKey(null);
                }
            } else if (name.equals("PayloadVersion")) {
                // The null token is consumed before throwing, but the exception still ends
                // parsing, and nothing reaches the Realm because copyToRealm is never called.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                } else {
                    // nextLong throws for a token that is not a whole number, for example 1.5.
                    objProxy.realmSet$PayloadVersion((long) reader.nextLong());
                }
            } else if (name.equals("allowSimple")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'allowSimple' to null.");
                } else {
                    // nextBoolean accepts only a bare true or false, so a quoted "true" makes it
                    // throw.
                    objProxy.realmSet$allowSimple((boolean) reader.nextBoolean());
                }
            } else if (name.equals("forcePIN")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'forcePIN' to null.");
                } else {
                    // forcePIN reads a bare boolean the same way.
                    objProxy.realmSet$forcePIN((boolean) reader.nextBoolean());
                }
            } else if (name.equals("requireAlphanumeric")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'requireAlphanumeric' to null.");
                } else {
                    // requireAlphanumeric reads a bare boolean the same way.
                    objProxy.realmSet$requireAlphanumeric((boolean) reader.nextBoolean());
                }
            } else if (name.equals("workProfileLock")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'workProfileLock' to null.");
                } else {
                    // workProfileLock reads a bare boolean the same way.
                    objProxy.realmSet$workProfileLock((boolean) reader.nextBoolean());
                }
            } else if (name.equals("maxFailedAttempts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'maxFailedAttempts' to null.");
                } else {
                    // maxFailedAttempts must be a whole number token or the reader throws.
                    objProxy.realmSet$maxFailedAttempts((long) reader.nextLong());
                }
            } else if (name.equals("maxInactivity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'maxInactivity' to null.");
                } else {
                    // maxInactivity is read with nextLong under the same rule.
                    objProxy.realmSet$maxInactivity((long) reader.nextLong());
                }
            } else if (name.equals("maxPINAgeInDays")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'maxPINAgeInDays' to null.");
                } else {
                    // maxPINAgeInDays is read with nextLong under the same rule.
                    objProxy.realmSet$maxPINAgeInDays((long) reader.nextLong());
                }
            } else if (name.equals("minComplexChars")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'minComplexChars' to null.");
                } else {
                    // minComplexChars is read with nextLong under the same rule.
                    objProxy.realmSet$minComplexChars((long) reader.nextLong());
                }
            } else if (name.equals("minLength")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'minLength' to null.");
                } else {
                    // minLength is read with nextLong under the same rule.
                    objProxy.realmSet$minLength((long) reader.nextLong());
                }
            } else if (name.equals("pinHistory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pinHistory' to null.");
                } else {
                    // pinHistory is read with nextLong under the same rule.
                    objProxy.realmSet$pinHistory((long) reader.nextLong());
                }
            } else if (name.equals("maxGracePeriod")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'maxGracePeriod' to null.");
                } else {
                    // maxGracePeriod is read with nextLong under the same rule.
                    objProxy.realmSet$maxGracePeriod((long) reader.nextLong());
                }
            } else {
                // Unknown names are skipped whole, including any nested object or array, so extra
                // JSON content is tolerated.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace. The key check comes after it, so the whole object
        // has been read before it is rejected.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
        }
        // copyToRealm copies the unmanaged obj into the Realm and returns the managed result. obj
        // itself stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the object unchanged when it is already managed by a Realm at the same path, and
     * throws when it belongs to a Realm on another thread. Otherwise, with update true and a
     * stored row holding the same key, it wraps that row and overwrites it through update; in
     * every other case copy creates a new row. The cache maps each source to its managed result,
     * so one source met twice in an operation yields one managed object.
     */
    public static PasscodeModel copyOrUpdate(Realm realm, PasscodeModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            ProxyState<?> realmState = proxy.realmGet$proxyState();
            // A proxy whose realm is null gets past this block and is treated below like an
            // unmanaged object.
            if (realmState.getRealm$realm() != null) {
                if (realmState.getRealm$realm().threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the same file, so no copy is made. A managed object from a
                // different path on this thread passes both checks and is copied like an unmanaged
                // one.
                if (realmState.getRealm$realm().getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is checked before any table lookup, so a source already handled in this
        // operation returns its earlier result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PasscodeModel) cachedRealmObject;
        } else {
            PasscodeModel realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(PasscodeModel.class);
                PasscodeModelColumnInfo columnInfo = (PasscodeModelColumnInfo) realm.getSchema().getColumnInfo(PasscodeModel.class);
                long pkColumnIndex = columnInfo.PayloadUUIDIndex;
                // The key is read from the source, which may be unmanaged or managed elsewhere.
                String value = ((PasscodeModelRealmProxyInterface) object).realmGet$PayloadUUID();
                long rowIndex = table.findFirstString(pkColumnIndex, value);
                // No stored row has this key, so canUpdate turns false and the return below takes
                // the copy branch.
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // The wrapping order is the same as in createOrUpdateUsingJsonObject: set
                        // the context with defaults refused, construct the proxy, and clear the
                        // context in finally.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PasscodeModel.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.PasscodeModelRealmProxy();
                        // The wrapped row is cached under the source before update writes its
                        // fields.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Example: with update true and the key already stored, update overwrites the eighteen
            // non-key columns of that row. With update true and the key absent, or with update
            // false, copy creates a new row with the source's key.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a row with the source's key through createObjectInternal and caches it under the
     * source. It then copies the eighteen non-key fields through the managed setters. The key is
     * not set afterwards because realmSet$PayloadUUID throws once construction finishes.
     */
    public static PasscodeModel copy(Realm realm, PasscodeModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PasscodeModel) cachedRealmObject;
        } else {
            PasscodeModel realmObject = realm.createObjectInternal(PasscodeModel.class, ((PasscodeModelRealmProxyInterface) newObject).realmGet$PayloadUUID(), false, Collections.<String>emptyList());
            // The cache entry is made as soon as the row exists, so later lookups in the same
            // operation reuse this object.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            PasscodeModelRealmProxyInterface realmObjectSource = (PasscodeModelRealmProxyInterface) newObject;
            PasscodeModelRealmProxyInterface realmObjectCopy = (PasscodeModelRealmProxyInterface) realmObject;
            // These setters run after construction, so each one checks the Realm and writes
            // directly. Null strings from the source are stored as null.
            realmObjectCopy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
            realmObjectCopy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
            realmObjectCopy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
            realmObjectCopy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
            realmObjectCopy.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
            realmObjectCopy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
            realmObjectCopy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
            realmObjectCopy.realmSet$allowSimple(realmObjectSource.realmGet$allowSimple());
            realmObjectCopy.realmSet$forcePIN(realmObjectSource.realmGet$forcePIN());
            realmObjectCopy.realmSet$requireAlphanumeric(realmObjectSource.realmGet$requireAlphanumeric());
            realmObjectCopy.realmSet$workProfileLock(realmObjectSource.realmGet$workProfileLock());
            realmObjectCopy.realmSet$maxFailedAttempts(realmObjectSource.realmGet$maxFailedAttempts());
            realmObjectCopy.realmSet$maxInactivity(realmObjectSource.realmGet$maxInactivity());
            realmObjectCopy.realmSet$maxPINAgeInDays(realmObjectSource.realmGet$maxPINAgeInDays());
            realmObjectCopy.realmSet$minComplexChars(realmObjectSource.realmGet$minComplexChars());
            realmObjectCopy.realmSet$minLength(realmObjectSource.realmGet$minLength());
            realmObjectCopy.realmSet$pinHistory(realmObjectSource.realmGet$pinHistory());
            realmObjectCopy.realmSet$maxGracePeriod(realmObjectSource.realmGet$maxGracePeriod());
            return realmObject;
        }
    }

    /**
     * Writes the object straight to the table through native calls, without creating a proxy, and
     * returns the row index. An object already managed by a Realm at the same path simply returns
     * its row index. A non-null key that is already stored is reported through
     * throwDuplicatePrimaryKeyException, so insert never overwrites a row.
     */
    public static long insert(Realm realm, PasscodeModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PasscodeModel.class);
        long tableNativePtr = table.getNativePtr();
        PasscodeModelColumnInfo columnInfo = (PasscodeModelColumnInfo) realm.getSchema().getColumnInfo(PasscodeModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        String primaryKeyValue = ((PasscodeModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        // A null key skips the lookup, so rowIndex stays NO_MATCH and a row is requested with a
        // null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The source is mapped to its row before the field writes, so the mapping exists even if a
        // later write fails.
        cache.put(object, rowIndex);
        // Null strings are not written, so on the new row those columns keep whatever value the
        // row was created with. insertOrUpdate writes null explicitly instead.
        String realmGet$PayloadDisplayName = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadOrganization = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadDescription = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadIdentifier = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        String realmGet$PayloadType = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        }
        String realmGet$PayloadKey = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        // Primitive columns are always written because they have no null state to skip.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowSimpleIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$allowSimple(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.forcePINIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$forcePIN(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.requireAlphanumericIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$requireAlphanumeric(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.workProfileLockIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$workProfileLock(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxFailedAttemptsIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxFailedAttempts(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxInactivityIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxInactivity(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxPINAgeInDaysIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxPINAgeInDays(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minComplexCharsIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$minComplexChars(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minLengthIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$minLength(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.pinHistoryIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$pinHistory(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxGracePeriodIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxGracePeriod(), false);
        return rowIndex;
    }

    /**
     * Fetches the table, native pointer and column info once, then applies the single-object
     * insert steps to each item. Items already in the cache are skipped, so a source repeated in
     * the iterator is written once. Casting to PasscodeModel throws ClassCastException for an item
     * of another model class.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PasscodeModel.class);
        long tableNativePtr = table.getNativePtr();
        PasscodeModelColumnInfo columnInfo = (PasscodeModelColumnInfo) realm.getSchema().getColumnInfo(PasscodeModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        PasscodeModel object = null;
        while (objects.hasNext()) {
            object = (PasscodeModel) objects.next();
            // Only uncached objects are processed. An object already in the cache does nothing
            // more in this loop.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from the same path is recorded with its existing row index,
                    // and no write happens.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((PasscodeModelRealmProxyInterface) object).realmGet$PayloadUUID();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A duplicate key aborts the batch at this item. Rows written for earlier
                    // items are not undone by this method.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                // From here on the per-item writes mirror the single-object insert: null strings
                // skipped, primitives always written.
                String realmGet$PayloadDisplayName = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                }
                String realmGet$PayloadOrganization = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                }
                String realmGet$PayloadDescription = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                }
                String realmGet$PayloadIdentifier = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                }
                String realmGet$PayloadType = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                }
                String realmGet$PayloadKey = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowSimpleIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$allowSimple(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.forcePINIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$forcePIN(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.requireAlphanumericIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$requireAlphanumeric(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.workProfileLockIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$workProfileLock(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxFailedAttemptsIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxFailedAttempts(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxInactivityIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxInactivity(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxPINAgeInDaysIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxPINAgeInDays(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.minComplexCharsIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$minComplexChars(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.minLengthIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$minLength(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.pinHistoryIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$pinHistory(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxGracePeriodIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxGracePeriod(), false);
            }
        }
    }

    /**
     * Works like insert, except that an existing key reuses its row instead of being rejected, and
     * null strings are written as null. Example: a stored row has PayloadKey "a" and the object's
     * PayloadKey is null. insert would reject the duplicate key, whereas insertOrUpdate finds the
     * row and clears PayloadKey.
     */
    public static long insertOrUpdate(Realm realm, PasscodeModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PasscodeModel.class);
        long tableNativePtr = table.getNativePtr();
        PasscodeModelColumnInfo columnInfo = (PasscodeModelColumnInfo) realm.getSchema().getColumnInfo(PasscodeModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        String primaryKeyValue = ((PasscodeModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing row leads to creation; a row that is found is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$PayloadDisplayName = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            // Null has to be written explicitly because the row may be an existing one that still
            // holds an older value.
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadIdentifier = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        String realmGet$PayloadType = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        // Primitives overwrite the stored values unconditionally, whether the row is new or
        // existing.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowSimpleIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$allowSimple(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.forcePINIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$forcePIN(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.requireAlphanumericIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$requireAlphanumeric(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.workProfileLockIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$workProfileLock(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxFailedAttemptsIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxFailedAttempts(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxInactivityIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxInactivity(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxPINAgeInDaysIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxPINAgeInDays(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minComplexCharsIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$minComplexChars(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minLengthIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$minLength(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.pinHistoryIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$pinHistory(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxGracePeriodIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxGracePeriod(), false);
        return rowIndex;
    }

    /**
     * The batch form of insertOrUpdate: a single lookup of the table and column info, a cache
     * check per item, and a reuse-or-create step for each key. Repeated keys in the input do not
     * throw; the later item overwrites the row of the earlier one.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PasscodeModel.class);
        long tableNativePtr = table.getNativePtr();
        PasscodeModelColumnInfo columnInfo = (PasscodeModelColumnInfo) realm.getSchema().getColumnInfo(PasscodeModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        PasscodeModel object = null;
        while (objects.hasNext()) {
            object = (PasscodeModel) objects.next();
            // Skips objects already in the cache, so a source object listed twice is processed
            // once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from the same path only contributes its row index to the
                    // cache.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((PasscodeModelRealmProxyInterface) object).realmGet$PayloadUUID();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A row is created only when no stored row has this key, and a null key always
                // leads here.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$PayloadDisplayName = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                } else {
                    // Nullable columns are cleared explicitly, because an existing row could
                    // otherwise keep an old value.
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
                }
                String realmGet$PayloadOrganization = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
                }
                String realmGet$PayloadDescription = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
                }
                String realmGet$PayloadIdentifier = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
                }
                String realmGet$PayloadType = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
                }
                String realmGet$PayloadKey = ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
                }
                // Primitive fields are copied for every processed item without a null check.
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowSimpleIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$allowSimple(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.forcePINIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$forcePIN(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.requireAlphanumericIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$requireAlphanumeric(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.workProfileLockIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$workProfileLock(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxFailedAttemptsIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxFailedAttempts(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxInactivityIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxInactivity(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxPINAgeInDaysIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxPINAgeInDays(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.minComplexCharsIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$minComplexChars(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.minLengthIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$minLength(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.pinHistoryIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$pinHistory(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxGracePeriodIndex, rowIndex, ((PasscodeModelRealmProxyInterface)object).realmGet$maxGracePeriod(), false);
            }
        }
    }

    /**
     * Builds an unmanaged PasscodeModel holding the same nineteen values, read through the managed
     * getters. It returns null when currentDepth exceeds maxDepth or the source is null. The cache
     * records each source's copy together with the smallest depth at which it was reached.
     */
    public static PasscodeModel createDetachedCopy(PasscodeModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PasscodeModel standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new PasscodeModel();
            // First visit: the new copy is cached at the current depth before its fields are
            // filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // Example: a source first copied at depth 2 and met again at depth 3 is returned as it
            // is. Met again at depth 1, the same copy is refilled and its minDepth becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (PasscodeModel)cachedObject.object;
            }
            standaloneObject = (PasscodeModel)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        PasscodeModelRealmProxyInterface standaloneObjectProxy = (PasscodeModelRealmProxyInterface)standaloneObject;
        PasscodeModelRealmProxyInterface realmObjectSource = (PasscodeModelRealmProxyInterface)realmObject;
        // The key is set here because standaloneObject is a plain PasscodeModel, whose setter is
        // not the proxy's key-guarding one.
        standaloneObjectProxy.realmSet$PayloadUUID(realmObjectSource.realmGet$PayloadUUID());
        standaloneObjectProxy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        standaloneObjectProxy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        standaloneObjectProxy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        standaloneObjectProxy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        standaloneObjectProxy.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
        standaloneObjectProxy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        standaloneObjectProxy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        standaloneObjectProxy.realmSet$allowSimple(realmObjectSource.realmGet$allowSimple());
        standaloneObjectProxy.realmSet$forcePIN(realmObjectSource.realmGet$forcePIN());
        standaloneObjectProxy.realmSet$requireAlphanumeric(realmObjectSource.realmGet$requireAlphanumeric());
        standaloneObjectProxy.realmSet$workProfileLock(realmObjectSource.realmGet$workProfileLock());
        standaloneObjectProxy.realmSet$maxFailedAttempts(realmObjectSource.realmGet$maxFailedAttempts());
        standaloneObjectProxy.realmSet$maxInactivity(realmObjectSource.realmGet$maxInactivity());
        standaloneObjectProxy.realmSet$maxPINAgeInDays(realmObjectSource.realmGet$maxPINAgeInDays());
        standaloneObjectProxy.realmSet$minComplexChars(realmObjectSource.realmGet$minComplexChars());
        standaloneObjectProxy.realmSet$minLength(realmObjectSource.realmGet$minLength());
        standaloneObjectProxy.realmSet$pinHistory(realmObjectSource.realmGet$pinHistory());
        standaloneObjectProxy.realmSet$maxGracePeriod(realmObjectSource.realmGet$maxGracePeriod());
        return standaloneObject;
    }

    /**
     * Overwrites every non-key field on the managed realmObject with the values of newObject. The
     * key is left alone because copyOrUpdate calls this only after finding a row with the same
     * key.
     */
    static PasscodeModel update(Realm realm, PasscodeModel realmObject, PasscodeModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        PasscodeModelRealmProxyInterface realmObjectTarget = (PasscodeModelRealmProxyInterface) realmObject;
        PasscodeModelRealmProxyInterface realmObjectSource = (PasscodeModelRealmProxyInterface) newObject;
        // Each call goes through the managed setter, so checkIfValid runs for every field, and
        // null strings clear their columns.
        realmObjectTarget.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectTarget.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectTarget.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectTarget.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectTarget.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
        realmObjectTarget.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectTarget.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectTarget.realmSet$allowSimple(realmObjectSource.realmGet$allowSimple());
        realmObjectTarget.realmSet$forcePIN(realmObjectSource.realmGet$forcePIN());
        realmObjectTarget.realmSet$requireAlphanumeric(realmObjectSource.realmGet$requireAlphanumeric());
        realmObjectTarget.realmSet$workProfileLock(realmObjectSource.realmGet$workProfileLock());
        realmObjectTarget.realmSet$maxFailedAttempts(realmObjectSource.realmGet$maxFailedAttempts());
        realmObjectTarget.realmSet$maxInactivity(realmObjectSource.realmGet$maxInactivity());
        realmObjectTarget.realmSet$maxPINAgeInDays(realmObjectSource.realmGet$maxPINAgeInDays());
        realmObjectTarget.realmSet$minComplexChars(realmObjectSource.realmGet$minComplexChars());
        realmObjectTarget.realmSet$minLength(realmObjectSource.realmGet$minLength());
        realmObjectTarget.realmSet$pinHistory(realmObjectSource.realmGet$pinHistory());
        realmObjectTarget.realmSet$maxGracePeriod(realmObjectSource.realmGet$maxGracePeriod());
        // Returns the same managed object that was passed in, now holding the source's values.
        return realmObject;
    }

    @Override
    public String toString() {
        // Checks validity before any getter runs, so a deleted row or an unusable Realm produces
        // the fixed text instead of an exception.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like PasscodeModel =
        // proxy[{PayloadUUID:u},{PayloadDisplayName:null},...,{maxGracePeriod:0}], with each field
        // in braces and the fields separated by commas.
        StringBuilder stringBuilder = new StringBuilder("PasscodeModel = proxy[");
        stringBuilder.append("{PayloadUUID:");
        stringBuilder.append(realmGet$PayloadUUID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadDisplayName:");
        // Nullable strings print the word null when empty. The getter is called twice for each
        // such field.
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
        // Primitives are appended directly; booleans print true or false and longs print in
        // decimal.
        stringBuilder.append(realmGet$PayloadVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowSimple:");
        stringBuilder.append(realmGet$allowSimple());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{forcePIN:");
        stringBuilder.append(realmGet$forcePIN());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{requireAlphanumeric:");
        stringBuilder.append(realmGet$requireAlphanumeric());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{workProfileLock:");
        stringBuilder.append(realmGet$workProfileLock());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxFailedAttempts:");
        stringBuilder.append(realmGet$maxFailedAttempts());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxInactivity:");
        stringBuilder.append(realmGet$maxInactivity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxPINAgeInDays:");
        stringBuilder.append(realmGet$maxPINAgeInDays());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minComplexChars:");
        stringBuilder.append(realmGet$minComplexChars());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minLength:");
        stringBuilder.append(realmGet$minLength());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pinHistory:");
        stringBuilder.append(realmGet$pinHistory());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxGracePeriod:");
        stringBuilder.append(realmGet$maxGracePeriod());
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
        // A null path or table name contributes 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PasscodeModelRealmProxy aPasscodeModel = (PasscodeModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPasscodeModel.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, and one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPasscodeModel.proxyState.getRow$realm().getTable().getName();
        // Table names are compared with the same null-safe rule.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;

        // Different rows in the same table at the same path differ only at this check.
        if (proxyState.getRow$realm().getIndex() != aPasscodeModel.proxyState.getRow$realm().getIndex())
            return false;

        return true;
    }

}
