/*
 * Runs a full-screen video ad. The constructor builds the optional close, mute, companion, spinner
 * and progress views and prepares the media through B(). a(ViewGroup) then lays the views out and
 * starts playback. From then on the player callbacks in b_2 drive the flow: state 3 records the
 * duration, starts the progress ticker and schedules the countdown, and state 4 marks the end and
 * moves to A(), which shows the post-video view. Pausing stores the position in M, and E() resumes
 * only while M is non-negative. Display failure goes through c(String), which N limits to a single
 * report.
 */
package com.applovin.impl.adview.activity.b;

import app.ads.LogStringHelper;

import builders.IntAppender;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.aw;
import com.applovin.exoplayer2.l.ai;
import com.applovin.impl.adview.AppLovinTouchToClickListener;
import com.applovin.impl.adview.j_2;
import com.applovin.impl.adview.m;
import com.applovin.impl.adview.t_2;
import com.applovin.impl.adview.u_2;
import com.applovin.impl.adview.v;
import com.applovin.impl.adview.w_2;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.task.z_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.h_2;
import com.applovin.impl.sdk.utils.k_2;
import com.applovin.impl.sdk.utils.r_2;
import com.applovin.impl.sdk.utils.s;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R_2;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Full-screen video ad: plays the video with the player, shows close and mute controls,
 * an optional companion view and progress bar, and moves on to the end card when done.
 */
public class e extends com.applovin.impl.adview.activity.b.a_2 implements AppLovinCommunicatorSubscriber {
    /**
     * Every view built here passes through this object's a(...) overloads, in a(ViewGroup), w(),
     * H() and A().
     */
    private final com.applovin.impl.adview.activity.a.c_2 I;
    private final a_2 J;
    /**
     * Main-looper handler shared with C_4; h() removes every callback and message queued on it.
     */
    private final Handler K;
    @Nullable
    public final m y_3;
    @Nullable
    public final ImageView z;
    @Nullable
    public v A;
    /**
     * Non-null only when L is true; x() and y() check it before use.
     */
    public final com.applovin.impl.adview.a_2 x;
    @Nullable
    public final ProgressBar B;
    /**
     * Started with a() once the player reports state 3 or playback resumes, stopped with c() on
     * pause, and finished with b() in h().
     */
    public final j_2 C_4;
    public final aw w;
    public final com.applovin.exoplayer2.ui.g_2 v;
    /**
     * Read once from a.f(). It decides whether the spinner exists and whether this object
     * subscribes to the communicator, and k() unsubscribes under the same flag.
     */
    private final boolean L;
    /**
     * Current mute state; volume is 0 when true and 1 when false.
     */
    public boolean D;
    /**
     * Position saved by e() when it pauses a playing video. A value of -1 means there is nothing
     * to resume, so E() does nothing.
     */
    private long M;
    /**
     * Set on the first call to c(String) so the failure listener and h() run at most once.
     */
    private final AtomicBoolean N;
    /**
     * Makes C() effective only once, whether the scheduled task or state 3 reaches it first.
     */
    private final AtomicBoolean O;
    /**
     * Video duration taken from w.H() in state 3. u() treats it as milliseconds, and F() and the
     * progress tick divide by it.
     */
    public long E;

    /**
     * Set when the player reports state 4; from then on F() returns 100.
     */
    public boolean H;
    /**
     * elapsedRealtime at the moment the close view finished appearing; c() measures from it.
     */
    private long Q;
    /**
     * -2 until the close view appears, -1 once it has, and after c() the milliseconds between
     * appearance and the close tap. m() reports it.
     */
    private long P;
    /**
     * Percentage saved by D() before pausing, which F() falls back to when the position is not
     * positive.
     */
    public int F;
    /**
     * Set at the end of A(). It stops progress ticks, companion toggling and resuming, and changes
     * which branch w() and c(boolean) take.
     */
    public boolean G;

    /**
     * Maps the four overlay actions: a and d are clicks, with d passing true as the click flag, b
     * calls h(), and c calls c().
     */
    public class a_2 implements w_2.a_2 {
        private a_2() {}

