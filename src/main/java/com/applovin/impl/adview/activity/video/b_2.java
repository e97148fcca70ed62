/*
 * Presents an ad inside an ad view. a(ViewGroup) lays out the views through v, renders the ad
 * through f, and may start a countdown. It also schedules the close button, the reward delay and a
 * delayed obstruction registration, then applies the initial mute state. When t() is true,
 * completion is tied to the countdown w rather than to playback: its expiry sets y_3, r() reads
 * that flag, and m() turns the remaining countdown into a percentage for the superclass. h()
 * reports that progress before it cancels the countdown, and w() forces completion.
 */
package com.applovin.impl.adview.activity.video;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.task.z_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Presenter for ads rendered in an ad view.
 */
public class b_2 extends a_2 {

    /**
     * Field initializers run after super(...) returns, so a, e_3 and b are already set when v is
     * built.
     */
    private final com.applovin.impl.adview.activity.a.b_2 v = new com.applovin.impl.adview.activity.a.b_2(a, e_3, b);

    /**
     * Completion flag for the t() case: the countdown's expiry or w() sets it to true, and r()
     * reads it.
     */
    private final AtomicBoolean y_3 = new AtomicBoolean();

    /**
     * Countdown started in a(ViewGroup) and cancelled and cleared in h(); it stays null when t()
     * is false or c() returns 0.
     */
    private com.applovin.impl.sdk.utils.f_2 w;
    /**
     * Countdown length in milliseconds from c(), kept so that m() can turn the remaining time into
     * a percentage.
     */
    private long x;

