/*
 * Presents a video ad whose tracking is driven through the c.a_2 ad I. Each lifecycle override
 * fires the matching tracker set through the private a(...) overloads and also forwards the event
 * to the object returned by I.g(), around the superclass behaviour. Progress trackers wait in J. A
 * one-second callback registered on C_4 fires and removes the ones that are due, and G() flushes
 * any that remain once r() reports completion. u() derives the reward delay from the ad's settings
 * and the video length E.
 */
package com.applovin.impl.adview.activity.video;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.graphics.PointF;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.impl.adview.j_2;
import com.applovin.impl.tracking.k_2;
import com.applovin.impl.tracking.l;
import com.applovin.impl.tracking.m;
import com.applovin.impl.tracking.n_2;
import com.applovin.impl.tracking.o_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for rendering video ads.
 */
public class c_2 extends e {

    /**
     * The same object as the constructor's ad, cast once so the video tracker and session calls
     * are available.
     */
    private final com.applovin.impl.c.a_2 I;

    /**
     * Pending progress trackers taken from event d with l.a; entries are removed as they fire.
     */
    private final Set<k_2> J = new HashSet<>();

    public c_2(final com.applovin.impl.sdk.ad.e ad, final Activity activity, @Nullable final Map<String, Object> initialOptions, final p sdk,
        final AppLovinAdClickListener adClickListener, final AppLovinAdDisplayListener adDisplayListener,
        final AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, initialOptions, sdk, adClickListener, adDisplayListener, videoPlaybackListener);
        I = (com.applovin.impl.c.a_2) ad;
        J
            .addAll(I.a(com.applovin.impl.c.a_2.c_2.d, l.a));

        // Event a fires once at construction, followed by the d trackers with an empty
        // placeholder, before I.g().d().
        a(com.applovin.impl.c.a_2.c_2.a);
        a(com.applovin.impl.c.a_2.c_2.d, StringDecoder.decodeString(""));

