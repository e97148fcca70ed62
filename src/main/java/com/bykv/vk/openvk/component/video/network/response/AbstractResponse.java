/*
 * Base for an HTTP response in the video network layer. It holds the parsed header lines and the
 * request that produced the response. Subclasses supply the status, body, content type and header
 * access, and can use findHeader and describeStatus to do so.
 */
package com.bykv.vk.openvk.component.video.network.response;

import strings.Strings;

import com.bykv.vk.openvk.component.video.cache3.HttpRequestParser;

import java.io.InputStream;
import java.util.List;

public abstract class AbstractResponse {
   public List<HttpRequestParser.HeaderLine> headers;

   /**
    * Set by the subclass constructor; getRequest returns it as is.
    */
   public HttpRequest request;

   public abstract int getStatusCode();

   public abstract String getContentType();

   public abstract String getHeader(String name, String defaultValue);

   /**
    * Linear scan with case-sensitive equals, and the first match wins. A null name, null list or
    * empty list gives null.
    */
   public HttpRequestParser.HeaderLine findHeader(String name) {
      if (name == null) {
         return null;
      } else {
         List<HttpRequestParser.HeaderLine> headers = this.headers;
         if (null != headers && headers.size() > 0) {
            for (HttpRequestParser.HeaderLine line : this.headers) {
               if (name.equals(line.name)) {
                  return line;
               }
            }
         }
         return null;
      }
   }

   public abstract boolean isSuccessful();

   public abstract List<HttpRequestParser.HeaderLine> getHeaders();

   public abstract InputStream getBody();

   public abstract String getStatusMessage();

   public HttpRequest getRequest() {
      return this.request;
   }

   // Maps an HTTP status code to its message; unknown codes give an empty string.
   public String describeStatus(int status) {
      // Codes are tested one by one. Only 200–206, 300–305, 400–415 and 500–505 have messages, so
      // 207 or 416 fall through.
      return status != 200 ? (status != 201 ? (status != 202 ? (status != 203 ? (status != 204 ? (status != 205 ? (status != 206 ? (status != 300 ? (status != 301 ? (status != 302 ? (status != 303 ? (status != 304 ? (status != 305 ? (status != 400 ? (status != 401 ? (status != 402 ? (status != 403 ? (status != 404 ? (status != 405 ? (status != 406 ? (status != 407 ? (status != 408 ? (status != 409 ? (status != 410 ? (status != 411 ? (status != 412 ? (status != 413 ? (status != 414 ? (status != 415 ? (status != 500 ? (status != 501 ? (status != 502 ? (status != 503 ? (status != 504 ? (status != 505 ? "" : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("")) : Strings.decodeString("");
   }
}
