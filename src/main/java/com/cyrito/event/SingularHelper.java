package com.cyrito.event;

import app.measurement.StringDecoder;

import continuation.BaseContinuation;

import dispatch.AdAnalyticsService;
import app.timeout.IoDispatcher;

import results.ResultChecks;

import app.timeout.CoroutineLauncher;
import scheduling.DispatcherProvider;

import values.VoidResult;

import com.cyrito.data.ConfigGetter;
import com.facebook.appevents.YQutwv_2;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SingularHelper {
   public static final SingularHelper INSTANCE = new SingularHelper();
   public static final AdAnalyticsService singular;

   static {
      DispatcherProvider dispatchers = DispatcherProvider.INSTANCE;
      singular = (AdAnalyticsService) YQutwv_2.e0nA(IoDispatcher.INSTANCE);
   }

   public static void init(Map map) {
      StringDecoder.decodeString("");
      StringDecoder.decodeString("");

      Objects.toString(map);

      CoroutineLauncher.launch(singular, null, new SingularHelper$init$1$1(map, null), 3);
   }

   // Compiled suspend state machine: label 1 resumes after the analytics event was sent.
   public static final Object processAttr(SingularHelper helper, Map map, BaseContinuation continuation) {
      SingularHelper$processAttr$1 frame;
      resolveFrame: {
         if (continuation instanceof SingularHelper$processAttr$1) {
            frame = (SingularHelper$processAttr$1) continuation;
            int label = frame.label;
            if ((label & 0x80000000) != 0) {
               frame.label = label - Integer.MIN_VALUE;
               break resolveFrame;
            }
         }
         frame = new SingularHelper$processAttr$1(helper, continuation);
      }
      Object result = frame.result;
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int label = frame.label;
      if (label != 0) {
         if (label != 1) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
         }
         ResultChecks.throwOnFailure(result);
         EventImpl.Companion eventCompanion = EventImpl.companion;
         EventImpl.instance.flush();
      } else {
         ResultChecks.throwOnFailure(result);
         if (ConfigGetter.getConfig().getSingularAttrProcessed()) {
            return VoidResult.INSTANCE;
         }
         String source = (String) map.get(StringDecoder.decodeString(""));
         String subSource = (String) map.get(StringDecoder.decodeString(""));
         String src = ConfigGetter.getConfig().getSrc();
         String subSrc = ConfigGetter.getConfig().getSubSrc();
         boolean changed = false;
         if (source != null && source.length() != 0) {
            String lowerSource = source.toLowerCase(Locale.ROOT);
            if (!lowerSource.equals(StringDecoder.decodeString("")) && (src == null || src.length() == 0)) {
               ConfigGetter.update(new SingularHelper$processAttr$2(source));
               changed = true;
            }
         }
         if (subSource != null && subSource.length() != 0 && (subSrc == null || subSrc.length() == 0)) {
            ConfigGetter.update(new SingularHelper$processAttr$3(subSource));
            changed = true;
         }
         if (changed) {
            String eventName = StringDecoder.decodeString("");
            frame.label = 1;
            PhoneManagerProAnalytics.Companion analyticsCompanion = PhoneManagerProAnalytics.companion;
            Object sent = PhoneManagerProAnalytics.sendEvent(PhoneManagerProAnalytics.instance, eventName,
                  EventType.ATTR, null, null, frame);
            if (sent == suspended) {
               return suspended;
            }
            EventImpl.Companion eventCompanion = EventImpl.companion;
            EventImpl.instance.flush();
         }
      }
      ConfigGetter.update(SingularHelper$processAttr$4.INSTANCE);
      return VoidResult.INSTANCE;
   }
}
