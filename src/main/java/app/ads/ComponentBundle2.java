/*
 * Holds a listening executor service, an asset parser and an executor pair in final fields. The
 * constructor sets them once, and the class has no behavior of its own.
 */
package app.ads;

public final class ComponentBundle2 {
    public final ListeningExecutorService loader;
    public final AdAssetParser renderer;
    public final ExecutorPair executorPair;

    public ComponentBundle2(ListeningExecutorService loader, AdAssetParser renderer,
            ExecutorPair executorPair) {
        this.loader = loader;
        this.renderer = renderer;
        this.executorPair = executorPair;
    }
}
