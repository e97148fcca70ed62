/*
 * Runnable that routes one API call. When the session is enabled and the call's NE() check passes,
 * the call is recorded into the event cache; otherwise it goes straight to the session's response
 * handler. If recording fails with a JSON error, the call still reaches the handler unless the
 * session is opted out.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;

import app.session.TagLogger;

import org.json.JSONException;

public final class ApiTask implements Runnable {
    public final BaseApi api;

    @Override
    public void run() {
        TagLogger tagLogger = EventCache.logger;
        tagLogger.debug(StringDecoder.decodeString("") + this.api.rdQ());
        // If either condition is false, recording is skipped and the handler gets the api
        // directly.
        if (!this.session.enabled || !this.api.NE()) {
            TagLogger tagLogger2 = EventCache.logger;
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decodeString(""));
            android.support.v4.media.session.xQ_2.R(sb, this.session.enabled, "");
            sb.append(this.api.NE());
            tagLogger2.debug(sb.toString());
            ((ApiResponseHandler) this.session.handler).handle(this.api);
            return;
        }
        EventCache.logger.debug(StringDecoder.decodeString(""));
        try {
            EventCache.recordEvent(this.session, this.api);
        } catch (JSONException e) {
            EventCache.logger.debug(StringDecoder.decodeString("") + e.getMessage());
            if (!this.session.optedOut) {
                ((ApiResponseHandler) this.session.handler).handle(this.api);
            }
        }
    }

    public ApiTask(EventCache session, BaseApi api) {
        this.session = session;
        this.api = api;
    }

    public final EventCache session;
}
