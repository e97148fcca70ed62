package app.analytics2;

/**
 * Callback told of a change that can also report whether it is on.
 */
public interface ToggleableCallback {
    void onChanged();

    boolean isOn();
}
