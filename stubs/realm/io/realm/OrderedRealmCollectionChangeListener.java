// Stand-in for io.realm.OrderedRealmCollectionChangeListener (Realm Java): told of each change to live results.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    /** changeSet is null on the first call for results of an async query, which are then loaded. */
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
