/*
 * Adds device and environment values to an outgoing request's parameter set for a request built on
 * the base parameter class f_2. addExtraParams first lets the superclass add its own parameters,
 * then appends one decoded key per value read from Build and the t_2 and e tools. Finally it
 * passes the same d_2 object through four helper calls in
 * com.mbridge.msdk.foundation.same.net.g.e, which extend the parameter set further.
 */
package com.mbridge.msdk.mbbid.common.b;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.cache.b_2;
import com.mbridge.msdk.foundation.same.net.params.d_2;
import com.mbridge.msdk.foundation.same.net.params.f_2;
import com.mbridge.msdk.foundation.tools.e;
import com.mbridge.msdk.foundation.tools.t_2;

public final class a_2 extends f_2
{

    public a_2(Context context)
    {
        super(context);
    }

    @Override
    public final void addExtraParams(String s, d_2 requestparams)
    {
        // The superclass parameters are added first, so anything appended below comes after them
        // in the same d_2 object.
        super.addExtraParams(s, requestparams);
        // When the helper resolves nothing from the shared b_2 instance, b() is called on that
        // instance before any parameters are read.
        if(LogStringHelper.resolveBuilder(b_2.a()) == null)
            b_2.a().b();
        requestparams.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        requestparams.a(StringDecoder.decodeString(""), Build.VERSION.RELEASE);
        requestparams.a(StringDecoder.decodeString(""), t_2.n(mContext));
        requestparams.a(StringDecoder.decodeString(""), t_2.i(mContext));
        s = StringDecoder.decodeString("");
        // The int from t_2.h is sent in its decimal text form, for example 3 becomes "3".
        int i = t_2.h(mContext);
        requestparams.a(s, (new StringBuilder()).append(i).toString());
        requestparams.a(StringDecoder.decodeString(""), t_2.e());
        requestparams.a(StringDecoder.decodeString(""), t_2.g());
        requestparams.a(StringDecoder.decodeString(""), "");
        requestparams.a(StringDecoder.decodeString(""), e.b());
        // The value from t_2.q is sent as text and is also an argument to t_2.a, so it must be
        // read before the next line.
        i = t_2.q(mContext);
        requestparams.a(StringDecoder.decodeString(""), (new StringBuilder()).append(i).toString());
        requestparams.a(StringDecoder.decodeString(""), (new StringBuilder()).append(t_2.a(mContext, i)).toString());
        requestparams.a(StringDecoder.decodeString(""), t_2.f(mContext));
        requestparams.a(StringDecoder.decodeString(""), t_2.i());
        requestparams.a(StringDecoder.decodeString(""), t_2.h());
        requestparams.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        requestparams.a(StringDecoder.decodeString(""), t_2.k(mContext) + StringDecoder.decodeString("") + t_2.l(mContext));
        // These four helper calls run after every value above has been added, and each works on
        // the same parameter object.
        com.mbridge.msdk.foundation.same.net.g.e.a(requestparams, mContext);
        com.mbridge.msdk.foundation.same.net.g.e.a(requestparams);
        com.mbridge.msdk.foundation.same.net.g.e.b(requestparams);
        com.mbridge.msdk.foundation.same.net.g.e.c(requestparams);
    }
}
