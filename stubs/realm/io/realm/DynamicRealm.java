// Stand-in for io.realm.DynamicRealm (Realm Java): the schema-level view of a Realm handed to a migration.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmStore store) {
        schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
