/*
 * Wraps a stream and its headers in a WebResourceResponse, and returns null when the stream is
 * null or any step throws, including a null header map. The content type comes from one header
 * key, or from a second key when the first is missing or empty.
 */
package com.bykv.vk.openvk.preload.falconx.response;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

public final class ResponseHelper {
  public static WebResourceResponse buildResponse(InputStream inputStream, Map<String, String> responseHeaders) {
    if (inputStream != null) {
      try {
        String contentType = responseHeaders.get(StringDecoder.decodeString(""));
        if (TextUtils.isEmpty(contentType)) {
          contentType = responseHeaders.get(StringDecoder.decodeString(""));
        }

        // On a match the response carries an explicit 200 status and a reason phrase; otherwise
        // the MIME type and encoding stay null.
        boolean b = contentType != null ? contentType.contains(StringDecoder.decodeString("")) : false;
        WebResourceResponse response;
        if (b) {
          String reasonPhrase = StringDecoder.decodeString("");
          response = new WebResourceResponse(null, null, HttpURLConnection.HTTP_OK, reasonPhrase, responseHeaders, inputStream);
        } else {
          response = new WebResourceResponse(null, null, inputStream);
          response.setResponseHeaders(responseHeaders);
        }

        return response;
      } catch (Throwable e) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
      }
    }

    return null;
  }
}
