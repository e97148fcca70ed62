package app.analytics2;

/**
 * Listener told of changes that can also report an on or off state.
 */
public interface ToggleableListener {
    void onChanged();

    boolean isOn();
}