        @Override
        public void a(v overlay) {
            if (y.a()) {
                c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            e.this.a(overlay.getAndClearLastClickLocation(), false);
        }

        @Override
        public void b(v overlay) {
            if (y.a()) {
                c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            e.this.h();
        }

        @Override
        public void c(v overlay) {
            if (y.a()) {
                c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            e.this.c();
        }

        @Override
        public void d(v overlay) {
            if (y.a()) {
                c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            e.this.a(overlay.getAndClearLastClickLocation(), true);
        }
    }

    public class c_2 implements View.OnClickListener {
        private c_2() {}

        /**
         * A tap on the close view while s() holds, meaning t() is true and the threshold is not
         * yet reached, pauses playback and calls p() and t.b() instead of closing. Otherwise the
         * close path c() runs.
         */
        @Override
        public void onClick(View view) {
            if (view == y_3) {
                if (s()) {
                    e();
                    p();
                    t.b();
                } else {
                    c();
                }
            } else if (view == z) {
                z();
            } else if (y.a()) {
                c.e(StringDecoder.decodeString(""), StringDecoder.decodeString("") + view);
            }
        }
    }

    public class b_2 implements an.b_2, com.applovin.exoplayer2.ui.f_2.d_2,
            AppLovinTouchToClickListener.OnClickListener {
        private b_2() {}

        /**
         * Visibility value 0 calls v.b() again, the same call the constructor makes right after
         * creating v.
         */
        @Override
        public void a(int i) {
            if (i == 0) {
                e.this.v.b();
            }
        }

        /**
         * A player error is reported through c(String), and h() is then called as well.
         */
        @Override
        public void a(ak error) {
            e.this.c(StringDecoder.decodeString("") + error + StringDecoder.decodeString(""));
            e.this.h();
        }

        /**
         * Only states 2, 3 and 4 are handled. State 2 shows the spinner. State 3 applies the mute
         * volume, records the duration, schedules the countdown, starts ticking and hides the
         * spinner. State 4 finishes the video.
         */
        @Override
        public void b(int i) {
            if (y.a()) {
                y logger = e.this.c;
                String tag = StringDecoder.decodeString("");
                StringBuilder sb = new StringBuilder();
                TextAppendUtil.appendNumber("", sb, i, "");
                logger.b(tag, sb.append(e.this.w.x()).toString());
            }
            if (i == 2) {
                e.this.x();
                e.this.d.g();
            } else if (i == 3) {
                // Volume is applied here again because playback becomes ready after mute may have
                // been toggled.
                e.this.w.a(e.this.D ? 0.0f : 1.0f);
                e.this.c(e.this.w.H());
                e.this.u();
                if (y.a()) {
                    e.this.c.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e.this.w);
                }
                e.this.C_4.a();
                if (e.this.y_3 != null) {
                    e.this.C();
                }
                e.this.y();
                // If t.c() holds when the video becomes ready, it is paused straight away.
                if (e.this.t.c()) {
                    e.this.e();
                }
            } else if (i == 4) {
                if (y.a()) {
                    e.this.c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                }
                e.this.H = true;
                // Without l_3 the end card opens through A(); with l_3 it only calls H(), and only
                // when t() is true.
                if (!e.this.l_3) {
                    e.this.A();
                } else if (e.this.t()) {
                    e.this.H();
                }
            }
        }

        @Override
        public void onClick(View view, PointF point) {
            e.this.a(point, false);
        }
    }

    /**
     * Decides whether a mute control is built. cF off means no control. cG off means always a
     * control. Otherwise a control appears only when starting muted or when cI is on; for example
     * cF on, cG on, cI off and not muted gives false.
     */
    private static boolean a(boolean muted, p sdk) {
        boolean enabled = false;
        if (!sdk.a(com.applovin.impl.sdk.c.b_2.cF).booleanValue()) {
            return false;
        }
        if (!sdk.a(com.applovin.impl.sdk.c.b_2.cG).booleanValue()) {
            return true;
        }
        if (muted) {
            enabled = true;
        } else if (sdk.a(com.applovin.impl.sdk.c.b_2.cI).booleanValue()) {
            enabled = true;
        }
        return enabled;
    }

    /**
     * Toggles the companion view with an animation lasting companionAd.f(). If the view is
     * INVISIBLE (4) it uses r_2.a, otherwise r_2.b. Nothing happens after the end card has opened,
     * when the view is absent, or when companionAd.e() is false.
     */
    private void G() {
        t_2 companionAd = a.D();
        if (companionAd != null && companionAd.e() && !G && A != null) {
            final boolean hidden = A.getVisibility() == 4;
            final long animationDuration = companionAd.f();
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (hidden) {
                        r_2.a(A, animationDuration, null);
                    } else {
                        r_2.b(A, animationDuration, null);
                    }
                }
            });
        }
    }

