// Stand-in for io.realm.internal.Row (Realm Java): one row of a Table, read and written by column index.
package io.realm.internal;

public class Row {
    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public boolean isNull(long columnIndex) {
        return table.get(columnIndex, index) == null;
    }

    public String getString(long columnIndex) {
        return (String) table.get(columnIndex, index);
    }

    public boolean getBoolean(long columnIndex) {
        Object value = table.get(columnIndex, index);
        return value != null && (Boolean) value;
    }

    public long getLong(long columnIndex) {
        Object value = table.get(columnIndex, index);
        return value == null ? 0 : (Long) value;
    }

    public void setNull(long columnIndex) {
        table.set(columnIndex, index, null);
    }

    public void setString(long columnIndex, String value) {
        table.set(columnIndex, index, value);
    }

    public void setBoolean(long columnIndex, boolean value) {
        table.set(columnIndex, index, value);
    }

    public void setLong(long columnIndex, long value) {
        table.set(columnIndex, index, value);
    }
}
