/*
 * Collects timing and status events for one ad into a JSON object and two capped JSON arrays, then
 * sends them through AdReporter once a send is allowed. Every recording method posts its work to
 * the handler from HandlerHolder instead of writing immediately, so the shared containers are
 * changed inside those posted runnables. Keyed events go into data, where a later call for the
 * same key replaces the earlier value. List events are appended to listA or listB. Sending happens
 * in flushReport, which mergeJson triggers; it only goes ahead when forceReport is set, or when
 * both setEnabled and a successful mergeJson have happened.
 */
package com.bytedance.sdk.openadsdk.report;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.view.WebViewPool;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdGlobalManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatsReporter {
   /**
    * Passed as the event tag to AdReporter.reportStatsMap on every flush.
    */
   private String eventTag;
   /**
    * Passed along when the stats are sent, and read by reportStatus for its type code.
    */
   private AdModel model;
   /**
    * Accumulator for all keyed events and for both lists at flush time; null when the no-argument
    * constructor is used.
    */
   private JSONObject data;
   /**
    * Capped at 10 entries each by addToArray and attached to data under their own keys when a
    * flush goes ahead.
    */
   private JSONArray listA;
   private JSONArray listB;
   /**
    * Flags that canReport combines; they are set directly on the calling thread rather than
    * through the handler.
    */
   private Boolean enabled;
   private Boolean dataMerged;
   private Boolean forceReport;

   /**
    * Leaves data, both lists and model null, so the posted record steps write nothing:
    * putJsonOverwrite and addToArray skip null targets, and mergeJson checks data before merging.
    */
   public StatsReporter() {
      this.eventTag = StringDecoder.decodeString("");
      this.enabled = Boolean.FALSE;
      this.dataMerged = Boolean.FALSE;
      this.forceReport = Boolean.FALSE;
   }

   /**
    * Creates empty containers and stores the given code in data before any event can be recorded.
    */
   public StatsReporter(int code, String tag, AdModel adModel) {
      StringDecoder.decodeString("");
      this.enabled = Boolean.FALSE;
      this.dataMerged = Boolean.FALSE;
      this.forceReport = Boolean.FALSE;
      this.eventTag = tag;
      this.model = adModel;
      this.data = new JSONObject();
      this.listA = new JSONArray();
      this.listB = new JSONArray();
      StringDecoder.decodeString("");
      this.putJson(this.data, StringDecoder.decodeString(""), code);
   }

   // Keeps at most 10 entries per list.
   private void addToArray(JSONArray array, Object value) {
      // A null array is skipped. Once an array holds 10 entries, further values are dropped
      // without notice; an 11th recordListA call, for example, still leaves length 10.
      if (array != null) {
         if (array.length() < 10) {
            try {
               array.put(value);
            } catch (Exception ignored) {
            }

         }
      }
   }

   // Reports when forced, or once data was merged and reporting enabled.
   private boolean canReport() {
      // For example, forceReport false, dataMerged true and enabled false gives false, so the
      // flush sends nothing.
      return this.forceReport || this.dataMerged && this.enabled;
   }

   private void putJson(JSONObject json, String key, Object value) {
      // Overwrites by default, so repeated calls under one key keep only the latest entry; only
      // reportTimestampIfAbsent uses the non-overwriting form.
      this.putJsonOverwrite(json, key, value, true);
   }

   private void putJsonOverwrite(JSONObject json, String key, Object value, boolean overwrite) {
      // A null target or a null or empty key writes nothing. With overwrite false, an existing key
      // keeps its value. Exceptions from put are swallowed, so a failed write is silent.
      if (json != null) {
         if (!TextUtils.isEmpty(key)) {
            try {
               if (overwrite || !json.has(key)) {
                  json.put(key, value);
               }
            } catch (Exception ignored) {
            }

         }
      }
   }

   public void flushReport() {
      // The gate is checked when the runnable runs, not when flushReport is called, so flag
      // changes made before it runs decide the outcome.
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            if (StatsReporter.this.canReport()) {
               // Lists are attached only when non-empty, so an empty list adds nothing to data.
               if (StatsReporter.this.listA != null && StatsReporter.this.listA.length() != 0) {
                  try {
                     StatsReporter.this.data.put(StringDecoder.decodeString(""), StatsReporter.this.listA);
                  } catch (Exception ignored) {
                  }
               }

               if (StatsReporter.this.listB != null && StatsReporter.this.listB.length() != 0) {
                  try {
                     StatsReporter.this.data.put(StringDecoder.decodeString(""), StatsReporter.this.listB);
                  } catch (Exception ignored) {
                  }
               }

               // The whole data object is wrapped as the single entry of the map handed to the
               // reporter.
               HashMap<String, Object> map = new HashMap<>();
               map.put(StringDecoder.decodeString(""), StatsReporter.this.data);
               // The full payload is logged only in debug mode, and only when data exists.
               if (AdGlobalManager.getInstance().isDebugMode() && StatsReporter.this.data != null) {
                  Logger2.log(StringDecoder.decodeString(""), StatsReporter.this.data.toString());
               }

               // Nothing is cleared after sending, so a later flush sends the accumulated data and
               // lists again.
               AdReporter.reportStatsMap(AppContext.getContext(), StatsReporter.this.model, StatsReporter.this.eventTag, StringDecoder.decodeString(""), map);
            }

         }
      });
   }

   public void mergeJson(final JSONObject extra) {
      // Merging and the flag change run on the handler, like the event writes.
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            if (StatsReporter.this.data != null) {
               if (extra != null) {
                  Iterator<String> keys = extra.keys();
                  while (keys.hasNext()) {
                     String key = keys.next();
                     // Keys from extra replace any existing entries in data with the same name.
                     StatsReporter.this.putJson(StatsReporter.this.data, key, extra.opt(key));
                  }

                  // Set only when both data and extra are non-null. flushReport then posts one
                  // more runnable, so the send runs in a later handler turn and still does nothing
                  // unless canReport allows it.
                  StatsReporter.this.dataMerged = Boolean.TRUE;
                  StatsReporter.this.flushReport();
               }
            }

         }
      });
   }

   public void recordListA() {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            // Each list entry pairs the current time with a fixed decoded value.
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            // Appended rather than keyed, so repeated calls add entries until the cap of 10.
            StatsReporter.this.addToArray(StatsReporter.this.listA, entry);
         }
      });
   }

   public void recordListB() {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            // Builds the same entry shape and appends it to listA, so its entries count toward
            // listA's 10-entry cap.
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            StatsReporter.this.addToArray(StatsReporter.this.listA, entry);
         }
      });
   }

   public void reportCode(final int code) {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            // Takes two handler turns: this runnable posts another from reportCodeWithMessage
            // before the entry is written.
            StatsReporter.this.reportCodeWithMessage(code, (String)null);
         }
      });
   }

   public void reportCodeWithMessage(final int code, final String message) {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            // The entry holds the time and code, plus the message when one is given; it replaces
            // any earlier entry under the same data key.
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), Integer.valueOf(code));
            // Only null is checked, so an empty message is still stored.
            if (message != null) {
               StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), message);
            }

            StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
         }
      });
   }

   public void reportComplete() {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            // Timestamp-only entry, replaced in data by each later call.
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
         }
      });
   }

   public void reportCountValue(final int value) {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            // Stores the time with the given value; each call replaces the previous count entry.
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), Integer.valueOf(value));
            StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
         }
      });
   }

   public void reportCountWithKey(final int value, final String key) {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), Integer.valueOf(value));
            // The caller's key is used directly; a null or empty key causes putJsonOverwrite to
            // drop the entry.
            StatsReporter.this.putJson(StatsReporter.this.data, key, entry);
         }
      });
   }

   public void reportDouble() {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            // Writes two timestamp entries under two different keys, each with its own clock
            // reading.
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
            now = System.currentTimeMillis();
            entry = new JSONObject();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
         }
      });
   }

   public void reportDuration(final String name, final long start, final long end, final int type) {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            // An empty name or an end before start drops the record entirely.
            if (!TextUtils.isEmpty(name)) {
               if (end >= start) {
                  JSONObject entry = new JSONObject();
                  StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), start);
                  StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), end);
                  StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), type);
                  StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                  StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), name);
                  // The stored duration is end minus start; start 1000 and end 1250 give 250.
                  StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), end - start);
                  // Appended to listB, so after 10 duration records further ones are lost.
                  StatsReporter.this.addToArray(StatsReporter.this.listB, entry);
               }

            }
         }
      });
   }

   public void reportDurationToList(final String name, final long start, final long end, final int type) {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            if (!TextUtils.isEmpty(name)) {
               if (end >= start) {
                  // Same checks and entry shape as reportDuration, also appended to listB.
                  JSONObject entry = new JSONObject();
                  StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), start);
                  StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), end);
                  StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), type);
                  StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                  StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), name);
                  StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), end - start);
                  StatsReporter.this.addToArray(StatsReporter.this.listB, entry);
               }

            }
         }
      });
   }

   public void reportEmpty() {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            // Goes through reportJson with null, which ends up storing a fresh object holding only
            // a timestamp; this also takes two handler turns.
            StatsReporter.this.reportJson((JSONObject)null);
         }
      });
   }

   public void reportJson(final JSONObject json) {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            // A non-null argument is changed in place and stored by reference, so the caller's
            // object gains the timestamp field, and later changes to it show up in data.
            JSONObject entry = json;
            if (entry == null) {
               entry = new JSONObject();
            }

            long now = System.currentTimeMillis();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
         }
      });
   }

   public void reportMessage(final String message) {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            // Null or empty messages are skipped.
            if (!TextUtils.isEmpty(message)) {
               long now = System.currentTimeMillis();
               JSONObject entry = new JSONObject();
               StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
               StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), message);
               StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
            }
         }
      });
   }

   public void reportOpen() {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            // Timestamp-only entry under its own key; a later call replaces it.
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
         }
      });
   }

   public void reportOpenWithTag(final String tag) {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            // Keyed by the caller's tag; a null or empty tag writes nothing.
            StatsReporter.this.putJson(StatsReporter.this.data, tag, entry);
         }
      });
   }

   public void reportPause() {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            // Each call replaces the previous entry under this key with a newer timestamp.
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
         }
      });
   }

   public void reportPlay() {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            // Same timestamp-only pattern; only the latest call's time survives.
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
         }
      });
   }

   public void reportReady() {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            // Replaced by each later call, like the other timestamp-only events.
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
         }
      });
   }

   public void reportStatus() {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            // The type code and both pool counts are read when the runnable runs, not when
            // reportStatus is called.
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), Integer.valueOf(StatsReporter.this.model.getTypeCode()));
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), Integer.valueOf(WebViewPool.getInstance().count()));
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), Integer.valueOf(WebViewPool.getInstance().availableCount()));
            StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
         }
      });
   }

   public void reportStop() {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            // Timestamp-only entry, overwritten on repeat.
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
         }
      });
   }

   public void reportTextOnly(final String text) {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            // Null or empty text is skipped.
            if (!TextUtils.isEmpty(text)) {
               long now = System.currentTimeMillis();
               JSONObject entry = new JSONObject();
               StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
               StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), text);
               StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
            }
         }
      });
   }

   public void reportTick() {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            // Overwritten on every call, so frequent calls keep only the last tick time.
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
         }
      });
   }

   public void reportTimestamp() {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            // Overwritten on every call, unlike reportTimestampIfAbsent.
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            StatsReporter.this.putJson(StatsReporter.this.data, StringDecoder.decodeString(""), entry);
         }
      });
   }

   // Keeps the first recorded entry; later calls do not overwrite it.
   public void reportTimestampIfAbsent() {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            // Passing false means an entry already present under this key is kept.
            StatsReporter.this.putJsonOverwrite(StatsReporter.this.data, StringDecoder.decodeString(""), entry, false);
         }
      });
   }

   public void reportTimestampWithTag(final String tag) {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            // A null or empty tag writes nothing; the same tag called twice keeps the later time.
            StatsReporter.this.putJson(StatsReporter.this.data, tag, entry);
         }
      });
   }

   public void reportWithTag(final String tag) {
      HandlerHolder.getHandler().post(new Runnable() {
         public void run() {
            long now = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            StatsReporter.this.putJson(entry, StringDecoder.decodeString(""), now);
            // Same shape as reportTimestampWithTag, keyed by the caller's tag.
            StatsReporter.this.putJson(StatsReporter.this.data, tag, entry);
         }
      });
   }

   public void setEnabled() {
      // There is no way to clear this flag again; it only opens the gate together with a completed
      // merge.
      this.enabled = Boolean.TRUE;
   }

   public void setForceReport(boolean force) {
      // Can be switched on and off; when true, a flush sends even without a merge or setEnabled.
      this.forceReport = force;
   }
}
