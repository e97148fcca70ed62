/*
 * A signal provider of type 22 that hands its work to a ViewSignalCallable submitted through
 * taskFactory. The container may be null.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.Set;

public final class ViewSignalTask2 implements SignalProvider {
    public final ObjectFactory taskFactory;
    public final Set viewSet;
    public final Context context;

    @Nullable
    public final ViewGroup container;

    public ViewSignalTask2(ObjectFactory objectFactory, @Nullable ViewGroup viewGroup, Context context, Set set) {
        this.taskFactory = objectFactory;
        this.viewSet = set;
        this.container = viewGroup;
        this.context = context;
    }

    @Override
    public final int signalType() {
        return 22;
    }

    @Override
    public final ExecutableFuture collect() {
        return this.taskFactory.submitListenableCallable(new ViewSignalCallable(this, 2));
    }
}
