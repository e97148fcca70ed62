/*
 * Base for requests whose body is a fixed string given at construction and turned into bytes when
 * getBody is called. The JSON request types here extend it and add only response parsing.
 */
package com.mbridge.msdk.foundation.same.net.request;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.same.net.AdLoader2;
import com.mbridge.msdk.foundation.same.net.AllowedKeys;

import java.io.UnsupportedEncodingException;

public abstract class BodyRequest<T> extends AllowedKeys<T> {
    private static final String TAG = "";
    private final String body;

    public BodyRequest(int method, String url, String body, AdLoader2<T> result) {
        super(method, url, result);
        this.body = body;
    }

    public BodyRequest(int method, String url, String body, AdLoader2<T> result, boolean isProtectHA) {
        super(method, url, result, isProtectHA);
        this.body = body;
    }

    @Override // com.mbridge.msdk.foundation.same.net.AllowedKeys
    public final byte[] getBody() {
        try {
            String str = this.body;
            if (str != null) {
                return str.getBytes(StringDecoder.decodeString(""));
            }
            return null;
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
    }
}
