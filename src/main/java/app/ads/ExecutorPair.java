/*
 * Bundles an Executor and an AdAssetParser into one value with final references, so the two can be
 * passed around together.
 */
package app.ads;

import java.util.concurrent.Executor;

public final class ExecutorPair {
    public final Executor executor;
    public final AdAssetParser listener;

    public ExecutorPair(Executor executor, AdAssetParser listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
