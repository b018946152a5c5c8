// Stands in for Realm's RealmQuery: equal-to conditions on the model's public fields.
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {
    final Realm.Store store;
    private final Class<E> cls;
    private final Map<String, Long> equalTo = new LinkedHashMap<>();

    RealmQuery(Realm.Store store, Class<E> cls) {
        this.store = store;
        this.cls = cls;
    }

    /** Equal-to on a numeric field (long or int). */
    public RealmQuery<E> equalTo(String field, long value) {
        equalTo.put(field, value);
        return this;
    }

    /** The first match, or null. */
    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    /** All matches, as a live result. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this, false);
    }

    /** All matches, as a live result whose listeners get it on the next looper turn. */
    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(this, true);
    }

    List<E> find() {
        List<E> found = new ArrayList<>();
        synchronized (store) {
            List<RealmObject> table = store.tables.get(cls);
            if (table != null) {
                for (RealmObject row : table) {
                    if (matches(row)) {
                        found.add(cls.cast(row));
                    }
                }
            }
        }
        return found;
    }

    private boolean matches(RealmObject row) {
        try {
            for (Map.Entry<String, Long> condition : equalTo.entrySet()) {
                if (((Number) cls.getField(condition.getKey()).get(row)).longValue() != condition.getValue()) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
