/*
 * Requests an ad from the server for the spec a. run() builds parameters as either a JSON body or
 * a query map, depending on setting dv. It builds the request with the subclass's b() and c() and
 * the extra parameters from i(), and submits a u_2 task to f.M(). A 200 response gets two long
 * values from e and goes to b(JSONObject), which applies settings and schedules the task that the
 * subclass builds in a(JSONObject). Other statuses and thrown errors go to a(int, String). Stats
 * counters are updated before each request, and a(g_2) resets the time window when it has expired.
 */
package com.applovin.impl.sdk.e;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.adapter.MaxAdapterError;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Base task that requests an ad from the server and schedules the task built from the response.
 */
public abstract class h_2 extends a_2 {

    /**
     * Ad spec for this request. Its a(), c() and d() fill the parameters, and e() decides what h()
     * returns.
     */
    public final com.applovin.impl.sdk.ad.d_2 a;

    public h_2(final com.applovin.impl.sdk.ad.d_2 adSpec, final String name, final com.applovin.impl.sdk.p sdk) {
        super(name, sdk);
        this.a = adSpec;
    }

    public abstract String b();
    public abstract String c();
    public abstract a_2 a(final JSONObject response);

    /**
     * Base method is to override in case the request has custom params
     * @return map of request params
     */
    public Map<String, String> a() {

        final Map<String, String> parameters = CollectionUtils.map(4);
        parameters.put(StringDecoder.decodeString(""), a.a());
        // The labels are added only when non-null, so those keys are left out rather than mapped
        // to null.
        if(a.c() != null) {
            parameters.put(StringDecoder.decodeString(""), a.c().getLabel());
        }
        if(a.d() != null) {
            parameters.put(StringDecoder.decodeString(""), a.d().getLabel());
        }
        return parameters;
    }

    /**
     * Same entries as the base a(), but not affected by a subclass override. They are always
     * passed to the builder through b(i()).
     */
    private Map<String,String> i()
    {
        final Map<String, String> extraParams = CollectionUtils.map(3);
        extraParams.put(StringDecoder.decodeString(""), a.a());
        if(a.c() != null) {
            extraParams.put(StringDecoder.decodeString(""), a.c().getLabel());
        }
        if(a.d() != null) {
            extraParams.put(StringDecoder.decodeString(""), a.d().getLabel());
        }
        return extraParams;
    }


    /**
     * Applies the response to the SDK and schedules the task built from it.
     * @param response - server response
     */
    public void b(final JSONObject response) {

        // The three i_2 updates and d_2.a(response) run before the follow-up task is built from
        // the response and submitted to f.M().
        com.applovin.impl.sdk.utils.i_2.d(response, f);
        com.applovin.impl.sdk.utils.i_2.c(response, f);
        com.applovin.impl.sdk.utils.i_2.e(response, f);

        com.applovin.impl.sdk.ad.d_2.a(response);
        // task built from the response
        final a_2 finalTask = a(response);
        f.M().a(finalTask);
    }

