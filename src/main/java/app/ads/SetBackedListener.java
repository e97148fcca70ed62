/*
 * Completion listener that, on onComplete, passes KeyFormatBase.INSTANCE to the inherited dispatch
 * over the set it was built with.
 */
package app.ads;

import java.util.Set;

public final class SetBackedListener extends CallbackSet implements CompletionListener {
    public SetBackedListener(Set set) {
        super(set);
    }

    @Override
    public final void onComplete() {
        dispatch(KeyFormatBase.INSTANCE);
    }
}
