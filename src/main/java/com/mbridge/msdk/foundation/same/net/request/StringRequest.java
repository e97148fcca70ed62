/*
 * Returns the response body as text and sends a string request body. It extends AllowedKeys
 * directly, so it carries its own copy of the body encoding that BodyRequest provides.
 */
package com.mbridge.msdk.foundation.same.net.request;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.same.net.AdLoader2;
import com.mbridge.msdk.foundation.same.net.AllowedKeys;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.core.NetworkResponse;
import com.mbridge.msdk.foundation.same.net.error.Advertisement;
import com.mbridge.msdk.foundation.same.net.util.HeaderUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.UnsupportedEncodingException;

public class StringRequest extends AllowedKeys<String> {
    private static final String TAG = "";
    private String body;

    public StringRequest(int method, String url, String body, AdLoader2<String> listener) {
        super(method, url, listener);
        this.body = body;
    }

    @Override // com.mbridge.msdk.foundation.same.net.AllowedKeys
    public final NetResponse<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The bytes are decoded with the charset named by HeaderUtils.getFirstParamValue from
            // the headers. An unsupported name becomes error code 8 with the response attached.
            return NetResponse.success(new String(response.data, HeaderUtils.getFirstParamValue(response.headers)), response);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, e.getMessage());
            return NetResponse.error(new Advertisement(8, response));
        }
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
