// Stand-in for io.realm.RealmResults (Realm Java): live results of a query, read again from the store on each access.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    /** False for async results until the query first ran on the looper. */
    private boolean loaded;
    private final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private Handler handler;
    /** The objects and their field values as the listeners last saw them. */
    private List<E> delivered;
    private List<Object[]> deliveredValues;

    RealmResults(Realm realm, RealmQuery<E> query, String sortField, Sort sortOrder, boolean async) {
        this.realm = realm;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.loaded = !async;
        if (async) {
            handler = new Handler(looper("Async queries need a Looper thread."));
            handler.post(this::deliver);
        }
    }

    private static Looper looper(String message) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException(message);
        }
        return looper;
    }

    private List<E> current() {
        realm.checkIfValid();
        return loaded ? query.evaluate(sortField, sortOrder) : Collections.<E>emptyList();
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    /** Iterates over the results as they are now, so deleting while iterating is safe. */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(current()).iterator();
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    /** The first result; none at all is an error, as in Realm. */
    public E first() {
        List<E> results = current();
        if (results.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return results.get(0);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        RealmStore.field(query.clazz, fieldName);
        return new RealmResults<>(realm, query, fieldName, sortOrder, false);
    }

    public boolean deleteAllFromRealm() {
        realm.store.checkInTransaction();
        List<E> all = current();
        for (E object : all) {
            ((RealmObject) object).deleteFromRealm();
        }
        return !all.isEmpty();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkIfValid();
        if (handler == null) {
            handler = new Handler(looper("Realm cannot be automatically updated on a thread without a looper."));
        }
        if (loaded && delivered == null) {
            remember(current());
        }
        listeners.add(listener);
        realm.store.observe(this);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            realm.store.unobserve(this);
        }
    }

    /** Called after each commit: the listeners hear of it on this results' looper. */
    void scheduleDelivery() {
        handler.post(this::deliver);
    }

    private void remember(List<E> objects) {
        delivered = new ArrayList<>(objects);
        deliveredValues = new ArrayList<>();
        for (E object : objects) {
            deliveredValues.add(RealmStore.values((RealmObject) object));
        }
    }

    /** Compares the results with what the listeners saw last and tells them the differing ranges. */
    private void deliver() {
        if (realm.isClosed()) {
            realm.store.unobserve(this);
            return;
        }
        List<E> now = query.evaluate(sortField, sortOrder);
        if (!loaded) {
            loaded = true;
            remember(now);
            for (OrderedRealmCollectionChangeListener<RealmResults<E>> listener : listeners) {
                listener.onChange(this, null);
            }
            return;
        }
        List<Integer> deletions = new ArrayList<>();
        for (int i = 0; i < delivered.size(); i++) {
            if (indexOf(now, delivered.get(i)) < 0) {
                deletions.add(i);
            }
        }
        List<Integer> insertions = new ArrayList<>();
        List<Integer> changes = new ArrayList<>();
        for (int i = 0; i < now.size(); i++) {
            int before = indexOf(delivered, now.get(i));
            if (before < 0) {
                insertions.add(i);
            } else if (!Arrays.deepEquals(deliveredValues.get(before), RealmStore.values((RealmObject) now.get(i)))) {
                changes.add(i);
            }
        }
        remember(now);
        OrderedCollectionChangeSet changeSet = new OrderedCollectionChangeSet(toArray(deletions), toArray(insertions), toArray(changes));
        if (changeSet.isEmpty()) {
            return;
        }
        for (OrderedRealmCollectionChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this, changeSet);
        }
    }

    private static int indexOf(List<?> list, Object object) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    private static int[] toArray(List<Integer> indices) {
        int[] array = new int[indices.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = indices.get(i);
        }
        return array;
    }
}
