// Stand-in for io.realm.internal.Table (Realm Java): an in-memory table of rows, addressed by column and row index.
package io.realm.internal;

import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Table {
    public static final long NO_MATCH = -1;

    /** The "native pointer" of a table is its index here. */
    private static final List<Table> TABLES = new ArrayList<>();

    private final String name;
    private final long nativePtr;
    final List<Map<Long, Object>> rows = new ArrayList<>();

    public Table(String name) {
        this.name = name;
        synchronized (TABLES) {
            nativePtr = TABLES.size();
            TABLES.add(this);
        }
    }

    public String getName() {
        return name;
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public Row getUncheckedRow(long rowIndex) {
        return new Row(this, rowIndex);
    }

    public long findFirstString(long columnIndex, String value) {
        synchronized (rows) {
            for (int i = 0; i < rows.size(); i++) {
                if (value != null && value.equals(rows.get(i).get(columnIndex))) {
                    return i;
                }
            }
        }
        return NO_MATCH;
    }

    long addRow() {
        synchronized (rows) {
            rows.add(new HashMap<Long, Object>());
            return rows.size() - 1;
        }
    }

    Object get(long columnIndex, long rowIndex) {
        synchronized (rows) {
            return rows.get((int) rowIndex).get(columnIndex);
        }
    }

    void set(long columnIndex, long rowIndex, Object value) {
        synchronized (rows) {
            rows.get((int) rowIndex).put(columnIndex, value);
        }
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        set(columnIndex, rowIndex, null);
    }

    public void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    private static Table of(long nativePtr) {
        synchronized (TABLES) {
            return TABLES.get((int) nativePtr);
        }
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        of(nativeTablePtr).set(columnIndex, rowIndex, value);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        of(nativeTablePtr).set(columnIndex, rowIndex, null);
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        of(nativeTablePtr).set(columnIndex, rowIndex, value);
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        of(nativeTablePtr).set(columnIndex, rowIndex, value);
    }

    public static long nativeFindFirstString(long nativeTablePtr, long columnIndex, String value) {
        return of(nativeTablePtr).findFirstString(columnIndex, value);
    }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new RealmException("Value already exists: " + value);
    }
}
