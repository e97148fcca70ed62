/*
 * Base for handlers that choose among named routes, each an ordered list of steps. RouterBuilder
 * collects routes under unique keys and builds a step whose single argument is the route map, and
 * setup installs that map on the router instance. isTerminal tells whether a route ends with
 * TerminalStep, which decides whether the route's result goes on to the outer chain.
 */
package com.bykv.vk.openvk.preload.chain;

import decoder.Strings;

import com.bykv.vk.openvk.preload.chain.listener.ChainListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Router<IN, OUT> extends Invocation<IN, OUT> {
    public Map<String, Route> routes;

    public static boolean isTerminal(List<Step> steps) {
        // An empty route is never terminal; only the exact handler class of the last step is
        // checked.
        if (steps.isEmpty()) {
            return false;
        } else {
            Step step = (Step) steps.get(steps.size() - 1);
            return step.handlerClass == TerminalStep.class;
        }
    }

    @Override
    public final void setup(Object... args) {
        super.setup(args);
        // The map must be the one and only non-null argument. The cast does not check the map's
        // type parameters, so only a non-Map argument raises the ClassCastException.
        if (args != null && args.length == 1 && args[0] != null) {

            try {
                this.routes = (Map) args[0];
            } catch (ClassCastException e) {
                throw new IllegalArgumentException(e);
            }
        } else {
            throw new IllegalStateException(Strings.decode(""));
        }
    }

    public static final class Route {
        public List<Step> steps;

        public Route() {
            this.steps = new ArrayList();

        }

        public final Route addStep(Step step) {
            this.steps.add(step);
            return this;
        }

        public final Route addSteps(List<Step> steps) {
            this.steps.addAll(steps);
            return this;
        }
    }

    public static final class RouterBuilder {
        private Map<String, Route> routes = new HashMap();
        private ChainListener listener;



        public final Router.Route route(String key) {
            // A duplicate key is rejected rather than replacing the earlier route.
            if (this.routes.containsKey(key)) {
                throw new IllegalArgumentException(Strings.decode(""));
            } else {
                Router.Route route = new Router.Route();
                this.routes.put(key, route);
                return route;
            }
        }

        public final Step buildStep(Class<? extends Router> handlerClass) {
            Step.StepBuilder stepBuilder = (new Step.StepBuilder()).setHandlerClass(handlerClass);
            // The builder's own map is passed, not a copy, so routes added after buildStep are
            // still seen by the router.
            stepBuilder.args = new Object[]{this.routes};
            stepBuilder.listener = this.listener;
            return stepBuilder.build();
        }
    }
}
