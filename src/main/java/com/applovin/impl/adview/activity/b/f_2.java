/*
 * Runs a video ad screen. The constructor builds a video view and, depending on ad data and SDK
 * flags, an x control, a mute button, a companion view z, a loading indicator w and a progress
 * bar. a(ViewGroup) lays these out and starts playback. Player events arrive through b_2,
 * companion events through a_2 and button clicks through c_2. Shared fields track playback: N
 * holds a position to resume from, O marks completion, F marks the post-video phase, E holds the
 * duration and D the mute state. Finishing goes through c(), which calls either h() or A()
 * depending on a.y().
 */
package com.applovin.impl.adview.activity.b;

import app.ads.LogStringHelper;

import appenders.IntAppender;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.media.MediaPlayer;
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
import com.applovin.impl.adview.AppLovinTouchToClickListener;
import com.applovin.impl.adview.AppLovinVideoView;
import com.applovin.impl.adview.j_2;
import com.applovin.impl.adview.m;
import com.applovin.impl.adview.t_2;
import com.applovin.impl.adview.u_2;
import com.applovin.impl.adview.v;
import com.applovin.impl.adview.w_2;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.task.z_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.h_2;
import com.applovin.impl.sdk.utils.k_2;
import com.applovin.impl.sdk.utils.r_2;
import com.applovin.impl.sdk.utils.s;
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
 * Implements AppLovinCommunicatorSubscriber so onMessageReceived gets video error messages, but it
 * only subscribes in the constructor when L is true.
 */
public class f_2 extends com.applovin.impl.adview.activity.b.a_2 implements AppLovinCommunicatorSubscriber {
    /**
     * Field initializers run after super(...) returns, so the inherited a, e_3 and b passed here
     * are already assigned.
     */
    private final com.applovin.impl.adview.activity.a.c_2 G = new com.applovin.impl.adview.activity.a.c_2(a, e_3, b);
    public final AppLovinVideoView v;
    @Nullable
    public final m x;
    @Nullable
    public final ImageView y_3;
    public final com.applovin.impl.adview.a_2 w;
    @Nullable
    public final ProgressBar A;
    public final j_2 C_4;
    private final f_2.b_2 I = new f_2.b_2();
    /**
     * J is handed to w_2 only through a WeakReference, so this field is the strong reference that
     * keeps it alive for the screen's lifetime.
     */
    private final a_2 J = new a_2();
    private final boolean L;
    /**
     * Main-thread handler shared with C_4; h() clears everything queued on it.
     */
    private final Handler K = new Handler(Looper.getMainLooper());
    /**
     * P lets c(String) report a failure only once; later failures are only logged.
     */
    private final AtomicBoolean P;
    /**
     * Q lets C() run its body once, although both the queued task and the rendering-start info
     * event call it.
     */
    private final AtomicBoolean Q;
    /**
     * Set only at the end of A(). Once true, the progress bar hides, E() refuses to resume, and
     * hiding the window no longer pauses.
     */
    public boolean F;
    /**
     * Duration in ms from MediaPlayer.getDuration(), set in onPrepared through c(long); used as
     * the denominator in B() and the progress update.
     */
    public long E;
    /**
     * True means muted: onPrepared sets volume 0 when D is true, and z() flips it.
     */
    public boolean D;
    @Nullable
    public v z;
    @Nullable
    public ImageView B = null;
    private MediaPlayer H;
    private boolean O;
    /**
     * -1 means there is no saved position. e() stores the pause position and E() consumes it and
     * resets it to -1.
     */
    private int N;
    /**
     * Percent captured by d(boolean) before playback stops; B() returns it when the current
     * position is not positive.
     */
    private int M;
    /**
     * Starts at -2. C() sets it to -1 when its runnable runs, and c() overwrites it with the
     * elapsed time since S. It is passed on in m().
     */
    private long R;
    /**
     * elapsedRealtime() recorded by C()'s runnable; c() subtracts it to get R.
     */
    private long S;

