// Stand-in for io.realm.RealmSchema (Realm Java): the classes of a Realm, by name.
package io.realm;

import io.realm.internal.ColumnInfo;

public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** The class's schema, or null if the Realm has no such class. */
    public RealmObjectSchema get(String className) {
        return store.objectSchema(className);
    }

    public RealmObjectSchema create(String className) {
        if (get(className) != null) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema(store, className);
        synchronized (store) {
            store.schema.put(className, objectSchema);
        }
        return objectSchema;
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        return store.columnInfo(clazz);
    }
}