    @Override
    public void run() {
        if (com.applovin.impl.sdk.y.a()) {
            h.b(g, StringDecoder.decodeString("") + a);
        }
        // The VPN check only logs; the request goes ahead either way.
        if(f.a(com.applovin.impl.sdk.c.b_2.ea).booleanValue() && Utils.isVPNConnected()) {
            if(com.applovin.impl.sdk.y.a()) {
                h.b(g, StringDecoder.decodeString(""));
            }
        }
        final com.applovin.impl.sdk.d.g_2 statsManager = f.P();
        statsManager.a(com.applovin.impl.sdk.d.f_2.a);
        // The window start is set only while it is still zero, so the first request starts the
        // window.
        if(statsManager.b(com.applovin.impl.sdk.d.f_2.d) == 0L) {
            statsManager.b(com.applovin.impl.sdk.d.f_2.d, System.currentTimeMillis());
        }
        try {

            Map<String, String> query;
            String contentType;
            JSONObject custom = f.E().getAndResetCustomPostBody();
            // When dv is true, the parameters become a JSON body with any custom data merged in.
            // The query then holds only a random UUID and, unless fb is set, f.B().
            if (f.a(com.applovin.impl.sdk.c.b_2.dv).booleanValue()) {
                contentType = StringDecoder.decodeString("");
                // retrieve params
                Map<String, Object> params = f.S() != null ?
                        f.S().a(a(), false, true) :
                        f.R().a(a(), false, true);
                // turn it into JSON
                JSONObject body = new JSONObject(params);
                Map<String, String> baseQueries = CollectionUtils.map();
                baseQueries.put(StringDecoder.decodeString(""), UUID.randomUUID().toString());
                if(!f.a(com.applovin.impl.sdk.c.b_2.fb).booleanValue()) {
                    baseQueries.put(StringDecoder.decodeString(""), f.B());
                }
                // inject data into body if any
                if(custom != null) {
                    JsonUtils.putAll(body, custom);
                }
                query = baseQueries;
                custom = body;
            } else {
                contentType = StringDecoder.decodeString("");
                // build params
                Map<String, String> params = Utils.stringifyObjectMap(f.S() != null ?
                        f.S().a(a(), false, false) :
                        f.R().a(a(), false, false));
                // A pending custom body changes the content type, while the parameters stay in the
                // query.
                if (custom != null) {
                    contentType = StringDecoder.decodeString("");
                }
                query = params;
            }
            if (Utils.isDspDemoApp(f())) {
                Map<String, String> customParams = f.E().getAndResetCustomQueryParams();
                query.putAll(customParams);
            }

            // An expired window is reset before this request is built.
            a(statsManager);

            // build a request for this task
            com.applovin.impl.sdk.network.c_2.a_2 builder = ((com.applovin.impl.sdk.network.c_2.a_2) com.applovin.impl.sdk.network.c_2.a(f)
                .a(b())
                .c(c())
                .a(query)
                .b(contentType)
                .b(i()))
                .a((Object) new JSONObject())
                .a(f.a(com.applovin.impl.sdk.c.b_2.dj).intValue())
                .a(f.a(com.applovin.impl.sdk.c.b_2.dk).booleanValue())
                .b(f.a(com.applovin.impl.sdk.c.b_2.dl).booleanValue())
                .b(f.a(com.applovin.impl.sdk.c.b_2.di).intValue());
            // In the dv branch custom was replaced by body, so it is never null there and a body
            // is always set.
            if(custom != null) {
                // sets body
                builder.a(custom);
                builder.d(f.a(com.applovin.impl.sdk.c.b_2.fj).booleanValue());
            }

            final u_2<JSONObject> task2 = new u_2<JSONObject>(builder.a(), f) {
                @Override
                public void a(final JSONObject response, final int statusCode) {
                    // Only 200 counts as a fill. Any other success status is reported as no fill
                    // with the NO_FILL message.
                    if (statusCode == 200) {
                        JsonUtils.putLong(response, StringDecoder.decodeString(""), e.a());
                        JsonUtils.putLong(response, StringDecoder.decodeString(""), e.b());
                        h_2.this.b(response);
                    } else {
                        // no fill event due wrong response code
                        h_2.this.a(statusCode, MaxAdapterError.NO_FILL.getErrorMessage());
                    }
                }

                @Override
                public void a(final int statusCode, final String error, final JSONObject response) {
                    h_2.this.a(statusCode, error);
                }
            };
            // Settings bf and bg are passed to the network task before it is scheduled.
            task2.a(com.applovin.impl.sdk.c.b_2.bf);
            task2.b(com.applovin.impl.sdk.c.b_2.bg);
            // schedule task for execution
            f.M().a(task2);
        } catch (Throwable th) {
            if (com.applovin.impl.sdk.y.a()) {
                h.b(g, StringDecoder.decodeString("") + a, th);
            }
            // Any throwable raised while building or scheduling the request is reported with
            // status 0 and its message.
            a(0, th.getMessage());
        }
    }

    public void a(final int statusCode, final String error) {
        if (com.applovin.impl.sdk.y.a()) {
            h.e(g, StringDecoder.decodeString("") + a + StringDecoder.decodeString("") + statusCode);
        }
        // Status -800 also increments counter f_2.j.
        if(statusCode == -800) {
            f.P().a(com.applovin.impl.sdk.d.f_2.j);
        }
    }

    // starts a new time window and clears its counters once the configured minutes have passed
    private void a(com.applovin.impl.sdk.d.g_2 statsManager) {
        long timeWindowStart = statsManager.b(com.applovin.impl.sdk.d.f_2.d);
        long currentTime = System.currentTimeMillis();
        // The comparison is strict. With dB = 30, a window started 31 minutes ago (1,860,000 ms,
        // more than 1,800,000) is reset, but one started exactly 30 minutes ago is not.
        if ((currentTime - timeWindowStart) > TimeUnit.MINUTES.toMillis(f.a(com.applovin.impl.sdk.c.b_2.dB).intValue())) {
            statsManager.b(com.applovin.impl.sdk.d.f_2.d, currentTime);
            statsManager.c(com.applovin.impl.sdk.d.f_2.e);
            statsManager.c(com.applovin.impl.sdk.d.f_2.f);
        }
    }

    /**
     * Returns b_2.b when a.e() is true, otherwise b_2.c.
     */
    public com.applovin.impl.sdk.ad.b_2 h() {
        return a.e() ? com.applovin.impl.sdk.ad.b_2.b : com.applovin.impl.sdk.ad.b_2.c;
    }

}
