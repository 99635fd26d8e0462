// Stand-in for io.realm.internal.OsObject (Realm Java): adds rows to a Table, keyed or not.
package io.realm.internal;

public class OsObject {

    public static long createRow(Table table) {
        return table.addRow();
    }

    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumnIndex, Object primaryKeyValue) {
        synchronized (table.rows) {
            for (int i = 0; i < table.rows.size(); i++) {
                Object value = table.rows.get(i).get(primaryKeyColumnIndex);
                if (value == null ? primaryKeyValue == null : value.equals(primaryKeyValue)) {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
            }
            long row = table.addRow();
            table.set(primaryKeyColumnIndex, row, primaryKeyValue);
            return row;
        }
    }
}
