/*
 * Parses a response body as a JSON object, decoding the bytes with the charset taken from the
 * response headers. Both constructors forward to BodyRequest, and the second also passes the
 * isProtectHA flag.
 */
package com.mbridge.msdk.foundation.same.net.request;

import com.mbridge.msdk.foundation.same.net.AdLoader2;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.core.NetworkResponse;
import com.mbridge.msdk.foundation.same.net.error.Advertisement;
import com.mbridge.msdk.foundation.same.net.util.HeaderUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends BodyRequest<JSONObject> {
    private static final String TAG = "d";

    public JsonObjectRequest(int method, String url, String body, AdLoader2<JSONObject> listener) {
        super(method, url, body, listener);
    }

    @Override // com.mbridge.msdk.foundation.same.net.AllowedKeys
    public final NetResponse<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The string is built before the status check, so even a 204 fails with code 8 when
            // the header names an unsupported charset.
            String jsonString = new String(response.data, HeaderUtils.getFirstParamValue(response.headers));
            // A 204 has no content to parse, so it yields an empty object instead of a
            // JSONException.
            if (response.statusCode == 204) {
                return NetResponse.success(new JSONObject(), response);
            }
            return NetResponse.success(new JSONObject(jsonString), response);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, e.getMessage());
            return NetResponse.error(new Advertisement(8, response));
        } catch (JSONException e2) {
            LogUtils.e(TAG, e2.getMessage());
            return NetResponse.error(new Advertisement(8, response));
        }
    }

    public JsonObjectRequest(int method, String url, String body, AdLoader2<JSONObject> listener, boolean isProtectHA) {
        super(method, url, body, listener, isProtectHA);
    }
}