    @Override
    public void d() {
        // Same as a(ViewGroup) with no group passed on to I.
        a((ViewGroup) null);
    }

    @Override
    public void e() {
        if (y.a()) {
            c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
        if (w.a()) {
            M = w.I();
            w.a(false);
            C_4.c();
            if (y.a()) {
                c.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + M + StringDecoder.decodeString(""));
                return;
            }
            return;
        }
        if (y.a()) {
            c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
    }

    @Override
    public void h() {
        C_4.b();
        K.removeCallbacksAndMessages(null);
        m();
        super.h();
    }

    @Override
    public void k() {
        if (b.a(com.applovin.impl.sdk.c.b_2.fR).booleanValue()) {
            s.a(A);
            A = null;
        }
        w.E();
        if (L) {
            AppLovinCommunicator.getInstance(e_3).unsubscribe(this, StringDecoder.decodeString(""));
        }
        super.k();
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage appLovinCommunicatorMessage) {
        if (StringDecoder.decodeString("").equals(appLovinCommunicatorMessage.getTopic())) {
            BaseBundle messageData = appLovinCommunicatorMessage.getMessageData();
            long adId = messageData.getLong(StringDecoder.decodeString(""));
            if (b.a(com.applovin.impl.sdk.c.b_2.fz).booleanValue() && adId == a.getAdIdNumber() && L) {
                int i = messageData.getInt(StringDecoder.decodeString(""));
                String string = messageData.getString(StringDecoder.decodeString(""));
                if ((string != null || i < 200 || i >= 300) && !H && !w.a()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decodeString(""));
                    sb.append(i);
                    sb.append(StringDecoder.decodeString(""));
                    sb.append(string);
                    c(sb.toString());
                }
            }
        }
    }

    @Override
    public boolean r() {
        if (a == null) {
            return false;
        }
        boolean reached = false;
        if (F() >= a.Q()) {
            reached = true;
        }
        return reached;
    }

    @Override
    public void u() {
        long configuredDelay = a.ad();
        if (configuredDelay >= 0 || a.ae() >= 0) {
            long delay = 0;
            if (a.ad() >= 0) {
                delay = a.ad();
            } else {
                com.applovin.impl.sdk.ad.e currentAd = (com.applovin.impl.sdk.ad.a_2) a;
                long totalMillis = 0;
                long videoDuration = this.E;
                if (videoDuration > 0) {
                    totalMillis += videoDuration;
                }
                if (currentAd.af()) {
                    int seconds = (int) ((com.applovin.impl.sdk.ad.a_2) a).l();
                    if (seconds > 0) {
                        totalMillis += TimeUnit.SECONDS.toMillis(seconds);
                    } else {
                        int fallbackSeconds = (int) currentAd.t();
                        if (fallbackSeconds > 0) {
                            totalMillis += TimeUnit.SECONDS.toMillis(fallbackSeconds);
                        }
                    }
                }
                delay = (long) ((a.ae() / 100.0) * ((double) totalMillis));
            }
            b(delay);
        }
    }

    @Override
    public void w() {
        super.w();
        I.a(A);
        I.a((View) y_3);
        if (!t() || G) {
            H();
        }
    }

