/*
 * Extends the base request-parameter builder with device details for an ad request. addExtraParams
 * first lets the parent add its own parameters, then appends key/value pairs drawn from
 * Build.VERSION and the t_2 and e helpers. It finally passes the whole parameter set to three
 * static helpers in g.e.
 */
package com.mbridge.msdk.video.dynview.f;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.d_2;
import com.mbridge.msdk.foundation.tools.e;
import com.mbridge.msdk.foundation.tools.t_2;

/**
 * 设备信息请求参数
 */
public final class b_2 extends com.mbridge.msdk.foundation.same.net.g.b_2 {

    public b_2(Context context) {
        super(context);
    }

    @Override
    public final void addExtraParams(String url, d_2 requestParams) {
        // The parent's parameters go in first, and every pair below is appended after them.
        super.addExtraParams(url, requestParams);
        requestParams.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        requestParams.a(StringDecoder.decodeString(""), Build.VERSION.RELEASE);
        requestParams.a(StringDecoder.decodeString(""), t_2.n(mContext));
        requestParams.a(StringDecoder.decodeString(""), t_2.i(mContext));
        // Numeric results are turned into text by concatenating them with an empty string before
        // they are stored.
        requestParams.a(StringDecoder.decodeString(""), "" + t_2.h(mContext));
        requestParams.a(StringDecoder.decodeString(""), "" + t_2.g(mContext));
        requestParams.a(StringDecoder.decodeString(""), t_2.e());
        requestParams.a(StringDecoder.decodeString(""), t_2.g());
        requestParams.a(StringDecoder.decodeString(""), "");
        requestParams.a(StringDecoder.decodeString(""), e.b());
        // The density is read once and used twice: as its own parameter, and as the input to t_2.a
        // for the next one.
        int density = t_2.q(mContext);
        requestParams.a(StringDecoder.decodeString(""), "" + density);
        requestParams.a(StringDecoder.decodeString(""), "" + t_2.a(mContext, density));
        requestParams.a(StringDecoder.decodeString(""), t_2.f(mContext));
        requestParams.a(StringDecoder.decodeString(""), t_2.i());
        requestParams.a(StringDecoder.decodeString(""), t_2.h());
        requestParams.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

        // The first helper also receives the context; all three run only after every pair above
        // has been added.
        com.mbridge.msdk.foundation.same.net.g.e.a(requestParams, mContext);
        com.mbridge.msdk.foundation.same.net.g.e.a(requestParams);

        com.mbridge.msdk.foundation.same.net.g.e.c(requestParams);
    }
}
