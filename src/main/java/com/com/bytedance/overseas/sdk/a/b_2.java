/*
 * Base click handler that tries, in the order set by d(), a link intent from b(), an app launch by
 * package from a(), a URL-or-package launch from e(), and a final call to z_2.a. State shared
 * across these calls: a weakly held context resolved through c(), the model b, its ag() object
 * cached in a, the tag c, and flags d and f that limit repeated failure reports. The static e
 * caches the result of a(Context) and feeds a parameter into every report from the static
 * launcher. The constructor needs a non-null model.
 */
package com.com.bytedance.overseas.sdk.a;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.l;
import com.bytedance.sdk.openadsdk.core.model.p;
import com.bytedance.sdk.openadsdk.core.n_2;
import com.bytedance.sdk.openadsdk.core.z_2;
import com.bytedance.sdk.openadsdk.device.ab;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class b_2 implements c_2 {
    /**
     * Set after a successful link launch in d() and at the start of e(). While it is true, every
     * failed b() sends its failure report again.
     */
    public final AtomicBoolean f;
    public com.bytedance.sdk.openadsdk.core.model.c_2 a;
    public p b;
    public String c;
    private boolean h;
    /**
     * The handler holds the context weakly so it does not keep it alive; c() falls back when the
     * reference is cleared.
     */
    private WeakReference<Context> g;
    /**
     * Records that b() has already sent its failure report once.
     */
    public boolean d;
    /**
     * Tri-state cache: null until a(Context) runs. The static launcher treats null the same as
     * FALSE.
     */
    public static Boolean e;

    public b_2(Context context, p model, String tag) {
        this.d = false;
        this.f = new AtomicBoolean(false);
        this.h = false;
        this.g = new WeakReference<>(context);
        this.b = model;
        // model.ag() is called here, so a null model throws at construction.
        this.a = model.ag();
        this.c = tag;
        l.b(StringDecoder.decodeString(""), tag, TextAppendUtil.append("", new StringBuilder(), tag));
        // When n_2.a() returns null, the given context is passed to n_2.a(Context), which c()
        // later relies on as its fallback.
        if (n_2.a() == null) {
            n_2.a(context);
        }

    }

    @Override
    public void a(boolean value) {
        this.h = value;
    }

    public boolean b() {
        if (this.b.ah() != null) {
            String link = this.b.ah().a();
            if (!TextUtils.isEmpty(link)) {
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(StringDecoder.decodeString(""));
                intent.setData(uri);
                // The link is launched only when ab.a accepts the intent; otherwise, or if
                // starting throws, control falls through to the failure report below.
                if (ab.a(this.c(), intent)) {
                    if (!(this.c() instanceof Activity)) {
                        intent.addFlags(268435456);
                    }

                    try {
                        HashMap<String, Object> params = new HashMap<>();
                        this.a(params);
                        com.bytedance.sdk.openadsdk.c.c_2.e(n_2.a(), this.b, this.c, StringDecoder.decodeString(""), params);
                        this.c().startActivity(intent);
                        com.bytedance.sdk.openadsdk.c.l.a().a(this.b, this.c);
                        return true;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

            if (!this.d || this.f.get()) {
                this.d = true;
                Map<String, Object> params = new HashMap<>();
                this.a(params);
                com.bytedance.sdk.openadsdk.c.c_2.e(this.c(), this.b, this.c, StringDecoder.decodeString(""), params);
            }
        }

        return false;
    }

    // Tries each way of handling the click in turn and marks the model once one succeeds.
    @Override
    public void d() {
        // This returns only when both the held context and the fallback are null.
        if (this.c() == null) {
            return;
        }

        if (this.b()) {
            // f is set only for a link launch success. The other branches only mark the model with
            // c(true); if every step fails, the model stays unmarked.
            this.f.set(true);
            this.b.c(true);
        } else if (this.a()) {
            this.b.c(true);
        } else if (this.e()) {
            this.b.c(true);
        } else if (this.b.ag() == null && this.b.V() != null) {
            z_2.a(this.c(), this.b.V(), this.b, ab.a(this.c), this.c, true);
            this.b.c(true);
        }
    }

    @Override
    public boolean e() {
        // f is set before the attempt, whatever the outcome, so later b() failures keep reporting.
        this.f.set(true);
        if (this.a != null) {
            return this.a(this.c(), this.a.a(), this.a.c());
        }

        return false;
    }

    // Stores in e whether an activity of the expected package handles the probe intent.
    public static void a(Context context) {
        Intent intent = new Intent(StringDecoder.decodeString(""));
        intent.setData(Uri.parse(StringDecoder.decodeString("")));

        try {
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY. The first activity whose package matches
            // sets TRUE and returns; no match, an empty list or an exception all leave FALSE.
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 65536)) {
                if (info.activityInfo.packageName.equals(StringDecoder.decodeString(""))) {
                    e = Boolean.TRUE;
                    return;
                }
            }
        } catch (Throwable t) {
            e = Boolean.FALSE;
        }

        e = Boolean.FALSE;
    }

    public boolean a(Context context, String url, String packageName) {
        return a(context, url, packageName, this.c, this.b);
    }

    /**
     * Three launches are tried in order, and each one that succeeds reports through c_2.b with
     * params and returns true. First, a url containing the marker substring is started directly.
     * Next, if packageName is set, an explicit intent for a matching resolved package that also
     * has a launch intent. Last, a generic intent built from packageName.
     */
    public static boolean a(Context context, String url, String packageName, String tag, p model) {
        String reportTag = tag;
        HashMap<String, Object> params = new HashMap<>();
        Boolean available = e;
        // Exactly one of two values is stored, chosen by the cached e; null counts as not
        // available.
        params.put(StringDecoder.decodeString(""), available != null && available.booleanValue() ? StringDecoder.decodeString("") : StringDecoder.decodeString(""));
        if (!TextUtils.isEmpty(tag) && tag.contains(StringDecoder.decodeString(""))) {
            // Only the report tag is changed. The model and the original tag argument are left as
            // they are.
            reportTag = tag.replace(StringDecoder.decodeString(""), "");
        }

        Intent intent;
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decodeString(""))) {
            try {
                intent = new Intent(StringDecoder.decodeString(""), Uri.parse(url));
                // setFlags replaces all flags with FLAG_ACTIVITY_NEW_TASK, and this happens here
                // even for an Activity context.
                intent.setFlags(268435456);
                context.startActivity(intent);
                l.c(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                l.c(StringDecoder.decodeString(""), StringDecoder.decodeString("") + url);
                com.bytedance.sdk.openadsdk.c.c_2.b(context, model, reportTag, StringDecoder.decodeString(""), params);
                l.b(StringDecoder.decodeString(""), reportTag, params.toString());
                return true;
            } catch (Throwable ignored) {
            }
        }

        // A null context or an empty packageName ends the method with false, even after a failed
        // url attempt.
        if (context != null && packageName != null && !TextUtils.isEmpty(packageName)) {
            l.c(StringDecoder.decodeString(""), StringDecoder.decodeString("") + packageName);

            try {
                Intent query = new Intent(StringDecoder.decodeString(""));
                Uri uri = Uri.parse(StringDecoder.decodeString("") + packageName);
                query.setData(uri);
                for (ResolveInfo info : context.getPackageManager().queryIntentActivities(query, 65536)) {
                    // Both a resolved activity from the expected package and a launch intent for
                    // that package must exist before the explicit intent is used.
                    if (info.activityInfo.packageName.equals(StringDecoder.decodeString("")) && context.getPackageManager().getLaunchIntentForPackage(StringDecoder.decodeString("")) != null) {
                        intent = new Intent(StringDecoder.decodeString(""));
                        intent.setData(uri);
                        intent.setPackage(StringDecoder.decodeString(""));
                        if (!(context instanceof Activity)) {
                            intent.setFlags(268435456);
                        }

                        context.startActivity(intent);
                        params.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        com.bytedance.sdk.openadsdk.c.c_2.b(context, model, reportTag, StringDecoder.decodeString(""), params);
                        return true;
                    }
                }
            } catch (Throwable ignored) {
            }

            // This attempt runs when no resolved activity matched or the query threw. Any failure
            // here makes the whole method return false.
            try {
                intent = new Intent(StringDecoder.decodeString(""), Uri.parse(StringDecoder.decodeString("") + packageName));
                intent.setFlags(268435456);
                context.startActivity(intent);
                params.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                com.bytedance.sdk.openadsdk.c.c_2.b(context, model, reportTag, StringDecoder.decodeString(""), params);
                return true;
            } catch (Throwable t) {
                return false;
            }
        } else {
            return false;
        }
    }

    private void a(Map<String, Object> params) {
        if (this.b != null) {
            if (!this.b.aC()) {
                params.put(StringDecoder.decodeString(""), this.b != null && !this.b.a());
            }

        }
    }

    @Override
    public boolean a() {
        // The checks run in order and any failure returns false: no ag() object, ay() == 0, an
        // empty package name, ab.b rejecting the package, then no intent from ab.a. The report is
        // sent only after startActivity returns.
        if (this.a == null) {
            return false;
        } else if (this.b != null && this.b.ay() == 0) {
            return false;
        } else {
            String packageName = this.a.c();
            if (TextUtils.isEmpty(packageName)) {
                return false;
            } else if (!ab.b(this.c(), packageName)) {
                return false;
            } else {
                Intent intent = ab.a(this.c(), packageName);
                if (intent == null) {
                    return false;
                } else {
                    intent.putExtra(StringDecoder.decodeString(""), true);

                    try {
                        this.c().startActivity(intent);
                        HashMap<String, Object> params = new HashMap<>();
                        this.a(params);
                        com.bytedance.sdk.openadsdk.c.c_2.e(this.c(), this.b, this.c, StringDecoder.decodeString(""), params);
                        return true;
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return false;
                    }
                }
            }
        }
    }

    // Falls back to the application context once the held context is gone.
    public Context c() {
        Reference<Context> ref = this.g;
        return null != ref && null != ref.get() ? this.g.get() : n_2.a();
    }

}