    public f_2(com.applovin.impl.sdk.ad.e ad, Activity activity, @Nullable Map<String, Object> extraInfo, p sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener adDisplayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, extraInfo, sdk, clickListener, adDisplayListener, videoPlaybackListener);

        L = a.f();
        C_4 = new j_2(K, b);
        D = Utils.isVideoMutedInitially(b);
        N = -1;
        P = new AtomicBoolean();
        Q = new AtomicBoolean();
        R = -2L;
        S = 0L;

        // Fails before any view is created, so an ad without a video URL never gets a partly built
        // screen.
        if (!ad.hasVideoUrl()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }

        v = new AppLovinVideoView(activity);
        v.setOnPreparedListener(I);
        v.setOnCompletionListener(I);
        v.setOnErrorListener(I);
        // Taps on the video become clicks through AppLovinTouchToClickListener, which ends in
        // I.onClick and a(PointF, false).
        v.setOnTouchListener(new AppLovinTouchToClickListener(sdk, com.applovin.impl.sdk.c.b_2.aZ, activity, I));

        c_2 viewClickListener = new c_2();

        // x exists only when ad.r() is non-negative. With a negative value it stays null, and
        // a(ViewGroup) and onInfo check for null before scheduling C().
        if (ad.r() >= 0L) {
            x = new m(ad.x(), activity);
            x.setVisibility(View.GONE);
            x.setOnClickListener(viewClickListener);
        } else {
            x = null;
        }

        // The static a(boolean, p) decides from SDK flags whether a mute button exists at all.
        final boolean isMuteEnabled = a(D, sdk);
        if (isMuteEnabled) {
            y_3 = new ImageView(activity);
            y_3.setScaleType(ImageView.ScaleType.FIT_CENTER);
            y_3.setClickable(true);
            y_3.setOnClickListener(viewClickListener);
            // Sets the first icon to match the initial mute state.
            e(D);
        } else {
            y_3 = null;
        }

        String clickthroughUrl = ad.C();
        // The companion view exists only for a valid clickthrough string, and J receives its
        // callbacks.
        if (StringUtils.isValidString(clickthroughUrl)) {
            w_2 companionAttrs = new w_2(sdk);
            companionAttrs.a(new WeakReference<w_2.a_2>(J));

            z = new v(companionAttrs, activity);
            z.a(clickthroughUrl);
        } else {
            z = null;
        }

        // L gates the loading indicator, the communicator subscription, showing the indicator at
        // start, the value passed to d.b and the flag passed on in m().
        if (L) {
            w = new com.applovin.impl.adview.a_2(activity, sdk.a(com.applovin.impl.sdk.c.b_2.cQ).intValue(), android.R.attr.progressBarStyleLarge);
            w.setColor(Color.parseColor(StringDecoder.decodeString("")));
            w.setBackgroundColor(Color.parseColor(StringDecoder.decodeString("")));
            w.setVisibility(View.GONE);

            AppLovinCommunicator.getInstance(activity).subscribe(this, StringDecoder.decodeString(""));
        } else {
            w = null;
        }

