/*
 * Tracks touch input and turns it into an encoded signal string. Events passed to zzk update
 * counters, path length and a short history of up events under the object's lock, while zzl
 * replaces the last event with a synthetic tap. collectSignal builds a log event in one of three
 * modes through subclass hooks, encodes it, and reports step latencies when logging is on.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzaqn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class TouchSignalCollector implements AdSignalProvider {
   /**
    * Shared by all instances; it supplies the latency reporter and is passed to
    * CryptoHelper.initialize when the crypto flag is off.
    */
   public static volatile CallbackHost sharedConfig;
   public double lastRawY;
   public boolean started;
   public float downX;
   public long moveCount;
   public double lastRawX;
   /**
    * Copies of the most recent up events, at most six, each recycled when evicted or reset.
    */
   public final LinkedList eventHistory;
   @Nullable
   public SignalQueue debugLog;
   public float downY;
   /**
    * Set by a mode-3 collection; the next zzk clears counters and history before handling its
    * event.
    */
   public boolean needsReset;
   public long downCount;
   public long cancelCount;
   public long stackScore;
   public long historicalAreaSum;
   public float downRawX;
   public long upCount;
   public DisplayMetrics displayMetrics;
   /**
    * Either the latest up-event copy, which is also in eventHistory, or a synthetic event from
    * zzl.
    */
   public MotionEvent lastEvent;
   public float downRawY;
   public long historicalTouchSum;
   public double totalDistance;

   public TouchSignalCollector(Context context) {
      this.eventHistory = new LinkedList();
      this.downCount = 0L;
      this.moveCount = 0L;
      this.upCount = 0L;
      this.cancelCount = 0L;
      this.stackScore = 0L;
      this.historicalTouchSum = 0L;
      this.historicalAreaSum = 0L;
      this.needsReset = false;
      this.started = false;

      // If setup throws, displayMetrics and debugLog can stay null; zzk, zzl and zzn check them
      // before use.
      try {
         BooleanPreference cryptoInitFlag = AdSettingsKt.cryptoInitFlag;
         if ((Boolean)zzba.zzc().e0nA(cryptoInitFlag)) {
            CryptoUtils.ensureInitialized();
         } else {
            CryptoHelper.initialize(sharedConfig);
         }

         this.displayMetrics = context.getResources().getDisplayMetrics();
         BooleanPreference queueFlag = AdSettingsKt.queueFlag;
         if ((Boolean)zzba.zzc().e0nA(queueFlag)) {
            this.debugLog = new SignalQueue(2);
         }
      } catch (Throwable ignored) {
         // setup failures leave the collector usable without these extras
      }
   }

   public abstract RequestBuilder createDefault(Context context);

   /**
    * Mode 3 uses createCollector, mode 2 the TouchCollector path, and any other mode
    * createDefault. Returns the encoded signal, "5" when nothing was built or the event has no
    * entries, and "7" when encoding throws. A failed build leaves builder null and so yields "5".
    */
   public final String collectSignal(Context context, String extra, int mode, View view, Activity activity) {
      long startTime = System.currentTimeMillis();
      BooleanPreference loggingFlag = AdSettingsKt.loggingFlag;
      boolean loggingEnabled = (Boolean)zzba.zzc().e0nA(loggingFlag);
      MessageBuilder builder = null;
      LatencyReporter reporter;
      String tag;
      // A null sharedConfig leaves the reporter null, which silently disables every latency report
      // below.
      if (loggingEnabled) {
         reporter = sharedConfig != null ? sharedConfig.reporter : null;
         BooleanPreference cryptoInitFlag = AdSettingsKt.cryptoInitFlag;
         tag = !((Boolean)zzba.zzc().e0nA(cryptoInitFlag)) ? Strings.decodeString("") : Strings.decodeString("");
      } else {
         reporter = null;
         tag = null;
      }

      // latency events: 1000/1002/1008 collected, 1001/1003/1009 collection failed per mode
      try {
         int eventCode;
         if (mode == 3) {
            builder = this.createCollector(context, view, activity);
            // Set only after createCollector returns, so a failed collection does not trigger a
            // reset.
            this.needsReset = true;
            eventCode = 1002;
         } else if (mode == 2) {
            // Mode 2 requires this object to be a TouchCollector; otherwise the ClassCastException
            // is caught below and, with logging on, reported as 1009.
            TouchCollector collector = (TouchCollector)this;
            TouchCollector.markFrameTime();
            BooleanPreference touchTimingFlag = AdSettingsKt.touchTimingFlag;
            if ((Boolean)zzba.zzc().e0nA(touchTimingFlag)) {
               TouchCollector.touchTimes.record(context, view);
            }

            RequestBuilder touchBuilder = AdsLogEvent.newBuilder();
            touchBuilder.setTag(collector.sessionTag);
            CallbackHost loader = TouchCollector.getOrCreateLoader(context, collector.loaderMode);
            collector.collectTouchSignals(loader, touchBuilder, view, activity, false, context);
            builder = touchBuilder;
            eventCode = 1008;
         } else {
            builder = this.createDefault(context);
            eventCode = 1000;
         }

         if (loggingEnabled && reporter != null) {
            reporter.log(eventCode, -1, System.currentTimeMillis() - startTime, tag, null);
         }
      } catch (Exception e) {
         if (loggingEnabled && reporter != null) {
            int errorCode;
            if (mode == 3) {
               errorCode = 1003;
            } else if (mode == 2) {
               errorCode = 1009;
            } else {
               errorCode = 1001;
            }

            reporter.log(errorCode, -1, System.currentTimeMillis() - startTime, tag, e);
         }
      }

      // Encoding is timed on its own, so 1004/1006/1010 on success and 1005/1007/1011 on failure
      // measure only this step.
      long encodeStart = System.currentTimeMillis();
      String signal;
      try {
         if (builder != null && ((AdsLogEvent)builder.build()).getCount() != 0) {
            signal = CryptoUtils.encodeSignal((AdsLogEvent)builder.build(), extra);
            if (loggingEnabled && reporter != null) {
               reporter.log(mode == 3 ? 1006 : mode == 2 ? 1010 : 1004, -1, System.currentTimeMillis() - encodeStart, tag, null);
            }
         } else {
            signal = Integer.toString(5);
         }
      } catch (Exception e) {
         signal = Integer.toString(7);
         if (loggingEnabled && reporter != null) {
            reporter.log(mode == 3 ? 1007 : mode == 2 ? 1011 : 1005, -1, System.currentTimeMillis() - encodeStart, tag, e);
         }
      }

      return signal;
   }

   /**
    * Zeroes the counters and recycles the retained events. When history is non-empty, all its
    * entries are recycled and the list cleared; only when it is empty is lastEvent recycled
    * directly. lastEvent is nulled either way, while totalDistance, started and needsReset are
    * left unchanged.
    */
   public final void resetState() {
      this.stackScore = 0L;
      this.downCount = 0L;
      this.moveCount = 0L;
      this.upCount = 0L;
      this.cancelCount = 0L;
      this.historicalTouchSum = 0L;
      this.historicalAreaSum = 0L;
      if (this.eventHistory.size() > 0) {
         Iterator iterator = this.eventHistory.iterator();

         while (iterator.hasNext()) {
            ((MotionEvent)iterator.next()).recycle();
         }

         this.eventHistory.clear();
      } else {
         MotionEvent event = this.lastEvent;
         if (event != null) {
            event.recycle();
         }
      }

      this.lastEvent = null;
   }

   @Override
   public final String zzg(Context context) {
      char[] chars = CharTable.CHARS;
      // Collection must run off the main thread; calling on the main looper throws
      // IllegalStateException before anything is collected.
      if (Looper.myLooper() == Looper.getMainLooper()) {
         throw new IllegalStateException(Strings.decodeString(""));
      }

      return this.collectSignal(context, null, 1, null, null);
   }

   /**
    * Synchronized with zzl so counters and lastEvent change under one lock. event is dereferenced
    * without a check, so callers must pass a non-null event.
    */
   @Override
   public final synchronized void zzk(@Nullable MotionEvent event) {
      if (this.needsReset) {
         this.resetState();
         this.needsReset = false;
      }

      // Path length uses raw screen coordinates: down restarts it, and up and move add the
      // straight segment from the previous point. From (100,100) to (103,104) adds 5.
      switch (event.getAction()) {
      case 0:
         this.totalDistance = 0.0D;
         this.lastRawX = (double)event.getRawX();
         this.lastRawY = (double)event.getRawY();
         break;
      case 1:
      case 2: {
         double rawX = (double)event.getRawX();
         double rawY = (double)event.getRawY();
         double dx = rawX - this.lastRawX;
         double dy = rawY - this.lastRawY;
         this.totalDistance += Math.sqrt(dy * dy + dx * dx);
         this.lastRawX = rawX;
         this.lastRawY = rawY;
         break;
      }
      }

      switch (event.getAction()) {
      case 0:
         this.downX = event.getX();
         this.downY = event.getY();
         this.downRawX = event.getRawX();
         this.downRawY = event.getRawY();
         this.downCount += 1L;
         break;
      case 1: {
         // Copied with MotionEvent.obtain so this object owns an instance it can keep and later
         // recycle.
         MotionEvent upEvent = MotionEvent.obtain(event);
         this.lastEvent = upEvent;
         this.eventHistory.add(upEvent);
         // When a seventh up event arrives, the oldest is removed and recycled.
         if (this.eventHistory.size() > 6) {
            ((MotionEvent)this.eventHistory.remove()).recycle();
         }

         this.upCount += 1L;
         try {
            // A new Throwable captures the current call stack for the subclass to score; if
            // scoring throws, the previous score stays.
            this.stackScore = this.computeStackScore(new Throwable().getStackTrace());
         } catch (zzaqn e) {
            // the stack score keeps its previous value
         }
         break;
      }
      case 2:
         // A batched move counts every historical sample plus the current one: history size 3 adds
         // 4.
         this.moveCount += (long)(event.getHistorySize() + 1);

         try {
            SampleResult sample = this.collectTouchRecord(event);
            Long touchValue = sample.bytesSent;
            if (touchValue != null && sample.jitter != null) {
               // Both values must be present to be added: 10 and 2 on a total of 100 gives 112.
               long touchSum = this.historicalTouchSum;
               this.historicalTouchSum = touchValue + sample.jitter + touchSum;
            }

            if (this.displayMetrics != null) {
               Long areaValue = sample.queuedTime;
               if (areaValue != null && sample.labelId != null) {
                  long areaSum = this.historicalAreaSum;
                  this.historicalAreaSum = areaValue + sample.labelId + areaSum;
               }
            }
         } catch (zzaqn e) {
            // the sample is skipped
         }
         break;
      case 3:
         this.cancelCount += 1L;
         break;
      }

      // Any event sets started, and zzl clears it.
      this.started = true;
   }

   public abstract SampleResult collectTouchRecord(MotionEvent event) throws zzaqn;

   public abstract RequestBuilder createCollector(Context context, View view, Activity activity);

   /**
    * Replaces lastEvent with a synthetic up event at (x, y) scaled by density and timed at
    * eventTime. With the recycle flag on, the whole touch state is reset first; otherwise only the
    * previous lastEvent is recycled.
    */
   @Override
   public final synchronized void zzl(int x, int y, int eventTime) {
      if (this.lastEvent != null) {
         BooleanPreference recycleFlag = AdSettingsKt.recycleFlag;
         if ((Boolean)zzba.zzc().e0nA(recycleFlag)) {
            this.resetState();
         } else {
            this.lastEvent.recycle();
         }
      }

      DisplayMetrics metrics = this.displayMetrics;
      if (metrics != null) {
         float density = metrics.density;
         // Density 2.0 turns (10, 20) into (20.0, 40.0); action 1 is an up event, and the down
         // time is 0.
         this.lastEvent = MotionEvent.obtain(0L, (long)eventTime, 1, (float)x * density, (float)y * density, 0.0F, 0.0F, 0, 0.0F, 0.0F, 0, 0);
      } else {
         this.lastEvent = null;
      }

      this.started = false;
   }

   public abstract long computeStackScore(StackTraceElement[] elements) throws zzaqn;

   /**
    * With the queue flag on and a debugLog present, stores a mutable copy of the stack trace as
    * the queue's items, replacing any previous list.
    */
   @Override
   public final void zzn(StackTraceElement[] elements) {
      BooleanPreference queueFlag = AdSettingsKt.queueFlag;
      if ((Boolean)zzba.zzc().e0nA(queueFlag)) {
         SignalQueue queue = this.debugLog;
         if (queue != null) {
            List list = Arrays.asList(elements);
            queue.items = new ArrayList<>(list);
         }
      }
   }

   /**
    * zze and zzf collect in mode 3, zze without an activity; zzh collects in mode 2 with no extra.
    */
   @Override
   public final String zze(Context context, @Nullable String extra, @Nullable View view) {
      return this.collectSignal(context, extra, 3, view, null);
   }

   @Override
   public final String zzf(Context context, @Nullable String extra, @Nullable View view, @Nullable Activity activity) {
      return this.collectSignal(context, extra, 3, view, activity);
   }

   @Override
   public final String zzh(Context context, @Nullable View view, @Nullable Activity activity) {
      return this.collectSignal(context, null, 2, view, activity);
   }
}
