/*
 * Every method here has the same body: it reads the report config and, only when the config exists
 * and logging is on, fetches the logger and decodes a fixed string, using neither result. No
 * method reads its parameters. Any exception is caught and its stack trace printed, so callers
 * never see it. TaskDispatcher calls flushWithTag after each success, after each failed attempt
 * and when attempts run out.
 */
package com.bytedance.sdk.component.e.a.report;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.e.a.ReportConfig;
import com.bytedance.sdk.component.e.a.SdkContext;

public class ReportFlusher {
  public static void flushReports(String tag) {
    try {
      ReportConfig config = SdkContext.getInstance().getReportConfig();
      // A null config or disabled logging makes the call do nothing.
      if (config != null && config.isLogEnabled()) {
        config.getLogger();
        StringDecoder.decodeString("ounW");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void flushPending(String tag) {
    try {
      ReportConfig config = SdkContext.getInstance().getReportConfig();
      if (config != null && config.isLogEnabled()) {
        config.getLogger();
        StringDecoder.decodeString("ounW");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void flushCached(String tag) {
    try {
      ReportConfig config = SdkContext.getInstance().getReportConfig();
      if (config != null && config.isLogEnabled()) {
        config.getLogger();
        StringDecoder.decodeString("ounW");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void flushAll(String tag) {
    try {
      ReportConfig config = SdkContext.getInstance().getReportConfig();
      if (config != null && config.isLogEnabled()) {
        config.getLogger();
        StringDecoder.decodeString("ounW");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The endpoint that TaskDispatcher passes is a decoded prefix joined to the record URL; it is
   * ignored like the tag.
   */
  public static void flushWithTag(String tag, String endpoint) {
    try {
      ReportConfig config = SdkContext.getInstance().getReportConfig();
      if (config != null && config.isLogEnabled()) {
        config.getLogger();
        StringDecoder.decodeString("ounW");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void flushWithTagBatch(String tag, String endpoint) {
    try {
      ReportConfig config = SdkContext.getInstance().getReportConfig();
      if (config != null && config.isLogEnabled()) {
        config.getLogger();
        StringDecoder.decodeString("ounW");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void flushWithTagAll(String tag, String endpoint) {
    try {
      ReportConfig config = SdkContext.getInstance().getReportConfig();
      if (config != null && config.isLogEnabled()) {
        config.getLogger();
        StringDecoder.decodeString("ounW");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