        if (ad.O()) {
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            A = bar;
            // A max of 10000 gives hundredths of a percent. For example, position 15000 ms with E
            // 60000 gives 0.25 × 10000 = 2500.
            bar.setMax(10000);
            bar.setPadding(0, 0, 0, 0);

            if (h_2.d()) {
                bar.setProgressTintList(ColorStateList.valueOf(ad.P()));
            }

            long interval = sdk.a(com.applovin.impl.sdk.c.b_2.cN).longValue();

            C_4.a(StringDecoder.decodeString(""), interval, new j_2.a_2() {
                @Override
                public void a() {
                    // After F is set, each tick only hides the bar, and b() below reports false.
                    if (F) {
                        A.setVisibility(View.GONE);
                    } else {
                        float currentPosition = v.getCurrentPosition();
                        int progressFraction = (int) (currentPosition / E * 10000.0f);

                        A.setProgress(progressFraction);
                    }
                }

                @Override
                public boolean b() {
                    return !F;
                }
            });
        } else {
            A = null;
        }
    }

    @Override
    public void d() {
        a((ViewGroup) null);
    }

    @Override
    public void a(@Nullable ViewGroup adViewGroup) {
        // Passing null from d() gives the layout step no container.
        G.a(y_3, x, z, w, A, v, f, this.g, B, adViewGroup);

        // On platforms where h_2.g() is true, an extra parameter, if present, is parsed as an int
        // for the audio focus request. Integer.parseInt throws on non-numeric text.
        if (h_2.g()) {
            String requestStr = (String) b.C().getExtraParameters().get(StringDecoder.decodeString(""));
            if (requestStr != null) {
                v.setAudioFocusRequest(Integer.parseInt(requestStr));
            }
        }

        // Disk reads are allowed on this thread only while the video URI is set
        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
        a(!L);
        v.setVideoURI(a.h());
        StrictMode.setThreadPolicy(threadPolicy);

        // The runnable calls a(250L), which posts a resume attempt through E() 250 ms later.
        if (a.am()) {
            t.a(a, new Runnable() {
                @Override
                public void run() {
                    a(250L);
                }
            });
        }

        u_2 overlay = this.g;
        if (overlay != null) {
            overlay.a();
        }

        v.start();

        // Shows the loading indicator until the rendering-start or buffering-end info event calls
        // y().
        if (L) {
            x();
        }

        f.renderAd(a);
        d.b(L ? 1L : 0L);

        // Queues a task that runs C(). The rendering-start info event also calls C(), and Q keeps
        // the body to a single run.
        if (x != null) {
            b.M().a(new z_2(b, new Runnable() {
                @Override
                public void run() {
                    C();
                }
            }), o_2.a_2.a, a.s(), true);
        }

        super.b(D);
    }

    private void C() {
        // compareAndSet lets only the first caller pass, so S and R are set once.
        if (Q.compareAndSet(false, true)) {
            // Hands x, the delay a.r() and a runnable to the inherited a(View, long, Runnable).
            // The runnable marks R as -1 and stamps S.
            a(x, a.r(), new Runnable() {
                @Override
                public void run() {
                    R = -1L;
                    S = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    private void D() {
        final t_2 settings = a.D();
        // Does nothing unless the ad's settings exist and enable this, the video phase is still on
        // (F false) and the companion view exists.
        if (settings == null || !settings.e() || F || z == null) {
            return;
        }

        // The visibility is read now, before posting, and it picks r_2.a for an INVISIBLE view and
        // r_2.b otherwise, both with settings.f() as the delay.
        final boolean hidden = z.getVisibility() == View.INVISIBLE;
        final long delay = settings.f();

        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hidden) {
                    r_2.a(z, delay, null);
                } else {
                    r_2.b(z, delay, null);
                }
            }
        });
    }

    @Override
    public void e() {
        if (y.a()) {
            c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }

        // The position is saved before pausing so E() can seek back to it.
        N = v.getCurrentPosition();
        v.pause();

        // Pauses the progress-bar updates as well. onInfo restarts them through C_4.a() on
        // rendering start, and E() restarts them on resume.
        C_4.c();

        if (y.a()) {
            c.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + N + StringDecoder.decodeString(""));
        }
    }

    private void E() {
        // Resume is refused once the post-video phase has begun or while the application is
        // paused.
        if (F) {
            if (y.a()) {
                c.d(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            return;
        }

        if (b.Y().isApplicationPaused()) {
            if (y.a()) {
                c.d(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            return;
        }

        // Resumes only after e() has saved a position. Resetting N to -1 makes a second call do
        // nothing.
        if (N >= 0) {
            if (y.a()) {
                String tag = StringDecoder.decodeString("");
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decodeString(""));
                IntAppender.append(builder, N, "");
                c.b(tag, builder.append(H).toString());
            }

            v.seekTo(N);
            v.start();

            C_4.a();

            N = -1;

            // After 250 ms it calls w.a() and, 2000 ms after that, w.b(), the same pair that x()
            // and y() use around buffering.
            a(new Runnable() {
                @Override
                public void run() {
                    if (w != null) {
                        w.a();
                        a(new Runnable() {
                            @Override
                            public void run() {
                                w.b();
                            }
                        }, 2000L);
                    }
                }
            }, 250L);
        } else {
            if (y.a()) {
                c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        }
    }

    private void F() {
        // Records k at the same time as the layout call.
        G.a(i);
        k = SystemClock.elapsedRealtime();
    }

    public void A() {
        if (y.a()) {
            c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }

        // a.aL() chooses between pausing and stopping the video. In both cases d captures the
        // watched percent first.
        d(a.aL());

        G.a(this.h, this.g, f);
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decodeString(""));
        // m_3 counts calls to c() and n counts tracked clicks from a(PointF, boolean).
        IntAppender.append(builder, m_3, "");
        a(LogStringHelper.appendAndBuild(builder, n, ""), a.S());

        if (this.h != null) {
            // With a non-negative a.t(), h is handed to the inherited delayed call and k is
            // stamped when it runs. Otherwise h is made visible at once.
            if (a.t() >= 0L) {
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

        // Registers views drawn over the ad as OMID friendly obstructions, h for closing and g for
        // not-visible, when they exist.
        ArrayList<com.applovin.impl.sdk.a.d_2> friendlyObstructions = new ArrayList<>();

        if (this.h != null) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.d_2(this.h, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decodeString("")));
        }

        if (this.g != null && this.g.b()) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.d_2(this.g, FriendlyObstructionPurpose.NOT_VISIBLE, this.g.getIdentifier()));
        }

        a.o().a(f, friendlyObstructions);

        v();

        // Set last, so the calls above still run with F false.
        F = true;
    }

    public void c(long duration) {
        E = duration;
    }

    private void d(boolean isComplete) {
        // M is captured before the player stops, so B() has a value to fall back on when the
        // position later reads 0.
        M = B();

        if (isComplete) {
            v.pause();
        } else {
            v.stopPlayback();
        }
    }

    @Override
    public void b() {
        if (y.a()) {
            c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }

        // Ends the video phase the same way a finished or skipped video does.
        c();
    }

    /**
     * Percent watched. It returns 100 after completion, else position/E × 100, for example 45000
     * of 60000 gives 75, else the last captured M.
     */
    public int B() {
        final long currentPosition = v.getCurrentPosition();

        if (O) {
            return 100;
        } else if (currentPosition > 0L) {
            return (int) ((currentPosition / (float) E) * 100);
        } else {
            return M;
        }
    }

    @Override
    public void c(boolean isWindowVisible) {
        super.c(isWindowVisible);

        // Becoming visible tries to resume at once. Being hidden pauses, but only during the video
        // phase.
        if (isWindowVisible) {
            a(0L);
        } else if (!F) {
            e();
        }
    }

    @Override
    public void m() {
        // Reports the watched percent, L, the threshold result and R to the inherited handler.
        super.a(B(), L, r(), R);
    }

    @Override
    public String getCommunicatorId() {
        return StringDecoder.decodeString("");
    }

    @Override
    public boolean r() {
        // True once the watched percent reaches a.Q().
        return B() >= a.Q();
    }

    @Override
    public boolean s() {
        // x's click handler uses this to choose between pausing through p() and finishing through
        // c().
        return t() && !r();
    }

    public void c() {
        final long currentTimeMillis = SystemClock.elapsedRealtime();
        // R becomes the time since S. If C()'s runnable never ran, S is still 0 and R is the raw
        // elapsedRealtime().
        R = currentTimeMillis - S;
        if (y.a()) {
            c.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + R + StringDecoder.decodeString(""));
        }

        d.f();
        // Counts completions for the string built in A().
        m_3++;

        if (a.y()) {
            h();
        } else {
            A();
        }
    }

    public void c(String reason) {
        if (y.a()) {
            String tag = StringDecoder.decodeString("");
            StringBuilder builder = new StringBuilder();
            TextAppendUtil.append("", builder, reason, "");
            c.e(tag, builder.append(a).toString());
        }

        // Only the first failure notifies a listener of type h_2 and closes the screen through
        // h().
        if (P.compareAndSet(false, true)) {
            AppLovinAdDisplayListener displayListener = this.r;
            if (displayListener instanceof com.applovin.impl.sdk.ad.h_2) {
                ((com.applovin.impl.sdk.ad.h_2) displayListener).onAdDisplayFailed(reason);
            }

            h();
        }
    }

    public void a(PointF lastClickLocation, boolean isClickThroughButton) {
        // When a.E() is false, a click toggles the companion view through D() instead of opening
        // anything.
        if (a.E()) {
            if (y.a()) {
                c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }

            Uri clickThroughUri = a.k();
            if (clickThroughUri != null) {
                View adView = f;
                // Falls back to p.y() for a context when f is null.
                Context contextForAd = adView != null ? adView.getContext() : p.y();
                b.E().trackAndLaunchVideoClick(a, clickThroughUri, lastClickLocation, isClickThroughButton, this, contextForAd);

                k_2.a(q, a);

                d.b();

                // n is the click count reported in A().
                n++;
            }
        } else {
            D();
        }
    }

    @Override
    public void a(long delayMillis) {
        // Posts E() through the inherited delayed runner, so the resume checks run when the delay
        // ends, not now.
        a(new Runnable() {
            @Override
            public void run() {
                E();
            }
        }, delayMillis);
    }

    @Override
    public void h() {
        // Stops C_4 and drops everything queued on K before m() and super.h(), so no queued resume
        // or indicator runnable fires during or after teardown.
        C_4.b();
        K.removeCallbacksAndMessages(null);

        m();
        super.h();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void k() {
        if (y.a()) {
            c.c(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }

        // Any Throwable from cleanup is caught so super.k() always runs.
        try {
            if (b.a(com.applovin.impl.sdk.c.b_2.fR).booleanValue()) {
                s.a(z);
                z = null;
            }

            if (L) {
                // Matches the subscription made in the constructor, which also depends on L.
                AppLovinCommunicator.getInstance(e_3).unsubscribe(this, StringDecoder.decodeString(""));
            }

            if (v != null) {
                v.pause();
                v.stopPlayback();
            }

            // H is set only in onPrepared, so it stays null if the player never prepared.
            if (H != null) {
                H.release();
            }
        } catch (Throwable th) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        }

        super.k();
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message) {
        if (StringDecoder.decodeString("").equals(message.getTopic())) {
            BaseBundle parameters = message.getMessageData();
            long eventId = parameters.getLong(StringDecoder.decodeString(""));

            // Acts only when flag fz is on, the event id equals a.getAdIdNumber() and L is true.
            if (b.a(com.applovin.impl.sdk.c.b_2.fz).booleanValue() && eventId == a.getAdIdNumber() && L) {
                int videoError = parameters.getInt(StringDecoder.decodeString(""));
                String videoErrorDescription = parameters.getString(StringDecoder.decodeString(""));

                // Reports when there is a description or the code is outside 200–299, and the
                // video has not completed and is not playing. For example, code 404 with no
                // description is reported, but code 204 with no description is ignored.
                if ((videoErrorDescription != null || videoError < 200 || videoError >= 300) && !O && !v.isPlaying()) {
                    c(StringDecoder.decodeString("") + videoError + StringDecoder.decodeString("") + videoErrorDescription);
                }
            }
        }
    }

    private void e(boolean muted) {
        // On platforms where h_2.d() is true, an animated transition matching the new state is
        // started. If that drawable is missing, the ad's static icons below are used.
        if (h_2.d()) {
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) e_3.getDrawable(muted ? R_2.drawable.applovin_ic_unmute_to_mute : R_2.drawable.applovin_ic_mute_to_unmute);

            if (drawable != null) {
                y_3.setScaleType(ImageView.ScaleType.FIT_XY);
                y_3.setImageDrawable(drawable);
                drawable.start();

                return;
            }
        }

        // Fall back to the ad's static mute icon
        final Uri imageUri = muted ? a.aE() : a.aF();

        // Disk reads are allowed on this thread only while the image is set
        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
        y_3.setImageURI(imageUri);
        StrictMode.setThreadPolicy(threadPolicy);
    }

    public void z() {
        // Does nothing before onPrepared has stored H.
        if (H == null) {
            return;
        }

        try {
            // Volume comes from the old D: muted (true) gives 1 before the flip, unmuted gives 0.
            float volume = D ? 1 : 0;
            H.setVolume(volume, volume);

            D = !D;

            e(D);
            a(D, 0L);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void u() {
        long timerMillis = -1;

        // A non-negative a.ad() is used as milliseconds directly. Otherwise a non-negative a.ae()
        // is taken as a percent of the video length plus any companion seconds. With neither, b()
        // is not called.
        if (a.ad() >= 0L) {
            timerMillis = a.ad();
        } else if (a.ae() >= 0) {
            long videoDurationMillis = 0;

            if (E > 0L) {
                videoDurationMillis += E;
            }

            int ctaVideoDuration = 0;

            com.applovin.impl.sdk.ad.e adData = (com.applovin.impl.sdk.ad.a_2) a;

            if (adData.af()) {
                ctaVideoDuration = (int) ((com.applovin.impl.sdk.ad.a_2) a).l();

                // l() seconds are added when positive, otherwise t() seconds when positive. For
                // example, ae 50, E 30000 and l() 10 give 0.5 × (30000 + 10000) = 20000 ms.
                if (ctaVideoDuration > 0) {
                    videoDurationMillis += TimeUnit.SECONDS.toMillis(ctaVideoDuration);
                } else {
                    ctaVideoDuration = (int) adData.t();
                    if (ctaVideoDuration > 0) {
                        videoDurationMillis += TimeUnit.SECONDS.toMillis(ctaVideoDuration);
                    }
                }
            }

            timerMillis = (long) ((a.ae() / 100.0D) * videoDurationMillis);
        }

        if (timerMillis >= 0) {
            b(timerMillis);
        }
    }

    @Override
    public void w() {
        super.w();
        G.a(z);
        G.a((View) x);

        // Calls F() when t() is false or the post-video phase has already started.
        if (!t() || F) {
            F();
        }
    }

    public void x() {
        // Posts to the UI thread, so it can be called from player callbacks, and checks w because
        // it is null when L is false.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (w != null) {
                    w.a();
                }
            }
        });
    }

    public void y() {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (w != null) {
                    w.b();
                }
            }
        });
    }

    /**
     * Flag cF off means no button. With cG on, the button appears when the video starts muted, and
     * otherwise follows cI. With cG off, the button always appears.
     */
    private static boolean a(boolean isVideoMuted, p sdk) {
        if (!sdk.a(com.applovin.impl.sdk.c.b_2.cF).booleanValue()) {
            return false;
        }

        if (sdk.a(com.applovin.impl.sdk.c.b_2.cG).booleanValue()) {
            if (isVideoMuted) {
                return true;
            } else {
                return sdk.a(com.applovin.impl.sdk.c.b_2.cI).booleanValue();
            }
        }

        return true;
    }

    @Override
    public void a() {
        if (y.a()) {
            c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
    }

    /**
     * Companion callbacks: a and d track a click, with d counted as the clickthrough button, b
     * closes through h() and c finishes through c().
     */
    public class a_2 implements w_2.a_2 {
        private a_2() {
        }

        @Override
        public void a(v view) {
            if (y.a()) {
                f_2.this.c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            f_2.this.a(view.getAndClearLastClickLocation(), false);
        }

        @Override
        public void b(v view) {
            if (y.a()) {
                f_2.this.c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            f_2.this.h();
        }

        @Override
        public void c(v companionView) {
            if (y.a()) {
                f_2.this.c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            f_2.this.c();
        }

        @Override
        public void d(v companionView) {
            if (y.a()) {
                f_2.this.c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            f_2.this.a(companionView.getAndClearLastClickLocation(), true);
        }
    }

    /**
     * A single listener for the video view's player events and taps. onPrepared also installs it
     * as the info and error listener on the MediaPlayer itself.
     */
    public class b_2 implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, AppLovinTouchToClickListener.OnClickListener {
        private b_2() {
        }

        @Override
        public void onCompletion(final MediaPlayer mp) {
            if (y.a()) {
                f_2.this.c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }

            // Makes B() return 100 from now on.
            O = true;

            // Completion enters the post-video phase through A() unless l_3 is set, in which case
            // it calls F() only when t() is true.
            if (!l_3) {
                f_2.this.A();
            } else if (f_2.this.t()) {
                f_2.this.F();
            }
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Kept for volume toggling in z() and release in k().
            H = mediaPlayer;
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnErrorListener(this);

            int muteVolume = D ? 0 : 1;
            mediaPlayer.setVolume(muteVolume, muteVolume);

            // The duration is set before u() because u() builds its timer from E.
            f_2.this.c(mediaPlayer.getDuration());

            f_2.this.u();

            if (y.a()) {
                f_2.this.c.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + H);
            }
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, final int what, final int extra) {
            // Routes the error through c(String), so only the first failure notifies and closes.
            // Returning true tells MediaPlayer the error is handled, so the completion callback is
            // not invoked for it.
            f_2.this.c(StringDecoder.decodeString("") + what + StringDecoder.decodeString("") + extra + StringDecoder.decodeString(""));
            v.start();
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, final int what, final int extra) {
            if (y.a()) {
                f_2.this.c.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + what + StringDecoder.decodeString("") + extra + StringDecoder.decodeString(""));
            }

            // Buffering start shows w and calls d.g(). Rendering start restarts progress updates,
            // tries C(), hides w and pauses if t.c() is true. Buffering end hides w.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                f_2.this.x();
                f_2.this.d.g();
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                C_4.a();

                if (x != null) {
                    f_2.this.C();
                }

                f_2.this.y();

                if (f_2.this.t.c()) {
                    f_2.this.e();
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                f_2.this.y();
            }

            // Returning false leaves the info event unhandled for other listeners.
            return false;
        }

        @Override
        public void onClick(final View view, final PointF lastClick) {
            f_2.this.a(lastClick, false);
        }
    }

    public class c_2 implements View.OnClickListener {
        private c_2() {
        }

        @Override
        public void onClick(final View view) {
            // x pauses through e(), p() and t.b() while s() is true, and otherwise finishes
            // through c(). The mute button toggles the sound, and any other view is only logged.
            if (view == x) {
                if (f_2.this.s()) {
                    f_2.this.e();
                    f_2.this.p();

                    f_2.this.t.b();
                } else {
                    f_2.this.c();
                }
            } else if (view == y_3) {
                f_2.this.z();
            } else {
                if (y.a()) {
                    f_2.this.c.e(StringDecoder.decodeString(""), StringDecoder.decodeString("") + view);
                }
            }
        }
    }
}
