/*
 * Read accessors for a double, start and end times, a label and an enabled state.
 */
package app.analytics2;

public interface ValueAccessor {
    double getDoubleValue();

    abstract long getStartTime();

   abstract long getEndTime();

    String getLabel();

   abstract boolean isEnabled();
}
