// Stand-in for io.realm.RealmObject (Realm Java): base of the stored model classes.
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {
    /** The store holding this object; null while unmanaged. */
    transient RealmStore store;
    /** Set once the object was deleted from its store. */
    transient boolean removed;

    public RealmObject() {
        // What Realm's bytecode transformer adds to model constructors: a proxy picks up its row here.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /** False once deleted; an unmanaged object is always valid. */
    public final boolean isValid() {
        return isValid(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        if (object instanceof RealmObjectProxy) {
            ProxyState<?> proxyState = ((RealmObjectProxy) object).realmGet$proxyState();
            return proxyState != null && proxyState.getRealm$realm() != null && !proxyState.getRealm$realm().isClosed();
        }
        return !(object instanceof RealmObject) || !((RealmObject) object).removed;
    }

    /** Removes this object from its store; later queries no longer find it. */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException(removed ? "Object is no longer valid to operate on. Was it deleted by another thread?"
                    : "Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.remove(this);
    }
}
