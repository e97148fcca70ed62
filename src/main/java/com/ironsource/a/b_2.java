/*
 * Turns named events into requests sent off the caller's thread. a merges the event name, the
 * provider's common parameters and the caller's map into one map. It then has R turn that map into
 * a body string and submits an e0nA task to a single-thread executor, so sends run one at a time
 * in submission order. e0nA either passes the body with the url to com.ironsource.d.b_2.a, or puts
 * it in the url's query, depending on the config's method selector.
 */
package com.ironsource.a;

import app.measurement.StringDecoder;

import android.net.Uri;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class b_2 {
    public c_2 e0nA;
    public a_2 xQ;
    public d_2 R;
    public ExecutorService IiKaXw;

    public final void a(String name, Map<String, Object> map) {
        String.format(Locale.ENGLISH, StringDecoder.decodeString(""), new Object[]{name, map.toString()});
        if (this.xQ.IiKaXw) {
            StringDecoder.decodeString("");
        }
        // Events are dropped entirely when sending is switched off or the name is empty.
        if (this.xQ.b && !name.isEmpty()) {
            HashMap data = new HashMap();
            data.put(StringDecoder.decodeString(""), name);
            // Keys are merged in order: name, then provider parameters, then the caller's map, so
            // a later source overwrites an earlier one with the same key. Each putAll is guarded
            // separately so that one failure still lets the event go out.
            Map<String, Object> params = this.e0nA.a();
            try {
                data.putAll(params);
            } catch (Exception ignored) {
            }
            try {
                data.putAll(map);
            } catch (Exception ignored) {
            }
            // The body is built on the calling thread; only the network send runs on the executor.
            this.IiKaXw.submit(new e0nA(this, this.R.a(data)));
        }
    }

    /**
     * A null config, or one without R, is rejected with InvalidParameterException. Each instance
     * owns its own executor thread.
     */
    public b_2(a_2 config, c_2 provider) {
        if (config == null) {
            throw new InvalidParameterException(StringDecoder.decodeString(""));
        } else if (config.R != null) {
            this.xQ = config;
            this.e0nA = provider;
            this.R = config.R;
            this.IiKaXw = Executors.newSingleThreadExecutor();
        } else {
            throw new InvalidParameterException(StringDecoder.decodeString(""));
        }
    }

    // Sends one serialized event on the executor thread.
    public static final class e0nA implements Runnable {
        public b_2 F;
        public String R;

        public e0nA(b_2 sender, String body) {
            this.F = sender;
            this.R = body;
        }

        @Override
        public final void run() {
            try {
                com.ironsource.d.c_2 response = new com.ironsource.d.c_2();
                // Headers are copied from the config for each request.
                ArrayList headers = new ArrayList(this.F.xQ.oz);
                // If the selector matches neither value, response stays the default empty c_2 and
                // no request is made.
                if (StringDecoder.decodeString("").equals(this.F.xQ.xQ)) {
                    response = com.ironsource.d.b_2.a(this.F.xQ.e0nA, this.R, headers);
                } else if (StringDecoder.decodeString("").equals(this.F.xQ.xQ)) {
                    String url = this.F.xQ.e0nA;
                    String body = this.R;
                    // The body becomes the url's encoded query and is also set as the request
                    // body.
                    Uri uri = Uri.parse(url).buildUpon().encodedQuery(body).build();
                    com.ironsource.d.b_2.a_2.a_3 builder = new com.ironsource.d.b_2.a_2.a_3();
                    builder.b = uri.toString();
                    builder.d = body;
                    builder.c = StringDecoder.decodeString("");
                    builder.a(headers);
                    response = com.ironsource.d.b_2.a(builder.a());
                }
                b_2 sender = this.F;
                StringDecoder.decodeString("");
                int statusCode = response.a;
                if (sender.xQ.IiKaXw) {
                    StringDecoder.decodeString("");
                }
            } catch (Exception e) {
                // Failures are only printed, so the executor thread keeps serving later tasks.
                e.printStackTrace();
            }
        }
    }
}
