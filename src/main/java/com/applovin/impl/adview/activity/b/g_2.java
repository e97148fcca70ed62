/*
 * Drives a video ad screen. The constructor builds an optional close button, mute button and
 * progress spinner, and all three share one click listener. a(ViewGroup) lays these views out,
 * renders the ad and schedules the close-button reveal and the obstruction list, while the video
 * callbacks feed the duration and percent watched into fields that m() reports. The close button
 * is revealed at most once by A(), which stamps G; x() turns that stamp into elapsed time in F and
 * then ends through h() or y(). y() runs its teardown at most once, guarded by C_4, and then
 * reveals h and calls v().
 */
package com.applovin.impl.adview.activity.b;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.applovin.impl.adview.m;
import com.applovin.impl.adview.u_2;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.task.z_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.h_2;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.R_2;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class g_2 extends com.applovin.impl.adview.activity.b.a_2 implements com.applovin.impl.adview.g_2 {
    /**
     * Percent watched, set by b(double) and forced to 100 by w(); m() reports it truncated to an
     * int and r() compares it with a.Q().
     */
    private double A;
    /**
     * Video duration in seconds, stored by a(double) just before u() reads it.
     */
    private double B;
    private final com.applovin.impl.adview.activity.a.d_2 v = new com.applovin.impl.adview.activity.a.d_2(a, e_3, b);
    private final boolean z;
    private final AtomicBoolean C_4;
    private final AtomicBoolean D;
    /**
     * Current mute state, seeded from Utils.isVideoMutedInitially and flipped by z().
     */
    private boolean E;
    /**
     * Starts at -2, becomes -1 when A()'s runnable runs, then x() sets it to the milliseconds
     * elapsed since G; m() passes it to the parent.
     */
    private long F;
    /**
     * Elapsed-realtime stamp taken in A()'s runnable and read by x().
     */
    private long G;
    @Nullable
    private final m w;
    @Nullable
    private final ImageView x;
    @Nullable
    private final com.applovin.impl.adview.a_2 y_3;

    public g_2(com.applovin.impl.sdk.ad.e ad, Activity activity, @Nullable Map<String, Object> map, p sdk,
            AppLovinAdClickListener appLovinAdClickListener, AppLovinAdDisplayListener appLovinAdDisplayListener,
            AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener) {
        super(ad, activity, map, sdk, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener);
        z = a.f();
        C_4 = new AtomicBoolean();
        D = new AtomicBoolean();
        E = Utils.isVideoMutedInitially(b);
        F = -2L;
        G = 0L;
        a_2 controlClickListener = new a_2();
        // A negative ad.r() means no close button at all; otherwise the button starts hidden until
        // A() reveals it.
        if (ad.r() >= 0L) {
            m closeButton = new m(ad.x(), activity);
            w = closeButton;
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(controlClickListener);
        } else {
            w = null;
        }
        // x is assigned before d(E) because d writes straight into x.
        if (a(E, sdk)) {
            ImageView muteButton = new ImageView(activity);
            x = muteButton;
            muteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            muteButton.setClickable(true);
            muteButton.setOnClickListener(controlClickListener);
            d(E);
        } else {
            x = null;
        }
        if (z) {
            com.applovin.impl.adview.a_2 progressSpinner = new com.applovin.impl.adview.a_2(activity,
                    sdk.a(com.applovin.impl.sdk.c.b_2.cQ).intValue(), android.R.attr.progressBarStyleLarge);
            y_3 = progressSpinner;
            progressSpinner.setColor(Color.parseColor(StringDecoder.decodeString("")));
            progressSpinner.setBackgroundColor(Color.parseColor(StringDecoder.decodeString("")));
            progressSpinner.setVisibility(View.GONE);
        } else {
            y_3 = null;
        }
    }

    private void A() {
        // Both a(double) and the task scheduled in a(ViewGroup) call A(), so compareAndSet keeps
        // the reveal and the stamping of G to the first call.
        if (D.compareAndSet(false, true)) {
            a(w, a.r(), new Runnable() {
                @Override
                public void run() {
                    F = -1L;
                    G = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    @Override
    public void d() {
        // Runs the same setup with no container view.
        a((ViewGroup) null);
    }

    @Override
    public void h() {
        // Reporting runs before the parent's h(), so it sees the fields as they stand.
        m();
        super.h();
    }

    @Override
    public void h_() {
        com.applovin.impl.adview.a_2 progressSpinner = this.y_3;
        if (progressSpinner != null) {
            progressSpinner.a();
        }
    }

    @Override
    public void u() {
        long fixedDelay = a.ad();
        long totalMillis = 0L;
        // Nothing is scheduled when a.ad() and a.ae() are both negative; a non-negative a.ad() is
        // a fixed delay and takes precedence.
        if (fixedDelay >= 0L || a.ae() >= 0) {
            long delayMillis;
            if (a.ad() >= 0L) {
                delayMillis = a.ad();
            } else {
                // Percentage of the video length, plus the skip offset or the ad's own duration
                com.applovin.impl.sdk.ad.e currentAd = (com.applovin.impl.sdk.ad.a_2) a;
                double duration = B;
                if (duration > 0.0) {
                    totalMillis = 0L + TimeUnit.SECONDS.toMillis((long) duration);
                }
                if (currentAd.af()) {
                    int offsetSeconds = (int) ((com.applovin.impl.sdk.ad.a_2) a).l();
                    if (offsetSeconds > 0) {
                        totalMillis += TimeUnit.SECONDS.toMillis(offsetSeconds);
                    } else {
                        // Only when l() is not positive is the t() value added instead.
                        int durationSeconds = (int) currentAd.t();
                        if (durationSeconds > 0) {
                            totalMillis += TimeUnit.SECONDS.toMillis(durationSeconds);
                        }
                    }
                }
                double totalMillisValue = totalMillis;
                // Example: B = 30.7 gives 30000 ms because the cast drops the fraction; with af()
                // true and l() = 5 the total becomes 35000 ms, and a.ae() = 50 gives a delay of
                // 17500 ms.
                delayMillis = (long) (a.ae() / 100.0 * totalMillisValue);
            }
            b(delayMillis);
        }
    }

    @Override
    public void w() {
        super.w();
        v.a(i);
        k = SystemClock.elapsedRealtime();
        // Forcing 100 makes r() true whenever a.Q() is at most 100.
        A = 100.0;
    }

    public void x() {
        F = SystemClock.elapsedRealtime() - G;
        if (y.a()) {
            c.b(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("") + F + StringDecoder.decodeString(""));
        }
        d.f();
        // Counts each pass through x().
        m_3++;
        // a.y() decides between finishing through h() and running the y() teardown.
        if (a.y()) {
            h();
        } else {
            y();
        }
    }

    public void y() {
        // x(), g_() and the close path can each reach here, and only the first call has any
        // effect.
        if (C_4.compareAndSet(false, true)) {
            if (y.a()) {
                c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            b(StringDecoder.decodeString(""));
            View closeButton = this.w;
            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }
            ImageView muteButton = this.x;
            if (muteButton != null) {
                muteButton.setVisibility(View.GONE);
            }
            com.applovin.impl.adview.a_2 progressSpinner = this.y_3;
            if (progressSpinner != null) {
                progressSpinner.b();
            }
            if (h != null) {
                // A non-negative a.t() shows h through a(...) with that value and stamps k in its
                // runnable; otherwise h becomes visible at once and k is left as it was.
                if (a.t() >= 0L) {
                    a(h, a.t(), new Runnable() {
                        @Override
                        public void run() {
                            g_2.this.k = SystemClock.elapsedRealtime();
                        }
                    });
                } else {
                    h.setVisibility(View.VISIBLE);
                }
            }
            f.getController().n();
            v();
        }
    }

    public void z() {
        // XOR with true flips the flag.
        E ^= true;
        b(StringDecoder.decodeString("") + E + StringDecoder.decodeString(""));
        d(E);
        // The new mute state is passed on with 0L after the icon has been updated.
        a(E, 0L);
    }

    private void d(boolean muted) {
        // When h_2.d() holds and the drawable loads, the animated icon is used and the URI path
        // below is skipped.
        if (h_2.d()) {
            // A muted state picks the unmute-to-mute animation, and an unmuted state picks
            // mute-to-unmute.
            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) e_3.getDrawable(muted
                    ? R_2.drawable.applovin_ic_unmute_to_mute : R_2.drawable.applovin_ic_mute_to_unmute);
            if (animatedVectorDrawable != null) {
                x.setScaleType(ImageView.ScaleType.FIT_XY);
                x.setImageDrawable(animatedVectorDrawable);
                animatedVectorDrawable.start();
                return;
            }
        }
        Uri uri = muted ? a.aE() : a.aF();
        // Disk reads are allowed only around setImageURI, and the earlier thread policy is
        // restored right after.
        StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
        x.setImageURI(uri);
        StrictMode.setThreadPolicy(allowThreadDiskReads);
    }

    @Override
    public void c() {
        com.applovin.impl.adview.a_2 progressSpinner = this.y_3;
        if (progressSpinner != null) {
            progressSpinner.b();
        }
    }

    @Override
    public void a(@Nullable ViewGroup viewGroup) {
        v.a(x, w, h, this.y_3, g, f, viewGroup);
        // The controller gets this object as its listener before the ad is rendered.
        f.getController().a(this);
        a(false);
        com.applovin.impl.adview.a_2 progressSpinner = this.y_3;
        if (progressSpinner != null) {
            progressSpinner.a();
        }
        u_2 overlay = g;
        if (overlay != null) {
            overlay.a();
        }
        f.renderAd(a);
        // The close-button task exists only when the constructor built the button, and it runs
        // after a.s().
        if (w != null) {
            b.M().a(new z_2(b, new Runnable() {
                @Override
                public void run() {
                    A();
                }
            }), o_2.a_2.a, a.s(), true);
        }
        // After 500 ms, h is listed as a CLOSE_AD obstruction and g as NOT_VISIBLE when g.b()
        // holds; the list, which may be empty, goes to a.o() with f.
        b.M().a(new z_2(b, new Runnable() {
            @Override
            public void run() {
                ArrayList<com.applovin.impl.sdk.a.d_2> list = new ArrayList<>();
                m skipButton = g_2.this.h;
                if (skipButton != null) {
                    list.add(new com.applovin.impl.sdk.a.d_2(skipButton, FriendlyObstructionPurpose.CLOSE_AD,
                            StringDecoder.decodeString("")));
                }
                u_2 overlayView = g_2.this.g;
                if (overlayView != null && overlayView.b()) {
                    list.add(new com.applovin.impl.sdk.a.d_2(g_2.this.g, FriendlyObstructionPurpose.NOT_VISIBLE,
                            g_2.this.g.getIdentifier()));
                }
                g_2.this.a.o().a(g_2.this.f, list);
            }
        }), o_2.a_2.a, 500L);
        // The initial mute state goes to the parent last, after all views are in place.
        super.b(E);
    }

    @Override
    public void b(double percent) {
        A = percent;
    }

    @Override
    public void b() {
        if (y.a()) {
            c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
        // Logs, then follows the same path as a close click.
        x();
    }

    @Override
    public void a(double videoDuration) {
        b(StringDecoder.decodeString("") + E + StringDecoder.decodeString(""));
        com.applovin.impl.adview.a_2 progressSpinner = this.y_3;
        if (progressSpinner != null) {
            progressSpinner.b();
        }
        if (w != null) {
            // The close button is revealed here if the timed task has not already done so; A()
            // ignores the second call.
            A();
        }
        f.getController().m();
        // B must be set before u() so the percentage delay uses the real duration.
        B = videoDuration;
        u();
        if (a.am()) {
            t.a(a, null);
        }
    }

    @Override
    public void a() {
        if (y.a()) {
            c.b(StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""));
        }
    }

    // Whether the mute button is shown
    private static boolean a(boolean muted, p sdk) {
        if (!sdk.a(com.applovin.impl.sdk.c.b_2.cF).booleanValue()) {
            return false;
        }
        if (sdk.a(com.applovin.impl.sdk.c.b_2.cG).booleanValue()) {
            if (muted) {
                return true;
            }
            return sdk.a(com.applovin.impl.sdk.c.b_2.cI).booleanValue();
        }
        return true;
    }

    @Override
    public void a(long time) {}

    @Override
    public void e() {}

    @Override
    public void g_() {
        y();
    }

    @Override
    public void m() {
        // The percent is truncated, so 99.9 is reported as 99.
        super.a((int) A, z, r(), F);
    }

    @Override
    public boolean r() {
        // The threshold is inclusive: A equal to a.Q() counts as reached.
        return A >= a.Q();
    }

    @Override
    public boolean s() {
        // True when t() holds and the threshold in r() has not yet been reached.
        return t() && !r();
    }

    public class a_2 implements View.OnClickListener {
        private a_2() {}

        @Override
        public void onClick(View view) {
            if (view == g_2.this.w) {
                // When s() holds, the close click calls p() and t.b() instead of x().
                if (g_2.this.s()) {
                    g_2.this.p();
                    g_2.this.t.b();
                } else {
                    g_2.this.x();
                }
            } else if (view == g_2.this.x) {
                g_2.this.z();
            } else {
                // Clicks on any other view are only logged.
                if (y.a()) {
                    g_2.this.c.e(StringDecoder.decodeString(""),
                            StringDecoder.decodeString("") + view);
                }
            }
        }
    }
}
