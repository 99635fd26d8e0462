// Stand-in for io.realm.RealmFieldType (Realm Java): the column types the generated proxies declare.
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING
}
