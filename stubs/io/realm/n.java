// Stands in for Realm's Android library (io.realm.Realm, obfuscated as n), which runs only on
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

public class n implements Closeable {
    private static final Gson GSON = new Gson();
    private static final Map<String, Store> stores = new HashMap<>();
    private static Context context;

    private Store store;

    public interface a_2 {
        void a(n realm);
    }

    public static void a(Context ctx) {
        context = ctx;
    }

    public static n c(r config) {
        File file = new File(context.getFilesDir(), config.name);
        n realm = new n();
        synchronized (stores) {
            realm.store = stores.get(file.getPath());
            if (realm.store == null) {
                realm.store = new Store(file);
                stores.put(file.getPath(), realm.store);
            }
        }
        return realm;
    }

    /** Begins a write; other threads' writes wait until h(). */
    public void g() {
        store.lock.lock();
    }

    /** Commits: saves the store, then every live result refreshes on the thread that made it. */
    public void h() {
        List<x<?>> live = store.save();
        store.lock.unlock();
        for (x<?> results : live) {
            results.changed();
        }
    }

    public void a(v object) {
        store.insert(object);
    }

    public void a(a_2 transaction) {
        g();
        transaction.a(this);
        h();
    }

    public <E extends v> RealmQuery<E> b(Class<E> cls) {
        return new RealmQuery<>(store, cls);
    }

    @Override
    public void close() {
        store = null;
    }

    static final class Store {
        final Map<Class<?>, List<v>> tables = new LinkedHashMap<>();
        final ReentrantLock lock = new ReentrantLock();
        private final List<WeakReference<x<?>>> results = new ArrayList<>();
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
                        insert((v) GSON.fromJson(row, cls));
                    }
                }
            } catch (IOException | ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        synchronized void insert(v object) {
            object.store = this;
            tables.computeIfAbsent(object.getClass(), k -> new ArrayList<>()).add(object);
        }

        synchronized void delete(v object) {
            tables.get(object.getClass()).remove(object);
            object.store = null;
        }

        synchronized void register(x<?> live) {
            results.add(new WeakReference<>(live));
        }

        /** Writes the store to its file and returns the live results still in use. */
        synchronized List<x<?>> save() {
            JsonObject json = new JsonObject();
            for (Map.Entry<Class<?>, List<v>> table : tables.entrySet()) {
                json.add(table.getKey().getName(), GSON.toJsonTree(table.getValue()));
            }
            try (Writer out = new FileWriter(file)) {
                GSON.toJson(json, out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            List<x<?>> live = new ArrayList<>();
            for (Iterator<WeakReference<x<?>>> it = results.iterator(); it.hasNext(); ) {
                x<?> found = it.next().get();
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
