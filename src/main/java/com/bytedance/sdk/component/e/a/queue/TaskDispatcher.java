/*
 * Sends tracking URLs over HTTP on the configured executor and keeps unfinished sends in a
 * TaskStore so they can be retried later. sendToAll wraps each new URL in a PendingRecord with
 * five attempts and queues a SendTask for it. sendAsync reads every stored record on a background
 * task and queues one SendTask per record through dispatchList. SendTask.run stores a fresh
 * record, replaces macros, sends the request and on failure saves a lowered attempt count. It
 * deletes the record on success or when attempts reach zero. All paths read their settings from
 * SdkContext's report config.
 */
package com.bytedance.sdk.component.e.a.queue;

import app.measurement.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.e.a.ReportConfig;
import com.bytedance.sdk.component.e.a.SdkContext;
import com.bytedance.sdk.component.e.a.report.ReportFlusher;
import com.bytedance.sdk.component.e.a.task.HttpRequest;
import com.bytedance.sdk.component.e.a.task.HttpResponse;
import com.bytedance.sdk.component.e.a.task.Task2;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class TaskDispatcher implements ReportSink {
  private final Context context;
  private final TaskStore store;

  public TaskDispatcher(Context ctx, TaskStore s) {
    this.context = ctx;
    this.store = s;
  }

  /**
   * Static accessors that the anonymous task and the SendTask use to reach the store and the
   * dispatch logic.
   */
  public static TaskStore getStore(TaskDispatcher ts) {
    return ts.store;
  }

  /**
   * On API 26 and later the strong instance is tried first; any throwable falls back to a default
   * SecureRandom.
   */
  private static Random newSecureRandom() {
    if (Build.VERSION.SDK_INT >= 26) {
      try {
        return SecureRandom.getInstanceStrong();
      } catch (Throwable t) {
        return new SecureRandom();
      }
    }
    return new SecureRandom();
  }

  public static void dispatchRecords(TaskDispatcher td, List items, String param) {
    td.dispatchList(items, param);
  }

  /**
   * Falls back to SdkContext's context when the dispatcher was built with a null one.
   */
  public Context getContext() {
    return context == null ? SdkContext.getInstance().getContext() : context;
  }

  @Override
  public void sendToAll(String param, List<String> addrs,
      boolean flag) {
    ReportConfig cfg = SdkContext.getInstance().getReportConfig();
    // All URLs are dropped without storing when the config, the app context or the executor is
    // missing, or when tracking is off.
    if (cfg == null || SdkContext.getInstance().getContext() == null || cfg.getExecutor() == null) {
      return;
    }
    if (!cfg.isTrackEnabled()) {
      return;
    }
    if (addrs == null || addrs.size() == 0) {
      return;
    }
    for (String u : addrs) {
      // Id is a random UUID, a decoded separator and the current time in milliseconds.
      String id = UUID.randomUUID().toString()
          + StringDecoder.decodeString("")
          + System.currentTimeMillis();
      // each new record starts with five attempts
      PendingRecord pr = new PendingRecord(id, u,
          flag, 5);
      // Nothing is stored here; SendTask.run inserts the record on its first attempt, which it
      // recognises by a count of 5.
      SendTask st = new SendTask(pr, param);
      cfg.getExecutor().execute(st);
    }
  }

  @Override
  public void sendAsync(String param) {
    final ReportConfig cfg = SdkContext.getInstance().getReportConfig();
    if (cfg == null || SdkContext.getInstance().getContext() == null) {
      return;
    }
    if (!cfg.isTrackEnabled()) {
      return;
    }
    Task2 mt = new Task2(
        StringDecoder.decodeString("")) {
      @Override
      public void run() {
        // Runs on the executor, so the database read happens off the caller's thread.
        List<PendingRecord> recs = getStore(TaskDispatcher.this).listRecords();
        dispatchRecords(TaskDispatcher.this, recs, param);
      }
    };
    // Priority 1 sits below Task2's default of 5.
    mt.setPriority(1);
    if (cfg.getExecutor() != null) {
      cfg.getExecutor().execute(mt);
    }
  }

  private void dispatchList(List<PendingRecord> records, String param) {
    if (records == null || records.size() == 0) {
      return;
    }
    ReportConfig cfg = SdkContext.getInstance().getReportConfig();
    for (PendingRecord r : records) {
      // With no executor each record is skipped, but it stays in the store for a later sendAsync.
      if (cfg == null || cfg.getExecutor() == null) {
        continue;
      }
      SendTask st = new SendTask(r, param);
      cfg.getExecutor().execute(st);
    }
  }

  public static Random createRandom() {
    return newSecureRandom();
  }

  @SuppressLint("StaticFieldLeak") public class SendTask extends Task2 {
    private final PendingRecord record;
    private final String tag;

    private SendTask(PendingRecord r, String t) {
      super(StringDecoder.decodeString(""));
      this.record = r;
      this.tag = t;
    }

    /**
     * Both timestamp placeholder forms get the same current millisecond value. The tag
     * placeholders are replaced only when the tag is non-empty; otherwise they stay in the URL.
     */
    private String replaceMacros(String s) {
      if (!TextUtils.isEmpty(s)) {
        if (s.contains(StringDecoder.decodeString("")) || s.contains(
            StringDecoder.decodeString(""))) {
          long current = System.currentTimeMillis();
          s = s.replace(StringDecoder.decodeString(""),
              String.valueOf(current)).replace(StringDecoder.decodeString(""),
              String.valueOf(current));
        }
        if (s.contains(StringDecoder.decodeString("")) || s.contains(
            StringDecoder.decodeString(""))) {
          if (!TextUtils.isEmpty(tag)) {
            s = s.replace(StringDecoder.decodeString(""), tag)
                .replace(StringDecoder.decodeString(""), tag);
          }
        }
      }
      return s;
    }

    /**
     * Draws one random long, then one timestamp. If an exception occurs, it is printed and the
     * string is returned with whatever replacements already happened.
     */
    public String replaceRandom(String s) {
      if (!TextUtils.isEmpty(s)) {
        try {
          Random rnd = TaskDispatcher.createRandom();
          s = s.replace(StringDecoder.decodeString(""),
              String.valueOf(rnd.nextLong()));
          long ts = System.currentTimeMillis();
          s = s.replace(StringDecoder.decodeString(""),
              String.valueOf(ts));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      return s;
    }

    /**
     * Only URLs that start with one of the two decoded prefixes pass; a stored record with any
     * other URL is returned from without being deleted.
     */
    public boolean isHttpUrl(String url) {
      return !TextUtils.isEmpty(url) && (url.startsWith(
          StringDecoder.decodeString("")) || url.startsWith(
          StringDecoder.decodeString("")));
    }

    @Override
    public void run() {
      final ReportConfig cfg = SdkContext.getInstance().getReportConfig();
      if (cfg == null || SdkContext.getInstance().getContext() == null) {
        return;
      }
      if (!cfg.isTrackEnabled()) {
        return;
      }
      if (!isHttpUrl(this.record.getUrl())) {
        return;
      }
      // A record loaded with no attempts left is removed without sending a request.
      if (this.record.getRetryCount() == 0) {
        getStore(TaskDispatcher.this).deleteRecord(this.record);
        return;
      }
      // retry until the record's attempt counter runs out
      while (this.record.getRetryCount() > 0) {
        try {
          cfg.onBeforeSend();
          // A count of 5 marks a record fresh from sendToAll, so it is inserted before its first
          // request.
          if (this.record.getRetryCount() == 5) {
            getStore(TaskDispatcher.this).insertRecord(this.record);
          }
          // Without a network the task returns, leaving the stored count unchanged so a later
          // sendAsync can retry.
          if (!cfg.isNetworkAvailable(getContext())) {
            return;
          }
          long ts = System.currentTimeMillis();
          String outUrl = this.record.getUrl();
          // Macros are replaced only in mode 0; in any other mode the URL is sent exactly as
          // stored.
          if (cfg.getMacroMode() == 0) {
            outUrl = replaceMacros(this.record.getUrl());
            if (this.record.isReplaceRandom()) {
              outUrl = replaceRandom(outUrl);
            }
          }
          HttpRequest httpReq = cfg.createHttpRequest();
          if (httpReq == null) {
            return;
          }
          httpReq.addHeader(StringDecoder.decodeString(""),
              cfg.getHeaderValue());
          httpReq.setUrl(outUrl);
          // An exception from execute, or a null response that makes isSuccess throw, leaves this
          // null or skips the callback, and the attempt counts as a failure.
          HttpResponse netResp = null;
          try {
            netResp = httpReq.execute();
            cfg.onResponse(netResp.isSuccess());
          } catch (Throwable th) {
          }
          // On success the record is deleted and the result is reported as code 200 with the time
          // elapsed since ts.
          if (netResp != null && netResp.isSuccess()) {
            getStore(TaskDispatcher.this).deleteRecord(this.record);
            ReportFlusher.flushWithTag(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("") + this.record.getUrl());
            cfg.onTrackResult(true, 200,
                System.currentTimeMillis() - ts);
            return;
          }
          ReportFlusher.flushWithTag(
              StringDecoder.decodeString(""),
              StringDecoder.decodeString("") + this.record.getUrl());
          // Failed attempts repeat back to back with no delay. A record starting at 5 goes 4, 3,
          // 2, 1, 0 and is deleted at 0, so one run sends at most five requests.
          this.record.setRetryCount(this.record.getRetryCount() - 1);
          if (this.record.getRetryCount() == 0) {
            getStore(TaskDispatcher.this).deleteRecord(this.record);
            ReportFlusher.flushWithTag(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("") + this.record.getUrl());
            return;
          }
          getStore(TaskDispatcher.this).updateRecord(this.record);
          // Code 0 is reported when there was no response at all.
          if (netResp != null) {
            cfg.onTrackResult(false,
                netResp.getCode(),
                System.currentTimeMillis());
          } else {
            cfg.onTrackResult(false, 0,
                System.currentTimeMillis());
          }
        } catch (Throwable t) {
          // Any other throwable in the loop still costs one attempt, so the loop always ends; this
          // lowered count is not written to the store.
          this.record.setRetryCount(this.record.getRetryCount() - 1);
        }
      }
    }
  }

}
