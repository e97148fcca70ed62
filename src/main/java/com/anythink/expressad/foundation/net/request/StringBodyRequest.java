/*
 * Sends a string body and returns the response decoded as a String. getBody encodes the stored
 * body with a charset name from StringDecoder. parseNetworkResponse wraps the decoded text in a
 * success result, or returns an error result when the charset is unsupported.
 */
package com.anythink.expressad.foundation.net.request;

import app.measurement.StringDecoder;

import com.anythink.expressad.foundation.net.http.AdLoader2;
import com.anythink.expressad.foundation.net.http.Request;
import com.anythink.expressad.foundation.net.http.BatchTaskQueue;
import com.anythink.expressad.foundation.network.basic.NetworkResponse;
import com.anythink.expressad.foundation.net.http.error.NetworkError;
import com.anythink.expressad.foundation.request.constants.HeaderUtils;

import java.io.UnsupportedEncodingException;

public class StringBodyRequest extends Request<String> {
    private static final String EMPTY = "";
    private String body;

    public StringBodyRequest(int method, String url, String body, AdLoader2<String> listener) {
        super(method, url, listener);
        this.body = body;
    }

    @Override // com.anythink.expressad.foundation.net.http.Request
    public final BatchTaskQueue<String> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // The charset comes from HeaderUtils.parseFirstValue on the response headers.
            // UnsupportedEncodingException is turned into error 8 rather than thrown, so callers
            // always receive a result object.
            return BatchTaskQueue.success(new String(networkResponse.data, HeaderUtils.parseFirstValue(networkResponse.headers)), networkResponse);
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
            return BatchTaskQueue.error(new NetworkError(8, networkResponse));
        }
    }

    @Override // com.anythink.expressad.foundation.net.http.Request
    public final byte[] getBody() {
        try {
            String body = this.body;
            // A null body returns null, so no body bytes are supplied. An unsupported charset name
            // also returns null instead of propagating the exception.
            if (body == null) {
                return null;
            }
            return body.getBytes(StringDecoder.decodeString(""));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
