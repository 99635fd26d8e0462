// Stand-in for io.realm.DynamicRealmObject (Realm Java): a stored object written by field name during a migration.
package io.realm;

import java.lang.reflect.Field;

public class DynamicRealmObject {
    private final RealmObject object;
    private final RealmObjectSchema schema;

    DynamicRealmObject(RealmObject object, RealmObjectSchema schema) {
        this.object = object;
        this.schema = schema;
    }

    /** Writes the model's field of that name; a schema field the model class no longer declares has no storage here. */
    public void setBoolean(String fieldName, boolean value) {
        if (!schema.hasField(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist: " + fieldName);
        }
        for (Field field : RealmStore.fields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                if (field.getType() != boolean.class && field.getType() != Boolean.class) {
                    throw new IllegalArgumentException("Field '" + fieldName + "' is not a boolean.");
                }
                RealmStore.set(object, field, value);
            }
        }
    }
}
