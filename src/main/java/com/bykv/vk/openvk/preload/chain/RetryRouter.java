/*
 * A router that retries with other routes. It runs the route chosen by key, and whenever that
 * route throws, it asks fallbackKey for another key, given the input, the error and the previous
 * key. It stops when a route succeeds or when the chosen key has no route.
 */
package com.bykv.vk.openvk.preload.chain;

import decoder.Strings;

import java.util.List;

public abstract class RetryRouter<IN, OUT> extends Router<IN, OUT> {
    private String lastKey;

    @Override
    public final Object invoke(Chain<OUT> chain, IN input) throws Throwable {
        new JsonWriter2<>(chain);
        this.lastKey = this.key(input);
        Route route = (Router.Route) this.routes.get(this.lastKey);

        // On failure, ask for a fallback route key and try that route.
        while (route != null) {
            List steps = route.steps;

            try {
                Chain c = ChainFactory.create(steps, ((ChainInvoker) chain).locator, this);
                Object obj = c.proceed(input);
                // Because chain.proceed runs inside the try, a failure further down the outer
                // chain after a terminal route also leads to a fallback.
                return isTerminal(steps) ? chain.proceed((OUT) obj) : obj;
            } catch (ChainInvoker.InvokeException e) {
                // fallbackKey receives the wrapped cause, not the wrapper itself.
                Throwable error = e.getCause();
                new JsonWriter2<>(chain);
                this.lastKey = this.fallbackKey(input, error, this.lastKey);
                route = (Router.Route) this.routes.get(this.lastKey);
            } catch (Throwable error) {
                new JsonWriter2<>(chain);
                this.lastKey = this.fallbackKey(input, error, this.lastKey);
                route = (Router.Route) this.routes.get(this.lastKey);

            }
        }

        // Reached when the first key, or a key returned by fallbackKey, has no entry in routes.
        throw new IllegalArgumentException(Strings.decode("") + this.lastKey);
    }

    public abstract String key(IN in);

    public abstract String fallbackKey(IN in, Throwable error, String lastKey);

}
