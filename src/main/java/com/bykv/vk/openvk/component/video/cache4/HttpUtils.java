/*
 * Builds HTTP response header blocks for a local video cache, either from a stored cache entry or
 * from an upstream response, and decides whether an upstream response can be cached.
 * getOrCreateCacheEntry, buildRequestHeader and checkResponse all depend on parseContentLength,
 * which reads the total length differently for status 200 and 206 responses. buildRequestHeader
 * first passes the response's header list through removeIgnoredHeaders, which edits that list in
 * place. executeTask moves work off the main thread, while runOnMainThread posts work to a shared
 * main-looper Handler. The closing helpers ignore every Throwable thrown while closing.
 */
package com.bykv.vk.openvk.component.video.cache4;

import app.ads.AdStringUtils;
import app.ads.LogStringHelper;

import app.bundle.ParamUtils;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.cache3.HttpRequestParser;
import com.bykv.vk.openvk.component.video.cache3.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.cache.db.CacheEntry;
import com.bykv.vk.openvk.component.video.network.response.AbstractResponse;
import com.bykv.vk.openvk.component.video.cache.core.net.HttpRequest;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.executor.ThreadPools;

import java.io.Closeable;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import util.text.TextAppendUtil;

public final class HttpUtils {
   /**
    * The charset is resolved once at class load, and Charset.forName throws for an unsupported
    * name, which would fail class initialization.
    */
   public static final Charset charset = Charset.forName(StringDecoder.decodeString(""));
   /**
    * Bound to the main looper so runOnMainThread can queue work there from any other thread.
    */
   private static final Handler mainHandler = new Handler(Looper.getMainLooper());

   /**
    * An offset above zero selects the partial variant with range lines; zero or a negative offset
    * gives the full-length variant. Example: contentLength 1000 and offset 200 append 200, then
    * 999, then 1000, and then a remaining length of 800.
    */
   public static String buildCacheHeader(CacheEntry entry, int offset) {
      StringBuilder builder = new StringBuilder();
      if(offset <= 0) {
         builder.append(StringDecoder.decodeString(""));
         builder.append("\r\n");
      } else {
         builder.append(StringDecoder.decodeString(""));
         builder.append("\r\n");
      }

      // Adds the content-type label, which is followed by the entry's stored mime type.
      TextAppendUtil.appendTwoParts("", builder, "\r\n", "");
      builder.append(entry.mimeType);
      builder.append("\r\n");
      if(offset <= 0) {
         builder.append(StringDecoder.decodeString(""));
         builder.append(entry.contentLength);
         builder.append("\r\n");
      } else {
         // The range end is contentLength - 1 because byte positions in the range are inclusive.
         TextAppendUtil.appendInt("", builder, offset, "");
         builder.append(entry.contentLength - 1);
         builder.append(StringDecoder.decodeString(""));
         builder.append(entry.contentLength);
         builder.append("\r\n");
         builder.append(StringDecoder.decodeString(""));
         // Bytes still to be sent from the offset to the end of the entry.
         builder.append(entry.contentLength - offset);
         builder.append("\r\n");
      }

      // The second CRLF leaves an empty line, which ends the header block.
      String header = builder.append(StringDecoder.decodeString("")).append("\r\n").append("\r\n").toString();
      if(VideoCacheConfig.debug) {
         StringDecoder.decodeString("");
      }

      return header;
   }

