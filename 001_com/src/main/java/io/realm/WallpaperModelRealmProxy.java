/*
 * Backs WallpaperModel objects with rows of a Realm table. Each managed instance reads and writes
 * its twelve columns directly through a Row held in proxyState, using column indexes that
 * WallpaperModelColumnInfo resolves by name. Static helpers move data into the table along several
 * paths: from a JSONObject or a streaming JsonReader, by copying or updating an unmanaged object,
 * or through bulk insert and insertOrUpdate, which write with native table calls keyed on the
 * PayloadUUID primary key. createDetachedCopy goes the other way and fills a plain WallpaperModel
 * from a managed one. A proxy takes its Realm, row and column info from the thread's
 * BaseRealm.objectContext, so the helpers here set that context just before constructing a proxy
 * and clear it in a finally block.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renmetro.sm.models.realm.WallpaperModel;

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
 * Managed subclass of WallpaperModel whose realmGet$ and realmSet$ overrides go to the Row instead
 * of Java fields. An instance is usable only after realm$injectObjectContext has filled columnInfo
 * and proxyState. Every accessor dereferences both, so calling one before injection throws
 * NullPointerException.
 */
public class WallpaperModelRealmProxy extends WallpaperModel
    implements RealmObjectProxy, WallpaperModelRealmProxyInterface {

    /**
     * Holds the table column index of each WallpaperModel property. The indexes are looked up by
     * property name against the live schema, so the accessors never depend on the physical order
     * of columns in the table.
     */
    static final class WallpaperModelColumnInfo extends ColumnInfo {
        long PayloadUUIDIndex;
        long PayloadDisplayNameIndex;
        long PayloadOrganizationIndex;
        long PayloadDescriptionIndex;
        long PayloadIdentifierIndex;
        long PayloadTypeIndex;
        long PayloadKeyIndex;
        long PayloadVersionIndex;
        long systemWallpaperImageURLIndex;
        long lockScreenWallpaperImageURLIndex;
        long lockScreenMessageIndex;
        long needsToApplyIndex;

        /**
         * Resolves each property against the object schema named WallpaperModel and stores the
         * returned index in the matching field. The 12 passed to super matches the twelve
         * addColumnDetails calls, the twelve FIELD_NAMES entries and the 12 persisted properties
         * declared in createExpectedObjectSchemaInfo. All four must change together when a
         * property is added.
         */
        WallpaperModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WallpaperModel");
            this.PayloadUUIDIndex = addColumnDetails("PayloadUUID", objectSchemaInfo);
            this.PayloadDisplayNameIndex = addColumnDetails("PayloadDisplayName", objectSchemaInfo);
            this.PayloadOrganizationIndex = addColumnDetails("PayloadOrganization", objectSchemaInfo);
            this.PayloadDescriptionIndex = addColumnDetails("PayloadDescription", objectSchemaInfo);
            this.PayloadIdentifierIndex = addColumnDetails("PayloadIdentifier", objectSchemaInfo);
            this.PayloadTypeIndex = addColumnDetails("PayloadType", objectSchemaInfo);
            this.PayloadKeyIndex = addColumnDetails("PayloadKey", objectSchemaInfo);
            this.PayloadVersionIndex = addColumnDetails("PayloadVersion", objectSchemaInfo);
            this.systemWallpaperImageURLIndex = addColumnDetails("systemWallpaperImageURL", objectSchemaInfo);
            this.lockScreenWallpaperImageURLIndex = addColumnDetails("lockScreenWallpaperImageURL", objectSchemaInfo);
            this.lockScreenMessageIndex = addColumnDetails("lockScreenMessage", objectSchemaInfo);
            this.needsToApplyIndex = addColumnDetails("needsToApply", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean). super copies the base state with the
         * requested mutability, and copy(src, this) then transfers the twelve index fields, which
         * the base class does not know about.
         */
        WallpaperModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WallpaperModelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WallpaperModelColumnInfo src = (WallpaperModelColumnInfo) rawSrc;
            final WallpaperModelColumnInfo dst = (WallpaperModelColumnInfo) rawDst;
            dst.PayloadUUIDIndex = src.PayloadUUIDIndex;
            dst.PayloadDisplayNameIndex = src.PayloadDisplayNameIndex;
            dst.PayloadOrganizationIndex = src.PayloadOrganizationIndex;
            dst.PayloadDescriptionIndex = src.PayloadDescriptionIndex;
            dst.PayloadIdentifierIndex = src.PayloadIdentifierIndex;
            dst.PayloadTypeIndex = src.PayloadTypeIndex;
            dst.PayloadKeyIndex = src.PayloadKeyIndex;
            dst.PayloadVersionIndex = src.PayloadVersionIndex;
            dst.systemWallpaperImageURLIndex = src.systemWallpaperImageURLIndex;
            dst.lockScreenWallpaperImageURLIndex = src.lockScreenWallpaperImageURLIndex;
            dst.lockScreenMessageIndex = src.lockScreenMessageIndex;
            dst.needsToApplyIndex = src.needsToApplyIndex;
        }
    }

    /**
     * The schema this class expects, built once when the class loads. getExpectedObjectSchemaInfo
     * returns this same instance on every call rather than rebuilding it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext from the thread's object context. It is null before
     * injection, and every getter and setter reads it to find its column.
     */
    private WallpaperModelColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm and Row and carries the construction and default-value flags.
     * realm$injectObjectContext also uses it as the marker that injection has already happened.
     */
    private ProxyState<WallpaperModel> proxyState;

    /**
     * Property names in the same order as the schema builder and the column info. The list is
     * wrapped unmodifiable, so callers of getFieldNames cannot change the shared instance.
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
        field_names.add("systemWallpaperImageURL");
        field_names.add("lockScreenWallpaperImageURL");
        field_names.add("lockScreenMessage");
        field_names.add("needsToApply");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    /**
     * Package-private, so proxies are created only by code that has already set the thread's
     * object context. The body dereferences proxyState, so realm$injectObjectContext must have run
     * before it does. Marking construction finished switches every setter from default-value mode
     * to normal row writes.
     */
    WallpaperModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs at most once per proxy. A later call returns at once because proxyState is already
        // set, so the first context seen stays in effect.
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context that copyOrUpdate and createOrUpdateUsingJsonObject fill
        // through objectContext.set just before constructing a proxy, and clear right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (WallpaperModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<WallpaperModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setters called during construction store their values. When an existing
        // row is wrapped, the callers here pass false, so values assigned while the object is
        // still being built cannot overwrite what the row already holds.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadUUID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadUUIDIndex);
    }

    /**
     * The primary key cannot be changed through this proxy. During construction the call is
     * dropped, because the key is already fixed when the row is made by createObjectInternal or
     * createRowWithPrimaryKey. Any later call checks the Realm and then always throws
     * RealmException, even if the value equals the stored key.
     */
    public void realmSet$PayloadUUID(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key field can not be changed after did set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'PayloadUUID' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$PayloadDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDisplayNameIndex);
    }

    /**
     * This setter has two modes. During construction the value is written to the table with the
     * trailing true flag, which marks it as a default, and only when the context accepts defaults;
     * otherwise the call does nothing. After construction the Realm is checked and the Row is
     * written, and a null value goes to setNull, which leaves the column empty.
     */
    public void realmSet$PayloadDisplayName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The under-construction path writes through the Table with the row index, not through
            // the Row, so that it can pass the default flag as true.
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

    /**
     * Same two-mode logic as realmSet$PayloadDisplayName, applied to the PayloadOrganization
     * column. A null value clears the column instead of being stored as text.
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

    @SuppressWarnings("cast")
    public String realmGet$PayloadDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadDescriptionIndex);
    }

    /**
     * Default-mode writes are skipped when acceptDefaultValue is false, which is what wrapping an
     * existing row sets. That keeps stored descriptions intact while a proxy is being constructed.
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

    @SuppressWarnings("cast")
    public String realmGet$PayloadIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadIdentifierIndex);
    }

    /**
     * Same pattern as the other nullable string setters: a default write while under construction,
     * and a checked Row write afterwards, with null mapped to setNull.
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

    @SuppressWarnings("cast")
    public String realmGet$PayloadType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadTypeIndex);
    }

    /**
     * PayloadType follows the same null handling: null is stored as an empty column, and any other
     * string is stored unchanged.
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

    @SuppressWarnings("cast")
    public String realmGet$PayloadKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PayloadKeyIndex);
    }

    /**
     * Same two modes for PayloadKey. This column is neither indexed nor a primary key, so
     * duplicate values across rows are allowed.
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
     * Required INTEGER column, read as a primitive long, so it is never null. A row that was never
     * given a value returns the column's stored default.
     */
    public long realmGet$PayloadVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.PayloadVersionIndex);
    }

    /**
     * There is no null branch, because the primitive parameter cannot be null and the column is
     * required. JSON input rejects null for this field before it reaches here.
     */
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
        proxyState.getRow$realm().setLong(columnInfo.PayloadVersionIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$systemWallpaperImageURL() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.systemWallpaperImageURLIndex);
    }

    /**
     * Stores the string unchanged, and null empties the column. The same construction-mode rules
     * apply as for the other string setters.
     */
    public void realmSet$systemWallpaperImageURL(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.systemWallpaperImageURLIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.systemWallpaperImageURLIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.systemWallpaperImageURLIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.systemWallpaperImageURLIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$lockScreenWallpaperImageURL() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lockScreenWallpaperImageURLIndex);
    }

    /**
     * Same handling as systemWallpaperImageURL, applied to its own column index.
     */
    public void realmSet$lockScreenWallpaperImageURL(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lockScreenWallpaperImageURLIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.lockScreenWallpaperImageURLIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lockScreenWallpaperImageURLIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.lockScreenWallpaperImageURLIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$lockScreenMessage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lockScreenMessageIndex);
    }

    /**
     * Null clears the message column; any other string, including an empty one, is stored as
     * given.
     */
    public void realmSet$lockScreenMessage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lockScreenMessageIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.lockScreenMessageIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lockScreenMessageIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.lockScreenMessageIndex, value);
    }

    /**
     * Required BOOLEAN column, read as a primitive. It cannot be null, which is why the JSON paths
     * reject null for it.
     */
    public boolean realmGet$needsToApply() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.needsToApplyIndex);
    }

    /**
     * Like realmSet$PayloadVersion, there is no null case. During construction it writes a default
     * only when defaults are accepted.
     */
    public void realmSet$needsToApply(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.needsToApplyIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.needsToApplyIndex, (boolean) value);
    }

    /**
     * The builder is given 12 persisted properties and 0 computed ones. In each
     * addPersistedProperty call the three flags after the type are primary key, indexed and
     * required. PayloadUUID sets all three, PayloadVersion and needsToApply are only required, and
     * the remaining nine strings are nullable and unindexed.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WallpaperModel", 12, 0);
        builder.addPersistedProperty("PayloadUUID", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("PayloadDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadOrganization", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PayloadVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("systemWallpaperImageURL", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lockScreenWallpaperImageURL", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lockScreenMessage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("needsToApply", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info by resolving every property name against the given schema. Nothing
     * is cached here, so each call looks up all twelve indexes again.
     */
    public static WallpaperModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WallpaperModelColumnInfo(schemaInfo);
    }

    /**
     * The Realm class name used for the schema and the column info. It must stay equal to the name
     * passed to the schema builder and to getObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "WallpaperModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static WallpaperModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        io.realm.WallpaperModelRealmProxy obj = null;
        // JSONObject.isNull is true for an absent key as well as for an explicit null, so in both
        // cases no lookup runs and rowIndex stays NO_MATCH.
        if (update) {
            Table table = realm.getTable(WallpaperModel.class);
            WallpaperModelColumnInfo columnInfo = (WallpaperModelColumnInfo) realm.getSchema().getColumnInfo(WallpaperModel.class);
            long pkColumnIndex = columnInfo.PayloadUUIDIndex;
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("PayloadUUID")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("PayloadUUID"));
            }
            // A matching row is wrapped in a proxy instead of being created again.
            // acceptDefaultValue is false, so values set while the object is constructed cannot
            // overwrite the stored ones. The finally clears the thread context even if
            // construction throws.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WallpaperModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.WallpaperModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when not updating or when no row matched. A new row needs its key at creation.
        // For example, a PayloadUUID of "a" creates a row keyed "a", an explicit null creates one
        // with a null key, and JSON without PayloadUUID is rejected before anything is written.
        if (obj == null) {
            if (json.has("PayloadUUID")) {
                if (json.isNull("PayloadUUID")) {
                    // The third argument accepts default values, so values assigned while the new
                    // object is constructed are stored. The JSON fields below then overwrite them.
                    obj = (io.realm.WallpaperModelRealmProxy) realm.createObjectInternal(WallpaperModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.WallpaperModelRealmProxy) realm.createObjectInternal(WallpaperModel.class, json.getString("PayloadUUID"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
            }
        }

        // Each field below is written only when its key is present. An explicit null clears a
        // nullable column. For example, {"PayloadUUID":"a","lockScreenMessage":null} clears the
        // message of row "a" and leaves its other columns as they were.
        final WallpaperModelRealmProxyInterface objProxy = (WallpaperModelRealmProxyInterface) obj;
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
        // Required columns reject an explicit null with IllegalArgumentException. By the time this
        // throws, the row exists and the fields above have already been written.
        if (json.has("PayloadVersion")) {
            if (json.isNull("PayloadVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
            } else {
                // getLong throws JSONException when the value cannot be read as a number.
                objProxy.realmSet$PayloadVersion((long) json.getLong("PayloadVersion"));
            }
        }
        if (json.has("systemWallpaperImageURL")) {
            if (json.isNull("systemWallpaperImageURL")) {
                objProxy.realmSet$systemWallpaperImageURL(null);
            } else {
                objProxy.realmSet$systemWallpaperImageURL((String) json.getString("systemWallpaperImageURL"));
            }
        }
        if (json.has("lockScreenWallpaperImageURL")) {
            if (json.isNull("lockScreenWallpaperImageURL")) {
                objProxy.realmSet$lockScreenWallpaperImageURL(null);
            } else {
                objProxy.realmSet$lockScreenWallpaperImageURL((String) json.getString("lockScreenWallpaperImageURL"));
            }
        }
        if (json.has("lockScreenMessage")) {
            if (json.isNull("lockScreenMessage")) {
                objProxy.realmSet$lockScreenMessage(null);
            } else {
                objProxy.realmSet$lockScreenMessage((String) json.getString("lockScreenMessage"));
            }
        }
        // needsToApply is the last required column handled. Like PayloadVersion, a present null
        // throws, while an absent key leaves the current value.
        if (json.has("needsToApply")) {
            if (json.isNull("needsToApply")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'needsToApply' to null.");
            } else {
                objProxy.realmSet$needsToApply((boolean) json.getBoolean("needsToApply"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static WallpaperModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain WallpaperModel, not this proxy, so the setters below are WallpaperModel's
        // own realmSet$ methods and not the row-backed ones in this class.
        final WallpaperModel obj = new WallpaperModel();
        final WallpaperModelRealmProxyInterface objProxy = (WallpaperModelRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("PayloadUUID")) {
                // peek chooses between reading the value and consuming the null token with
                // skipValue. Both branches advance past the value, so the next nextName call lands
                // on the next key.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PayloadUUID((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PayloadUUID(null);
                }
                // Set even when the key is null: the check after the loop needs the key to be
                // present, not non-null.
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
                    // The null token is consumed before throwing. The parse still aborts, because
                    // the exception leaves the loop.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PayloadVersion' to null.");
                }
            } else if (name.equals("systemWallpaperImageURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$systemWallpaperImageURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$systemWallpaperImageURL(null);
                }
            } else if (name.equals("lockScreenWallpaperImageURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lockScreenWallpaperImageURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lockScreenWallpaperImageURL(null);
                }
            } else if (name.equals("lockScreenMessage")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lockScreenMessage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lockScreenMessage(null);
                }
            } else if (name.equals("needsToApply")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$needsToApply((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'needsToApply' to null.");
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included, so extra keys in the JSON are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so the error appears even when every
        // other field parsed correctly.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'PayloadUUID'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the managed counterpart of object. An object already managed by a Realm at the same
     * path comes back unchanged. One managed on another thread is rejected. Otherwise cache, keyed
     * by source object, makes sure each source turns into at most one managed object in a single
     * call.
     */
    public static WallpaperModel copyOrUpdate(Realm realm, WallpaperModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check. An object from the same file but
                // opened on another thread therefore throws instead of being returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled in this call returns its recorded managed object, so no row is
        // created or written twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WallpaperModel) cachedRealmObject;
        }

        WallpaperModel realmObject = null;
        boolean canUpdate = update;
        // With update, the row whose PayloadUUID equals the object's key is wrapped and then
        // overwritten field by field in update. When no row matches, canUpdate drops to false and
        // a new row is created by copy.
        if (canUpdate) {
            Table table = realm.getTable(WallpaperModel.class);
            long pkColumnIndex = ((WallpaperModelColumnInfo) realm.getSchema().getColumnInfo(WallpaperModel.class)).PayloadUUIDIndex;
            String value = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadUUID();
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WallpaperModel.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.WallpaperModelRealmProxy();
                    // Records the source-to-proxy mapping before any field is written, so a later
                    // lookup of the same source in this call reuses this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: update is true and key "a" exists, so update overwrites row "a". Key "b" does
        // not exist, so copy creates row "b". With update false, copy runs directly.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's PayloadUUID with default values not accepted, then
     * copies every other field across. The key is not set again, because the row already holds it
     * and realmSet$PayloadUUID throws once construction has finished.
     */
    public static WallpaperModel copy(Realm realm, WallpaperModel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WallpaperModel) cachedRealmObject;
        }
        WallpaperModel realmObject = realm.createObjectInternal(WallpaperModel.class, ((WallpaperModelRealmProxyInterface) newObject).realmGet$PayloadUUID(), false, Collections.<String>emptyList());
        // The new managed object is cached before its fields are filled, matching the order used
        // in copyOrUpdate.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        WallpaperModelRealmProxyInterface realmObjectSource = (WallpaperModelRealmProxyInterface) newObject;
        WallpaperModelRealmProxyInterface realmObjectCopy = (WallpaperModelRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectCopy.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectCopy.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectCopy.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectCopy.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
        realmObjectCopy.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectCopy.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectCopy.realmSet$systemWallpaperImageURL(realmObjectSource.realmGet$systemWallpaperImageURL());
        realmObjectCopy.realmSet$lockScreenWallpaperImageURL(realmObjectSource.realmGet$lockScreenWallpaperImageURL());
        realmObjectCopy.realmSet$lockScreenMessage(realmObjectSource.realmGet$lockScreenMessage());
        realmObjectCopy.realmSet$needsToApply(realmObjectSource.realmGet$needsToApply());
        return realmObject;
    }

    /**
     * Writes object as a new row through native table calls without creating a proxy, and returns
     * the row index. An object already managed by a Realm at the same path just returns its own
     * row index. An existing row with the same key makes throwDuplicatePrimaryKeyException throw,
     * so insert never overwrites data.
     */
    public static long insert(Realm realm, WallpaperModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(WallpaperModel.class);
        long tableNativePtr = table.getNativePtr();
        WallpaperModelColumnInfo columnInfo = (WallpaperModelColumnInfo) realm.getSchema().getColumnInfo(WallpaperModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadUUID();
        // A null key skips the lookup. rowIndex then stays NO_MATCH, and createRowWithPrimaryKey
        // is asked for a row whose key is null.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache maps the source object to its row index, which the bulk insert uses to skip
        // objects it has already written.
        cache.put(object, rowIndex);
        String realmGet$PayloadDisplayName = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        // A null string is skipped instead of written as null. The row was just created, so the
        // column keeps whatever value the new row started with.
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        }
        String realmGet$PayloadOrganization = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        }
        String realmGet$PayloadDescription = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        }
        String realmGet$PayloadIdentifier = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        }
        String realmGet$PayloadType = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        }
        String realmGet$PayloadKey = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        }
        // Primitive columns are always written because they have no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        String realmGet$systemWallpaperImageURL = ((WallpaperModelRealmProxyInterface) object).realmGet$systemWallpaperImageURL();
        if (realmGet$systemWallpaperImageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.systemWallpaperImageURLIndex, rowIndex, realmGet$systemWallpaperImageURL, false);
        }
        String realmGet$lockScreenWallpaperImageURL = ((WallpaperModelRealmProxyInterface) object).realmGet$lockScreenWallpaperImageURL();
        if (realmGet$lockScreenWallpaperImageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lockScreenWallpaperImageURLIndex, rowIndex, realmGet$lockScreenWallpaperImageURL, false);
        }
        String realmGet$lockScreenMessage = ((WallpaperModelRealmProxyInterface) object).realmGet$lockScreenMessage();
        if (realmGet$lockScreenMessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lockScreenMessageIndex, rowIndex, realmGet$lockScreenMessage, false);
        }
        // needsToApply is written last. The return value is the index of the newly created row.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.needsToApplyIndex, rowIndex, ((WallpaperModelRealmProxyInterface) object).realmGet$needsToApply(), false);
        return rowIndex;
    }

    /**
     * Repeats the single-object insert for each element, but fetches the table, its native pointer
     * and the column info once for the whole iterator. Objects already in cache are skipped, so a
     * source that appears twice is written once. A managed object from this Realm is only recorded
     * in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WallpaperModel.class);
        long tableNativePtr = table.getNativePtr();
        WallpaperModelColumnInfo columnInfo = (WallpaperModelColumnInfo) realm.getSchema().getColumnInfo(WallpaperModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        WallpaperModel object = null;
        while (objects.hasNext()) {
            object = (WallpaperModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadUUID();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // Any object whose key already exists throws here. Rows written for earlier
                    // elements of the same iterator have already been created by then.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$PayloadDisplayName = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                }
                String realmGet$PayloadOrganization = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                }
                String realmGet$PayloadDescription = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                }
                String realmGet$PayloadIdentifier = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                }
                String realmGet$PayloadType = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                }
                String realmGet$PayloadKey = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
                String realmGet$systemWallpaperImageURL = ((WallpaperModelRealmProxyInterface) object).realmGet$systemWallpaperImageURL();
                if (realmGet$systemWallpaperImageURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.systemWallpaperImageURLIndex, rowIndex, realmGet$systemWallpaperImageURL, false);
                }
                String realmGet$lockScreenWallpaperImageURL = ((WallpaperModelRealmProxyInterface) object).realmGet$lockScreenWallpaperImageURL();
                if (realmGet$lockScreenWallpaperImageURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lockScreenWallpaperImageURLIndex, rowIndex, realmGet$lockScreenWallpaperImageURL, false);
                }
                String realmGet$lockScreenMessage = ((WallpaperModelRealmProxyInterface) object).realmGet$lockScreenMessage();
                if (realmGet$lockScreenMessage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lockScreenMessageIndex, rowIndex, realmGet$lockScreenMessage, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.needsToApplyIndex, rowIndex, ((WallpaperModelRealmProxyInterface) object).realmGet$needsToApply(), false);
            }
        }
    }

    /**
     * Works like insert, but reuses an existing row with the same key instead of throwing, and
     * writes every column, nulls included, so the stored row ends up matching object. Example: a
     * stored row with lockScreenMessage "hi" and an object whose message is null ends with a null
     * message.
     */
    public static long insertOrUpdate(Realm realm, WallpaperModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(WallpaperModel.class);
        long tableNativePtr = table.getNativePtr();
        WallpaperModelColumnInfo columnInfo = (WallpaperModelColumnInfo) realm.getSchema().getColumnInfo(WallpaperModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadUUID();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // A new row is created only when no row holds the key. Otherwise the found row index is
        // written over in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$PayloadDisplayName = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
        if (realmGet$PayloadDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
        } else {
            // An explicit null write is needed here, unlike in insert, because a reused row may
            // still hold an older value.
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
        }
        String realmGet$PayloadOrganization = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadOrganization();
        if (realmGet$PayloadOrganization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
        }
        String realmGet$PayloadDescription = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadDescription();
        if (realmGet$PayloadDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
        }
        String realmGet$PayloadIdentifier = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
        if (realmGet$PayloadIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
        }
        String realmGet$PayloadType = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadType();
        if (realmGet$PayloadType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
        }
        String realmGet$PayloadKey = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadKey();
        if (realmGet$PayloadKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
        String realmGet$systemWallpaperImageURL = ((WallpaperModelRealmProxyInterface) object).realmGet$systemWallpaperImageURL();
        if (realmGet$systemWallpaperImageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.systemWallpaperImageURLIndex, rowIndex, realmGet$systemWallpaperImageURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.systemWallpaperImageURLIndex, rowIndex, false);
        }
        String realmGet$lockScreenWallpaperImageURL = ((WallpaperModelRealmProxyInterface) object).realmGet$lockScreenWallpaperImageURL();
        if (realmGet$lockScreenWallpaperImageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lockScreenWallpaperImageURLIndex, rowIndex, realmGet$lockScreenWallpaperImageURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lockScreenWallpaperImageURLIndex, rowIndex, false);
        }
        String realmGet$lockScreenMessage = ((WallpaperModelRealmProxyInterface) object).realmGet$lockScreenMessage();
        if (realmGet$lockScreenMessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lockScreenMessageIndex, rowIndex, realmGet$lockScreenMessage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lockScreenMessageIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.needsToApplyIndex, rowIndex, ((WallpaperModelRealmProxyInterface) object).realmGet$needsToApply(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It fetches the table, pointer and column info once, skips
     * objects already in cache, and for each remaining object writes all columns into the new or
     * existing row with that key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WallpaperModel.class);
        long tableNativePtr = table.getNativePtr();
        WallpaperModelColumnInfo columnInfo = (WallpaperModelColumnInfo) realm.getSchema().getColumnInfo(WallpaperModel.class);
        long pkColumnIndex = columnInfo.PayloadUUIDIndex;
        WallpaperModel object = null;
        while (objects.hasNext()) {
            object = (WallpaperModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadUUID();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                // A key that is not found gets a new row. An existing key is overwritten without
                // error, which is the difference from the bulk insert.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$PayloadDisplayName = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadDisplayName();
                if (realmGet$PayloadDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, realmGet$PayloadDisplayName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDisplayNameIndex, rowIndex, false);
                }
                String realmGet$PayloadOrganization = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadOrganization();
                if (realmGet$PayloadOrganization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, realmGet$PayloadOrganization, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadOrganizationIndex, rowIndex, false);
                }
                String realmGet$PayloadDescription = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadDescription();
                if (realmGet$PayloadDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, realmGet$PayloadDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadDescriptionIndex, rowIndex, false);
                }
                String realmGet$PayloadIdentifier = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadIdentifier();
                if (realmGet$PayloadIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, realmGet$PayloadIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadIdentifierIndex, rowIndex, false);
                }
                String realmGet$PayloadType = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadType();
                if (realmGet$PayloadType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, realmGet$PayloadType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadTypeIndex, rowIndex, false);
                }
                String realmGet$PayloadKey = ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadKey();
                if (realmGet$PayloadKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, realmGet$PayloadKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PayloadKeyIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PayloadVersionIndex, rowIndex, ((WallpaperModelRealmProxyInterface) object).realmGet$PayloadVersion(), false);
                String realmGet$systemWallpaperImageURL = ((WallpaperModelRealmProxyInterface) object).realmGet$systemWallpaperImageURL();
                if (realmGet$systemWallpaperImageURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.systemWallpaperImageURLIndex, rowIndex, realmGet$systemWallpaperImageURL, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.systemWallpaperImageURLIndex, rowIndex, false);
                }
                String realmGet$lockScreenWallpaperImageURL = ((WallpaperModelRealmProxyInterface) object).realmGet$lockScreenWallpaperImageURL();
                if (realmGet$lockScreenWallpaperImageURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lockScreenWallpaperImageURLIndex, rowIndex, realmGet$lockScreenWallpaperImageURL, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lockScreenWallpaperImageURLIndex, rowIndex, false);
                }
                String realmGet$lockScreenMessage = ((WallpaperModelRealmProxyInterface) object).realmGet$lockScreenMessage();
                if (realmGet$lockScreenMessage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lockScreenMessageIndex, rowIndex, realmGet$lockScreenMessage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lockScreenMessageIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.needsToApplyIndex, rowIndex, ((WallpaperModelRealmProxyInterface) object).realmGet$needsToApply(), false);
            }
        }
    }

    /**
     * Builds an unmanaged WallpaperModel holding the current values of realmObject. It returns
     * null for a null source or when currentDepth exceeds maxDepth. For example, maxDepth 0 copies
     * at depth 0, but a call at depth 1 returns null.
     */
    public static WallpaperModel createDetachedCopy(WallpaperModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WallpaperModel unmanagedObject;
        // The first visit creates the copy and records the depth it was reached at as minDepth.
        if (cachedObject == null) {
            unmanagedObject = new WallpaperModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth is reused as it is. For example, with
            // minDepth 2, a visit at depth 3 returns the cached copy, while a visit at depth 1
            // refills that same object and lowers minDepth to 1.
            if (currentDepth >= cachedObject.minDepth){
                return (WallpaperModel)cachedObject.object;
            }
            unmanagedObject = (WallpaperModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        WallpaperModelRealmProxyInterface unmanagedCopy = (WallpaperModelRealmProxyInterface) unmanagedObject;
        WallpaperModelRealmProxyInterface realmSource = (WallpaperModelRealmProxyInterface) realmObject;
        // Unlike copy and update, the primary key is copied too, because the target is a plain
        // WallpaperModel and not a row-backed proxy.
        unmanagedCopy.realmSet$PayloadUUID(realmSource.realmGet$PayloadUUID());
        unmanagedCopy.realmSet$PayloadDisplayName(realmSource.realmGet$PayloadDisplayName());
        unmanagedCopy.realmSet$PayloadOrganization(realmSource.realmGet$PayloadOrganization());
        unmanagedCopy.realmSet$PayloadDescription(realmSource.realmGet$PayloadDescription());
        unmanagedCopy.realmSet$PayloadIdentifier(realmSource.realmGet$PayloadIdentifier());
        unmanagedCopy.realmSet$PayloadType(realmSource.realmGet$PayloadType());
        unmanagedCopy.realmSet$PayloadKey(realmSource.realmGet$PayloadKey());
        unmanagedCopy.realmSet$PayloadVersion(realmSource.realmGet$PayloadVersion());
        unmanagedCopy.realmSet$systemWallpaperImageURL(realmSource.realmGet$systemWallpaperImageURL());
        unmanagedCopy.realmSet$lockScreenWallpaperImageURL(realmSource.realmGet$lockScreenWallpaperImageURL());
        unmanagedCopy.realmSet$lockScreenMessage(realmSource.realmGet$lockScreenMessage());
        unmanagedCopy.realmSet$needsToApply(realmSource.realmGet$needsToApply());

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with newObject's values, nulls
     * included, and returns realmObject. The key is left alone because it already matched and the
     * proxy setter throws after construction. cache is not read here.
     */
    static WallpaperModel update(Realm realm, WallpaperModel realmObject, WallpaperModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        WallpaperModelRealmProxyInterface realmObjectTarget = (WallpaperModelRealmProxyInterface) realmObject;
        WallpaperModelRealmProxyInterface realmObjectSource = (WallpaperModelRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$PayloadDisplayName(realmObjectSource.realmGet$PayloadDisplayName());
        realmObjectTarget.realmSet$PayloadOrganization(realmObjectSource.realmGet$PayloadOrganization());
        realmObjectTarget.realmSet$PayloadDescription(realmObjectSource.realmGet$PayloadDescription());
        realmObjectTarget.realmSet$PayloadIdentifier(realmObjectSource.realmGet$PayloadIdentifier());
        realmObjectTarget.realmSet$PayloadType(realmObjectSource.realmGet$PayloadType());
        realmObjectTarget.realmSet$PayloadKey(realmObjectSource.realmGet$PayloadKey());
        realmObjectTarget.realmSet$PayloadVersion(realmObjectSource.realmGet$PayloadVersion());
        realmObjectTarget.realmSet$systemWallpaperImageURL(realmObjectSource.realmGet$systemWallpaperImageURL());
        realmObjectTarget.realmSet$lockScreenWallpaperImageURL(realmObjectSource.realmGet$lockScreenWallpaperImageURL());
        realmObjectTarget.realmSet$lockScreenMessage(realmObjectSource.realmGet$lockScreenMessage());
        realmObjectTarget.realmSet$needsToApply(realmObjectSource.realmGet$needsToApply());
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted object or a closed Realm yields "Invalid object" instead of letting the
        // getters below throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: WallpaperModel =
        // proxy[{PayloadUUID:a},{PayloadDisplayName:null},...,{needsToApply:false}]. Null strings
        // appear as the text null, and the entries are separated by commas.
        StringBuilder stringBuilder = new StringBuilder("WallpaperModel = proxy[");
        stringBuilder.append("{PayloadUUID:");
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
        stringBuilder.append(realmGet$PayloadVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{systemWallpaperImageURL:");
        stringBuilder.append(realmGet$systemWallpaperImageURL() != null ? realmGet$systemWallpaperImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lockScreenWallpaperImageURL:");
        stringBuilder.append(realmGet$lockScreenWallpaperImageURL() != null ? realmGet$lockScreenWallpaperImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lockScreenMessage:");
        stringBuilder.append(realmGet$lockScreenMessage() != null ? realmGet$lockScreenMessage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{needsToApply:");
        stringBuilder.append(realmGet$needsToApply());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

}
