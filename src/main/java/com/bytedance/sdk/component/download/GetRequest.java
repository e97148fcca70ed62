/*
 * Sends HTTP GET requests for the inherited url and turns each reply into a DownloadResponse,
 * either asynchronously through a DownloadListener2 or synchronously from execute. Unless rawUrl
 * is set, both send paths rebuild the URL from its scheme, host and encoded path. They merge the
 * URL's own query parameters into queryParams and URL-encode every non-empty name and its value.
 * Headers and the tag come from the base class, and requestConfig supplies the cache control.
 * queryParams is instance state shared by addQueryParam and both send methods, so parameters added
 * before a send, and those copied from the URL during one, remain for later sends.
 */
package com.bytedance.sdk.component.download;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.http.client.Headers;
import com.bytedance.sdk.component.http.client.UrlUtils;
import com.bytedance.sdk.component.http.client.DownloadConfig;
import com.bytedance.sdk.component.http.client.Request;
import com.bytedance.sdk.component.http.client.Response2;
import com.bytedance.sdk.component.http.client.RequestConfig;
import com.bytedance.sdk.component.http.client.Call2;
import com.bytedance.sdk.component.http.client.ResponseCallback;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.callback.DownloadListener2;
import com.bytedance.sdk.component.f.log.Logger3;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GetRequest extends BaseDownloader {


    /**
     * Built with noCache and used as the initial requestConfig of every instance.
     */
    public static final RequestConfig noCacheConfig;
    public static final RequestConfig defaultConfig;

    static {
        noCacheConfig = new RequestConfig.Builder().noCache().build();
        defaultConfig = new RequestConfig.Builder().build();
    }

    //cache config
    private RequestConfig requestConfig = noCacheConfig;
    /**
     * When true, url goes to the request builder unchanged and queryParams is not used at all.
     */
    private boolean rawUrl = false;

    /**
     * Keys are unique, so a later put for the same name replaces the earlier value, whether it
     * came from addQueryParam or from the URL during a send.
     */
    private Map<String, String> queryParams = new HashMap<>();


    public GetRequest(DownloadConfig config) {
        super(config);
    }



    /**
     * A null name is logged and dropped rather than stored as a HashMap null key; a null value is
     * kept and is later sent as an empty string.
     */
    public void addQueryParam(String name, String value) {
        if (name == null){
            Logger3.info(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            return;
        }
        queryParams.put(name, value);
    }


    /**
     * Chooses between sending url verbatim (true) and rebuilding it with encoded query parameters
     * (false, the default).
     */
    public void setRawUrl(boolean val) {
        this.rawUrl = val;
    }


    /**
     * Any Throwable while building or submitting the request is caught and reported to
     * listener.onFailure as an IOException carrying only the original message; with a null
     * listener every outcome is discarded.
     */
    public void enqueue(final DownloadListener2 listener) {

        try {
            Request.RequestBuilder builder = new Request.RequestBuilder();
            if (rawUrl) {
                builder.url(url);
            } else {
                UrlUtils.UrlBuilder urlBuilder1 = new UrlUtils.UrlBuilder();
                Uri uri = Uri.parse(url);

                urlBuilder1.scheme(uri.getScheme());
                urlBuilder1.host(uri.getHost());
                //是否需要整个 URL 都 encode ?
                String path = uri.getEncodedPath();
                // The path is taken already encoded and is not re-encoded; its first character is
                // cut off only when it starts with the decoded prefix.
                if (!(TextUtils.isEmpty(path))) {
                    /*                 ignore port  */
                    urlBuilder1.encodedPath(path.startsWith(StringDecoder.decodeString("")) ? path.substring(1) : path);
                }
                // getQueryParameter returns a decoded first value, so a=1&a=2 keeps only a=1;
                // these values overwrite same-named entries from addQueryParam before everything
                // is re-encoded below.
                Set<String> names = uri.getQueryParameterNames();
                if (names != null && names.size() > 0) {
                    Iterator<String> iterator = names.iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        String value = uri.getQueryParameter(name);
                        queryParams.put(name, value);
                    }
                }
                for (Map.Entry<String, String> param : queryParams.entrySet()) {
                    String name = param.getKey();
                    String value = param.getValue();
                    // Empty or null names are skipped, and a null value becomes an empty string,
                    // so the entry ("k", null) is sent as k=.
                    if (!(TextUtils.isEmpty(name))) {
                        urlBuilder1.addQueryParameter(URLEncoder.encode(name, StringDecoder.decodeString("")), URLEncoder.encode(value != null ? value : "", StringDecoder.decodeString("")));
                    }
                }
                builder.url(urlBuilder1.build());
            }

            // The GET method is chosen by get() only after headers, cache control and tag are set
            // on the builder.
            applyHeaders(builder);
            builder.cacheControl(requestConfig);
            builder.tag(getTag());
            Request request = builder.get().build();
            // This method returns as soon as the call is handed to the client; the result arrives
            // only through the callback below.
            client.newCall(request)
                    .enqueue(new ResponseCallback() {
                        @Override
                        public void onFailure(Call2 call, IOException e) {
                            if (listener != null) {
                                listener.onFailure(GetRequest.this, e);
                            }
                        }

                        @Override
                        public void onResponse(Call2 call, Response2 response) throws IOException {
                            if (listener != null) {
                                // A repeated header name keeps only its last value in this map,
                                // for example the second of two Set-Cookie lines.
                                HashMap<String, String> headerMap = new HashMap<>();
                                if (response != null) {

                                    Headers headers = response.headers();
                                    if (headers != null) {
                                        int size = headers.size();
                                        for (int idx = 0; idx < size; ++idx) {
                                            headerMap.put(headers.name(idx), headers.value(idx));
                                        }
                                    }
                                    // body().string() reads the whole body into memory before the
                                    // listener is called.
                                    DownloadResponse downloadResponse = new DownloadResponse(response.isSuccessful(), response.code()
                                            , response.message(), headerMap,
                                            response.body().string(), response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                                    listener.onResponse(GetRequest.this, downloadResponse);
                                }
                            }

                        }
                    });
        } catch (Throwable e) {
            // The stack trace is printed only in debug builds, but the failure is always reported
            // to the listener.
            if (Logger3.isDebug()) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onFailure(this, new IOException(e.getMessage()));
            }
        }

    }

    /**
     * Blocks on the client call; a non-2xx reply still comes back as a DownloadResponse with
     * isSuccessful false, while null means the client returned no response or something threw.
     */
    public DownloadResponse execute() {
        try {
            Request.RequestBuilder builder = new Request.RequestBuilder();
            if (rawUrl) {
                builder.url(url);
            } else {
                UrlUtils.UrlBuilder urlBuilder1 = new UrlUtils.UrlBuilder();
                Uri uri = Uri.parse(url);

                urlBuilder1.scheme(uri.getScheme());
                urlBuilder1.host(uri.getHost());
                //是否需要整个 URL 都 encode ?
                String path = uri.getEncodedPath();
                if (!(TextUtils.isEmpty(path))) {
                    /*                 ignore port  */
                    urlBuilder1.encodedPath(path.startsWith(StringDecoder.decodeString("")) ? path.substring(1) : path);
                }
                Set<String> names = uri.getQueryParameterNames();
                if (names != null && names.size() > 0) {
                    Iterator<String> iterator = names.iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        String value = uri.getQueryParameter(name);
                        queryParams.put(name, value);
                    }
                }
                for (Map.Entry<String, String> param : queryParams.entrySet()) {
                    String name = param.getKey();
                    String value = param.getValue();
                    if (!(TextUtils.isEmpty(name))) {
                        urlBuilder1.addQueryParameter(URLEncoder.encode(name, StringDecoder.decodeString("")), URLEncoder.encode(value != null ? value : "", StringDecoder.decodeString("")));
                    }
                }
                builder.url(urlBuilder1.build());
            }

            applyHeaders(builder);
            builder.cacheControl(requestConfig);
            builder.tag(getTag());
            Request request = builder.get().build();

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
            // The exception is printed and swallowed, so callers see only the null returned below.
            e.printStackTrace();
        }
        return null;
    }
}
