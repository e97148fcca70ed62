/*
 * Extends the inherited request-parameter step. After the base class adds its own pairs,
 * addExtraParams appends a fixed run of key/value pairs and then hands the filled params to four
 * static helpers in g.e. The pairs come from the OS release, from device values that t_2 and e
 * read through the inherited mContext, and from a few constants. Each pair goes through
 * params.a(key, value), so the order of the calls is the order in which the pairs are inserted.
 */
package com.mbridge.msdk.reward.c;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.d_2;
import com.mbridge.msdk.foundation.tools.e;
import com.mbridge.msdk.foundation.tools.t_2;

public final class b_2 extends com.mbridge.msdk.foundation.same.net.g.a_2 {
    @Override
    public final void addExtraParams(String str, d_2 params) {
        // Runs first so the base class's pairs are already present when the extras are added and
        // when the g.e helpers run.
        super.addExtraParams(str, params);
        params.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        params.a(StringDecoder.decodeString(""), Build.VERSION.RELEASE);
        String deviceValue = t_2.n(mContext);
        params.a(StringDecoder.decodeString(""), deviceValue);
        params.a(StringDecoder.decodeString(""), t_2.i(mContext));
        StringBuilder sb = new StringBuilder();
        // The value from t_2.h is turned into a String through a StringBuilder before it is added.
        // The same pattern repeats for the other non-string values below.
        sb.append(t_2.h(mContext));
        params.a(StringDecoder.decodeString(""), sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append(t_2.g(mContext));
        params.a(StringDecoder.decodeString(""), sb2.toString());
        params.a(StringDecoder.decodeString(""), t_2.e());
        params.a(StringDecoder.decodeString(""), t_2.g());
        params.a(StringDecoder.decodeString(""), "");
        params.a(StringDecoder.decodeString(""), e.b());
        // The code read here is added as its own value and is also passed to t_2.a, so both pairs
        // come from one reading.
        int code = t_2.q(mContext);
        StringBuilder sb3 = new StringBuilder();
        sb3.append(code);
        params.a(StringDecoder.decodeString(""), sb3.toString());
        StringBuilder sb4 = new StringBuilder();
        sb4.append(t_2.a(mContext, code));
        params.a(StringDecoder.decodeString(""), sb4.toString());
        params.a(StringDecoder.decodeString(""), t_2.f(mContext));
        params.a(StringDecoder.decodeString(""), t_2.i());
        params.a(StringDecoder.decodeString(""), t_2.h());
        params.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        StringBuilder sb5 = new StringBuilder();
        sb5.append(t_2.k(mContext));
        // The values of t_2.k and t_2.l are joined by a decoded separator into a single value.
        sb5.append(StringDecoder.decodeString(""));
        sb5.append(t_2.l(mContext));
        params.a(StringDecoder.decodeString(""), sb5.toString());
        params.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // These helpers run after every pair above has been added, so they receive the complete
        // set.
        com.mbridge.msdk.foundation.same.net.g.e.a(params, mContext);
        com.mbridge.msdk.foundation.same.net.g.e.a(params);
        com.mbridge.msdk.foundation.same.net.g.e.b(params);
        com.mbridge.msdk.foundation.same.net.g.e.c(params);
    }

    public b_2(Context context) {
        super(context);
    }
}
