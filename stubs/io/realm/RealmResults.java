// Stands in for Realm's RealmResults: a live list that re-runs its query after
// every commit and calls its listeners on the thread that made it.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Without a looper on the creating thread, refresh runs at once on the committing thread, while
 * Realm refuses listeners on such threads; deleteAllFromRealm skips Realm's write-transaction
 * check.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final List<E> rows = new ArrayList<>();
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler;

    RealmResults(RealmQuery<E> query, boolean deliverFirst) {
        this.query = query;
        rows.addAll(query.find());
        handler = Looper.myLooper() == null ? null : new Handler(Looper.myLooper());
        query.store.register(this);
        if (deliverFirst && handler != null) {
            handler.post(this::refresh);
        }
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
    public void deleteAllFromRealm() {
        for (E row : rows) {
            row.deleteFromRealm();
        }
        rows.clear();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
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
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }
}
