/*
 * Turns AdLifecycleListener callbacks into tasks that CallbackSet dispatches over its listener
 * set. Each of the four events wraps the future (plus the throwable, for errors) in its own task
 * type with a fixed integer tag and hands it to dispatch.
 */
package app.ads;

import java.util.Set;

public final class AdEventDispatcher extends CallbackSet implements AdLifecycleListener
{

    public AdEventDispatcher(final Set listeners)
    {
        super(listeners);
    }

    @Override
    public void onStarted(final DescribedFuture param1)
    {
        dispatch(new TaskCallback(param1, 6));
    }

    @Override
    public void onPrepared(final DescribedFuture param1)
    {
        dispatch(new CallbackTask(param1, 14));
    }

    @Override
    public void onCompleted(final DescribedFuture param1)
    {
        dispatch(new ConsentStorage(param1, 6));
    }

    @Override
    public void onError(final DescribedFuture param1, final Throwable param2)
    {
        dispatch(new com.google.android.gms.internal.ads.EG0Bxd_2(param1, param2, 6));
    }
}
