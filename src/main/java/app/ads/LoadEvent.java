/*
 * Holds the collaborators copied from a LoadEventBuilder and drives one load. start begins signal
 * collection and then posts a LoadTask to the task runner. stop detaches the dispatcher's listener
 * and leaves the other collaborators untouched.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Objects;

public class LoadEvent {
   public final SignalRequest2 coreConfig;
   public final com.google.android.gms.internal.ads.jb_2 adSettings;
   public final EventDispatcher dispatcher;
   public final SignalCollector signalCollector;
   @Nullable
   public final LoadListener eventListener;
   public final AdLoader loader;
   public final EventBus eventBus;
   public final TaskRunner taskRunner;

   public LoadEvent(LoadEventBuilder builder) {
      this.coreConfig = builder.coreConfig;
      this.adSettings = builder.adSettings;
      this.dispatcher = builder.dispatcher;
      this.signalCollector = builder.signalCollector;
      this.eventListener = builder.eventListener;
      this.loader = builder.loader;
      this.eventBus = builder.eventBus;
      this.taskRunner = builder.taskRunner;
   }

   public void start() {
      // Collection begins before the task is posted, so the task always runs after begin has
      // returned.
      this.signalCollector.begin();
      TaskQueue queue = this.taskRunner;
      // Throws NullPointerException right away if the builder supplied no task runner, before
      // anything is posted.
      Objects.requireNonNull(queue);
      queue.post(new LoadTask(this, 5));
   }

   public void stop() {
      this.dispatcher.setListener(null);
   }
}
