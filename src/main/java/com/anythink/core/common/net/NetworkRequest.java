/*
 * Base class for an asynchronous HTTP request: a subclass supplies the URL, headers, body,
 * response parsing and failure hooks. load resets the cancel flag, stores the listener and queues
 * a NetworkRequest$1 task, which calls back into notifySuccess, notifyError and notifyCanceled.
 * Error notification goes to the listener first, then to onFailure, then to onRetry. getCommand
 * builds a signed JSON string from getBody and needsEncryption, and gzip and getResponseStream are
 * static helpers for request and response bodies. url, listener and canceled are plain fields that
 * the task thread reads and, in the case of url, writes.
 */
package com.anythink.core.common.net;

import app.measurement.StringDecoder;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.cache.AdCacheManager;
import com.anythink.core.common.adselect.Codec;
import com.anythink.core.common.adselect.HashUtil;
import com.anythink.core.common.thread.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public abstract class NetworkRequest {

    private static final String TAG = StringDecoder.decodeString("");

    /**
     * Written by the task to the URL it is requesting, which is the last hop after redirects; send
     * and clearCache remove cache entries by this value.
     */
    public String url;

    public LoadListener listener;

    /**
     * load resets this to false, and only the private cancel sets it to true; the task checks it
     * before connecting and before handling a response.
     */
    public boolean canceled;

    /**
     * Returns null for null or empty input; if writing fails, it returns whatever compressed bytes
     * had reached the buffer so far.
     */
    public static byte[] gzip(String input) {
        byte[] data = null;
        if (input == null || input.length() == 0) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(input.getBytes(StringDecoder.decodeString("")));
            // close writes the gzip trailer, so the bytes must be taken from bos only after this
            // call.
            gzip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        data = bos.toByteArray();
        return data;
    }

    public abstract Object parseResponse(Object response);

    public abstract void onFailure(AdError error);

    public abstract void onError(AdError error);

    public abstract Context getContext();

    public abstract String getSignKey();

    public abstract String getUrl();

    /**
     * Returning 1 selects the mode that writes the getVersion bytes as a request body; any other
     * value is treated as 2.
     */
    public abstract int buildHeader();

    public abstract Map<String, String> getTransportType();

    public abstract byte[] getVersion();

    public int getFlags() {
        return 0;
    }

    public JSONObject getBody() {
        return ConfigJsonBuilder.buildBody(getFlags());
    }

    public JSONObject needsEncryption() {
        return ConfigJsonBuilder.buildExtra();
    }

    public abstract boolean isAcceptedCode(int code);

    public abstract String getBaseHeader();

    public abstract String getBaseUrl();

    public abstract Map<String, Object> getCustomParams();

    /**
     * Chooses which executor path postLoad uses for the task.
     */
    public boolean isRetryable() {
        return false;
    }

    public boolean isWrappedResponse() {
        return false;
    }

    /**
     * Receives the numeric code from notifyError or notifyConnectTimeout, either an HTTP status or
     * one of the negative codes; it does nothing by default.
     */
    public void onRetry(int errorcode) {

    }

    private void postLoad(final int loadId) {
        NetworkRequest$1 task = new NetworkRequest$1(this, loadId);

        if (isRetryable()) {
            // Retryable requests go to executeInMode with mode 1, and all others go to the cached
            // executor.
            TaskExecutor.getInstance().executeInMode(task, 1);
        } else {
            TaskExecutor.getInstance().executeCached(task);
        }
    }

    private void clearCache() {
        // Tests bit 8 of the flags; for example, flags 12 (8|4) trigger removal, while 4 alone
        // does not.
        if ((getFlags() & 8) == 8) {
            AdCacheManager.getInstance().remove(url);
        }
    }

    /**
     * 获得ResponseInputStream
     */
    public static InputStream getResponseStream(HttpURLConnection con) {
        // A null connection yields null, and a failing getInputStream is swallowed, so the result
        // can be null.
        if (con == null) {
            return null;
        }
        InputStream ips = null;

        try {
            ips = con.getInputStream();
        } catch (Exception e) {
        }

        String contentEncoding = con.getHeaderField(StringDecoder.decodeString(""));
        // For the matching encoding header, the first two bytes are peeked; mark(2) and reset
        // rewind them so that the chosen stream still sees the full body.
        if (StringDecoder.decodeString("").equalsIgnoreCase(contentEncoding)) {
            try {
                byte b[] = new byte[2];
                BufferedInputStream bis = new BufferedInputStream(ips);
                bis.mark(2);
                int length = bis.read(b);
                bis.reset();
                // little-endian magic number of the first two bytes
                int head = (b[1] & 255) << 8 | b[0] & 255;
                if (length != -1 && head == GZIPInputStream.GZIP_MAGIC) {
                    ips = new GZIPInputStream(bis);
                } else {
                    ips = bis;
                }
            } catch (Exception e) {
            }
        }
        return ips;
    }

    /**
     * Static form of clearCache for a given request; the task calls it after connection-level
     * failures.
     */
    public static void send(NetworkRequest request) {
        if ((request.getFlags() & 8) == 8) {
            AdCacheManager.getInstance().remove(request.url);
        }
    }

    public void load(int loadId, LoadListener loadListener) {
        canceled = false;
        // The listener must be set before postLoad, because the task may call onLoadStart as soon
        // as it runs.
        this.listener = loadListener;

        postLoad(loadId);
    }

    private void cancel() {
        canceled = true;
    }

    /**
     * Receives the task's loadId and forwards it to the listener.
     */
    public final void notifyCanceled(int errorCode) {
        if (listener != null) {
            listener.onLoadCanceled(errorCode);
        }
    }

    public void notifySuccess(int loadId, Object data) {
        if (listener != null) {
            listener.onLoadFinish(loadId, data);
        }
    }

    public final void notifyError(int loadId, int errorCode, String msg, AdError adError) {
        if (listener != null) {
            listener.onLoadError(loadId, msg, adError);
        }

        // onFailure runs even when no listener is set, and onRetry always runs last.
        onFailure(adError);

        onRetry(errorCode);
    }

    public final void notifyConnectTimeout(int loadId, ConnectTimeoutException e) {
        String message = e.getMessage();
        AdError adError = ErrorCode.getErrorCode(StringDecoder.decodeString(""), StringDecoder.decodeString(""), message);
        if (listener != null) {
            listener.onLoadError(loadId, StringDecoder.decodeString(""), adError);
        }

        onFailure(adError);

        // A connect timeout reaches onRetry with the same code as a refused connection, -1001.
        onRetry(-1001);
    }

    /**
     * 根据请求BODY等参数生成带签名的请求命令
     *
     * @return 请求命令
     */
    public String getCommand() {
        // Three fixed entries are signed, the signature is added, and then custom parameters are
        // merged; the result is returned as a JSON string, or null if building it fails.
        Map<String, Object> params = new HashMap<>();
        String body = getBody().toString();
        String encrypted = Codec.encode(body);

        String encfalg = needsEncryption().toString();
        String encflagenc = Codec.encode(encfalg);
        params.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        params.put(StringDecoder.decodeString(""), encrypted);
        params.put(StringDecoder.decodeString(""), encflagenc);

        ArrayList<String> keys = new ArrayList<String>(params.size());
        keys.addAll(params.keySet());
        // Sorting makes the signed string independent of HashMap iteration order.
        Collections.sort(keys);
        StringBuilder b = new StringBuilder();
        for (String k : keys) {
            if (b.length() > 0) {
                b.append(StringDecoder.decodeString(""));
            }
            b.append(k).append(StringDecoder.decodeString("")).append(params.get(k));
        }

        StringDecoder.decodeString("");
        // The signature is a digest of the sign key followed by the joined sorted pairs; it is
        // added to params only after the join, so it does not cover itself.
        String sign = HashUtil.digest(getSignKey() + b.toString());
        params.put(StringDecoder.decodeString(""), sign);

        Map<String, Object> custom = getCustomParams();
        if (custom != null) {
            // Custom entries are merged after signing, so they are not covered by the signature
            // and can replace a signed key of the same name.
            params.putAll(custom);
        }

        Set<String> set = params.keySet();

        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : set) {
                // String.valueOf makes every value a JSON string; for example, an Integer 5
                // becomes "5".
                jsonObject.put(key, String.valueOf(params.get(key)));
            }
            return jsonObject.toString();
        } catch (Exception e) {
        } catch (OutOfMemoryError oome) {
            System.gc();
        }
        return null;
    }
}
