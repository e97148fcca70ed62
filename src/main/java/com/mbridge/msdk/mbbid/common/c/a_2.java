/*
 * Sends two kinds of report strings to the report endpoint configured in net.f.d_2. Each method
 * joins decoded fragments, an int from t_2.q and the caller's text into one line, then posts it
 * with the second argument attached through report.e. Both methods return without doing anything
 * when the context is null or the second argument is empty. Any exception is caught, printed and
 * logged under the class-name tag. The request callbacks only log the server reply.
 */
package com.mbridge.msdk.mbbid.common.c;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.params.b_2;
import com.mbridge.msdk.foundation.same.net.params.d_2;
import com.mbridge.msdk.foundation.same.report.e;
import com.mbridge.msdk.foundation.tools.t_2;
import com.mbridge.msdk.foundation.tools.x;

public class a_2
{

    /**
     * Exposes the log tag so the anonymous callbacks below can log under the same tag as the outer
     * class.
     */
    public static String a()
    {
        return a;
    }

    /**
     * Requires a context and a non-empty s, and s1 is appended as the last part of the report. A
     * null s1 is appended as the text "null" by StringBuilder.
     */
    public static void a(Context context, String s, String s1)
    {
        if(context == null || TextUtils.isEmpty(s))
            return;
        try
        {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(StringDecoder.decodeString(""));
            stringbuilder.append(StringDecoder.decodeString(""));
            stringbuilder.append(StringDecoder.decodeString(""));
            stringbuilder.append(StringDecoder.decodeString(""));
            stringbuilder.append(StringDecoder.decodeString(""));
            stringbuilder.append(StringDecoder.decodeString(""));
            stringbuilder.append(StringDecoder.decodeString(""));
            stringbuilder.append(t_2.q(context));
            stringbuilder.append(StringDecoder.decodeString(""));
            stringbuilder.append(StringDecoder.decodeString(""));
            stringbuilder.append(s1);
            // When the shared report object's c() is true, the finished string is handed to that
            // object and no request is made. b() has no such branch and always posts.
            if(com.mbridge.msdk.foundation.same.report.b_2.a().c())
            {
                com.mbridge.msdk.foundation.same.report.b_2.a().a(stringbuilder.toString());
                return;
            }
            // A new report client is built for each call. Post type 0 and the endpoint held in
            // d_2's field a are the same as in b().
            b_2 client = new com.mbridge.msdk.foundation.same.report.d.a_2(context);
            d_2 requestparams = e.a(stringbuilder.toString(), context, s);
            client.post(0, com.mbridge.msdk.foundation.same.net.f.d_2.a().a, requestparams, new com.mbridge.msdk.foundation.same.report.d.b_2() {

                @Override
                public final void onFailed(String s2)
                {
                    x.d(a_2.a(), s2);
                }

                @Override
                public final void onSuccess(String s2)
                {
                    x.d(a_2.a(), s2);
                }

            });
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            x.d(a, exception.getMessage());
        }
    }

    /**
     * Builds its report from the same kind of parts as a(): seven fragments, the t_2.q int, two
     * more fragments, then s1.
     */
    public static void b(Context context, String s, String s1)
    {
        if(context == null || TextUtils.isEmpty(s))
            return;
        try
        {
            String s2 = StringDecoder.decodeString("");
            String s3 = StringDecoder.decodeString("");
            String s4 = StringDecoder.decodeString("");
            String s5 = StringDecoder.decodeString("");
            String s6 = StringDecoder.decodeString("");
            String s7 = StringDecoder.decodeString("");
            String s8 = StringDecoder.decodeString("");
            int i = t_2.q(context);
            String s9 = StringDecoder.decodeString("");
            String s10 = StringDecoder.decodeString("");
            b_2 client = new com.mbridge.msdk.foundation.same.report.d.a_2(context);
            // String concatenation turns the int into its decimal text, and s1 comes last.
            d_2 requestparams = e.a(s2 + s3 + s4 + s5 + s6 + s7 + s8 + i + s9 + s10 + s1, context, s);
            client.post(0, com.mbridge.msdk.foundation.same.net.f.d_2.a().a, requestparams, new com.mbridge.msdk.foundation.same.report.d.b_2() {

                @Override
                public final void onFailed(String s11)
                {
                    x.d(a_2.a(), s11);
                }

                @Override
                public final void onSuccess(String s11)
                {
                    x.d(a_2.a(), s11);
                }

            });
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            x.d(a, exception.getMessage());
        }
    }

    /**
     * Used both as the log tag for caught exceptions and, through a(), by the callbacks.
     */
    private static final String a = "com.mbridge.msdk.mbbid.common.c.a";

}
