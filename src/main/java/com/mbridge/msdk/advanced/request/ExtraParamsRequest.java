/*
 * Adds a fixed set of device and system parameters to requests built by the base request class.
 * addExtraParams runs the parent's step first. It then appends key-value pairs read from the t_2
 * and e helpers and the OS release. Finally, three helpers of net.g.e add more entries to the same
 * params object.
 */
package com.mbridge.msdk.advanced.request;

import util.IntAppender;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.d_2;
import com.mbridge.msdk.foundation.tools.e;
import com.mbridge.msdk.foundation.tools.t_2;

public final class ExtraParamsRequest extends com.mbridge.msdk.foundation.same.net.g.a_2 {

    public ExtraParamsRequest(Context context) {
        super(context);
    }

    @Override
    public final void addExtraParams(String unitId, d_2 params) {
        // Parent parameters go in first, and the pairs below are added after them to the same
        // params.
        super.addExtraParams(unitId, params);

        params.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // Build.VERSION.RELEASE is the Android version string, such as "13".
        params.a(StringDecoder.decodeString(""), Build.VERSION.RELEASE);
        params.a(StringDecoder.decodeString(""), t_2.l(mContext));
        params.a(StringDecoder.decodeString(""), t_2.g(mContext));
        params.a(StringDecoder.decodeString(""), "" + t_2.f(mContext));
        params.a(StringDecoder.decodeString(""), "" + t_2.e(mContext));
        params.a(StringDecoder.decodeString(""), t_2.e());
        params.a(StringDecoder.decodeString(""), t_2.g());
        params.a(StringDecoder.decodeString(""), "");
        params.a(StringDecoder.decodeString(""), e.b());
        // The code is read once and reused. It is sent as a value and also passed to t_2.a to
        // derive the next value, so both stay consistent within one request.
        int typeCode = t_2.o(mContext);
        params.a(StringDecoder.decodeString(""), "" + typeCode);
        params.a(StringDecoder.decodeString(""), "" + t_2.a(mContext, typeCode));
        params.a(StringDecoder.decodeString(""), t_2.d(mContext));
        params.a(StringDecoder.decodeString(""), t_2.i());
        params.a(StringDecoder.decodeString(""), t_2.h());
        params.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        String key = StringDecoder.decodeString("");
        StringBuilder builder = new StringBuilder();
        // This value joins the result of t_2.i(mContext), written by IntAppender, with
        // t_2.j(mContext) appended right after it.
        IntAppender.append(builder, t_2.i(mContext), "");
        params.a(key, builder.append(t_2.j(mContext)).toString());
        params.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

        // These helpers run last and receive the same params object; the first also receives the
        // context.
        com.mbridge.msdk.foundation.same.net.g.e.a(params, mContext);
        com.mbridge.msdk.foundation.same.net.g.e.a(params);
        com.mbridge.msdk.foundation.same.net.g.e.c(params);
    }
}