    /**
     * Throws IllegalStateException when the ad has no video URL. Each optional view is created
     * only when its setting asks for it, and the field is null otherwise.
     */
    public e(com.applovin.impl.sdk.ad.e adData, Activity activity, @Nullable Map<String, Object> map, p sdk, AppLovinAdClickListener appLovinAdClickListener, AppLovinAdDisplayListener appLovinAdDisplayListener, AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener) {
        super(adData, activity, map, sdk, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener);
        this.I = new com.applovin.impl.adview.activity.a.c_2(a, e_3, b);
        this.J = new a_2();
        this.K = new Handler(Looper.getMainLooper());
        this.C_4 = new j_2(this.K, b);
        this.L = a.f();
        this.D = Utils.isVideoMutedInitially(b);
        this.M = -1;
        this.N = new AtomicBoolean();
        this.O = new AtomicBoolean();
        // P starts at -2 to mean the close view has not appeared yet.
        this.P = -2;
        this.Q = 0;
        if (adData.hasVideoUrl()) {
            c_2 clickHandler = new c_2();
            if (adData.r() >= 0) {
                this.y_3 = new m(adData.x(), activity);
                this.y_3.setVisibility(8);
                this.y_3.setOnClickListener(clickHandler);
            } else {
                this.y_3 = null;
            }
            if (a(this.D, sdk)) {
                this.z = new ImageView(activity);
                this.z.setScaleType(ImageView.ScaleType.FIT_CENTER);
                this.z.setClickable(true);
                this.z.setOnClickListener(clickHandler);
                d(this.D);
            } else {
                this.z = null;
            }
            String overlayContent = adData.C();
            if (StringUtils.isValidString(overlayContent)) {
                w_2 actionHandler = new w_2(sdk);
                actionHandler.a(new WeakReference<>(this.J));
                this.A = new v(actionHandler, activity);
                this.A.a(overlayContent);
            } else {
                this.A = null;
            }
            if (this.L) {
                com.applovin.impl.adview.a_2 spinner = new com.applovin.impl.adview.a_2(activity, sdk.a(com.applovin.impl.sdk.c.b_2.cQ).intValue(), android.R.attr.progressBarStyleLarge);
                this.x = spinner;
                // The spinner starts GONE, and subscribing here is balanced by the unsubscribe in
                // k() under the same L flag.
                this.x.setColor(Color.parseColor(StringDecoder.decodeString("")));
                this.x.setBackgroundColor(Color.parseColor(StringDecoder.decodeString("")));
                this.x.setVisibility(8);
                AppLovinCommunicator.getInstance(activity).subscribe(this, StringDecoder.decodeString(""));
            } else {
                this.x = null;
            }
            if (adData.O()) {
                ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                this.B = progressBar;
                this.B.setMax(10000);
                this.B.setPadding(0, 0, 0, 0);
                if (h_2.d()) {
                    this.B.setProgressTintList(ColorStateList.valueOf(adData.P()));
                }
                // The ticker's interval comes from setting cN. b() returns false once G is set,
                // and a() hides the bar from that point.
                this.C_4.a(StringDecoder.decodeString(""), sdk.a(com.applovin.impl.sdk.c.b_2.cN).longValue(), new j_2.a_2() {
                    @Override
                    public void a() {
                        e presenter = e.this;
                        if (presenter.G) {
                            presenter.B.setVisibility(View.GONE);
                            return;
                        }
                        // Progress is position over duration scaled to 10000; for example 15000 of
                        // 30000 gives 5000.
                        presenter.B.setProgress((int) ((((float) presenter.w.I()) / ((float) presenter.E)) * 10000.0f));
                    }

                    @Override
                    public boolean b() {
                        return !e.this.G;
                    }
                });
            } else {
                this.B = null;
            }
            // The player gets the shared listener for state and error callbacks before it is
            // attached to the view. The same listener handles controller visibility and touch
            // clicks.
            this.w = new aw.a_2(activity).a();
            b_2 playerListener = new b_2();
            this.w.a(playerListener);
            this.w.c(0);
            this.v = new com.applovin.exoplayer2.ui.g_2(activity);
            this.v.b();
            this.v.setControllerVisibilityListener(playerListener);
            this.v.setPlayer(this.w);
            this.v.setOnTouchListener(new AppLovinTouchToClickListener(sdk, com.applovin.impl.sdk.c.b_2.aZ, activity, playerListener));
            // Prepares the media but leaves playback stopped until a(ViewGroup) calls w.a(true).
            B();
            return;
        }
        throw new IllegalStateException(StringDecoder.decodeString(""));
    }

