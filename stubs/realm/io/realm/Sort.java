// Stand-in for io.realm.Sort (Realm Java): sort direction of query results.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
