/*
 * Starts the event pipeline: it prepares header data, loads the JSON string list, and launches the
 * queue and timer workers on EventImpl's scope. It then initialises attribution through AttrImpl
 * and configures the Adjust SDK when a non-empty app token is present. The two workers run as
 * coroutines and keep running after initialize returns. The final upload depends on a flag in the
 * stored config.
 */
package com.cyrito.event;

import app.measurement.StringDecoder;

import text.StringUtils2;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.applovin.exoplayer2.events.qkg;
import com.cyrito.data.ConfigGetter;
import com.cyrito.event.attr.AttrImpl;
import com.cyrito.event.http.HeaderDataManager;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EventSdkInitializer {
   public static final Companion companion = new Companion();
   public static final EventSdkInitializer instance;

   static {
      Holder holder = Holder.INSTANCE;
      instance = Holder.instance;
   }

   public final void initialize(Application application, String json) {
      HeaderDataManager.instance.init();
      // The list is loaded before the workers launch. A malformed string leaves the earlier list
      // in place.
      JsonStringList.instance.setJson(json);
      EventImpl eventImpl = EventImpl.instance;
      // launch returns at once, so the queue and timer workers run concurrently in EventImpl.scope
      // without initialize waiting for either.
      BuildersKt.launch(eventImpl.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new EventQueueWorker(eventImpl).run(continuation));
      BuildersKt.launch(eventImpl.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new EventTimerWorker(eventImpl).run(continuation));
      AttrImpl attr = AttrImpl.INSTANCE;
      attr.init(application);
      String appToken = StringDecoder.decodeString("");
      CharSequence appTokenText = appToken;
      // The Adjust setup is skipped entirely when the decoded token is empty.
      if (!StringUtils2.isEmpty(appTokenText)) {
         String environment = StringDecoder.decodeString("");
         LogLevel level = LogLevel.SUPRESS;
         AdjustConfig config = new AdjustConfig(application, StringDecoder.decodeString(""), environment);
         config.setLogLevel(level);
         // Cost data is requested. Attribution changes go to qkg, which wraps the same AttrImpl
         // initialised above. LogLevel.SUPRESS silences the SDK's logging.
         config.setNeedsCost(true);
         config.setOnAttributionChangedListener(new qkg(attr));
         Adjust.onCreate(config);
      }

      // When the config's third-party attribution flag is false, AttrImpl uploads at once with the
      // argument 2.
      if (!ConfigGetter.getConfig().getThirdAttrStatus()) {
         attr.upload(2);
      }

   }

   public static final class Companion {
      public Companion() {
      }
   }

   public static final class Holder {
      public static final Holder INSTANCE = new Holder();
      public static final EventSdkInitializer instance = new EventSdkInitializer();
   }
}
