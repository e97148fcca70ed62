/*
 * Preloads one campaign for a native advanced view. a(d_2) picks the first campaign of a response
 * and starts a request for every resource it names: c() through i_2, d() through a background
 * a_2$7, the S() video through the e cache, be() and y() through the b_2 loader, and I() through
 * i_2. Each completion marks readiness on the view g, often by way of the main-looper Handler C_3,
 * and calls the success exit. That exit fires the listener only when c_2.a finds everything ready.
 * The volatile flag v lets only one of the success exit and the failure exit b(String, int)
 * report, and both exits cancel the timeout D. g is dereferenced without a null check on some
 * paths, so attach the view before calling a(d_2).
 */
package com.anythink.expressad.advanced.c;

import imageloader.ImageLoaderProvider;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.anythink.core.common.config.n_2;
import com.anythink.expressad.advanced.js.NativeAdvancedJSBridgeImpl;
import com.anythink.expressad.advanced.view.ATNativeAdvancedView;
import com.anythink.expressad.advanced.view.ATNativeAdvancedWebview;
import com.anythink.expressad.foundation.campaign.d_2;
import com.anythink.expressad.foundation.util.t_2;
import com.anythink.expressad.videocommon.cache.e;
import com.anythink.expressad.videocommon.cache.i_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件职责：异步预加载器。
 *
 * 主要功能：
 * - 解析 Campaign 数据并缓存其各项资源。
 * - 负责调用 {@link c_2#a(ATNativeAdvancedView, com.anythink.expressad.foundation.d.c_2)} 校验“全量 ready”，并在就绪时回调上层 listener。
 * - 失败时通过 Handler 切回主线程返回错误信息。
 */
public final class a_2 {
    /**
     * Named copies of the Handler message codes 1 to 5. The switch in C_3 uses the literal values,
     * so keep both in step.
     */
    private static final int j = 1;
    private static final int k = 2;
    private static final int l = 3;
    private static final int m = 4;
    private static final int n = 5;
    /**
     * Decoded once when the class loads and shared by all instances; read through d().
     */
    private static String a = StringDecoder.decodeString("");
    /**
     * 请求计数，超过配置上限后归零。
     */
    private int A;
    private long d;
    private com.anythink.expressad.advanced.b.a_2 e_3; // 上游回调：告知广告“就绪/失败”。
    private ATNativeAdvancedView g; // 当前 View，用于就绪状态登记。
    /**
     * Setting whose t() is the upper bound for the request counter A. When it is null, A resets to
     * 0 on every count.
     */
    private com.anythink.expressad.d.c_2 h;
    private com.anythink.expressad.foundation.d.c_2 i; // 当前处理的 Campaign。
    private int o; // 视频是否允许跳过。
    private int p_2; // 跳过按钮倒计时。
    /**
     * q holds the height and r the width given to a(int, int).
     */
    private int q;
    private int r;
    private String s;
    /**
     * Type used on paths that carry none: the timeout D, b(), Handler case 2 for the failure, and
     * cases 3 to 5 for the success check.
     */
    private int t;
    private boolean u;
    /**
     * 标记是否已经回调上层，防止成功/失败同时触发或重复通知。
     */
    private volatile boolean v;
    /**
     * Cache listeners are kept in fields while their requests run. b() drops w and x_2, and y is
     * replaced with each new I() request.
     */
    private com.anythink.expressad.videocommon.d.b_2 w;
    private i_2.d_2 x_2;
    private i_2.d_2 y;
    /**
     * Holds info.c() from the last response filtered by a(d_2) or b(d_2).
     */
    private String z;
    private String B = "";
    // 切主线程的 Handler：1 资源已缓存，加载 WebView；2 失败；3 检查就绪；4 结束卡就绪；5 视频就绪。
    private Handler C_3 = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    Object obj = msg.obj;
                    int type = msg.arg1;
                    // Case 1 ignores anything that is not a c_2. It asks i_2 for the cached local
                    // path of c() and loads that path with the type from arg1.
                    if (obj != null && obj instanceof com.anythink.expressad.foundation.d.c_2) {
                        com.anythink.expressad.foundation.d.c_2 target = (com.anythink.expressad.foundation.d.c_2) obj;
                        String localUrl = i_2.a().c(target.c());
                        a_2.a(a_2.this, localUrl, target, type);
                    }
                    break;
                }
                case 2: {
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof String) {
                        String reason = obj.toString();
                        // c(a_2) only reads s. The failure is reported with the loader's own t,
                        // not with a type from the message.
                        a_2.c(a_2.this);
                        a_2.a(a_2.this, reason, a_2.b(a_2.this));
                    }
                    break;
                }
                case 3: {
                    Object obj = msg.obj;
                    // Case 3 runs the success check directly, without the H5-ready gate that the
                    // static b(a_2, c_2, int) applies.
                    if (obj != null && obj instanceof com.anythink.expressad.foundation.d.c_2) {
                        a_2.a(a_2.this, (com.anythink.expressad.foundation.d.c_2) obj, a_2.b(a_2.this));
                    }
                    break;
                }
                case 4: {
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof com.anythink.expressad.foundation.d.c_2) {
                        // Cases 4 and 5 set their flag only when a view is attached, then recheck
                        // readiness. This way the last resource to finish is the one that reaches
                        // the listener.
                        if (a_2.a(a_2.this) != null) {
                            a_2.a(a_2.this).setEndCardReady(true);
                        }
                        a_2.a(a_2.this, (com.anythink.expressad.foundation.d.c_2) obj, a_2.b(a_2.this));
                    }
                    break;
                }
                case 5: {
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof com.anythink.expressad.foundation.d.c_2) {
                        if (a_2.a(a_2.this) != null) {
                            a_2.a(a_2.this).setVideoReady(true);
                        }
                        a_2.a(a_2.this, (com.anythink.expressad.foundation.d.c_2) obj, a_2.b(a_2.this));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    // 超时触发器，触发时回调失败。
    private Runnable D = new Runnable() {
        @Override
        public final void run() {
            // Armed by a(long). If it runs before either exit, the preload fails with a decoded
            // reason and type t, and v then blocks any later success.
            String reason = StringDecoder.decodeString("");
            a_2.c(a_2.this);
            a_2.a(a_2.this, reason, a_2.b(a_2.this));
        }
    };
    /**
     * Captured when the loader is constructed; the campaign filter passes it to t_2.a.
     */
    private Context f = n_2.a().f(); // 应用上下文。
    private String c;
    private String b;

    /**
     * c and b go into every JS bridge, and b also keys the e video cache.
     */
    public a_2(String placementId, String unitId) {
        c = placementId;
        b = unitId;
    }

    public static ATNativeAdvancedView a(a_2 loader) {
        return loader.g;
    }

    public static int b(a_2 loader) {
        return loader.t;
    }

    /**
     * Loads y() through ImageLoaderProvider with a_2$4. The start paths below load y() through the
     * b_2 loader with the same callback.
     */
    private void c(com.anythink.expressad.foundation.d.c_2 campaign) {
        ImageLoaderProvider.get().a(campaign.y(), new a_2$4(this, campaign));
    }

    public static Handler d(a_2 loader) {
        return loader.C_3;
    }

    private void e(com.anythink.expressad.foundation.d.c_2 campaign) {
        ImageLoaderProvider.get().a(campaign.be(), new a_2$6(this, campaign));
    }

    /**
     * Increments A and resets it to 0 once it passes h.t(). For example, with t() equal to 3,
     * successive calls leave A at 1, 2, 3, 0, 1. With h null, A is 0 after every call. Exceptions
     * are only logged.
     */
    private void f() {
        try {
            int count = ++A;
            com.anythink.expressad.d.c_2 setting = this.h;
            if (setting == null || count > setting.t()) {
                A = 0;
            }
            StringDecoder.decodeString("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void g(com.anythink.expressad.foundation.d.c_2 campaign) {
        // Keeps the listener in x_2 while i_2 caches c().
        x_2 = new a_2$8(this, campaign);
        i_2.a().b(campaign.c(), x_2);
    }

    private void h() {
        A = 0;
    }

    public static void a(a_2 loader, com.anythink.expressad.foundation.d.c_2 campaign, int type) {
        loader.a(campaign, type);
    }

    private void b(int countdown) {
        this.p_2 = countdown;
    }

    public static String d() {
        return a;
    }

    /**
     * Registers the campaign with e under unit b and code 298, then asks e whether A() is already
     * cached for the same unit and code. If it is not, e.d(b) is called and completion arrives
     * through w. If it is, the video is marked ready at once and the success check runs with type
     * 2.
     */
    private void h(com.anythink.expressad.foundation.d.c_2 campaign) {
        w = new a_2$2(this, campaign);
        ArrayList<com.anythink.expressad.foundation.d.c_2> campaigns = new ArrayList<>();
        campaigns.add(campaign);
        e.a().a(b, campaigns, 298, w);
        if (!e.a().a(298, b, campaign.A())) {
            e.a().d(b);
            return;
        }
        g.setVideoReady(true);
        a(campaign, 2);
    }

    private void d(com.anythink.expressad.foundation.d.c_2 campaign) {
        // I() is cached through i_2, with a_2$5 kept in y.
        y = new a_2$5(this, campaign);
        i_2.a().b(campaign.I(), y);
    }

    public final void a(com.anythink.expressad.d.c_2 setting) {
        this.h = setting;
    }

    /**
     * Clearing e_3 first means the failure exit sets v and cancels D without notifying anyone.
     * Because v stays set, later completions report nothing either.
     */
    public final void b() {
        if (e_3 != null) {
            e_3 = null;
        }
        b(StringDecoder.decodeString(""), t);
        if (w != null) {
            w = null;
        }
        if (x_2 != null) {
            x_2 = null;
        }
    }

    public final void a(ATNativeAdvancedView view) {
        this.g = view;
    }

    /**
     * Allow-skip value copied into each JS bridge that the load methods build.
     */
    public final void a(int allowSkip) {
        this.o = allowSkip;
    }

    public static String c(a_2 loader) {
        return loader.s;
    }

    private int e() {
        return p_2;
    }

    private void f(com.anythink.expressad.foundation.d.c_2 campaign) {
        com.anythink.core.common.m.b.a_2.a().a(new a_2$7(this, campaign));
    }

    public final void a(int width, int height) {
        this.r = width;
        this.q = height;
    }

    public final com.anythink.expressad.foundation.d.c_2 c() {
        return i;
    }

    /**
     * Schedules the timeout D on the main-looper handler; i() removes every pending post of D.
     */
    private void a(long delayMillis) {
        C_3.postDelayed(D, delayMillis);
    }

    private void c(String reason, int type) {
        b(reason, type);
    }

    public final String a() {
        return B;
    }

    public final void a(com.anythink.expressad.advanced.b.a_2 listener) {
        this.e_3 = listener;
    }

    /**
     * Records the campaign as i so a(String) can resolve its video. If c_2.a already finds
     * everything ready, it returns through the success exit with type 2 and starts no requests.
     */
    private void a(com.anythink.expressad.foundation.d.c_2 campaign) {
        i = campaign;
        if (c_2.a(this.g, campaign)) {
            a(campaign, 2);
            return;
        }
        ATNativeAdvancedView view = this.g;
        if (view != null) {
            view.clearResState();
        }
        // Each non-empty resource getter starts its own request, so a campaign with several
        // resources has several callbacks reaching the success exit independently.
        if (!TextUtils.isEmpty(campaign.c())) {
            StringDecoder.decodeString("");
            campaign.c();
            x_2 = new a_2$8(this, campaign);
            i_2.a().b(campaign.c(), x_2);
        }
        if (!TextUtils.isEmpty(campaign.d())) {
            StringDecoder.decodeString("");
            campaign.d();
            com.anythink.core.common.m.b.a_2.a().a(new a_2$7(this, campaign));
        }
        if (!TextUtils.isEmpty(campaign.S())) {
            StringDecoder.decodeString("");
            campaign.S();
            w = new a_2$2(this, campaign);
            ArrayList<com.anythink.expressad.foundation.d.c_2> campaigns = new ArrayList<>();
            campaigns.add(campaign);
            // The S() video follows the same register-then-check sequence as h(c_2).
            e.a().a(b, campaigns, 298, w);
            if (!e.a().a(298, b, campaign.A())) {
                e.a().d(b);
            } else {
                this.g.setVideoReady(true);
                a(campaign, 2);
            }
        }
        if (!TextUtils.isEmpty(campaign.be())) {
            StringDecoder.decodeString("");
            campaign.be();
            com.anythink.expressad.foundation.g.d.b_2.a(n_2.a().f()).a(campaign.be(), new a_2$6(this, campaign));
        }
        if (!TextUtils.isEmpty(campaign.I())) {
            StringDecoder.decodeString("");
            campaign.I();
            y = new a_2$5(this, campaign);
            i_2.a().b(campaign.I(), y);
        }
        if (!TextUtils.isEmpty(campaign.y())) {
            StringDecoder.decodeString("");
            campaign.y();
            com.anythink.expressad.foundation.g.d.b_2.a(n_2.a().f()).a(campaign.y(), new a_2$4(this, campaign));
        }
    }

    /**
     * 统一的失败出口：只在尚未回调时取消超时任务并通知 listener。
     */
    private void b(String reason, int type) {
        // While v is set, neither exit reports again. A first failure cancels D and, when a
        // listener is set, passes it the reason and type.
        if (!v) {
            i();
            v = true;
            com.anythink.expressad.advanced.b.a_2 listener = this.e_3;
            if (listener != null) {
                listener.a(reason, type);
            }
        }
    }

    /**
     * 将资源注册到 View 并逐项启动缓存。
     */
    private void b(com.anythink.expressad.foundation.d.c_2 campaign) {
        // Clears readiness flags left from an earlier campaign, so only this campaign's callbacks
        // can satisfy c_2.a.
        ATNativeAdvancedView view = this.g;
        if (view != null) {
            view.clearResState();
        }
        if (!TextUtils.isEmpty(campaign.c())) {
            StringDecoder.decodeString("");
            campaign.c();
            x_2 = new a_2$8(this, campaign);
            i_2.a().b(campaign.c(), x_2);
        }
        if (!TextUtils.isEmpty(campaign.d())) {
            StringDecoder.decodeString("");
            campaign.d();
            com.anythink.core.common.m.b.a_2.a().a(new a_2$7(this, campaign));
        }
        if (!TextUtils.isEmpty(campaign.S())) {
            StringDecoder.decodeString("");
            campaign.S();
            w = new a_2$2(this, campaign);
            ArrayList<com.anythink.expressad.foundation.d.c_2> campaigns = new ArrayList<>();
            campaigns.add(campaign);
            e.a().a(b, campaigns, 298, w);
            if (!e.a().a(298, b, campaign.A())) {
                e.a().d(b);
            } else {
                this.g.setVideoReady(true);
                a(campaign, 2);
            }
        }
        if (!TextUtils.isEmpty(campaign.be())) {
            StringDecoder.decodeString("");
            campaign.be();
            com.anythink.expressad.foundation.g.d.b_2.a(n_2.a().f()).a(campaign.be(), new a_2$6(this, campaign));
        }
        if (!TextUtils.isEmpty(campaign.I())) {
            StringDecoder.decodeString("");
            campaign.I();
            y = new a_2$5(this, campaign);
            i_2.a().b(campaign.I(), y);
        }
        if (!TextUtils.isEmpty(campaign.y())) {
            StringDecoder.decodeString("");
            campaign.y();
            com.anythink.expressad.foundation.g.d.b_2.a(n_2.a().f()).a(campaign.y(), new a_2$4(this, campaign));
        }
    }

    /**
     * 统一的成功出口：只允许在「素材就绪 + 尚未回调」时触发 listener。
     */
    private void a(com.anythink.expressad.foundation.d.c_2 campaign, int type) {
        // While a resource is still missing, this returns without reporting. Completion paths call
        // it again, so the last one to finish fires listener.a(campaign, type).
        if (c_2.a(g, campaign) && !v) {
            i();
            v = true;
            com.anythink.expressad.advanced.b.a_2 listener = this.e_3;
            if (listener != null) {
                listener.a(campaign, type);
            }
        }
    }

    /**
     * H5 已就绪时再走成功出口。
     */
    private void b(com.anythink.expressad.foundation.d.c_2 campaign, int type) {
        // g must be non-null here.
        if (g.isH5Ready()) {
            a(campaign, type);
        }
    }

    private List<com.anythink.expressad.foundation.d.c_2> b(d_2 info) {
        ArrayList<com.anythink.expressad.foundation.d.c_2> campaigns;
        // A null info or null J yields null. Otherwise only J.get(0) is examined, so an empty J
        // throws IndexOutOfBoundsException, and the result holds at most one campaign.
        if (info != null && info.J != null) {
            campaigns = new ArrayList<>();
            com.anythink.expressad.foundation.d.c_2 campaign = info.J.get(0);
            campaign.l(b);
            z = info.c();
            // The campaign is kept only when O() is not 99 and it has a c() or a d() value;
            // otherwise the list comes back empty.
            if (campaign.O() != 99 && (!TextUtils.isEmpty(campaign.c()) || !TextUtils.isEmpty(campaign.d()))) {
                // When t_2.a(campaign) holds, i() is set to 1 if t_2.a(f, ba()) is true and to 2
                // otherwise.
                if (t_2.a(campaign)) {
                    campaign.i(t_2.a(f, campaign.ba()) ? 1 : 2);
                }
                // If ae() is not 1 and t_2.a(f, ba()) is true, the campaign stays only when
                // t_2.a(campaign) also holds. In every other case it stays.
                if (campaign.ae() != 1 && t_2.a(f, campaign.ba())) {
                    StringDecoder.decodeString("");
                    campaign.bb();
                    StringDecoder.decodeString("");
                    if (t_2.a(campaign)) {
                        campaigns.add(campaign);
                    }
                } else {
                    campaigns.add(campaign);
                }
            }
        } else {
            campaigns = null;
        }
        return campaigns;
    }

    private void a(String reason, int type) {
        b(reason, type);
    }

    /**
     * 创建 JSBridge 并在主线程把页面加载到 WebView。
     */
    private void a(String url, com.anythink.expressad.foundation.d.c_2 campaign, int type) {
        // With no view or no WebView attached, this returns without any report, so only another
        // exit such as D can end the preload.
        ATNativeAdvancedView view = this.g;
        if (view != null && view.getAdvancedNativeWebview() != null) {
            // Each load gets a fresh bridge carrying this campaign, allow-skip o and countdown
            // p_2. The bridge is attached to the view before the page loads.
            NativeAdvancedJSBridgeImpl bridge = new NativeAdvancedJSBridgeImpl(this.g.getContext(), c, b);
            ArrayList<com.anythink.expressad.foundation.d.c_2> campaigns = new ArrayList<>();
            campaigns.add(campaign);
            bridge.setCampaignList(campaigns);
            bridge.setAllowSkip(o);
            bridge.setCountdownS(p_2);
            this.g.setAdvancedNativeJSBridgeImpl(bridge);
            System.currentTimeMillis();
            // The WebView is fetched again and checked for null and for destruction; each problem
            // ends in the failure exit with the given type.
            ATNativeAdvancedWebview advancedNativeWebview = this.g.getAdvancedNativeWebview();
            if (advancedNativeWebview == null) {
                b(StringDecoder.decodeString(""), type);
                return;
            }
            if (advancedNativeWebview.isDestroyed()) {
                b(StringDecoder.decodeString(""), type);
                return;
            }
            // The listener is set before the load is posted, so the events of that load reach
            // a_2$9.
            advancedNativeWebview.setWebViewListener(new a_2$9(this, campaign, type));
            if (!advancedNativeWebview.isDestroyed()) {
                Handler handler = C_3;
                if (handler != null) {
                    // The load itself runs later on the main looper through a_2$10, which receives
                    // the WebView and the URL.
                    handler.post(new a_2$10(this, advancedNativeWebview, url));
                }
            } else {
                b(StringDecoder.decodeString(""), type);
            }
        }
    }

    public static void b(a_2 loader, com.anythink.expressad.foundation.d.c_2 campaign, int type) {
        // Static form of the H5-ready gate used by the WebView callbacks; g must be non-null.
        if (loader.g.isH5Ready()) {
            loader.a(campaign, type);
        }
    }

    public static void b(a_2 loader, String reason, int type) {
        loader.b(reason, type);
    }

    /**
     * 视频已缓存完成且文件存在时返回本地路径，否则返回传入的地址。
     */
    public final String a(String videoUrl) {
        if (i != null) {
            try {
                // The cache key joins aZ(), S() and B(). The local path replaces the argument only
                // when the task state is 5 and the file exists.
                String key = i.aZ() + i.S() + i.B();
                com.anythink.expressad.videocommon.b.c_2 task = e.a().a(b, key);
                if (task != null && task.k() == 5) {
                    String cachePath = task.e();
                    if (new File(cachePath).exists()) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                        videoUrl = cachePath;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no current campaign the result is an empty string whatever the argument. An
            // exception leaves the argument unchanged.
            videoUrl = "";
        }
        return videoUrl;
    }

    /**
     * Main entry point. It filters the response like b(d_2), counts the request, sets the
     * campaign's a and b flags and stores the campaign as i. It then either reports success at
     * once or starts every resource. A null or empty result fails with type 2.
     */
    public final void a(d_2 info) {
        ArrayList<com.anythink.expressad.foundation.d.c_2> campaigns;
        if (info != null && info.J != null) {
            campaigns = new ArrayList<>();
            com.anythink.expressad.foundation.d.c_2 campaign = info.J.get(0);
            campaign.l(b);
            z = info.c();
            if (campaign.O() != 99 && (!TextUtils.isEmpty(campaign.c()) || !TextUtils.isEmpty(campaign.d()))) {
                if (t_2.a(campaign)) {
                    campaign.i(t_2.a(f, campaign.ba()) ? 1 : 2);
                }
                if (campaign.ae() != 1 && t_2.a(f, campaign.ba())) {
                    StringDecoder.decodeString("");
                    campaign.bb();
                    StringDecoder.decodeString("");
                    if (t_2.a(campaign)) {
                        campaigns.add(campaign);
                    }
                } else {
                    campaigns.add(campaign);
                }
            }
        } else {
            campaigns = null;
        }
        if (campaigns != null && campaigns.size() > 0) {
            try {
                // Same counter step as f().
                int count = ++A;
                com.anythink.expressad.d.c_2 setting = this.h;
                if (setting == null || count > setting.t()) {
                    A = 0;
                }
                StringDecoder.decodeString("");
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringDecoder.decodeString("");
            campaigns.size();
            com.anythink.expressad.foundation.d.c_2 campaign = campaigns.get(0);
            // If c() is empty and d() is empty or lacks a decoded marker, the campaign gets
            // a(false) and b(true). Any c() value, or a d() containing the marker, gives a(true)
            // and b(false).
            if (TextUtils.isEmpty(campaign.c())
                    && (TextUtils.isEmpty(campaign.d()) || !campaign.d().contains(StringDecoder.decodeString("")))) {
                campaign.a(false);
                campaign.b(true);
            } else {
                campaign.a(true);
                campaign.b(false);
            }
            i = campaign;
            // A campaign that is already ready skips all resource requests and goes straight to
            // the success exit with type 2.
            if (c_2.a(this.g, campaign)) {
                a(campaign, 2);
                return;
            }
            ATNativeAdvancedView view = this.g;
            if (view != null) {
                view.clearResState();
            }
            if (!TextUtils.isEmpty(campaign.c())) {
                StringDecoder.decodeString("");
                campaign.c();
                x_2 = new a_2$8(this, campaign);
                i_2.a().b(campaign.c(), x_2);
            }
            if (!TextUtils.isEmpty(campaign.d())) {
                StringDecoder.decodeString("");
                campaign.d();
                com.anythink.core.common.m.b.a_2.a().a(new a_2$7(this, campaign));
            }
            if (!TextUtils.isEmpty(campaign.S())) {
                StringDecoder.decodeString("");
                campaign.S();
                w = new a_2$2(this, campaign);
                ArrayList<com.anythink.expressad.foundation.d.c_2> videoCampaigns = new ArrayList<>();
                videoCampaigns.add(campaign);
                e.a().a(b, videoCampaigns, 298, w);
                if (!e.a().a(298, b, campaign.A())) {
                    e.a().d(b);
                } else {
                    this.g.setVideoReady(true);
                    a(campaign, 2);
                }
            }
            if (!TextUtils.isEmpty(campaign.be())) {
                StringDecoder.decodeString("");
                campaign.be();
                com.anythink.expressad.foundation.g.d.b_2.a(n_2.a().f()).a(campaign.be(), new a_2$6(this, campaign));
            }
            if (!TextUtils.isEmpty(campaign.I())) {
                StringDecoder.decodeString("");
                campaign.I();
                y = new a_2$5(this, campaign);
                i_2.a().b(campaign.I(), y);
            }
            if (!TextUtils.isEmpty(campaign.y())) {
                StringDecoder.decodeString("");
                campaign.y();
                com.anythink.expressad.foundation.g.d.b_2.a(n_2.a().f()).a(campaign.y(), new a_2$4(this, campaign));
            }
            return;
        }
        // Reached when info or J is null or when the filter dropped the campaign.
        b(StringDecoder.decodeString(""), 2);
    }

    /**
     * Static copy of the instance load method, called from a_2$7$1 and Handler case 1. It also
     * returns without reporting when no view or WebView is attached.
     */
    public static void a(a_2 loader, String url, com.anythink.expressad.foundation.d.c_2 campaign, int type) {
        ATNativeAdvancedView view = loader.g;
        if (view != null && view.getAdvancedNativeWebview() != null) {
            NativeAdvancedJSBridgeImpl bridge = new NativeAdvancedJSBridgeImpl(loader.g.getContext(), loader.c, loader.b);
            ArrayList<com.anythink.expressad.foundation.d.c_2> campaigns = new ArrayList<>();
            campaigns.add(campaign);
            bridge.setCampaignList(campaigns);
            bridge.setAllowSkip(loader.o);
            bridge.setCountdownS(loader.p_2);
            loader.g.setAdvancedNativeJSBridgeImpl(bridge);
            System.currentTimeMillis();
            ATNativeAdvancedWebview advancedNativeWebview = loader.g.getAdvancedNativeWebview();
            if (advancedNativeWebview == null) {
                loader.b(StringDecoder.decodeString(""), type);
                return;
            }
            if (advancedNativeWebview.isDestroyed()) {
                loader.b(StringDecoder.decodeString(""), type);
                return;
            }
            advancedNativeWebview.setWebViewListener(new a_2$9(loader, campaign, type));
            if (!advancedNativeWebview.isDestroyed()) {
                Handler handler = loader.C_3;
                if (handler != null) {
                    handler.post(new a_2$10(loader, advancedNativeWebview, url));
                }
            } else {
                loader.b(StringDecoder.decodeString(""), type);
            }
        }
    }

    /**
     * Used by a_2$7, Handler case 2 and the timeout D to reach the failure exit.
     */
    public static void a(a_2 loader, String reason, int type) {
        loader.b(reason, type);
    }

    private static void g() {}

    /**
     * 取消超时任务。
     */
    private void i() {
        // Both exits call this before setting v, so a finished preload cannot time out later.
        C_3.removeCallbacks(D);
    }

    private static void j() {}
}
