// Stand-in for io.realm.internal.ColumnInfo (Realm Java): base of the proxies' column-index holders.
package io.realm.internal;

public abstract class ColumnInfo {
    private final boolean mutable;

    protected ColumnInfo(int columnCount) {
        this.mutable = true;
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
        this.mutable = mutable;
    }

    /** Looks the column up by name in the object schema, so the physical order does not matter. */
    protected final long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        if (!mutable) {
            throw new UnsupportedOperationException("Attempt to modify an immutable ColumnInfo");
        }
        long index = objectSchemaInfo.columnIndex(columnName);
        if (index < 0) {
            throw new IllegalArgumentException("Field '" + columnName + "' not found in '" + objectSchemaInfo.getClassName() + "'.");
        }
        return index;
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
