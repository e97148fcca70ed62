/*
 * Router that runs exactly one route: key picks it from the map, its steps run as a nested chain
 * that reuses the outer locator with this router as parent, and an unknown key throws.
 */
package com.bykv.vk.openvk.preload.chain;

import decoder.Strings;

import java.util.List;

public abstract class SyncRouter<IN, OUT> extends Router<IN, OUT>{

    @Override
    public final Object invoke(Chain<OUT> chain, IN input) throws Throwable {
        new JsonWriter2<>(chain);
        String key = this.key(input);
        Router.Route route = (Router.Route)this.routes.get(key);
        if (route == null) {
            throw new IllegalArgumentException(Strings.decode("") + key);
        } else {
            List steps = (List)route.steps;
            // Passing this as the node makes the router the parent of the route's first handler,
            // so getInput and getOutput inside the route can reach it.
            Chain next = ChainFactory.create(steps, (Locator)((ChainInvoker) chain).locator, this);
            Object result = next.proceed(input);
            // A route ending in the terminal step hands its result on to the outer chain.
            return Router.isTerminal(steps) ? chain.proceed((OUT) result) : result;
        }
    }

    public abstract String key(IN in);
}
