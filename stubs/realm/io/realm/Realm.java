// Stand-in for io.realm.Realm (Realm Java): an in-memory object store. Each configuration path has one store for the
// process; instances are counted per thread; objects handed out are the stored objects themselves.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import io.realm.annotations.Required;
import io.realm.exceptions.RealmException;
import io.realm.internal.Row;
import io.realm.internal.OsObject;
import io.realm.internal.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm extends BaseRealm {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    /** Open instances of all threads; one per path and thread. */
    private static final List<Realm> OPEN = new ArrayList<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RealmAsyncTransaction");
        thread.setDaemon(true);
        return thread;
    });

    private int referenceCount = 1;
    private boolean inTransaction;
    private RealmSchema schema;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    /** A new application context (a new process) resets the default configuration to default.realm. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (applicationContext != appContext) {
            applicationContext = appContext;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /** The calling thread's instance for the configuration's path, opened or counted once more. */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (OPEN) {
            RealmStore store = RealmStore.open(configuration);
            for (Realm realm : OPEN) {
                if (realm.store == store && realm.threadId == Thread.currentThread().getId()) {
                    realm.referenceCount++;
                    return realm;
                }
            }
            Realm realm = new Realm(configuration, store);
            OPEN.add(realm);
            return realm;
        }
    }

    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        int count = 0;
        synchronized (OPEN) {
            for (Realm realm : OPEN) {
                if (realm.getPath().equals(configuration.getPath())) {
                    count += realm.referenceCount;
                }
            }
        }
        return count;
    }

    /** Drops the store and its file; refused while an instance of it is open. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (OPEN) {
            int open = getGlobalInstanceCount(configuration);
            if (open > 0) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. Remaining open Realms: " + open);
            }
            return RealmStore.delete(configuration.getPath());
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        store.begin();
        inTransaction = true;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.commit();
    }

    public void cancelTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.rollback();
    }

    private void checkInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Commits what the transaction did, or cancels it all when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction on a background thread with its own instance; the callbacks then run on
     * this thread's looper. A failure with no OnError is thrown there.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
            final Transaction.OnError onError) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        final RealmConfiguration configuration = this.configuration;
        final Handler handler = Looper.myLooper() != null ? new Handler(Looper.myLooper()) : null;
        return new RealmAsyncTask(ASYNC.submit(() -> {
            Throwable failure = null;
            Realm realm = Realm.getInstance(configuration);
            try {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            } finally {
                realm.close();
            }
            final Throwable error = failure;
            Runnable callback;
            if (error == null) {
                callback = onSuccess == null ? null : onSuccess::onSuccess;
            } else if (onError != null) {
                callback = () -> onError.onError(error);
            } else {
                callback = () -> {
                    throw new RealmException("Async transaction failed", error);
                };
            }
            if (callback != null && handler != null) {
                handler.post(callback);
            } else if (callback != null) {
                callback.run();
            }
        }));
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkInTransaction();
        return create(clazz, false, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        return create(clazz, true, primaryKeyValue);
    }

    private <E> E create(Class<E> clazz, boolean withPrimaryKey, Object primaryKeyValue) {
        Field primaryKey = RealmStore.primaryKey(clazz);
        if (!withPrimaryKey && primaryKey != null) {
            throw new RealmException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        if (withPrimaryKey && primaryKey == null) {
            throw new RealmException("'" + clazz.getSimpleName() + "' does not have a primary key.");
        }
        E object = RealmStore.newInstance(clazz);
        if (primaryKey != null) {
            Object value = primaryKeyValue;
            if (value instanceof Number && (primaryKey.getType() == long.class || primaryKey.getType() == Long.class)) {
                value = ((Number) value).longValue();
            } else if (value instanceof Number && (primaryKey.getType() == int.class || primaryKey.getType() == Integer.class)) {
                value = ((Number) value).intValue();
            }
            if (value == null && (primaryKey.getType().isPrimitive() || primaryKey.isAnnotationPresent(Required.class))) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + primaryKey.getName() + "' to null.");
            }
            if (store.find(clazz, primaryKey, value) != null) {
                throw new RealmException("Primary key value already exists: " + value);
            }
            RealmStore.set(object, primaryKey, value);
        }
        store.add(managed(object));
        return object;
    }

    /** A new object from the JSON keys that match field names; a key already stored is refused. */
    public <E extends RealmModel> E createObjectFromJson(Class<E> clazz, JSONObject json) {
        checkInTransaction();
        try {
            return json == null ? null : fromJson(clazz, json, false);
        } catch (JSONException e) {
            throw new RealmException("Could not map JSON", e);
        }
    }

    /** Like createObjectFromJson, but the object stored under the JSON's primary key is updated instead. */
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        checkInTransaction();
        if (RealmStore.primaryKey(clazz) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        try {
            return json == null ? null : fromJson(clazz, json, true);
        } catch (JSONException e) {
            throw new RealmException("Could not map JSON", e);
        }
    }

    /** The same, from JSON text. */
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
        try {
            return createOrUpdateObjectFromJson(clazz, new JSONObject(json));
        } catch (JSONException e) {
            throw new RealmException("Could not create JSON object from string", e);
        }
    }

    private <E> E fromJson(Class<E> clazz, JSONObject json, boolean update) throws JSONException {
        Field primaryKey = RealmStore.primaryKey(clazz);
        E object;
        if (primaryKey != null) {
            String keyName = primaryKey.getName();
            if (!json.has(keyName)) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '" + keyName + "'.");
            }
            Object key = json.isNull(keyName) ? null : jsonValue(primaryKey, json, update);
            RealmObject existing = update ? store.find(clazz, primaryKey, key) : null;
            object = existing != null ? clazz.cast(existing) : create(clazz, true, key);
        } else {
            object = create(clazz, false, null);
        }
        // Keys absent from the JSON leave their fields as they are.
        for (Field field : RealmStore.fields(clazz)) {
            String name = field.getName();
            if (field.equals(primaryKey) || !json.has(name)) {
                continue;
            }
            if (json.isNull(name)) {
                if (field.getType().isPrimitive() || field.isAnnotationPresent(Required.class)) {
                    throw new IllegalArgumentException("Trying to set non-nullable field '" + name + "' to null.");
                }
                RealmStore.set(object, field, null);
            } else {
                RealmStore.set(object, field, jsonValue(field, json, update));
            }
        }
        return object;
    }

    private Object jsonValue(Field field, JSONObject json, boolean update) throws JSONException {
        String name = field.getName();
        Class<?> type = field.getType();
        if (type == String.class) {
            return json.getString(name);
        } else if (type == long.class || type == Long.class) {
            return json.getLong(name);
        } else if (type == int.class || type == Integer.class) {
            return json.getInt(name);
        } else if (type == boolean.class || type == Boolean.class) {
            return json.getBoolean(name);
        } else if (type == double.class || type == Double.class) {
            return json.getDouble(name);
        } else if (type == float.class || type == Float.class) {
            return (float) json.getDouble(name);
        } else if (type == byte[].class) {
            return Base64.decode(json.getString(name), Base64.DEFAULT);
        } else if (RealmObject.class.isAssignableFrom(type)) {
            return fromJson(type, json.getJSONObject(name), update);
        } else if (type == RealmList.class) {
            Class<?> elementType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            JSONArray array = json.getJSONArray(name);
            RealmList<Object> list = new RealmList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(elementType, array.getJSONObject(i), update));
            }
            return list;
        }
        throw new IllegalArgumentException("Field '" + name + "' of type " + type.getName() + " cannot be read from JSON.");
    }

    /** A managed copy of an unmanaged object; one already managed here is returned as it is. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        return (E) RealmStore.copy(managed(object), store, false, new IdentityHashMap<>());
    }

    /** Stores a copy of the object, over the one with the same primary key if there is one. */
    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        RealmStore.copy(managed(object), store, true, new IdentityHashMap<>());
    }

    /** A detached copy, with detached copies of its links, that stays usable after close. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        RealmObject object = managed(realmObject);
        if (object.store == null || object.removed) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return (E) RealmStore.copy(object, null, false, new IdentityHashMap<>());
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        for (RealmObject object : store.all(clazz)) {
            store.remove(object);
        }
    }

    /** Every instance reads the same store, so there is nothing to load; it may not run in a transaction. */
    public void refresh() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("Cannot refresh a Realm instance inside a transaction.");
        }
    }

    /** Writes a copy of everything stored here to the destination file, encrypted with the key. */
    public void writeEncryptedCopyTo(File destination, byte[] key) {
        checkIfValid();
        if (destination == null) {
            throw new IllegalArgumentException("A non-null destination must be provided");
        }
        RealmConfiguration.checkKey(key);
        store.copyTo(destination, key);
    }

    /** Counts down this thread's references; the last one closes the instance and cancels an open transaction. */
    @Override
    public void close() {
        if (threadId != Thread.currentThread().getId()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (closed || --referenceCount > 0) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
        synchronized (OPEN) {
            OPEN.remove(this);
        }
    }

    private static RealmObject managed(Object object) {
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException("Only RealmObject subclasses can be stored: " + object);
        }
        return (RealmObject) object;
    }

    // --- for the generated proxies ---

    Table getTable(Class<? extends RealmModel> clazz) {
        return store.table(clazz);
    }

    RealmSchema getSchema() {
        if (schema == null) {
            schema = new RealmSchema(store);
        }
        return schema;
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        if (RealmStore.proxySchema(clazz).getPrimaryKeyColumnIndex() >= 0) {
            throw new RealmException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        return createObjectInternal(clazz, null, acceptDefaultValue, excludeFields);
    }

    /** A new row in the class's table, seen through a new proxy of the class. */
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue,
            List<String> excludeFields) {
        checkInTransaction();
        Table table = getTable(clazz);
        long primaryKeyColumn = RealmStore.proxySchema(clazz).getPrimaryKeyColumnIndex();
        long rowIndex = primaryKeyColumn < 0 ? OsObject.createRow(table)
                : OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, primaryKeyValue);
        Row row = table.getUncheckedRow(rowIndex);
        RealmObjectContext context = objectContext.get();
        try {
            context.set(this, row, getSchema().getColumnInfo(clazz), acceptDefaultValue, excludeFields);
            Constructor<?> constructor = RealmStore.proxyClass(clazz).getDeclaredConstructor();
            constructor.setAccessible(true);
            return clazz.cast(constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create a proxy of " + clazz.getSimpleName(), e);
        } finally {
            context.clear();
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
