/*
 * Callback for a per-package switch, passing the package name and the switch's new state.
 */
package listener;

public interface SwitchListener {
    void onSwitchChanged(String pkg, boolean enable);
}
