/*
 * Builds a chain of asynchronous steps around a wrapped future while carrying the registry, value,
 * name, source future and futures list unchanged. Each step method returns a new ChainedFuture
 * that differs only in its wrapped future, and all fields are final, so instances are never
 * mutated. buildResult ends the chain: it turns the wrapped future into a DescribedFuture, records
 * it in the registry's tracker and attaches listeners to both the source future and the result.
 * withValue then hands that result back to the registry to begin a further chain.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.rdQ_2;
import com.google.android.gms.internal.ads.zuehF_2;
import com.google.android.gms.internal.ads.zzfcu;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ChainedFuture {
    public final FutureRegistry registry;
    public final Object value;
    @Nullable
    public final String name;
    public final ExecutableFuture sourceFuture;
    public final List futures;
    public final ExecutableFuture wrappedFuture;

    public ChainedFuture(FutureRegistry registry, Object value, ExecutableFuture sourceFuture,
                         List futures, ExecutableFuture wrappedFuture) {
        // Passes a null name, so buildResult later takes the name from the value.
        this(registry, value, (String) null, sourceFuture, futures, wrappedFuture);
    }

    public ChainedFuture(FutureRegistry registry, Object value, String name,
                         ExecutableFuture sourceFuture, List futures,
                         ExecutableFuture wrappedFuture) {
        this.registry = registry;
        this.value = value;
        this.name = name;
        this.sourceFuture = sourceFuture;
        this.futures = futures;
        this.wrappedFuture = wrappedFuture;
    }

    public ChainedFuture withTimeout(long duration) {
        // The duration is always in seconds, and this step runs with registry.timeoutExecutor
        // rather than the ordinary executor.
        TimeUnit unit = TimeUnit.SECONDS;
        final FutureRegistry registry = this.registry;
        final Object value = this.value;
        final String name = this.name;
        final ExecutableFuture sourceFuture = this.sourceFuture;
        final List futures = this.futures;
        final ExecutableFuture wrappedFuture = this.wrappedFuture;

        final ExecutableFuture wrappedFutureWithTimeout = zuehF_2.r6S(wrappedFuture, duration, unit,
                registry.timeoutExecutor);

        return new ChainedFuture(registry, value, name, sourceFuture, futures, wrappedFutureWithTimeout);
    }

    public ChainedFuture transform(AsyncFunction function) {
        return this.transformOn(function, this.registry.executor);
    }

    public ChainedFuture transformOn(AsyncFunction function, Executor executor) {
        final FutureRegistry registry = this.registry;
        final Object value = this.value;
        final String name = this.name;
        final ExecutableFuture sourceFuture = this.sourceFuture;
        final List futures = this.futures;
        final ExecutableFuture wrappedFuture = this.wrappedFuture;

        final ExecutableFuture newWrappedFuture = zuehF_2.QZu(
                wrappedFuture, function, executor);

        return new ChainedFuture(registry, value, name, sourceFuture, futures,
                newWrappedFuture);
    }

    /**
     * Wraps the nested future in an AsyncTaskSwitch of kind 3 and runs it on rdQ_2.b instead of
     * the registry executor.
     */
    public ChainedFuture chainFuture(ExecutableFuture nestedFuture) {
        return transformOn(
                new AsyncTaskSwitch(nestedFuture, 3),
                rdQ_2.b);
    }

    public ChainedFuture catchErrors(ThrowingFunction handler) {
        final ThrowingFunction function = handler;

        // The handler is adapted with a CatchAdapter of kind 1 and runs on registry.executor
        // through transform.
        return transform(new CatchAdapter(function, 1));
    }

    public ChainedFuture catchTyped(Class exceptionClass,
                              AsyncFunction fallbackFunc) {
        final FutureRegistry registry = this.registry;
        final Object value = this.value;
        final String name = this.name;
        final ExecutableFuture sourceFuture = this.sourceFuture;
        final List futures = this.futures;
        final ExecutableFuture wrappedFuture = this.wrappedFuture;

        // exceptionClass and fallbackFunc are handed, with registry.executor, to zuehF_2.ANYI,
        // whose result becomes the new wrapped future.
        final ExecutableFuture newWrappedFuture = zuehF_2
                .ANYI(wrappedFuture,
                        exceptionClass, fallbackFunc, registry.executor);

        return new ChainedFuture(registry, value, name, sourceFuture, futures,
                newWrappedFuture);
    }

    public DescribedFuture buildResult() {
        final FutureRegistry registry = this.registry;
        final Object value = this.value;

        String name = this.name;
        // With no name set, the value must be a zzfcu and the registry an AdRequester, or the
        // casts throw ClassCastException. The name then comes from the value's R field.
        if (name == null) {
            Objects.requireNonNull((AdRequester) registry);
            zzfcu zzfcuVar = (zzfcu) value;
            name = zzfcuVar.R;
        }

        final ExecutableFuture wrappedFuture = this.wrappedFuture;
        final DescribedFuture describedFuture =
                new DescribedFuture(value, name, wrappedFuture);
        // Each call creates and registers a new DescribedFuture with its own listeners, so calling
        // buildResult twice on one chain records two results.
        registry.tracker.add(describedFuture);

        final ExecutableFuture sourceFuture = this.sourceFuture;
        final DispatchTask2 dispatchTask = new DispatchTask2(this, describedFuture, 3);
        final ListenableFutureTask b = rdQ_2.b;
        // The DispatchTask2 listener is attached to the source future with rdQ_2.b as its
        // executor.
        sourceFuture.addListener(dispatchTask, b);

        final ExecutorProvider2 callback
                = new ExecutorProvider2(this, describedFuture, 4);
        zuehF_2.xtKLh(describedFuture, callback, b);

        return describedFuture;
    }

    public ChainedFuture withValue(Object value) {
        final DescribedFuture describedFuture = buildResult();
        final ChainedFuture chainedFuture
                = this.registry.bindValue(value, describedFuture);
        return chainedFuture;
    }
}
