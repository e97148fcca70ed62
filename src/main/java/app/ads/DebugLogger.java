/*
 * Writes debug log entries as JSON and prints them through AdLog in chunks, but only when both
 * static flags are set. Each logging method checks isEnabled, wraps its data in a Logger payload
 * and calls writeEntry. writeEntry writes the time, the entry type and the session ids before the
 * payload's own fields. The session ids are chosen once, in the constructor.
 */
package app.ads;

import android.util.JsonWriter;

import androidx.annotation.Nullable;

import app.measurement.StringTable;
import app.util.TextBuilder;

import java.io.IOException;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class DebugLogger {
  public static boolean debugEnabled;
  /**
   * isEnabled needs both this flag and debugEnabled to be true; both are read under lock.
   */
  public static boolean enabled;
  public static final Object lock = new Object();
  /**
   * Built from an empty array, so writeParams skips no key.
   */
  public static final HashSet excludedKeys = new HashSet(Arrays.asList(new String[0]));
  public final List sessionIds;

  public DebugLogger() {
    List ids;
    // Decided once: an instance made while disabled keeps an empty list, so its entries carry no
    // session id even if logging is enabled later.
    if (!isEnabled()) {
      ids = new ArrayList();
    } else {
      String uuid = String.valueOf(UUID.randomUUID().toString());
      ids = Arrays.asList(new String[]{StringTable.decodeString("").concat(uuid)});
    }
    sessionIds = ids;
  }

  /**
   * A null map writes nothing, not even the field name. Each String value becomes one object of
   * key and value, and each List element becomes one such object under the same key. The first
   * value of any other type logs a warning and ends the loop, leaving later entries out while the
   * array is still closed.
   */
  public static void writeParams(JsonWriter writer, @Nullable Map params) throws IOException {
    if (params == null) {
      return;
    }

    writer.name(StringTable.decodeString("")).beginArray();
    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
      String key = (String) entry.getKey();
      if (excludedKeys.contains(key)) {
        continue;
      }

      if (entry.getValue() instanceof List) {
        for (String val : (List<String>) entry.getValue()) {
          writer.beginObject();
          writer.name(StringTable.decodeString("")).value(key);
          writer.name(StringTable.decodeString("")).value(val);
          writer.endObject();
        }
        continue;
      }

      if (!(entry.getValue() instanceof String)) {
        AdLog.logWarning(StringTable.decodeString(""));
        break;
      }

      writer.beginObject();
      writer.name(StringTable.decodeString("")).value(key);
      writer.name(StringTable.decodeString("")).value((String) entry.getValue());
      writer.endObject();
    }
    writer.endArray();
  }

  public static boolean isEnabled() {
    synchronized(lock) {
      return enabled && debugEnabled;
    }
  }

  public final void logString(@Nullable String message) {
    if (!isEnabled()) {
      return;
    }

    if (message == null) {
      return;
    }

    // getBytes uses the platform default charset.
    byte[] bytes = message.getBytes();
    Logger payload = new BytesPayload(bytes, 2);
    writeEntry(StringTable.decodeString(""), payload);
  }

  public final void logResponse(HttpURLConnection connection, int statusCode) {
    if (!isEnabled()) {
      return;
    }

    HashMap headers = null;
    Map<String, List<String>> headerFields = connection.getHeaderFields();
    if (headerFields != null) {
      headers = new HashMap(connection.getHeaderFields());
    }

    Logger responsePayload = new ResponsePayload(statusCode, headers);
    this.writeEntry(StringTable.decodeString(""), responsePayload);
    // A status outside 200 to 299, such as 404, adds a second entry carrying the response message.
    if (statusCode < 200 || statusCode >= 300) {
      String responseMessage = null;

      // If reading the message throws, a warning is logged and the error entry is written with a
      // null message.
      try {
        responseMessage = connection.getResponseMessage();
      } catch (IOException e) {
        TextBuilder.logWarning("", String.valueOf(e.getMessage()));
      }

      Logger errorPayload = new ErrorPayload(responseMessage, 5);
      this.writeEntry(StringTable.decodeString(""), errorPayload);
    }
  }

  public final void writeEntry(String type, Logger payload) {
    StringWriter logWriter = new StringWriter();
    JsonWriter jsonWriter = new JsonWriter(logWriter);

    // On an IOException the error is logged, and whatever JSON was already written is still
    // printed below.
    try {
      jsonWriter.beginObject();
      jsonWriter.name(StringTable.decodeString("")).value(System.currentTimeMillis());
      jsonWriter.name(StringTable.decodeString("")).value(type);
      jsonWriter.name(StringTable.decodeString("")).beginArray();
      for (String id : (List<String>) this.sessionIds) {
        jsonWriter.value(id);
      }

      jsonWriter.endArray();
      payload.writeJson(jsonWriter);
      jsonWriter.endObject();
      jsonWriter.flush();
      jsonWriter.close();
    } catch (IOException e) {
      AdLog.logError(StringTable.decodeString(""), e);
    }

    String writerString = logWriter.toString();
    // Locking on the class keeps the chunks of entries from different instances and threads from
    // interleaving.
    synchronized(DebugLogger.class) {
      AdLog.logDebug(StringTable.decodeString(""));

      // Log in chunks of at most 4000 characters.
      for(int offset = 0; offset < writerString.length(); offset += 4000) {
        String chunk = String.valueOf(writerString.substring(offset, Math.min(offset + 4000, writerString.length())));
        AdLog.logDebug(StringTable.decodeString("").concat(chunk));
      }

      AdLog.logDebug(StringTable.decodeString(""));
    }
  }

  public final void logRequest(HttpURLConnection connection, @Nullable byte[] body) {
    if (!isEnabled()) {
      return;
    }

    HashMap requestProperties = connection.getRequestProperties() == null ? null
        : new HashMap(connection.getRequestProperties());
    String requestUrl = new String(connection.getURL().toString());
    String requestMethod = new String(connection.getRequestMethod());
    Logger requestPayload = new JsonWritableRequest(requestUrl, requestMethod, requestProperties, body);
    this.writeEntry(StringTable.decodeString(""), requestPayload);
  }

  public final void logRequestWithBody(String url, @Nullable Map modifiableParamsMap, @Nullable byte[] body) {
    if (!isEnabled()) {
      return;
    }

    // The method name is fixed here rather than read from a connection.
    String requestMethod = StringTable.decodeString("");
    Logger requestPayload = new JsonWritableRequest(url, requestMethod, modifiableParamsMap, body);
    this.writeEntry(StringTable.decodeString(""), requestPayload);
  }
}
