// Stands in for Realm's RealmObject (obfuscated as v), the base of the stored models.
package io.realm;

public abstract class v {
    transient n.Store store;

    /** Deletes this object from its store. */
    public void n() {
        store.delete(this);
    }
}
