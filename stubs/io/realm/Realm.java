// Stands in for Realm's Android library (io.realm.Realm), which runs only on
// devices: objects are kept by reference in one store per file, saved as JSON (Gson over the
// public fields) to the app's files folder on every commit and loaded from it at first open.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
    private static final Gson GSON = new Gson();
    private static final Map<String, Store> stores = new HashMap<>();
    private static Context context;

    private Store store;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Realm getInstance(RealmConfiguration config) {
        // Only the name is used; schemaVersion is ignored here, while Realm checks it against the
        // existing file.
        File file = new File(context.getFilesDir(), config.name);
        Realm realm = new Realm();
        synchronized (stores) {
            realm.store = stores.get(file.getPath());
            if (realm.store == null) {
                realm.store = new Store(file);
                stores.put(file.getPath(), realm.store);
            }
        }
        return realm;
    }

    /** Begins a write; other threads' writes wait until commitTransaction(). */
    public void beginTransaction() {
        // Reentrant, so a nested begin on one thread passes, while Realm throws when a write is
        // already open.
        store.lock.lock();
    }

    /** Commits: saves the store, then every live result refreshes on the thread that made it. */
    public void commitTransaction() {
        List<RealmResults<?>> live = store.save();
        store.lock.unlock();
        for (RealmResults<?> results : live) {
            results.changed();
        }
    }

    public void insert(RealmObject object) {
        // No open-transaction check, and the instance itself is stored, while Realm throws outside
        // a write and stores a copy.
        store.insert(object);
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        // An exception here leaves the lock held and nothing saved, while Realm cancels the
        // transaction and rethrows.
        transaction.execute(this);
        commitTransaction();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(store, cls);
    }

    @Override
    public void close() {
        store = null;
    }

    static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        final ReentrantLock lock = new ReentrantLock();
        private final List<WeakReference<RealmResults<?>>> results = new ArrayList<>();
        private final File file;

        Store(File file) {
            this.file = file;
            if (!file.exists()) {
                return;
            }
            try (Reader in = new FileReader(file)) {
                for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                    Class<?> cls = Class.forName(table.getKey());
                    for (JsonElement row : table.getValue().getAsJsonArray()) {
                        insert((RealmObject) GSON.fromJson(row, cls));
                    }
                }
            } catch (IOException | ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        synchronized void insert(RealmObject object) {
            object.store = this;
            tables.computeIfAbsent(object.getClass(), k -> new ArrayList<>()).add(object);
        }

        synchronized void delete(RealmObject object) {
            tables.get(object.getClass()).remove(object);
            object.store = null;
        }

        synchronized void register(RealmResults<?> live) {
            results.add(new WeakReference<>(live));
        }

        /** Writes the store to its file and returns the live results still in use. */
        synchronized List<RealmResults<?>> save() {
            JsonObject json = new JsonObject();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                json.add(table.getKey().getName(), GSON.toJsonTree(table.getValue()));
            }
            try (Writer out = new FileWriter(file)) {
                GSON.toJson(json, out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            List<RealmResults<?>> live = new ArrayList<>();
            for (Iterator<WeakReference<RealmResults<?>>> it = results.iterator(); it.hasNext(); ) {
                RealmResults<?> found = it.next().get();
                if (found == null) {
                    it.remove();
                } else {
                    live.add(found);
                }
            }
            return live;
        }
    }
}
