/*
 * Wraps one shared object whose type depends on the constructor, and each interface method casts
 * it to the type it needs. get works only with a consent component holder and setListener only
 * with an atomic presenter reference. Any other holder throws ClassCastException.
 */
package app.attributes;

import app.consent.ConsentComponent;
import app.consent.ConsentHolder;
import app.consent.Provider2;
import app.consent.form.FormLoader;
import app.consent.form.FormPresenter;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

public final class AttributeStore implements Provider2, FormLoader {
    public static volatile AttributeStore instance;

    // Depending on the constructor used: a consent component, a set of attribute pairs or a presenter reference.
    public final Object holder;

    public AttributeStore(Object holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        return new ConsentHolder(((ConsentComponent) this.holder).self);
    }

    @Override
    public final void setListener(FormPresenter value) {
        ((AtomicReference<FormPresenter>) this.holder).set(value);
    }

    /**
     * The no-argument form holds an empty HashSet, the shape AttributeSet2 reads as its live
     * pairs.
     */
    public AttributeStore() {
        this.holder = new HashSet<>();
    }
}
