/*
 * Subclass of b_2 that replaces two of the click steps driven by b_2.d(). a() opens an app by the
 * package name in this.a, and b() opens the link from this.b.ah(), falling back to a failure
 * report. Both delegate to static helpers that start the intent, add FLAG_ACTIVITY_NEW_TASK when
 * the context is not an Activity, and report through c_2.e with parameters built by the private
 * a(p, Map). The helpers order reporting differently: the package helper reports after
 * startActivity returns, while the link helper reports first.
 */
package com.com.bytedance.overseas.sdk.a;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.report.l;
import com.bytedance.sdk.openadsdk.core.model.p;
import com.bytedance.sdk.openadsdk.core.n_2;
import com.bytedance.sdk.openadsdk.device.ab;

import java.util.HashMap;
import java.util.Map;

public class a_2 extends b_2 {
    @Override
    public boolean a() {
        com.bytedance.sdk.openadsdk.core.model.c_2 info = this.a;
        // Returns false without a launch when this.a is null; otherwise info.c() supplies the
        // package name and c() supplies the context.
        return info == null ? false : a(this.b, info.c(), this.c(), this.c);
    }

    @Override
    public boolean b() {
        if (this.b.ah() != null) {
            if (a(this.b.ah().a(), this.c(), this.c, this.b)) {
                return true;
            }

            // The failure report is sent on the first failure (d still false) and again on every
            // failure once f is true. f is set by b_2.e() or by a successful link launch in
            // b_2.d().
            if (!this.d || this.f.get()) {
                this.d = true;
                Map<String, Object> params = new HashMap<>();
                a(this.b, params);
                com.bytedance.sdk.openadsdk.c.c_2.e(this.c(), this.b, this.c, StringDecoder.decodeString(""), params);
            }
        }

        return false;
    }

    // Launches the given package's launch intent, unless the model disables this.
    public static boolean a(p model, String packageName, Context context, String tag) {
        // Only ay() == 0 blocks the launch; a null model does not, so the launch goes ahead and
        // the report gets an empty parameter map.
        if (model != null && model.ay() == 0) {
            return false;
        } else {
            try {
                if (!TextUtils.isEmpty(packageName)) {
                    Intent intent = ab.a(context, packageName);
                    if (intent == null) {
                        return false;
                    }

                    intent.putExtra(StringDecoder.decodeString(""), true);
                    if (!(context instanceof Activity)) {
                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
                        // non-Activity context.
                        intent.addFlags(268435456);
                    }

                    context.startActivity(intent);
                    HashMap<String, Object> params = new HashMap<>();
                    a(model, params);
                    // Any Throwable, including one from startActivity, skips this report and
                    // returns false.
                    com.bytedance.sdk.openadsdk.c.c_2.e(context, model, tag, StringDecoder.decodeString(""), params);
                    return true;
                }
            } catch (Throwable ignored) {
            }

            return false;
        }
    }

    private static void a(p model, Map<String, Object> params) {
        if (model != null) {
            if (!model.aC()) {
                // At most one entry is added, holding the negation of model.a(), and only for a
                // non-null model whose aC() is false.
                params.put(StringDecoder.decodeString(""), !model.a());
            }

        }
    }

    // Reports the event, then starts an intent carrying the given link as data.
    public static boolean a(String link, Context context, String tag, p model) {
        try {
            if (!TextUtils.isEmpty(link)) {
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(StringDecoder.decodeString(""));
                intent.setData(uri);
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }

                HashMap<String, Object> params = new HashMap<>();
                a(model, params);
                // The event is reported through n_2.a() before startActivity, so a start that
                // throws still leaves this report sent while the method returns false. l.a().a is
                // called only after a successful start.
                com.bytedance.sdk.openadsdk.c.c_2.e(n_2.a(), model, tag, StringDecoder.decodeString(""), params);
                context.startActivity(intent);
                l.a().a(model, tag);
                return true;
            }
        } catch (Throwable ignored) {
        }

        return false;
    }

    public a_2(Context context, p model, String tag) {
        super(context, model, tag);
    }
}
