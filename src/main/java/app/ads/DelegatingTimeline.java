/*
 * Each override passes its arguments unchanged to delegate and returns its answer.
 * getIndexOfPeriod and getUidOfPeriod are the only overrides left non-final, so a subclass can
 * change how period uids map while window queries stay forwarded.
 */
package app.ads;

/** A timeline that forwards its calls to another timeline. */
public class DelegatingTimeline extends Timeline {

    /**
     * No null check is made here, so a null delegate fails on the first query.
     */
    public final Timeline delegate;

    public DelegatingTimeline(Timeline delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int getNextWindowIndex(
            int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return delegate.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
    }

    @Override
    public final int getLastWindowIndex(boolean shuffleModeEnabled) {
        return delegate.getLastWindowIndex(shuffleModeEnabled);
    }

    @Override
    public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return delegate.getFirstWindowIndex(shuffleModeEnabled);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return delegate.getIndexOfPeriod(uid);
    }

    @Override
    public final int getWindowCount() {
        return delegate.getWindowCount();
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return delegate.getUidOfPeriod(periodIndex);
    }

    @Override
    public final int getPeriodCount() {
        return delegate.getPeriodCount();
    }

    @Override
    public final int getWindowIndexForPeriod(int periodIndex) {
        return delegate.getWindowIndexForPeriod(periodIndex);
    }
}
