/*
 * Sends HTTP POST requests with a body set beforehand and converts the reply into a
 * DownloadResponse, asynchronously through a DownloadListener2 or synchronously from execute. Each
 * of setJsonBody, setStringBody, setBody and setBodyMaybeGzip replaces requestBody, so the last
 * one called before sending decides the body. Both send methods refuse to send when the inherited
 * url is empty or no body is set. enqueue then reports an IOException to the listener, while
 * execute returns a failed response with code 5000. The URL is used exactly as given, with no
 * query rebuilding, and no cache control is set.
 */
package com.bytedance.sdk.component.download;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.client.Headers;
import com.bytedance.sdk.component.http.client.AllowedKeys;
import com.bytedance.sdk.component.http.client.DownloadConfig;
import com.bytedance.sdk.component.http.client.JsonWriter2;
import com.bytedance.sdk.component.http.client.Request;
import com.bytedance.sdk.component.http.client.Response2;
import com.bytedance.sdk.component.http.client.Call2;
import com.bytedance.sdk.component.http.client.ResponseCallback;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.callback.DownloadListener2;
import com.bytedance.sdk.component.f.log.Logger3;
import com.bytedance.sdk.component.utils.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class PostRequest extends BaseDownloader {

    /**
     * Stays null until a body setter runs; both send methods check for null before building the
     * request.
     */
    public JsonWriter2 requestBody = null;

    public PostRequest(DownloadConfig config) {
        super(config);
    }

    /**
     * Returns null for null or empty input. If writing fails, the error is logged and whatever
     * bytes reached the buffer are still returned. gzip is closed before toByteArray because close
     * writes the gzip trailer; reading the buffer first would give truncated output.
     */
    private byte[] gzipCompress(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        // Returned unchanged only when the ByteArrayOutputStream was never created.
        byte[] gzipbytes = new byte[]{};
        try {
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(StringDecoder.decodeString("")));
        } catch (IOException e) {
            Logger2.e(StringDecoder.decodeString(""), e.toString());
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                    Logger2.e(StringDecoder.decodeString(""), e.toString());
                }
            }
            if (out != null) {
                gzipbytes = out.toByteArray();
                try {
                    out.close();
                } catch (IOException e) {
                    Logger2.e(StringDecoder.decodeString(""), e.toString());
                }
            }
        }
        return gzipbytes;
    }

    /**
     * A null JSONObject falls back to the decoded default string instead of failing; the content
     * type comes from a fixed decoded value.
     */
    public void setJsonBody(JSONObject body) {
        String jsonStr = StringDecoder.decodeString("");
        if (body != null) {
            jsonStr = body.toString();
        }
        requestBody = JsonWriter2.create(AllowedKeys.parse(StringDecoder.decodeString("")), jsonStr);
    }

    public void setStringBody(String body) {
        // Null or empty input is replaced by a decoded default before being wrapped.
        if (TextUtils.isEmpty(body)) {
            body = StringDecoder.decodeString("");
        }
        requestBody = JsonWriter2.create(AllowedKeys.parse(StringDecoder.decodeString("")), body);
    }

    public void setBody(String contentType, byte[] content) {
        // The bytes are wrapped under the caller's content type with no fallback for an empty
        // array.
        requestBody = JsonWriter2.create(AllowedKeys.parse(contentType), content);
    }

    public void enqueue(final DownloadListener2 listener) {
        try {

            Request.RequestBuilder builder = new Request.RequestBuilder();
            // The precondition checks return before the client is contacted; with a null listener
            // these failures are silent.
            if (TextUtils.isEmpty(url)) {
                if (listener != null) {
                    listener.onFailure(this, new IOException(StringDecoder.decodeString("")));
                }
                return;
            }
            builder.url(url);
            if (requestBody == null) {
                if (listener != null) {
                    listener.onFailure(this, new IOException(StringDecoder.decodeString("")));
                }
                return;
            }
            applyHeaders(builder);
            builder.tag(getTag());
            // Unlike GetRequest, no cacheControl is applied, so the client's default caching
            // holds.
            Request request = builder.post(requestBody).build();
            client.newCall(request)
                    .enqueue(new ResponseCallback() {
                        @Override
                        public void onFailure(Call2 call, IOException e) {
                            if (listener != null) {
                                listener.onFailure(PostRequest.this, e);
                            }
                        }

                        @Override
                        public void onResponse(Call2 call, Response2 response) throws IOException {
                            if (listener != null) {

                                // A null response is reported as a failure instead of being passed
                                // on.
                                if (response == null) {
                                    listener.onFailure(PostRequest.this, new IOException(StringDecoder.decodeString("")));
                                    return;
                                }
                                IOException e = null;
                                DownloadResponse downloadResponse = null;
                                // Any Throwable while copying headers or reading the body is
                                // wrapped in an IOException, so the listener gets exactly one of
                                // onResponse or onFailure instead of an exception escaping the
                                // callback.
                                try {
                                    HashMap<String, String> headerMap = new HashMap<>();
                                    Headers headers = response.headers();
                                    if (headers != null) {
                                        int size = headers.size();
                                        // A repeated header name keeps only its last value.
                                        for (int idx = 0; idx < size; ++idx) {
                                            headerMap.put(headers.name(idx), headers.value(idx));
                                        }
                                    }
                                    downloadResponse = new DownloadResponse(response.isSuccessful(), response.code()
                                            , response.message(), headerMap,
                                            response.body().string(), response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                                } catch (Throwable ex) {
                                    e = new IOException(ex);

                                }
                                if (downloadResponse != null) {
                                    listener.onResponse(PostRequest.this, downloadResponse);
                                } else {
                                    listener.onFailure(PostRequest.this, e == null ? new IOException(StringDecoder.decodeString("")) : e);
                                }
                            }
                        }
                    });
        } catch (Throwable e) {
            // The stack trace is printed unconditionally here, unlike GetRequest, which prints it
            // only in debug builds.
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(this, new IOException(e.getMessage()));
            }
        }
    }

    /**
     * Never throws: it returns code 5000 for an empty url or missing body, 5001 with the exception
     * message when anything throws, and both use 1 for the two timestamps. It returns null only
     * when the client returns no response.
     */
    public DownloadResponse execute() {
        try {
            Request.RequestBuilder builder = new Request.RequestBuilder();
            if (TextUtils.isEmpty(url)) {
                Logger3.info(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                return new DownloadResponse(false, 5000, StringDecoder.decodeString("")
                        , null, StringDecoder.decodeString(""), 1L, 1L);

            }
            builder.url(url);
            if (requestBody == null) {
                Logger3.info(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                return new DownloadResponse(false, 5000, StringDecoder.decodeString("")
                        , null, StringDecoder.decodeString(""), 1L, 1L);
            }
            applyHeaders(builder);
            builder.tag(getTag());
            Request request = builder.post(requestBody).build();
            Response2 response = client.newCall(request)
                    .execute();

            if (response != null) {
                HashMap<String, String> headerMap = new HashMap<>();
                Headers headers = response.headers();
                if (headers != null) {
                    int size = headers.size();
                    for (int idx = 0; idx < size; ++idx) {
                        headerMap.put(headers.name(idx), headers.value(idx));
                    }
                }

                return new DownloadResponse(response.isSuccessful(), response.code()
                        , response.message(), headerMap,
                        response.body().string(), response.sentRequestAtMillis(), response.receivedResponseAtMillis());
            }
        } catch (Throwable e) {
            // e.getMessage() may be null, which then becomes the response message.
            return new DownloadResponse(false, 5001, e.getMessage()
                    , null, StringDecoder.decodeString(""), 1L, 1L);
        }
        return null;
    }

    /**
     * With gzip true, the compressed bytes become the body under a decoded content type and one
     * extra header is added; with false, content goes through setStringBody and its empty-string
     * fallback. With gzip true, empty content gives null bytes from gzipCompress.
     */
    public void setBodyMaybeGzip(String content, boolean gzip) {
        if (gzip) {
            byte[] gzContent = gzipCompress(content);
            setBody(StringDecoder.decodeString(""), gzContent);
            this.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        } else {
            setStringBody(content);
        }
    }


}
