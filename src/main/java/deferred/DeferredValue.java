package deferred;

/** A value that becomes available later. */
public interface DeferredValue {

    /** Called with the source once its value is available. */
    interface Callback {
        void onAvailable(ValueSource provider);
    }
}
