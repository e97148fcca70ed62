/*
 * Keeps a zzde collection and passes its size, read once at construction, together with a starting
 * index to BoundedListIterator.
 */
package app.consent;

import com.google.android.gms.internal.consent_sdk.zzde;

public final class SizedCollectionWrapper extends BoundedListIterator {
    public final zzde collection;

    public SizedCollectionWrapper(zzde collection, int index) {
        super(collection.size(), index);
        this.collection = collection;
    }
}
