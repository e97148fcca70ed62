/*
 * Collects ad event records for one ad unit as maps in an in-memory list. Each logging method
 * first checks two boolean settings and records only when the logging flag is on and the disable
 * flag is off. It then builds a base map with createEventMap, adds its own type-specific entries,
 * and appends the map. logOnce records at most once per instance, tracked by logged. Every logging
 * method is synchronized on the instance, so appends to events happen one at a time.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.measurement.StringTable;

public final class AdEventLog {
  public final String adUnitId;
  public final LegacyHandler requestInfo;
  public final zzj settings;
  /**
   * Holds one map per recorded event. The synchronized logging methods only ever append to it.
   */
  public final ArrayList events = new ArrayList();
  /**
   * Set by logOnce after its first record, so later logOnce calls add nothing.
   */
  public boolean logged;
  public boolean initialized;

  public AdEventLog(String adUnitId, LegacyHandler requestInfo) {
    this.logged = false;
    this.initialized = false;
    this.adUnitId = adUnitId;
    this.requestInfo = requestInfo;
    // Read once at construction. createEventMap consults it on every record to decide whether the
    // ad unit id is included.
    this.settings = (zzj) zzt.zzo().R();
  }

  public final synchronized void logOnce() {
    // Gate shared by all four logging methods. For example, with the logging flag true and the
    // disable flag true, the method returns without recording anything.
    if (!(Boolean) zzba.zzc().e0nA(AdSettingsKt.loggingFlag)
        || (Boolean) zzba.zzc().e0nA(AdSettingsKt.disableFlag)) {
      return;
    }

    if (!this.logged) {
      Map eventMap = this.createEventMap();
      String key = StringTable.StringDecoder.decodeString("");
      String value = StringTable.StringDecoder.decodeString("");
      eventMap.put(key, value);
      this.events.add(eventMap);
      this.logged = true;
    }
  }

  /**
   * Unlike logOnce, this adds a new record on every call. The record holds a fixed type entry plus
   * the caller's value under a data key.
   */
  public final synchronized void logWithValue(String value) {
    if (!(Boolean) zzba.zzc().e0nA(AdSettingsKt.loggingFlag)
        || (Boolean) zzba.zzc().e0nA(AdSettingsKt.disableFlag)) {
      return;
    }

    Map eventMap = this.createEventMap();
    String key = StringTable.StringDecoder.decodeString("");
    String typeValue = StringTable.StringDecoder.decodeString("");
    eventMap.put(key, typeValue);
    String dataKey = StringTable.StringDecoder.decodeString("");
    eventMap.put(dataKey, value);
    this.events.add(eventMap);
  }

  /**
   * Stores a type entry and both caller strings, each under its own table key. A null key or value
   * is kept as is, because HashMap accepts nulls.
   */
  public final synchronized void logWithPair(String key, String value) {
    if (!(Boolean) zzba.zzc().e0nA(AdSettingsKt.loggingFlag)
        || (Boolean) zzba.zzc().e0nA(AdSettingsKt.disableFlag)) {
      return;
    }

    Map eventMap = this.createEventMap();
    String typeKey = StringTable.StringDecoder.decodeString("");
    String typeValue = StringTable.StringDecoder.decodeString("");
    eventMap.put(typeKey, typeValue);
    String keyKey = StringTable.StringDecoder.decodeString("");
    eventMap.put(keyKey, key);
    String valueKey = StringTable.StringDecoder.decodeString("");
    eventMap.put(valueKey, value);
    this.events.add(eventMap);
  }

  /**
   * Same shape as logWithValue, but it uses its own type entry and a label key for the caller's
   * value.
   */
  public final synchronized void logWithLabel(String value) {
    if (!(Boolean) zzba.zzc().e0nA(AdSettingsKt.loggingFlag)
        || (Boolean) zzba.zzc().e0nA(AdSettingsKt.disableFlag)) {
      return;
    }

    Map eventMap = this.createEventMap();
    String eventMap$key = StringTable.StringDecoder.decodeString("");
    String eventMap$label = StringTable.StringDecoder.decodeString("");

    eventMap.put(eventMap$key, eventMap$label);
    String labelKey = StringTable.StringDecoder.decodeString("");
    eventMap.put(labelKey, value);
    this.events.add(eventMap);
  }

  /**
   * Builds the base shared by every record: a copy of the handler's pending map, the clock's
   * elapsedRealtime as a base-10 string, and the ad unit id (an empty string when the settings
   * check is true). Copying pending means that adding entries to a record never touches the
   * handler's map. If pending already holds one of these keys, the value written here replaces it.
   */
  public final Map createEventMap() {
    LegacyHandler handler = this.requestInfo;

    HashMap map = new HashMap(handler.pending);
    String timestamp = Long.toString(zzt.zzB().elapsedRealtime(), 10);
    String key = StringTable.StringDecoder.decodeString("");
    map.put(key, timestamp);
    String unitId;
    if (this.settings.zzP()) {
      unitId = "";
    } else {
      unitId = this.adUnitId;
    }

    key = StringTable.StringDecoder.decodeString("");
    map.put(key, unitId);
    return map;
  }
}
