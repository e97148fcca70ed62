/*
 * Sends one network request whose query comes from a() and whose JSON body comes from b(), then
 * hands a JSON reply to the callback at most once. The body carries this task's request id, SDK
 * settings, device memory figures and several conditional flags. run() builds the request,
 * schedules a b_2 fallback task and queues the network task. The success path, the error path and
 * the fallback all end in the private a(JSONObject), which uses the lock c and clears d on first
 * delivery, so whichever arrives first wins. A failed request still answers with the error body or
 * an empty object.
 */
package com.applovin.impl.sdk.e;

import app.measurement.StringDecoder;

import debug.DebugLog;

import android.app.ActivityManager;
import android.content.Context;

import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class i_2 extends com.applovin.impl.sdk.e.a_2
{
    /**
     * Static, so it is shared by every instance: the debug initialization in run() happens at most
     * once per process, however many of these tasks run.
     */
    private static final AtomicBoolean a = new AtomicBoolean();

    /**
     * Lock that guards d, also taken by the inner b_2 fallback.
     */
    private final Object c = new Object();
    /**
     * Request id, written into the body by b().
     */
    private final int b;
    /**
     * Callback; set to null after the first delivery, so null means the reply has already been
     * given.
     */
    private a_2 d;

    public interface a_2
    {
        void a(JSONObject response);
    }

    public i_2(final int requestIdIn, final com.applovin.impl.sdk.p sdk, final a_2 callback)
    {
        super(StringDecoder.decodeString(""), sdk, true);
        b = requestIdIn;
        this.d = callback;
    }

    @Override
    public void run()
    {
        // h_2.i() is checked first, so the flag is only consumed when that returns false. If
        // initialization throws, the error is logged and the flag stays true, so it is not
        // retried.
        if (!com.applovin.impl.sdk.utils.h_2.i() && a.compareAndSet(false, true))
        {
            try {DebugLog.initialize(com.applovin.impl.sdk.p.y());} catch (Throwable th)
            { if (com.applovin.impl.sdk.y.a()) h.b(g, StringDecoder.decodeString(""),th);}
        }
        final Map<String, String> params = a();
        final JSONObject body = b();
        // Timeouts come from the settings dp, ds and do_. do_ also sets the fallback delay below,
        // which keeps the two in step.
        final com.applovin.impl.sdk.network.c_2 request = ((com.applovin.impl.sdk.network.c_2.a_2) com.applovin.impl.sdk.network.c_2
                .a(f)
                .a(c())
                .c(h())
                .a(params)
                .a(body)
                .d(f.a(com.applovin.impl.sdk.c.b_2.fh).booleanValue())
                .b(StringDecoder.decodeString("")))
                .a((Object) new JSONObject())
                .a(f.a(com.applovin.impl.sdk.c.b_2.dp).intValue())
                .c(f.a(com.applovin.impl.sdk.c.b_2.ds).intValue())
                .b(f.a(com.applovin.impl.sdk.c.b_2.do_).intValue())
                .a();
        // Fallback: answers with an empty response shortly after the request timeout
        f.M().a(new b_2(f), o_2.a_2.b, f.a(com.applovin.impl.sdk.c.b_2.do_) + 250L);
        final u_2<JSONObject> task = new u_2<JSONObject>(request, f, g())
        {
            @Override
            public void a(final JSONObject response, final int responseCode)
            {
                i_2.a(i_2.this, response);
            }
            @Override
            public void a(final int statusCode, final String error, final JSONObject errorResponse)
            {
                if (com.applovin.impl.sdk.y.a())
                {
                    h.e(g,StringDecoder.decodeString("")+statusCode);
                }
                // A null error body becomes an empty object, so the callback gets a non-null value
                // on this path.
                final JSONObject response = errorResponse == null ? new JSONObject() : errorResponse;
                i_2.a(i_2.this, response);
            }
        };

        // Same setting keys that c() and h() read to build the two URLs.
        task.a(com.applovin.impl.sdk.c.b_2.bd);
        task.b(com.applovin.impl.sdk.c.b_2.be);
        // The fallback was scheduled before this call, so its timer starts before the request is
        // queued.
        f.M().a(task);
    }
    /**
     * Static bridge that lets the anonymous task and the inner b_2 reach the private
     * a(JSONObject).
     */
    public static void a(final i_2 task, final JSONObject response)
    {
        task.a(response);
    }
    /**
     * If any put throws JSONException, the remaining fields are skipped, the error is logged and
     * the partly filled object is still returned.
     */
    public JSONObject b()
    {
        final JSONObject objectNode = new JSONObject();
        try
        {
            objectNode.put(StringDecoder.decodeString(""), AppLovinSdk.VERSION);
            objectNode.put(StringDecoder.decodeString(""), f.e());
            objectNode.put(StringDecoder.decodeString(""), b);
            objectNode.put(StringDecoder.decodeString(""), f.a(com.applovin.impl.sdk.c.b_2.al));
            // These two flags are written only when true; otherwise the keys are absent.
            if (f.aw())
            {
                objectNode.put(StringDecoder.decodeString(""), true);
            }
            if (!f.u())
            {
                objectNode.put(StringDecoder.decodeString(""), true);
            }
            final String installTargetAppPackageName = f.a(com.applovin.impl.sdk.c.b_2.dU);
            if (StringUtils.isValidString(installTargetAppPackageName))
            {
                objectNode.put(StringDecoder.decodeString(""), installTargetAppPackageName);
            }
            final String pluginVersion = f.s();
            if (StringUtils.isValidString(pluginVersion))
            {
                objectNode.put(StringDecoder.decodeString(""), pluginVersion);
            }
            objectNode.put(StringDecoder.decodeString(""), com.applovin.impl.mediation.d.c_2.a(f));
            // One of two sources is chosen depending on whether S() is non-null. Later blocks make
            // the same choice. A missing key gives null, and JSONObject.put with a null value
            // removes the name, so missing entries are simply left out.
            final Map<String, Object> privateSettings = f.S() != null ?
                                                        f.S().d() : f.R().h();
            objectNode.put(StringDecoder.decodeString(""), privateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), privateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), privateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), privateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), privateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), privateSettings.get(StringDecoder.decodeString("")));
            List<String> adUnitIds = f.C().getInitializationAdUnitIds();
            // The size check runs before filtering, so the filtered list passed to implode may be
            // shorter, even empty.
            if (adUnitIds != null && adUnitIds.size() > 0) {
                adUnitIds = CollectionUtils.removeTrimmedEmptyStrings(adUnitIds);
                objectNode.put(StringDecoder.decodeString(""), CollectionUtils.implode(adUnitIds, adUnitIds.size()));
            }
            objectNode.put(StringDecoder.decodeString(""), privateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), privateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), f.ae().i());
            final Map<String, Object> statePrivateSettings = f.S() != null ?
                                                             f.S().f() : f.R().b();
            objectNode.put(StringDecoder.decodeString(""), statePrivateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), statePrivateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), statePrivateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), statePrivateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), statePrivateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), statePrivateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), statePrivateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), statePrivateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), statePrivateSettings.get(StringDecoder.decodeString("")));
            objectNode.put(StringDecoder.decodeString(""), statePrivateSettings.get(StringDecoder.decodeString("")));


            // The last trim-memory level is sent only when setting ed is on.
            if (f.a(com.applovin.impl.sdk.c.b_2.ed))
            {
                objectNode.put(StringDecoder.decodeString(""), f.Y().getLastTrimMemoryLevel());
            }
            // Any failure while reading memory, including a JSONException here, is caught, and
            // only the memory fields are left out. getSystemService may return null, which is
            // checked.
            try
            {
                final Context applicationContext = com.applovin.impl.sdk.p.y();
                final ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(StringDecoder.decodeString(""));
                final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                if (activityManager != null)
                {
                    activityManager.getMemoryInfo(mi);
                    objectNode.put(StringDecoder.decodeString(""), mi.availMem);
                    objectNode.put(StringDecoder.decodeString(""), mi.totalMem);
                    objectNode.put(StringDecoder.decodeString(""), mi.threshold);
                    objectNode.put(StringDecoder.decodeString(""), mi.lowMemory);
                }
            }catch (final Throwable th){}
            // Stored data is added only when the map is not empty.
            final Map<String, String> data = f.r().getAllData();
            if (!data.isEmpty())
            {
                objectNode.put(StringDecoder.decodeString(""), new JSONObject(data));
            }

            // Both branches have the same shape and differ only in where state and the second
            // value come from.
            if (f.S() != null)
            {
                final com.applovin.impl.sdk.utils.d_2.a_2 state = f.Q().d();
                objectNode.put(StringDecoder.decodeString(""), state.a());
                objectNode.put(StringDecoder.decodeString(""), state.c().a());
                // When this flag is Boolean.TRUE, state.b() and lr are left out. Null or false
                // allow them, provided dQ or dJ is on.
                final Boolean ats = com.applovin.impl.b.a_2.a().a(f());
                if (f.a(com.applovin.impl.sdk.c.b_2.dQ) && StringUtils.isValidString(state.b()) && !Boolean.TRUE.equals(ats))
                {
                    objectNode.put(StringDecoder.decodeString(""), state.b());
                }
                com.applovin.impl.sdk.s.b_2 lr = f.Q().a();
                if (f.a(com.applovin.impl.sdk.c.b_2.dJ) && lr != null && !Boolean.TRUE.equals(ats))
                {
                    objectNode.put(StringDecoder.decodeString(""), lr.a());
                    objectNode.put(StringDecoder.decodeString(""), lr.b());
                }
            }
            else
            {
                final com.applovin.impl.sdk.utils.d_2.a_2 state = f.R().k();
                objectNode.put(StringDecoder.decodeString(""), state.a());
                objectNode.put(StringDecoder.decodeString(""), state.c().a());
                final Boolean ats = com.applovin.impl.b.a_2.a().a(f());
                if (f.a(com.applovin.impl.sdk.c.b_2.dQ) && StringUtils.isValidString(state.b()) && !Boolean.TRUE.equals(ats))
                {
                    objectNode.put(StringDecoder.decodeString(""), state.b());
                }

                final com.applovin.impl.sdk.q_2.a_2 lr = f.R().l();
                if (f.a(com.applovin.impl.sdk.c.b_2.dJ) && lr != null && !Boolean.TRUE.equals(ats))
                {
                    objectNode.put(StringDecoder.decodeString(""), lr.a);
                    objectNode.put(StringDecoder.decodeString(""), lr.b);
                }
            }
            final String personalName = f.D().getName();
            if (StringUtils.isValidString(personalName))
            {
                // The name is URI-encoded before it is written.
                objectNode.put(StringDecoder.decodeString(""), StringUtils.encodeUriString(personalName));
            }
            if (f.a(com.applovin.impl.sdk.c.b_2.dM))
            {
                objectNode.put(StringDecoder.decodeString(""), f.p());
            }
            if (f.a(com.applovin.impl.sdk.c.b_2.dO))
            {
                objectNode.put(StringDecoder.decodeString(""), f.q());
            }
            if (f.av().a()) {
                objectNode.put(StringDecoder.decodeString(""), true);
            }
            final String trackingId = f.av().c();
            if (StringUtils.isValidString(trackingId))
            {
                objectNode.put(StringDecoder.decodeString(""), trackingId);
            }
            final JSONObject extraParamsJson = new JSONObject(f.C().getExtraParameters());
            // Always written, even when empty, which gives an empty JSON object.
            objectNode.put(StringDecoder.decodeString(""), extraParamsJson);
        } catch (final JSONException exception)
        {
            if (com.applovin.impl.sdk.y.a())
            {
                h.b(g, StringDecoder.decodeString(""), exception);
            }
        }
        return objectNode;
    }

    /**
     * Query parameters: a fresh random UUID on every call, so each run differs. B() is added only
     * when setting fb is off. Each of the three flags is added as "true" or "false" only when it
     * is not null.
     */
    public Map<String, String> a()
    {
        final Map<String, String> params = CollectionUtils.map();
        params.put(StringDecoder.decodeString(""), UUID.randomUUID().toString());
        if (!f.a(com.applovin.impl.sdk.c.b_2.fb)) {
            params.put(StringDecoder.decodeString(""), f.B());
        }

        Boolean ats = com.applovin.impl.b.a_2.b().a(f());
        if (ats != null) {
            params.put(StringDecoder.decodeString(""), ats.toString());
        }
        ats = com.applovin.impl.b.a_2.a().a(f());
        if (ats != null) {
            params.put(StringDecoder.decodeString(""), ats.toString());
        }
        ats = com.applovin.impl.b.a_2.c().a(f());
        if (ats != null) {
            params.put(StringDecoder.decodeString(""), ats.toString());
        }
        return params;
    }
    /**
     * Fallback task run after the do_ timeout plus 250 ms. If the reply is still pending, it
     * answers with an empty JSON object.
     */
    public class b_2 extends com.applovin.impl.sdk.e.a_2
    {
        public b_2(final com.applovin.impl.sdk.p sdk)
        {
            super(StringDecoder.decodeString(""), sdk, true);
        }

        @Override
        public void run()
        {
            // Takes the same lock as a(JSONObject). The nested synchronized on c inside that call
            // is fine because Java monitors are reentrant.
            synchronized (i_2.this.c)
            {
                if (i_2.this.d != null)
                {
                    if (com.applovin.impl.sdk.y.a())
                    {
                        h.e(g, StringDecoder.decodeString(""));
                    }
                    i_2.a(i_2.this, new JSONObject());
                }
            }
        }
    }
    // Delivers the response to the callback at most once
    private void a(final JSONObject response)
    {
        // The callback is invoked while holding c, so the check of d, the call and the clearing
        // cannot interleave with the fallback.
        synchronized (c)
        {
            if (d != null)
            {
                d.a(response);
                d = null;
            }
        }
    }
    /**
     * Builds the URL from setting bd and the base class's d().
     */
    private String c()
    {
        return com.applovin.impl.sdk.utils.i_2.a(f.a(com.applovin.impl.sdk.c.b_2.bd), StringDecoder.decodeString(""),d());
    }

    /**
     * Same as c() but with setting be.
     */
    private String h()
    {
        return com.applovin.impl.sdk.utils.i_2.a(f.a(com.applovin.impl.sdk.c.b_2.be), StringDecoder.decodeString(""),d());
    }
}
