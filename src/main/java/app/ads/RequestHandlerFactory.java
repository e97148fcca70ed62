/*
 * Declares a container type whose subclasses build a `RequestHandler` from a load request, a
 * dependency binding and a stack-trace trimmer.
 */
package app.ads;

public abstract class RequestHandlerFactory implements AdContainer {
    public abstract RequestHandler createHandler(AdLoadRequest request, DependencyBinding binding, StackTraceTrimmer stackTraceTrimmer);
}
