/*
 * Backs the VPNModel entity with a Realm table row: each property getter and setter reads or
 * writes one column of the row held in proxyState, at the index cached in a VPNModelColumnInfo.
 * realm$injectObjectContext must run before any accessor, since it fills both columnInfo and
 * proxyState. Static helpers move data into the same table from JSON objects, JSON streams and
 * plain instances, and createDetachedCopy reads a row back into a plain instance. The schema
 * builder, column lookup, FIELD_NAMES, copy paths and toString list the same seventeen properties
 * in the same order, so a new property must be added to each.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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
 * Extends the model so that code holding a VPNModel reference gets row-backed accessors, while the
 * static helpers cast objects to VPNModelRealmProxyInterface to read or write them through the
 * realmGet$ and realmSet$ methods.
 */
public class VPNModelRealmProxy extends com.renmetro.sm.models.realm.VPNModel
        implements RealmObjectProxy, VPNModelRealmProxyInterface {

    /**
     * Holds one column index per persisted property, found by name in the live schema, so no
     * accessor depends on the position a column happens to have in the table.
     */
    static final class VPNModelColumnInfo extends ColumnInfo {
        /**
         * Each index field holds the value addColumnDetails returned for the property of the same
         * name; accessors pass it straight to Row and Table calls.
         */
        long PayloadUUIDIndex;
        long PayloadDisplayNameIndex;
        long PayloadOrganizationIndex;
        long PayloadDescriptionIndex;
        long PayloadIdentifierIndex;
        long PayloadTypeIndex;
        long PayloadKeyIndex;
        long PayloadVersionIndex;
        long UserDefinedNameIndex;
        long EAPIndex;
        long IPSecIndex;
        long IPv4Index;
        long PPPIndex;
        long ProxiesIndex;
        long VPNTypeIndex;
        long NeedsToBeAppliedIndex;
        long OverridePrimaryIndex;

        /**
         * Builds the indexes from the schema of an open Realm; super receives 17, matching the
         * seventeen addColumnDetails calls below, so adding a property means raising this count
         * too.
         */
        VPNModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(17);
            // Looks the table up by the name "VPNModel", the same name getSimpleClassName returns
            // and the expected schema is built under.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("VPNModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadTypeIndex = addColumnDetails("PayloadType", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.UserDefinedNameIndex = addColumnDetails("UserDefinedName", objectSchemaInfo);
            this.EAPIndex = addColumnDetails("EAP", objectSchemaInfo);
            this.IPSecIndex = addColumnDetails("IPSec", objectSchemaInfo);
            this.IPv4Index = addColumnDetails("IPv4", objectSchemaInfo);
            this.PPPIndex = addColumnDetails("PPP", objectSchemaInfo);
            this.ProxiesIndex = addColumnDetails("Proxies", objectSchemaInfo);
            this.VPNTypeIndex = addColumnDetails("VPNType", objectSchemaInfo);
            this.NeedsToBeAppliedIndex = addColumnDetails("NeedsToBeApplied", objectSchemaInfo);
            this.OverridePrimaryIndex = addColumnDetails("OverridePrimary", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor copies its own state with the mutable flag,
         * and copy(src, this) then fills the seventeen index fields, which the base class does not
         * know about.
         */
        VPNModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance carrying the same indexes, with the mutable flag forwarded to the
         * base class unchanged.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new VPNModelColumnInfo(this, mutable);
        }

        /**
         * Copies every index field from src to dst; both casts require VPNModelColumnInfo
         * arguments, so any other ColumnInfo subtype throws ClassCastException. A field left out
         * here would keep Java's default of 0 in the copy instead of the looked-up index.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final VPNModelColumnInfo src = (VPNModelColumnInfo) rawSrc;
            final VPNModelColumnInfo dst = (VPNModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadTypeIndex = src.PayloadTypeIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.UserDefinedNameIndex = src.UserDefinedNameIndex;
            dst.EAPIndex = src.EAPIndex;
            dst.IPSecIndex = src.IPSecIndex;
            dst.IPv4Index = src.IPv4Index;
            dst.PPPIndex = src.PPPIndex;
            dst.ProxiesIndex = src.ProxiesIndex;
            dst.VPNTypeIndex = src.VPNTypeIndex;
            dst.NeedsToBeAppliedIndex = src.NeedsToBeAppliedIndex;
            dst.OverridePrimaryIndex = src.OverridePrimaryIndex;
        }
    }

    /**
     * Built once when the class loads, from the property list in createExpectedObjectSchemaInfo,
     * and returned as is by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indexes for the Realm this instance belongs to; null until realm$injectObjectContext
     * runs, and every accessor dereferences it.
     */
    private VPNModelColumnInfo columnInfo;
    /**
     * Links this object to its Realm, its row and its construction flags; also null until
     * realm$injectObjectContext, which uses that null as its run-once test.
     */
    private ProxyState<com.renmetro.sm.models.realm.VPNModel> proxyState;
    /**
     * Property names in schema order; getFieldNames returns this same instance, and the
     * unmodifiable wrapper makes any add or remove by a caller throw
     * UnsupportedOperationException.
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
        fieldNames.add("UserDefinedName");
        fieldNames.add("EAP");
        fieldNames.add("IPSec");
        fieldNames.add("IPv4");
        fieldNames.add("PPP");
        fieldNames.add("Proxies");
        fieldNames.add("VPNType");
        fieldNames.add("NeedsToBeApplied");
        fieldNames.add("OverridePrimary");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Java runs the VPNModel constructor before this body, so setter calls made from it see
     * isUnderConstruction() as true; marking construction finished here sends later setter calls
     * down the normal write path. This relies on proxyState having been set already.
     */
    VPNModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires a context prepared for the VPNModel table; a ColumnInfo of any other
        // model type fails here with ClassCastException.
        this.columnInfo = (VPNModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.renmetro.sm.models.realm.VPNModel>(this);
        // Every accessor takes the Realm and row from proxyState, so both are set here before the
        // object is used.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before the row is touched, so misuse of the Realm is reported here rather
     * than surfacing as a read from the row.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    /**
     * Rejects null on both paths because the schema marks PayloadUUID as required; the two paths
     * differ only in how the write is issued.
     */
    public void realmSet$PayloadUUID(String value) {
        // While the superclass constructor is still running, a setter call counts as a default
        // value: it is dropped unless the context accepts defaults, and otherwise written through
        // the Table with the row index and a true trailing flag.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadUUID' to null.");
            }
            row.getTable().setString(columnInfo.PayloadUUIDIndex, row.getIndex(), value, true);
            return;
        }

        // Normal path after construction: check the Realm first, then validate the value and write
        // through the Row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadUUID' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadUUIDIndex, value);
    }

    /**
     * Nullable column, so this can return null; toString and the insert helpers test for that
     * case.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDisplayNameIndex);
    }

    /**
     * Nullable column: null becomes an explicit setNull on either path instead of an exception,
     * e.g. realmSet$PayloadDisplayName(null) after construction calls Row.setNull at
     * PayloadDisplayNameIndex.
     */
    public void realmSet$PayloadDisplayName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The construction-time null goes through Table.setNull with the same true flag
                // the string branch uses, so both count as default writes.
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
     * May return null, as the PayloadOrganization column is declared nullable in the expected
     * schema.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadOrganization() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadOrganizationIndex);
    }

    /**
     * Same two-path pattern as PayloadDisplayName; a null value clears the PayloadOrganization
     * column instead of failing.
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
            proxyState.getRow$realm().setNull(columnInfo.PayloadOrganizationIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadOrganizationIndex, value);
    }

    /**
     * Returns the stored PayloadDescription string, or null when the row holds none.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDescriptionIndex);
    }

    /**
     * Nullable string setter: during construction the call is dropped or written as a default,
     * afterwards null clears the column and any other value replaces it.
     */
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
     * Reads PayloadIdentifier after the Realm check; null is a legal result for this column.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadIdentifierIndex);
    }

    /**
     * Both branches accept null, unlike the PayloadUUID setter, because this column is optional in
     * the expected schema.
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
            proxyState.getRow$realm().setNull(columnInfo.PayloadIdentifierIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PayloadIdentifierIndex, value);
    }

    /**
     * Returns the PayloadType string for this row, null included.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadTypeIndex);
    }

    /**
     * Writes PayloadType with the usual split: Table write with the row index while under
     * construction, Row write after the Realm check otherwise.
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
        proxyState.getRow$realm().setString(columnInfo.PayloadTypeIndex, value);
    }

    /**
     * Reads the PayloadKey column; the string is returned exactly as stored, including null.
     */
    @SuppressWarnings("cast")
    public String realmGet$PayloadKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadKeyIndex);
    }

    /**
     * Optional string column: realmSet$PayloadKey(null) stores null through setNull rather than
     * throwing.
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
        proxyState.getRow$realm().setString(columnInfo.PayloadKeyIndex, value);
    }

    /**
     * Primitive column, so there is no null state to report; the cast to long does not change the
     * value returned by getLong.
     */
    @SuppressWarnings("cast")
    public long realmGet$PayloadVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    /**
     * Needs no null check since a long cannot be null; JSON input that carries null for this
     * property is rejected earlier, in the two JSON readers.
     */
    public void realmSet$PayloadVersion(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Construction-time write of the version number, issued through the Table with the
            // true flag like the string defaults.
            row.getTable().setLong(columnInfo.PayloadVersionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.PayloadVersionIndex, value);
    }

    /**
     * Returns UserDefinedName as stored, possibly null.
     */
    @SuppressWarnings("cast")
    public String realmGet$UserDefinedName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.UserDefinedNameIndex);
    }

    /**
     * Optional string setter; null and non-null values take separate Row or Table calls on each
     * path.
     */
    public void realmSet$UserDefinedName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.UserDefinedNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.UserDefinedNameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.UserDefinedNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.UserDefinedNameIndex, value);
    }

    /**
     * Reads the EAP column as a plain string; this class does not parse or check its content.
     */
    @SuppressWarnings("cast")
    public String realmGet$EAP() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.EAPIndex);
    }

    /**
     * Stores EAP as given, with null mapped to setNull; no format checks happen here.
     */
    public void realmSet$EAP(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.EAPIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.EAPIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.EAPIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.EAPIndex, value);
    }

    /**
     * Reads the IPSec column as a plain string, null included.
     */
    @SuppressWarnings("cast")
    public String realmGet$IPSec() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.IPSecIndex);
    }

    /**
     * Stores the IPSec string as given; null clears the column on either path.
     */
    public void realmSet$IPSec(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.IPSecIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.IPSecIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.IPSecIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.IPSecIndex, value);
    }

    /**
     * Reads the IPv4 column as a plain string, null included.
     */
    @SuppressWarnings("cast")
    public String realmGet$IPv4() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.IPv4Index);
    }

    /**
     * Stores the IPv4 string unchanged; this setter does not check it for any format.
     */
    public void realmSet$IPv4(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.IPv4Index, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.IPv4Index, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.IPv4Index);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.IPv4Index, value);
    }

    /**
     * Reads the PPP column as a plain string, null included.
     */
    @SuppressWarnings("cast")
    public String realmGet$PPP() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PPPIndex);
    }

    /**
     * Stores the PPP string as given, following the same construction and null rules as the other
     * optional strings.
     */
    public void realmSet$PPP(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PPPIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PPPIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PPPIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PPPIndex, value);
    }

    /**
     * Returns the Proxies column as one string, or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$Proxies() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ProxiesIndex);
    }

    /**
     * Optional string column; the value is written whole, with no splitting or checks.
     */
    public void realmSet$Proxies(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ProxiesIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.ProxiesIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ProxiesIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ProxiesIndex, value);
    }

    /**
     * Reads the VPNType string for this row, null included.
     */
    @SuppressWarnings("cast")
    public String realmGet$VPNType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.VPNTypeIndex);
    }

    /**
     * Stores VPNType as given; null is allowed and clears the column.
     */
    public void realmSet$VPNType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.VPNTypeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.VPNTypeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.VPNTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.VPNTypeIndex, value);
    }

    /**
     * Boolean column declared required, so this always yields true or false.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$NeedsToBeApplied() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.NeedsToBeAppliedIndex);
    }

    /**
     * Primitive setter: no null branch, just the construction check followed by a Table or Row
     * write.
     */
    public void realmSet$NeedsToBeApplied(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.NeedsToBeAppliedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.NeedsToBeAppliedIndex, value);
    }

    /**
     * Reads OverridePrimary as a long; like PayloadVersion it has no null state.
     */
    @SuppressWarnings("cast")
    public long realmGet$OverridePrimary() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.OverridePrimaryIndex);
    }

    /**
     * Writes the long value through the Table during construction or through the Row afterwards,
     * the latter only after the Realm check.
     */
    public void realmSet$OverridePrimary(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.OverridePrimaryIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.OverridePrimaryIndex, value);
    }

    /**
     * Describes the table this class expects: the builder gets the class name and the counts 17
     * and 0, and each addPersistedProperty call gives a name, a column type and three flags. The
     * last flag is true only for PayloadUUID, PayloadVersion, NeedsToBeApplied and
     * OverridePrimary, the four properties whose setters or JSON readers reject null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("VPNModel",
                17, 0);
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("UserDefinedName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("EAP", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("IPSec", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("IPv4", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PPP", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("Proxies", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("VPNType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("NeedsToBeApplied", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("OverridePrimary", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built at class load rather than rebuilding the schema on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new VPNModelColumnInfo for the given schema; each call repeats the column lookups.
     */
    public static VPNModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new VPNModelColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared unmodifiable list, so no copy is made per call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed object first, then applies each listed key that json contains. Keys
     * absent from json leave the new row as created, and keys not named here are never read.
     */
    @SuppressWarnings("cast")
    public static com.renmetro.sm.models.realm.VPNModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com.renmetro.sm.models.realm.VPNModel obj = realm.createObjectInternal(com.renmetro.sm.models.realm.VPNModel.class, true, excludeFields);

        // Writes go through the proxy interface, so each call reaches the managed setters above
        // and their null rules.
        final VPNModelRealmProxyInterface objProxy = (VPNModelRealmProxyInterface) obj;
        // A JSON null for PayloadUUID reaches realmSet$PayloadUUID(null), which throws
        // IllegalArgumentException because the column is required.
        if (json.has("PayloadUUID")) {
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
        // Primitive properties get their null check here, since their setters take a long or
        // boolean and cannot receive null; e.g. {"PayloadVersion": null} throws before any write,
        // while {"PayloadVersion": 3} stores 3.
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                objProxy.realmSet$PayloadVersion((long) json.getLong("PayloadVersion"));
            }
        }
        if (json.has("UserDefinedName")) {
            if (json.isNull("UserDefinedName")) {
                objProxy.realmSet$UserDefinedName(null);
            } else {
                objProxy.realmSet$UserDefinedName((String) json.getString("UserDefinedName"));
            }
        }
        if (json.has("EAP")) {
            if (json.isNull("EAP")) {
                objProxy.realmSet$EAP(null);
            } else {
                objProxy.realmSet$EAP((String) json.getString("EAP"));
            }
        }
        if (json.has("IPSec")) {
            if (json.isNull("IPSec")) {
                objProxy.realmSet$IPSec(null);
            } else {
                objProxy.realmSet$IPSec((String) json.getString("IPSec"));
            }
        }
        if (json.has("IPv4")) {
            if (json.isNull("IPv4")) {
                objProxy.realmSet$IPv4(null);
            } else {
                objProxy.realmSet$IPv4((String) json.getString("IPv4"));
            }
        }
        if (json.has("PPP")) {
            if (json.isNull("PPP")) {
                objProxy.realmSet$PPP(null);
            } else {
                objProxy.realmSet$PPP((String) json.getString("PPP"));
            }
        }
        if (json.has("Proxies")) {
            if (json.isNull("Proxies")) {
                objProxy.realmSet$Proxies(null);
            } else {
                objProxy.realmSet$Proxies((String) json.getString("Proxies"));
            }
        }
        if (json.has("VPNType")) {
            if (json.isNull("VPNType")) {
                objProxy.realmSet$VPNType(null);
            } else {
                objProxy.realmSet$VPNType((String) json.getString("VPNType"));
            }
        }
        // Null for NeedsToBeApplied is rejected here for the same reason; any other value is read
        // with getBoolean.
        if (json.has("NeedsToBeApplied")) {
            if (json.isNull("NeedsToBeApplied")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'NeedsToBeApplied' to null.");
            } else {
                objProxy.realmSet$NeedsToBeApplied((boolean) json.getBoolean("NeedsToBeApplied"));
            }
        }
        // Same rule for OverridePrimary, which is read with getLong.
        if (json.has("OverridePrimary")) {
            if (json.isNull("OverridePrimary")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'OverridePrimary' to null.");
            } else {
                objProxy.realmSet$OverridePrimary((long) json.getLong("OverridePrimary"));
            }
        }
        // Returns the managed object, so later changes made through it write to the row.
        return obj;
    }

    /**
     * Reads one JSON object into a plain VPNModel and only afterwards copies it into the Realm, so
     * this method writes nothing if reading fails part way. A null for a nullable string sets
     * null; a null for PayloadVersion, NeedsToBeApplied or OverridePrimary throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static com.renmetro.sm.models.realm.VPNModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.renmetro.sm.models.realm.VPNModel obj = new com.renmetro.sm.models.realm.VPNModel();
        final VPNModelRealmProxyInterface objProxy = (VPNModelRealmProxyInterface) obj;
        // beginObject and endObject bracket the loop, so the reader must sit at an object's
        // opening brace and is left just past its closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("PayloadUUID")) {
                // peek separates a JSON null from a value; nextString would throw on a null token,
                // so the null branch consumes it with skipValue instead.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadUUID((String) reader.nextString());
                } else {
                    // The null token is consumed first so the reader stays aligned even though the
                    // setter call follows.
                    reader.skipValue();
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
                // nextLong must be able to read the token as a long, or JsonReader throws and the
                // object is never copied into the Realm.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadVersion((long) reader.nextLong());
                } else {
                    // The null token is consumed before throwing, but the plain object is
                    // abandoned anyway because copyToRealm is never reached.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                }
            } else if (name.equals("UserDefinedName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$UserDefinedName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$UserDefinedName(null);
                }
            } else if (name.equals("EAP")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$EAP((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$EAP(null);
                }
            } else if (name.equals("IPSec")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$IPSec((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$IPSec(null);
                }
            } else if (name.equals("IPv4")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$IPv4((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$IPv4(null);
                }
            } else if (name.equals("PPP")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PPP((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PPP(null);
                }
            } else if (name.equals("Proxies")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$Proxies((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$Proxies(null);
                }
            } else if (name.equals("VPNType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$VPNType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$VPNType(null);
                }
            } else if (name.equals("NeedsToBeApplied")) {
                // nextBoolean accepts only a boolean token; a null token takes the else branch and
                // throws.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$NeedsToBeApplied((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'NeedsToBeApplied' to null.");
                }
            } else if (name.equals("OverridePrimary")) {
                // OverridePrimary follows the PayloadVersion rules: a value readable as a long is
                // stored, null throws.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$OverridePrimary((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'OverridePrimary' to null.");
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm turns the filled plain object into a managed row and returns the managed
        // instance, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns object itself when it is already managed by a Realm at the same path on this thread,
     * throws when its Realm belongs to another thread, and otherwise returns the copy recorded in
     * cache or makes one with copy.
     */
    public static com.renmetro.sm.models.realm.VPNModel copyOrUpdate(Realm realm, com.renmetro.sm.models.realm.VPNModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread test comes before the path test, so an object from the same file
                // opened on another thread is rejected rather than returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to the managed objects already made for them in this
        // operation, so the same input passed twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.renmetro.sm.models.realm.VPNModel) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed object and fills every column from newObject through the setters, so
     * the setters' rules apply: a null PayloadUUID on the source throws IllegalArgumentException.
     */
    public static com.renmetro.sm.models.realm.VPNModel copy(Realm realm, com.renmetro.sm.models.realm.VPNModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.renmetro.sm.models.realm.VPNModel) cachedRealmObject;
        }

        // All seventeen columns are set right after creation, so nothing written while the object
        // was being constructed survives this copy.
        com.renmetro.sm.models.realm.VPNModel realmObject = realm.createObjectInternal(com.renmetro.sm.models.realm.VPNModel.class, false, Collections.<String>emptyList());
        // The new object goes into cache before its fields are filled, so any later lookup of
        // newObject in this operation finds this object instead of creating a second row.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        VPNModelRealmProxyInterface realmObjectSource = (VPNModelRealmProxyInterface) newObject;
        VPNModelRealmProxyInterface realmObjectCopy = (VPNModelRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$PayloadUUID(realmObjectSource.realmGet$PayloadUUID());
        realmObjectCopy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectCopy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectCopy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectCopy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectCopy.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
        realmObjectCopy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectCopy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectCopy.realmSet$UserDefinedName(realmObjectSource.realmGet$UserDefinedName());
        realmObjectCopy.realmSet$EAP(realmObjectSource.realmGet$EAP());
        realmObjectCopy.realmSet$IPSec(realmObjectSource.realmGet$IPSec());
        realmObjectCopy.realmSet$IPv4(realmObjectSource.realmGet$IPv4());
        realmObjectCopy.realmSet$PPP(realmObjectSource.realmGet$PPP());
        realmObjectCopy.realmSet$Proxies(realmObjectSource.realmGet$Proxies());
        realmObjectCopy.realmSet$VPNType(realmObjectSource.realmGet$VPNType());
        realmObjectCopy.realmSet$NeedsToBeApplied(realmObjectSource.realmGet$NeedsToBeApplied());
        realmObjectCopy.realmSet$OverridePrimary(realmObjectSource.realmGet$OverridePrimary());
        return realmObject;
    }

    /**
     * Writes object's values into a new row through native table calls, which skip the per-call
     * Realm check the setters make, and returns the row index. An object already managed by a
     * Realm at this path is not copied: its existing row index is returned and cache is left
     * unchanged.
     */
    public static long insert(Realm realm, com.renmetro.sm.models.realm.VPNModel object, Map<RealmModel,Long> cache) {
        // An object is reused only when it is a proxy, has a Realm, and that Realm's path equals
        // this one; every other object gets a new row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table, its native pointer and the column indexes are looked up once and reused for
        // all the writes below.
        Table table = realm.getTable(com.renmetro.sm.models.realm.VPNModel.class);
        long tableNativePtr = table.getNativePtr();
        VPNModelColumnInfo columnInfo = (VPNModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.VPNModel.class);
        // createRow adds the row before any value is written, and its index is recorded in cache
        // under the source object right away.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // String columns are written only when non-null; a null leaves that column of the new row
        // as createRow left it.
        String realmGet$PayloadUUID = ((VPNModelRealmProxyInterface)object).realmGet$PayloadUUID();
        if (realmGet$PayloadUUID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, realmGet$PayloadUUID, false);
        }
        String realmGet$PayloadDisplayName = ((VPNModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadOrganization = ((VPNModelRealmProxyInterface)object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadDescription = ((VPNModelRealmProxyInterface)object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadIdentifier = ((VPNModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        String realmGet$PayloadType = ((VPNModelRealmProxyInterface)object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        }
        String realmGet$PayloadKey = ((VPNModelRealmProxyInterface)object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        // Primitive properties are written unconditionally, e.g. a PayloadVersion of 0 is still
        // stored as 0.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((VPNModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
        String realmGet$UserDefinedName = ((VPNModelRealmProxyInterface)object).realmGet$UserDefinedName();
        if (realmGet$UserDefinedName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.UserDefinedNameIndex, rowIndex, realmGet$UserDefinedName, false);
        }
        String realmGet$EAP = ((VPNModelRealmProxyInterface)object).realmGet$EAP();
        if (realmGet$EAP != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.EAPIndex, rowIndex, realmGet$EAP, false);
        }
        String realmGet$IPSec = ((VPNModelRealmProxyInterface)object).realmGet$IPSec();
        if (realmGet$IPSec != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.IPSecIndex, rowIndex, realmGet$IPSec, false);
        }
        String realmGet$IPv4 = ((VPNModelRealmProxyInterface)object).realmGet$IPv4();
        if (realmGet$IPv4 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.IPv4Index, rowIndex, realmGet$IPv4, false);
        }
        String realmGet$PPP = ((VPNModelRealmProxyInterface)object).realmGet$PPP();
        if (realmGet$PPP != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PPPIndex, rowIndex, realmGet$PPP, false);
        }
        String realmGet$Proxies = ((VPNModelRealmProxyInterface)object).realmGet$Proxies();
        if (realmGet$Proxies != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProxiesIndex, rowIndex, realmGet$Proxies, false);
        }
        String realmGet$VPNType = ((VPNModelRealmProxyInterface)object).realmGet$VPNType();
        if (realmGet$VPNType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.VPNTypeIndex, rowIndex, realmGet$VPNType, false);
        }
        // The boolean and the second long follow the same unconditional rule.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.NeedsToBeAppliedIndex, rowIndex, ((VPNModelRealmProxyInterface)object).realmGet$NeedsToBeApplied(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.OverridePrimaryIndex, rowIndex, ((VPNModelRealmProxyInterface)object).realmGet$OverridePrimary(), false);
        // The returned index is the same value stored in cache for object.
        return rowIndex;
    }

    /**
     * Same per-object writes as the single insert, but the table, native pointer and column
     * indexes are looked up once for the whole iterator. A managed object of a Realm at this path
     * is not copied; only its existing row index is recorded in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.renmetro.sm.models.realm.VPNModel.class);
        long tableNativePtr = table.getNativePtr();
        VPNModelColumnInfo columnInfo = (VPNModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.VPNModel.class);
        com.renmetro.sm.models.realm.VPNModel object = null;
        while (objects.hasNext()) {
            // Every element is cast to VPNModel, so an iterator holding another model type fails
            // here with ClassCastException.
            object = (com.renmetro.sm.models.realm.VPNModel) objects.next();
            // Objects already in cache are skipped, whether the caller put them there or they
            // appeared earlier in this iterator, so a duplicate yields one row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // New rows are created in iteration order, and each index goes into cache before its
            // values are written.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            // As in the single insert, null strings are skipped and leave the new row's column
            // untouched.
            String realmGet$PayloadUUID = ((VPNModelRealmProxyInterface)object).realmGet$PayloadUUID();
            if (realmGet$PayloadUUID != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, realmGet$PayloadUUID, false);
            }
            String realmGet$PayloadDisplayName = ((VPNModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
            if (realmGet$PayloadDisplayName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
            }
            String realmGet$PayloadOrganization = ((VPNModelRealmProxyInterface)object).realmGet$PayloadOrganization();
            if (realmGet$PayloadOrganization != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
            }
            String realmGet$PayloadDescription = ((VPNModelRealmProxyInterface)object).realmGet$PayloadDescription();
            if (realmGet$PayloadDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
            }
            String realmGet$PayloadIdentifier = ((VPNModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
            if (realmGet$PayloadIdentifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
            }
            String realmGet$PayloadType = ((VPNModelRealmProxyInterface)object).realmGet$PayloadType();
            if (realmGet$PayloadType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
            }
            String realmGet$PayloadKey = ((VPNModelRealmProxyInterface)object).realmGet$PayloadKey();
            if (realmGet$PayloadKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
            }
            // Primitives are always written, whatever their value.
            Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((VPNModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
            String realmGet$UserDefinedName = ((VPNModelRealmProxyInterface)object).realmGet$UserDefinedName();
            if (realmGet$UserDefinedName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.UserDefinedNameIndex, rowIndex, realmGet$UserDefinedName, false);
            }
            String realmGet$EAP = ((VPNModelRealmProxyInterface)object).realmGet$EAP();
            if (realmGet$EAP != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.EAPIndex, rowIndex, realmGet$EAP, false);
            }
            String realmGet$IPSec = ((VPNModelRealmProxyInterface)object).realmGet$IPSec();
            if (realmGet$IPSec != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.IPSecIndex, rowIndex, realmGet$IPSec, false);
            }
            String realmGet$IPv4 = ((VPNModelRealmProxyInterface)object).realmGet$IPv4();
            if (realmGet$IPv4 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.IPv4Index, rowIndex, realmGet$IPv4, false);
            }
            String realmGet$PPP = ((VPNModelRealmProxyInterface)object).realmGet$PPP();
            if (realmGet$PPP != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PPPIndex, rowIndex, realmGet$PPP, false);
            }
            String realmGet$Proxies = ((VPNModelRealmProxyInterface)object).realmGet$Proxies();
            if (realmGet$Proxies != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ProxiesIndex, rowIndex, realmGet$Proxies, false);
            }
            String realmGet$VPNType = ((VPNModelRealmProxyInterface)object).realmGet$VPNType();
            if (realmGet$VPNType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.VPNTypeIndex, rowIndex, realmGet$VPNType, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.NeedsToBeAppliedIndex, rowIndex, ((VPNModelRealmProxyInterface)object).realmGet$NeedsToBeApplied(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.OverridePrimaryIndex, rowIndex, ((VPNModelRealmProxyInterface)object).realmGet$OverridePrimary(), false);
        }
    }

    /**
     * Like insert, returns the existing index for an object already managed by a Realm at this
     * path and otherwise creates a new row; the difference is that null strings are written as
     * explicit nulls with nativeSetNull instead of being skipped, so every column of the new row
     * is set.
     */
    public static long insertOrUpdate(Realm realm, com.renmetro.sm.models.realm.VPNModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.renmetro.sm.models.realm.VPNModel.class);
        long tableNativePtr = table.getNativePtr();
        VPNModelColumnInfo columnInfo = (VPNModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.VPNModel.class);
        // The row index goes into cache before the columns are filled, matching the order used by
        // insert.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$PayloadUUID = ((VPNModelRealmProxyInterface)object).realmGet$PayloadUUID();
        if (realmGet$PayloadUUID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, realmGet$PayloadUUID, false);
        } else {
            // The else branch writes null through nativeSetNull; these branches are what set every
            // column explicitly.
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, false);
        }
        String realmGet$PayloadDisplayName = ((VPNModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = ((VPNModelRealmProxyInterface)object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = ((VPNModelRealmProxyInterface)object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadIdentifier = ((VPNModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        String realmGet$PayloadType = ((VPNModelRealmProxyInterface)object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = ((VPNModelRealmProxyInterface)object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        // Primitive columns are written the same way as in insert.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((VPNModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
        String realmGet$UserDefinedName = ((VPNModelRealmProxyInterface)object).realmGet$UserDefinedName();
        if (realmGet$UserDefinedName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.UserDefinedNameIndex, rowIndex, realmGet$UserDefinedName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.UserDefinedNameIndex, rowIndex, false);
        }
        String realmGet$EAP = ((VPNModelRealmProxyInterface)object).realmGet$EAP();
        if (realmGet$EAP != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.EAPIndex, rowIndex, realmGet$EAP, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.EAPIndex, rowIndex, false);
        }
        String realmGet$IPSec = ((VPNModelRealmProxyInterface)object).realmGet$IPSec();
        if (realmGet$IPSec != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.IPSecIndex, rowIndex, realmGet$IPSec, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.IPSecIndex, rowIndex, false);
        }
        String realmGet$IPv4 = ((VPNModelRealmProxyInterface)object).realmGet$IPv4();
        if (realmGet$IPv4 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.IPv4Index, rowIndex, realmGet$IPv4, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.IPv4Index, rowIndex, false);
        }
        String realmGet$PPP = ((VPNModelRealmProxyInterface)object).realmGet$PPP();
        if (realmGet$PPP != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PPPIndex, rowIndex, realmGet$PPP, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PPPIndex, rowIndex, false);
        }
        String realmGet$Proxies = ((VPNModelRealmProxyInterface)object).realmGet$Proxies();
        if (realmGet$Proxies != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ProxiesIndex, rowIndex, realmGet$Proxies, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ProxiesIndex, rowIndex, false);
        }
        String realmGet$VPNType = ((VPNModelRealmProxyInterface)object).realmGet$VPNType();
        if (realmGet$VPNType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.VPNTypeIndex, rowIndex, realmGet$VPNType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.VPNTypeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.NeedsToBeAppliedIndex, rowIndex, ((VPNModelRealmProxyInterface)object).realmGet$NeedsToBeApplied(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.OverridePrimaryIndex, rowIndex, ((VPNModelRealmProxyInterface)object).realmGet$OverridePrimary(), false);
        // Returns the new row's index, which is also the value just stored in cache.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: one table and column lookup for all objects, objects already
     * in cache skipped, managed objects of a Realm at this path only recorded, and the rest
     * written with explicit nulls for null strings.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.renmetro.sm.models.realm.VPNModel.class);
        long tableNativePtr = table.getNativePtr();
        VPNModelColumnInfo columnInfo = (VPNModelColumnInfo) realm.getSchema().getColumnInfo(com.renmetro.sm.models.realm.VPNModel.class);
        com.renmetro.sm.models.realm.VPNModel object = null;
        while (objects.hasNext()) {
            object = (com.renmetro.sm.models.realm.VPNModel) objects.next();
            // Skipping cached objects also keeps an object that appears twice in the iterator from
            // getting two rows.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // Each new row's index is stored in cache before any of its columns are written.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$PayloadUUID = ((VPNModelRealmProxyInterface)object).realmGet$PayloadUUID();
            if (realmGet$PayloadUUID != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, realmGet$PayloadUUID, false);
            } else {
                // Null strings become explicit nulls here, unlike the batch insert, which leaves
                // them unset.
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadUUIDIndex, rowIndex, false);
            }
            String realmGet$PayloadDisplayName = ((VPNModelRealmProxyInterface)object).realmGet$PayloadDisplayName();
            if (realmGet$PayloadDisplayName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
            }
            String realmGet$PayloadOrganization = ((VPNModelRealmProxyInterface)object).realmGet$PayloadOrganization();
            if (realmGet$PayloadOrganization != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
            }
            String realmGet$PayloadDescription = ((VPNModelRealmProxyInterface)object).realmGet$PayloadDescription();
            if (realmGet$PayloadDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
            }
            String realmGet$PayloadIdentifier = ((VPNModelRealmProxyInterface)object).realmGet$PayloadIdentifier();
            if (realmGet$PayloadIdentifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
            }
            String realmGet$PayloadType = ((VPNModelRealmProxyInterface)object).realmGet$PayloadType();
            if (realmGet$PayloadType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
            }
            String realmGet$PayloadKey = ((VPNModelRealmProxyInterface)object).realmGet$PayloadKey();
            if (realmGet$PayloadKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((VPNModelRealmProxyInterface)object).realmGet$PayloadVersion(), false);
            String realmGet$UserDefinedName = ((VPNModelRealmProxyInterface)object).realmGet$UserDefinedName();
            if (realmGet$UserDefinedName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.UserDefinedNameIndex, rowIndex, realmGet$UserDefinedName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.UserDefinedNameIndex, rowIndex, false);
            }
            String realmGet$EAP = ((VPNModelRealmProxyInterface)object).realmGet$EAP();
            if (realmGet$EAP != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.EAPIndex, rowIndex, realmGet$EAP, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.EAPIndex, rowIndex, false);
            }
            String realmGet$IPSec = ((VPNModelRealmProxyInterface)object).realmGet$IPSec();
            if (realmGet$IPSec != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.IPSecIndex, rowIndex, realmGet$IPSec, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.IPSecIndex, rowIndex, false);
            }
            String realmGet$IPv4 = ((VPNModelRealmProxyInterface)object).realmGet$IPv4();
            if (realmGet$IPv4 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.IPv4Index, rowIndex, realmGet$IPv4, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.IPv4Index, rowIndex, false);
            }
            String realmGet$PPP = ((VPNModelRealmProxyInterface)object).realmGet$PPP();
            if (realmGet$PPP != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.PPPIndex, rowIndex, realmGet$PPP, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.PPPIndex, rowIndex, false);
            }
            String realmGet$Proxies = ((VPNModelRealmProxyInterface)object).realmGet$Proxies();
            if (realmGet$Proxies != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ProxiesIndex, rowIndex, realmGet$Proxies, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ProxiesIndex, rowIndex, false);
            }
            String realmGet$VPNType = ((VPNModelRealmProxyInterface)object).realmGet$VPNType();
            if (realmGet$VPNType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.VPNTypeIndex, rowIndex, realmGet$VPNType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.VPNTypeIndex, rowIndex, false);
            }
            // The boolean and the long are written unconditionally, as in every other write path.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.NeedsToBeAppliedIndex, rowIndex, ((VPNModelRealmProxyInterface)object).realmGet$NeedsToBeApplied(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.OverridePrimaryIndex, rowIndex, ((VPNModelRealmProxyInterface)object).realmGet$OverridePrimary(), false);
        }
    }

    /**
     * Reads a managed object into a plain VPNModel, or reuses the copy cache already holds for it.
     * Returns null when realmObject is null or currentDepth exceeds maxDepth, e.g. currentDepth 2
     * with maxDepth 1. The cache entry keeps the smallest depth at which the object was copied,
     * which decides whether a later visit reuses or refills the copy.
     */
    public static com.renmetro.sm.models.realm.VPNModel createDetachedCopy(com.renmetro.sm.models.realm.VPNModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The raw cast lets a cache typed for RealmModel hand back an entry holding a VPNModel.
        RealmObjectProxy.CacheData<com.renmetro.sm.models.realm.VPNModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        com.renmetro.sm.models.realm.VPNModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.renmetro.sm.models.realm.VPNModel();
            // A new entry starts with minDepth equal to the depth of this first visit.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: first copied at depth 2 and then met at depth 3, the depth-2 copy is
                // returned unchanged.
                return cachedObject.object;
            }
            // Met again at depth 1 after a depth-2 copy: the same instance is refilled below and
            // minDepth becomes 1, so holders of that instance see the refreshed values.
            unmanagedObject = cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        VPNModelRealmProxyInterface unmanagedCopy = (VPNModelRealmProxyInterface) unmanagedObject;
        VPNModelRealmProxyInterface realmSource = (VPNModelRealmProxyInterface) realmObject;
        // Every property is copied through the plain object's setters; all are strings or
        // primitives, so nothing here recurses to a greater depth.
        unmanagedCopy.realmSet$PayloadUUID(realmSource.realmGet$PayloadUUID());
        unmanagedCopy.realmSet$PayloadDisplayName(realmSource.realmGet$PayloadDisplayName());
        unmanagedCopy.realmSet$PayloadOrganization(realmSource.realmGet$PayloadOrganization());
        unmanagedCopy.realmSet$PayloadDescription(realmSource.realmGet$PayloadDescription());
        unmanagedCopy.realmSet$PayloadIdentifier(realmSource.realmGet$PayloadIdentifier());
        unmanagedCopy.realmSet$PayloadType(realmSource.realmGet$PayloadType());
        unmanagedCopy.realmSet$PayloadKey(realmSource.realmGet$PayloadKey());
        unmanagedCopy.realmSet$PayloadVersion(realmSource.realmGet$PayloadVersion());
        unmanagedCopy.realmSet$UserDefinedName(realmSource.realmGet$UserDefinedName());
        unmanagedCopy.realmSet$EAP(realmSource.realmGet$EAP());
        unmanagedCopy.realmSet$IPSec(realmSource.realmGet$IPSec());
        unmanagedCopy.realmSet$IPv4(realmSource.realmGet$IPv4());
        unmanagedCopy.realmSet$PPP(realmSource.realmGet$PPP());
        unmanagedCopy.realmSet$Proxies(realmSource.realmGet$Proxies());
        unmanagedCopy.realmSet$VPNType(realmSource.realmGet$VPNType());
        unmanagedCopy.realmSet$NeedsToBeApplied(realmSource.realmGet$NeedsToBeApplied());
        unmanagedCopy.realmSet$OverridePrimary(realmSource.realmGet$OverridePrimary());

        // Returns the filled plain instance, which is the same object kept in cache.
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid is false, so no getter runs on an invalid
     * object. Otherwise it lists each property in schema order, e.g. VPNModel =
     * proxy[{PayloadUUID:a1},{PayloadDisplayName:null},...,{OverridePrimary:0}], printing a null
     * string as the text null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("VPNModel = proxy[");
        stringBuilder.append("{PayloadUUID:");
        // Each non-null string getter runs twice, once for the test and once for the value, so
        // each is two separate column reads.
        stringBuilder.append(realmGet$PayloadUUID() != null ? realmGet$PayloadUUID() : "null");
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
        // Primitives are appended directly, as they have no null case.
        stringBuilder.append(realmGet$PayloadVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{UserDefinedName:");
        stringBuilder.append(realmGet$UserDefinedName() != null ? realmGet$UserDefinedName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{EAP:");
        stringBuilder.append(realmGet$EAP() != null ? realmGet$EAP() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{IPSec:");
        stringBuilder.append(realmGet$IPSec() != null ? realmGet$IPSec() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{IPv4:");
        stringBuilder.append(realmGet$IPv4() != null ? realmGet$IPv4() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PPP:");
        stringBuilder.append(realmGet$PPP() != null ? realmGet$PPP() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Proxies:");
        stringBuilder.append(realmGet$Proxies() != null ? realmGet$Proxies() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{VPNType:");
        stringBuilder.append(realmGet$VPNType() != null ? realmGet$VPNType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{NeedsToBeApplied:");
        stringBuilder.append(realmGet$NeedsToBeApplied());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{OverridePrimary:");
        stringBuilder.append(realmGet$OverridePrimary());
        stringBuilder.append("}");
        // The closing bracket follows the last pair with no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state set by realm$injectObjectContext; copyOrUpdate, insert and insertOrUpdate
     * read it to tell which Realm and row an object belongs to.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Same table name used for the schema lookup in the column info constructor and in
     * createExpectedObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "VPNModel";
    }
}
