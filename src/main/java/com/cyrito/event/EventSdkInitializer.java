package com.cyrito.event;

import app.measurement.StringDecoder;

import text.StringChecks;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.applovin.exoplayer2.events.qkg;
import com.cyrito.data.ConfigGetter;
import com.cyrito.event.attr.AttrImpl;
import com.cyrito.event.http.HeaderDataManager;

import app.timeout.CoroutineLauncher;

public final class EventSdkInitializer {
   public static final Companion companion = new Companion();
   public static final EventSdkInitializer instance;

   static {
      Holder holder = Holder.INSTANCE;
      instance = Holder.instance;
   }

   public final void initialize(Application application, String json) {
      HeaderDataManager.Companion headerCompanion = HeaderDataManager.companion;
      HeaderDataManager.instance.init();
      JsonStringList.Companion listCompanion = JsonStringList.companion;
      JsonStringList.instance.setJson(json);
      EventImpl.Companion eventCompanion = EventImpl.companion;
      EventImpl eventImpl = EventImpl.instance;
      CoroutineLauncher.launch(eventImpl.scope, null, new EventImpl$initEventQueue$1(eventImpl, null), 3);
      CoroutineLauncher.launch(eventImpl.scope, null, new EventImpl$initTimer$1(eventImpl, null), 3);
      AttrImpl.Companion attrCompanion = AttrImpl.companion;
      AttrImpl attr = AttrImpl.instance;
      attr.register(application);
      String appToken = StringDecoder.decodeString("");
      CharSequence appTokenText = appToken;
      if (!StringChecks.isEmpty(appTokenText)) {
         String environment = StringDecoder.decodeString("");
         LogLevel level = LogLevel.SUPRESS;
         AdjustConfig config = new AdjustConfig(application, StringDecoder.decodeString(""), environment);
         config.setLogLevel(level);
         config.setNeedsCost(true);
         config.setOnAttributionChangedListener(new qkg(attr));
         Adjust.onCreate(config);
      }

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
