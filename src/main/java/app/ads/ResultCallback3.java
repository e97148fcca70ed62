package app.ads;

/**
 * Completion callback: onSuccess receives the result, onError the failure.
 */
public interface ResultCallback3 {
    void onSuccess(Object result);
    void onError(Throwable t);
}
