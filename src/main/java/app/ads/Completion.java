package app.ads;

/**
 * Callback interface with one no-argument completion hook, usable as a lambda target.
 */
public interface Completion {

    void onComplete();
}
