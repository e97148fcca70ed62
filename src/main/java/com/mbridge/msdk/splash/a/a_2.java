/*
 * Captures device, app and screen values once, at construction, and serializes them into a JSON
 * object on demand. The constructor reads from t_2, e, ac, the controller singleton and the
 * current configuration. a() then writes the stored fields plus a few values that are read fresh
 * at call time. Some keys are written only when the authority controller approves a named check,
 * one only when t_2.t() is nonzero, and one only when DomainNameUtils reports isExcludeCNDomain.
 * The fields are public, so a caller can change them between construction and a().
 */
package com.mbridge.msdk.splash.a;

import app.measurement.StringDecoder;

import android.content.Context;

import com.mbridge.msdk.foundation.same.DomainNameUtils;
import com.mbridge.msdk.foundation.tools.ac;
import com.mbridge.msdk.foundation.tools.e;
import com.mbridge.msdk.foundation.tools.t_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    public String d;
    public String h;
    public String i;
    public String b;
    public String a;
    public String g;
    public String e_3;
    public String f;
    public String l;
    public String m;
    public String c = StringDecoder.decodeString("");
    public String k;
    public String j;
    public String n;

    public a_2(Context context) {
        this.a = t_2.f();
        this.b = t_2.j();
        this.d = e.a();
        // One code feeds both e_3 and t_2.a, so f is derived from the same reading.
        int code = t_2.o(context);
        this.e_3 = String.valueOf(code);
        this.f = t_2.a(context, code);
        this.g = t_2.n(context);
        this.h = com.mbridge.msdk.foundation.controller.a_2.d()
                .i();
        this.i = com.mbridge.msdk.foundation.controller.a_2.d()
                .g();
        this.j = String.valueOf(ac.i(context));
        this.k = String.valueOf(ac.h(context));
        this.m = String.valueOf(ac.e(context));
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so l tells landscape apart from
        // any other orientation as it was at construction. A later rotation does not update it.
        if (context.getResources()
                .getConfiguration().orientation == 2) {
            this.l = StringDecoder.decodeString("");
        } else {
            this.l = StringDecoder.decodeString("");
        }
        this.n = t_2.o();
    }

    public final JSONObject a() {
        JSONObject json = new JSONObject();
        try {
            // These seven keys are written only when the authority check passes; otherwise they
            // are absent from the result.
            if (com.mbridge.msdk.foundation.controller.authoritycontroller.a_2.a()
                    .a(StringDecoder.decodeString(""))) {
                json.put(StringDecoder.decodeString(""), this.a);
                json.put(StringDecoder.decodeString(""), this.b);
                json.put(StringDecoder.decodeString(""), this.e_3);
                json.put(StringDecoder.decodeString(""), this.f);
                json.put(StringDecoder.decodeString(""), this.g);
                // Unlike the stored fields, this value and the next one are read at the moment a()
                // runs.
                json.put(StringDecoder.decodeString(""), t_2.c(com.mbridge.msdk.foundation.controller.a_2.d()
                        .f()));
                json.put(StringDecoder.decodeString(""), t_2.c());
            }
            json.put(StringDecoder.decodeString(""), this.c);
            if (com.mbridge.msdk.foundation.controller.authoritycontroller.a_2.a()
                    .a(StringDecoder.decodeString(""))) {
                json.put(StringDecoder.decodeString(""), this.d);
            }
            json.put(StringDecoder.decodeString(""), this.h);
            json.put(StringDecoder.decodeString(""), this.i);
            json.put(StringDecoder.decodeString(""), this.j);
            json.put(StringDecoder.decodeString(""), this.k);
            json.put(StringDecoder.decodeString(""), this.l);
            json.put(StringDecoder.decodeString(""), this.m);
            // A zero from t_2.t() leaves the key out, so a reader cannot tell zero apart from
            // absent.
            if (t_2.t() != 0) {
                json.put(StringDecoder.decodeString(""), t_2.t());
            }
            json.put(StringDecoder.decodeString(""), this.n);
            if (DomainNameUtils.getInstance()
                    .isExcludeCNDomain()) {
                json.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
