/*
 * Base for requests whose body is a string fixed at construction. getBody re-encodes it on every
 * call, using a charset name obtained from StringDecoder.
 */
package com.anythink.expressad.foundation.net.request;

import app.measurement.StringDecoder;

import com.anythink.expressad.foundation.net.http.AdLoader2;
import com.anythink.expressad.foundation.net.http.Request;

import java.io.UnsupportedEncodingException;

public abstract class AbstractBodyRequest<T> extends Request<T> {
    private static final String EMPTY = "";
    private final String body;

    public AbstractBodyRequest(int method, String url, String body, AdLoader2<T> delivery) {
        super(method, url, delivery);
        this.body = body;
    }

    @Override // com.anythink.expressad.foundation.net.http.Request
    public final byte[] getBody() {
        try {
            String body = this.body;
            // A null body yields null, meaning no body. An unsupported charset also yields null
            // instead of throwing.
            if (body == null) {
                return null;
            }
            return body.getBytes(StringDecoder.decodeString(""));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
