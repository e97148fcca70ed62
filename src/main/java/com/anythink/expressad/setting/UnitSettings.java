/*
 * Holds one ad unit's load, retry, limit, cache and batching settings as plain fields, many
 * reachable only through private accessors. Instances come from three factories that preset
 * different values, from fromJson, which parses stored JSON and gives each absent key its own
 * fallback, or from the no-argument constructor, which leaves status at 0. toJson turns the fields
 * back into a JSONObject, and SettingManager caches parsed instances by unit and placement.
 * copyToQueue and buildDelayQueue turn the integer lists into LinkedList queues.
 */
package com.anythink.expressad.setting;

import app.ads.LogStringHelper;

import format.IntAppender;
import format.MessageFormatter;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnitSettings {
   public static final int STATE_OFF = 1;
   public static final int STATE_ON = 2;
   public static final int STATE_PENDING = 3;
   /**
    * STATE_PENDING and STATE_DEFAULT are both 3, so a comparison against either matches the same
    * value.
    */
   public static final int STATE_DEFAULT = 3;
   private String configTag;
   /**
    * Null until a factory or fromJson sets it; toJson, toString and buildDelayQueue each test it
    * for null and emptiness first.
    */
   private List<Integer> intervalList;
   private List<Integer> retryIntervals;
   private int minCount;
   private int dailyLimit;
   private int hourlyLimit;
   private int interval;
   private long lastUpdateTime;
   /**
    * The declaration default 1 holds only for factory-made or plain instances; fromJson reads this
    * field with no fallback, so a missing key gives 0.
    */
   private int switchState = 1;
   private String unitTag;
   private String label;
   private int loadMode = 1;
   private int timeoutMillis = 5000;
   private long refreshIntervalSec;
   /**
    * Starts at 0 for the plain constructor and createDisabled; SettingManager.getValidConfig
    * rewrites a cached 0 to 1 through setStatusActive.
    */
   private int status;
   private int retryMode;
   private String extraInfo;
   private int errorCode;
   private int reportLevel;
   private long cacheTimeMs;
   private long intervalMs;
   private int maxSize;
   private int sortOrder = 0;
   private int offset;
   private int enabled;
   private int layoutType;
   private int priority;
   private int weight;
   private int flag;
   /**
    * fromJson stores any number here unchecked; only getPercent enforces the range.
    */
   private int percent = 30;
   private int expireSeconds = 60;
   private int frequency;
   private int sourceType;
   private String extraParams = "";
   private int batchSize = 10;
   private int batchIntervalSec = 60;
   private double ratio = 1.0D;
   /**
    * fromJson limits this to 1 or 2.
    */
   private int mode = 1;
   private int maxCount;

   // Values outside 1..100 fall back to 30
   private int getPercent() {
      // The fallback is written back to the field, so a parsed 150 stays 150 until the first call
      // and is 30 afterwards.
      if (this.percent <= 0 || this.percent > 100) {
         this.percent = 30;
      }

      return this.percent;
   }

   private void setPercent(int value) {
      this.percent = value;
   }

   private void setFlag(int value) {
      this.flag = value;
   }

   private int getFlag() {
      return this.flag;
   }

   public final double getRatio() {
      return this.ratio;
   }

   private void setRatio(double value) {
      this.ratio = value;
   }

   /**
    * toJson writes sourceType, but fromJson never reads it back, so a stored and reparsed instance
    * has 0 here.
    */
   public final void setSourceType(int value) {
      this.sourceType = value;
   }

   private int getSourceType() {
      return this.sourceType;
   }

   /**
    * fromJson reads this back with a "" fallback, so a null set here comes back as "" after a
    * toJson and fromJson round trip.
    */
   public final void setExtraParams(String value) {
      this.extraParams = value;
   }

   private String getExtraParams() {
      return this.extraParams;
   }

   private int getBatchSize() {
      return this.batchSize;
   }

   public final void resetBatchSize() {
      this.batchSize = 10;
   }

   private int getBatchIntervalSec() {
      return this.batchIntervalSec;
   }

   public final void resetBatchIntervalSec() {
      this.batchIntervalSec = 60;
   }

   private int getPriority() {
      return this.priority;
   }

   private void setPriority(int value) {
      this.priority = value;
   }

   private int getWeight() {
      return this.weight;
   }

   private void setWeight(int value) {
      this.weight = value;
   }

   private int getLayoutType() {
      return this.layoutType;
   }

   private void setLayoutType(int value) {
      this.layoutType = value;
   }

   private String getConfigTag() {
      return this.configTag;
   }

   private void setConfigTag(String value) {
      this.configTag = value;
   }

   private int getEnabled() {
      return this.enabled;
   }

   public final void setEnabled() {
      this.enabled = 1;
   }

   private int getOffset() {
      return this.offset;
   }

   public final void resetOffset() {
      this.offset = 0;
   }

   public final int getSortOrder() {
      return this.sortOrder;
   }

   /**
    * Stores the value as given with no range check; fromJson passes 0 when the key is absent.
    */
   public final void setSortOrder(int value) {
      try {
         this.sortOrder = value;
      } catch (Exception e) {
         this.sortOrder = 0;
      }
   }

   public final int getMaxSize() {
      return this.maxSize;
   }

   /**
    * Stores the value as given with no range check; fromJson passes 100 when the key is absent,
    * and both default factories pass 100.
    */
   public final void setMaxSize(int value) {
      try {
         this.maxSize = value;
      } catch (Exception e) {
         this.maxSize = 100;
      }
   }

   private long getCacheTimeMs() {
      return this.cacheTimeMs;
   }

   private void setCacheTimeMs(long value) {
      this.cacheTimeMs = value;
   }

   private long getIntervalMs() {
      return this.intervalMs;
   }

   private void setIntervalMs(long value) {
      this.intervalMs = value;
   }

   private int getErrorCode() {
      return this.errorCode;
   }

   private void setErrorCode(int value) {
      this.errorCode = value;
   }

   public final int getExpireSeconds() {
      return this.expireSeconds;
   }

   public final void resetExpireSeconds() {
      this.expireSeconds = 60;
   }

   private String getExtraInfo() {
      return this.extraInfo;
   }

   private void setExtraInfo(String value) {
      this.extraInfo = value;
   }

   private int getMode() {
      return this.mode;
   }

   private void setMode(int value) {
      this.mode = value;
   }

   private int getMaxCount() {
      return this.maxCount;
   }

   /**
    * The only public writer of maxCount; toJson writes it, but fromJson does not read it, so a
    * round trip resets it to 0.
    */
   public final void setMaxCount(int value) {
      this.maxCount = value;
   }

   public final int getFrequency() {
      return this.frequency;
   }

   private void setFrequency(int value) {
      this.frequency = value;
   }

   private long getLastUpdateTime() {
      return this.lastUpdateTime;
   }

   private void setLastUpdateTime(long value) {
      this.lastUpdateTime = value;
   }

   private int getTimeoutMillis() {
      return this.timeoutMillis;
   }

   private void setTimeoutMillis(int value) {
      this.timeoutMillis = value;
   }

   private int getLoadMode() {
      return this.loadMode;
   }

   private void setLoadMode(int mode) {
      this.loadMode = mode;
   }

   public final int getSwitchState() {
      return this.switchState;
   }

   public final void resetSwitchState() {
      this.switchState = 1;
   }

   private int getDailyLimit() {
      return this.dailyLimit;
   }

   /**
    * Same -2 value that createWithTag and createWithDefaults use, while fromJson gives 0 when its
    * key is absent; resetHourlyLimit follows the same pattern.
    */
   public final void resetDailyLimit() {
      this.dailyLimit = -2;
   }

   private int getHourlyLimit() {
      return this.hourlyLimit;
   }

   public final void resetHourlyLimit() {
      this.hourlyLimit = -2;
   }

   private int getMinCount() {
      return this.minCount;
   }

   public final void resetMinCount() {
      this.minCount = 1;
   }

   private int getInterval() {
      return this.interval;
   }

   public final void resetInterval() {
      this.interval = 5;
   }

   private int getReportLevel() {
      return this.reportLevel;
   }

   public final void setReportLevel() {
      this.reportLevel = 2;
   }

   private String getUnitTag() {
      return this.unitTag;
   }

   public final void setUnitTag(String value) {
      this.unitTag = value;
   }

   private List<Integer> getIntervalList() {
      return this.intervalList;
   }

   public final void setIntervalList(List<Integer> value) {
      this.intervalList = value;
   }

   private List<Integer> getRetryIntervals() {
      return this.retryIntervals;
   }

   public final void setRetryIntervals(List<Integer> value) {
      this.retryIntervals = value;
   }

   public final int getStatus() {
      return this.status;
   }

   public final void setStatusActive() {
      this.status = 1;
   }

   public final int getRetryMode() {
      return this.retryMode;
   }

   public final void setRetryMode() {
      this.retryMode = 2;
   }

   public final long getRefreshIntervalSec() {
      return this.refreshIntervalSec;
   }

   /**
    * 3600 matches the fallback fromJson uses when its key is absent.
    */
   public final void resetRefreshInterval() {
      this.refreshIntervalSec = 3600L;
   }

   /**
    * Only status is set explicitly; the lists stay null and the other fields keep their
    * declaration defaults.
    */
   public static UnitSettings createDisabled() {
      UnitSettings config = new UnitSettings();
      config.status = 0;
      return config;
   }

   /**
    * Differs from createWithDefaults in using a single retry interval of 30 and status 3, and in
    * leaving maxSize, enabled and offset at their field defaults of 0; expireSeconds, batchSize
    * and batchIntervalSec already hold 60, 10 and 60 from their declarations.
    */
   public static UnitSettings createWithTag(String tag) {
      UnitSettings config = new UnitSettings();

      try {
         ArrayList<Integer> intervalList = new ArrayList<>();
         intervalList.add(1);
         config.intervalList = intervalList;
         ArrayList<Integer> retryIntervals = new ArrayList<>();
         retryIntervals.add(30);
         config.retryIntervals = retryIntervals;
         config.unitTag = tag;
         config.switchState = 1;
         config.minCount = 1;
         config.hourlyLimit = -2;
         config.dailyLimit = -2;
         config.interval = 5;
         config.refreshIntervalSec = 3600L;
         config.retryMode = 2;
         config.status = 3;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return config;
   }

   /**
    * Sets the same values as SettingManager.createDefaultConfig, writing fields directly except
    * maxSize and sortOrder, which go through their setters.
    */
   public static UnitSettings createWithDefaults(String name) {
      UnitSettings config = new UnitSettings();
      ArrayList<Integer> intervalList = new ArrayList<>();
      intervalList.add(1);
      ArrayList<Integer> retryIntervals = new ArrayList<>();
      retryIntervals.add(8);
      retryIntervals.add(8);
      config.switchState = 1;
      config.unitTag = name;
      config.intervalList = intervalList;
      config.retryIntervals = retryIntervals;
      config.minCount = 1;
      config.hourlyLimit = -2;
      config.dailyLimit = -2;
      config.interval = 5;
      config.refreshIntervalSec = 3600L;
      config.retryMode = 2;
      config.status = 1;
      config.setMaxSize(100);
      config.setSortOrder(0);
      config.enabled = 1;
      config.offset = 0;
      config.expireSeconds = 60;
      config.batchSize = 10;
      config.batchIntervalSec = 60;
      return config;
   }

   /**
    * Null or empty input returns null. Input that is not valid JSON returns a non-null instance
    * with declaration defaults, because the object is created before parsing; e.g. "{" gives
    * switchState 1 and status 0, with both lists null.
    */
   public static UnitSettings fromJson(String json) {
      UnitSettings config = null;

      try {
         if (TextUtils.isEmpty(json)) {
            return null;
         }

         config = new UnitSettings();
         JSONObject jsonObject = new JSONObject(json);
         config.unitTag = jsonObject.optString(StringDecoder.decodeString(""));
         JSONArray arrayList = jsonObject.optJSONArray(StringDecoder.decodeString(""));
         // A missing or empty array leaves intervalList null; elements that are not numbers become
         // 0 through optInt. The retry list below follows the same rule.
         if (arrayList != null && arrayList.length() > 0) {
            ArrayList<Integer> intervalList = new ArrayList<>();

            for (int i = 0; i < arrayList.length(); i++) {
               intervalList.add(arrayList.optInt(i));
            }

            config.intervalList = intervalList;
         }

         JSONArray retryList = jsonObject.optJSONArray(StringDecoder.decodeString(""));
         if (retryList != null && retryList.length() > 0) {
            ArrayList<Integer> retryIntervals = new ArrayList<>();

            for (int i = 0; i < retryList.length(); i++) {
               retryIntervals.add(retryList.optInt(i));
            }

            config.retryIntervals = retryIntervals;
         }

         config.minCount = jsonObject.optInt(StringDecoder.decodeString(""));
         config.dailyLimit = jsonObject.optInt(StringDecoder.decodeString(""));
         config.hourlyLimit = jsonObject.optInt(StringDecoder.decodeString(""));
         config.interval = jsonObject.optInt(StringDecoder.decodeString(""));
         config.loadMode = jsonObject.optInt(StringDecoder.decodeString(""), 1);
         config.timeoutMillis = jsonObject.optInt(StringDecoder.decodeString(""), 5000);
         config.lastUpdateTime = jsonObject.optLong(StringDecoder.decodeString(""));
         // With no fallback given, optInt returns 0 for an absent key, overriding the declaration
         // default of 1.
         config.switchState = jsonObject.optInt(StringDecoder.decodeString(""));
         config.refreshIntervalSec = jsonObject.optLong(StringDecoder.decodeString(""), 3600L);
         // An absent status key yields 0, which SettingManager.getValidConfig then promotes to 1.
         config.status = jsonObject.optInt(StringDecoder.decodeString(""), 0);
         config.retryMode = jsonObject.optInt(StringDecoder.decodeString(""), 2);
         config.extraInfo = jsonObject.optString(StringDecoder.decodeString(""));
         config.errorCode = jsonObject.optInt(StringDecoder.decodeString(""));
         config.cacheTimeMs = jsonObject.optLong(StringDecoder.decodeString(""), 86400L);
         config.intervalMs = jsonObject.optLong(StringDecoder.decodeString(""), 300L);
         // Routed through the setter, which stores the value unchanged.
         config.setMaxSize(jsonObject.optInt(StringDecoder.decodeString(""), 100));
         config.setSortOrder(jsonObject.optInt(StringDecoder.decodeString(""), 0));
         config.enabled = jsonObject.optInt(StringDecoder.decodeString(""), 1);
         config.offset = jsonObject.optInt(StringDecoder.decodeString(""), 0);
         config.layoutType = jsonObject.optInt(StringDecoder.decodeString(""), 1);
         config.configTag = jsonObject.optString(StringDecoder.decodeString(""), "");
         config.priority = jsonObject.optInt(StringDecoder.decodeString(""), -1);
         config.weight = jsonObject.optInt(StringDecoder.decodeString(""), 0);
         config.flag = jsonObject.optInt(StringDecoder.decodeString(""), 0);
         // Stored unchecked; an out-of-range value is corrected only when getPercent is called.
         config.percent = jsonObject.optInt(StringDecoder.decodeString(""), 30);
         config.expireSeconds = jsonObject.optInt(StringDecoder.decodeString(""), 60);
         config.frequency = jsonObject.optInt(StringDecoder.decodeString(""), 0);
         int parsedMode = jsonObject.optInt(StringDecoder.decodeString(""), 1);
         // Values outside 1..2 become 1: a parsed 3 or 0 gives 1, and 2 stays 2.
         config.mode = parsedMode <= 2 && parsedMode > 0 ? parsedMode : 1;
         config.extraParams = jsonObject.optString(StringDecoder.decodeString(""), "");
         config.batchSize = jsonObject.optInt(StringDecoder.decodeString(""), 10);
         config.batchIntervalSec = jsonObject.optInt(StringDecoder.decodeString(""), 60);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return config;
   }

   /**
    * Lists are written only when non-null and non-empty, matching fromJson, which leaves them null
    * otherwise. Putting a null string such as unitTag or extraInfo removes that key, so fromJson
    * reads it back as "". loadMode, timeoutMillis, sortOrder and percent are not written, so a
    * reparsed instance gets their fallbacks 1, 5000, 0 and 30.
    */
   public final JSONObject toJson() {
      JSONObject jsonObject = new JSONObject();

      try {
         if (this.intervalList != null && this.intervalList.size() > 0) {
            int size = this.intervalList.size();
            JSONArray array = new JSONArray();

            for (int i = 0; i < size; i++) {
               array.put(this.intervalList.get(i));
            }

            jsonObject.put(StringDecoder.decodeString(""), array);
         }

         if (this.retryIntervals != null && this.retryIntervals.size() > 0) {
            int size = this.retryIntervals.size();
            JSONArray array = new JSONArray();

            for (int i = 0; i < size; i++) {
               array.put(this.retryIntervals.get(i));
            }

            jsonObject.put(StringDecoder.decodeString(""), array);
         }

         jsonObject.put(StringDecoder.decodeString(""), this.minCount);
         jsonObject.put(StringDecoder.decodeString(""), this.dailyLimit);
         jsonObject.put(StringDecoder.decodeString(""), this.hourlyLimit);
         jsonObject.put(StringDecoder.decodeString(""), this.interval);
         jsonObject.put(StringDecoder.decodeString(""), this.lastUpdateTime);
         jsonObject.put(StringDecoder.decodeString(""), this.switchState);
         jsonObject.put(StringDecoder.decodeString(""), this.refreshIntervalSec);
         jsonObject.put(StringDecoder.decodeString(""), this.status);
         jsonObject.put(StringDecoder.decodeString(""), this.retryMode);
         jsonObject.put(StringDecoder.decodeString(""), this.extraInfo);
         jsonObject.put(StringDecoder.decodeString(""), this.errorCode);
         jsonObject.put(StringDecoder.decodeString(""), this.cacheTimeMs);
         jsonObject.put(StringDecoder.decodeString(""), this.intervalMs);
         jsonObject.put(StringDecoder.decodeString(""), this.maxSize);
         jsonObject.put(StringDecoder.decodeString(""), this.enabled);
         jsonObject.put(StringDecoder.decodeString(""), this.offset);
         jsonObject.put(StringDecoder.decodeString(""), this.layoutType);
         jsonObject.put(StringDecoder.decodeString(""), this.configTag);
         jsonObject.put(StringDecoder.decodeString(""), this.priority);
         jsonObject.put(StringDecoder.decodeString(""), this.weight);
         jsonObject.put(StringDecoder.decodeString(""), this.flag);
         jsonObject.put(StringDecoder.decodeString(""), this.frequency);
         jsonObject.put(StringDecoder.decodeString(""), this.expireSeconds);
         jsonObject.put(StringDecoder.decodeString(""), this.maxCount);
         jsonObject.put(StringDecoder.decodeString(""), this.sourceType);
         jsonObject.put(StringDecoder.decodeString(""), this.mode);
         jsonObject.put(StringDecoder.decodeString(""), this.unitTag);
         jsonObject.put(StringDecoder.decodeString(""), this.extraParams);
         jsonObject.put(StringDecoder.decodeString(""), this.batchSize);
         jsonObject.put(StringDecoder.decodeString(""), this.batchIntervalSec);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return jsonObject;
   }

   @Override
   public final String toString() {
      // Joins the interval values by passing each step's accumulated text through
      // LogStringHelper.appendLocalized, then formats switchState, unitTag and label into the
      // result.
      String result = "";
      if (this.intervalList != null && this.intervalList.size() > 0) {
         for (Integer value : this.intervalList) {
            String s = LogStringHelper.appendLocalized(
               "", new StringBuilder().append(result).append(value)
            );
            result = s;
         }
      }

      StringBuilder builder = new StringBuilder(StringDecoder.decodeString(""));
      IntAppender.appendInt(builder, this.switchState, "");
      ParamUtils.appendDecoded(builder, this.unitTag, "");
      return MessageFormatter.format(builder, this.label, result);
   }

   private static UnitSettings create() {
      // The plain constructor leaves status at 0 and both lists null.
      return new UnitSettings();
   }

   // Copies the non-null entries of the given list
   private static Queue<Integer> copyToQueue(List<Integer> source) {
      LinkedList<Integer> list = new LinkedList<>();

      // A null source yields an empty queue; an exception during iteration is caught and the
      // entries copied so far are returned.
      if (source != null) {
         try {
            if (source.size() > 0) {
               for (Integer value : source) {
                  if (value != null) {
                     list.add(value);
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return list;
   }

   // Converts the given seconds to milliseconds, only when intervals are configured
   private Queue<Integer> buildDelayQueue(List<Integer> retryList) {
      // Only intervalList is checked, not retryList: a null retryList with a non-empty
      // intervalList throws NullPointerException, which is caught and yields an empty queue.
      // Multiplication is in int, so 8 becomes 8000, but values above 2147483 wrap around.
      LinkedList<Integer> delays = new LinkedList<>();

      try {
         if (this.intervalList != null && this.intervalList.size() > 0) {
            for (Integer value : retryList) {
               if (value != null) {
                  delays.add(value * 1000);
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return delays;
   }
}
