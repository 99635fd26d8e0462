// Stands in for a Realm file (Realm Java): the objects stored under one path, kept in memory for the process.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final String path;
    private final byte[] key;
    private long schemaVersion;
    /** Stored objects by model class, in insertion order. */
    private final Map<Class<?>, List<RealmObject>> objects = new LinkedHashMap<>();
    /** One write transaction at a time, across all instances and threads. */
    private final ReentrantLock writeLock = new ReentrantLock();
    /** State at the start of the running transaction, put back if it is cancelled. */
    private Map<Class<?>, List<RealmObject>> undoLists;
    private Map<RealmObject, Object[]> undoValues;
    /** Results that have change listeners, told after each commit. */
    private final List<RealmResults<?>> observers = new CopyOnWriteArrayList<>();
    /** The schema as a migration sees and changes it, by class name. */
    final Map<String, RealmObjectSchema> schema = new HashMap<>();
    /** Tables and column infos of the generated proxies. */
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();

    private RealmStore(String path, byte[] key, long schemaVersion) {
        this.path = path;
        this.key = key;
        this.schemaVersion = schemaVersion;
    }

    /**
     * The store of the configuration's path. A missing file starts an empty store; an existing one
     * must be opened with the same key, and a newer schema version runs the migration.
     */
    static synchronized RealmStore open(RealmConfiguration configuration) {
        String path = configuration.getPath();
        RealmStore store = STORES.get(path);
        if (store == null || !new File(path).exists()) {
            store = create(path, configuration.getEncryptionKey(), configuration.getSchemaVersion());
        } else if (!Arrays.equals(store.key, configuration.getEncryptionKey())) {
            throw new RealmException("Unable to open a realm at path '" + path + "': invalid encryption key.");
        } else if (configuration.getSchemaVersion() < store.schemaVersion) {
            throw new IllegalArgumentException(String.format("Provided schema version %d is less than last set version %d.",
                    configuration.getSchemaVersion(), store.schemaVersion));
        } else if (configuration.getSchemaVersion() > store.schemaVersion) {
            if (configuration.getMigration() == null) {
                throw new RealmException("Migration is required from version " + store.schemaVersion + " to "
                        + configuration.getSchemaVersion() + " of '" + path + "', but no migration was given.");
            }
            store.writeLock.lock();
            try {
                configuration.getMigration().migrate(new DynamicRealm(store), store.schemaVersion, configuration.getSchemaVersion());
                store.schemaVersion = configuration.getSchemaVersion();
            } finally {
                store.writeLock.unlock();
            }
        }
        return store;
    }

    private static RealmStore create(String path, byte[] key, long schemaVersion) {
        File file = new File(path);
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new RealmException("Unable to create the Realm file '" + path + "'", e);
        }
        RealmStore store = new RealmStore(path, key, schemaVersion);
        STORES.put(path, store);
        return store;
    }

    static synchronized boolean delete(String path) {
        STORES.remove(path);
        return new File(path).delete();
    }

    /** Copies every object into a new store at the destination, under the given key. */
    void copyTo(File destination, byte[] key) {
        synchronized (RealmStore.class) {
            if (destination.exists()) {
                throw new RealmException("The destination file already exists: " + destination);
            }
            RealmStore copy = create(destination.getAbsolutePath(), key.clone(), schemaVersion);
            Map<Object, Object> done = new IdentityHashMap<>();
            for (RealmObject object : allObjects()) {
                RealmObject target = (RealmObject) copy(object, null, false, done);
                copy.objects.computeIfAbsent(target.getClass(), k -> new ArrayList<>()).add(target);
                target.store = copy;
            }
        }
    }

    // --- objects ---

    synchronized List<RealmObject> all(Class<?> clazz) {
        List<RealmObject> list = objects.get(clazz);
        return list == null ? new ArrayList<RealmObject>() : new ArrayList<>(list);
    }

    private synchronized List<RealmObject> allObjects() {
        List<RealmObject> all = new ArrayList<>();
        for (List<RealmObject> list : objects.values()) {
            all.addAll(list);
        }
        return all;
    }

    synchronized List<RealmObject> all(String className) {
        for (Map.Entry<Class<?>, List<RealmObject>> entry : objects.entrySet()) {
            if (entry.getKey().getSimpleName().equals(className)) {
                return new ArrayList<>(entry.getValue());
            }
        }
        return new ArrayList<>();
    }

    synchronized RealmObject find(Class<?> clazz, Field primaryKey, Object value) {
        for (RealmObject object : all(clazz)) {
            if (Objects.equals(get(object, primaryKey), value)) {
                return object;
            }
        }
        return null;
    }

    synchronized void add(RealmObject object) {
        checkInTransaction();
        objects.computeIfAbsent(object.getClass(), k -> new ArrayList<>()).add(object);
        object.store = this;
        object.removed = false;
    }

    synchronized void remove(RealmObject object) {
        checkInTransaction();
        List<RealmObject> list = objects.get(object.getClass());
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i) == object) {
                list.remove(i);
                break;
            }
        }
        object.store = null;
        object.removed = true;
        // As in Realm, a link to the removed object reads as null afterwards and lists drop it.
        for (List<RealmObject> stored : objects.values()) {
            for (RealmObject other : stored) {
                for (Field field : fields(other.getClass())) {
                    Object value = get(other, field);
                    if (value == object) {
                        set(other, field, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(e -> e == object);
                    }
                }
            }
        }
    }

    /** Creates, or with update finds by primary key, the managed object matching value; links are copied the same way. */
    static Object copy(Object value, RealmStore into, boolean update, Map<Object, Object> done) {
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (List<?>) value) {
                list.add(copy(element, into, update, done));
            }
            return list;
        }
        if (!(value instanceof RealmObject)) {
            return value;
        }
        RealmObject source = (RealmObject) value;
        if (into != null && source.store == into) {
            return source;
        }
        Object seen = done.get(source);
        if (seen != null) {
            return seen;
        }
        Class<?> clazz = source.getClass();
        Field primaryKey = primaryKey(clazz);
        RealmObject target = null;
        if (into != null && primaryKey != null) {
            target = into.find(clazz, primaryKey, get(source, primaryKey));
            if (target != null && !update) {
                throw new RealmException("Primary key value already exists: " + get(source, primaryKey));
            }
        }
        boolean created = target == null;
        if (created) {
            target = (RealmObject) newInstance(clazz);
        }
        done.put(source, target);
        for (Field field : fields(clazz)) {
            set(target, field, copy(get(source, field), into, update, done));
        }
        if (created && into != null) {
            into.add(target);
        }
        return target;
    }

    // --- transactions ---

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void begin() {
        writeLock.lock();
        synchronized (this) {
            undoLists = new HashMap<>();
            undoValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : objects.entrySet()) {
                undoLists.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                for (RealmObject object : entry.getValue()) {
                    undoValues.put(object, values(object));
                }
            }
        }
    }

    void commit() {
        synchronized (this) {
            undoLists = null;
            undoValues = null;
        }
        writeLock.unlock();
        for (RealmResults<?> results : observers) {
            results.scheduleDelivery();
        }
    }

    /** Puts back the objects and field values from the start of the transaction. */
    void rollback() {
        synchronized (this) {
            for (List<RealmObject> list : objects.values()) {
                for (RealmObject object : list) {
                    if (!undoValues.containsKey(object)) {
                        object.store = null;
                        object.removed = true;
                    }
                }
            }
            objects.clear();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : undoLists.entrySet()) {
                objects.put(entry.getKey(), entry.getValue());
                for (RealmObject object : entry.getValue()) {
                    object.store = this;
                    object.removed = false;
                    Object[] values = undoValues.get(object);
                    List<Field> fields = fields(object.getClass());
                    for (int i = 0; i < values.length; i++) {
                        set(object, fields.get(i), values[i]);
                    }
                }
            }
            undoLists = null;
            undoValues = null;
        }
        writeLock.unlock();
    }

    void observe(RealmResults<?> results) {
        unobserve(results);
        observers.add(results);
    }

    void unobserve(RealmResults<?> results) {
        observers.removeIf(observer -> observer == results);
    }

    // --- schema ---

    /** The migration's view of a class: one it created, or the stored model class of that name. */
    synchronized RealmObjectSchema objectSchema(String className) {
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) {
            for (Class<?> clazz : objects.keySet()) {
                if (clazz.getSimpleName().equals(className)) {
                    objectSchema = new RealmObjectSchema(this, className);
                    for (Field field : fields(clazz)) {
                        objectSchema.describe(field.getName(), field.getType(),
                                field.getType().isPrimitive() || field.isAnnotationPresent(Required.class),
                                field.isAnnotationPresent(PrimaryKey.class));
                    }
                    schema.put(className, objectSchema);
                }
            }
        }
        return objectSchema;
    }

    synchronized Table table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, k -> new Table("class_" + k.getSimpleName()));
    }

    synchronized ColumnInfo columnInfo(Class<?> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            try {
                OsSchemaInfo schemaInfo = new OsSchemaInfo(Collections.singletonList(proxySchema(clazz)));
                columnInfo = (ColumnInfo) proxyClass(clazz).getMethod("createColumnInfo", OsSchemaInfo.class).invoke(null, schemaInfo);
            } catch (ReflectiveOperationException e) {
                throw new RealmException("No column info for " + clazz.getSimpleName(), e);
            }
            columnInfos.put(clazz, columnInfo);
        }
        return columnInfo;
    }

    static OsObjectSchemaInfo proxySchema(Class<?> clazz) {
        try {
            return (OsObjectSchemaInfo) proxyClass(clazz).getMethod("getExpectedObjectSchemaInfo").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new RealmException("No schema for " + clazz.getSimpleName(), e);
        }
    }

    static Class<?> proxyClass(Class<?> clazz) {
        try {
            return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy", true, clazz.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }

    // --- model fields, read by reflection ---

    /** The persisted fields: those the model classes declare, less static, transient and @Ignore ones. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                            && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in '" + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read " + field.getName(), e);
        }
    }

    static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write " + field.getName(), e);
        }
    }

    /** The field values of an object, lists copied, to compare or restore later. */
    static Object[] values(RealmObject object) {
        List<Field> fields = fields(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = get(object, fields.get(i));
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                list.addAll((RealmList<?>) value);
                value = list;
            }
            values[i] = value;
        }
        return values;
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + clazz.getName(), e);
        }
    }
}