    public b_2(
        final com.applovin.impl.sdk.ad.e ad, final Activity activity, @Nullable final Map<String, Object> initialOptions,
        final p sdk,
        final AppLovinAdClickListener adClickListener, final AppLovinAdDisplayListener adDisplayListener,
        final AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, initialOptions, sdk, adClickListener, adDisplayListener, videoPlaybackListener);
    }

    /**
     * Takes R() percent of the ad length, using l() seconds when positive and t() otherwise; for
     * example, l() = 30 and R() = 50 give 50 / 100 * 30000 = 15000 ms. An ad that is not an a_2
     * gets 0, so no countdown starts.
     */
    private long c() {
        final long ret;
        if (a instanceof com.applovin.impl.sdk.ad.a_2) {
            final float videoLength = ((com.applovin.impl.sdk.ad.a_2) a).l();
            final double videoLengthMillis = Utils.secondsToMillisLong(videoLength > 0 ? videoLength : a.t());
            ret = (long) ((a.R() / 100.0) * videoLengthMillis);
        } else {
            ret = 0;
        }

        return ret;
    }

    @Override
    public void d() {
        // Runs the same setup as a(ViewGroup) with no dummy parent.
        a((ViewGroup) null);
    }

    @Override
    public void a(@Nullable final ViewGroup dummyParent) {
        v.a(h, g, f, dummyParent);
        a(false);
        if (g != null) {
            g.a();
        }

        // Render ad view
        f.renderAd(a);

        a(StringDecoder.decodeString(""), a.S());

        // With x at 0 no countdown is scheduled, so y_3 stays false and r() reports incomplete
        // until w() runs.
        if (t()) {
            x = c();

            if (x > 0) {
                if (y.a())
                    c.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + x + StringDecoder.decodeString(""));

                w = com.applovin.impl.sdk.utils.f_2.a(x, b, new Runnable() {
                    @Override
                    public void run() {
                        if (y.a())
                            c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

                        y_3.set(true);
                    }
                });
            }
        }

        // Show the close button after the configured delay
        if (h != null) {
            // A negative t() means no delay, so the close button is shown at once.
            if (a.t() >= 0) {
                a(h, a.t(), new Runnable() {
                    @Override
                    public void run() {
                        // Records when the close button becomes available.
                        k = SystemClock.elapsedRealtime();
                    }
                });
            } else {
                h.setVisibility(View.VISIBLE);
            }
        }

        u();

        // Register friendly obstructions with the OM SDK session after one second
        b.M().a(new z_2(b, new Runnable() {
            @Override
            public void run() {
                // Runs one second later through b.M(), so it checks h and g as they stand at that
                // moment, not during setup.
                final ArrayList<com.applovin.impl.sdk.a.d_2> obstructions = new ArrayList<>();

                // Close button
                if (h != null) {
                    obstructions.add(new com.applovin.impl.sdk.a.d_2(h, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decodeString("")));
                }

                // Hidden overlay view
                if (g != null && g.b()) {
                    obstructions.add(new com.applovin.impl.sdk.a.d_2(g, FriendlyObstructionPurpose.NOT_VISIBLE, g.getIdentifier()));
                }

                a.o().a(f, obstructions);
            }
        }), o_2.a_2.a, TimeUnit.SECONDS.toMillis(1));

        v();

        // Apply the initial mute state
        super.b(Utils.isVideoMutedInitially(b));
    }

    @Override
    public boolean r() {
        // Without t() the ad counts as complete from the start.
        return t() ? y_3.get() : true;
    }

    @Override
    public boolean s() {
        // Always false for this presenter.
        return false;
    }

    @Override
    public void m() {
        final boolean playbackComplete = r();
        int percent = 100;
        if (t()) {
            // Derive the progress from the countdown while it is still running
            if (!playbackComplete && w != null) {
                // Elapsed time is x minus w.b(); for example, x = 15000 and w.b() = 5000 give
                // 10000 / 15000 * 100 = 66.67, which truncates to 66. The result is capped at 100.
                final long currentTimeMillis = x - w.b();
                percent = (int) Math.min(100, ((double) currentTimeMillis / (double) x) * 100);
            }

            if (y.a())
                c.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + percent + StringDecoder.decodeString(""));
        }

        // Once complete, or when there is no countdown, the percentage stays at 100.
        super.a(percent, false, playbackComplete, -2L);
    }

    @Override
    public void u() {
        // Runs only when a fixed delay ad() or a percentage ae() is set, with ad() taking
        // priority.
        if (a.ad() >= 0 || a.ae() >= 0) {
            long delayMillis = 0;
            if (a.ad() >= 0) {
                delayMillis = a.ad();
            } else {
                // Derive the delay from a percentage of the ad length
                if (a.af()) {
                    // Read only when af() is true; otherwise the base stays 0 and the delay works
                    // out to 0.
                    final int videoLengthSeconds = (int) ((com.applovin.impl.sdk.ad.a_2) a).l();

                    if (videoLengthSeconds > 0) {
                        delayMillis += TimeUnit.SECONDS.toMillis(videoLengthSeconds);
                    } else {
                        int videoLength = (int) a.t();
                        if (videoLength > 0) {
                            delayMillis += TimeUnit.SECONDS.toMillis(videoLength);
                        }
                    }
                }

                // For example, ae() = 50 on a 30-second ad gives 0.5 * 30000 = 15000 ms before
                // b(delayMillis).
                delayMillis = (long) ((a.ae() / 100.0) * delayMillis);
            }

            b(delayMillis);
        }
    }

    @Override
    public void h() {
        // Progress is reported while w is still live, before the countdown is cancelled below.
        m();

        if (w != null) {
            w.a();
            w = null;
        }

        super.h();
    }

    @Override
    public void a() {
        // No-op
    }

    @Override
    public void a(final long step) {
        // No-op
    }

    @Override
    public void b() {
        // No-op
    }

    @Override
    public void e() {
        // No-op
    }

    @Override
    public void w() {
        super.w();
        // Marks the ad complete, so later r() calls return true whether or not the countdown ran
        // out.
        v.a(i);

        k = SystemClock.elapsedRealtime();

        y_3.set(true);
    }
}