   /**
    * Returns null for a null or unsuccessful response. Otherwise it writes a status line made of
    * the uppercased content type, the status code and the status message, then the filtered
    * headers, then an optional range line.
    */
   public static String buildRequestHeader(AbstractResponse response, int offset) {
      if(response != null && response.isSuccessful()) {
         StringBuilder builder = new StringBuilder();
         builder.append(response.getContentType().toUpperCase());
         builder.append(' ');
         builder.append(response.getStatusCode());
         builder.append(' ');
         builder.append(response.getStatusMessage());
         builder.append("\r\n");
         if(VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            response.getContentType().toUpperCase();
            response.getStatusCode();
            response.getStatusMessage();
         }

         // removeIgnoredHeaders removes entries from the response's own list and returns null for
         // an empty list, so the loop below must handle null.
         List<HttpRequestParser.HeaderLine> headers = removeIgnoredHeaders(response.getHeaders());
         // Cleared when a header already describes the range, so none is appended below
         boolean appendRange = true;
         if(headers != null) {
            int size = headers.size();

            for(int index = 0; index < size; ++index) {
               HttpRequestParser.HeaderLine header = headers.get(index);
               if(header != null) {
                  String name = header.name;
                  String value = header.value;
                  builder.append(name);
                  builder.append(StringDecoder.decodeString(""));
                  builder.append(value);
                  builder.append("\r\n");
                  // Because && binds tighter than ||, a match on the first name clears the flag by
                  // itself, while the second name clears it only when its value also matches.
                  if(StringDecoder.decodeString("").equalsIgnoreCase(name) || StringDecoder.decodeString("").equalsIgnoreCase(name) && StringDecoder.decodeString("").equalsIgnoreCase(value)) {
                     appendRange = false;
                  }
               }
            }
         }

         if(appendRange) {
            // A range line is written only for a positive length; parseContentLength gives -1 for
            // any status other than 200 or 206.
            int length = parseContentLength(response);
            if(length > 0) {
               builder.append(StringDecoder.decodeString(""));
               // A negative offset is clamped to 0. Example: offset -5 and length 500 append 0,
               // 499 and 500.
               builder.append(Math.max(offset, 0));
               builder.append(StringDecoder.decodeString(""));
               builder.append(length - 1);
               builder.append(StringDecoder.decodeString(""));
               builder.append(length);
               builder.append("\r\n");
            }
         }

         String result = builder.append(StringDecoder.decodeString("")).append("\r\n").append("\r\n").toString();
         if(VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
         }

         return result;
      } else {
         return null;
      }
   }

   /**
    * Null is skipped and any Throwable from close is ignored, so callers can use this in cleanup
    * paths. The socket overloads below follow the same rule.
    */
   public static void closeQuietly(Closeable closeable) {
      if(closeable != null) {
         try {
            closeable.close();
         } catch (Throwable ignored) {
         }
      }

   }

   public static void closeQuietly(ServerSocket socket) {
      if(socket != null) {
         try {
            socket.close();
         } catch (Throwable ignored) {
         }
      }

   }

   public static void closeQuietly(Socket socket) {
      if(socket != null) {
         try {
            socket.close();
         } catch (Throwable ignored) {
         }
      }

   }

   /**
    * Clamped so the result is always at least 1.
    */
   public static int cpuCount() {
      return Math.max(Runtime.getRuntime().availableProcessors(), 1);
   }

   // Runs the task in the background when called from the main thread, otherwise inline
   public static void executeTask(NamedRunnable task) {
      // A null task is ignored.
      if(task != null) {
         if(isMainThread()) {
            ThreadPools.executeBackground(task);
            if(VideoCacheConfig.debug) {
               StringDecoder.decodeString("");
               StringDecoder.decodeString("");
            }
         } else {
            // Off the main thread the task runs synchronously, so the caller blocks until it
            // finishes.
            task.run();
            if(VideoCacheConfig.debug) {
               StringDecoder.decodeString("");
               StringDecoder.decodeString("");
            }
         }
      }

   }

   /**
    * Null is rejected; otherwise the url must start with one of two fixed prefixes.
    */
   public static boolean isSupportedUrl(String url) {
      return url != null && (url.startsWith(StringDecoder.decodeString("")) || url.startsWith(StringDecoder.decodeString("")));
   }

   public static boolean isMainThread() {
      return Thread.currentThread() == Looper.getMainLooper().getThread();
   }

