/*
 * Supplies an AdMarker2 config together with an Executor for the caller.
 */
package app.ads;

import java.util.concurrent.Executor;

public interface ConfigExecutorProvider {
   AdMarker2 getConfig();

   Executor getExecutor();
}
