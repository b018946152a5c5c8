// Stands in for Realm's RealmObject, the base of the stored models.
package io.realm;

public abstract class RealmObject {
    transient Realm.Store store;

    /** Deletes this object from its store. */
    public void deleteFromRealm() {
        store.delete(this);
    }
}
