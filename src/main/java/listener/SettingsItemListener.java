/*
 * Callback that a settings row invokes when it is tapped; it passes no arguments.
 */
package listener;

public interface SettingsItemListener {
    void onItemClick();
}
