// Stand-in for io.realm.internal.OsObjectSchemaInfo (Realm Java): a class name and its persisted properties in order.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public class OsObjectSchemaInfo {
    final String className;
    final List<String> names = new ArrayList<>();
    final List<RealmFieldType> types = new ArrayList<>();
    String primaryKey;

    private OsObjectSchemaInfo(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    /** The column index of a property: its position in the order the builder added them, or -1. */
    long columnIndex(String name) {
        return names.indexOf(name);
    }

    public long getPrimaryKeyColumnIndex() {
        return primaryKey == null ? -1 : columnIndex(primaryKey);
    }

    public static class Builder {
        private final OsObjectSchemaInfo info;

        public Builder(String className, int persistedPropertyCapacity, int computedPropertyCapacity) {
            info = new OsObjectSchemaInfo(className);
        }

        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey,
                boolean isIndexed, boolean isRequired) {
            if (info.names.contains(name)) {
                throw new IllegalArgumentException("Property '" + name + "' is already defined in '" + info.className + "'.");
            }
            info.names.add(name);
            info.types.add(type);
            if (isPrimaryKey) {
                info.primaryKey = name;
            }
            return this;
        }

        public OsObjectSchemaInfo build() {
            return info;
        }
    }
}
