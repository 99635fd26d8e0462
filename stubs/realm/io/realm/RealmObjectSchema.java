// Stand-in for io.realm.RealmObjectSchema (Realm Java): the fields, required flags and primary key of one class, as a
// migration changes them.
package io.realm;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    private final RealmStore store;
    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();
    private final Set<String> required = new HashSet<>();
    private String primaryKey;

    RealmObjectSchema(RealmStore store, String className) {
        this.store = store;
        this.className = className;
    }

    void describe(String fieldName, Class<?> type, boolean isRequired, boolean isPrimaryKey) {
        fields.put(fieldName, type);
        if (isRequired) {
            required.add(fieldName);
        }
        if (isPrimaryKey) {
            primaryKey = fieldName;
        }
    }

    private void checkHasField(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
    }

    private RealmObjectSchema addNew(String fieldName, Class<?> type) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        describe(fieldName, type, type.isPrimitive(), false);
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    /** Primitive types are required; boxed types, strings and byte arrays may be null. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return addNew(fieldName, fieldType);
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return addNew(fieldName, RealmObject.class);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return addNew(fieldName, RealmList.class);
    }

    public RealmObjectSchema removeField(String fieldName) {
        checkHasField(fieldName);
        fields.remove(fieldName);
        required.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        return setRequired(fieldName, !nullable);
    }

    public boolean isRequired(String fieldName) {
        checkHasField(fieldName);
        return required.contains(fieldName);
    }

    public RealmObjectSchema setRequired(String fieldName, boolean isRequired) {
        checkHasField(fieldName);
        if (isRequired) {
            required.add(fieldName);
        } else {
            required.remove(fieldName);
        }
        return this;
    }

    public boolean hasPrimaryKey() {
        return primaryKey != null;
    }

    public String getPrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException(className + " doesn't have a primary key.");
        }
        return primaryKey;
    }

    public boolean isPrimaryKey(String fieldName) {
        checkHasField(fieldName);
        return fieldName.equals(primaryKey);
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        checkHasField(fieldName);
        if (primaryKey != null) {
            throw new IllegalStateException("A primary key is already defined");
        }
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException(className + " doesn't have a primary key.");
        }
        primaryKey = null;
        return this;
    }

    /** Runs the function on every stored object of this class. */
    public RealmObjectSchema transform(Function function) {
        if (function != null) {
            for (RealmObject object : store.all(className)) {
                function.apply(new DynamicRealmObject(object, this));
            }
        }
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
