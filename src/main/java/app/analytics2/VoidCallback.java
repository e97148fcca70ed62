package app.analytics2;

/**
 * Action that takes no arguments and returns nothing.
 */
public interface VoidCallback {
    void run();
}
