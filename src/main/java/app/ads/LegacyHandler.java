/*
 * Extends ParamMessenger. Right after the parent constructor runs, it lets the signal filler put
 * its signals into the inherited pending field.
 */
package app.ads;

import java.util.concurrent.Executor;

@Deprecated
public final class LegacyHandler extends ParamMessenger {
   public LegacyHandler(
      Executor executor,
      UrlChecker urlChecker,
      AdSignalInfoFiller signalInfoFiller,
      Dispatcher dispatcher) {
    super(executor, urlChecker, dispatcher);
    signalInfoFiller.putSignals(this.pending);
  }

}
