/*
 * Base map that forwards clearing, lookup, insertion, removal, size and values to the delegate
 * field of DelegatingMap by casting this to that type. A subclass that is not a DelegatingMap
 * fails with ClassCastException on those calls. Map methods not defined here must come from
 * subclasses.
 */
package app.ads;

import java.util.Collection;
import java.util.Map;

import javax.annotation.CheckForNull;

public abstract class ForwardingMapBase extends BaseBuilder implements Map {
    @Override
    public final void clear() {
        ((DelegatingMap) this).delegate.clear();
    }

    @Override
    public boolean containsKey(@CheckForNull Object obj) {
        return ((DelegatingMap) this).delegate.containsKey(obj);
    }

    @Override
    @CheckForNull
    public final Object put(Object obj, Object obj2) {
        return ((DelegatingMap) this).delegate.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        ((DelegatingMap) this).delegate.putAll(map);
    }

    @Override
    @CheckForNull
    public final Object remove(@CheckForNull Object obj) {
        return ((DelegatingMap) this).delegate.remove(obj);
    }

    @Override
    public int size() {
        return ((DelegatingMap) this).delegate.size();
    }

    @Override
    public final Collection values() {
        return ((DelegatingMap) this).delegate.values();
    }

    public ForwardingMapBase() {
        super(4);
    }
}