    private void H() {
        this.I.a(i);
        this.k = SystemClock.elapsedRealtime();
    }

    @Override
    public void c(boolean z) {
        super.c(z);
        if (z) {
            a(0L);
        } else if (!G) {
            e();
        }
    }

    @Override
    public String getCommunicatorId() {
        return StringDecoder.decodeString("");
    }

    /**
     * Sets the mute icon. Where h_2.d() holds it plays an animated drawable showing the transition
     * into the new state. Otherwise it loads a URI from the ad, briefly allowing disk reads on
     * this thread for setImageURI and then restoring the previous policy.
     */
    public void d(boolean muted) {
        if (h_2.d()) {
            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) e_3.getDrawable(muted ? R_2.drawable.applovin_ic_unmute_to_mute : R_2.drawable.applovin_ic_mute_to_unmute);
            if (animatedVectorDrawable != null) {
                this.z.setScaleType(ImageView.ScaleType.FIT_XY);
                this.z.setImageDrawable(animatedVectorDrawable);
                animatedVectorDrawable.start();
                return;
            }
        }
        Uri iconUri = muted ? a.aE() : a.aF();
        StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
        this.z.setImageURI(iconUri);
        StrictMode.setThreadPolicy(allowThreadDiskReads);
    }

    /**
     * Runs at most once. It shows the close view after a.r(), and once visible it sets P to -1 and
     * stamps Q.
     */
    public void C() {
        if (this.O.compareAndSet(false, true)) {
            a(this.y_3, a.r(), () -> {
                P = -1;
                Q = SystemClock.elapsedRealtime();
            });
        }
    }

    /**
     * Ends the video phase. D() saves the percentage and pauses, the post-video views are passed
     * to I, and h appears after a.t() or at once when that is negative. h and g are registered as
     * friendly obstructions before G is set.
     */
    public void A() {
        D();
        this.I.a(this.h, g, f);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        IntAppender.append(sb, m_3, "");
        a(LogStringHelper.appendAndBuild(sb, n, ""), a.S());
        if (this.h != null) {
            if (a.t() >= 0) {
                a(this.h, a.t(), new Runnable() {
                    @Override
                    public void run() {
                        k = SystemClock.elapsedRealtime();
                    }
                });
            } else {
                this.h.setVisibility(View.VISIBLE);
            }
        }
        ArrayList<com.applovin.impl.sdk.a.d_2> obstructions = new ArrayList<>();
        if (this.h != null) {
            obstructions.add(new com.applovin.impl.sdk.a.d_2(this.h, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decodeString("")));
        }
        if (this.g != null && this.g.b()) {
            obstructions.add(new com.applovin.impl.sdk.a.d_2(this.g, FriendlyObstructionPurpose.NOT_VISIBLE, this.g.getIdentifier()));
        }
        a.o().a(this.f, obstructions);
        v();
        this.G = true;
    }

    @Override
    public void a(@Nullable ViewGroup group) {
        I.a(z, y_3, A, x, B, v, f, g, null, group);
        u_2 overlay = g;
        if (overlay != null) {
            overlay.a();
        }
        w.a(true);
        if (a.am()) {
            t.a(a, new Runnable() {
                @Override
                public void run() {
                    e.this.a(250L);
                }
            });
        }
        if (L) {
            x();
        }
        f.renderAd(a);
        d.b(L ? 1L : 0L);
        if (y_3 != null) {
            b.M().a(new z_2(b, new Runnable() {
                @Override
                public void run() {
                    e.this.C();
                }
            }), o_2.a_2.a, a.s(), true);
        }
        super.b(D);
    }

    @Override
    public void b() {
        if (y.a()) {
            c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
        c();
    }

    public void a(PointF clickPoint, boolean z) {
        // When a.E() holds and the ad has a click URI, the click is tracked and launched and n is
        // incremented. Otherwise the tap toggles the companion view.
        if (a.E()) {
            if (y.a()) {
                c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            Uri clickUri = a.k();
            if (clickUri != null) {
                // Falls back to p.y() when f is null.
                Context context = this.f != null ? this.f.getContext() : p.y();
                b.E().trackAndLaunchVideoClick(a, clickUri, clickPoint, z, this, context);
                k_2.a(q, a);
                this.d.b();
                this.n++;
                return;
            }
            return;
        }
        G();
    }

    public void c(String reason) {
        // Always logs, but the failure callback reaches only listeners of type h_2, and it and h()
        // run at most once.
        if (y.a()) {
            y logger = c;
            String tag = StringDecoder.decodeString("");
            StringBuilder sb = new StringBuilder();
            TextAppendUtil.appendText("", sb, reason, "");
            logger.e(tag, sb.append(a).toString());
        }
        if (this.N.compareAndSet(false, true)) {
            AppLovinAdDisplayListener appLovinAdDisplayListener = this.r;
            if (appLovinAdDisplayListener instanceof com.applovin.impl.sdk.ad.h_2) {
                ((com.applovin.impl.sdk.ad.h_2) appLovinAdDisplayListener).onAdDisplayFailed(reason);
            }
            h();
        }
    }

    @Override
    public void a(long delay) {
        a(() -> {
            E();
        }, delay);
    }

    public void c() {
        // Measures how long the close view was visible before the tap. A delay is then either h()
        // or the end card through A(), chosen by a.y().
        P = SystemClock.elapsedRealtime() - Q;
        if (y.a()) {
            c.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + P + StringDecoder.decodeString(""));
        }
        d.f();
        this.m_3++;
        if (a.y()) {
            h();
        } else {
            A();
        }
    }

    public void B() {
        // a(!L) runs before the media source for a.h() is built. Volume follows D, and the player
        // is prepared but not started.
        a(!L);
        boolean audible = false;
        com.applovin.exoplayer2.k.p dataSourceFactory = new com.applovin.exoplayer2.k.p(e_3, ai.a(e_3, StringDecoder.decodeString("")));
        com.applovin.exoplayer2.h.u_2 mediaSource = new com.applovin.exoplayer2.h.u_2.a_2(dataSourceFactory).a(ab.a(a.h()));
        if (!D) {
            audible = true;
        }
        w.a(audible ? 1.0f : 0.0f);
        w.a(mediaSource);
        w.w();
        w.a(false);
    }

    public void D() {
        // Saves the percentage before pausing so F() still has a value if the position later reads
        // 0.
        this.F = F();
        w.a(false);
    }

    public void E() {
        // Resumes only when the end card is not showing, the application is not paused, and e()
        // saved a position. It then clears M and shows the spinner if playback has not begun.
        if (G) {
            if (y.a()) {
                c.d(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } else if (b.Y().isApplicationPaused()) {
            if (y.a()) {
                c.d(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } else if (this.M >= 0) {
            if (y.a()) {
                c.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + this.M + StringDecoder.decodeString("") + this.w);
            }
            this.w.a(true);
            this.C_4.a();
            this.M = -1;
            if (!this.w.a()) {
                x();
            }
        } else if (y.a()) {
            c.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + this.w.a());
        }
    }

    public int F() {
        // Percentage watched. It is 100 after the end, position over E otherwise (12000 of 30000
        // gives 40), and the saved F when the position is not positive.
        if (this.w == null) {
            return 0;
        }
        long position = this.w.I();
        if (this.H) {
            return 100;
        }
        if (position > 0) {
            return (int) ((((float) position) / ((float) this.E)) * 100.0f);
        }
        return this.F;
    }

    public void c(long duration) {
        this.E = duration;
    }

    @Override
    public boolean s() {
        return t() && !r();
    }

    public void x() {
        // Posted to the UI thread, and a no-op when there is no spinner.
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (x != null) {
                x.a();
            }
        });
    }

    public void y() {
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (x != null) {
                x.b();
            }
        });
    }

    public void z() {
        // Flips D, sets volume 0 or 1 to match, swaps the icon, and passes the new state to
        // a(boolean, long) with 0.
        boolean audible = false;
        this.D = !this.D;
        if (!this.D) {
            audible = true;
        }
        this.w.a(audible ? 1.0f : 0.0f);
        d(this.D);
        a(this.D, 0L);
    }

    @Override
    public void a() {
        if (y.a()) {
            c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
    }

    @Override
    public void m() {
        super.a(F(), this.L, r(), this.P);
    }
}
