// Stands in for Realm's RealmResults (obfuscated as x): a live list that re-runs its query after
// every commit and calls its listeners on the thread that made it.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class x<E extends v> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final List<E> rows = new ArrayList<>();
    private final List<RealmChangeListener<x<E>>> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler;

    x(RealmQuery<E> query, boolean deliverFirst) {
        this.query = query;
        rows.addAll(query.find());
        handler = Looper.myLooper() == null ? null : new Handler(Looper.myLooper());
        query.store.register(this);
        if (deliverFirst && handler != null) {
            handler.post(this::refresh);
        }
    }

    public E b(int index) {
        return rows.get(index);
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Deletes every row of this result from the store. */
    public void f() {
        for (E row : rows) {
            row.n();
        }
        rows.clear();
    }

    public void a(RealmChangeListener<x<E>> listener) {
        listeners.add(listener);
    }

    public void b(RealmChangeListener<x<E>> listener) {
        listeners.remove(listener);
    }

    void changed() {
        if (handler == null) {
            refresh();
        } else {
            handler.post(this::refresh);
        }
    }

    private void refresh() {
        rows.clear();
        rows.addAll(query.find());
        for (RealmChangeListener<x<E>> listener : listeners) {
            listener.onChange(this);
        }
    }
}
