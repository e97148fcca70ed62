/*
 * AbstractSet base that rejects a null collection in retainAll before delegating, and routes
 * removeAll through e0nA.rdQ.
 */
package app.ads;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Objects;

public abstract class SetBase extends AbstractSet {

    @Override
    public boolean retainAll(Collection collection) {
        Objects.requireNonNull(collection);
        return super.retainAll(collection);
    }

    @Override
    public boolean removeAll(Collection collection) {
        return com.google.android.gms.internal.ads.e0nA.rdQ(this, collection);
    }

}
