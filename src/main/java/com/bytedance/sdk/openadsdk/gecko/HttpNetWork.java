/*
 * Implements the hub's INetWork on top of the SDK HTTP client. Two client configurations are
 * built: one with 10-second timeouts for the GET and POST calls, and one with 30-second read and
 * write timeouts for file downloads. The request methods wrap headers, status code and message
 * into a Response, and read the body only for status 200. downloadFile streams the response body
 * into the given buffer stream in 2048-byte chunks and rethrows any failure as a RuntimeException
 * carrying the status code and URL.
 */
package com.bytedance.sdk.openadsdk.gecko;

import app.measurement.StringDecoder;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferOutputStream;
import com.bykv.vk.openvk.preload.geckox.net.INetWork;
import com.bykv.vk.openvk.preload.geckox.net.Response;
import com.bykv.vk.openvk.preload.geckox.utils.CloseableUtils;
import com.bytedance.sdk.component.net.client.AdResponse2;
import com.bytedance.sdk.component.net.client.AllowedKeys;
import com.bytedance.sdk.component.net.client.DownloadConfig;
import com.bytedance.sdk.component.net.client.Headers;
import com.bytedance.sdk.component.net.client.JsonWriter2;
import com.bytedance.sdk.component.net.client.Request;
import com.bytedance.sdk.component.net.client.Response2;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * HTTP网络请求类
 */

public class HttpNetWork implements INetWork {

    /**
     * Used by doGet and both doPost methods.
     */
    public DownloadConfig shortTimeoutClient;
    /**
     * Used only by downloadFile, where large bodies need longer reads.
     */
    public DownloadConfig longTimeoutClient;

    public HttpNetWork() {
        shortTimeoutClient = new DownloadConfig.HttpClientBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        longTimeoutClient = new DownloadConfig.HttpClientBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public Response doGet(String url) throws Exception {
        Request request = new Request.RequestBuilder().get().url(url).build();
        Response2 response = shortTimeoutClient.newCall(request).execute();
        // For any status other than 200 the body is null, so callers must check the code before
        // using it.
        return new Response(toHeaderMap(response.headers()), response.code() == 200 ? response.body().string() : null, response.code(), response.message());
    }

    @Override
    public Response doPost(String url, List<Pair<String, String>> params) throws Exception {
        // Each pair is added in list order; null params give a body with no entries.
        AdResponse2.DigestOptions digestOptions = new AdResponse2.DigestOptions();
        if (params != null) {
            for (Pair<String, String> entry: params) {
                digestOptions.add(entry.first, entry.second);
            }
        }
        Request request = new Request.RequestBuilder().url(url).post(digestOptions.build()).build();
        Response2 response = shortTimeoutClient.newCall(request).execute();
        return new Response(toHeaderMap(response.headers()), response.code() == 200 ? response.body().string() : null, response.code(), response.message());
    }

    @Override
    public void downloadFile(String url, long startPos, BufferOutputStream outputStream) throws Exception {
        BufferedInputStream bis = null;
        // Declared outside the try so the error message can report the status; it stays 0 if the
        // request fails before a response arrives.
        int code = 0;
        try {
            Request request = new Request.RequestBuilder().get().url(url).build();
            Response2 response = longTimeoutClient.newCall(request).execute();
            code = response.code();
            bis = new BufferedInputStream(response.body().byteStream());
            byte[] buffer = new byte[2048];
            int count;
            // read returns -1 at end of stream, and only the count bytes actually read are written
            // each time.
            while ((count = bis.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, count);
            }
        } catch (Exception e) {
            // Every failure, including write errors on outputStream, becomes a RuntimeException
            // that keeps the original as its cause.
            throw new RuntimeException(StringDecoder.decodeString("") + code + StringDecoder.decodeString("") + url + StringDecoder.decodeString("") + e.getMessage(), e);
        } finally {
            // Runs on success and failure; bis is still null if the request itself threw.
            CloseableUtils.close(bis);
        }
    }

    @Override
    public Response doPost(String url, String json) throws Exception {
        final String contentType = StringDecoder.decodeString("");
        // The body is built from the given JSON text using the content type parsed from the
        // constant above.
        JsonWriter2 requestBody = JsonWriter2.create(AllowedKeys.parse(contentType), json);
        Request request = new Request.RequestBuilder().url(url).post(requestBody).build();
        Response2 response = shortTimeoutClient.newCall(request).execute();
        return new Response(toHeaderMap(response.headers()), response.code() == 200 ? response.body().string() : null, response.code(), response.message());
    }

    /**
     * Headers转换成Map
     */
    private Map<String, String> toHeaderMap(Headers headers) {
        // Null headers give a null map, not an empty one; a repeated header name keeps only its
        // last value.
        if (headers == null) return null;
        Map<String, String> map = new HashMap<>();
        for(int i=0; i < headers.size(); i++) {
            map.put(headers.name(i), headers.value(i));
        }
        return map;
    }

}
