/*
 * Abstract source that reports a label and whether it is active and ready.
 */
package app.ads;

public abstract class ConfigSource {
    public abstract boolean isActive();

    public abstract String getLabel();

    public abstract boolean isReady();
}
