/*
 * Builds a report URL from query parameters and optional activity names. Depending on enabled, it
 * then either appends the URL to a local cache file or hands it to zzs.zzH. mergeParams combines
 * parameter maps key by key through mergers registered in mergeRules. The constructor does not set
 * url, enabled, cacheFile, sessionId or context, so these must be assigned before sendUrl runs.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.measurement.StringTable;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.ParametersAreNonnullByDefault;

@Deprecated
@ParametersAreNonnullByDefault
public final class UrlReporter {
  public AtomicBoolean enabled;
  public String url;
  public File cacheFile;
  public String sessionId;
  public Context context;
  public final ArrayBlockingQueue queue = new ArrayBlockingQueue(100);
  public final LinkedHashMap pendingParams = new LinkedHashMap();
  public final HashMap mergeRules = new HashMap();
  public final HashSet blockedKeys;

  public UrlReporter() {
    blockedKeys = new HashSet(Arrays.asList(StringTable.decodeString(""), StringTable.decodeString(""), StringTable.decodeString(""), StringTable.decodeString("")));
  }

  /** Combines each override with the existing value for its key, using the merger registered for that key. */
  public final Map mergeParams(Map params, @Nullable Map overrides) {
    // The copy leaves params unchanged; the LinkedHashMap keeps its key order and adds
    // override-only keys at the end.
    LinkedHashMap merged = new LinkedHashMap(params);
    for (Map.Entry entry : (Set<Map.Entry>) overrides.entrySet()) {
      String key = (String) entry.getKey();
      String value = (String) entry.getValue();
      // A key not in params is merged with a null current value.
      String current = (String) merged.get(key);
      ParamMerger merger = (ParamMerger) mergeRules.get(key);
      if (merger == null) {
        merger = ParamMerger.DEFAULT;
      }
      merged.put(key, merger.merge(current, value));
    }
    return merged;
  }

  public final void sendUrl(Map queryParams, ObjectPair activityInfo) {
    Uri.Builder builder = Uri.parse(url).buildUpon();

    String urlToSend;
    for (Map.Entry queryParam : (Set<Map.Entry>) queryParams.entrySet()) {
      // Uri.Builder encodes each key and value.
      builder.appendQueryParameter((String) queryParam.getKey(), (String) queryParam.getValue());
    }

    urlToSend = builder.build().toString();
    // Each non-empty activity name is appended after a separator, without encoding.
    if (activityInfo != null) {
      StringBuilder urlBuilder = new StringBuilder(urlToSend);
      if (!TextUtils.isEmpty((String) activityInfo.first)) {
        urlBuilder.append(StringTable.decodeString(""));
        urlBuilder.append((String) activityInfo.first);
      }

      if (!TextUtils.isEmpty((String) activityInfo.second)) {
        urlBuilder.append(StringTable.decodeString(""));
        urlBuilder.append((String) activityInfo.second);
      }

      urlToSend = urlBuilder.toString();
    }

    // When enabled, the URL is stored instead of sent: it is appended to the cache file as one
    // line ending in byte 10, a newline.
    if (enabled.get()) {
      File file = cacheFile;
      if (file == null) {
        AdLog.logInfo(StringTable.decodeString(""));
        // Without a cache file the URL is only logged about and dropped.
        return;
      }

      // Append the URL as a line to the cache file instead of sending it.
      FileOutputStream output = null;

      try {
        // true opens the file in append mode, keeping earlier lines.
        output = new FileOutputStream(file, true);
        output.write(urlToSend.getBytes());
        output.write(10);
      } catch (IOException e) {
        AdLog.logException(StringTable.decodeString(""), e);
      } finally {
        // The stream is closed even when the write fails; a failure to close is only logged.
        if (output != null) {
          try {
            output.close();
          } catch (IOException e) {
            AdLog.logException(StringTable.decodeString(""), e);
          }
        }
      }
      return;
    }

    zzt.zzp();
    zzs.zzH(context, sessionId, urlToSend);
  }
}
