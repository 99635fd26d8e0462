/*
 * Binds a KioskModel record with twenty persisted fields to a row of a Realm table, so that each
 * field read or write goes to that row through cached column indexes instead of Java fields.
 * KioskModelColumnInfo resolves those indexes by property name, and realm$injectObjectContext
 * copies the realm, row, column info and construction flags from the current object context into
 * the proxy. Every accessor then depends on the shared proxyState and columnInfo. Setters split
 * into a construction-time path that writes default values and a normal path that validates the
 * realm first. Static helpers declare the expected schema, fill managed rows from JSON objects,
 * JSON streams or plain instances, bulk-insert through native table calls keyed by an identity
 * cache, and build detached plain copies.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renmetro.sm.models.realm.KioskModel;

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
 * Subclasses KioskModel so a managed instance can be handed out wherever the model type is
 * expected, while its realmGet$ and realmSet$ methods read and write the bound row. Implementing
 * RealmObjectProxy exposes the proxyState that the static helpers below inspect to tell objects
 * already held by a realm apart from plain ones.
 */
public class KioskModelRealmProxy extends KioskModel implements RealmObjectProxy,
        KioskModelRealmProxyInterface {

    /**
     * Caches the table column index of each persisted field so accessors never look a column up by
     * name at call time. A proxy receives its instance through the object context, and that
     * instance is what every accessor indexes with; the copy methods let the base class produce
     * further mutable or immutable instances.
     */
    static final class KioskModelColumnInfo extends ColumnInfo {
        /**
         * Each index is a long returned by addColumnDetails for the named property; its value
         * comes from the opened schema, not from the order of these declarations, so it must not
         * be hard-coded or assumed.
         */
        long PayloadUUIDIndex;
        long PayloadIdentifierIndex;
        long PayloadVersionIndex;
        long PayloadDisplayNameIndex;
        long PayloadDescriptionIndex;
        long PayloadOrganizationIndex;
        long PayloadKeyIndex;
        long appModeIndex;
        long appNameIndex;
        long bundleIdIndex;
        long unlockPasscodeIndex;
        long systemUpdatePolicyIndex;
        long fileNameIndex;
        long fileNmrUrlIndex;
        long safeBootIndex;
        long fileVersionIndex;
        long startTimeIndex;
        long endTimeIndex;
        long needsToBeAppliedIndex;
        long isInstalledIndex;

        /**
         * Resolves every index from the KioskModel object schema by exact property name. The names
         * passed here must match those in createExpectedObjectSchemaInfo and FIELD_NAMES character
         * for character, including the capitalised Payload prefixes, because a mismatch would
         * resolve a different property or none.
         */
        KioskModelColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to the base class equals the number of addColumnDetails calls below
            // and the property count declared in the schema builder; all three must change
            // together when a field is added or removed.
            super(20);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KioskModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.appModeIndex = addColumnDetails("appMode", objectSchemaInfo);
            this.appNameIndex = addColumnDetails("appName", objectSchemaInfo);
            this.bundleIdIndex = addColumnDetails("bundleId", objectSchemaInfo);
            this.unlockPasscodeIndex = addColumnDetails("unlockPasscode", objectSchemaInfo);
            this.systemUpdatePolicyIndex = addColumnDetails("systemUpdatePolicy", objectSchemaInfo);
            this.fileNameIndex = addColumnDetails("fileName", objectSchemaInfo);
            this.fileNmrUrlIndex = addColumnDetails("fileNmrUrl", objectSchemaInfo);
            this.safeBootIndex = addColumnDetails("safeBoot", objectSchemaInfo);
            this.fileVersionIndex = addColumnDetails("fileVersion", objectSchemaInfo);
            this.startTimeIndex = addColumnDetails("startTime", objectSchemaInfo);
            this.endTimeIndex = addColumnDetails("endTime", objectSchemaInfo);
            this.needsToBeAppliedIndex = addColumnDetails("needsToBeApplied", objectSchemaInfo);
            this.isInstalledIndex = addColumnDetails("isInstalled", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): the base constructor copies shared state and
         * records whether the result may be mutated, then copy(src, this) transfers the twenty
         * index fields that the base class does not know about.
         */
        KioskModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new KioskModelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final KioskModelColumnInfo src = (KioskModelColumnInfo) rawSrc;
            final KioskModelColumnInfo dst = (KioskModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.appModeIndex = src.appModeIndex;
            dst.appNameIndex = src.appNameIndex;
            dst.bundleIdIndex = src.bundleIdIndex;
            dst.unlockPasscodeIndex = src.unlockPasscodeIndex;
            dst.systemUpdatePolicyIndex = src.systemUpdatePolicyIndex;
            dst.fileNameIndex = src.fileNameIndex;
            dst.fileNmrUrlIndex = src.fileNmrUrlIndex;
            dst.safeBootIndex = src.safeBootIndex;
            dst.fileVersionIndex = src.fileVersionIndex;
            dst.startTimeIndex = src.startTimeIndex;
            dst.endTimeIndex = src.endTimeIndex;
            dst.needsToBeAppliedIndex = src.needsToBeAppliedIndex;
            dst.isInstalledIndex = src.isInstalledIndex;
        }
    }

    /**
     * Built once when the class is initialised and returned unchanged by
     * getExpectedObjectSchemaInfo; it describes the table layout this proxy expects, independently
     * of any opened realm.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext and null before that; every getter and setter
     * dereferences it without a null check.
     */
    private KioskModelColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the construction flags for this instance. Like columnInfo it
     * stays null until the context is injected, and the constructor already requires it to be set.
     */
    private ProxyState<KioskModel> proxyState;
    /**
     * Persisted field names in the same order as the schema builder and the column info, handed
     * out by getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("PayloadUUID");
        fieldNames.add("PayloadIdentifier");
        fieldNames.add("PayloadVersion");
        fieldNames.add("PayloadDisplayName");
        fieldNames.add("PayloadDescription");
        fieldNames.add("PayloadOrganization");
        fieldNames.add("PayloadKey");
        fieldNames.add("appMode");
        fieldNames.add("appName");
        fieldNames.add("bundleId");
        fieldNames.add("unlockPasscode");
        fieldNames.add("systemUpdatePolicy");
        fieldNames.add("fileName");
        fieldNames.add("fileNmrUrl");
        fieldNames.add("safeBoot");
        fieldNames.add("fileVersion");
        fieldNames.add("startTime");
        fieldNames.add("endTime");
        fieldNames.add("needsToBeApplied");
        fieldNames.add("isInstalled");
        // Wrapped as unmodifiable so callers of getFieldNames cannot add or remove names from the
        // shared static list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private. The body marks construction finished through proxyState, so
     * realm$injectObjectContext must already have run when this body executes, or a
     * NullPointerException follows. Any setter call made before this line sees
     * isUnderConstruction() as true and takes the default-value branch of its realmSet$ method.
     */
    KioskModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is read at call time, so whatever creates this proxy must have filled it
        // beforehand with the realm, row, column info and flags copied below; the column info is
        // cast to this model's type on the next line.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (KioskModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<KioskModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setter calls made during construction reach the row
        // at all; copy and createOrUpdateUsingJsonObject create objects with opposite settings for
        // it.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    /**
     * Works in two phases. While the proxy is still under construction, the write goes through the
     * table with the default flag set, or is dropped entirely when acceptDefaultValue is false;
     * afterwards the realm is validated and the row is written directly. A null argument maps to
     * setNull in both phases. For example, copy creates objects with acceptDefaultValue false, so
     * a call made during construction returns at once and leaves the column as the new row holds
     * it.
     */
    public void realmSet$PayloadUUID(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this as a default-value write, which sets it apart from
                // the explicit writes made once construction has finished.
                row.getTable().setNull(columnInfo.PayloadUUIDIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.PayloadUUIDIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Validation happens only in the post-construction branch; the construction branch writes
        // through the table of the row that the object context supplied.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadUUIDIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.PayloadUUIDIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadIdentifierIndex);
    }

    /**
     * A null value is stored as a null cell rather than an empty string, so readers of
     * PayloadIdentifier must treat the two as different states.
     */
    public void realmSet$PayloadIdentifier(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    public long realmGet$PayloadVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    /**
     * Has no null branch because the parameter is a primitive long; the construction-phase write
     * still carries the default flag, and with acceptDefaultValue false the value is discarded.
     */
    public void realmSet$PayloadVersion(long value) {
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
    public String realmGet$PayloadDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDisplayNameIndex);
    }

    /**
     * PayloadDisplayName follows the optional-string rule: null clears the cell, while any other
     * string, including an empty one, is stored as given.
     */
    public void realmSet$PayloadDisplayName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
            proxyState.getRow$realm().setString(columnInfo.PayloadDisplayNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDescriptionIndex);
    }

    /**
     * isUnderConstruction is consulted before checkIfValid, so a call made during construction
     * never validates the realm and writes through the table by the row's index instead.
     */
    public void realmSet$PayloadDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    public String realmGet$PayloadOrganization() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadOrganizationIndex);
    }

    /**
     * When construction is in progress and acceptDefaultValue is true, even a null
     * PayloadOrganization is written as a default null rather than skipped.
     */
    public void realmSet$PayloadOrganization(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    public String realmGet$PayloadKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadKeyIndex);
    }

    /**
     * PayloadKey goes through the same two-phase split; the value is stored exactly as passed,
     * with no trimming or transformation in this method.
     */
    public void realmSet$PayloadKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    public String realmGet$appMode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appModeIndex);
    }

    /**
     * appMode is a free-text column; nothing here restricts it to particular values, so any
     * checking is left to callers.
     */
    public void realmSet$appMode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.appModeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.appModeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.appModeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.appModeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$appName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appNameIndex);
    }

    /**
     * Writes appName; in the post-construction branch the realm is validated on every call, so
     * each setter call costs one validity check plus one native write.
     */
    public void realmSet$appName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.appNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.appNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.appNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.appNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$bundleId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bundleIdIndex);
    }

    /**
     * Example: setting bundleId to an empty string after construction calls setString with that
     * empty value and stores it, whereas passing null calls setNull.
     */
    public void realmSet$bundleId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bundleIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bundleIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bundleIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bundleIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$unlockPasscode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.unlockPasscodeIndex);
    }

    /**
     * unlockPasscode is an optional string column; the given value is stored as is, and null
     * clears it.
     */
    public void realmSet$unlockPasscode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.unlockPasscodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.unlockPasscodeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.unlockPasscodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.unlockPasscodeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$systemUpdatePolicy() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.systemUpdatePolicyIndex);
    }

    /**
     * systemUpdatePolicy is stored as text; any string passes straight through to the row.
     */
    public void realmSet$systemUpdatePolicy(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.systemUpdatePolicyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.systemUpdatePolicyIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.systemUpdatePolicyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.systemUpdatePolicyIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$fileName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fileNameIndex);
    }

    /**
     * Optional string column for fileName; null and non-null values take separate write calls in
     * both phases.
     */
    public void realmSet$fileName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fileNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fileNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fileNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fileNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$fileNmrUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fileNmrUrlIndex);
    }

    /**
     * fileNmrUrl is stored as plain text; no format check is applied before the write.
     */
    public void realmSet$fileNmrUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fileNmrUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fileNmrUrlIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fileNmrUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fileNmrUrlIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$safeBoot() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.safeBootIndex);
    }

    /**
     * Because safeBoot is text, a value such as "true" is stored as that string; nothing converts
     * it to a boolean.
     */
    public void realmSet$safeBoot(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.safeBootIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.safeBootIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.safeBootIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.safeBootIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$fileVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.fileVersionIndex);
    }

    /**
     * fileVersion accepts any long, negative values included; nothing here compares it with a
     * previously stored version.
     */
    public void realmSet$fileVersion(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.fileVersionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.fileVersionIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$startTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.startTimeIndex);
    }

    /**
     * startTime and endTime are independent columns; no setter checks that endTime is not before
     * startTime, and the unit of the values is not fixed here.
     */
    public void realmSet$startTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.startTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.startTimeIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$endTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.endTimeIndex);
    }

    /**
     * Required integer column for endTime; the construction branch again writes with the default
     * flag.
     */
    public void realmSet$endTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.endTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.endTimeIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$needsToBeApplied() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.needsToBeAppliedIndex);
    }

    /**
     * No null branch, as the parameter is a primitive boolean; under construction with
     * acceptDefaultValue false the write is skipped.
     */
    public void realmSet$needsToBeApplied(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.needsToBeAppliedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.needsToBeAppliedIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isInstalled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isInstalledIndex);
    }

    /**
     * Writes the required isInstalled boolean column using the same two-phase split as the other
     * setters.
     */
    public void realmSet$isInstalled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isInstalledIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isInstalledIndex, value);
    }

    /**
     * Declares the table layout this proxy expects: a KioskModel class with room for twenty
     * persisted properties and zero computed ones. The property names, types and order must match
     * KioskModelColumnInfo and FIELD_NAMES.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KioskModel", 20, 0);
        // The three flags are primary key, indexed and required. Every string column is declared
        // not required, hence nullable, while every integer and boolean column is required; no
        // property is a primary key or indexed.
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("appMode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("appName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bundleId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("unlockPasscode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("systemUpdatePolicy", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("fileName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("fileNmrUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("safeBoot", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("fileVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("startTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("endTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("needsToBeApplied", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isInstalled", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the schema built once at class initialisation; it is the same object on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column info for the given schema; each call resolves the indexes afresh by name.
     */
    public static KioskModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KioskModelColumnInfo(schemaInfo);
    }

    /**
     * The class name used for the table; it matches the name given to the schema builder and
     * looked up in the column info.
     */
    public static String getSimpleClassName() {
        return "KioskModel";
    }

    /**
     * Returns the shared unmodifiable list, in schema order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed object with acceptDefaultValue true, then copies each key present in
     * the JSON through the proxy setters; keys that are absent leave their columns as the new row
     * holds them. An explicit JSON null on a string key stores null, while a null on an integer or
     * boolean key throws IllegalArgumentException after the row already exists. The update
     * argument is accepted but not consulted in this method.
     */
    @SuppressWarnings("cast")
    public static KioskModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclusion list means no field is excluded when the object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        // The row is created before any JSON value is read, so a later exception leaves a partly
        // filled row behind, unless the surrounding transaction is cancelled.
        KioskModel obj = realm.createObjectInternal(KioskModel.class, true, excludeFields);
        final KioskModelRealmProxyInterface objProxy = (KioskModelRealmProxyInterface) obj;
        // Only present keys are applied; has() is true for a key holding JSON null, and isNull()
        // then chooses the null branch.
        if (json.has("PayloadUUID")) {
            if (json.isNull("PayloadUUID")) {
                objProxy.realmSet$PayloadUUID(null);
            } else {
                // Android's JSONObject.getString coerces non-string values, so {"PayloadUUID": 5}
                // stores the text "5".
                objProxy.realmSet$PayloadUUID((String) json.getString("PayloadUUID"));
            }
        }
        if (json.has("PayloadIdentifier")) {
            if (json.isNull("PayloadIdentifier")) {
                objProxy.realmSet$PayloadIdentifier(null);
            } else {
                objProxy.realmSet$PayloadIdentifier((String) json.getString("PayloadIdentifier"));
            }
        }
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                // Thrown after the object has been created and earlier fields have been set.
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                // getLong coerces numeric values, so 3.9 becomes 3 and the string "12" becomes 12;
                // text that is not a number throws JSONException.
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
        if (json.has("appMode")) {
            if (json.isNull("appMode")) {
                objProxy.realmSet$appMode(null);
            } else {
                objProxy.realmSet$appMode((String) json.getString("appMode"));
            }
        }
        if (json.has("appName")) {
            if (json.isNull("appName")) {
                objProxy.realmSet$appName(null);
            } else {
                objProxy.realmSet$appName((String) json.getString("appName"));
            }
        }
        if (json.has("bundleId")) {
            if (json.isNull("bundleId")) {
                objProxy.realmSet$bundleId(null);
            } else {
                objProxy.realmSet$bundleId((String) json.getString("bundleId"));
            }
        }
        if (json.has("unlockPasscode")) {
            if (json.isNull("unlockPasscode")) {
                objProxy.realmSet$unlockPasscode(null);
            } else {
                objProxy.realmSet$unlockPasscode((String) json.getString("unlockPasscode"));
            }
        }
        if (json.has("systemUpdatePolicy")) {
            if (json.isNull("systemUpdatePolicy")) {
                objProxy.realmSet$systemUpdatePolicy(null);
            } else {
                objProxy.realmSet$systemUpdatePolicy((String) json.getString("systemUpdatePolicy"));
            }
        }
        if (json.has("fileName")) {
            if (json.isNull("fileName")) {
                objProxy.realmSet$fileName(null);
            } else {
                objProxy.realmSet$fileName((String) json.getString("fileName"));
            }
        }
        if (json.has("fileNmrUrl")) {
            if (json.isNull("fileNmrUrl")) {
                objProxy.realmSet$fileNmrUrl(null);
            } else {
                objProxy.realmSet$fileNmrUrl((String) json.getString("fileNmrUrl"));
            }
        }
        if (json.has("safeBoot")) {
            if (json.isNull("safeBoot")) {
                objProxy.realmSet$safeBoot(null);
            } else {
                // safeBoot is read as a string, so a JSON boolean true is coerced and stored as
                // the text "true".
                objProxy.realmSet$safeBoot((String) json.getString("safeBoot"));
            }
        }
        if (json.has("fileVersion")) {
            if (json.isNull("fileVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fileVersion' to null.");
            } else {
                // fileVersion is read with getLong, so a fractional JSON number is truncated
                // toward zero before it is stored.
                objProxy.realmSet$fileVersion((long) json.getLong("fileVersion"));
            }
        }
        if (json.has("startTime")) {
            if (json.isNull("startTime")) {
                // startTime, like the other required columns, accepts no JSON null and throws
                // IllegalArgumentException instead.
                throw new IllegalArgumentException("Trying to set non-nullable field 'startTime' to null.");
            } else {
                objProxy.realmSet$startTime((long) json.getLong("startTime"));
            }
        }
        if (json.has("endTime")) {
            if (json.isNull("endTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'endTime' to null.");
            } else {
                objProxy.realmSet$endTime((long) json.getLong("endTime"));
            }
        }
        if (json.has("needsToBeApplied")) {
            if (json.isNull("needsToBeApplied")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'needsToBeApplied' to null.");
            } else {
                // getBoolean also accepts the strings "true" and "false", case-insensitively; any
                // other value throws JSONException.
                objProxy.realmSet$needsToBeApplied((boolean) json.getBoolean("needsToBeApplied"));
            }
        }
        if (json.has("isInstalled")) {
            if (json.isNull("isInstalled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isInstalled' to null.");
            } else {
                objProxy.realmSet$isInstalled((boolean) json.getBoolean("isInstalled"));
            }
        }
        // The returned object is the managed proxy created at the start, not a plain copy.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain KioskModel and only then copies it into
     * the realm, so a null on a required field or malformed input throws before anything reaches
     * the realm. Keys are matched exactly and case-sensitively; unknown keys are skipped, and a
     * repeated key overwrites the earlier value.
     */
    @SuppressWarnings("cast")
    public static KioskModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain instance, so the setter calls below go to KioskModel itself rather than to a
        // row; the cast on the next line relies on KioskModel implementing the proxy interface.
        KioskModel obj = new KioskModel();
        final KioskModelRealmProxyInterface objProxy = (KioskModelRealmProxyInterface) obj;
        // The stream must be positioned at the start of an object; beginObject throws if the next
        // token is anything else.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("PayloadUUID")) {
                // peek inspects the next token without consuming it; the null token is then
                // consumed with skipValue so the reader stays aligned on the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PayloadUUID(null);
                } else {
                    // nextString also returns number tokens in string form, so 42 is stored as
                    // "42".
                    objProxy.realmSet$PayloadUUID((String) reader.nextString());
                }
            } else if (name.equals("PayloadIdentifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PayloadIdentifier(null);
                } else {
                    objProxy.realmSet$PayloadIdentifier((String) reader.nextString());
                }
            } else if (name.equals("PayloadVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed first, so when the exception propagates the
                    // reader sits just past that value.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                } else {
                    // nextLong parses integral numbers and numeric strings; a value such as 1.5,
                    // which no long represents exactly, throws NumberFormatException.
                    objProxy.realmSet$PayloadVersion((long) reader.nextLong());
                }
            } else if (name.equals("PayloadDisplayName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PayloadDisplayName(null);
                } else {
                    objProxy.realmSet$PayloadDisplayName((String) reader.nextString());
                }
            } else if (name.equals("PayloadDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PayloadDescription(null);
                } else {
                    objProxy.realmSet$PayloadDescription((String) reader.nextString());
                }
            } else if (name.equals("PayloadOrganization")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PayloadOrganization(null);
                } else {
                    objProxy.realmSet$PayloadOrganization((String) reader.nextString());
                }
            } else if (name.equals("PayloadKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PayloadKey(null);
                } else {
                    objProxy.realmSet$PayloadKey((String) reader.nextString());
                }
            } else if (name.equals("appMode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$appMode(null);
                } else {
                    objProxy.realmSet$appMode((String) reader.nextString());
                }
            } else if (name.equals("appName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$appName(null);
                } else {
                    objProxy.realmSet$appName((String) reader.nextString());
                }
            } else if (name.equals("bundleId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$bundleId(null);
                } else {
                    objProxy.realmSet$bundleId((String) reader.nextString());
                }
            } else if (name.equals("unlockPasscode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$unlockPasscode(null);
                } else {
                    objProxy.realmSet$unlockPasscode((String) reader.nextString());
                }
            } else if (name.equals("systemUpdatePolicy")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$systemUpdatePolicy(null);
                } else {
                    objProxy.realmSet$systemUpdatePolicy((String) reader.nextString());
                }
            } else if (name.equals("fileName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fileName(null);
                } else {
                    objProxy.realmSet$fileName((String) reader.nextString());
                }
            } else if (name.equals("fileNmrUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fileNmrUrl(null);
                } else {
                    objProxy.realmSet$fileNmrUrl((String) reader.nextString());
                }
            } else if (name.equals("safeBoot")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$safeBoot(null);
                } else {
                    // safeBoot is read with nextString, so a JSON boolean here is not accepted as
                    // a string and the reader throws IllegalStateException.
                    objProxy.realmSet$safeBoot((String) reader.nextString());
                }
            } else if (name.equals("fileVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fileVersion' to null.");
                } else {
                    objProxy.realmSet$fileVersion((long) reader.nextLong());
                }
            } else if (name.equals("startTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startTime' to null.");
                } else {
                    objProxy.realmSet$startTime((long) reader.nextLong());
                }
            } else if (name.equals("endTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'endTime' to null.");
                } else {
                    objProxy.realmSet$endTime((long) reader.nextLong());
                }
            } else if (name.equals("needsToBeApplied")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'needsToBeApplied' to null.");
                } else {
                    // nextBoolean accepts only a JSON boolean token and throws
                    // IllegalStateException for anything else, including the string "true".
                    objProxy.realmSet$needsToBeApplied((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isInstalled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isInstalled' to null.");
                } else {
                    objProxy.realmSet$isInstalled((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown keys have their whole value skipped, nested objects and arrays included,
                // so extra input is tolerated.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; extra content after the object is left in the stream for the
        // caller.
        reader.endObject();
        // The fully populated plain object is handed to copyToRealm, and the managed instance it
        // returns is the result.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the object itself when it already belongs to a realm at the same path on this
     * thread, refuses objects owned by a realm on another thread, and otherwise returns a cached
     * copy or makes a new one through copy. For example, a managed object from a realm at another
     * path on this thread passes both checks and is copied. The update argument is passed on to
     * copy.
     */
    public static KioskModel copyOrUpdate(Realm realm, KioskModel object, boolean update,
                                          Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A proxy whose realm is null is not bound to any realm, so it is treated like a plain
            // object and copied.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                io.realm.BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Compares thread ids first, so an object from another thread is rejected even
                // when both realms use the same path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // Same thread and same path means the object is already stored here, so no copy is
                // made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        io.realm.BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the copy already made for it during this operation,
        // so the same source yields one row.
        RealmModel realmModel = (RealmModel) cache.get(object);
        if (realmModel != null) {
            return (KioskModel) realmModel;
        }

        return copy(realm, object, update, cache);
    }

    /**
     * Creates a managed row with acceptDefaultValue false and copies all twenty fields from the
     * source through its getters into the new proxy's setters. Since the setters run after
     * construction, each write validates the realm and goes directly to the row.
     */
    public static KioskModel copy(Realm realm, KioskModel newObject, boolean update,
                                  Map<RealmModel,RealmObjectProxy> cache) {
        // Checked again here so that callers entering copy directly also reuse an existing copy.
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) cache.get(newObject);
        if (realmObjectProxy != null) {
            return (KioskModel) realmObjectProxy;
        }

        // acceptDefaultValue false drops any setter calls made while the new proxy is being
        // constructed, so the values copied below are the only explicit writes.
        KioskModel realmObject = realm.createObjectInternal(KioskModel.class, false, Collections.<String>emptyList());
        // The source is recorded before its fields are copied, so a repeated reference to it
        // during the same operation finds this copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        final KioskModelRealmProxyInterface realmObjectSource = (KioskModelRealmProxyInterface) newObject;
        final KioskModelRealmProxyInterface realmObjectCopy = (KioskModelRealmProxyInterface) realmObject;
        // Nullable strings pass through as null, and the target setter turns null into setNull.
        realmObjectCopy.realmSet$PayloadUUID(realmObjectSource.realmGet$PayloadUUID());
        realmObjectCopy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectCopy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectCopy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectCopy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectCopy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectCopy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectCopy.realmSet$appMode(realmObjectSource.realmGet$appMode());
        realmObjectCopy.realmSet$appName(realmObjectSource.realmGet$appName());
        realmObjectCopy.realmSet$bundleId(realmObjectSource.realmGet$bundleId());
        realmObjectCopy.realmSet$unlockPasscode(realmObjectSource.realmGet$unlockPasscode());
        realmObjectCopy.realmSet$systemUpdatePolicy(realmObjectSource.realmGet$systemUpdatePolicy());
        realmObjectCopy.realmSet$fileName(realmObjectSource.realmGet$fileName());
        realmObjectCopy.realmSet$fileNmrUrl(realmObjectSource.realmGet$fileNmrUrl());
        realmObjectCopy.realmSet$safeBoot(realmObjectSource.realmGet$safeBoot());
        realmObjectCopy.realmSet$fileVersion(realmObjectSource.realmGet$fileVersion());
        realmObjectCopy.realmSet$startTime(realmObjectSource.realmGet$startTime());
        realmObjectCopy.realmSet$endTime(realmObjectSource.realmGet$endTime());
        realmObjectCopy.realmSet$needsToBeApplied(realmObjectSource.realmGet$needsToBeApplied());
        realmObjectCopy.realmSet$isInstalled(realmObjectSource.realmGet$isInstalled());
        // Returns the new managed proxy; the source object is not modified.
        return realmObject;
    }

    /**
     * Writes one object as a new row through native table calls without building a proxy, and
     * returns its row index. An object already held by a realm at the same path is not written
     * again; its existing row index is returned instead. Null strings are skipped, so those
     * columns keep the value the new row starts with, while integer and boolean columns are
     * written in every case.
     */
    public static long insert(Realm realm, KioskModel object, Map<RealmModel,Long> cache) {
        // Only the realm path is compared here, and such an object is not added to the cache.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table, its native pointer and the column info are each looked up once and reused for
        // all twenty writes.
        Table table = realm.getTable(KioskModel.class);
        long tableNativePtr = table.getNativePtr();
        KioskModelColumnInfo columnInfo = (KioskModelColumnInfo) realm.getSchema().getColumnInfo(KioskModel.class);
        // Appends an empty row to the table and returns its index, which every write below
        // targets.
        long rowIndex = OsObject.createRow(table);
        // Records the object's row before any field is written, so later lookups in the same
        // operation find this row.
        cache.put(object, rowIndex);
        String realmGet$PayloadUUID = ((KioskModelRealmProxyInterface) object).realmGet$PayloadUUID();
        // Null strings produce no write at all; the final false on each native call marks the
        // write as explicit rather than a default.
        if (realmGet$PayloadUUID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, realmGet$PayloadUUID, false);
        }
        String realmGet$PayloadIdentifier = ((KioskModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        // Primitive columns have no null check, since their getters return primitive values.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        String realmGet$PayloadDisplayName = ((KioskModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadDescription = ((KioskModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadOrganization = ((KioskModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadKey = ((KioskModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        String realmGet$appMode = ((KioskModelRealmProxyInterface) object).realmGet$appMode();
        if (realmGet$appMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appModeIndex, rowIndex, realmGet$appMode, false);
        }
        String realmGet$appName = ((KioskModelRealmProxyInterface) object).realmGet$appName();
        if (realmGet$appName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appNameIndex, rowIndex, realmGet$appName, false);
        }
        String realmGet$bundleId = ((KioskModelRealmProxyInterface) object).realmGet$bundleId();
        if (realmGet$bundleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bundleIdIndex, rowIndex, realmGet$bundleId, false);
        }
        String realmGet$unlockPasscode = ((KioskModelRealmProxyInterface) object).realmGet$unlockPasscode();
        if (realmGet$unlockPasscode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unlockPasscodeIndex, rowIndex, realmGet$unlockPasscode, false);
        }
        String realmGet$systemUpdatePolicy = ((KioskModelRealmProxyInterface) object).realmGet$systemUpdatePolicy();
        if (realmGet$systemUpdatePolicy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.systemUpdatePolicyIndex, rowIndex, realmGet$systemUpdatePolicy, false);
        }
        String realmGet$fileName = ((KioskModelRealmProxyInterface) object).realmGet$fileName();
        if (realmGet$fileName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileNameIndex, rowIndex, realmGet$fileName, false);
        }
        String realmGet$fileNmrUrl = ((KioskModelRealmProxyInterface) object).realmGet$fileNmrUrl();
        if (realmGet$fileNmrUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileNmrUrlIndex, rowIndex, realmGet$fileNmrUrl, false);
        }
        String realmGet$safeBoot = ((KioskModelRealmProxyInterface) object).realmGet$safeBoot();
        if (realmGet$safeBoot != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.safeBootIndex, rowIndex, realmGet$safeBoot, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$fileVersion(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$startTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.endTimeIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$endTime(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.needsToBeAppliedIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$needsToBeApplied(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isInstalledIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$isInstalled(), false);
        // The index of the newly appended row, which the cache also holds for this object.
        return rowIndex;
    }

    /**
     * Bulk form of insert: resolves the table, pointer and column info once, then walks the
     * iterator and appends one row per object not already handled. An empty iterator performs only
     * those lookups. Objects already in the cache are skipped, so a duplicate in the sequence is
     * written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KioskModel.class);
        long tableNativePtr = table.getNativePtr();
        KioskModelColumnInfo columnInfo = (KioskModelColumnInfo) realm.getSchema().getColumnInfo(KioskModel.class);
        KioskModel object = null;
        while (objects.hasNext()) {
            // Each element is cast to KioskModel; an element of another model type throws
            // ClassCastException and stops the loop partway, leaving earlier rows written.
            object = (KioskModel) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            // An object already held by a realm at the same path is recorded under its existing
            // row index and not written again.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // From here the body matches single-object insert: a new row, a cache entry, non-null
            // strings and all primitives written.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$PayloadUUID = ((KioskModelRealmProxyInterface) object).realmGet$PayloadUUID();
            if (realmGet$PayloadUUID != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, realmGet$PayloadUUID, false);
            }
            String realmGet$PayloadIdentifier = ((KioskModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
            if (realmGet$PayloadIdentifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
            String realmGet$PayloadDisplayName = ((KioskModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
            if (realmGet$PayloadDisplayName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
            }
            String realmGet$PayloadDescription = ((KioskModelRealmProxyInterface) object).realmGet$PayloadDescription();
            if (realmGet$PayloadDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
            }
            String realmGet$PayloadOrganization = ((KioskModelRealmProxyInterface) object).realmGet$PayloadOrganization();
            if (realmGet$PayloadOrganization != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
            }
            String realmGet$PayloadKey = ((KioskModelRealmProxyInterface) object).realmGet$PayloadKey();
            if (realmGet$PayloadKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
            }
            String realmGet$appMode = ((KioskModelRealmProxyInterface) object).realmGet$appMode();
            if (realmGet$appMode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.appModeIndex, rowIndex, realmGet$appMode, false);
            }
            String realmGet$appName = ((KioskModelRealmProxyInterface) object).realmGet$appName();
            if (realmGet$appName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.appNameIndex, rowIndex, realmGet$appName, false);
            }
            String realmGet$bundleId = ((KioskModelRealmProxyInterface) object).realmGet$bundleId();
            if (realmGet$bundleId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bundleIdIndex, rowIndex, realmGet$bundleId, false);
            }
            String realmGet$unlockPasscode = ((KioskModelRealmProxyInterface) object).realmGet$unlockPasscode();
            if (realmGet$unlockPasscode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.unlockPasscodeIndex, rowIndex, realmGet$unlockPasscode, false);
            }
            String realmGet$systemUpdatePolicy = ((KioskModelRealmProxyInterface) object).realmGet$systemUpdatePolicy();
            if (realmGet$systemUpdatePolicy != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.systemUpdatePolicyIndex, rowIndex, realmGet$systemUpdatePolicy, false);
            }
            String realmGet$fileName = ((KioskModelRealmProxyInterface) object).realmGet$fileName();
            if (realmGet$fileName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileNameIndex, rowIndex, realmGet$fileName, false);
            }
            String realmGet$fileNmrUrl = ((KioskModelRealmProxyInterface) object).realmGet$fileNmrUrl();
            if (realmGet$fileNmrUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileNmrUrlIndex, rowIndex, realmGet$fileNmrUrl, false);
            }
            String realmGet$safeBoot = ((KioskModelRealmProxyInterface) object).realmGet$safeBoot();
            if (realmGet$safeBoot != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.safeBootIndex, rowIndex, realmGet$safeBoot, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$fileVersion(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$startTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.endTimeIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$endTime(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.needsToBeAppliedIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$needsToBeApplied(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isInstalledIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$isInstalled(), false);
        }
    }

    /**
     * Like insert, it appends a fresh row for any object not already held by a realm at this path
     * and writes all twenty columns. The difference is that a null string is written as an
     * explicit null cell instead of being skipped, so every column of the new row is set. No
     * existing row is looked up, as the schema declares no primary key.
     */
    public static long insertOrUpdate(Realm realm, KioskModel object, Map<RealmModel,Long> cache) {
        // Objects already held by a realm at this path return their current row index without any
        // write.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KioskModel.class);
        long tableNativePtr = table.getNativePtr();
        KioskModelColumnInfo columnInfo = (KioskModelColumnInfo) realm.getSchema().getColumnInfo(KioskModel.class);
        // The row is created by appending to the table, just as in insert.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$PayloadUUID = ((KioskModelRealmProxyInterface) object).realmGet$PayloadUUID();
        if (realmGet$PayloadUUID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, realmGet$PayloadUUID, false);
        } else {
            // Explicit null write for an optional string column, again marked as non-default by
            // the final false.
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, false);
        }
        String realmGet$PayloadIdentifier = ((KioskModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        // Primitive columns are written exactly as in insert.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        String realmGet$PayloadDisplayName = ((KioskModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = ((KioskModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = ((KioskModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = ((KioskModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        String realmGet$appMode = ((KioskModelRealmProxyInterface) object).realmGet$appMode();
        if (realmGet$appMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appModeIndex, rowIndex, realmGet$appMode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appModeIndex, rowIndex, false);
        }
        String realmGet$appName = ((KioskModelRealmProxyInterface) object).realmGet$appName();
        if (realmGet$appName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appNameIndex, rowIndex, realmGet$appName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appNameIndex, rowIndex, false);
        }
        String realmGet$bundleId = ((KioskModelRealmProxyInterface) object).realmGet$bundleId();
        if (realmGet$bundleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bundleIdIndex, rowIndex, realmGet$bundleId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bundleIdIndex, rowIndex, false);
        }
        String realmGet$unlockPasscode = ((KioskModelRealmProxyInterface) object).realmGet$unlockPasscode();
        if (realmGet$unlockPasscode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unlockPasscodeIndex, rowIndex, realmGet$unlockPasscode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unlockPasscodeIndex, rowIndex, false);
        }
        String realmGet$systemUpdatePolicy = ((KioskModelRealmProxyInterface) object).realmGet$systemUpdatePolicy();
        if (realmGet$systemUpdatePolicy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.systemUpdatePolicyIndex, rowIndex, realmGet$systemUpdatePolicy, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.systemUpdatePolicyIndex, rowIndex, false);
        }
        String realmGet$fileName = ((KioskModelRealmProxyInterface) object).realmGet$fileName();
        if (realmGet$fileName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileNameIndex, rowIndex, realmGet$fileName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileNameIndex, rowIndex, false);
        }
        String realmGet$fileNmrUrl = ((KioskModelRealmProxyInterface) object).realmGet$fileNmrUrl();
        if (realmGet$fileNmrUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileNmrUrlIndex, rowIndex, realmGet$fileNmrUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileNmrUrlIndex, rowIndex, false);
        }
        String realmGet$safeBoot = ((KioskModelRealmProxyInterface) object).realmGet$safeBoot();
        if (realmGet$safeBoot != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.safeBootIndex, rowIndex, realmGet$safeBoot, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.safeBootIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$fileVersion(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$startTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.endTimeIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$endTime(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.needsToBeAppliedIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$needsToBeApplied(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isInstalledIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$isInstalled(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same loop structure as bulk insert: cached objects are
     * skipped, objects already held by a realm at this path are recorded under their index, and
     * every other object gets a new row with all columns written, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KioskModel.class);
        long tableNativePtr = table.getNativePtr();
        KioskModelColumnInfo columnInfo = (KioskModelColumnInfo) realm.getSchema().getColumnInfo(KioskModel.class);
        KioskModel object = null;
        while (objects.hasNext()) {
            object = (KioskModel) objects.next();
            // The cache check runs before the realm check, so an object seen earlier in this
            // operation is skipped even if it belongs to the realm.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // Each remaining object gets its own newly appended row, recorded in the cache before
            // its fields are written.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$PayloadUUID = ((KioskModelRealmProxyInterface) object).realmGet$PayloadUUID();
            if (realmGet$PayloadUUID != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, realmGet$PayloadUUID, false);
            } else {
                // Null strings become explicit null cells here, unlike bulk insert, which skips
                // them.
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, false);
            }
            String realmGet$PayloadIdentifier = ((KioskModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
            if (realmGet$PayloadIdentifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
            String realmGet$PayloadDisplayName = ((KioskModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
            if (realmGet$PayloadDisplayName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
            }
            String realmGet$PayloadDescription = ((KioskModelRealmProxyInterface) object).realmGet$PayloadDescription();
            if (realmGet$PayloadDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
            }
            String realmGet$PayloadOrganization = ((KioskModelRealmProxyInterface) object).realmGet$PayloadOrganization();
            if (realmGet$PayloadOrganization != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
            }
            String realmGet$PayloadKey = ((KioskModelRealmProxyInterface) object).realmGet$PayloadKey();
            if (realmGet$PayloadKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
            }
            String realmGet$appMode = ((KioskModelRealmProxyInterface) object).realmGet$appMode();
            if (realmGet$appMode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.appModeIndex, rowIndex, realmGet$appMode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.appModeIndex, rowIndex, false);
            }
            String realmGet$appName = ((KioskModelRealmProxyInterface) object).realmGet$appName();
            if (realmGet$appName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.appNameIndex, rowIndex, realmGet$appName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.appNameIndex, rowIndex, false);
            }
            String realmGet$bundleId = ((KioskModelRealmProxyInterface) object).realmGet$bundleId();
            if (realmGet$bundleId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bundleIdIndex, rowIndex, realmGet$bundleId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bundleIdIndex, rowIndex, false);
            }
            String realmGet$unlockPasscode = ((KioskModelRealmProxyInterface) object).realmGet$unlockPasscode();
            if (realmGet$unlockPasscode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.unlockPasscodeIndex, rowIndex, realmGet$unlockPasscode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.unlockPasscodeIndex, rowIndex, false);
            }
            String realmGet$systemUpdatePolicy = ((KioskModelRealmProxyInterface) object).realmGet$systemUpdatePolicy();
            if (realmGet$systemUpdatePolicy != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.systemUpdatePolicyIndex, rowIndex, realmGet$systemUpdatePolicy, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.systemUpdatePolicyIndex, rowIndex, false);
            }
            String realmGet$fileName = ((KioskModelRealmProxyInterface) object).realmGet$fileName();
            if (realmGet$fileName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileNameIndex, rowIndex, realmGet$fileName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fileNameIndex, rowIndex, false);
            }
            String realmGet$fileNmrUrl = ((KioskModelRealmProxyInterface) object).realmGet$fileNmrUrl();
            if (realmGet$fileNmrUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileNmrUrlIndex, rowIndex, realmGet$fileNmrUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fileNmrUrlIndex, rowIndex, false);
            }
            String realmGet$safeBoot = ((KioskModelRealmProxyInterface) object).realmGet$safeBoot();
            if (realmGet$safeBoot != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.safeBootIndex, rowIndex, realmGet$safeBoot, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.safeBootIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$fileVersion(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$startTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.endTimeIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$endTime(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.needsToBeAppliedIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$needsToBeApplied(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isInstalledIndex, rowIndex, ((KioskModelRealmProxyInterface) object).realmGet$isInstalled(), false);
        }
    }

    /**
     * Builds a plain KioskModel holding the field values of a managed object, respecting a depth
     * limit and a cache shared across one detach operation. It returns null when the object is
     * null or currentDepth exceeds maxDepth; for example currentDepth 2 with maxDepth 1 gives
     * null. The cache records, for each source, the plain copy and the shallowest depth at which
     * it has been filled.
     */
    public static KioskModel createDetachedCopy(KioskModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The lookup key is the source object, and the cached entry pairs the plain copy with its
        // minDepth.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KioskModel unmanagedObject;
        // First encounter: create the plain copy and record it at the current depth before copying
        // any fields.
        if (cachedObject == null) {
            unmanagedObject = new KioskModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object first copied at depth 3 has minDepth 3; met again at depth 3
                // or deeper it is returned as is, but met at depth 1 it falls through and is
                // refilled.
                return (KioskModel)cachedObject.object;
            }
            unmanagedObject = (KioskModel)cachedObject.object;
            // Lowers the recorded depth so a later encounter at depth 2 or deeper reuses this
            // copy. The fields are copied again below; as this model holds only scalar columns,
            // the refill yields the same values.
            cachedObject.minDepth = currentDepth;
        }
        // The target is a plain KioskModel, so these setters store values on the instance, while
        // the source getters read the managed row.
        final KioskModelRealmProxyInterface unmanagedCopy = (KioskModelRealmProxyInterface) unmanagedObject;
        final KioskModelRealmProxyInterface realmSource = (KioskModelRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$PayloadUUID(realmSource.realmGet$PayloadUUID());
        unmanagedCopy.realmSet$PayloadIdentifier(realmSource.realmGet$PayloadIdentifier());
        unmanagedCopy.realmSet$PayloadVersion(realmSource.realmGet$PayloadVersion());
        unmanagedCopy.realmSet$PayloadDisplayName(realmSource.realmGet$PayloadDisplayName());
        unmanagedCopy.realmSet$PayloadDescription(realmSource.realmGet$PayloadDescription());
        unmanagedCopy.realmSet$PayloadOrganization(realmSource.realmGet$PayloadOrganization());
        unmanagedCopy.realmSet$PayloadKey(realmSource.realmGet$PayloadKey());
        unmanagedCopy.realmSet$appMode(realmSource.realmGet$appMode());
        unmanagedCopy.realmSet$appName(realmSource.realmGet$appName());
        unmanagedCopy.realmSet$bundleId(realmSource.realmGet$bundleId());
        unmanagedCopy.realmSet$unlockPasscode(realmSource.realmGet$unlockPasscode());
        unmanagedCopy.realmSet$systemUpdatePolicy(realmSource.realmGet$systemUpdatePolicy());
        unmanagedCopy.realmSet$fileName(realmSource.realmGet$fileName());
        unmanagedCopy.realmSet$fileNmrUrl(realmSource.realmGet$fileNmrUrl());
        unmanagedCopy.realmSet$safeBoot(realmSource.realmGet$safeBoot());
        unmanagedCopy.realmSet$fileVersion(realmSource.realmGet$fileVersion());
        unmanagedCopy.realmSet$startTime(realmSource.realmGet$startTime());
        unmanagedCopy.realmSet$endTime(realmSource.realmGet$endTime());
        unmanagedCopy.realmSet$needsToBeApplied(realmSource.realmGet$needsToBeApplied());
        unmanagedCopy.realmSet$isInstalled(realmSource.realmGet$isInstalled());
        // The returned object belongs to no realm; changing it does not alter the stored row.
        return unmanagedObject;
    }

    /**
     * Renders every column in schema order as {name:value} pairs inside "KioskModel = proxy[...]",
     * for example "KioskModel = proxy[{PayloadUUID:null},...,{isInstalled:false}]".
     */
    @Override
    public String toString() {
        // Checked first, so an invalid object yields a fixed text instead of having its columns
        // read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("KioskModel = proxy[");
        stringBuilder.append("{PayloadUUID:");
        // Each optional string getter is called twice, once for the null test and once for the
        // value, so each costs two row reads; a null prints as the text null.
        stringBuilder.append(realmGet$PayloadUUID() != null ? realmGet$PayloadUUID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadIdentifier:");
        stringBuilder.append(realmGet$PayloadIdentifier() != null ? realmGet$PayloadIdentifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadVersion:");
        // Primitive columns are appended directly, as they cannot be null.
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
        stringBuilder.append("{appMode:");
        stringBuilder.append(realmGet$appMode() != null ? realmGet$appMode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appName:");
        stringBuilder.append(realmGet$appName() != null ? realmGet$appName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bundleId:");
        stringBuilder.append(realmGet$bundleId() != null ? realmGet$bundleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unlockPasscode:");
        stringBuilder.append(realmGet$unlockPasscode() != null ? realmGet$unlockPasscode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{systemUpdatePolicy:");
        stringBuilder.append(realmGet$systemUpdatePolicy() != null ? realmGet$systemUpdatePolicy() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileName:");
        stringBuilder.append(realmGet$fileName() != null ? realmGet$fileName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileNmrUrl:");
        stringBuilder.append(realmGet$fileNmrUrl() != null ? realmGet$fileNmrUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{safeBoot:");
        stringBuilder.append(realmGet$safeBoot() != null ? realmGet$safeBoot() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileVersion:");
        stringBuilder.append(realmGet$fileVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startTime:");
        stringBuilder.append(realmGet$startTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endTime:");
        stringBuilder.append(realmGet$endTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{needsToBeApplied:");
        stringBuilder.append(realmGet$needsToBeApplied());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isInstalled:");
        stringBuilder.append(realmGet$isInstalled());
        stringBuilder.append("}");
        // Closes the bracket opened in the StringBuilder's initial text; the pairs are separated
        // by commas with no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

}
