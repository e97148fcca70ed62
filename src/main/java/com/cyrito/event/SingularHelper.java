/*
 * Applies attribution source data from a map to the stored config once. It fills src and
 * sub-source only while they are empty, reports an ATTR event and queues an upload when anything
 * changed, then marks processing done. init launches this work on an IO-dispatched scope.
 * processAttr is a suspend state machine whose ProcessAttrFrame keeps its progress across the
 * report call.
 */
package com.cyrito.event;

import app.measurement.StringDecoder;

import com.cyrito.data.ConfigGetter;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SingularHelper {
   public static final SingularHelper INSTANCE = new SingularHelper();
   public static final CoroutineScope singular;

   static {
      // The scope uses Dispatchers.IO, so the launched work runs off the main thread. The scope
      // has no parent job and is not cancelled in this class.
      singular = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
   }

   public static void init(Map map) {
      StringDecoder.decodeString("");
      StringDecoder.decodeString("");

      Objects.toString(map);

      // Returns immediately; the map is handled later by singularHelperInitAction on the IO scope.
      BuildersKt.launch(singular, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SingularHelperInitActionKt.singularHelperInitAction(map, continuation));
   }

   // Compiled suspend state machine: label 1 resumes after the analytics event was sent.
   public static final Object processAttr(SingularHelper helper, Map map, Continuation continuation) {
      ProcessAttrFrame frame;
      // A frame whose label has the sign bit set came back from invokeSuspend. The bit is cleared
      // and that frame reused; otherwise a fresh frame wraps the caller's continuation at label 0.
      resolveFrame: {
         if (continuation instanceof ProcessAttrFrame) {
            frame = (ProcessAttrFrame) continuation;
            int label = frame.label;
            if ((label & 0x80000000) != 0) {
               frame.label = label - Integer.MIN_VALUE;
               break resolveFrame;
            }
         }
         frame = new ProcessAttrFrame(helper, continuation);
      }
      Object result = frame.result;
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int label = frame.label;
      // Label 0 is the first entry and label 1 the resumption after report. Any other value is an
      // invalid state.
      if (label != 0) {
         if (label != 1) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
         }
         // throwOnFailure rethrows if report failed, so a failed send skips both enqueueUpload and
         // the processed flag.
         ResultKt.throwOnFailure(result);
         EventImpl.instance.enqueueUpload();
      } else {
         ResultKt.throwOnFailure(result);
         // Once the processed flag is set, later calls return at once, so the map is applied at
         // most once per stored config.
         if (ConfigGetter.getConfig().getSingularAttrProcessed()) {
            return Unit.INSTANCE;
         }
         String source = (String) map.get(StringDecoder.decodeString(""));
         String subSource = (String) map.get(StringDecoder.decodeString(""));
         String src = ConfigGetter.getConfig().getSrc();
         String subSrc = ConfigGetter.getConfig().getSubSrc();
         boolean changed = false;
         if (source != null && source.length() != 0) {
            String lowerSource = source.toLowerCase(Locale.ROOT);
            // src is set only when the lower-cased source differs from one excluded value and no
            // src is stored yet. For example, source "Foo" is compared as "foo" but stored as
            // "Foo".
            if (!lowerSource.equals(StringDecoder.decodeString("")) && (src == null || src.length() == 0)) {
               ConfigGetter.putConfig(new SetSrcAction(source));
               changed = true;
            }
         }
         // The sub-source has no excluded value. It is written whenever it is non-empty and the
         // stored subSrc is null or empty.
         if (subSource != null && subSource.length() != 0 && (subSrc == null || subSrc.length() == 0)) {
            ConfigGetter.putConfig(new SetSubSrcAction(subSource));
            changed = true;
         }
         if (changed) {
            String eventName = StringDecoder.decodeString("");
            // label is set before report is called, so a suspended call resumes into the label 1
            // branch.
            frame.label = 1;
            Object sent = PhoneManagerProAnalytics.instance.report(eventName,
                  EventType.ATTR, null, null, null, frame);
            // If report finishes without suspending, the upload is queued here and the flag is set
            // in the same call.
            if (sent == suspended) {
               return suspended;
            }
            EventImpl.instance.enqueueUpload();
         }
      }
      // Reached after the first pass and after resumption alike, so the flag is set whether or not
      // any field changed.
      ConfigGetter.putConfig(SetSingularAttrProcessedAction.INSTANCE);
      return Unit.INSTANCE;
   }

   // The suspended state of processAttr: resumes it once the event was sent.
   static final class ProcessAttrFrame extends ContinuationImpl {
      final SingularHelper helper;
      Object result;
      int label;

      ProcessAttrFrame(SingularHelper helper, Continuation completion) {
         super(completion);
         this.helper = helper;
      }

      @Override
      protected Object invokeSuspend(Object result) {
         // Storing the result and setting the sign bit lets processAttr recognise this frame as a
         // resumption rather than a new call.
         this.result = result;
         this.label |= Integer.MIN_VALUE;
         return processAttr(helper, null, this);
      }
   }
}
