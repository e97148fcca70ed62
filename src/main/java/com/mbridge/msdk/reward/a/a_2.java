/*
 * Drives one video ad unit through setup, loading and showing, and reports each step to an
 * InterVideoOutListener. b(String, String) sets the unit id p and the placement s.
 * a(InterVideoOutListener) then builds the c_2 notifier, which captures p; without a notifier,
 * b(boolean, String) selects nothing. a(boolean, String) starts a load that serves cached
 * campaigns, prepares resources or asks the adapter j for a network load, and a(String, String,
 * String) runs the show checks before handing a d_2 listener to the adapter. Adapter listeners
 * feed c_2, which uses the volatile flags R, S, T, U and V plus its own state to pick a single
 * message for the main-thread handler v_2, and the handler calls the app listener. d_2 reports
 * show events and can post a delayed reload, while the static maps K, L and b are shared by every
 * instance.
 */
package com.mbridge.msdk.reward.a;

import ads.StringUtils2;

import builder.IntAppender;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.db.g_2;
import com.mbridge.msdk.foundation.db.h_2;
import com.mbridge.msdk.foundation.db.i_2;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.e;
import com.mbridge.msdk.foundation.tools.ac;
import com.mbridge.msdk.foundation.tools.af;
import com.mbridge.msdk.foundation.tools.ah;
import com.mbridge.msdk.foundation.tools.v;
import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.foundation.tools.z_2;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class a_2 {
    public static String a;
    /**
     * K maps a string key to an int set through a(String, int). Only keys that pass ah.b are
     * stored, and a(String) returns 0 for a missing or null entry.
     */
    private static ConcurrentHashMap<String, Integer> K = new ConcurrentHashMap<>();
    /**
     * L maps the key from a() to a bid token. a(String, String) never overwrites an existing key,
     * so the first token stored wins until b() removes it after a bidding show closes.
     */
    private static ConcurrentHashMap<String, String> L = new ConcurrentHashMap<>();
    /**
     * Holds the latest d_2 show listener per unit id p; each show in d(String) replaces the entry
     * for that unit.
     */
    public static ConcurrentHashMap<String, d_2> b = new ConcurrentHashMap<>();
    /**
     * E comes from the z argument of the last load. Handler cases 8, 9, 16, 17 and 18 only reach
     * the listener while it is true, and a repeated load with z true while one is running turns it
     * on.
     */
    private boolean E;
    /**
     * Holds values from k.B(). Each network load polls one as its timeout in seconds, so the queue
     * is used up across loads and 25 is used once it is empty.
     */
    private Queue<Integer> M;
    private String N;
    /**
     * Holds the campaigns chosen for the current load. b(String) clears and refills it in place,
     * and its first element is the campaign passed to the report calls.
     */
    private CopyOnWriteArrayList<CampaignEx> W;
    /**
     * Result of the second cache query in b(String); message 8 reads only its first campaign, for
     * the entry-url check.
     */
    private List<CampaignEx> X;
    private Context h;
    /**
     * Mirrors the counter stored in preferences under s plus a separator plus "1"; d(String)
     * compares it with a cap from the config before showing.
     */
    private int i;
    private com.mbridge.msdk.reward.adapter.d_2 j;
    private com.mbridge.msdk.videocommon.d.c_2 k;
    private com.mbridge.msdk.videocommon.d.a_2 l;
    private volatile InterVideoOutListener m;
    private volatile c_2 n;
    private String o;
    private String p;
    private MBridgeIds q;
    private String r;
    private volatile String s;
    private String t;
    private int x_2;
    private int y;
    private int z;
    private int u = 0;
    /**
     * Defaults to 2 and is passed both to the adapter before loading and to the adapter's show
     * call.
     */
    private int w = 2;
    private boolean A = false;
    private boolean B = false;
    private boolean C_3 = false;
    private boolean D = false;
    private boolean F = false;
    /**
     * Records the states for which d_2 already scheduled a reload, so each state triggers at most
     * one reload until the ad closes and the list is cleared.
     */
    private ArrayList<Integer> G = new ArrayList<>(7);
    private boolean H = false;
    /**
     * Guards only the test-and-set of J, so two show calls racing on different threads cannot both
     * pass.
     */
    private final Object I = new Object();
    /**
     * True while a show is in progress. Failing show paths reset it, and d_2 resets it when the ad
     * shows or fails.
     */
    private boolean J = false;
    private g_2 O = null;
    /**
     * Cleared when a load starts while the notifier is in state 3; b(boolean, String) then skips
     * the network load after serving cached campaigns.
     */
    private volatile boolean P = true;
    private volatile boolean Q = false;
    /**
     * Makes the load-success message 17 one-shot per load; a(boolean, String) clears it before
     * each load.
     */
    private volatile boolean R = false;
    /**
     * Set once message 9 has been posted. It blocks further 9 messages and also any failure
     * message 16 for the same load.
     */
    private volatile boolean S = false;
    /**
     * T and the next flag U must both be true before the notifier posts failure message 16; each
     * is set on a different failure path, traced in c_2.a(c_2, String).
     */
    private volatile boolean T = false;
    /**
     * Set by c(String) before it reports a network failure, by c_2.d(c_2, String), and by
     * c_2.a(c_2, String) when no cached campaigns were served.
     */
    private volatile boolean U = false;
    /**
     * Records whether the current load served campaigns from the cache; c_2.a(c_2, String) uses it
     * to decide whether one failure is enough to report.
     */
    private volatile boolean V = false;
    /**
     * These five public flags are reset together in a(CopyOnWriteArrayList, adapter) before each
     * resource preparation; f lets the report listener act at most once per preparation.
     */
    public volatile boolean c = false;
    public volatile boolean d = false;
    public volatile boolean e_3 = false;
    public volatile boolean f = false;
    public volatile boolean g = false;
    // Main-thread dispatcher: 8 re-checks readiness, 9/17 report load success, 16/18 report load failure,
    // 1001001 reloads and 1001002 handles the load timeout.
    private Handler v_2 = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            // c_2 sends messages 9, 16, 17 and 18. a(boolean, String) posts 1001002 with a delay,
            // and c_2 removes it when a result comes first. d_2 posts 1001001 to reload after a
            // show.
            switch (message.what) {
                case 8:
                    // Re-checks W with the adapter. A positive answer is forwarded as ready
                    // through c_2.a(n, s, p), which becomes message 9. A negative answer goes
                    // through c_2.a(n, String), which can become failure message 16.
                    if (a_2.a(a_2.this) != null && a_2.a(a_2.this).size() > 0) {
                        // Only the first campaign of X decides whether an entry url is present; a
                        // null or empty X counts as no entry url.
                        boolean hasEntryUrl = a_2.b(a_2.this) != null && a_2.b(a_2.this).size() > 0
                                ? !TextUtils.isEmpty(((CampaignEx) a_2.b(a_2.this).get(0)).getCMPTEntryUrl()) : false;
                        int nscpt = ((CampaignEx) a_2.a(a_2.this).get(0)).getNscpt();
                        if (a_2.c(a_2.this) != null && a_2.c(a_2.this).a(a_2.a(a_2.this), hasEntryUrl, nscpt)) {
                            if (a_2.d(a_2.this) != null && a_2.e(a_2.this)) {
                                c_2.a(a_2.d(a_2.this), a_2.f(a_2.this), a_2.g(a_2.this));
                            }
                            break;
                        }
                        if (a_2.d(a_2.this) != null && a_2.e(a_2.this)) {
                            // Before reporting the failure, the videocommon a_2 helper is called
                            // with the unit id and then through its no-argument a().
                            com.mbridge.msdk.videocommon.a_2.c(a_2.g(a_2.this));
                            com.mbridge.msdk.videocommon.a_2.a();
                            c_2.a(a_2.d(a_2.this), StringDecoder.decodeString(""));
                        }
                    }
                    break;
                case 9:
                    if (a_2.h(a_2.this) != null && a_2.e(a_2.this)) {
                        Object obj = message.obj;
                        if (obj instanceof String) {
                            obj.toString();
                        }
                        BaseBundle data = message.getData();
                        if (data != null && data.containsKey(MBridgeConstans.PLACEMENT_ID)) {
                            TextUtils.isEmpty(data.getString(MBridgeConstans.PLACEMENT_ID));
                        }
                        try {
                            // i(this) reads B. In bidding mode, j(this) refreshes the bid token on
                            // q from L before q is handed to the listener.
                            if (a_2.i(a_2.this)) {
                                a_2.j(a_2.this);
                            }
                            // Listener exceptions are caught here, so a failing app callback
                            // cannot stop the main-thread handler.
                            a_2.h(a_2.this).onVideoLoadSuccess(a_2.k(a_2.this));
                        } catch (Exception exception) {
                            if (MBridgeConstans.DEBUG) {
                                exception.printStackTrace();
                            }
                        }
                    }
                    break;
                case 16:
                case 18:
                    if (a_2.h(a_2.this) != null && a_2.e(a_2.this)) {
                        Object obj = message.obj;
                        // A non-String obj gives an empty error text rather than null.
                        String error = obj instanceof String ? obj.toString() : "";
                        // Makes the same two helper calls as the failure branch of case 8, then
                        // calls onVideoLoadFail.
                        com.mbridge.msdk.videocommon.a_2.c(a_2.g(a_2.this));
                        com.mbridge.msdk.videocommon.a_2.a();
                        try {
                            if (a_2.i(a_2.this)) {
                                a_2.j(a_2.this);
                            }
                            a_2.h(a_2.this).onVideoLoadFail(a_2.k(a_2.this), error);
                        } catch (Exception exception) {
                            if (MBridgeConstans.DEBUG) {
                                exception.printStackTrace();
                            }
                        }
                    }
                    break;
                case 17:
                    if (a_2.h(a_2.this) != null && a_2.e(a_2.this)) {
                        Object obj = message.obj;
                        if (obj instanceof String) {
                            obj.toString();
                        }
                        BaseBundle data = message.getData();
                        if (data != null && data.containsKey(MBridgeConstans.PLACEMENT_ID)) {
                            TextUtils.isEmpty(data.getString(MBridgeConstans.PLACEMENT_ID));
                        }
                        try {
                            if (a_2.i(a_2.this)) {
                                a_2.j(a_2.this);
                            }
                            // Differs from case 9 only in calling onLoadSuccess instead of
                            // onVideoLoadSuccess.
                            a_2.h(a_2.this).onLoadSuccess(a_2.k(a_2.this));
                        } catch (Exception exception) {
                            if (MBridgeConstans.DEBUG) {
                                exception.printStackTrace();
                            }
                        }
                    }
                    break;
                case 1001001:
                    // Reloads through d(false), that is a(false, ""), so E becomes false and load
                    // results do not reach the listener, unless a load in state 1 makes that call
                    // return early.
                    a_2.this.d(false);
                    break;
                case 1001002:
                    {
                        int timeoutSeconds;
                        // timeoutSeconds only feeds report text and arguments; it is 0 when there
                        // is no config.
                        if (a_2.l(a_2.this) != null) {
                            timeoutSeconds = a_2.l(a_2.this).F();
                        } else {
                            timeoutSeconds = 0;
                        }
                        // Timeout handling runs up to three checks on the adapter: its current
                        // b(), then b() after g(false), then b() after g(true). The first check
                        // that passes reports the first campaign of d() and announces readiness
                        // through c_2.b(n, s, p), which posts message 9 and moves state 1 to 3.
                        if (a_2.c(a_2.this) != null) {
                            if (a_2.c(a_2.this).b()) {
                                if (a_2.d(a_2.this) != null) {
                                    x.a(StringDecoder.decodeString(""),
                                            StringDecoder.decodeString(""));
                                    try {
                                        List list = a_2.c(a_2.this).d();
                                        if (list != null && list.size() > 0) {
                                            com.mbridge.msdk.reward.b.a_2.a((CampaignEx) list.get(0),
                                                    com.mbridge.msdk.foundation.controller.a_2.d().f(),
                                                    StringDecoder.decodeString("")
                                                    + timeoutSeconds + StringDecoder.decodeString(""), a_2.g(a_2.this),
                                                    a_2.i(a_2.this), "", "", timeoutSeconds);
                                            com.mbridge.msdk.reward.b.a_2.a(a_2.m(a_2.this), list, a_2.g(a_2.this), 0L);
                                        }
                                    } catch (Throwable t) {
                                        x.d(StringDecoder.decodeString(""), t.getMessage());
                                    }
                                    c_2.b(a_2.d(a_2.this), a_2.f(a_2.this), a_2.g(a_2.this));
                                }
                                break;
                            }
                            // When g(false) succeeds but b() is still false, f(false) is called
                            // before retrying with g(true). If that retry also leaves b() false,
                            // f(true) is called and the handler stops without notifying the
                            // listener.
                            if (a_2.c(a_2.this).g(false)) {
                                if (a_2.c(a_2.this).b()) {
                                    if (a_2.d(a_2.this) != null) {
                                        x.a(StringDecoder.decodeString(""),
                                                StringDecoder.decodeString(""));
                                        a_2.c(a_2.this).e(false);
                                        try {
                                            List list = a_2.c(a_2.this).d();
                                            if (list != null && list.size() > 0) {
                                                com.mbridge.msdk.reward.b.a_2.a((CampaignEx) list.get(0),
                                                        com.mbridge.msdk.foundation.controller.a_2.d().f(),
                                                        StringDecoder.decodeString("")
                                                        + timeoutSeconds + StringDecoder.decodeString(""), a_2.g(a_2.this),
                                                        a_2.i(a_2.this), "", "", timeoutSeconds);
                                                com.mbridge.msdk.reward.b.a_2.a(a_2.m(a_2.this), list, a_2.g(a_2.this),
                                                        0L);
                                            }
                                        } catch (Throwable t) {
                                            x.d(StringDecoder.decodeString(""), t.getMessage());
                                        }
                                        c_2.b(a_2.d(a_2.this), a_2.f(a_2.this), a_2.g(a_2.this));
                                    }
                                    break;
                                }
                                a_2.c(a_2.this).f(false);
                                if (a_2.c(a_2.this).g(true)) {
                                    if (a_2.c(a_2.this).b()) {
                                        if (a_2.d(a_2.this) != null) {
                                            x.a(StringDecoder.decodeString(""),
                                                    StringDecoder.decodeString(""));
                                            a_2.c(a_2.this).e(true);
                                            try {
                                                CopyOnWriteArrayList list = a_2.c(a_2.this).d();
                                                if (list != null && list.size() > 0) {
                                                    com.mbridge.msdk.reward.b.a_2.a((CampaignEx) list.get(0),
                                                            com.mbridge.msdk.foundation.controller.a_2.d().f(),
                                                            StringDecoder.decodeString("")
                                                            + timeoutSeconds + StringDecoder.decodeString(""), a_2.g(a_2.this),
                                                            a_2.i(a_2.this), "", "", timeoutSeconds);
                                                    com.mbridge.msdk.reward.b.a_2.a(a_2.m(a_2.this), list,
                                                            a_2.g(a_2.this), 0L);
                                                }
                                            } catch (Throwable t) {
                                                x.d(StringDecoder.decodeString(""), t.getMessage());
                                            }
                                            c_2.b(a_2.d(a_2.this), a_2.f(a_2.this), a_2.g(a_2.this));
                                        }
                                        break;
                                    }
                                    if (a_2.d(a_2.this) != null) {
                                        x.a(StringDecoder.decodeString(""),
                                                StringDecoder.decodeString("")
                                                + timeoutSeconds + StringDecoder.decodeString(""));
                                    }
                                    a_2.c(a_2.this).f(true);
                                    break;
                                }
                                if (a_2.d(a_2.this) != null) {
                                    x.a(StringDecoder.decodeString(""),
                                            StringDecoder.decodeString("")
                                            + timeoutSeconds + StringDecoder.decodeString(""));
                                }
                                break;
                            }
                            // Reached only when g(false) returned false; the same g(true) attempt
                            // follows.
                            if (a_2.c(a_2.this).g(true)) {
                                if (a_2.c(a_2.this).b()) {
                                    if (a_2.d(a_2.this) != null) {
                                        x.a(StringDecoder.decodeString(""),
                                                StringDecoder.decodeString(""));
                                        a_2.c(a_2.this).e(true);
                                        try {
                                            List list = a_2.c(a_2.this).d();
                                            if (list != null && list.size() > 0) {
                                                com.mbridge.msdk.reward.b.a_2.a((CampaignEx) list.get(0),
                                                        com.mbridge.msdk.foundation.controller.a_2.d().f(),
                                                        StringDecoder.decodeString("")
                                                        + timeoutSeconds + StringDecoder.decodeString(""), a_2.g(a_2.this),
                                                        a_2.i(a_2.this), "", "", timeoutSeconds);
                                                com.mbridge.msdk.reward.b.a_2.a(a_2.m(a_2.this), list, a_2.g(a_2.this),
                                                        0L);
                                            }
                                        } catch (Throwable t) {
                                            x.d(StringDecoder.decodeString(""), t.getMessage());
                                        }
                                        c_2.b(a_2.d(a_2.this), a_2.f(a_2.this), a_2.g(a_2.this));
                                    }
                                    break;
                                }
                                if (a_2.d(a_2.this) != null) {
                                    x.a(StringDecoder.decodeString(""),
                                            StringDecoder.decodeString("")
                                            + timeoutSeconds + StringDecoder.decodeString(""));
                                }
                                a_2.c(a_2.this).f(true);
                                break;
                            }
                            if (a_2.d(a_2.this) != null) {
                                x.a(StringDecoder.decodeString(""),
                                        StringDecoder.decodeString("")
                                        + timeoutSeconds + StringDecoder.decodeString(""));
                            }
                            break;
                        }
                        // Without an adapter, the timeout is only logged.
                        if (a_2.d(a_2.this) != null) {
                            x.a(StringDecoder.decodeString(""),
                                    StringDecoder.decodeString(""));
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    };

    /**
     * The static accessors below let the inner classes and other classes in the package read and
     * write private fields; each setter returns the value it stores.
     */
    public static g_2 a(a_2 controller, g_2 helper) {
        controller.O = helper;
        return helper;
    }

    public static List b(a_2 controller) {
        return controller.X;
    }

    public static com.mbridge.msdk.reward.adapter.d_2 c(a_2 controller) {
        return controller.j;
    }

    public static c_2 d(a_2 controller) {
        return controller.n;
    }

    public static boolean e(a_2 controller) {
        return controller.E;
    }

    public static String f(a_2 controller) {
        return controller.s;
    }

    public static String g(a_2 controller) {
        return controller.p;
    }

    public static InterVideoOutListener h(a_2 controller) {
        return controller.m;
    }

    public static boolean i(a_2 controller) {
        return controller.B;
    }

    /**
     * Records an exclusion entry holding the current time, s and the campaign id. Nothing is
     * written when s is empty, ex is null or no context is available.
     */
    public static void insertExcludeId(String s, CampaignEx ex) {
        if (!TextUtils.isEmpty(s) && ex != null && com.mbridge.msdk.foundation.controller.a_2.d().f() != null) {
            i_2 excludeDao = i_2.a(g_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f()));
            e entity = new e();
            entity.a(System.currentTimeMillis());
            entity.b(s);
            entity.a(ex.getId());
            excludeDao.a(entity);
        }
    }

    /**
     * Returns true only when the h_2 DAO answers true for unit p and the value k.d(); O and k are
     * created on first use, and any Throwable gives false. Callers treat true as blocking: show
     * fails, e(boolean) reports not ready, a bidding load calls the cache's a(p, s) instead of
     * serving, and a non-bidding load skips the cache.
     */
    private boolean j() {
        boolean z = false;
        try {
            if (O == null) {
                O = g_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f());
            }
            h_2 dao = h_2.a(O);
            if (k == null) {
                k = com.mbridge.msdk.videocommon.d.b_2.a().a(com.mbridge.msdk.foundation.controller.a_2.d().g(), p, A);
            }
            int limit = k.d();
            if (dao != null && dao.a(p, limit)) {
                z = true;
            }
        } catch (Throwable t) {
            x.d(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
        return z;
    }

    public static CopyOnWriteArrayList a(a_2 controller) {
        return controller.W;
    }

    public static boolean b(a_2 controller, boolean z) {
        controller.H = z;
        return z;
    }

    public static boolean c(a_2 controller, boolean z) {
        controller.R = z;
        return z;
    }

    public static boolean d(a_2 controller, boolean z) {
        controller.S = z;
        return z;
    }

    public static boolean e(a_2 controller, boolean z) {
        controller.T = z;
        return z;
    }

    public static boolean f(a_2 controller, boolean z) {
        controller.U = z;
        return z;
    }

    /**
     * Bidding readiness. Entries cached for p are tried first against the value stored by
     * d_2.c(p), then one by one. Each try points the adapter at info.b() before asking b(), so on
     * true the adapter stays set to the entry that passed.
     */
    private boolean g() {
        if (j == null) {
            i();
        }
        List<com.mbridge.msdk.foundation.entity.b_2> list = com.mbridge.msdk.videocommon.a.a_2.a().a(p);
        boolean z = false;
        if (list != null && list.size() > 0) {
            String s = com.mbridge.msdk.foundation.same.a.d_2.c(p);
            if (!TextUtils.isEmpty(s)) {
                // a(list, s) returns false when no entry matches s, which falls through to the
                // full scan.
                z = a(list, s);
            }
            if (!z) {
                for (com.mbridge.msdk.foundation.entity.b_2 info : list) {
                    if (info != null) {
                        j.a(info.b());
                        if (j.b()) {
                            return true;
                        }
                    }
                }
                return z;
            }
        }
        return z;
    }

    /**
     * Like g() but asks c(). Each entry whose c() fails is passed to the cache's b(p, info.b())
     * before the next one is tried.
     */
    private boolean h() {
        if (j == null) {
            i();
        }
        List<com.mbridge.msdk.foundation.entity.b_2> list = com.mbridge.msdk.videocommon.a.a_2.a().a(p);
        if (list != null && list.size() > 0) {
            for (com.mbridge.msdk.foundation.entity.b_2 info : list) {
                if (info != null) {
                    j.a(info.b());
                    if (j.c()) {
                        return true;
                    }
                    com.mbridge.msdk.videocommon.a.a_2.a().b(p, info.b());
                }
            }
        }
        return false;
    }

    /**
     * Builds a new adapter for h, s and p and copies A and B. The x_2, y and z values are applied
     * only when A is set, and k may still be null at this point.
     */
    private void i() {
        (j = new com.mbridge.msdk.reward.adapter.d_2(h, s, p)).b(A);
        j.c(B);
        if (A) {
            j.a(x_2, y, z);
        }
        j.a(k);
    }

    public static void a(a_2 controller, String s) {
        controller.c(s);
    }

    /**
     * Writes 0 under s plus a separator plus each slot's a(), for every slot in k.x(). Exceptions
     * are printed and ignored.
     */
    private void e() {
        try {
            List<com.mbridge.msdk.videocommon.b.b_2> list = k.x();
            if (list != null && list.size() > 0) {
                for (int index = 0; index < list.size(); index++) {
                    com.mbridge.msdk.videocommon.b.b_2 slot = list.get(index);
                    af.a(h, s + StringDecoder.decodeString("") + slot.a(), 0);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns false as soon as one slot's stored value is below the required value in l.i(),
     * looked up by the slot's a() as a string; a slot without an entry requires 0. For example,
     * with required {"1": 3} and 2 stored it returns false; with 3 stored it returns true, and
     * a(boolean, String) then resets the values through e(). An empty slot list or an exception
     * gives true.
     */
    private boolean f() {
        try {
            List<com.mbridge.msdk.videocommon.b.b_2> list = k.x();
            if (l == null) {
                l = com.mbridge.msdk.videocommon.d.b_2.a().b();
            }
            Map map = l.i();
            if (list != null && list.size() > 0) {
                for (int index = 0; index < list.size(); index++) {
                    com.mbridge.msdk.videocommon.b.b_2 slot = list.get(index);
                    int required = map.containsKey("" + slot.a()) ? ((Integer) map.get("" + slot.a())).intValue() : 0;
                    Object stored = af.b(h, s + StringDecoder.decodeString("") + slot.a(), 0);
                    if ((stored != null ? ((Integer) stored).intValue() : 0) < required) {
                        return false;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            x.d(StringDecoder.decodeString(""), exception.getMessage());
        }
        return true;
    }

    public final void b(boolean z) {
        B = z;
    }

    public final void c(boolean z) {
        F = z;
    }

    public final void d(boolean z) {
        a(z, "");
    }

    public static boolean a(a_2 controller, boolean z) {
        controller.J = z;
        return z;
    }

    /**
     * Passes unit p to the db e helper's a(String) at the start of each load.
     */
    private void c() {
        com.mbridge.msdk.foundation.db.e.a(g_2.a(h)).a(p);
    }

    /**
     * Campaigns stored for p that have an entry url pass keys built from p, the request id and the
     * entry url to videocommon a_2.b(String), plus a second key when template-mode data is
     * present. Campaigns without an entry url pass their ad type and the campaign. Exceptions are
     * ignored so the load can continue.
     */
    private void d() {
        try {
            List<CampaignEx> list = com.mbridge.msdk.foundation.db.e.a(g_2.a(h)).b(p);
            if (list != null && list.size() > 0) {
                for (CampaignEx ex : list) {
                    if (!TextUtils.isEmpty(ex.getCMPTEntryUrl())) {
                        com.mbridge.msdk.videocommon.a_2.b(p + StringDecoder.decodeString("") + ex.getRequestId() + StringDecoder.decodeString("")
                                + ex.getCMPTEntryUrl());
                        if (ex.getRewardTemplateMode() != null && !TextUtils.isEmpty(ex.getRewardTemplateMode().e())) {
                            com.mbridge.msdk.videocommon.a_2.b(p + StringDecoder.decodeString("") + ex.getId() + StringDecoder.decodeString("")
                                    + ex.getRequestId() + StringDecoder.decodeString("") + ex.getRewardTemplateMode().e());
                        }
                        continue;
                    }
                    com.mbridge.msdk.videocommon.a_2.b(ex.getAdType(), ex);
                }
            }
        } catch (Exception exception) {}
    }

    /**
     * Drops the L token for the current key, but only in the bidding-show state H. d_2 calls it on
     * close after j(a_2) has already copied the token onto q.
     */
    public final void b() {
        if (H) {
            ConcurrentHashMap<String, String> map = L;
            if (map != null && map.containsKey(a())) {
                L.remove(a());
            }
        }
    }

    public final void a(boolean z) {
        A = z;
    }

    private void c(String s) {
        if (n != null) {
            U = true;
            c_2.a(n, s);
        }
    }

    public final void a(int w) {
        this.w = w;
    }

    /**
     * Key used for L. The adapter derives it from H, and it is "" before any adapter exists;
     * j(a_2) then leaves the token on q unchanged.
     */
    public final String a() {
        com.mbridge.msdk.reward.adapter.d_2 j = this.j;
        if (j != null) {
            return j.a(H);
        }
        return "";
    }

    /**
     * Sets the context, unit p and placement s, builds q from them and loads l;
     * a(InterVideoOutListener) and the load read p and s, so this call comes first. The heavier
     * setup runs on the f.b_2 executor so the caller is not blocked.
     */
    public final void b(String s, String p) {
        try {
            h = com.mbridge.msdk.foundation.controller.a_2.d().f();
            this.p = p;
            this.s = s;
            q = new MBridgeIds(this.s, this.p);
            l = com.mbridge.msdk.videocommon.d.b_2.a().b();
            Runnable task = new Runnable() {
                @Override
                public final void run() {
                    // The background steps run only when a context and a non-empty unit id exist;
                    // any exception inside is swallowed and logged only in debug builds.
                    if (a_2.m(a_2.this) != null && !TextUtils.isEmpty(a_2.g(a_2.this))) {
                        try {
                            com.mbridge.msdk.reward.b.a_2.a(a_2.m(a_2.this), a_2.g(a_2.this));
                            v.b();
                            v.c(com.mbridge.msdk.foundation.same.b.e.b(com.mbridge.msdk.foundation.same.b.c_2.e));
                            v.c(com.mbridge.msdk.foundation.same.b.e.b(com.mbridge.msdk.foundation.same.b.c_2.g));
                            com.mbridge.msdk.videocommon.d.b_2.a().b(a_2.g(a_2.this));
                            // Unless the z_2 switch is on, campaigns cached for p with argument 1
                            // are passed to createUnitCache together with 94.
                            if (!z_2.a().a(StringDecoder.decodeString(""), false) && !TextUtils.isEmpty(a_2.g(a_2.this))) {
                                CopyOnWriteArrayList<CampaignEx> list = com.mbridge.msdk.videocommon.a.a_2.a()
                                        .a(a_2.g(a_2.this), 1);
                                if (list != null && list.size() > 0) {
                                    com.mbridge.msdk.videocommon.download.c_2.getInstance()
                                            .createUnitCache(a_2.m(a_2.this), a_2.g(a_2.this), list, 94, null);
                                }
                            }
                        } catch (Exception exception) {
                            if (MBridgeConstans.DEBUG) {
                                x.b(StringDecoder.decodeString(""),
                                        StringDecoder.decodeString(""), exception);
                            }
                        }
                    }
                }
            };
            com.mbridge.msdk.foundation.same.f.b_2.a().execute(task);
            // O is created here as well, so the DB helper exists before the first load or show.
            if (O == null) {
                O = g_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f());
            }
        } catch (Throwable t) {
            x.b(StringDecoder.decodeString(""), t.getMessage(), t);
        }
    }

    /**
     * Each non-empty argument is trimmed and stored in preferences under its own key ending with
     * p; an empty one leaves its stored value as it was. s3 is written before s2.
     */
    public final void a(String s, String s1, String s2, String s3) {
        if (!TextUtils.isEmpty(s)) {
            af.a(h, StringDecoder.decodeString("") + p, s.trim());
        }
        if (!TextUtils.isEmpty(s1)) {
            af.a(h, StringDecoder.decodeString("") + p, s1.trim());
        }
        if (!TextUtils.isEmpty(s3)) {
            af.a(h, StringDecoder.decodeString("") + p, s3.trim());
        }
        if (!TextUtils.isEmpty(s2)) {
            af.a(h, StringDecoder.decodeString("") + p, s2.trim());
        }
    }

    /**
     * Readiness check for callers. It is false while j() is true. In bidding mode it uses g();
     * otherwise it uses the adapter's b() or, when that is false, c(). Exceptions give false.
     */
    public final boolean e(boolean z) {
        boolean ready = false;
        try {
            if (!j()) {
                if (B) {
                    try {
                        ready = g();
                    } catch (Exception exception) {}
                } else {
                    if (this.j == null) {
                        i();
                    }
                    com.mbridge.msdk.reward.adapter.d_2 j = this.j;
                    if (j != null) {
                        boolean videoReady = j.b();
                        ready = !videoReady ? this.j.c() : videoReady;
                    }
                }
            }
        } catch (Throwable t) {
            if (MBridgeConstans.DEBUG) {
                t.printStackTrace();
            }
        }
        return ready;
    }

    /**
     * Sets the bid token on q. In the bidding-show state it uses the token stored in L for a(), or
     * "" when there is none; outside that state it always uses "". An empty key returns early and
     * leaves the token q already has.
     */
    public static void j(a_2 controller) {
        if (controller.q != null) {
            String token;
            if (controller.H) {
                String key = controller.a();
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                ConcurrentHashMap<String, String> map = L;
                if (map != null && map.containsKey(key) && !TextUtils.isEmpty(L.get(key))) {
                    token = L.get(key);
                } else {
                    token = "";
                }
            } else {
                token = "";
            }
            controller.q.setBidToken(token);
        }
    }

    /**
     * Show step after the checks in a(String, String, String). The counter i is reloaded from
     * preferences and the adapter is asked whether content is ready. If it is, a new d_2 is stored
     * in b and handed to the adapter's show call with s, o, w and r.
     */
    private void d(String s) {
        try {
            com.mbridge.msdk.videocommon.d.a_2 l = this.l;
            Map<String, Integer> map;
            int intValue;
            // The cap read from l.i(); without a config or key it is 0, and 0 never blocks a show.
            if (l != null && (map = l.i()) != null && map.containsKey(StringDecoder.decodeString(""))) {
                intValue = map.get(StringDecoder.decodeString("")).intValue();
            } else {
                intValue = 0;
            }
            if (af.b(h, this.s + StringDecoder.decodeString("") + "1", 0) != null) {
                i = (Integer) af.b(h, this.s + StringDecoder.decodeString("") + "1", 0);
            }
            if (j == null) {
                i();
            }
            if (j != null) {
                x.d(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                if (B ? g() : j.b()) {
                    // Example: a cap of 3 with a stored counter of 3 returns with J cleared and no
                    // listener call; a cap of 3 with a counter of 2 goes on to show.
                    if (i >= intValue && intValue > 0) {
                        J = false;
                        return;
                    }
                    x.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    d_2 listener = new d_2(this, 1, v_2);
                    b.put(p, listener);
                    j.a(listener, s, this.o, w, r);
                    return;
                }
                // Second chance using c(), or h() in bidding mode. It shows the same way as the
                // first branch but skips the counter check.
                if (B ? h() : j.c()) {
                    x.b(StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""));
                    d_2 listener = new d_2(this, 1, v_2);
                    b.put(p, listener);
                    j.a(listener, s, this.o, w, r);
                    return;
                }
            }
            // When nothing is ready and the counter is not zero, the counter is written back as 0
            // and the whole step runs again.
            if (i != 0) {
                af.a(h, this.s + StringDecoder.decodeString("") + "1", 0);
                d(s);
                return;
            }
            // Failure: J is released first so a later show can proceed, then onShowFail is sent.
            J = false;
            if (m != null) {
                try {
                    m.onShowFail(q, StringDecoder.decodeString(""));
                } catch (Exception exception) {
                    if (MBridgeConstans.DEBUG) {
                        exception.printStackTrace();
                    }
                }
            }
            // Reloads automatically only when neither A nor B is set, the config's s(4) is true
            // and no load is in state 1 or 3.
            if (!A && !B) {
                com.mbridge.msdk.videocommon.d.c_2 k = this.k;
                if (k != null && k.s(4) && n != null && c_2.a(n) != 1 && c_2.a(n) != 3) {
                    d(false);
                }
            }
        } catch (Exception exception) {
            // The catch repeats the failure path, so an exception during show still releases J and
            // notifies the listener.
            J = false;
            if (MBridgeConstans.DEBUG) {
                x.d(StringDecoder.decodeString(""), exception.getLocalizedMessage());
            }
            if (m != null) {
                try {
                    m.onShowFail(q, StringDecoder.decodeString(""));
                } catch (Exception showFailException) {
                    if (MBridgeConstans.DEBUG) {
                        exception.printStackTrace();
                    }
                }
            }
            if (!A && !B) {
                com.mbridge.msdk.videocommon.d.c_2 k = this.k;
                if (k != null && k.s(4) && n != null && c_2.a(n) != 1 && c_2.a(n) != 3) {
                    d(false);
                }
            }
        }
    }

    /**
     * Chooses campaigns for a load and does nothing without a notifier. Non-bidding: b(p) fills W
     * from the cache. A hit while j() is false is announced as message 17, checked with the
     * adapter, and followed by a network load when P is true. A miss, or j() true, goes straight
     * to the network load with V false.
     */
    private void b(boolean z, String s) {
        if (n != null) {
            if (!B) {
                V = b(p);
                if (V) {
                    if (!j()) {
                        CopyOnWriteArrayList<CampaignEx> list = W;
                        if (list != null && list.size() > 0) {
                            c_2.c(n, this.s, p);
                            CampaignEx ex = list.get(0);
                            // Stores the bidding flag on the notifier before any result is sent.
                            n.a(B);
                            com.mbridge.msdk.reward.adapter.d_2 j = this.j;
                            // When the adapter accepts W as ready, the cached campaigns are
                            // reported and c_2.b(n, s, p) posts message 9; otherwise a(list,
                            // adapter) prepares the campaigns and reports through its own
                            // listeners.
                            if (j != null && j.a(list, !TextUtils.isEmpty(ex.getCMPTEntryUrl()), ex.getNscpt())) {
                                com.mbridge.msdk.reward.b.a_2.a(h, W, p, 0L);
                                c_2.b(n, this.s, p);
                            } else {
                                a(list, this.j);
                            }
                            if (P) {
                                com.mbridge.msdk.reward.adapter.d_2 adapter = this.j;
                                if (adapter != null) {
                                    adapter.a(W);
                                }
                                a(M, z, s);
                            }
                        }
                    } else {
                        V = false;
                        com.mbridge.msdk.reward.adapter.d_2 j = this.j;
                        if (j != null) {
                            j.a(W);
                        }
                        n.a(B);
                        a(M, z, s);
                    }
                } else {
                    V = false;
                    com.mbridge.msdk.reward.adapter.d_2 j = this.j;
                    if (j != null) {
                        j.a(W);
                    }
                    n.a(B);
                    a(M, z, s);
                }
            } else {
                // Bidding: cached campaigns for p are fetched with an empty token argument. Those
                // whose bid token equals s exactly are served alone, with no network load.
                List list = com.mbridge.msdk.videocommon.a.a_2.a().a(p, 1, B, "");
                if (list != null && list.size() > 0) {
                    if (!j()) {
                        CopyOnWriteArrayList<CampaignEx> byToken = b(s, list);
                        if (byToken != null && byToken.size() > 0) {
                            a(byToken, s);
                            return;
                        }
                        // Without exact token matches, the request-id group chosen by a(String,
                        // List) is served and saved to the b_2 DB helper under s, and a network
                        // load still follows.
                        CopyOnWriteArrayList<CampaignEx> selected = a(s, list);
                        if (selected != null && selected.size() > 0) {
                            a(selected, s);
                            com.mbridge.msdk.foundation.db.b_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f())
                                    .a(s, selected);
                            com.mbridge.msdk.reward.adapter.d_2 j = this.j;
                            if (j != null) {
                                j.a(selected);
                            }
                        }
                        V = false;
                        n.a(B);
                        a(M, z, s);
                    } else {
                        // While j() is true, the cache's a(p, s) is called and, when z is set,
                        // failure message 18 is posted with the notifier moved to state 2.
                        com.mbridge.msdk.videocommon.a.a_2.a().a(p, s);
                        if (z && n != null) {
                            c_2.c(n, StringDecoder.decodeString(""));
                        }
                    }
                } else if (!j()) {
                    // Nothing cached and j() false: only the network load runs, with V false.
                    V = false;
                    n.a(B);
                    a(M, z, s);
                } else {
                    com.mbridge.msdk.videocommon.a.a_2.a().a(p, s);
                    if (z && n != null) {
                        c_2.c(n, StringDecoder.decodeString(""));
                    }
                }
            }
        }
    }

    /**
     * Stores x_2 and y. z is set only for the y constants r and q, where a negative i picks a
     * default: y equal to r with i = -1 gives z = 5, and with q it gives 80. Any other y leaves z
     * as it was. The settings are also written as JSON to the a.a_2 store under a key ending with
     * p, and JSON errors are only logged.
     */
    public final void a(int mode, int y, int i) {
        this.x_2 = mode;
        this.y = y;
        if (y == com.mbridge.msdk.foundation.same.a_2.r) {
            z = i < 0 ? 5 : i;
        }
        if (y == com.mbridge.msdk.foundation.same.a_2.q) {
            z = i < 0 ? 80 : i;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decodeString(""), 1);
            json.put(StringDecoder.decodeString(""), mode == com.mbridge.msdk.foundation.same.a_2.o ? 0 : 1);
            json.put(StringDecoder.decodeString(""), y == com.mbridge.msdk.foundation.same.a_2.q ? 0 : 1);
            json.put(StringDecoder.decodeString(""), i);
            com.mbridge.msdk.c.b_2.a();
            String p = this.p;
            String config = json.toString();
            com.mbridge.msdk.foundation.a.a.a_2.a().a(StringDecoder.decodeString("") + p, config);
        } catch (Exception exception) {
            x.d(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
    }

    /**
     * Ignores keys that fail ah.b; exceptions are printed.
     */
    public static void a(String s, int i) {
        try {
            if (K != null && ah.b(s)) {
                K.put(s, i);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns 0 for keys that fail ah.b, are absent or map to null.
     */
    public static int a(String s) {
        try {
            if (ah.b(s)) {
                ConcurrentHashMap<String, Integer> map = K;
                if (map != null && map.containsKey(s)) {
                    Integer value = K.get(s);
                    if (value != null) {
                        return value;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Both arguments must be non-empty, and an existing key keeps its first token.
     */
    public static void a(String s, String s1) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (TextUtils.isEmpty(s1)) {
            return;
        }
        ConcurrentHashMap<String, String> map = L;
        if (map != null && !map.containsKey(s)) {
            L.put(s, s1);
        }
    }

    /**
     * Each call replaces the notifier with a new one in state 0, tied to the current p. The
     * listener is held only through a WeakReference, so the app must keep its own reference.
     */
    public final void a(InterVideoOutListener m) {
        this.m = m;
        n = new c_2(m, v_2, p);
    }

    /**
     * Starts a load. z decides whether results reach the listener (it becomes E) and s is the bid
     * token; an empty s also selects the non-bidding registration below.
     */
    public final void a(boolean z, String s) {
        // A load already in state 1 is not restarted. With E already set and z true, failure
        // message 18 is posted with the state unchanged; with E unset, z true only turns E on.
        if (n != null && c_2.a(n) == 1) {
            if (E) {
                if (z) {
                    CopyOnWriteArrayList<CampaignEx> list = W;
                    if (list != null && list.size() > 0) {
                        com.mbridge.msdk.reward.b.a_2.b(W.get(0), h, StringDecoder.decodeString(""), p,
                                B, "", "");
                    }
                    c_2.b(n, StringDecoder.decodeString(""));
                }
            } else if (z) {
                E = z;
            }
            return;
        }
        // State 3 stays as it is and P is cleared, so cached results can still be served but no
        // second network load starts; any other state moves to 1.
        if (n != null && c_2.a(n) == 3) {
            P = false;
        } else {
            P = true;
            if (n != null) {
                c_2.a(n, 1);
            }
        }
        E = z;
        // Pending reload messages are dropped and the per-load one-shot flags cleared before any
        // new result can be posted.
        this.v_2.removeMessages(1001001);
        S = false;
        R = false;
        T = false;
        U = false;
        d();
        c();
        com.mbridge.msdk.reward.adapter.c_2.a();
        try {
            if (TextUtils.isEmpty(s)) {
                if (A) {
                    com.mbridge.msdk.d.b_2.getInstance().addInterstitialList(this.s, p);
                } else {
                    com.mbridge.msdk.d.b_2.getInstance().addRewardList(this.s, p);
                }
            }
            // Bidding mode needs a token. Without one, the load fails at once through c_2.c, which
            // also moves the notifier to state 2.
            if (B && TextUtils.isEmpty(s)) {
                if (n != null) {
                    CopyOnWriteArrayList<CampaignEx> list = W;
                    if (list != null && list.size() > 0) {
                        com.mbridge.msdk.reward.b.a_2.b(W.get(0), h, StringDecoder.decodeString(""), p, B, "",
                                "");
                    }
                    c_2.c(n, StringDecoder.decodeString(""));
                }
                return;
            }
            // Without system.a_2.a, the load fails the same way.
            if (com.mbridge.msdk.system.a_2.a == null) {
                if (n != null) {
                    CopyOnWriteArrayList<CampaignEx> list = W;
                    if (list != null && list.size() > 0) {
                        com.mbridge.msdk.reward.b.a_2.b(W.get(0), h, StringDecoder.decodeString(""), p, B, "", "");
                    }
                    c_2.c(n, StringDecoder.decodeString(""));
                }
                return;
            }
            // With no config for this unit, a remote fetch is started with an empty callback and
            // the local lookup with A is used straight away.
            if ((k = com.mbridge.msdk.videocommon.d.b_2.a().a(com.mbridge.msdk.foundation.controller.a_2.d().g(), p))
                    == null) {
                N = com.mbridge.msdk.foundation.controller.a_2.d().g();
                com.mbridge.msdk.videocommon.d.b_2.a()
                        .a(N, com.mbridge.msdk.foundation.controller.a_2.d().i(), p,
                        new com.mbridge.msdk.videocommon.c.c_2() {
                    @Override
                    public final void a(String s) {}

                    @Override
                    public final void b(String s) {}
                });
                k = com.mbridge.msdk.videocommon.d.b_2.a().a(com.mbridge.msdk.foundation.controller.a_2.d().g(), p, A);
            }
            if (!TextUtils.isEmpty(this.s)) {
                k.b(this.s);
            }
            // The load timeout is k.F() in seconds; for example, 30 posts message 1001002 after
            // 30000 ms, and c_2 removes it if a result arrives first.
            int timeoutMillis = k.F() * 1000;
            Handler handler = this.v_2;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1001002, timeoutMillis);
            }
            // M must be set before b(z, s), which polls it for the network timeout.
            M = k.B();
            try {
                // Once every slot counter has reached its required value, the counters are reset
                // for the next round (see f()).
                if (f()) {
                    e();
                }
            } catch (Exception exception) {
                if (MBridgeConstans.DEBUG) {
                    exception.printStackTrace();
                }
            }
            try {
                b(z, s);
            } catch (Exception exception) {
                // An exception during selection is reported with W's first campaign and passed to
                // c_2.a(n, String), which posts 16 only once T and U are both set.
                try {
                    if (W != null && W.size() > 0) {
                        com.mbridge.msdk.reward.b.a_2.a(W.get(0), h,
                                StringDecoder.decodeString("") + exception.getMessage(), p, B, "", "", 0L);
                    }
                } catch (Exception ignored) {}
                if (n != null) {
                    c_2.a(n, StringDecoder.decodeString(""));
                }
            }
        } catch (Exception exception) {
            // Any other exception is reported to the notifier the same way, and W's first campaign
            // is reported with its message.
            if (n != null) {
                c_2.a(n, StringDecoder.decodeString(""));
                CopyOnWriteArrayList<CampaignEx> list = W;
                if (list != null && list.size() > 0) {
                    com.mbridge.msdk.reward.b.a_2.b(W.get(0), h, StringDecoder.decodeString("") + exception.getMessage(), p,
                            B, "", "");
                }
            }
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Returns the campaigns whose bid token equals s exactly. Null entries are skipped, and an
     * empty s or list gives an empty list, never null.
     */
    private CopyOnWriteArrayList<CampaignEx> b(String s, List<CampaignEx> list) {
        CopyOnWriteArrayList<CampaignEx> matches = new CopyOnWriteArrayList<>();
        if (list != null && list.size() > 0 && !TextUtils.isEmpty(s)) {
            for (CampaignEx ex : list) {
                if (ex != null && s.equals(ex.getBidToken())) {
                    matches.add(ex);
                }
            }
        }
        return matches;
    }

    /**
     * Keeps the adapter only when its a() equals s, then applies w and k; errors there are
     * ignored. W is refilled from the first cache query and X set from the second; true means at
     * least one campaign was found. On a miss W is cleared, not replaced.
     */
    private boolean b(String s) {
        try {
            com.mbridge.msdk.reward.adapter.d_2 j = this.j;
            if (j == null || !s.equals(j.a())) {
                (this.j = new com.mbridge.msdk.reward.adapter.d_2(h, this.s, s)).b(A);
                this.j.c(B);
            }
            this.j.a(w);
            this.j.a(k);
        } catch (Exception exception) {}
        List<CampaignEx> list = com.mbridge.msdk.videocommon.a.a_2.a().a(s, 1, B);
        X = com.mbridge.msdk.videocommon.a.a_2.a().b(s, 1, B);
        if (list != null && list.size() > 0) {
            CopyOnWriteArrayList<CampaignEx> campaigns = W;
            if (campaigns == null) {
                W = new CopyOnWriteArrayList<>();
            } else {
                campaigns.clear();
            }
            W.addAll(list);
            return true;
        }
        CopyOnWriteArrayList<CampaignEx> campaigns = W;
        if (campaigns != null) {
            campaigns.clear();
        }
        return false;
    }

    /**
     * Serves campaigns already matched to token s: V is set and message 17 posted, and the first
     * campaign's request id is mapped to s in L unless that id already has a token.
     */
    private void a(CopyOnWriteArrayList<CampaignEx> list, String s) {
        if (list != null && list.size() > 0) {
            V = true;
            n.a(B);
            c_2.c(n, this.s, p);
            CampaignEx ex = list.get(0);
            a(ex.getRequestId(), s);
            com.mbridge.msdk.reward.adapter.d_2 j = this.j;
            // Same readiness decision as in b(boolean, String).
            if (j != null && j.a(list, !TextUtils.isEmpty(ex.getCMPTEntryUrl()), ex.getNscpt())) {
                com.mbridge.msdk.reward.b.a_2.a(h, W, p, 0L);
                c_2.b(n, this.s, p);
            } else {
                a(list, this.j);
            }
        }
    }

    // Groups campaigns by request id; returns the first token-rule group once enough groups (by vcn) are present.
    private CopyOnWriteArrayList<CampaignEx> a(String s, List<CampaignEx> list) {
        CopyOnWriteArrayList<CampaignEx> result = new CopyOnWriteArrayList<>();
        LinkedHashMap tokenRuleGroups = new LinkedHashMap<>();
        LinkedHashMap otherGroups = new LinkedHashMap<>();
        if (list != null) {
            try {
                if (list.size() > 0) {
                    Iterator<CampaignEx> iterator = list.iterator();
                    int maxVcn = 1;
                    while (iterator.hasNext()) {
                        CampaignEx ex = iterator.next();
                        if (ex != null) {
                            if (ex.getVcn() > maxVcn) {
                                maxVcn = ex.getVcn();
                            }
                            if (ex.getTokenRule() == 1) {
                                String requestId = ex.getRequestId();
                                if (!TextUtils.isEmpty(requestId)) {
                                    if (tokenRuleGroups.containsKey(requestId)) {
                                        ((List) tokenRuleGroups.get(requestId)).add(ex);
                                        continue;
                                    }
                                    ArrayList group = new ArrayList<>();
                                    group.add(ex);
                                    tokenRuleGroups.put(requestId, group);
                                }
                                continue;
                            }
                            String requestId = ex.getRequestId();
                            if (!TextUtils.isEmpty(requestId)) {
                                if (otherGroups.containsKey(requestId)) {
                                    ((List) otherGroups.get(requestId)).add(ex);
                                    continue;
                                }
                                ArrayList group = new ArrayList<>();
                                group.add(ex);
                                otherGroups.put(requestId, group);
                            }
                        }
                    }
                    // Example: with vcn values of at most 2, two token-rule campaigns with request
                    // id r1 plus one other campaign with r2 make 2 groups, and 2 ≥ 2, so both r1
                    // campaigns are returned and d_2.a(p, s, 2) is recorded. With only the r1
                    // group, 1 < 2 and the result is empty. Campaigns with an empty request id are
                    // dropped, and the LinkedHashMap makes the first group the first request id
                    // seen.
                    if (otherGroups.size() + tokenRuleGroups.size() >= maxVcn && tokenRuleGroups.size() > 0
                            && tokenRuleGroups.entrySet() != null
                            && tokenRuleGroups.entrySet().iterator() != null
                            && tokenRuleGroups.entrySet().iterator().next() != null
                            && ((Map.Entry) tokenRuleGroups.entrySet().iterator().next()).getValue() != null) {
                        result.addAll((Collection) ((Map.Entry) tokenRuleGroups.entrySet().iterator().next()).getValue());
                        com.mbridge.msdk.foundation.same.a.d_2.a(p, s, maxVcn);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Prepares campaigns through the adapter c_2 loader. The list must be non-empty, since its
     * first campaign supplies the entry url, nscpt and request id. adType is 287 when A is set and
     * 94 otherwise.
     */
    private void a(CopyOnWriteArrayList<CampaignEx> list, com.mbridge.msdk.reward.adapter.d_2 adapter) {
        CampaignEx first = list.get(0);
        boolean hasEntryUrl = !TextUtils.isEmpty(first.getCMPTEntryUrl());
        int nscpt = first.getNscpt();
        // These flags apply to one preparation; resetting them lets the report listener below fire
        // once more.
        this.c = false;
        d = false;
        e_3 = false;
        f = false;
        g = false;
        com.mbridge.msdk.reward.adapter.c_2 loader = com.mbridge.msdk.reward.adapter.c_2.a();
        Context context = this.h;
        boolean bidding = B;
        int adType = A ? 287 : 94;
        String placementId = this.s;
        String unitId = this.p;
        String requestId = first.getRequestId();
        // a_2$4 receives the loader's results together with the first campaign, the adapter and
        // nscpt.
        a_2$4 resultListener = new a_2$4(this, hasEntryUrl, first, adapter, nscpt);
        com.mbridge.msdk.reward.adapter.c_2.i_2 reportListener = new com.mbridge.msdk.reward.adapter.c_2.i_2() {
            // On the five-argument callback, X is saved under s2. Then, at most once per
            // preparation (guarded by f), the first campaign of W is reported and c_2.d(n, String)
            // is called, which sets U and may post failure 16. This happens when there is no entry
            // url, or, with an entry url, only when nscpt is 1.
            @Override
            public final void a(String s1, String s2, String s3, String s4, String s5) {
                a_2 controller = a_2.this;
                a_2.a(controller, s2, a_2.b(controller));
                if (!hasEntryUrl && a_2.d(a_2.this) != null) {
                    if (!a_2.this.f) {
                        a_2.this.f = true;
                        if (a_2.a(a_2.this) != null && a_2.a(a_2.this).size() > 0) {
                            com.mbridge.msdk.reward.b.a_2.a((CampaignEx) a_2.a(a_2.this).get(0), a_2.m(a_2.this),
                                    StringUtils2.concat("", s5), a_2.g(a_2.this), a_2.i(a_2.this), s3, first.getRequestIdNotice());
                        }
                        c_2.d(a_2.d(a_2.this),
                                StringDecoder.decodeString(""));
                    }
                } else if (nscpt == 1 && !a_2.this.f && a_2.d(a_2.this) != null) {
                    a_2.this.f = true;
                    if (a_2.a(a_2.this) != null && a_2.a(a_2.this).size() > 0) {
                        com.mbridge.msdk.reward.b.a_2.a((CampaignEx) a_2.a(a_2.this).get(0), a_2.m(a_2.this),
                                StringDecoder.decodeString(""), a_2.g(a_2.this), a_2.i(a_2.this),
                                s3, first.getRequestIdNotice());
                    }
                    c_2.d(a_2.d(a_2.this),
                            StringDecoder.decodeString(""));
                }
            }

            @Override
            public final void a(String s, String s1, String s2, String s3) {}
        };
        int nscptValue = nscpt;
        boolean preload = hasEntryUrl;
        CampaignEx campaign = first;
        loader.a(context, hasEntryUrl, nscpt, bidding, adType, placementId, unitId, requestId, list, resultListener, reportListener);
        // With an entry url, a second loader call is made for the first campaign, with a_2$6 as
        // its callback.
        if (preload) {
            com.mbridge.msdk.reward.adapter.c_2.a()
                    .a(this.h, campaign, this.s, this.p, campaign.getRequestId(),
                            new a_2$6(this, campaign, list, adapter, preload, nscptValue));
        }
    }

    /**
     * Takes the next timeout from the queue, or 25 seconds when the queue is null or empty, and
     * starts load type 1. Failures are reported with W's first campaign and passed to c(String),
     * which sets U before the notifier's failure path.
     */
    private void a(Queue<Integer> queue, boolean z, String s) {
        int defaultTimeout = 25;
        try {
            int timeout = queue != null && queue.size() > 0 ? queue.poll().intValue() : defaultTimeout;
            try {
                a(1, timeout, z, s);
            } catch (Exception exception) {
                if (W != null && W.size() > 0) {
                    com.mbridge.msdk.reward.b.a_2.b(W.get(0), h,
                            StringDecoder.decodeString("") + exception.getMessage(), p, B, "", "");
                }
                c(StringDecoder.decodeString("") + exception.getMessage());
            }
        } catch (Exception exception) {
            CopyOnWriteArrayList<CampaignEx> list = W;
            if (list != null && list.size() > 0) {
                com.mbridge.msdk.reward.b.a_2.b(W.get(0), h, StringDecoder.decodeString(""),
                        p, B, "", "");
            }
            c(StringDecoder.decodeString(""));
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Makes sure the adapter's a() equals p, applies x_2/y/z (only when A is set), w and k, then
     * links a new a_3 timeout task to a b_2 listener and starts the load. The task is posted after
     * the load call, timeout seconds later (25 gives 25000 ms). If the load has already called
     * back, b_2 has set the task's cancel flag, so its run returns at once.
     */
    private void a(int i, int timeout, boolean z, String s) {
        try {
            com.mbridge.msdk.reward.adapter.d_2 j = this.j;
            if (j == null || !p.equals(j.a())) {
                (this.j = new com.mbridge.msdk.reward.adapter.d_2(h, this.s, p)).b(A);
                this.j.c(B);
            }
            if (A) {
                this.j.a(x_2, y, this.z);
            }
            this.j.a(w);
            this.j.a(k);
            // Building a_3 calls the adapter's d(false) before the load starts; run() sets it to
            // d(true) if the timeout fires.
            a_3 timeoutTask = new a_3(this.j, i, z);
            b_2 loadListener = new b_2(this.j, z);
            loadListener.a(timeoutTask);
            this.j.a(loadListener);
            this.j.a(i, timeout, z, s, F);
            v_2.postDelayed(timeoutTask, timeout * 1000);
        } catch (Exception exception) {
            CopyOnWriteArrayList<CampaignEx> list = W;
            if (list != null && list.size() > 0) {
                com.mbridge.msdk.reward.b.a_2.b(W.get(0), h, exception.getMessage(), p, B, "", "");
            }
            c(exception.getMessage());
        }
    }

    /**
     * Tries only entries whose a() equals s, so j must be set and s non-null. It stops at the
     * first entry for which the adapter, pointed at info.b(), answers b() true.
     */
    private boolean a(List<com.mbridge.msdk.foundation.entity.b_2> list, String s) {
        boolean z = false;
        if (list == null) {
            return false;
        }
        for (com.mbridge.msdk.foundation.entity.b_2 info : list) {
            if (info == null || !s.equals(info.a())) {
                continue;
            }
            j.a(info.b());
            if (j.b()) {
                z = true;
                break;
            }
        }
        return z;
    }

    /**
     * Show entry point. It stores t, o and r and takes the J lock. It fails early, each time
     * releasing J, when a load is in state 1, there is no context, A is set and ac.c(h) is false,
     * or j() is true. A second call while J is set only gets onShowFail.
     */
    public final void a(String t, String o, String r) {
        try {
            this.t = t;
            this.o = o;
            this.r = r;
            synchronized (I) {
                if (J) {
                    if (m != null) {
                        try {
                            m.onShowFail(q, StringDecoder.decodeString(""));
                        } catch (Exception exception) {
                            if (MBridgeConstans.DEBUG) {
                                exception.printStackTrace();
                            }
                        }
                    }
                    return;
                }
                J = true;
            }
            // c_2.b(n) is the notifier's state counter; a(boolean, String) sets it to 1 when it
            // starts a load.
            if (n != null && c_2.b(n).get() == 1) {
                if (m != null) {
                    try {
                        m.onShowFail(q, StringDecoder.decodeString(""));
                    } catch (Exception exception) {
                        if (MBridgeConstans.DEBUG) {
                            exception.printStackTrace();
                        }
                    }
                }
                if (!A && !B) {
                    com.mbridge.msdk.videocommon.d.c_2 k = this.k;
                    if (k != null && k.s(4) && n != null && c_2.a(n) != 1 && c_2.a(n) != 3) {
                        a(false, "");
                    }
                }
                J = false;
                return;
            }
            Context h = this.h;
            if (h == null) {
                if (m != null) {
                    try {
                        m.onShowFail(q, StringDecoder.decodeString(""));
                    } catch (Exception exception) {
                        if (MBridgeConstans.DEBUG) {
                            exception.printStackTrace();
                        }
                    }
                }
                if (!A && !B) {
                    com.mbridge.msdk.videocommon.d.c_2 k = this.k;
                    if (k != null && k.s(4) && n != null && c_2.a(n) != 1 && c_2.a(n) != 3) {
                        a(false, "");
                    }
                }
                J = false;
                return;
            }
            if (A && !ac.c(h)) {
                if (m != null) {
                    try {
                        m.onShowFail(q, StringDecoder.decodeString(""));
                    } catch (Exception exception) {
                        if (MBridgeConstans.DEBUG) {
                            exception.printStackTrace();
                        }
                    }
                }
                if (!A && !B) {
                    com.mbridge.msdk.videocommon.d.c_2 k = this.k;
                    if (k != null && k.s(4) && n != null && c_2.a(n) != 1 && c_2.a(n) != 3) {
                        a(false, "");
                    }
                }
                J = false;
                return;
            }
            if (j()) {
                if (m != null) {
                    try {
                        m.onShowFail(q, StringDecoder.decodeString(""));
                    } catch (Exception exception) {
                        if (MBridgeConstans.DEBUG) {
                            exception.printStackTrace();
                        }
                    }
                }
                if (!A && !B) {
                    com.mbridge.msdk.videocommon.d.c_2 k = this.k;
                    if (k != null && k.s(4) && n != null && c_2.a(n) != 1 && c_2.a(n) != 3) {
                        a(false, "");
                    }
                }
                J = false;
                return;
            }
            // An empty o is replaced with a value from tools.e.a() before it is passed to the
            // adapter's show.
            if (TextUtils.isEmpty(this.o)) {
                this.o = com.mbridge.msdk.foundation.tools.e.a();
            }
            try {
                // Daily reset: when a stored day string exists and differs from today's formatted
                // date, today is stored and the show counter under s plus "1" is reset to 0. With
                // no stored day nothing is written, and errors are ignored so the show continues.
                String today = new SimpleDateFormat(StringDecoder.decodeString("")).format(new Date());
                String storedDay = (String) af.b(this.h, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(storedDay) && !TextUtils.isEmpty(today) && !storedDay.equals(today)) {
                    af.a(this.h, StringDecoder.decodeString(""), today);
                    af.a(this.h, this.s + StringDecoder.decodeString("") + "1", 0);
                }
            } catch (Exception exception) {}
            d(t);
        } catch (Exception exception) {
            // Same failure path as in d(String), ending in a reload through d(false) when allowed.
            J = false;
            if (MBridgeConstans.DEBUG) {
                x.d(StringDecoder.decodeString(""), exception.getLocalizedMessage());
            }
            if (m != null) {
                try {
                    m.onShowFail(q, StringDecoder.decodeString(""));
                } catch (Exception showFailException) {
                    if (MBridgeConstans.DEBUG) {
                        exception.printStackTrace();
                    }
                }
            }
            if (!A && !B) {
                com.mbridge.msdk.videocommon.d.c_2 k = this.k;
                if (k != null && k.s(4) && n != null && c_2.a(n) != 1 && c_2.a(n) != 3) {
                    d(false);
                }
            }
        }
    }

    /**
     * Saves the list under key s in the db e helper unless a ready message was already posted (S);
     * null or empty lists are skipped.
     */
    public static void a(a_2 controller, String s, List list) {
        try {
            if (list != null && list.size() > 0 && !controller.S) {
                com.mbridge.msdk.foundation.db.e.a(g_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f())).a(list, s);
            }
        } catch (Throwable t) {
            x.d(StringDecoder.decodeString(""), t.getMessage());
        }
    }

    public static MBridgeIds k(a_2 controller) {
        return controller.q;
    }

    public static com.mbridge.msdk.videocommon.d.c_2 l(a_2 controller) {
        return controller.k;
    }

    public static Context m(a_2 controller) {
        return controller.h;
    }

    public static ArrayList n(a_2 controller) {
        return controller.G;
    }

    public static String o(a_2 controller) {
        return controller.t;
    }

    public static boolean p(a_2 controller) {
        return controller.A;
    }

    public static Handler q(a_2 controller) {
        return controller.v_2;
    }

    public static boolean r(a_2 controller) {
        return controller.F;
    }

    public static int s(a_2 controller) {
        return controller.w;
    }

    public static boolean t(a_2 controller) {
        return controller.R;
    }

    public static boolean u(a_2 controller) {
        return controller.S;
    }

    public static boolean v(a_2 controller) {
        return controller.T;
    }

    public static boolean w(a_2 controller) {
        return controller.V;
    }

    public static boolean x(a_2 controller) {
        return controller.U;
    }

    public static g_2 y(a_2 controller) {
        return controller.O;
    }

    public static int z(a_2 controller) {
        return controller.i;
    }

    /**
     * Load listener for one network load. Each callback first cancels and removes the linked a_3
     * timeout, then forwards to the notifier.
     */
    public final class b_2 implements com.mbridge.msdk.reward.adapter.b_2 {
        private a_3 d;
        private com.mbridge.msdk.reward.adapter.a_2 b;
        private boolean c;

        public b_2(com.mbridge.msdk.reward.adapter.a_2 adapter, boolean loadFlag) {
            b = adapter;
            c = loadFlag;
        }

        public final void a(a_3 timeoutTask) {
            d = timeoutTask;
        }

        /**
         * Forwards through c_2.d(n, s, p): message 17, once per load, while the state is 1 or 3.
         */
        @Override
        public final void b(String s) {
            a_3 task = d;
            if (task != null) {
                task.a();
                a_2.q(a_2.this).removeCallbacks(d);
            }
            if (a_2.d(a_2.this) != null) {
                c_2.d(a_2.d(a_2.this), a_2.f(a_2.this), a_2.g(a_2.this));
            }
        }

        /**
         * Forwards through c_2.a(n, s, p): the state becomes 2 and message 9 is posted once.
         */
        @Override
        public final void a() {
            a_3 task = d;
            if (task != null) {
                task.a();
                a_2.q(a_2.this).removeCallbacks(d);
            }
            if (a_2.d(a_2.this) != null) {
                c_2.a(a_2.d(a_2.this), a_2.f(a_2.this), a_2.g(a_2.this));
            }
        }

        /**
         * On failure, the adapter's listener is cleared and b dropped so the adapter cannot call
         * back into it again, then c_2.a(n, s) runs the two-flag failure check.
         */
        @Override
        public final void a(String s) {
            a_3 task = d;
            if (task != null) {
                task.a();
                a_2.q(a_2.this).removeCallbacks(d);
            }
            com.mbridge.msdk.reward.adapter.a_2 adapter = b;
            if (adapter != null) {
                adapter.a(null);
                b = null;
            }
            if (a_2.d(a_2.this) != null) {
                c_2.a(a_2.d(a_2.this), s);
            }
        }
    }

    // Fires when a load does not finish in time; cancelled through a().
    public final class a_3 implements Runnable {
        private final com.mbridge.msdk.reward.adapter.d_2 b;
        private final int c;
        private final boolean d;
        /**
         * Cancel flag set by a(). run checks it first, so a cancel that arrives after the task was
         * posted still stops it.
         */
        private boolean e;

        public a_3(com.mbridge.msdk.reward.adapter.d_2 adapter, int type, boolean loadFlag) {
            b = adapter;
            c = type;
            d = loadFlag;
            e = false;
            if (adapter != null) {
                adapter.d(false);
            }
        }

        @Override
        public final void run() {
            // When not cancelled, it sets the adapter's d(true), logs the type and flag, reports
            // with no campaign, and calls c(String) through a(a_2, String), which sets U and
            // enters the notifier's failure path.
            if (e) {
                return;
            }
            com.mbridge.msdk.reward.adapter.d_2 adapter = b;
            if (adapter != null) {
                adapter.d(true);
            }
            String tag = StringDecoder.decodeString("");
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decodeString(""));
            IntAppender.append(builder, c, "");
            x.d(tag, builder.append(d).toString());
            com.mbridge.msdk.reward.b.a_2.b(null, a_2.m(a_2.this), StringDecoder.decodeString(""), a_2.g(a_2.this),
                    a_2.i(a_2.this), "", "");
            a_2.a(a_2.this, StringDecoder.decodeString(""));
        }

        public final void a() {
            e = true;
        }
    }

    // Forwards load results to the listener through the handler; c holds the load state (0 idle, 1 loading, 2 done, 3 partly loaded).
    public final class c_2 {
        /**
         * Holds the bidding flag passed in through a(boolean).
         */
        private boolean f;
        /**
         * Every send first checks that the listener is still reachable, so nothing is posted once
         * the app has released its listener.
         */
        private WeakReference<InterVideoOutListener> b;
        /**
         * State counter: a load start sets 1, b(String, String) moves 1 to 3, ready and failure
         * results set 2, and a(c_2) reads it.
         */
        private volatile AtomicInteger c;
        private Handler d;
        private String e;

        public static void a(c_2 notifier, String s, String s1) {
            notifier.a(s, s1);
        }

        public static AtomicInteger b(c_2 notifier) {
            return notifier.c;
        }

        public static void c(c_2 notifier, String s) {
            notifier.c.set(2);
            notifier.a(s);
        }

        /**
         * Failure from resource preparation. In state 1 or 3 it sets U, and sets T when obj
         * contains the decoded marker. Message 16 and state 2 follow only when both flags are set
         * and no ready message was posted.
         */
        public static void d(c_2 notifier, String obj) {
            Reference ref = notifier.b;
            if (ref != null && (InterVideoOutListener) ref.get() != null && (notifier.c.get() == 1 || notifier.c.get() == 3)
                    && notifier.d != null) {
                a_2.f(notifier.outer(), true);
                if (obj.contains(StringDecoder.decodeString(""))) {
                    a_2.e(notifier.outer(), true);
                }
                if (a_2.x(notifier.outer()) && a_2.v(notifier.outer()) && !a_2.u(notifier.outer())) {
                    notifier.c.set(2);
                    Message message = Message.obtain();
                    message.obj = obj;
                    message.what = 16;
                    notifier.d.sendMessage(message);
                }
            }
        }

        private c_2(InterVideoOutListener listener, Handler handler, String unitId) {
            b = new WeakReference<>(listener);
            c = new AtomicInteger(0);
            d = handler;
            e = unitId;
        }

        /**
         * Ready result: cancels the load timeout and, in state 1 or 3, moves to 2 and posts
         * message 9 once per load, with the placement s and obj in the bundle.
         */
        private void a(String s, String obj) {
            Handler handler = d;
            if (handler != null) {
                handler.removeMessages(1001002);
            }
            Reference ref = b;
            if (ref != null && (InterVideoOutListener) ref.get() != null && (c.get() == 1 || c.get() == 3) && d != null) {
                c.set(2);
                if (!a_2.u(a_2.this)) {
                    a_2.d(a_2.this, true);
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    ParamUtils.putPair(bundle, MBridgeConstans.PLACEMENT_ID, s, "", obj);
                    message.setData(bundle);
                    message.obj = obj;
                    message.what = 9;
                    d.sendMessage(message);
                }
            }
        }

        public static void b(c_2 notifier, String s) {
            notifier.a(s);
        }

        public static void b(c_2 notifier, String s, String s1) {
            notifier.b(s, s1);
        }

        /**
         * Posts load-success message 17 once per load (R), with no state check; when the z_2
         * switch is on, it also announces readiness through b(s, obj).
         */
        public static void c(c_2 notifier, String s, String obj) {
            Reference ref = notifier.b;
            if (ref != null && (InterVideoOutListener) ref.get() != null && notifier.d != null && !a_2.t(notifier.outer())) {
                a_2.c(notifier.outer(), true);
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                ParamUtils.putPair(bundle, MBridgeConstans.PLACEMENT_ID, s, "", obj);
                message.setData(bundle);
                message.obj = obj;
                message.what = 17;
                notifier.d.sendMessage(message);
                if (z_2.a().a(StringDecoder.decodeString(""), false)) {
                    notifier.b(s, obj);
                }
            }
        }

        /**
         * Ready while a load keeps running: state 1 moves to 3 rather than 2 and message 9 is
         * posted once; if T is already set, the state becomes 2 at once.
         */
        private void b(String s, String obj) {
            Handler handler = d;
            if (handler != null) {
                handler.removeMessages(1001002);
            }
            Reference ref = b;
            if (ref != null && (InterVideoOutListener) ref.get() != null && (c.get() == 1 || c.get() == 3) && d != null) {
                if (c.get() == 1) {
                    c.set(3);
                }
                if (!a_2.u(a_2.this)) {
                    a_2.d(a_2.this, true);
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    ParamUtils.putPair(bundle, MBridgeConstans.PLACEMENT_ID, s, "", obj);
                    message.setData(bundle);
                    message.obj = obj;
                    message.what = 9;
                    d.sendMessage(message);
                    if (a_2.v(a_2.this)) {
                        c.set(2);
                    }
                }
            }
        }

        /**
         * Same as c(c_2, String, String) but only in state 1 or 3, and its follow-up uses a(s,
         * obj), which ends in state 2.
         */
        public static void d(c_2 notifier, String s, String obj) {
            Reference ref = notifier.b;
            if (ref != null && (InterVideoOutListener) ref.get() != null && (notifier.c.get() == 1 || notifier.c.get() == 3)
                    && notifier.d != null && !a_2.t(notifier.outer())) {
                a_2.c(notifier.outer(), true);
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                ParamUtils.putPair(bundle, MBridgeConstans.PLACEMENT_ID, s, "", obj);
                message.setData(bundle);
                message.obj = obj;
                message.what = 17;
                notifier.d.sendMessage(message);
                if (z_2.a().a(StringDecoder.decodeString(""), false)) {
                    notifier.a(s, obj);
                }
            }
        }

        /**
         * Posts failure message 18 with no state or flag check.
         */
        private void a(String obj) {
            if (d != null) {
                Message message = Message.obtain();
                message.obj = obj;
                message.what = 18;
                d.sendMessage(message);
            }
        }

        public final void a(boolean f) {
            this.f = f;
        }

        /**
         * Network failure: cancels the timeout and, in state 1 or 3, sets T; U is also set when no
         * cached campaigns were served (V false) or obj contains the decoded marker. Example: with
         * V true and a plain error, U stays as it was, so 16 is posted only after the preparation
         * path also fails. If a ready message was already posted, the state just becomes 2.
         */
        public static void a(c_2 notifier, String obj) {
            Handler handler = notifier.d;
            if (handler != null) {
                handler.removeMessages(1001002);
            }
            Reference ref = notifier.b;
            if (ref != null && (InterVideoOutListener) ref.get() != null && (notifier.c.get() == 1 || notifier.c.get() == 3)
                    && notifier.d != null) {
                a_2.e(notifier.outer(), true);
                if (!a_2.w(notifier.outer()) || obj.contains(StringDecoder.decodeString(""))) {
                    a_2.f(notifier.outer(), true);
                }
                if (a_2.u(notifier.outer())) {
                    notifier.c.set(2);
                }
                if (a_2.v(notifier.outer()) && a_2.x(notifier.outer()) && !a_2.u(notifier.outer())) {
                    notifier.c.set(2);
                    Message message = Message.obtain();
                    message.obj = obj;
                    message.what = 16;
                    notifier.d.sendMessage(message);
                }
            }
        }

        public static int a(c_2 notifier) {
            return notifier.c.get();
        }

        public static void a(c_2 notifier, int state) {
            notifier.c.set(state);
        }

        private a_2 outer() {
            return a_2.this;
        }
    }

    /**
     * Show callbacks for one show. b is set to null on close, so callbacks that check it do
     * nothing afterwards. e holds the last state: 2 after onAdShow, 4 after onShowFail, 5 after
     * onVideoComplete, 6 after onEndcardShow, 7 after onAdClose, or the state passed to a(int,
     * String, String).
     */
    public final class d_2 implements com.mbridge.msdk.video.bt.module.b.h_2 {
        private int e = 0;
        private a_2 b;
        private int c;
        private Handler d;

        public static a_2 a(d_2 listener) {
            return listener.b;
        }

        /**
         * Calls onEndcardShow and passes a key built from s1 and "2", with the value 2, to the
         * foundation b_2 helper.
         */
        @Override
        public final void b(String s, String s1) {
            try {
                a_2 controller = b;
                if (controller != null && a_2.h(controller) != null) {
                    try {
                        a_2.h(b).onEndcardShow(a_2.k(a_2.this));
                        com.mbridge.msdk.foundation.b.b_2.a().c(s1 + StringDecoder.decodeString("") + "2", 2);
                    } catch (Exception exception) {
                        if (MBridgeConstans.DEBUG) {
                            exception.printStackTrace();
                        }
                    }
                    e = 6;
                }
            } catch (Exception exception) {
                if (MBridgeConstans.DEBUG) {
                    exception.printStackTrace();
                }
            }
        }

        private d_2(a_2 controller, int type, Handler handler) {
            b = controller;
            c = type;
            d = handler;
        }

        /**
         * Show started: J is released, H is turned on (which a() and j(a_2) read), the adapter's
         * b_4 is cleared, and a_2$7 runs on the executor with type c before onAdShow.
         */
        @Override
        public final void a() {
            a_2.a(a_2.this, false);
            try {
                a_2 controller = b;
                if (controller != null) {
                    a_2.b(controller, true);
                    if (a_2.c(b) != null) {
                        a_2.c(b).b_4 = "";
                    }
                    a_2 target = b;
                    int type = c;
                    a_2$7 task = new a_2$7(target, type);
                    com.mbridge.msdk.foundation.same.f.b_2.a().execute(task);
                    if (a_2.i(a_2.this)) {
                        a_2.j(a_2.this);
                    }
                    if (a_2.h(b) != null) {
                        a_2.h(b).onAdShow(a_2.k(a_2.this));
                        e = 2;
                    }
                }
            } catch (Throwable t) {
                if (MBridgeConstans.DEBUG) {
                    t.printStackTrace();
                }
            }
        }

        /**
         * Close: a missing reward is built from t. In bidding mode the token is set on q first and
         * then removed from L, so the listener still sees it.
         */
        @Override
        public final void a(boolean z, com.mbridge.msdk.videocommon.b.c_2 reward) {
            try {
                a_2 controller = b;
                if (controller != null && a_2.h(controller) != null) {
                    if (reward == null) {
                        reward = com.mbridge.msdk.videocommon.b.c_2.b(a_2.o(b));
                    }
                    if (a_2.i(a_2.this)) {
                        a_2.j(a_2.this);
                        a_2.this.b();
                        com.mbridge.msdk.foundation.same.a.d_2.d(a_2.g(a_2.this), a_2.this.a());
                    }
                    RewardInfo info = new RewardInfo(z, reward.a(), String.valueOf(reward.b()));
                    a_2.h(b).onAdClose(a_2.k(a_2.this), info);
                    e = 7;
                    // After the close H is off, G is cleared so later shows can reload again, and
                    // b is dropped.
                    a_2.b(b, false);
                    a_2.n(a_2.this).clear();
                    b = null;
                }
            } catch (Exception exception) {
                if (MBridgeConstans.DEBUG) {
                    exception.printStackTrace();
                }
            }
        }

        /**
         * Show failure: J and H are released, the first campaign in W is reported with s, then
         * onShowFail is called; an exception resets e to 0.
         */
        @Override
        public final void a(String s) {
            try {
                a_2.a(a_2.this, false);
                if (b != null) {
                    if (a_2.i(a_2.this)) {
                        a_2.j(a_2.this);
                    }
                    a_2.b(b, false);
                    if (a_2.h(b) != null) {
                        try {
                            if (a_2.a(a_2.this) != null && a_2.a(a_2.this).size() > 0) {
                                com.mbridge.msdk.reward.b.a_2.a((CampaignEx) a_2.a(a_2.this).get(0),
                                        com.mbridge.msdk.foundation.controller.a_2.d().f(),
                                        StringDecoder.decodeString("") + s, a_2.g(a_2.this), a_2.i(a_2.this), "", "",
                                        0L);
                            }
                        } catch (Exception exception) {}
                        try {
                            a_2.h(b).onShowFail(a_2.k(a_2.this), s);
                        } catch (Exception exception) {
                            if (MBridgeConstans.DEBUG) {
                                exception.printStackTrace();
                            }
                        }
                        e = 4;
                    }
                }
            } catch (Exception exception) {
                e = 0;
                if (MBridgeConstans.DEBUG) {
                    exception.printStackTrace();
                }
            }
        }

        /**
         * Click: refreshes the token on q in bidding mode, clears H and calls onVideoAdClicked.
         */
        @Override
        public final void a(boolean z, String s, String s1) {
            try {
                a_2 controller = b;
                if (controller != null && a_2.h(controller) != null) {
                    if (a_2.i(a_2.this)) {
                        a_2.j(a_2.this);
                    }
                    a_2.b(b, false);
                    try {
                        a_2.h(b).onVideoAdClicked(z, a_2.k(a_2.this));
                    } catch (Exception exception) {
                        if (MBridgeConstans.DEBUG) {
                            exception.printStackTrace();
                        }
                    }
                }
            } catch (Exception exception) {
                if (MBridgeConstans.DEBUG) {
                    exception.printStackTrace();
                }
            }
        }

        @Override
        public final void a(String s, String s1) {
            try {
                a_2 controller = b;
                if (controller != null && a_2.h(controller) != null) {
                    try {
                        a_2.h(b).onVideoComplete(a_2.k(a_2.this));
                    } catch (Exception exception) {
                        if (MBridgeConstans.DEBUG) {
                            exception.printStackTrace();
                        }
                    }
                    e = 5;
                }
            } catch (Exception exception) {
                if (MBridgeConstans.DEBUG) {
                    exception.printStackTrace();
                }
            }
        }

        /**
         * Calls onAdCloseWithIVReward with RewardInfo(z, i) and leaves e unchanged.
         */
        @Override
        public final void a(boolean z, int i) {
            try {
                a_2 controller = b;
                if (controller != null && a_2.h(controller) != null) {
                    try {
                        RewardInfo info = new RewardInfo(z, i);
                        a_2.h(b).onAdCloseWithIVReward(a_2.k(a_2.this), info);
                    } catch (Exception exception) {
                        if (MBridgeConstans.DEBUG) {
                            exception.printStackTrace();
                        }
                    }
                }
            } catch (Exception exception) {
                if (MBridgeConstans.DEBUG) {
                    exception.printStackTrace();
                }
            }
        }

        /**
         * Reload scheduling: the state is stored first. A reload is scheduled only when neither B
         * nor A is set, the config's s(state) is true and no load is in state 1 or 3, and only
         * once per state. The delay is k.A() seconds, or 3000 ms for state 4; for example, A() = 5
         * gives 5000 ms. A pending 1001001 is replaced, so only the latest delay applies.
         */
        @Override
        public final void a(int state, String s, String s1) {
            e = state;
            a_2 controller = b;
            if (controller != null && !a_2.i(controller) && !a_2.p(b) && a_2.l(b) != null && a_2.l(b).s(e) && a_2.d(b) != null
                    && c_2.a(a_2.d(b)) != 1 && c_2.a(a_2.d(b)) != 3) {
                if (a_2.n(a_2.this).contains(e)) {
                    return;
                }
                a_2.n(a_2.this).add(Integer.valueOf(e));
                int delay = a_2.l(b).A() * 1000;
                if (e == 4) {
                    delay = 3000;
                }
                Handler handler = d;
                if (handler != null) {
                    handler.removeMessages(1001001);
                    d.sendEmptyMessageDelayed(1001001, delay);
                } else {
                    // Without a handler, a new main-looper handler calls d(false) directly on the
                    // controller held in b.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            if (d_2.a(d_2.this) != null) {
                                d_2.a(d_2.this).d(false);
                            }
                        }
                    }, delay);
                }
            }
        }
    }
}