   public static boolean isSupportedContentType(String contentType) {
      boolean supported;
      // A type is accepted if it starts with one fixed prefix or equals one of two exact values;
      // null is never supported.
      if(contentType != null && (contentType.startsWith(StringDecoder.decodeString("")) || StringDecoder.decodeString("").equals(contentType) || StringDecoder.decodeString("").equals(contentType))) {
         supported = true;
      } else {
         supported = false;
      }

      return supported;
   }

   /**
    * Each entry becomes key, separator, value and CRLF, in the map's own iteration order. A null
    * or empty map gives an empty string.
    */
   public static String mapToHeaderString(Map<String, String> map) {
      if(map != null && map.size() != 0) {
         StringBuilder builder = new StringBuilder();
         Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            builder.append(entry.getKey());
            builder.append(StringDecoder.decodeString(""));
            builder.append(entry.getValue());
            builder.append("\r\n");
         }

         return builder.toString();
      } else {
         return "";
      }
   }

   /**
    * Looks up an entry by key and flag first. A new entry is created and stored only when the
    * length is positive and the mime header is non-empty; otherwise null is returned and nothing
    * is stored.
    */
   public static CacheEntry getOrCreateCacheEntry(AbstractResponse response, CacheDatabase database, String key, int flag) {
      CacheEntry entry = database.findEntry(key, flag);
      if(entry == null) {
         int length = parseContentLength(response);
         String mimeType = response.getHeader(StringDecoder.decodeString(""), null);
         if(length > 0 && !TextUtils.isEmpty(mimeType)) {
            HttpRequest request = response.getRequest();
            String url;
            String requestHeaders;
            // Without a request, the url and the request headers fall back to empty strings.
            if(request != null) {
               url = request.url;
               requestHeaders = mapToHeaderString(request.headers);
            } else {
               requestHeaders = "";
               url = "";
            }

            String responseHeaders = headersToString(response.getHeaders());
            String extra = "";
            // The extra field is JSON holding the url, the request headers and the response
            // headers; if building it fails, extra stays empty.
            try {
               JSONObject json = new JSONObject();
               json.put(StringDecoder.decodeString(""), url);
               json.put(StringDecoder.decodeString(""), requestHeaders);
               json.put(StringDecoder.decodeString(""), responseHeaders);
               extra = json.toString();
            } catch (Throwable ignored) {
            }

            entry = new CacheEntry(key, mimeType, length, flag, extra);
            // Storing the entry before returning lets later lookups with the same key and flag
            // find it.
            database.putEntry(entry);
         }
      }

      return entry;
   }

   /**
    * Returns null for a null or empty map and when building the list fails. Otherwise it returns
    * one header line per entry, in map order.
    */
   public static List<HttpRequestParser.HeaderLine> toHeaderList(Map<String, String> map) {
      if(map != null && !map.isEmpty()) {
         try {
            Set<Map.Entry<String, String>> entries = map.entrySet();
            ArrayList<HttpRequestParser.HeaderLine> headers = new ArrayList<>();

            for(Map.Entry<String, String> entry : entries) {
               headers.add(new HttpRequestParser.HeaderLine(entry.getKey(), entry.getValue()));
            }

            return headers;
         } catch (Throwable error) {
            error.printStackTrace();
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Each non-null header adds one CRLF-terminated line, and null entries are skipped. A null or
    * empty list gives an empty string.
    */
   public static String headersToString(List<HttpRequestParser.HeaderLine> headers) {
      if(headers != null && headers.size() != 0) {
         StringBuilder builder = new StringBuilder();
         int size = headers.size();

         for(int index = 0; index < size; ++index) {
            HttpRequestParser.HeaderLine header = headers.get(index);
            if(header != null) {
               ParamUtils.appendDecoded(builder, header.name, "");
               builder.append(header.value);
               builder.append("\r\n");
            }
         }

         return builder.toString();
      } else {
         return "";
      }
   }

   /**
    * Returns -1 for a null response, a status other than 200 or 206, a missing header, or text
    * that does not parse. For 200 the whole header value is the length; for 206 only the text
    * after the last separator is parsed.
    */
   public static int parseContentLength(AbstractResponse response) {
      if(response == null) {
         return -1;
      } else {
         String header;
         if(response.getStatusCode() == 200) {
            header = response.getHeader(StringDecoder.decodeString(""), null);
            return parseIntOrDefault(header, -1);
         } else if(response.getStatusCode() == 206) {
            header = response.getHeader(StringDecoder.decodeString(""), null);
            if(TextUtils.isEmpty(header)) {
               return -1;
            } else {
               // The total length follows the last separator of a partial response
               int separator = header.lastIndexOf(StringDecoder.decodeString(""));
               // The separator must exist and must not be the last character, so the parsed
               // substring is never empty.
               return separator >= 0 && separator < header.length() - 1?parseIntOrDefault(header.substring(separator + 1), -1):-1;
            }
         } else {
            return -1;
         }
      }
   }

   /**
    * Returns the default for null or empty text and for any NumberFormatException. Example: "007"
    * gives 7, while "12x" and "3000000000", which overflows int, both give the default.
    */
   public static int parseIntOrDefault(String text, int defaultValue) {
      if(TextUtils.isEmpty(text)) {
         return defaultValue;
      } else {
         try {
            return Integer.parseInt(text);
         } catch (NumberFormatException ignored) {
            return defaultValue;
         }
      }
   }

   public static int parseIntOrZero(String text) {
      return parseIntOrDefault(text, 0);
   }

   /**
    * On the main thread the runnable runs immediately; from any other thread it is queued and runs
    * later. Null is ignored.
    */
   public static void runOnMainThread(Runnable runnable) {
      if(runnable != null) {
         if(isMainThread()) {
            runnable.run();
         } else {
            mainHandler.post(runnable);
         }
      }

   }

   // Removes the headers with one of the ignored names and returns the same list
   public static List<HttpRequestParser.HeaderLine> removeIgnoredHeaders(List<HttpRequestParser.HeaderLine> headers) {
      // Returns null, not an empty list, for null or empty input.
      if(headers != null && headers.size() != 0) {
         if(VideoCacheConfig.debug) {
            int size = headers.size();

            for(int index = 0; index < size; ++index) {
               HttpRequestParser.HeaderLine header = headers.get(index);
               if(header != null) {
                  StringDecoder.decodeString("");
                  StringDecoder.decodeString("");
               }
            }
         }

         // Matches are collected first and removed afterwards, because calling remove on the list
         // while iterating it would make the iterator fail.
         ArrayList<HttpRequestParser.HeaderLine> ignored = new ArrayList<>();
         Iterator<HttpRequestParser.HeaderLine> iterator = headers.iterator();

         while(iterator.hasNext()) {
            HttpRequestParser.HeaderLine header = iterator.next();
            // Names are compared case-sensitively against four fixed values.
            if(StringDecoder.decodeString("").equals(header.name) || StringDecoder.decodeString("").equals(header.name) || StringDecoder.decodeString("").equals(header.name) || StringDecoder.decodeString("").equals(header.name)) {
               ignored.add(header);
            }
         }

         // removeAll drops every element equal to a collected one.
         headers.removeAll(ignored);
         if(VideoCacheConfig.debug) {
            int size = headers.size();

            for(int index = 0; index < size; ++index) {
               HttpRequestParser.HeaderLine header = headers.get(index);
               if(header != null) {
                  StringDecoder.decodeString("");
                  StringDecoder.decodeString("");
               }
            }
         }

         return headers;
      } else {
         return null;
      }
   }

   /**
    * Returns null whenever rangeValue does; otherwise it puts a fixed prefix in front of the range
    * text.
    */
   public static String rangeHeader(int start, int end) {
      String range = rangeValue(start, end);
      return range == null ? null : TextAppendUtil.appendAndReturn("", new StringBuilder(), range);
   }

   /**
    * There are three forms: both bounds when start >= 0 and end > 0, start only when start > 0 and
    * end <= 0, and end only when start < 0 and end > 0. Example: (0, 99) gives both bounds, (10,
    * 0) gives the start, (-1, 500) gives the end, and (0, 0) gives null.
    */
   public static String rangeValue(int start, int end) {
      if(start >= 0 && end > 0) {
         return AdStringUtils.appendLabeled("", AdStringUtils.stringBuilderOf(start), end);
      } else if(start > 0) {
         return LogStringHelper.appendLocalized("", AdStringUtils.stringBuilderOf(start));
      } else if(start < 0 && end > 0) {
         return AdStringUtils.appendLabeled("", new StringBuilder(), end);
      } else {
         return null;
      }
   }

   /**
    * Returns null for a null or empty array and also when no url passes; otherwise it keeps the
    * accepted urls in their input order.
    */
   public static List<String> filterSupportedUrls(String... urls) {
      List<String> result = null;
      if(urls == null) {
         return null;
      } else {
         int length = urls.length;
         if(length == 0) {
            return null;
         } else {
            ArrayList<String> accepted = new ArrayList<>(length);

            for(String url : urls) {
               if(isSupportedUrl(url)) {
                  accepted.add(url);
               }
            }

            if(!accepted.isEmpty()) {
               result = accepted;
            }

            return result;
         }
      }
   }

   /**
    * The file descriptor is synced to storage before the file is closed, and any Throwable is
    * ignored.
    */
   public static void syncAndClose(RandomAccessFile file) {
      if(file != null) {
         try {
            file.getFD().sync();
            file.close();
         } catch (Throwable ignored) {
         }
      }

   }

   // Returns null when the response can be cached, otherwise a description of the problem
   public static String checkResponse(AbstractResponse response, boolean checkHeader, boolean requireBody) {
      // The checks run in order: null, unsuccessful status, content type, length, the optional
      // header check and the optional body check. The first failure decides the message.
      if(response == null) {
         if(VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
         }

         return StringDecoder.decodeString("");
      } else if(!response.isSuccessful()) {
         if(VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            response.getStatusCode();
         }

         // The message ends with the failing status code.
         return StringDecoder.decodeString("") + response.getStatusCode();
      } else {
         String contentType = response.getHeader(StringDecoder.decodeString(""), null);
         if(!isSupportedContentType(contentType)) {
            if(VideoCacheConfig.debug) {
               StringDecoder.decodeString("");
               StringDecoder.decodeString("");
            }

            return TextAppendUtil.appendAndReturn("", new StringBuilder(), contentType);
         } else {
            // Example: a 200 response without a parsable length header gives -1, and the message
            // then carries that -1.
            int length = parseContentLength(response);
            if(length <= 0) {
               if(VideoCacheConfig.debug) {
                  StringDecoder.decodeString("");
                  StringDecoder.decodeString("");
               }

               return AdStringUtils.appendLabeled("", new StringBuilder(), length);
            } else {
               // When checkHeader is true, the header must contain a fixed substring; a missing
               // header also fails.
               if(checkHeader) {
                  String value = response.getHeader(StringDecoder.decodeString(""), null);
                  if(value == null || !value.contains(StringDecoder.decodeString(""))) {
                     if(VideoCacheConfig.debug) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                     }

                     return TextAppendUtil.appendAndReturn("", new StringBuilder(), value);
                  }
               }

               // A missing body is rejected only when requireBody is true.
               if(requireBody && response.getBody() == null) {
                  if(VideoCacheConfig.debug) {
                     StringDecoder.decodeString("");
                     StringDecoder.decodeString("");
                  }

                  return StringDecoder.decodeString("");
               } else {
                  return null;
               }
            }
         }
      }
   }
}
