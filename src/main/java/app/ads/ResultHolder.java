/*
 * Mutable holder that starts disabled and not ready, with zero timeout and no error.
 */
package app.ads;

public final class ResultHolder {
    public String title;
    public boolean enabled = false;
    public boolean ready = false;
    public long timeout = 0;
    public VisibilityEvent error = null;
}
