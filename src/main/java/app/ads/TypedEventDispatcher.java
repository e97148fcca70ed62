/*
 * The kind field records which constructor was used: 0 for the no-argument form and 1 for the
 * three-argument form. onResult casts the event to AdEvent in either case, so a non-AdEvent
 * argument throws ClassCastException while null passes the cast.
 */
package app.ads;

public final class TypedEventDispatcher implements AdLifecycle {
    public final int kind;

    public TypedEventDispatcher() {
        this.kind = 0;
    }

    public TypedEventDispatcher(ContextHolder holder, int size, boolean hasMinCap) {
        this.kind = 1;
    }

    @Override
    public final void onResult(Object event) {
        int current = this.kind;
        switch (current) {
            case 0:
                AdEvent adEvent = (AdEvent) event;
                return;
            default:
                AdEvent adEvent2 = (AdEvent) event;
        }
    }
}
