/*
 * Follows one step of an ad's URI chain. m.a(a) yields the next URI, which is fetched as an XML
 * node. On success, r_2.a wraps the node together with the same context and listener, and the
 * result is passed to f.M().a. Every failure ends in a(int). That includes an invalid URI,
 * anything thrown while building the request, and a failed fetch. a(int) then decides how the
 * failure is reported.
 */
package com.applovin.impl.sdk.task;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

class x extends a_2
{
    private final AppLovinAdLoadListener b;
    private final com.applovin.impl.c.e a;

    public x(com.applovin.impl.c.e vastAdContext, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk)
    {
        super(StringDecoder.decodeString(""), sdk);

        this.b = listener;
        this.a = vastAdContext;
    }

    @Override
    public void run()
    {
        String nextUri = com.applovin.impl.c.m.a(a);
        if (StringUtils.isValidString(nextUri))
        {
            if (com.applovin.impl.sdk.y.a())
                h.b(g, StringDecoder.decodeString("") + a.a() + StringDecoder.decodeString("") + nextUri);

            try
            {
                // The request takes two int settings, eP and eQ, and the result type t_2.a.
                // Anything this chain or the task setup throws is caught below and treated as code
                // -1.
                com.applovin.impl.sdk.network.c_2 request = com.applovin.impl.sdk.network.c_2.a(f).a(nextUri).b(StringDecoder.decodeString("")).a(com.applovin.impl.sdk.utils.t_2.a)
                        .a(f.a(com.applovin.impl.sdk.c.b_2.eP).intValue()).b(f.a(com.applovin.impl.sdk.c.b_2.eQ).intValue()).c(false).a();

                u_2 networkTask = new u_2<com.applovin.impl.sdk.utils.t_2>(request, f)
                {
                    @Override
                    public void a(com.applovin.impl.sdk.utils.t_2 xmlNode, int statusCode)
                    {
                        // The parsed node is handed on together with this task's own context,
                        // listener and f, so the next step can report to the same listener.
                        r_2 resultTask = r_2.a(xmlNode, x.this.a, x.this.b, x.this.f);
                        f.M().a(resultTask);
                    }

                    @Override
                    public void a(int errorCode, String description, com.applovin.impl.sdk.utils.t_2 xmlVideo)
                    {
                        if (com.applovin.impl.sdk.y.a())
                            h.e(g, StringDecoder.decodeString("") + errorCode);

                        x.this.a(errorCode);
                    }
                };
                f.M().a(networkTask);
            }
            catch (Throwable th)
            {
                if (com.applovin.impl.sdk.y.a()) h.b(g, StringDecoder.decodeString(""), th);

                a(-1);
            }
        }
        else
        {
            if (com.applovin.impl.sdk.y.a()) h.e(g, StringDecoder.decodeString(""));
            a(-1);
        }
    }

    private void a(int errorCode)
    {
        if (com.applovin.impl.sdk.y.a()) h.e(g, StringDecoder.decodeString("") + errorCode);

        // Code -1009 goes straight to the listener's failedToReceiveAd, and is skipped when no
        // listener was given. Every other code goes to m.a along with an f_2 value picked from the
        // code.
        if (errorCode == -1009)
        {
            if (b != null)
                b.failedToReceiveAd(errorCode);
        }
        else
        {
            // Only -1001 selects f_2.g. All other codes select f_2.f, including the -1 used for an
            // invalid URI or a thrown exception.
            com.applovin.impl.c.f_2 errorCodeToLog = (errorCode == -1001) ? com.applovin.impl.c.f_2.g : com.applovin.impl.c.f_2.f;
            com.applovin.impl.c.m.a(a, b, errorCodeToLog, errorCode, f);
        }
    }
}