        I.g().d();
    }

    /**
     * Sends every tracker still in J as soon as r() reports completion.
     */
    private void G() {
        // Fire any pending progress trackers that are left once playback is complete
        if (r() && !J.isEmpty()) {
            if (y.a()) {
                c
                    .d(StringDecoder.decodeString(""), StringDecoder.decodeString("") + J.size() + StringDecoder.decodeString(""));
            }
            a(J);
        }
    }

    @Override
    public void a(@Nullable final ViewGroup dummyParent) {
        super.a(dummyParent);

        C_4.a(StringDecoder.decodeString(""), TimeUnit.SECONDS.toMillis(1), new j_2.a_2() {
            @Override
            public void a() {
                // For example, E = 30000, H() = 30000 and I() = 12000 give playedMillis 18000, so
                // playedSeconds = toSeconds(30000 - 18000) = 12.
                final long playedMillis = w.H() - w.I();
                final long playedSeconds = TimeUnit.MILLISECONDS.toSeconds(E - playedMillis);
                final int percentViewed = F();

                // Fire the progress trackers that are due
                final Set<k_2> toRemove = new HashSet<>();
                // Iterates over a copy so that J.remove inside the loop does not break the
                // iteration.
                final Set<k_2> newPendingEvents = new HashSet<>(J);
                for (final k_2 progressTracker : newPendingEvents) {
                    if (progressTracker.a(playedSeconds, percentViewed)) {
                        // add the tracker to the list of the trackers to fire
                        toRemove.add(progressTracker);
                        // remove the tracker from the list of the pending trackers
                        J.remove(progressTracker);
                    }
                }
                c_2.this.a(toRemove);

                // Report quartile progress
                if (percentViewed >= 25 && percentViewed < 50) {
                    I.g().f();
                } else if (percentViewed >= 50 && percentViewed < 75) {
                    I.g().g();
                } else if (percentViewed >= 75) {
                    I.g().h();
                }
            }

            @Override
            public boolean b() {
                // Reports false once G is set.
                return !G;
            }
        });

        // Register all friendly obstructions with the OM SDK session
        final ArrayList<com.applovin.impl.sdk.a.d_2> obstructions = new ArrayList<>();

        // Each view is registered only when it exists; g is added as not visible, and only when
        // g.b() holds.
        if (x != null) {
            obstructions.add(new com.applovin.impl.sdk.a.d_2(x, FriendlyObstructionPurpose.OTHER, StringDecoder.decodeString("")));
        }
        if (y_3 != null) {
            obstructions.add(new com.applovin.impl.sdk.a.d_2(y_3, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decodeString("")));
        }
        if (B != null) {
            obstructions.add(new com.applovin.impl.sdk.a.d_2(B, FriendlyObstructionPurpose.OTHER, StringDecoder.decodeString("")));
        }
        if (z != null) {
            obstructions.add(new com.applovin.impl.sdk.a.d_2(z, FriendlyObstructionPurpose.VIDEO_CONTROLS, StringDecoder.decodeString("")));
        }
        if (A != null) {
            obstructions.add(new com.applovin.impl.sdk.a.d_2(A, FriendlyObstructionPurpose.VIDEO_CONTROLS, StringDecoder.decodeString("")));
        }
        if (g != null && g.b()) {
            obstructions.add(new com.applovin.impl.sdk.a.d_2(g, FriendlyObstructionPurpose.NOT_VISIBLE, g.getIdentifier()));
        }

        I.g().a(v, obstructions);
    }

    @Override
    public void A() {
        G();

        // When m.c(I) is false, h() ends the ad instead of running the end-of-video path.
        if (m.c(I)) {
            if (G) return;

            a(com.applovin.impl.c.a_2.c_2.e, StringDecoder.decodeString(""));
            I.g().i();

            super.A();
        } else {
            if (y.a())
                c
                    .b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

            h();
        }
    }

    @Override
    public void c(final long duration) {
        super.c(duration);
        // Passes the duration in whole seconds, truncated, together with the initial mute setting.
        I.g().a(TimeUnit.MILLISECONDS.toSeconds(duration), Utils.isVideoMutedInitially(b));
    }

    @Override
    public void c() {
        a(com.applovin.impl.c.a_2.c_2.d, StringDecoder.decodeString(""));

        I.g().n();

        super.c();
    }

    @Override
    public void a(final PointF clickCoordinates, final boolean forceBrowser) {
        a(com.applovin.impl.c.a_2.c_2.b);

        I.g().o();

        super.a(clickCoordinates, forceBrowser);
    }

    @Override
    public void c(final String errorMessage) {
        // Fires the error trackers with code f_2.m before the superclass handles the error.
        a(com.applovin.impl.c.a_2.c_2.h, com.applovin.impl.c.f_2.m);

        I.g().a(errorMessage);

        super.c(errorMessage);
    }

    @Override
    public void z() {
        super.z();

        // The placeholder string depends on D, which is also passed to I.g().a.
        a(com.applovin.impl.c.a_2.c_2.d, StringDecoder.decodeString(D ? "" : ""));

        I.g().a(D);
    }

    @Override
    public void g() {
        super.g();

        // Uses event e once G is set and event d otherwise.
        a(G ? com.applovin.impl.c.a_2.c_2.e : com.applovin.impl.c.a_2.c_2.d, StringDecoder.decodeString(""));

        I.g().j();
    }

    @Override
    public void f() {
        super.f();

        a(G ? com.applovin.impl.c.a_2.c_2.e : com.applovin.impl.c.a_2.c_2.d, StringDecoder.decodeString(""));

        I.g().k();
    }

    @Override
    public void x() {
        super.x();

        if (I != null) {
            I.g().l();
        }
    }

    @Override
    public void y() {
        super.y();

        if (I != null) {
            I.g().m();
        }
    }

    @Override
    public void e() {
        // C_4.c() is called before the superclass e() runs.
        C_4.c();

        super.e();
    }

    @Override
    public void d() {
        a((ViewGroup) null);
    }

    @Override
    public void h() {
        if (I != null) {
            // Fires both the d and e trackers before the superclass h() runs.
            a(com.applovin.impl.c.a_2.c_2.d, StringDecoder.decodeString(""));
            a(com.applovin.impl.c.a_2.c_2.e, StringDecoder.decodeString(""));
        }

        super.h();
    }

    /**
     * Schedules the ad reward.
     */
    @Override
    public void u() {
        // The fixed delay ad() wins. Otherwise the base is the display mode's b() seconds, or E
        // when that is not positive. t() seconds are added when af() is true, and the sum is
        // scaled by ae() percent.
        if (I.ad() >= 0 || I.ae() >= 0) {
            long delayMillis = 0;

            if (I.ad() >= 0) {
                delayMillis = I.ad();
            } else {
                final n_2 adDisplayMode = I.aO();
                if (adDisplayMode != null && adDisplayMode.b() > 0) {
                    delayMillis += TimeUnit.SECONDS.toMillis(adDisplayMode.b());
                } else if (E > 0) {
                    delayMillis += E;
                }

                if (I.af()) {
                    final int videoLength = (int) I.t();
                    if (videoLength > 0)
                        delayMillis += TimeUnit.SECONDS.toMillis(videoLength);
                }

                // The compound assignment truncates back to long; for example, base E = 20000 plus
                // t() = 5 s gives 25000, and ae() = 80 gives 20000.
                delayMillis *= (I.ae() / 100d);
            }

            b(delayMillis);
        }
    }

    /**
     * Progress trackers are sent with error code f_2.a.
     */
    private void a(final Set<k_2> progressTrackers) {
        a(progressTrackers, com.applovin.impl.c.f_2.a);
    }

    private void a(final com.applovin.impl.c.a_2.c_2 videoEvent) {
        a(videoEvent, com.applovin.impl.c.f_2.a);
    }

    private void a(final com.applovin.impl.c.a_2.c_2 videoEvent, final String placeholder) {
        a(videoEvent, placeholder, com.applovin.impl.c.f_2.a);
    }

    private void a(final com.applovin.impl.c.a_2.c_2 videoEvent, final com.applovin.impl.c.f_2 errorCode) {
        a(videoEvent, "", errorCode);
    }

    /**
     * Resolves the tracker set for the event and placeholder through I, then sends it with the
     * given code.
     */
    private void a(final com.applovin.impl.c.a_2.c_2 videoEvent, final String placeholder, final com.applovin.impl.c.f_2 errorCode) {
        final Set<k_2> progressTrackers = I.a(videoEvent, placeholder);
        a(progressTrackers, errorCode);
    }

    private void a(final Set<k_2> progressTrackers, final com.applovin.impl.c.f_2 errorCode) {
        // A null or empty set sends nothing.
        if (progressTrackers != null && !progressTrackers.isEmpty()) {
            final long playedSeconds = TimeUnit.MILLISECONDS.toSeconds(w.I());
            final o_2 mediaFile = I.aP();
            final Uri mediaUri = (mediaFile != null) ? mediaFile.a() : null;

            if (y.a())
                c
                    .b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + progressTrackers.size() + StringDecoder.decodeString("") + progressTrackers);

            // Each send includes the playback position in whole seconds from w.I() and the media
            // URI.
            m.a(progressTrackers, playedSeconds, mediaUri, errorCode, b);
        }
    }
}
