/*
 * Maps the DeviceOwnerSettingsModel type onto a Realm table. It has a proxy subclass whose
 * accessors read and write one bound row through column indices resolved by name at runtime, plus
 * static helpers for schema setup, JSON import, copying, bulk insert and detached copies.
 * realm$injectObjectContext takes the Realm, row and column info from the thread-local
 * BaseRealm.objectContext, so code that creates a proxy sets that context first and clears it
 * afterwards. Each lookup-or-create path here keys on PayloadUUID, the primary key: it is searched
 * first, and the row is then reused, created or handed to the duplicate-key handler, depending on
 * the method.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renmetro.sm.models.realm.DeviceOwnerSettingsModel;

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
 * Each realmGet$/realmSet$ override reads or writes proxyState's row instead of Java fields. The
 * static methods below are the entry points for schema setup, JSON import, copying and bulk
 * insert. An instance is usable only once proxyState is set: hashCode, equals and every accessor
 * dereference it without a null check.
 */
public class DeviceOwnerSettingsModelRealmProxy extends com.renmetro.sm.models.realm.DeviceOwnerSettingsModel
    implements RealmObjectProxy, DeviceOwnerSettingsModelRealmProxyInterface {

    /**
     * Holds the column index of each of the 19 persisted properties for one opened schema. Indices
     * are looked up by property name, not assumed from declaration order, so the accessors stay
     * correct however the table's columns are laid out. Every accessor and static writer takes its
     * column index from one of these fields.
     */
    static final class DeviceOwnerSettingsModelColumnInfo extends ColumnInfo {
        /**
         * Column index of PayloadUUID, the primary key. copyOrUpdate,
         * createOrUpdateUsingJsonObject and the insert methods search this column to decide
         * whether a row is reused, created or rejected.
         */
        long PayloadUUIDIndex;
        long PayloadIdentifierIndex;
        long PayloadVersionIndex;
        long PayloadDisplayNameIndex;
        long PayloadDescriptionIndex;
        long PayloadOrganizationIndex;
        long PayloadKeyIndex;
        long disableScreenCaptureIndex;
        long disableVolumeAdjustIndex;
        long disableFactoryResetIndex;
        long disableModifyAccountsIndex;
        long disableConfigWifiIndex;
        long disallowBluetoothIndex;
        long disableDataRoamingIndex;
        long disableSmsIndex;
        long disableMountPhysicalMediaIndex;
        long disableUsbFileTransferIndex;
        long disableHotspotsIndex;
        long disableFactoryResetKnoxIndex;

        /**
         * super(19) sizes the base for 19 columns. Each name passed to addColumnDetails must match
         * a property added in createExpectedObjectSchemaInfo letter for letter. Adding a property
         * therefore means adding a field, a line here and a line in copy(ColumnInfo, ColumnInfo).
         */
        DeviceOwnerSettingsModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(19);
            // The schema passed in must contain a DeviceOwnerSettingsModel object; all 19 lookups
            // below are made against that one entry.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DeviceOwnerSettingsModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.disableScreenCaptureIndex = addColumnDetails("disableScreenCapture", objectSchemaInfo);
            this.disableVolumeAdjustIndex = addColumnDetails("disableVolumeAdjust", objectSchemaInfo);
            this.disableFactoryResetIndex = addColumnDetails("disableFactoryReset", objectSchemaInfo);
            this.disableModifyAccountsIndex = addColumnDetails("disableModifyAccounts", objectSchemaInfo);
            this.disableConfigWifiIndex = addColumnDetails("disableConfigWifi", objectSchemaInfo);
            this.disallowBluetoothIndex = addColumnDetails("disallowBluetooth", objectSchemaInfo);
            this.disableDataRoamingIndex = addColumnDetails("disableDataRoaming", objectSchemaInfo);
            this.disableSmsIndex = addColumnDetails("disableSms", objectSchemaInfo);
            this.disableMountPhysicalMediaIndex = addColumnDetails("disableMountPhysicalMedia", objectSchemaInfo);
            this.disableUsbFileTransferIndex = addColumnDetails("disableUsbFileTransfer", objectSchemaInfo);
            this.disableHotspotsIndex = addColumnDetails("disableHotspots", objectSchemaInfo);
            this.disableFactoryResetKnoxIndex = addColumnDetails("disableFactoryResetKnox", objectSchemaInfo);
        }

        /**
         * Clone constructor. The base constructor copies the shared state with the requested
         * mutability, then copy(src, this) transfers the 19 index fields, which the base class
         * does not know about. src must be a DeviceOwnerSettingsModelColumnInfo, or the cast in
         * copy throws ClassCastException.
         */
        DeviceOwnerSettingsModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DeviceOwnerSettingsModelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DeviceOwnerSettingsModelColumnInfo src = (DeviceOwnerSettingsModelColumnInfo) rawSrc;
            final DeviceOwnerSettingsModelColumnInfo dst = (DeviceOwnerSettingsModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.disableScreenCaptureIndex = src.disableScreenCaptureIndex;
            dst.disableVolumeAdjustIndex = src.disableVolumeAdjustIndex;
            dst.disableFactoryResetIndex = src.disableFactoryResetIndex;
            dst.disableModifyAccountsIndex = src.disableModifyAccountsIndex;
            dst.disableConfigWifiIndex = src.disableConfigWifiIndex;
            dst.disallowBluetoothIndex = src.disallowBluetoothIndex;
            dst.disableDataRoamingIndex = src.disableDataRoamingIndex;
            dst.disableSmsIndex = src.disableSmsIndex;
            dst.disableMountPhysicalMediaIndex = src.disableMountPhysicalMediaIndex;
            dst.disableUsbFileTransferIndex = src.disableUsbFileTransferIndex;
            dst.disableHotspotsIndex = src.disableHotspotsIndex;
            dst.disableFactoryResetKnoxIndex = src.disableFactoryResetKnoxIndex;
        }
    }

    /**
     * Built once when the class is initialised and returned by getExpectedObjectSchemaInfo; it is
     * the table layout this proxy's accessors and column info assume.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Persisted property names, in the same order as the schema builder and the column-info
        // constructor. The list is wrapped as unmodifiable, so callers of getFieldNames cannot
        // change it.
        List<String> fieldNames = new ArrayList<String>(19);
        fieldNames.add("PayloadUUID");
        fieldNames.add("PayloadIdentifier");
        fieldNames.add("PayloadVersion");
        fieldNames.add("PayloadDisplayName");
        fieldNames.add("PayloadDescription");
        fieldNames.add("PayloadOrganization");
        fieldNames.add("PayloadKey");
        fieldNames.add("disableScreenCapture");
        fieldNames.add("disableVolumeAdjust");
        fieldNames.add("disableFactoryReset");
        fieldNames.add("disableModifyAccounts");
        fieldNames.add("disableConfigWifi");
        fieldNames.add("disallowBluetooth");
        fieldNames.add("disableDataRoaming");
        fieldNames.add("disableSms");
        fieldNames.add("disableMountPhysicalMedia");
        fieldNames.add("disableUsbFileTransfer");
        fieldNames.add("disableHotspots");
        fieldNames.add("disableFactoryResetKnox");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices for the table this proxy is bound to. They are assigned from the thread-local
     * context in realm$injectObjectContext, never in the constructor.
     */
    private DeviceOwnerSettingsModelColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm, its row and its construction options. It is null until
     * realm$injectObjectContext runs, and the setters consult it to tell whether they are being
     * called during construction.
     */
    private ProxyState<com.renmetro.sm.models.realm.DeviceOwnerSettingsModel> proxyState;

    /**
     * Relies on proxyState being set before this body runs. The field has no initializer, so a
     * value assigned by realm$injectObjectContext during the superclass constructor survives into
     * this body. This call then switches the setters from construction mode to normal row writes.
     * If proxyState were still null here, the call would throw NullPointerException.
     */
    DeviceOwnerSettingsModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DeviceOwnerSettingsModelColumnInfo) context.getColumnInfo();
        // Each proxy gets its own ProxyState. The four calls that follow copy the context into it,
        // and from then on the accessors read only from it.
        this.proxyState = new ProxyState<com.renmetro.sm.models.realm.DeviceOwnerSettingsModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setter calls made during construction are written to
        // the row or dropped. The setters read it back through getAcceptDefaultValue$realm.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    /**
     * Writes to the primary key are never applied through the proxy. During construction the value
     * is discarded. Afterwards the call always throws RealmException, so the key is fixed when
     * createObjectInternal or createRowWithPrimaryKey creates the row.
     */
    public void realmSet$PayloadUUID(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // checkIfValid runs before the throw, so an unusable Realm fails there first rather than
        // with the primary-key message.
        proxyState.getRealm$realm().checkIfValid();
        // Primary key cannot be changed after object was created.
        throw new RealmException("Primary key field 'PayloadUUID' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadIdentifierIndex);
    }

    /**
     * Template for the nullable String setters. A call that arrives while the model constructor
     * runs is written only if the context allowed default values. In that case it goes straight to
     * the table, with the trailing true marking a default write. Otherwise the value is dropped,
     * so field initialisers cannot overwrite the row. After construction, null clears the column
     * and any other value replaces it.
     */
    public void realmSet$PayloadIdentifier(String value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, as in the update paths that wrap an existing row, the
            // value set by the constructor is ignored and the stored value survives.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null is routed to setNull because the column is optional. A non-null value goes to
            // setString, so the two cases never meet in one call.
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadIdentifierIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.PayloadIdentifierIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Outside construction the Realm is validated first and then the bound Row is written
        // directly; no default flag is involved.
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
     * Primitive setter, so there is no null branch. During construction the value is written as a
     * default only when defaults are accepted; otherwise Row.setLong stores it directly.
     */
    public void realmSet$PayloadVersion(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The row comes from proxyState, which realm$injectObjectContext set before the model
            // constructor could reach this setter.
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
     * Same two-phase logic as realmSet$PayloadIdentifier, applied to the PayloadDisplayName
     * column: dropped or default-written during construction, null or string afterwards.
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
     * Same two-phase logic as the other optional String setters, writing the PayloadDescription
     * column.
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

    @SuppressWarnings("cast")
    public String realmGet$PayloadOrganization() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadOrganizationIndex);
    }

    /**
     * Same two-phase logic as the other optional String setters, writing the PayloadOrganization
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
     * Same two-phase logic as the other optional String setters, writing the PayloadKey column;
     * null clears it.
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
     * Required boolean columns are read with getBoolean alone and have no null path.
     * disallowBluetooth and disableFactoryResetKnox are different: they check isNull first.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$disableScreenCapture() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableScreenCaptureIndex);
    }

    /**
     * The boolean setters mirror realmSet$PayloadVersion. They have no null branch and make a
     * default write during construction only when defaults are accepted.
     */
    public void realmSet$disableScreenCapture(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableScreenCaptureIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableScreenCaptureIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$disableVolumeAdjust() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableVolumeAdjustIndex);
    }

    public void realmSet$disableVolumeAdjust(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableVolumeAdjustIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableVolumeAdjustIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$disableFactoryReset() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableFactoryResetIndex);
    }

    public void realmSet$disableFactoryReset(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableFactoryResetIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableFactoryResetIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$disableModifyAccounts() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableModifyAccountsIndex);
    }

    public void realmSet$disableModifyAccounts(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableModifyAccountsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableModifyAccountsIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$disableConfigWifi() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableConfigWifiIndex);
    }

    public void realmSet$disableConfigWifi(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableConfigWifiIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableConfigWifiIndex, value);
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$disallowBluetooth() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.disallowBluetoothIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disallowBluetoothIndex);
    }

    /**
     * Takes a Boolean so that null can be stored. Null goes to setNull, and true or false go to
     * setBoolean. Unboxing happens only on the non-null branch, so it cannot throw
     * NullPointerException.
     */
    public void realmSet$disallowBluetooth(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.disallowBluetoothIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.disallowBluetoothIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.disallowBluetoothIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.disallowBluetoothIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$disableDataRoaming() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableDataRoamingIndex);
    }

    public void realmSet$disableDataRoaming(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableDataRoamingIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableDataRoamingIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$disableSms() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableSmsIndex);
    }

    public void realmSet$disableSms(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableSmsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableSmsIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$disableMountPhysicalMedia() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableMountPhysicalMediaIndex);
    }

    public void realmSet$disableMountPhysicalMedia(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableMountPhysicalMediaIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableMountPhysicalMediaIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$disableUsbFileTransfer() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableUsbFileTransferIndex);
    }

    public void realmSet$disableUsbFileTransfer(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableUsbFileTransferIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableUsbFileTransferIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$disableHotspots() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableHotspotsIndex);
    }

    public void realmSet$disableHotspots(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableHotspotsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableHotspotsIndex, value);
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$disableFactoryResetKnox() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.disableFactoryResetKnoxIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableFactoryResetKnoxIndex);
    }

    /**
     * Null-aware writer matching realmSet$disallowBluetooth; null is kept as null and not mapped
     * to false.
     */
    public void realmSet$disableFactoryResetKnox(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.disableFactoryResetKnoxIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.disableFactoryResetKnoxIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.disableFactoryResetKnoxIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.disableFactoryResetKnoxIndex, value);
        }
    }

    /**
     * Describes the expected table: name DeviceOwnerSettingsModel, 19 persisted properties and 0
     * computed ones. The three flags are primary key, indexed and required. Only PayloadUUID is
     * primary key and indexed. Required is set for PayloadUUID and for the long and boolean
     * columns whose accessors have no null branch.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DeviceOwnerSettingsModel", 19, 0);
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("disableScreenCapture", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableVolumeAdjust", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableFactoryReset", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableModifyAccounts", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableConfigWifi", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disallowBluetooth", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("disableDataRoaming", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableSms", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableMountPhysicalMedia", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableUsbFileTransfer", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableHotspots", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("disableFactoryResetKnox", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    /**
     * Returns the one schema instance built at class initialisation; every call gets the same
     * object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new column-info object from the given schema; each call resolves the 19 indices
     * again by name.
     */
    public static DeviceOwnerSettingsModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DeviceOwnerSettingsModelColumnInfo(schemaInfo);
    }

    /**
     * Table name for this type; it matches the name given to the schema builder and to the
     * column-info constructor.
     */
    public static String getSimpleClassName() {
        return "DeviceOwnerSettingsModel";
    }

    /**
     * Returns the shared unmodifiable list; trying to change it throws
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates one object from a JSONObject. With update true, a non-null PayloadUUID is
     * searched in the key column, and a hit wraps the existing row in a new proxy. Otherwise a new
     * row is created with the JSON key, or with null when the key is present but JSON null; a
     * missing key throws IllegalArgumentException. Fields are then applied key by key. Absent keys
     * leave the stored value alone, and JSON null clears optional columns but throws for required
     * ones.
     */
    public static com.renmetro.sm.models.realm.DeviceOwnerSettingsModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com.renmetro.sm.models.realm.DeviceOwnerSettingsModel obj = null;
        if (update) {
            Table table = realm.getTable(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class);
            DeviceOwnerSettingsModelColumnInfo columnInfo = (DeviceOwnerSettingsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class);
            // The key column index comes from the Realm's own column info for this class, because
            // no proxy exists yet to supply one.
            long pkColumnIndex = columnInfo.PayloadUUIDIndex;
            long rowIndex = Table.NO_MATCH;
            // In org.json, isNull is true both for a JSON null and for a missing key, so either
            // case skips the search and leaves rowIndex at NO_MATCH. Example: update true with
            // {"PayloadVersion":2} falls through to the creation branch, where has("PayloadUUID")
            // is false, so the method throws.
            if (!json.isNull("PayloadUUID")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("PayloadUUID"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads its row from this thread-local context, so set must
                // come before new. clear runs in finally, so the context never stays filled for a
                // later construction on this thread, even if the constructor throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false here. Values the model constructor assigns are
                    // dropped, and the existing row keeps its stored fields until the JSON
                    // overrides them.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class), false, Collections.emptyList());
                    obj = new DeviceOwnerSettingsModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row has the key. This creation path is the only
        // place a missing PayloadUUID key is rejected.
        if (obj == null) {
            if (json.has("PayloadUUID")) {
                if (json.isNull("PayloadUUID")) {
                    // createObjectInternal creates the row with the key and with
                    // acceptDefaultValue true. Defaults set by the model constructor therefore
                    // land in the new row before the JSON fields below overwrite them.
                    obj = (DeviceOwnerSettingsModelRealmProxy) realm.createObjectInternal(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class, null, true, excludeFields);
                } else {
                    obj = (DeviceOwnerSettingsModelRealmProxy) realm.createObjectInternal(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class, json.getString("PayloadUUID"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
            }
        }
        // From here on, reused and new objects are written through the same interface. A key
        // absent from the JSON leaves whatever the row already holds, whether a default or an
        // earlier value.
        final DeviceOwnerSettingsModelRealmProxyInterface objProxy = (DeviceOwnerSettingsModelRealmProxyInterface) obj;
        if (json.has("PayloadIdentifier")) {
            if (json.isNull("PayloadIdentifier")) {
                objProxy.realmSet$PayloadIdentifier(null);
            } else {
                objProxy.realmSet$PayloadIdentifier((String) json.getString("PayloadIdentifier"));
            }
        }
        // PayloadVersion is required, so JSON null is rejected with IllegalArgumentException. Any
        // other value goes through getLong, which throws JSONException when it cannot be read as a
        // number. Fields applied before such a failure have already been written to the row.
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
        // Required boolean: JSON null throws. Otherwise getBoolean reads the value; in org.json it
        // accepts true, false and the strings "true" and "false" in any case, and throws
        // JSONException for anything else.
        if (json.has("disableScreenCapture")) {
            if (json.isNull("disableScreenCapture")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableScreenCapture' to null.");
            } else {
                objProxy.realmSet$disableScreenCapture((boolean) json.getBoolean("disableScreenCapture"));
            }
        }
        if (json.has("disableVolumeAdjust")) {
            if (json.isNull("disableVolumeAdjust")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableVolumeAdjust' to null.");
            } else {
                objProxy.realmSet$disableVolumeAdjust((boolean) json.getBoolean("disableVolumeAdjust"));
            }
        }
        if (json.has("disableFactoryReset")) {
            if (json.isNull("disableFactoryReset")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableFactoryReset' to null.");
            } else {
                objProxy.realmSet$disableFactoryReset((boolean) json.getBoolean("disableFactoryReset"));
            }
        }
        if (json.has("disableModifyAccounts")) {
            if (json.isNull("disableModifyAccounts")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableModifyAccounts' to null.");
            } else {
                objProxy.realmSet$disableModifyAccounts((boolean) json.getBoolean("disableModifyAccounts"));
            }
        }
        if (json.has("disableConfigWifi")) {
            if (json.isNull("disableConfigWifi")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableConfigWifi' to null.");
            } else {
                objProxy.realmSet$disableConfigWifi((boolean) json.getBoolean("disableConfigWifi"));
            }
        }
        // disallowBluetooth is optional, so JSON null clears the column instead of throwing. The
        // cast only boxes the boolean returned by getBoolean.
        if (json.has("disallowBluetooth")) {
            if (json.isNull("disallowBluetooth")) {
                objProxy.realmSet$disallowBluetooth(null);
            } else {
                objProxy.realmSet$disallowBluetooth((Boolean) json.getBoolean("disallowBluetooth"));
            }
        }
        if (json.has("disableDataRoaming")) {
            if (json.isNull("disableDataRoaming")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableDataRoaming' to null.");
            } else {
                objProxy.realmSet$disableDataRoaming((boolean) json.getBoolean("disableDataRoaming"));
            }
        }
        if (json.has("disableSms")) {
            if (json.isNull("disableSms")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableSms' to null.");
            } else {
                objProxy.realmSet$disableSms((boolean) json.getBoolean("disableSms"));
            }
        }
        if (json.has("disableMountPhysicalMedia")) {
            if (json.isNull("disableMountPhysicalMedia")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableMountPhysicalMedia' to null.");
            } else {
                objProxy.realmSet$disableMountPhysicalMedia((boolean) json.getBoolean("disableMountPhysicalMedia"));
            }
        }
        if (json.has("disableUsbFileTransfer")) {
            if (json.isNull("disableUsbFileTransfer")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableUsbFileTransfer' to null.");
            } else {
                objProxy.realmSet$disableUsbFileTransfer((boolean) json.getBoolean("disableUsbFileTransfer"));
            }
        }
        if (json.has("disableHotspots")) {
            if (json.isNull("disableHotspots")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableHotspots' to null.");
            } else {
                objProxy.realmSet$disableHotspots((boolean) json.getBoolean("disableHotspots"));
            }
        }
        // Same optional handling as disallowBluetooth. These two are the only boolean keys whose
        // JSON null does not throw.
        if (json.has("disableFactoryResetKnox")) {
            if (json.isNull("disableFactoryResetKnox")) {
                objProxy.realmSet$disableFactoryResetKnox(null);
            } else {
                objProxy.realmSet$disableFactoryResetKnox((Boolean) json.getBoolean("disableFactoryResetKnox"));
            }
        }
        // Returns the proxy, whether it wraps a found row or a newly created one.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a new unmanaged model, then hands it to
     * copyToRealm. Keys may come in any order, a repeated key overwrites the earlier value, and
     * unknown keys are skipped. The presence of PayloadUUID is checked only after the whole object
     * has been read. Unlike createOrUpdateUsingJsonObject, this method never searches for an
     * existing row itself.
     */
    @SuppressWarnings("cast")
    public static com.renmetro.sm.models.realm.DeviceOwnerSettingsModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether the stream named PayloadUUID at all; its value may still be null.
        boolean jsonHasPrimaryKey = false;
        // The target is created with new rather than through the Realm. The values set below stay
        // on this instance until copyToRealm at the end.
        final com.renmetro.sm.models.realm.DeviceOwnerSettingsModel obj = new com.renmetro.sm.models.realm.DeviceOwnerSettingsModel();
        final DeviceOwnerSettingsModelRealmProxyInterface objProxy = (DeviceOwnerSettingsModelRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // The flag is set whether the value is a string or JSON null. So {"PayloadUUID":null}
            // passes the final check and reaches copyToRealm with a null key.
            if (name.equals("PayloadUUID")) {
                // Each branch peeks before reading. A NULL token must be consumed with skipValue,
                // because nextString, nextLong and nextBoolean do not accept it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadUUID((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadUUID(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("PayloadIdentifier")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadIdentifier((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadIdentifier(null);
                }
            } else if (name.equals("PayloadVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadVersion((long) reader.nextLong());
                } else {
                    // skipValue consumes the null before the throw, so the reader has moved past
                    // the value even though the exception ends the parse.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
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
            } else if (name.equals("disableScreenCapture")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$disableScreenCapture((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableScreenCapture' to null.");
                }
            } else if (name.equals("disableVolumeAdjust")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$disableVolumeAdjust((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableVolumeAdjust' to null.");
                }
            } else if (name.equals("disableFactoryReset")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$disableFactoryReset((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableFactoryReset' to null.");
                }
            } else if (name.equals("disableModifyAccounts")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$disableModifyAccounts((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableModifyAccounts' to null.");
                }
            } else if (name.equals("disableConfigWifi")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$disableConfigWifi((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableConfigWifi' to null.");
                }
            } else if (name.equals("disallowBluetooth")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$disallowBluetooth((Boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$disallowBluetooth(null);
                }
            } else if (name.equals("disableDataRoaming")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$disableDataRoaming((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableDataRoaming' to null.");
                }
            } else if (name.equals("disableSms")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$disableSms((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableSms' to null.");
                }
            } else if (name.equals("disableMountPhysicalMedia")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$disableMountPhysicalMedia((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableMountPhysicalMedia' to null.");
                }
            } else if (name.equals("disableUsbFileTransfer")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$disableUsbFileTransfer((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableUsbFileTransfer' to null.");
                }
            } else if (name.equals("disableHotspots")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$disableHotspots((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableHotspots' to null.");
                }
            } else if (name.equals("disableFactoryResetKnox")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Reads a primitive and passes it boxed to the Boolean setter; JSON null takes
                    // the other branch and stores null.
                    objProxy.realmSet$disableFactoryResetKnox((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$disableFactoryResetKnox(null);
                }
            } else {
                // Names not in the schema are skipped together with their whole value, nested
                // objects and arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the object is fully consumed first. A stream without
        // PayloadUUID still throws, after every other field has been parsed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
        }
        // Callers receive the object returned by copyToRealm, not the unmanaged obj built above.
        return realm.copyToRealm(obj);
    }

    /**
     * Entry point for copying an object into this Realm; update selects an upsert by primary key.
     * An object already managed on another thread is rejected, and one already managed by a Realm
     * at the same path is returned unchanged. The cache maps source objects to their managed
     * copies, so a source met twice during one copy yields the same managed object.
     */
    public static com.renmetro.sm.models.realm.DeviceOwnerSettingsModel copyOrUpdate(Realm realm, com.renmetro.sm.models.realm.DeviceOwnerSettingsModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm1 = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path test, so an object from the same path but
                // another thread is still rejected rather than returned.
                if (realm1.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object already lives in this Realm, so no copy is
                // made. A managed object from a different path falls through and is copied like an
                // unmanaged one.
                if (realm1.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.renmetro.sm.models.realm.DeviceOwnerSettingsModel) cachedRealmObject;
        }

        com.renmetro.sm.models.realm.DeviceOwnerSettingsModel realmObject = null;
        // canUpdate starts as update and is cleared when no row has the key, which turns the
        // upsert into a plain copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class);
            DeviceOwnerSettingsModelColumnInfo columnInfo = (DeviceOwnerSettingsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class);
            long pkColumnIndex = columnInfo.PayloadUUIDIndex;
            String value = ((DeviceOwnerSettingsModelRealmProxyInterface) object).realmGet$PayloadUUID();
            // Searches the key column for the source's PayloadUUID; a match is the row that update
            // will overwrite.
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            if(rowIndex == Table.NO_MATCH){
                canUpdate = false;
            } else {
                try {
                    // Binds a new proxy to the found row with acceptDefaultValue false, so the
                    // model constructor cannot reset its fields. The thread-local context is
                    // cleared in finally.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.DeviceOwnerSettingsModelRealmProxy();
                    // Cached before update runs, so the mapping from source to managed object
                    // already exists while fields are copied.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row's non-key fields, and copy creates a new row. copy still
        // receives update, so the flag is passed along.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed row keyed by the source's PayloadUUID and copies the other 18 fields
     * from the source. A managed copy already cached for newObject is returned as is.
     * acceptDefaultValue is false, so constructor defaults are dropped and the stored values are
     * exactly those read from the source.
     */
    public static com.renmetro.sm.models.realm.DeviceOwnerSettingsModel copy(Realm realm, com.renmetro.sm.models.realm.DeviceOwnerSettingsModel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.renmetro.sm.models.realm.DeviceOwnerSettingsModel) cachedRealmObject;
        }

        com.renmetro.sm.models.realm.DeviceOwnerSettingsModel realmObject = realm.createObjectInternal(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class, ((DeviceOwnerSettingsModelRealmProxyInterface) newObject).realmGet$PayloadUUID(), false, Collections.<String>emptyList());
        // Registered in the cache before the fields are copied, so a later lookup of the same
        // source during this copy finds this managed object.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        DeviceOwnerSettingsModelRealmProxyInterface realmObjectSource = (DeviceOwnerSettingsModelRealmProxyInterface) newObject;
        DeviceOwnerSettingsModelRealmProxyInterface realmObjectCopy = (DeviceOwnerSettingsModelRealmProxyInterface) realmObject;
        // Every non-key field is copied, including null for the optional ones. The key is not set
        // here because the proxy's realmSet$PayloadUUID throws once construction has finished.
        realmObjectCopy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectCopy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectCopy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectCopy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectCopy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectCopy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectCopy.realmSet$disableScreenCapture(realmObjectSource.realmGet$disableScreenCapture());
        realmObjectCopy.realmSet$disableVolumeAdjust(realmObjectSource.realmGet$disableVolumeAdjust());
        realmObjectCopy.realmSet$disableFactoryReset(realmObjectSource.realmGet$disableFactoryReset());
        realmObjectCopy.realmSet$disableModifyAccounts(realmObjectSource.realmGet$disableModifyAccounts());
        realmObjectCopy.realmSet$disableConfigWifi(realmObjectSource.realmGet$disableConfigWifi());
        realmObjectCopy.realmSet$disallowBluetooth(realmObjectSource.realmGet$disallowBluetooth());
        realmObjectCopy.realmSet$disableDataRoaming(realmObjectSource.realmGet$disableDataRoaming());
        realmObjectCopy.realmSet$disableSms(realmObjectSource.realmGet$disableSms());
        realmObjectCopy.realmSet$disableMountPhysicalMedia(realmObjectSource.realmGet$disableMountPhysicalMedia());
        realmObjectCopy.realmSet$disableUsbFileTransfer(realmObjectSource.realmGet$disableUsbFileTransfer());
        realmObjectCopy.realmSet$disableHotspots(realmObjectSource.realmGet$disableHotspots());
        realmObjectCopy.realmSet$disableFactoryResetKnox(realmObjectSource.realmGet$disableFactoryResetKnox());
        return realmObject;
    }

    /**
     * Inserts one object through native table calls without creating a proxy, and returns its row
     * index. An object already managed by a Realm at this path just returns its current row index,
     * with no writes. A row that already holds the same PayloadUUID is passed to
     * Table.throwDuplicatePrimaryKeyException instead of being reused.
     */
    public static long insert(Realm realm, com.renmetro.sm.models.realm.DeviceOwnerSettingsModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class);
        // Native pointer used by the static Table.native* calls below, which write cells directly
        // without going through a Row or a proxy.
        long tableNativePtr = table.getNativePtr();
        DeviceOwnerSettingsModelColumnInfo columnInfo = (DeviceOwnerSettingsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        // Setting the primary key field value.
        String primaryKeyValue = ((DeviceOwnerSettingsModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        // A null key skips the search and goes straight to row creation. A non-null key is looked
        // up first so that a duplicate can be detected.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the row index under the source object. The iterator form of insert calls
        // containsKey on the same map to skip objects it has already handled.
        cache.put(object, rowIndex);
        // Optional columns are written only when non-null. The row was just created, so an
        // unwritten null keeps the column's initial value without an explicit setNull. Example: a
        // source with PayloadKey null produces no write for that column.
        String realmGet$PayloadIdentifier = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            // The trailing false marks this as an ordinary write, not a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        // Required long and boolean values are always written, since their getters return
        // primitives and have no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
        String realmGet$PayloadDisplayName = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadDescription = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadOrganization = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadKey = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableScreenCaptureIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableScreenCapture(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableVolumeAdjustIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableVolumeAdjust(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableFactoryResetIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableFactoryReset(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableModifyAccountsIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableModifyAccounts(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableConfigWifiIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableConfigWifi(), false);
        Boolean realmGet$disallowBluetooth = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disallowBluetooth();
        if (realmGet$disallowBluetooth != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disallowBluetoothIndex, rowIndex, realmGet$disallowBluetooth, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableDataRoamingIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableDataRoaming(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableSmsIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableSms(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableMountPhysicalMediaIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableMountPhysicalMedia(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableUsbFileTransferIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableUsbFileTransfer(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableHotspotsIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableHotspots(), false);
        Boolean realmGet$disableFactoryResetKnox = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableFactoryResetKnox();
        if (realmGet$disableFactoryResetKnox != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableFactoryResetKnoxIndex, rowIndex, realmGet$disableFactoryResetKnox, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, pointer and column info are resolved once, then each object
     * goes through the same steps as the single-object insert. Objects already in the cache are
     * skipped, so an instance appearing twice is written once. A different object whose key is
     * already in the table goes to the duplicate-key handler.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class);
        long tableNativePtr = table.getNativePtr();
        DeviceOwnerSettingsModelColumnInfo columnInfo = (DeviceOwnerSettingsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        com.renmetro.sm.models.realm.DeviceOwnerSettingsModel object = null;
        while (objects.hasNext()) {
            object = (com.renmetro.sm.models.realm.DeviceOwnerSettingsModel) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            // Objects already managed at this path are only recorded with their row index; they
            // are not rewritten.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // Setting the primary key field value.
            String primaryKeyValue = ((DeviceOwnerSettingsModelRealmProxyInterface) object).realmGet$PayloadUUID();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                // The search runs against the live table, so keys inserted earlier in this same
                // loop are found as well.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$PayloadIdentifier = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
            if (realmGet$PayloadIdentifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
            String realmGet$PayloadDisplayName = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
            if (realmGet$PayloadDisplayName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
            }
            String realmGet$PayloadDescription = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadDescription();
            if (realmGet$PayloadDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
            }
            String realmGet$PayloadOrganization = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadOrganization();
            if (realmGet$PayloadOrganization != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
            }
            String realmGet$PayloadKey = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadKey();
            if (realmGet$PayloadKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableScreenCaptureIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableScreenCapture(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableVolumeAdjustIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableVolumeAdjust(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableFactoryResetIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableFactoryReset(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableModifyAccountsIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableModifyAccounts(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableConfigWifiIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableConfigWifi(), false);
            Boolean realmGet$disallowBluetooth = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disallowBluetooth();
            if (realmGet$disallowBluetooth != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disallowBluetoothIndex, rowIndex, realmGet$disallowBluetooth, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableDataRoamingIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableDataRoaming(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableSmsIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableSms(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableMountPhysicalMediaIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableMountPhysicalMedia(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableUsbFileTransferIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableUsbFileTransfer(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableHotspotsIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableHotspots(), false);
            Boolean realmGet$disableFactoryResetKnox = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableFactoryResetKnox();
            if (realmGet$disableFactoryResetKnox != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableFactoryResetKnoxIndex, rowIndex, realmGet$disableFactoryResetKnox, false);
            }
        }
    }

    /**
     * Upsert counterpart of insert. An existing row with the same PayloadUUID is reused rather
     * than passed to the duplicate-key handler, and every column is written. Optional columns
     * whose source value is null are explicitly set to null, which clears a stale value in a
     * reused row. Example: a stored row with PayloadKey "k" and a source with PayloadKey null ends
     * with PayloadKey null.
     */
    public static long insertOrUpdate(Realm realm, com.renmetro.sm.models.realm.DeviceOwnerSettingsModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class);
        long tableNativePtr = table.getNativePtr();
        DeviceOwnerSettingsModelColumnInfo columnInfo = (DeviceOwnerSettingsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        // Setting the primary key field value.
        String primaryKeyValue = ((DeviceOwnerSettingsModelRealmProxyInterface) object).realmGet$PayloadUUID();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing row is created; a found row is written in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$PayloadIdentifier = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            // An explicit null write is needed because the row may already exist with a value in
            // this column.
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
        String realmGet$PayloadDisplayName = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableScreenCaptureIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableScreenCapture(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableVolumeAdjustIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableVolumeAdjust(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableFactoryResetIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableFactoryReset(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableModifyAccountsIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableModifyAccounts(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableConfigWifiIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableConfigWifi(), false);
        Boolean realmGet$disallowBluetooth = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disallowBluetooth();
        if (realmGet$disallowBluetooth != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disallowBluetoothIndex, rowIndex, realmGet$disallowBluetooth, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.disallowBluetoothIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableDataRoamingIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableDataRoaming(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableSmsIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableSms(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableMountPhysicalMediaIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableMountPhysicalMedia(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableUsbFileTransferIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableUsbFileTransfer(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableHotspotsIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableHotspots(), false);
        Boolean realmGet$disableFactoryResetKnox = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableFactoryResetKnox();
        if (realmGet$disableFactoryResetKnox != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableFactoryResetKnoxIndex, rowIndex, realmGet$disableFactoryResetKnox, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.disableFactoryResetKnoxIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate. Cached objects are skipped, and objects managed at this
     * path are recorded by row index. Any other object is found or created by key, and every
     * column is overwritten as in the single-object version. Two distinct objects with the same
     * key in one pass both write to the same row, and the later one's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class);
        long tableNativePtr = table.getNativePtr();
        DeviceOwnerSettingsModelColumnInfo columnInfo = (DeviceOwnerSettingsModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        com.renmetro.sm.models.realm.DeviceOwnerSettingsModel object = null;
        while (objects.hasNext()) {
            object = (com.renmetro.sm.models.realm.DeviceOwnerSettingsModel) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // Setting the primary key field value.
            String primaryKeyValue = ((DeviceOwnerSettingsModelRealmProxyInterface) object).realmGet$PayloadUUID();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            // Recorded before the columns are written, so later iterations skip this same
            // instance.
            cache.put(object, rowIndex);
            String realmGet$PayloadIdentifier = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
            if (realmGet$PayloadIdentifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
            String realmGet$PayloadDisplayName = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
            if (realmGet$PayloadDisplayName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
            }
            String realmGet$PayloadDescription = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadDescription();
            if (realmGet$PayloadDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
            }
            String realmGet$PayloadOrganization = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadOrganization();
            if (realmGet$PayloadOrganization != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
            }
            String realmGet$PayloadKey = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$PayloadKey();
            if (realmGet$PayloadKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableScreenCaptureIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableScreenCapture(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableVolumeAdjustIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableVolumeAdjust(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableFactoryResetIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableFactoryReset(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableModifyAccountsIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableModifyAccounts(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableConfigWifiIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableConfigWifi(), false);
            Boolean realmGet$disallowBluetooth = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disallowBluetooth();
            if (realmGet$disallowBluetooth != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disallowBluetoothIndex, rowIndex, realmGet$disallowBluetooth, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.disallowBluetoothIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableDataRoamingIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableDataRoaming(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableSmsIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableSms(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableMountPhysicalMediaIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableMountPhysicalMedia(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableUsbFileTransferIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableUsbFileTransfer(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableHotspotsIndex, rowIndex, ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableHotspots(), false);
            Boolean realmGet$disableFactoryResetKnox = ((DeviceOwnerSettingsModelRealmProxyInterface)object).realmGet$disableFactoryResetKnox();
            if (realmGet$disableFactoryResetKnox != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disableFactoryResetKnoxIndex, rowIndex, realmGet$disableFactoryResetKnox, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.disableFactoryResetKnoxIndex, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged model instance, limited by depth. A
     * currentDepth greater than maxDepth, or a null input, returns null. The cache remembers each
     * copy and the smallest depth it was made at. Meeting the object again at the same or a
     * greater depth returns the cached copy as is. Meeting it at a smaller depth refills that same
     * copy and lowers minDepth; for example, cached at depth 2 and seen at depth 1, the copy is
     * refilled and minDepth becomes 1.
     */
    public static com.renmetro.sm.models.realm.DeviceOwnerSettingsModel createDetachedCopy(com.renmetro.sm.models.realm.DeviceOwnerSettingsModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Keyed by the managed source object; a miss means this object has not yet been copied in
        // the current call.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.renmetro.sm.models.realm.DeviceOwnerSettingsModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.renmetro.sm.models.realm.DeviceOwnerSettingsModel();
            // Cached before its fields are filled, with the current depth as its minimum depth.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.renmetro.sm.models.realm.DeviceOwnerSettingsModel)cachedObject.object;
            }
            unmanagedObject = (com.renmetro.sm.models.realm.DeviceOwnerSettingsModel)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        DeviceOwnerSettingsModelRealmProxyInterface unmanagedCopy = (DeviceOwnerSettingsModelRealmProxyInterface) unmanagedObject;
        DeviceOwnerSettingsModelRealmProxyInterface realmSource = (DeviceOwnerSettingsModelRealmProxyInterface) realmObject;
        // The unmanaged copy receives the key through its setter, unlike the managed paths, where
        // the key is fixed when the row is created.
        unmanagedCopy.realmSet$PayloadUUID(realmSource.realmGet$PayloadUUID());
        unmanagedCopy.realmSet$PayloadIdentifier(realmSource.realmGet$PayloadIdentifier());
        unmanagedCopy.realmSet$PayloadVersion(realmSource.realmGet$PayloadVersion());
        unmanagedCopy.realmSet$PayloadDisplayName(realmSource.realmGet$PayloadDisplayName());
        unmanagedCopy.realmSet$PayloadDescription(realmSource.realmGet$PayloadDescription());
        unmanagedCopy.realmSet$PayloadOrganization(realmSource.realmGet$PayloadOrganization());
        unmanagedCopy.realmSet$PayloadKey(realmSource.realmGet$PayloadKey());
        unmanagedCopy.realmSet$disableScreenCapture(realmSource.realmGet$disableScreenCapture());
        unmanagedCopy.realmSet$disableVolumeAdjust(realmSource.realmGet$disableVolumeAdjust());
        unmanagedCopy.realmSet$disableFactoryReset(realmSource.realmGet$disableFactoryReset());
        unmanagedCopy.realmSet$disableModifyAccounts(realmSource.realmGet$disableModifyAccounts());
        unmanagedCopy.realmSet$disableConfigWifi(realmSource.realmGet$disableConfigWifi());
        unmanagedCopy.realmSet$disallowBluetooth(realmSource.realmGet$disallowBluetooth());
        unmanagedCopy.realmSet$disableDataRoaming(realmSource.realmGet$disableDataRoaming());
        unmanagedCopy.realmSet$disableSms(realmSource.realmGet$disableSms());
        unmanagedCopy.realmSet$disableMountPhysicalMedia(realmSource.realmGet$disableMountPhysicalMedia());
        unmanagedCopy.realmSet$disableUsbFileTransfer(realmSource.realmGet$disableUsbFileTransfer());
        unmanagedCopy.realmSet$disableHotspots(realmSource.realmGet$disableHotspots());
        unmanagedCopy.realmSet$disableFactoryResetKnox(realmSource.realmGet$disableFactoryResetKnox());
        return unmanagedObject;
    }

    /**
     * Writes every non-key field of newObject onto the managed realmObject through the proxy
     * setters, then returns realmObject. The key is not copied: copyOrUpdate found the target by
     * that key, and the proxy's key setter throws after construction.
     */
    static com.renmetro.sm.models.realm.DeviceOwnerSettingsModel update(Realm realm, com.renmetro.sm.models.realm.DeviceOwnerSettingsModel realmObject, com.renmetro.sm.models.realm.DeviceOwnerSettingsModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        DeviceOwnerSettingsModelRealmProxyInterface realmObjectTarget = (DeviceOwnerSettingsModelRealmProxyInterface) realmObject;
        DeviceOwnerSettingsModelRealmProxyInterface realmObjectSource = (DeviceOwnerSettingsModelRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectTarget.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectTarget.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectTarget.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectTarget.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectTarget.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectTarget.realmSet$disableScreenCapture(realmObjectSource.realmGet$disableScreenCapture());
        realmObjectTarget.realmSet$disableVolumeAdjust(realmObjectSource.realmGet$disableVolumeAdjust());
        realmObjectTarget.realmSet$disableFactoryReset(realmObjectSource.realmGet$disableFactoryReset());
        realmObjectTarget.realmSet$disableModifyAccounts(realmObjectSource.realmGet$disableModifyAccounts());
        realmObjectTarget.realmSet$disableConfigWifi(realmObjectSource.realmGet$disableConfigWifi());
        realmObjectTarget.realmSet$disallowBluetooth(realmObjectSource.realmGet$disallowBluetooth());
        realmObjectTarget.realmSet$disableDataRoaming(realmObjectSource.realmGet$disableDataRoaming());
        realmObjectTarget.realmSet$disableSms(realmObjectSource.realmGet$disableSms());
        realmObjectTarget.realmSet$disableMountPhysicalMedia(realmObjectSource.realmGet$disableMountPhysicalMedia());
        realmObjectTarget.realmSet$disableUsbFileTransfer(realmObjectSource.realmGet$disableUsbFileTransfer());
        realmObjectTarget.realmSet$disableHotspots(realmObjectSource.realmGet$disableHotspots());
        realmObjectTarget.realmSet$disableFactoryResetKnox(realmObjectSource.realmGet$disableFactoryResetKnox());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DeviceOwnerSettingsModel = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("PayloadUUID");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$PayloadUUID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("PayloadIdentifier");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$PayloadIdentifier() != null ? realmGet$PayloadIdentifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("PayloadVersion");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$PayloadVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("PayloadDisplayName");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$PayloadDisplayName() != null ? realmGet$PayloadDisplayName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("PayloadDescription");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$PayloadDescription() != null ? realmGet$PayloadDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("PayloadOrganization");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$PayloadOrganization() != null ? realmGet$PayloadOrganization() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("PayloadKey");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$PayloadKey() != null ? realmGet$PayloadKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("disableScreenCapture");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$disableScreenCapture());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("disableVolumeAdjust");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$disableVolumeAdjust());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("disableFactoryReset");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$disableFactoryReset());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("disableModifyAccounts");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$disableModifyAccounts());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("disableConfigWifi");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$disableConfigWifi());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("disallowBluetooth");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$disallowBluetooth() != null ? realmGet$disallowBluetooth() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("disableDataRoaming");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$disableDataRoaming());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("disableSms");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$disableSms());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("disableMountPhysicalMedia");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$disableMountPhysicalMedia());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("disableUsbFileTransfer");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$disableUsbFileTransfer());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("disableHotspots");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$disableHotspots());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("disableFactoryResetKnox");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$disableFactoryResetKnox() != null ? realmGet$disableFactoryResetKnox() : "null");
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
        if (o == null || getClass() != o.getClass()) return false;

        DeviceOwnerSettingsModelRealmProxy aDeviceOwnerSettingsModel = (DeviceOwnerSettingsModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDeviceOwnerSettingsModel.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDeviceOwnerSettingsModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aDeviceOwnerSettingsModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
