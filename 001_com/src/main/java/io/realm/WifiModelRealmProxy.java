/*
 * Maps WifiModel onto a Realm table of 25 columns. The nested column-info class turns each field
 * name into a column index, and the proxy's realmGet$/realmSet$ accessors read and write those
 * columns on the row bound by realm$injectObjectContext. Static helpers build the expected schema
 * and field-name list, create managed objects from a JSONObject or a streaming JsonReader, copy
 * objects into a Realm (copyOrUpdate, copy), and write rows through native table calls (insert,
 * insertOrUpdate). Other helpers produce unmanaged snapshots (createDetachedCopy) and text
 * (toString). The identity maps passed in as cache let one operation recognise an object it has
 * already handled, and a proxy must have its context injected before any accessor runs.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renmetro.sm.models.realm.WifiModel;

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
 * Managed subclass of WifiModel. Its overriding accessors route every field through the Row held
 * in proxyState instead of Java fields. Implementing RealmObjectProxy lets the static helpers
 * reach that state through realmGet$proxyState.
 */
@SuppressWarnings("all")
public class WifiModelRealmProxy extends com.renmetro.sm.models.realm.WifiModel
    implements RealmObjectProxy, WifiModelRealmProxyInterface {

    /**
     * Holds the column index of each persisted field, resolved by name against the schema. The
     * accessors and the native insert helpers pass these numbers as the column argument. The two
     * copy overloads let the base class clone an instance or overwrite one, field by field.
     */
    static final class WifiModelColumnInfo extends ColumnInfo {
        /**
         * Each field is the column index of the property whose name it carries without the Index
         * suffix. All 25 are filled by the schema constructor and carried across by
         * copy(ColumnInfo, ColumnInfo); none is ever changed by the accessors.
         */
        long PayloadUUIDIndex;
        long PayloadDisplayNameIndex;
        long PayloadOrganizationIndex;
        long PayloadDescriptionIndex;
        long PayloadIdentifierIndex;
        long PayloadTypeIndex;
        long PayloadKeyIndex;
        long PayloadVersionIndex;
        long SSID_STRIndex;
        long EncryptionTypeIndex;
        long ProxyTypeIndex;
        long PasswordIndex;
        long ProxyServerIndex;
        long ProxyUsernameIndex;
        long ProxyPasswordIndex;
        long ProxyPACURLIndex;
        long EAPClientConfigurationIndex;
        long HIDDEN_NETWORKIndex;
        long AutoJoinIndex;
        long ProxyServerPortIndex;
        long PayloadCertificateUUIDIndex;
        long CACertIndex;
        long CACertHashIndex;
        long needsToBeAppliedIndex;
        long androidWifiIdIndex;

        /**
         * super(25) sizes the base class for the 25 columns registered below. addColumnDetails
         * looks up each name in the WifiModel object schema, records the name-to-column pair in
         * the base class, and returns the index kept in the matching field. The strings must stay
         * identical to those in createExpectedObjectSchemaInfo and FIELD_NAMES, since all three
         * describe the same table.
         */
        WifiModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(25);
            // Looks up the class under the name WifiModel, the same string getSimpleClassName
            // returns and the schema builder registers.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WifiModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadTypeIndex = addColumnDetails("PayloadType", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.SSID_STRIndex = addColumnDetails("SSID_STR", objectSchemaInfo);
            this.EncryptionTypeIndex = addColumnDetails("EncryptionType", objectSchemaInfo);
            this.ProxyTypeIndex = addColumnDetails("ProxyType", objectSchemaInfo);
            this.PasswordIndex = addColumnDetails("Password", objectSchemaInfo);
            this.ProxyServerIndex = addColumnDetails("ProxyServer", objectSchemaInfo);
            this.ProxyUsernameIndex = addColumnDetails("ProxyUsername", objectSchemaInfo);
            this.ProxyPasswordIndex = addColumnDetails("ProxyPassword", objectSchemaInfo);
            this.ProxyPACURLIndex = addColumnDetails("ProxyPACURL", objectSchemaInfo);
            this.EAPClientConfigurationIndex = addColumnDetails("EAPClientConfiguration", objectSchemaInfo);
            this.HIDDEN_NETWORKIndex = addColumnDetails("HIDDEN_NETWORK", objectSchemaInfo);
            this.AutoJoinIndex = addColumnDetails("AutoJoin", objectSchemaInfo);
            this.ProxyServerPortIndex = addColumnDetails("ProxyServerPort", objectSchemaInfo);
            this.PayloadCertificateUUIDIndex = addColumnDetails("PayloadCertificateUUID", objectSchemaInfo);
            this.CACertIndex = addColumnDetails("CACert", objectSchemaInfo);
            this.CACertHashIndex = addColumnDetails("CACertHash", objectSchemaInfo);
            this.needsToBeAppliedIndex = addColumnDetails("needsToBeApplied", objectSchemaInfo);
            this.androidWifiIdIndex = addColumnDetails("androidWifiId", objectSchemaInfo);
        }

        /**
         * Clone constructor with a chosen mutability. The base constructor copies its own state,
         * then copy(src, this) transfers the 25 index fields, which are declared only in this
         * subclass.
         */
        WifiModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Clone factory the base class can call without knowing the concrete type. It goes through
         * the copy constructor so the subclass fields come along.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WifiModelColumnInfo(this, mutable);
        }

        /**
         * Transfers all 25 indexes from one instance to another. Both arguments are cast, so
         * passing any other ColumnInfo subtype throws ClassCastException. A column added to this
         * class must also be copied here, or clones keep Java's default 0 for its index.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WifiModelColumnInfo src = (WifiModelColumnInfo) rawSrc;
            final WifiModelColumnInfo dst = (WifiModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadTypeIndex = src.PayloadTypeIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.SSID_STRIndex = src.SSID_STRIndex;
            dst.EncryptionTypeIndex = src.EncryptionTypeIndex;
            dst.ProxyTypeIndex = src.ProxyTypeIndex;
            dst.PasswordIndex = src.PasswordIndex;
            dst.ProxyServerIndex = src.ProxyServerIndex;
            dst.ProxyUsernameIndex = src.ProxyUsernameIndex;
            dst.ProxyPasswordIndex = src.ProxyPasswordIndex;
            dst.ProxyPACURLIndex = src.ProxyPACURLIndex;
            dst.EAPClientConfigurationIndex = src.EAPClientConfigurationIndex;
            dst.HIDDEN_NETWORKIndex = src.HIDDEN_NETWORKIndex;
            dst.AutoJoinIndex = src.AutoJoinIndex;
            dst.ProxyServerPortIndex = src.ProxyServerPortIndex;
            dst.PayloadCertificateUUIDIndex = src.PayloadCertificateUUIDIndex;
            dst.CACertIndex = src.CACertIndex;
            dst.CACertHashIndex = src.CACertHashIndex;
            dst.needsToBeAppliedIndex = src.needsToBeAppliedIndex;
            dst.androidWifiIdIndex = src.androidWifiIdIndex;
        }
    }

    /**
     * Built once at class load and handed out by getExpectedObjectSchemaInfo, so every caller
     * shares the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Index table of the Realm this proxy belongs to. realm$injectObjectContext sets it from the
     * thread's object context, and every accessor reads it to find its column.
     */
    private WifiModelColumnInfo columnInfo;
    /**
     * Holds the Realm, Row, default-value flag and excluded fields for this proxy. It is null
     * until realm$injectObjectContext runs, and that null test is what makes injection run only
     * once.
     */
    private ProxyState<com.renmetro.sm.models.realm.WifiModel> proxyState;

    /**
     * proxyState must already be non-null when this body runs, or the call throws
     * NullPointerException, so realm$injectObjectContext has to be called before this constructor
     * body. Because the field has no initializer in this class, a value set earlier survives into
     * the body. Marking construction finished switches every setter from the default-value path to
     * the checked direct-write path.
     */
    WifiModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, Row and column info held in BaseRealm.objectContext. The
     * early return keeps a second call from replacing state that is already bound. The copied
     * acceptDefaultValue flag decides whether setter calls made before construction finishes are
     * written at all.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // objectContext is read per thread, so this has to run on the thread that prepared the
        // context for this object. The column info cast assumes that context was set up for the
        // WifiModel table.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (WifiModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.renmetro.sm.models.realm.WifiModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the required string column. checkIfValid runs first, so a proxy whose Realm is closed
     * or used from another thread fails there instead of reading the row.
     */
    @Override
    public String realmGet$PayloadUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    /**
     * Two paths, chosen by isUnderConstruction. While the proxy is still being built, a call
     * counts as a default value: it is dropped when acceptDefaultValue is false, and otherwise
     * written through the table with the final argument true to flag it as a default. After
     * construction the Realm is validated and the row written directly. The column is required, so
     * null throws IllegalArgumentException on both paths.
     */
    @Override
    public void realmSet$PayloadUUID(String value) {
        if (proxyState.isUnderConstruction()) {
            // copy() creates its target with acceptDefaultValue false. Values assigned during that
            // construction are therefore discarded, and the explicit field copy that follows
            // supplies the real ones.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The null check comes after the default-value test, so a rejected default of null is
            // silently ignored rather than thrown.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadUUID' to null.");
            }
            row.getTable().setString(columnInfo.PayloadUUIDIndex, row.getIndex(), value, true);
            return;
        }

        // Validity is checked before the null test, so on a closed Realm the caller sees the Realm
        // error even when value is also null.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadUUID' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadUUIDIndex, value);
    }

    /**
     * Optional string column; returns null when the row holds null.
     */
    @Override
    public String realmGet$PayloadDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.PayloadDisplayNameIndex);
    }

    /**
     * Optional column, so null is stored with setNull on both paths instead of throwing as the
     * PayloadUUID setter does. The construction and default-value rules are the same.
     */
    @Override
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
     * Validity check, then a read of a string that may be null.
     */
    @Override
    public String realmGet$PayloadOrganization() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.PayloadOrganizationIndex);
    }

    /**
     * Under construction with defaults accepted, null goes to Table.setNull with the default flag
     * set. After construction it goes to Row.setNull, and other values to setString.
     */
    @Override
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
     * Returns the stored description text, or null when none is set.
     */
    @Override
    public String realmGet$PayloadDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.PayloadDescriptionIndex);
    }

    /**
     * Any call made before setConstructionFinished while defaults are rejected returns without
     * touching the row. The column then keeps whatever createObjectInternal left in it.
     */
    @Override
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
     * Plain read of an optional string column, preceded by the Realm check that every accessor
     * performs.
     */
    @Override
    public String realmGet$PayloadIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.PayloadIdentifierIndex);
    }

    /**
     * Same null handling as the other optional strings. The column comes from columnInfo, so the
     * write lands on whichever column the schema constructor resolved for this name.
     */
    @Override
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
            proxyState.getRow$realm().setNull(columnInfo.PayloadIdentifierIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadIdentifierIndex, value);
    }

    /**
     * Returns the stored text unchanged; no mapping to any set of values is done here.
     */
    @Override
    public String realmGet$PayloadType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.PayloadTypeIndex);
    }

    /**
     * Optional string, where null clears the column rather than raising. A JSON null under this
     * key therefore ends up as a cleared column in createOrUpdateUsingJsonObject.
     */
    @Override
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
        proxyState.getRow$realm().setString(columnInfo.PayloadTypeIndex, value);
    }

    /**
     * Optional string read; null and the empty string come back as distinct values.
     */
    @Override
    public String realmGet$PayloadKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.PayloadKeyIndex);
    }

    /**
     * Only null takes the clearing branch. An empty string goes to setString and is stored as
     * given, separate from null.
     */
    @Override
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
     * Integer column read as a long. The column is required, so there is no null state to report.
     */
    @Override
    public long realmGet$PayloadVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    /**
     * A primitive long cannot be null, so there is no null branch. During construction the value
     * is written with the default flag, or dropped if defaults are rejected; afterwards it is
     * written straight to the row.
     */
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

    /**
     * Optional string read; null when the row holds null.
     */
    @Override
    public String realmGet$SSID_STR() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.SSID_STRIndex);
    }

    /**
     * Nullable string write that follows the shared two-path scheme of construction-time defaults
     * versus validated direct writes.
     */
    @Override
    public void realmSet$SSID_STR(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.SSID_STRIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.SSID_STRIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.SSID_STRIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.SSID_STRIndex, value);
    }

    /**
     * Returns the stored text as written; no interpretation is applied.
     */
    @Override
    public String realmGet$EncryptionType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.EncryptionTypeIndex);
    }

    /**
     * Any string is accepted, since no allowed set of values is checked here, and null clears the
     * column.
     */
    @Override
    public void realmSet$EncryptionType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.EncryptionTypeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.EncryptionTypeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.EncryptionTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.EncryptionTypeIndex, value);
    }

    /**
     * Optional string read behind the usual Realm validity check.
     */
    @Override
    public String realmGet$ProxyType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ProxyTypeIndex);
    }

    /**
     * Stores the string or null as given. Nothing here checks it against ProxyServer or the other
     * proxy columns.
     */
    @Override
    public void realmSet$ProxyType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ProxyTypeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.ProxyTypeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ProxyTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ProxyTypeIndex, value);
    }

    /**
     * Reads the stored text as written; this class applies no encoding.
     */
    @Override
    public String realmGet$Password() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.PasswordIndex);
    }

    /**
     * The value is written as given. toString reads it back through the getter and includes it in
     * its output.
     */
    @Override
    public void realmSet$Password(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PasswordIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PasswordIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PasswordIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PasswordIndex, value);
    }

    /**
     * Optional string read; the column is separate from ProxyServerPort.
     */
    @Override
    public String realmGet$ProxyServer() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ProxyServerIndex);
    }

    /**
     * Written on its own. Nothing in this class ties it to ProxyServerPort, which keeps its own
     * value.
     */
    @Override
    public void realmSet$ProxyServer(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ProxyServerIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.ProxyServerIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ProxyServerIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ProxyServerIndex, value);
    }

    /**
     * Optional string read through the bound row.
     */
    @Override
    public String realmGet$ProxyUsername() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ProxyUsernameIndex);
    }

    /**
     * Nullable write with the same construction-time handling as the other optional strings.
     */
    @Override
    public void realmSet$ProxyUsername(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ProxyUsernameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.ProxyUsernameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ProxyUsernameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ProxyUsernameIndex, value);
    }

    /**
     * Returns the stored text as written, or null.
     */
    @Override
    public String realmGet$ProxyPassword() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ProxyPasswordIndex);
    }

    /**
     * Written as given. Like Password, it is also printed by toString.
     */
    @Override
    public void realmSet$ProxyPassword(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ProxyPasswordIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.ProxyPasswordIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ProxyPasswordIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ProxyPasswordIndex, value);
    }

    /**
     * Optional string read; the text is returned without any format check.
     */
    @Override
    public String realmGet$ProxyPACURL() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ProxyPACURLIndex);
    }

    /**
     * The string is stored without any format check, so any text or null is accepted.
     */
    @Override
    public void realmSet$ProxyPACURL(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ProxyPACURLIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.ProxyPACURLIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ProxyPACURLIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ProxyPACURLIndex, value);
    }

    /**
     * The whole configuration is kept as one string column; this class never parses it.
     */
    @Override
    public String realmGet$EAPClientConfiguration() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.EAPClientConfigurationIndex);
    }

    /**
     * Stores the string or null. A large value is written in one setString call, just like short
     * ones.
     */
    @Override
    public void realmSet$EAPClientConfiguration(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.EAPClientConfigurationIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.EAPClientConfigurationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.EAPClientConfigurationIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.EAPClientConfigurationIndex, value);
    }

    /**
     * Required boolean column, so it always yields true or false.
     */
    @Override
    public boolean realmGet$HIDDEN_NETWORK() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.HIDDEN_NETWORKIndex);
    }

    /**
     * A boolean has no null form. Only the construction check decides between a default-flagged
     * table write and a direct row write.
     */
    @Override
    public void realmSet$HIDDEN_NETWORK(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.HIDDEN_NETWORKIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.HIDDEN_NETWORKIndex, value);
    }

    /**
     * Required boolean read behind the Realm validity check.
     */
    @Override
    public boolean realmGet$AutoJoin() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.AutoJoinIndex);
    }

    /**
     * Same two-path write as HIDDEN_NETWORK. A rejected default leaves the column as
     * createObjectInternal made it.
     */
    @Override
    public void realmSet$AutoJoin(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.AutoJoinIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.AutoJoinIndex, value);
    }

    /**
     * Integer column read as a long. The value is returned exactly as stored.
     */
    @Override
    public long realmGet$ProxyServerPort() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.ProxyServerPortIndex);
    }

    /**
     * Stored as a long with no range check, so a value such as 70000 or -1 is kept as given.
     */
    @Override
    public void realmSet$ProxyServerPort(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ProxyServerPortIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ProxyServerPortIndex, value);
    }

    /**
     * Optional string column, unlike PayloadUUID, which is required.
     */
    @Override
    public String realmGet$PayloadCertificateUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.PayloadCertificateUUIDIndex);
    }

    /**
     * Accepts null and clears the column. Nothing in this class links it to PayloadUUID.
     */
    @Override
    public void realmSet$PayloadCertificateUUID(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PayloadCertificateUUIDIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PayloadCertificateUUIDIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PayloadCertificateUUIDIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadCertificateUUIDIndex, value);
    }

    /**
     * Optional string read; a stored null comes back as null.
     */
    @Override
    public String realmGet$CACert() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.CACertIndex);
    }

    /**
     * Nullable write. A value of any length goes through one setString call.
     */
    @Override
    public void realmSet$CACert(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.CACertIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.CACertIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.CACertIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.CACertIndex, value);
    }

    /**
     * Optional string read, kept apart from CACert.
     */
    @Override
    public String realmGet$CACertHash() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.CACertHashIndex);
    }

    /**
     * Stored on its own; no consistency with CACert is computed or enforced in this class.
     */
    @Override
    public void realmSet$CACertHash(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.CACertHashIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.CACertHashIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.CACertHashIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.CACertHashIndex, value);
    }

    /**
     * Required boolean read behind the Realm validity check.
     */
    @Override
    public boolean realmGet$needsToBeApplied() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.needsToBeAppliedIndex);
    }

    /**
     * Once construction has finished, every change passes checkIfValid first, so it cannot be
     * changed on a proxy whose Realm is closed.
     */
    @Override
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
     * Required integer column read as a long.
     */
    @Override
    public long realmGet$androidWifiId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.androidWifiIdIndex);
    }

    /**
     * The long is stored unchanged, including zero and negative values.
     */
    @Override
    public void realmSet$androidWifiId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.androidWifiIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.androidWifiIdIndex, value);
    }

    /**
     * Describes the table Realm should find: class WifiModel with 25 persisted and 0 computed
     * properties. Each call passes name, type, then the primary-key, indexed and required flags.
     * No column is a primary key or indexed, PayloadUUID is the only required string, and every
     * INTEGER and BOOLEAN column is required. These flags match the setters, where PayloadUUID's
     * is the only string setter that rejects null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WifiModel", 25, 0);
        // The order here matches the index fields and FIELD_NAMES; a change to one list must be
        // made in all three.
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("SSID_STR", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("EncryptionType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ProxyType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("Password", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ProxyServer", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ProxyUsername", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ProxyPassword", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ProxyPACURL", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("EAPClientConfiguration", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("HIDDEN_NETWORK", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("AutoJoin", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("ProxyServerPort", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("PayloadCertificateUUID", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("CACert", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("CACertHash", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("needsToBeApplied", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("androidWifiId", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, the same object on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh index table by resolving every column name against the given schema.
     */
    public static WifiModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WifiModelColumnInfo(schemaInfo);
    }

    /**
     * Class name without a package, as registered in the schema and used by the column info
     * lookup.
     */
    public static String getSimpleClassName() {
        return "WifiModel";
    }

    /**
     * Persisted field names in schema order. They are wrapped unmodifiable so getFieldNames
     * callers cannot change the shared list; add or remove calls on it throw
     * UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> field_names = new ArrayList<String>();
        field_names.add("PayloadUUID");
        field_names.add("PayloadDisplayName");
        field_names.add("PayloadOrganization");
        field_names.add("PayloadDescription");
        field_names.add("PayloadIdentifier");
        field_names.add("PayloadType");
        field_names.add("PayloadKey");
        field_names.add("PayloadVersion");
        field_names.add("SSID_STR");
        field_names.add("EncryptionType");
        field_names.add("ProxyType");
        field_names.add("Password");
        field_names.add("ProxyServer");
        field_names.add("ProxyUsername");
        field_names.add("ProxyPassword");
        field_names.add("ProxyPACURL");
        field_names.add("EAPClientConfiguration");
        field_names.add("HIDDEN_NETWORK");
        field_names.add("AutoJoin");
        field_names.add("ProxyServerPort");
        field_names.add("PayloadCertificateUUID");
        field_names.add("CACert");
        field_names.add("CACertHash");
        field_names.add("needsToBeApplied");
        field_names.add("androidWifiId");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    /**
     * Returns the shared read-only list itself, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed WifiModel, then applies only the keys that json contains. A key holding
     * JSON null clears an optional string, throws through the PayloadUUID setter, or throws here
     * for the five primitive columns before any setter runs. Keys not named in the field list are
     * ignored.
     */
    @SuppressWarnings("cast")
    public static com.renmetro.sm.models.realm.WifiModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded, so every value assigned during construction is eligible as a
        // default.
        final List<String> excludeFields = Collections.emptyList();
        // The true argument accepts default values, so columns whose keys are missing from json
        // keep the values assigned while the object was constructed.
        com.renmetro.sm.models.realm.WifiModel obj = realm.createObjectInternal(com.renmetro.sm.models.realm.WifiModel.class, true, excludeFields);

        // Writes go through the interface, which on this managed object means the proxy's
        // validated setters.
        final WifiModelRealmProxyInterface objProxy = (WifiModelRealmProxyInterface) obj;
        // Each block tells a missing key (field untouched) from a key holding JSON null (field
        // cleared or rejected). Example: {"PayloadUUID":"u1","SSID_STR":null} sets PayloadUUID to
        // u1, clears SSID_STR and leaves the rest as constructed.
        if (json.has("PayloadUUID")) {
            // JSON null reaches the required-column setter here, which throws
            // IllegalArgumentException.
            if (json.isNull("PayloadUUID")) {
                objProxy.realmSet$PayloadUUID(null);
            } else {
                objProxy.realmSet$PayloadUUID((String) json.getString("PayloadUUID"));
            }
        }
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
        // Primitive column: JSON null is rejected here, because realmSet$PayloadVersion takes a
        // long and has no null branch.
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                // getLong also accepts a numeric string such as "3"; a value that cannot be read
                // as a number throws JSONException.
                objProxy.realmSet$PayloadVersion((long) json.getLong("PayloadVersion"));
            }
        }
        if (json.has("SSID_STR")) {
            if (json.isNull("SSID_STR")) {
                objProxy.realmSet$SSID_STR(null);
            } else {
                objProxy.realmSet$SSID_STR((String) json.getString("SSID_STR"));
            }
        }
        if (json.has("EncryptionType")) {
            if (json.isNull("EncryptionType")) {
                objProxy.realmSet$EncryptionType(null);
            } else {
                objProxy.realmSet$EncryptionType((String) json.getString("EncryptionType"));
            }
        }
        if (json.has("ProxyType")) {
            if (json.isNull("ProxyType")) {
                objProxy.realmSet$ProxyType(null);
            } else {
                objProxy.realmSet$ProxyType((String) json.getString("ProxyType"));
            }
        }
        if (json.has("Password")) {
            if (json.isNull("Password")) {
                objProxy.realmSet$Password(null);
            } else {
                objProxy.realmSet$Password((String) json.getString("Password"));
            }
        }
        if (json.has("ProxyServer")) {
            if (json.isNull("ProxyServer")) {
                objProxy.realmSet$ProxyServer(null);
            } else {
                objProxy.realmSet$ProxyServer((String) json.getString("ProxyServer"));
            }
        }
        if (json.has("ProxyUsername")) {
            if (json.isNull("ProxyUsername")) {
                objProxy.realmSet$ProxyUsername(null);
            } else {
                objProxy.realmSet$ProxyUsername((String) json.getString("ProxyUsername"));
            }
        }
        if (json.has("ProxyPassword")) {
            if (json.isNull("ProxyPassword")) {
                objProxy.realmSet$ProxyPassword(null);
            } else {
                objProxy.realmSet$ProxyPassword((String) json.getString("ProxyPassword"));
            }
        }
        if (json.has("ProxyPACURL")) {
            if (json.isNull("ProxyPACURL")) {
                objProxy.realmSet$ProxyPACURL(null);
            } else {
                objProxy.realmSet$ProxyPACURL((String) json.getString("ProxyPACURL"));
            }
        }
        if (json.has("EAPClientConfiguration")) {
            if (json.isNull("EAPClientConfiguration")) {
                objProxy.realmSet$EAPClientConfiguration(null);
            } else {
                objProxy.realmSet$EAPClientConfiguration((String) json.getString("EAPClientConfiguration"));
            }
        }
        // Required boolean: null is refused before the setter is reached.
        if (json.has("HIDDEN_NETWORK")) {
            if (json.isNull("HIDDEN_NETWORK")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'HIDDEN_NETWORK' to null.");
            } else {
                // getBoolean accepts true or false, or the strings "true" and "false" in any
                // letter case; anything else throws JSONException.
                objProxy.realmSet$HIDDEN_NETWORK((boolean) json.getBoolean("HIDDEN_NETWORK"));
            }
        }
        if (json.has("AutoJoin")) {
            if (json.isNull("AutoJoin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'AutoJoin' to null.");
            } else {
                objProxy.realmSet$AutoJoin((boolean) json.getBoolean("AutoJoin"));
            }
        }
        // Required integer column: null throws, and a number is read with getLong and stored
        // without a range check.
        if (json.has("ProxyServerPort")) {
            if (json.isNull("ProxyServerPort")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ProxyServerPort' to null.");
            } else {
                objProxy.realmSet$ProxyServerPort((long) json.getLong("ProxyServerPort"));
            }
        }
        if (json.has("PayloadCertificateUUID")) {
            if (json.isNull("PayloadCertificateUUID")) {
                objProxy.realmSet$PayloadCertificateUUID(null);
            } else {
                objProxy.realmSet$PayloadCertificateUUID((String) json.getString("PayloadCertificateUUID"));
            }
        }
        if (json.has("CACert")) {
            if (json.isNull("CACert")) {
                objProxy.realmSet$CACert(null);
            } else {
                objProxy.realmSet$CACert((String) json.getString("CACert"));
            }
        }
        if (json.has("CACertHash")) {
            if (json.isNull("CACertHash")) {
                objProxy.realmSet$CACertHash(null);
            } else {
                objProxy.realmSet$CACertHash((String) json.getString("CACertHash"));
            }
        }
        if (json.has("needsToBeApplied")) {
            if (json.isNull("needsToBeApplied")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'needsToBeApplied' to null.");
            } else {
                objProxy.realmSet$needsToBeApplied((boolean) json.getBoolean("needsToBeApplied"));
            }
        }
        // The last required column, handled like the other primitives.
        if (json.has("androidWifiId")) {
            if (json.isNull("androidWifiId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'androidWifiId' to null.");
            } else {
                objProxy.realmSet$androidWifiId((long) json.getLong("androidWifiId"));
            }
        }
        // Returns the managed proxy, already bound to its row and holding every field applied
        // above.
        return obj;
    }

    /**
     * Parses one JSON object from reader into a plain unmanaged WifiModel, then copies it in with
     * copyToRealm, so no row is created until the whole object has been read. Names are matched
     * exactly and case-sensitively, unknown names are skipped, and a repeated name overwrites the
     * earlier value. JSON null clears optional strings and throws, once the null has been
     * consumed, for the required primitives.
     */
    @SuppressWarnings("cast")
    public static com.renmetro.sm.models.realm.WifiModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // A plain model instance, not this proxy, so its realmSet$ calls don't go through the
        // proxy's row-backed setters.
        com.renmetro.sm.models.realm.WifiModel obj = new com.renmetro.sm.models.realm.WifiModel();
        final WifiModelRealmProxyInterface objProxy = (WifiModelRealmProxyInterface) obj;
        // beginObject throws if the next token does not start an object. The loop then reads name
        // and value pairs until the object ends.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Names are compared with String.equals, so "payloaduuid" falls through to the skip
            // branch.
            if (name.equals("PayloadUUID")) {
                // peek picks the branch without consuming anything. nextString also returns a
                // number in string form, so a numeric value is accepted for string fields.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadUUID((String) reader.nextString());
                } else {
                    // The null token must be consumed before the setter runs, so the reader stays
                    // positioned on the next name.
                    reader.skipValue();
                    // The unmanaged object takes this null; it meets the required-column check
                    // only later, when copyToRealm writes through the managed setter.
                    objProxy.realmSet$PayloadUUID(null);
                }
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
                    // nextLong accepts a number or a string holding one. It throws
                    // NumberFormatException when the value is not exactly a long: 1.0 is accepted
                    // as 1, while 1.5 throws.
                    objProxy.realmSet$PayloadVersion((long) reader.nextLong());
                } else {
                    // The null is consumed before throwing, even though the object is then
                    // abandoned.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                }
            } else if (name.equals("SSID_STR")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$SSID_STR((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$SSID_STR(null);
                }
            } else if (name.equals("EncryptionType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$EncryptionType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$EncryptionType(null);
                }
            } else if (name.equals("ProxyType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ProxyType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ProxyType(null);
                }
            } else if (name.equals("Password")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$Password((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$Password(null);
                }
            } else if (name.equals("ProxyServer")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ProxyServer((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ProxyServer(null);
                }
            } else if (name.equals("ProxyUsername")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ProxyUsername((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ProxyUsername(null);
                }
            } else if (name.equals("ProxyPassword")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ProxyPassword((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ProxyPassword(null);
                }
            } else if (name.equals("ProxyPACURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ProxyPACURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ProxyPACURL(null);
                }
            } else if (name.equals("EAPClientConfiguration")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$EAPClientConfiguration((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$EAPClientConfiguration(null);
                }
            } else if (name.equals("HIDDEN_NETWORK")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextBoolean needs a literal true or false token; the string "true" throws
                    // IllegalStateException.
                    objProxy.realmSet$HIDDEN_NETWORK((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'HIDDEN_NETWORK' to null.");
                }
            } else if (name.equals("AutoJoin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$AutoJoin((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'AutoJoin' to null.");
                }
            } else if (name.equals("ProxyServerPort")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Same long parsing rules as PayloadVersion; a fraction or an out-of-range
                    // number throws.
                    objProxy.realmSet$ProxyServerPort((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ProxyServerPort' to null.");
                }
            } else if (name.equals("PayloadCertificateUUID")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadCertificateUUID((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadCertificateUUID(null);
                }
            } else if (name.equals("CACert")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$CACert((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$CACert(null);
                }
            } else if (name.equals("CACertHash")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$CACertHash((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$CACertHash(null);
                }
            } else if (name.equals("needsToBeApplied")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$needsToBeApplied((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'needsToBeApplied' to null.");
                }
            } else if (name.equals("androidWifiId")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Same long parsing and null rejection as the other required integers.
                    objProxy.realmSet$androidWifiId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'androidWifiId' to null.");
                }
            } else {
                // The value of an unrecognised name is skipped, including any nested object or
                // array, so parsing continues with the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace. The loop has read exactly one value per name, so the reader
        // is at that point.
        reader.endObject();
        // copyToRealm writes the parsed values into the Realm; the returned managed object is what
        // callers use, and obj itself stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns object unchanged when it is already managed by a Realm at the same path as realm,
     * and throws when its Realm belongs to another thread. Otherwise it returns the copy recorded
     * in cache or makes a new one with copy, passing the update flag through.
     */
    public static com.renmetro.sm.models.realm.WifiModel copyOrUpdate(Realm realm, com.renmetro.sm.models.realm.WifiModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A proxy whose state holds no Realm skips these checks and is copied like an
            // unmanaged object.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm realm$realm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from the same file
                // but another thread is rejected rather than returned.
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already lives in this Realm, so no copy is made. An
                // object managed at a different path on the same thread falls through and is
                // copied.
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps each source object to the managed object made from it during this operation,
        // so a source met twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.renmetro.sm.models.realm.WifiModel) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a managed row and fills all 25 fields from newObject through the interface getters.
     * newObject may be an unmanaged model or a proxy from another Realm. The source is cached
     * before any field is copied, so later lookups in the same operation return this object.
     */
    public static com.renmetro.sm.models.realm.WifiModel copy(Realm realm, com.renmetro.sm.models.realm.WifiModel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.renmetro.sm.models.realm.WifiModel) cachedRealmObject;
        } else {
            // Default values are rejected for the new object.
            com.renmetro.sm.models.realm.WifiModel realmObject = realm.createObjectInternal(com.renmetro.sm.models.realm.WifiModel.class, false, Collections.<String>emptyList());
            // Registered immediately after the row exists, before any field is copied.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            // The source is read through the interface, so reads work whether newObject is
            // unmanaged or a proxy from another Realm.
            WifiModelRealmProxyInterface realmObjectSource = (WifiModelRealmProxyInterface) newObject;
            WifiModelRealmProxyInterface realmObjectCopy = (WifiModelRealmProxyInterface) realmObject;

            // Construction has already finished on realmObject, so each setter takes the validated
            // path. A null PayloadUUID on the source throws here, with the row created above
            // already in place.
            realmObjectCopy.realmSet$PayloadUUID(realmObjectSource.realmGet$PayloadUUID());
            realmObjectCopy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
            realmObjectCopy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
            realmObjectCopy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
            realmObjectCopy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
            realmObjectCopy.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
            realmObjectCopy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
            // Primitive fields copy straight across; they have no null case to handle.
            realmObjectCopy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
            realmObjectCopy.realmSet$SSID_STR(realmObjectSource.realmGet$SSID_STR());
            realmObjectCopy.realmSet$EncryptionType(realmObjectSource.realmGet$EncryptionType());
            realmObjectCopy.realmSet$ProxyType(realmObjectSource.realmGet$ProxyType());
            realmObjectCopy.realmSet$Password(realmObjectSource.realmGet$Password());
            realmObjectCopy.realmSet$ProxyServer(realmObjectSource.realmGet$ProxyServer());
            realmObjectCopy.realmSet$ProxyUsername(realmObjectSource.realmGet$ProxyUsername());
            realmObjectCopy.realmSet$ProxyPassword(realmObjectSource.realmGet$ProxyPassword());
            realmObjectCopy.realmSet$ProxyPACURL(realmObjectSource.realmGet$ProxyPACURL());
            realmObjectCopy.realmSet$EAPClientConfiguration(realmObjectSource.realmGet$EAPClientConfiguration());
            realmObjectCopy.realmSet$HIDDEN_NETWORK(realmObjectSource.realmGet$HIDDEN_NETWORK());
            realmObjectCopy.realmSet$AutoJoin(realmObjectSource.realmGet$AutoJoin());
            realmObjectCopy.realmSet$ProxyServerPort(realmObjectSource.realmGet$ProxyServerPort());
            realmObjectCopy.realmSet$PayloadCertificateUUID(realmObjectSource.realmGet$PayloadCertificateUUID());
            realmObjectCopy.realmSet$CACert(realmObjectSource.realmGet$CACert());
            realmObjectCopy.realmSet$CACertHash(realmObjectSource.realmGet$CACertHash());
            realmObjectCopy.realmSet$needsToBeApplied(realmObjectSource.realmGet$needsToBeApplied());
            realmObjectCopy.realmSet$androidWifiId(realmObjectSource.realmGet$androidWifiId());
            // The managed copy, distinct from newObject, which stays as it was.
            return realmObject;
        }
    }

    /**
     * Writes object as a new row through native table calls instead of a proxy and returns the row
     * index. An object already managed by a Realm at this path is not written again; its existing
     * index is returned. Null strings are skipped, so those columns keep whatever the new row was
     * created with, while numbers and booleans are always written. The trailing false marks each
     * value as explicitly set, not a default.
     */
    public static long insert(Realm realm, com.renmetro.sm.models.realm.WifiModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // Only the path is compared: a managed object from the same file returns its current
            // row index instead of gaining a duplicate row.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        // The table, native pointer and column info are resolved once and reused for every column
        // write below.
        Table table = realm.getTable(com.renmetro.sm.models.realm.WifiModel.class);
        long tableNativePtr = table.getNativePtr();
        WifiModelColumnInfo columnInfo = (WifiModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.WifiModel.class);
        // createRow adds an empty row and returns its index, which every native setter below takes
        // as its row argument.
        long rowIndex = OsObject.createRow(table);
        // The source is mapped to its new row index before the fields are written.
        cache.put(object, rowIndex);
        WifiModelRealmProxyInterface objProxy = (WifiModelRealmProxyInterface) object;
        String realmGet$PayloadUUID = objProxy.realmGet$PayloadUUID();
        // A null is skipped, not written, so the column keeps the created row's initial content.
        if (realmGet$PayloadUUID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, realmGet$PayloadUUID, false);
        }
        String realmGet$PayloadDisplayName = objProxy.realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadOrganization = objProxy.realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadDescription = objProxy.realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadIdentifier = objProxy.realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        String realmGet$PayloadType = objProxy.realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        }
        String realmGet$PayloadKey = objProxy.realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        // A long has no null form, so it is written without a check.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, objProxy.realmGet$PayloadVersion(), false);
        String realmGet$SSID_STR = objProxy.realmGet$SSID_STR();
        if (realmGet$SSID_STR != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.SSID_STRIndex, rowIndex, realmGet$SSID_STR, false);
        }
        String realmGet$EncryptionType = objProxy.realmGet$EncryptionType();
        if (realmGet$EncryptionType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.EncryptionTypeIndex, rowIndex, realmGet$EncryptionType, false);
        }
        String realmGet$ProxyType = objProxy.realmGet$ProxyType();
        if (realmGet$ProxyType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProxyTypeIndex, rowIndex, realmGet$ProxyType, false);
        }
        String realmGet$Password = objProxy.realmGet$Password();
        if (realmGet$Password != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PasswordIndex, rowIndex, realmGet$Password, false);
        }
        String realmGet$ProxyServer = objProxy.realmGet$ProxyServer();
        if (realmGet$ProxyServer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProxyServerIndex, rowIndex, realmGet$ProxyServer, false);
        }
        String realmGet$ProxyUsername = objProxy.realmGet$ProxyUsername();
        if (realmGet$ProxyUsername != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProxyUsernameIndex, rowIndex, realmGet$ProxyUsername, false);
        }
        String realmGet$ProxyPassword = objProxy.realmGet$ProxyPassword();
        if (realmGet$ProxyPassword != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProxyPasswordIndex, rowIndex, realmGet$ProxyPassword, false);
        }
        String realmGet$ProxyPACURL = objProxy.realmGet$ProxyPACURL();
        if (realmGet$ProxyPACURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProxyPACURLIndex, rowIndex, realmGet$ProxyPACURL, false);
        }
        String realmGet$EAPClientConfiguration = objProxy.realmGet$EAPClientConfiguration();
        if (realmGet$EAPClientConfiguration != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.EAPClientConfigurationIndex, rowIndex, realmGet$EAPClientConfiguration, false);
        }
        // Booleans and longs are written in every case, in the same column order as the schema.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.HIDDEN_NETWORKIndex, rowIndex, objProxy.realmGet$HIDDEN_NETWORK(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.AutoJoinIndex, rowIndex, objProxy.realmGet$AutoJoin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ProxyServerPortIndex, rowIndex, objProxy.realmGet$ProxyServerPort(), false);
        String realmGet$PayloadCertificateUUID = objProxy.realmGet$PayloadCertificateUUID();
        if (realmGet$PayloadCertificateUUID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadCertificateUUIDIndex, rowIndex, realmGet$PayloadCertificateUUID, false);
        }
        String realmGet$CACert = objProxy.realmGet$CACert();
        if (realmGet$CACert != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.CACertIndex, rowIndex, realmGet$CACert, false);
        }
        String realmGet$CACertHash = objProxy.realmGet$CACertHash();
        if (realmGet$CACertHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.CACertHashIndex, rowIndex, realmGet$CACertHash, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.needsToBeAppliedIndex, rowIndex, objProxy.realmGet$needsToBeApplied(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.androidWifiIdIndex, rowIndex, objProxy.realmGet$androidWifiId(), false);
        // Index of the row just created and filled.
        return rowIndex;
    }

    /**
     * Batch form of insert. It resolves the table and column info once, then for each object:
     * skips it if cache already holds it, records the existing index for objects managed at this
     * path, and otherwise creates and fills a row as the single insert does. Example: an iterator
     * yielding unmanaged a, b, a creates two rows, because the second a is found in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.renmetro.sm.models.realm.WifiModel.class);
        long tableNativePtr = table.getNativePtr();
        WifiModelColumnInfo columnInfo = (WifiModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.WifiModel.class);
        com.renmetro.sm.models.realm.WifiModel object = null;
        while (objects.hasNext()) {
            // Every element is cast to WifiModel, so any other model type in the iterator throws
            // ClassCastException.
            object = (com.renmetro.sm.models.realm.WifiModel) objects.next();
            // An object seen earlier in this batch, or in an earlier call sharing the same cache,
            // produces no new row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object is cached with its own row index, so later lookups
                        // resolve to the existing row.
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                // From here the writes match the single-object insert, including skipping null
                // strings.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                WifiModelRealmProxyInterface objProxy = (WifiModelRealmProxyInterface) object;
                String realmGet$PayloadUUID = objProxy.realmGet$PayloadUUID();
                if (realmGet$PayloadUUID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, realmGet$PayloadUUID, false);
                }
                String realmGet$PayloadDisplayName = objProxy.realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                }
                String realmGet$PayloadOrganization = objProxy.realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                }
                String realmGet$PayloadDescription = objProxy.realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                }
                String realmGet$PayloadIdentifier = objProxy.realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                }
                String realmGet$PayloadType = objProxy.realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                }
                String realmGet$PayloadKey = objProxy.realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                }
                // The primitive columns are written unconditionally, as in the single insert.
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, objProxy.realmGet$PayloadVersion(), false);
                String realmGet$SSID_STR = objProxy.realmGet$SSID_STR();
                if (realmGet$SSID_STR != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.SSID_STRIndex, rowIndex, realmGet$SSID_STR, false);
                }
                String realmGet$EncryptionType = objProxy.realmGet$EncryptionType();
                if (realmGet$EncryptionType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.EncryptionTypeIndex, rowIndex, realmGet$EncryptionType, false);
                }
                String realmGet$ProxyType = objProxy.realmGet$ProxyType();
                if (realmGet$ProxyType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProxyTypeIndex, rowIndex, realmGet$ProxyType, false);
                }
                String realmGet$Password = objProxy.realmGet$Password();
                if (realmGet$Password != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PasswordIndex, rowIndex, realmGet$Password, false);
                }
                String realmGet$ProxyServer = objProxy.realmGet$ProxyServer();
                if (realmGet$ProxyServer != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProxyServerIndex, rowIndex, realmGet$ProxyServer, false);
                }
                String realmGet$ProxyUsername = objProxy.realmGet$ProxyUsername();
                if (realmGet$ProxyUsername != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProxyUsernameIndex, rowIndex, realmGet$ProxyUsername, false);
                }
                String realmGet$ProxyPassword = objProxy.realmGet$ProxyPassword();
                if (realmGet$ProxyPassword != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProxyPasswordIndex, rowIndex, realmGet$ProxyPassword, false);
                }
                String realmGet$ProxyPACURL = objProxy.realmGet$ProxyPACURL();
                if (realmGet$ProxyPACURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProxyPACURLIndex, rowIndex, realmGet$ProxyPACURL, false);
                }
                String realmGet$EAPClientConfiguration = objProxy.realmGet$EAPClientConfiguration();
                if (realmGet$EAPClientConfiguration != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.EAPClientConfigurationIndex, rowIndex, realmGet$EAPClientConfiguration, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.HIDDEN_NETWORKIndex, rowIndex, objProxy.realmGet$HIDDEN_NETWORK(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.AutoJoinIndex, rowIndex, objProxy.realmGet$AutoJoin(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ProxyServerPortIndex, rowIndex, objProxy.realmGet$ProxyServerPort(), false);
                String realmGet$PayloadCertificateUUID = objProxy.realmGet$PayloadCertificateUUID();
                if (realmGet$PayloadCertificateUUID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadCertificateUUIDIndex, rowIndex, realmGet$PayloadCertificateUUID, false);
                }
                String realmGet$CACert = objProxy.realmGet$CACert();
                if (realmGet$CACert != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.CACertIndex, rowIndex, realmGet$CACert, false);
                }
                String realmGet$CACertHash = objProxy.realmGet$CACertHash();
                if (realmGet$CACertHash != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.CACertHashIndex, rowIndex, realmGet$CACertHash, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.needsToBeAppliedIndex, rowIndex, objProxy.realmGet$needsToBeApplied(), false);
                // Last column for this object; the loop then moves to the next element.
                Table.nativeSetLong(tableNativePtr, columnInfo.androidWifiIdIndex, rowIndex, objProxy.realmGet$androidWifiId(), false);
            }
        }
    }

    /**
     * Same flow as insert, except that a null string is written as an explicit null with
     * nativeSetNull instead of being skipped, so every column of the new row is set from the
     * object. Every object not already managed at this path gets a freshly created row, whose
     * index is cached and returned.
     */
    public static long insertOrUpdate(Realm realm, com.renmetro.sm.models.realm.WifiModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // An object already managed at this path returns its current row index, and no column
            // is rewritten.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(com.renmetro.sm.models.realm.WifiModel.class);
        long tableNativePtr = table.getNativePtr();
        WifiModelColumnInfo columnInfo = (WifiModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.WifiModel.class);
        // A new row is created; its index is both cached and used for every write below.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        WifiModelRealmProxyInterface objProxy = (WifiModelRealmProxyInterface) object;
        String realmGet$PayloadUUID = objProxy.realmGet$PayloadUUID();
        if (realmGet$PayloadUUID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, realmGet$PayloadUUID, false);
        } else {
            // The explicit null clears the column rather than leaving the created row's content in
            // place.
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, false);
        }
        String realmGet$PayloadDisplayName = objProxy.realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = objProxy.realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = objProxy.realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadIdentifier = objProxy.realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        String realmGet$PayloadType = objProxy.realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = objProxy.realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        // Primitive columns have no null case and are written directly.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, objProxy.realmGet$PayloadVersion(), false);
        String realmGet$SSID_STR = objProxy.realmGet$SSID_STR();
        if (realmGet$SSID_STR != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.SSID_STRIndex, rowIndex, realmGet$SSID_STR, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.SSID_STRIndex, rowIndex, false);
        }
        String realmGet$EncryptionType = objProxy.realmGet$EncryptionType();
        if (realmGet$EncryptionType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.EncryptionTypeIndex, rowIndex, realmGet$EncryptionType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.EncryptionTypeIndex, rowIndex, false);
        }
        String realmGet$ProxyType = objProxy.realmGet$ProxyType();
        if (realmGet$ProxyType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProxyTypeIndex, rowIndex, realmGet$ProxyType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ProxyTypeIndex, rowIndex, false);
        }
        String realmGet$Password = objProxy.realmGet$Password();
        if (realmGet$Password != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PasswordIndex, rowIndex, realmGet$Password, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PasswordIndex, rowIndex, false);
        }
        String realmGet$ProxyServer = objProxy.realmGet$ProxyServer();
        if (realmGet$ProxyServer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProxyServerIndex, rowIndex, realmGet$ProxyServer, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ProxyServerIndex, rowIndex, false);
        }
        String realmGet$ProxyUsername = objProxy.realmGet$ProxyUsername();
        if (realmGet$ProxyUsername != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProxyUsernameIndex, rowIndex, realmGet$ProxyUsername, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ProxyUsernameIndex, rowIndex, false);
        }
        String realmGet$ProxyPassword = objProxy.realmGet$ProxyPassword();
        if (realmGet$ProxyPassword != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProxyPasswordIndex, rowIndex, realmGet$ProxyPassword, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ProxyPasswordIndex, rowIndex, false);
        }
        String realmGet$ProxyPACURL = objProxy.realmGet$ProxyPACURL();
        if (realmGet$ProxyPACURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProxyPACURLIndex, rowIndex, realmGet$ProxyPACURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ProxyPACURLIndex, rowIndex, false);
        }
        String realmGet$EAPClientConfiguration = objProxy.realmGet$EAPClientConfiguration();
        if (realmGet$EAPClientConfiguration != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.EAPClientConfigurationIndex, rowIndex, realmGet$EAPClientConfiguration, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.EAPClientConfigurationIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.HIDDEN_NETWORKIndex, rowIndex, objProxy.realmGet$HIDDEN_NETWORK(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.AutoJoinIndex, rowIndex, objProxy.realmGet$AutoJoin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ProxyServerPortIndex, rowIndex, objProxy.realmGet$ProxyServerPort(), false);
        String realmGet$PayloadCertificateUUID = objProxy.realmGet$PayloadCertificateUUID();
        if (realmGet$PayloadCertificateUUID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadCertificateUUIDIndex, rowIndex, realmGet$PayloadCertificateUUID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadCertificateUUIDIndex, rowIndex, false);
        }
        String realmGet$CACert = objProxy.realmGet$CACert();
        if (realmGet$CACert != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.CACertIndex, rowIndex, realmGet$CACert, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.CACertIndex, rowIndex, false);
        }
        String realmGet$CACertHash = objProxy.realmGet$CACertHash();
        if (realmGet$CACertHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.CACertHashIndex, rowIndex, realmGet$CACertHash, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.CACertHashIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.needsToBeAppliedIndex, rowIndex, objProxy.realmGet$needsToBeApplied(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.androidWifiIdIndex, rowIndex, objProxy.realmGet$androidWifiId(), false);
        // Index of the newly written row.
        return rowIndex;
    }

    /**
     * Batch version of insertOrUpdate. It skips objects the same way as the batch insert, by cache
     * and by same path, and writes explicit nulls the way the single insertOrUpdate does.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.renmetro.sm.models.realm.WifiModel.class);
        long tableNativePtr = table.getNativePtr();
        WifiModelColumnInfo columnInfo = (WifiModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.WifiModel.class);
        com.renmetro.sm.models.realm.WifiModel object = null;
        while (objects.hasNext()) {
            object = (com.renmetro.sm.models.realm.WifiModel) objects.next();
            // cache is checked first, so an object repeated in the iterator is written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object at this path contributes its existing index and no
                        // writes.
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                // A new row for each unseen object not managed here; its index is cached before
                // the fields are filled.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                WifiModelRealmProxyInterface objProxy = (WifiModelRealmProxyInterface) object;
                String realmGet$PayloadUUID = objProxy.realmGet$PayloadUUID();
                if (realmGet$PayloadUUID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, realmGet$PayloadUUID, false);
                } else {
                    // Written as null explicitly, so a cleared field on the source gives a cleared
                    // column.
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, false);
                }
                String realmGet$PayloadDisplayName = objProxy.realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
                }
                String realmGet$PayloadOrganization = objProxy.realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
                }
                String realmGet$PayloadDescription = objProxy.realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
                }
                String realmGet$PayloadIdentifier = objProxy.realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
                }
                String realmGet$PayloadType = objProxy.realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
                }
                String realmGet$PayloadKey = objProxy.realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
                }
                // The primitive columns are written with no null branch, as in every insert form.
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, objProxy.realmGet$PayloadVersion(), false);
                String realmGet$SSID_STR = objProxy.realmGet$SSID_STR();
                if (realmGet$SSID_STR != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.SSID_STRIndex, rowIndex, realmGet$SSID_STR, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.SSID_STRIndex, rowIndex, false);
                }
                String realmGet$EncryptionType = objProxy.realmGet$EncryptionType();
                if (realmGet$EncryptionType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.EncryptionTypeIndex, rowIndex, realmGet$EncryptionType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.EncryptionTypeIndex, rowIndex, false);
                }
                String realmGet$ProxyType = objProxy.realmGet$ProxyType();
                if (realmGet$ProxyType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProxyTypeIndex, rowIndex, realmGet$ProxyType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ProxyTypeIndex, rowIndex, false);
                }
                String realmGet$Password = objProxy.realmGet$Password();
                if (realmGet$Password != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PasswordIndex, rowIndex, realmGet$Password, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PasswordIndex, rowIndex, false);
                }
                String realmGet$ProxyServer = objProxy.realmGet$ProxyServer();
                if (realmGet$ProxyServer != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProxyServerIndex, rowIndex, realmGet$ProxyServer, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ProxyServerIndex, rowIndex, false);
                }
                String realmGet$ProxyUsername = objProxy.realmGet$ProxyUsername();
                if (realmGet$ProxyUsername != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProxyUsernameIndex, rowIndex, realmGet$ProxyUsername, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ProxyUsernameIndex, rowIndex, false);
                }
                String realmGet$ProxyPassword = objProxy.realmGet$ProxyPassword();
                if (realmGet$ProxyPassword != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProxyPasswordIndex, rowIndex, realmGet$ProxyPassword, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ProxyPasswordIndex, rowIndex, false);
                }
                String realmGet$ProxyPACURL = objProxy.realmGet$ProxyPACURL();
                if (realmGet$ProxyPACURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ProxyPACURLIndex, rowIndex, realmGet$ProxyPACURL, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ProxyPACURLIndex, rowIndex, false);
                }
                String realmGet$EAPClientConfiguration = objProxy.realmGet$EAPClientConfiguration();
                if (realmGet$EAPClientConfiguration != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.EAPClientConfigurationIndex, rowIndex, realmGet$EAPClientConfiguration, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.EAPClientConfigurationIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.HIDDEN_NETWORKIndex, rowIndex, objProxy.realmGet$HIDDEN_NETWORK(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.AutoJoinIndex, rowIndex, objProxy.realmGet$AutoJoin(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ProxyServerPortIndex, rowIndex, objProxy.realmGet$ProxyServerPort(), false);
                String realmGet$PayloadCertificateUUID = objProxy.realmGet$PayloadCertificateUUID();
                if (realmGet$PayloadCertificateUUID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadCertificateUUIDIndex, rowIndex, realmGet$PayloadCertificateUUID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadCertificateUUIDIndex, rowIndex, false);
                }
                String realmGet$CACert = objProxy.realmGet$CACert();
                if (realmGet$CACert != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.CACertIndex, rowIndex, realmGet$CACert, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.CACertIndex, rowIndex, false);
                }
                String realmGet$CACertHash = objProxy.realmGet$CACertHash();
                if (realmGet$CACertHash != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.CACertHashIndex, rowIndex, realmGet$CACertHash, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.CACertHashIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.needsToBeAppliedIndex, rowIndex, objProxy.realmGet$needsToBeApplied(), false);
                // Last column written for this object before the loop advances.
                Table.nativeSetLong(tableNativePtr, columnInfo.androidWifiIdIndex, rowIndex, objProxy.realmGet$androidWifiId(), false);
            }
        }
    }

    /**
     * Builds an unmanaged WifiModel holding realmObject's current values, or returns null when
     * realmObject is null or currentDepth exceeds maxDepth. cache records, per source, the copy
     * and the smallest depth it was reached at. A source met again at the same or a greater depth
     * returns the existing copy untouched; one reached at a smaller depth refills that same copy
     * and lowers minDepth. Example: cached at depth 1 and met at depth 0, the copy is refilled and
     * minDepth becomes 0.
     */
    public static com.renmetro.sm.models.realm.WifiModel createDetachedCopy(com.renmetro.sm.models.realm.WifiModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth is counted from the caller; with maxDepth 2, a call at currentDepth 3 yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.renmetro.sm.models.realm.WifiModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.renmetro.sm.models.realm.WifiModel();
            // The new copy is cached before its fields are filled, tagged with the depth at which
            // it was first reached.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // The cached copy is returned with the values it was given when first filled.
                return (com.renmetro.sm.models.realm.WifiModel) cachedObject.object;
            }
            unmanagedObject = (com.renmetro.sm.models.realm.WifiModel) cachedObject.object;
            // Recording the lower depth lets later visits at that depth or deeper reuse this copy
            // without refilling it.
            cachedObject.minDepth = currentDepth;
        }
        // The schema has no link fields, so all 25 values are copied flat. Depth only decides
        // whether this object is copied at all.
        WifiModelRealmProxyInterface unmanagedCopy = (WifiModelRealmProxyInterface) unmanagedObject;
        WifiModelRealmProxyInterface realmSource = (WifiModelRealmProxyInterface) realmObject;
        // Each getter on a managed source runs checkIfValid, so this must be called on the source
        // Realm's thread while it is open.
        unmanagedCopy.realmSet$PayloadUUID(realmSource.realmGet$PayloadUUID());
        unmanagedCopy.realmSet$PayloadDisplayName(realmSource.realmGet$PayloadDisplayName());
        unmanagedCopy.realmSet$PayloadOrganization(realmSource.realmGet$PayloadOrganization());
        unmanagedCopy.realmSet$PayloadDescription(realmSource.realmGet$PayloadDescription());
        unmanagedCopy.realmSet$PayloadIdentifier(realmSource.realmGet$PayloadIdentifier());
        unmanagedCopy.realmSet$PayloadType(realmSource.realmGet$PayloadType());
        unmanagedCopy.realmSet$PayloadKey(realmSource.realmGet$PayloadKey());
        unmanagedCopy.realmSet$PayloadVersion(realmSource.realmGet$PayloadVersion());
        unmanagedCopy.realmSet$SSID_STR(realmSource.realmGet$SSID_STR());
        unmanagedCopy.realmSet$EncryptionType(realmSource.realmGet$EncryptionType());
        unmanagedCopy.realmSet$ProxyType(realmSource.realmGet$ProxyType());
        unmanagedCopy.realmSet$Password(realmSource.realmGet$Password());
        unmanagedCopy.realmSet$ProxyServer(realmSource.realmGet$ProxyServer());
        unmanagedCopy.realmSet$ProxyUsername(realmSource.realmGet$ProxyUsername());
        unmanagedCopy.realmSet$ProxyPassword(realmSource.realmGet$ProxyPassword());
        unmanagedCopy.realmSet$ProxyPACURL(realmSource.realmGet$ProxyPACURL());
        unmanagedCopy.realmSet$EAPClientConfiguration(realmSource.realmGet$EAPClientConfiguration());
        unmanagedCopy.realmSet$HIDDEN_NETWORK(realmSource.realmGet$HIDDEN_NETWORK());
        unmanagedCopy.realmSet$AutoJoin(realmSource.realmGet$AutoJoin());
        unmanagedCopy.realmSet$ProxyServerPort(realmSource.realmGet$ProxyServerPort());
        unmanagedCopy.realmSet$PayloadCertificateUUID(realmSource.realmGet$PayloadCertificateUUID());
        unmanagedCopy.realmSet$CACert(realmSource.realmGet$CACert());
        unmanagedCopy.realmSet$CACertHash(realmSource.realmGet$CACertHash());
        unmanagedCopy.realmSet$needsToBeApplied(realmSource.realmGet$needsToBeApplied());
        unmanagedCopy.realmSet$androidWifiId(realmSource.realmGet$androidWifiId());

        // The unmanaged copy, also stored in cache for later calls.
        return unmanagedObject;
    }

    /**
     * Renders every column as a {name:value} pair inside "WifiModel = proxy[...]", separated by
     * commas. Each optional string getter is called twice, once for the null test and once to
     * append. For PayloadUUID u1 with no optional strings set, the output starts WifiModel =
     * proxy[{PayloadUUID:u1},{PayloadDisplayName:null}.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid proxy returns a fixed text before any getter runs, since the getters would
        // throw on a closed Realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WifiModel = proxy[");
        stringBuilder.append("{PayloadUUID:");
        // PayloadUUID is required, so it is appended without a null substitution.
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
        // Numbers and booleans are appended directly, in their usual Java text form.
        stringBuilder.append(realmGet$PayloadVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{SSID_STR:");
        stringBuilder.append(realmGet$SSID_STR() != null ? realmGet$SSID_STR() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{EncryptionType:");
        stringBuilder.append(realmGet$EncryptionType() != null ? realmGet$EncryptionType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ProxyType:");
        stringBuilder.append(realmGet$ProxyType() != null ? realmGet$ProxyType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Password:");
        stringBuilder.append(realmGet$Password() != null ? realmGet$Password() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ProxyServer:");
        stringBuilder.append(realmGet$ProxyServer() != null ? realmGet$ProxyServer() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ProxyUsername:");
        stringBuilder.append(realmGet$ProxyUsername() != null ? realmGet$ProxyUsername() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ProxyPassword:");
        stringBuilder.append(realmGet$ProxyPassword() != null ? realmGet$ProxyPassword() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ProxyPACURL:");
        stringBuilder.append(realmGet$ProxyPACURL() != null ? realmGet$ProxyPACURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{EAPClientConfiguration:");
        stringBuilder.append(realmGet$EAPClientConfiguration() != null ? realmGet$EAPClientConfiguration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{HIDDEN_NETWORK:");
        stringBuilder.append(realmGet$HIDDEN_NETWORK());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{AutoJoin:");
        stringBuilder.append(realmGet$AutoJoin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ProxyServerPort:");
        stringBuilder.append(realmGet$ProxyServerPort());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PayloadCertificateUUID:");
        stringBuilder.append(realmGet$PayloadCertificateUUID() != null ? realmGet$PayloadCertificateUUID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{CACert:");
        stringBuilder.append(realmGet$CACert() != null ? realmGet$CACert() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{CACertHash:");
        stringBuilder.append(realmGet$CACertHash() != null ? realmGet$CACertHash() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{needsToBeApplied:");
        stringBuilder.append(realmGet$needsToBeApplied());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{androidWifiId:");
        stringBuilder.append(realmGet$androidWifiId());
        stringBuilder.append("}");
        // A closing bracket only; the last pair gets no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the static helpers (copyOrUpdate, insert, insertOrUpdate) access to this proxy's Realm
     * and row index through the RealmObjectProxy interface.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

}
