/*
 * Parses a response body as a JSON array, decoding the bytes with the charset that
 * HeaderUtils.getFirstParamValue takes from the response headers. The string request body is
 * handled by BodyRequest.
 */
package com.mbridge.msdk.foundation.same.net.request;

import com.mbridge.msdk.foundation.same.net.AdLoader2;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.core.NetworkResponse;
import com.mbridge.msdk.foundation.same.net.error.Advertisement;
import com.mbridge.msdk.foundation.same.net.util.HeaderUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends BodyRequest<JSONArray> {
    private static final String TAG = "c";

    public JsonArrayRequest(int method, String url, String body, AdLoader2<JSONArray> listener) {
        super(method, url, body, listener);
    }

    @Override // com.mbridge.msdk.foundation.same.net.AllowedKeys
    public final NetResponse<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset name comes from the headers, so an unsupported name fails here, before
            // any JSON parsing.
            String jsonString = new String(response.data, HeaderUtils.getFirstParamValue(response.headers));
            return NetResponse.success(new JSONArray(jsonString), response);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, e.getMessage());
            return NetResponse.error(new Advertisement(8, response));
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
            return NetResponse.error(new Advertisement(8, response));
        }
    }
}
