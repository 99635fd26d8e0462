// Stand-in for io.realm.RealmQuery (Realm Java): filters the stored objects of one class by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    final Class<E> clazz;
    /** Conditions joined by and, in groups joined by or: and binds tighter. */
    private final List<List<Predicate<Object>>> groups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<Predicate<Object>>());
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        realm.checkIfValid();
        final Field field = RealmStore.field(clazz, fieldName);
        groups.get(groups.size() - 1).add(object -> test.test(RealmStore.get(object, field)));
        return this;
    }

    private static boolean sameNumber(Object value, Number number) {
        return value == null ? number == null
                : number != null && value instanceof Number && ((Number) value).longValue() == number.longValue();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(fieldName, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return add(fieldName, v -> v instanceof String && value != null && ((String) v).endsWith(value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        final List<String> valueList = Arrays.asList(values);
        return add(fieldName, valueList::contains);
    }

    public RealmQuery<E> or() {
        realm.checkIfValid();
        if (groups.get(groups.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        groups.add(new ArrayList<Predicate<Object>>());
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, this, null, Sort.ASCENDING, false);
    }

    public E findFirst() {
        realm.checkIfValid();
        List<E> found = evaluate(null, null);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Results sorted by the field that stay empty until the query has run on this thread's looper. */
    public RealmResults<E> findAllSortedAsync(String fieldName) {
        realm.checkIfValid();
        RealmStore.field(clazz, fieldName);
        return new RealmResults<>(realm, this, fieldName, Sort.ASCENDING, true);
    }

    private boolean matches(Object object) {
        for (List<Predicate<Object>> group : groups) {
            boolean all = true;
            for (Predicate<Object> condition : group) {
                all &= condition.test(object);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** The matching objects in the order stored, or sorted by a field: nulls first, strings ignoring case first. */
    List<E> evaluate(String sortField, Sort sortOrder) {
        List<E> found = new ArrayList<>();
        for (RealmObject object : realm.store.all(clazz)) {
            if (matches(object)) {
                found.add(clazz.cast(object));
            }
        }
        if (sortField != null) {
            final Field field = RealmStore.field(clazz, sortField);
            Comparator<E> comparator = (a, b) -> compare(RealmStore.get(a, field), RealmStore.get(b, field));
            found.sort(sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator);
        }
        return found;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String) {
            int ignoringCase = String.CASE_INSENSITIVE_ORDER.compare((String) a, (String) b);
            return ignoringCase != 0 ? ignoringCase : ((String) a).compareTo((String) b);
        }
        return ((Comparable) a).compareTo(b);
    }
}
