/*
 * Runs a video ad presenter on top of f_2. At each lifecycle callback it reports events built from
 * the ad object G and calls the matching hook on G.g(). Setup seeds the pending set H.
 * a(ViewGroup) then starts a one-second timer that moves items out of H once their condition holds
 * and reports them. It also registers the overlay views with G.g() as OMID friendly obstructions.
 * Every report ends in a(Set, f_2), which adds the current position in seconds and the source URI
 * before calling m.a. The flag F chooses between c_2.e and c_2.d events in several callbacks.
 */
package com.applovin.impl.adview.activity.b;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.applovin.impl.adview.j_2;
import com.applovin.impl.adview.u_2;
import com.applovin.impl.adview.v;
import com.applovin.impl.tracking.a_2;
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

public class d_2 extends f_2 {
    /**
     * Starts with the items from G.a(c_2.d, l.a). The timer removes each item once it fires, and
     * C() reports whatever is left. Being a HashSet, each item is held once.
     */
    private final Set<k_2> H = new HashSet();
    private final a_2 G;

    public d_2(com.applovin.impl.sdk.ad.e adData, Activity activity, @Nullable Map<String, Object> map, p sdk, AppLovinAdClickListener appLovinAdClickListener, AppLovinAdDisplayListener appLovinAdDisplayListener, AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener) {
        super(adData, activity, map, sdk, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener);
        // Throws ClassCastException if adData is not an a_2.
        a_2 videoAd = (a_2) adData;
        this.G = videoAd;
        // B is only built when aS() is true, which is why D() checks both conditions before B is
        // used.
        if (videoAd.aS()) {
            this.B = com.applovin.impl.c.g_2.a(videoAd.aR().a(), activity, sdk);
            this.B.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    Uri uri = d_2.this.G.aR().b();
                    // With a null URI the click does nothing: no event is reported and nothing is
                    // opened.
                    if (uri != null) {
                        if (y.a()) {
                            d_2.this.c.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + uri);
                        }
                        // The event is reported before the URI is opened.
                        d_2.a(d_2.this, a_2.c_2.g);
                        Utils.openUri(activity, uri, sdk);
                    }
                }
            });
        }
        // Seeds H before the timer in a(ViewGroup) can first run.
        this.H.addAll(this.G.a(a_2.c_2.d, l.a));
        a(a_2.c_2.a);
        a(a_2.c_2.d, StringDecoder.decodeString(""));
        this.G.g().d();
    }

    /**
     * Reports all remaining items of H in one batch, but only when r() is true and H is not empty.
     */
    private void C() {
        if (r() && !this.H.isEmpty()) {
            if (y.a()) {
                this.c.d(StringDecoder.decodeString(""), StringDecoder.decodeString("") + this.H.size() + StringDecoder.decodeString(""));
            }
            a(this.H);
        }
    }

    /**
     * Static accessor that lets the anonymous inner classes reach G.
     */
    public static a_2 a(d_2 presenter) {
        return presenter.G;
    }

    @Override
    public void A() {
        // C() runs first in every case. If m.c(G) fails, h() is called instead of the parent's
        // A(). When F is already true, nothing happens beyond C().
        C();
        if (!m.c(this.G)) {
            if (y.a()) {
                this.c.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            h();
        } else if (!this.F) {
            a(a_2.c_2.e, StringDecoder.decodeString(""));
            this.G.g().i();
            super.A();
        }
    }

    @Override
    public void c(long millis) {
        super.c(millis);
        // Conversion truncates, so 1999 ms becomes 1 second.
        this.G.g().a(TimeUnit.MILLISECONDS.toSeconds(millis), Utils.isVideoMutedInitially(this.b));
    }

    @Override
    public void e() {
        // C_4 is stopped before the parent runs, so no timer tick fires during teardown.
        this.C_4.c();
        super.e();
    }

    @Override
    public void f() {
        super.f();
        a(this.F ? a_2.c_2.e : a_2.c_2.d, StringDecoder.decodeString(""));
        this.G.g().k();
    }

    @Override
    public void g() {
        super.g();
        a(this.F ? a_2.c_2.e : a_2.c_2.d, StringDecoder.decodeString(""));
        this.G.g().j();
    }

    @Override
    public void h() {
        // The null check guards against G being unset when h() runs.
        if (this.G != null) {
            a(a_2.c_2.d, StringDecoder.decodeString(""));
            a(a_2.c_2.e, StringDecoder.decodeString(""));
        }
        super.h();
    }

    @Override
    public void u() {
        // ad() takes precedence over ae(). If both are negative, b is never called. Example: ad()
        // = -1, ae() = 50, aO().b() = 30 gives 30000 ms. With af() true and t() = 5 that becomes
        // 35000 ms, and 50% of it is 17500 ms.
        if (this.G.ad() >= 0 || this.G.ae() >= 0) {
            long delayMillis = 0;
            if (this.G.ad() >= 0) {
                delayMillis = this.G.ad();
            } else {
                // Delay is a percentage of the total playback length
                a_2 videoAd = this.G;
                n_2 videoInfo = videoAd.aO();
                // Falls back to E when aO() gives no positive length. If E is also not positive,
                // the base stays 0.
                if (videoInfo == null || videoInfo.b() <= 0) {
                    long videoDuration = this.E;
                    if (videoDuration > 0) {
                        delayMillis = 0 + videoDuration;
                    }
                } else {
                    delayMillis = 0 + TimeUnit.SECONDS.toMillis(videoInfo.b());
                }
                if (videoAd.af()) {
                    // The int cast drops any fractional part of t().
                    int extraSeconds = (int) videoAd.t();
                    if (extraSeconds > 0) {
                        delayMillis += TimeUnit.SECONDS.toMillis(extraSeconds);
                    }
                }
                double totalMillis = delayMillis;
                // ae() is read as a percentage. Dividing by 100.0 keeps the arithmetic in floating
                // point.
                delayMillis = (long) ((this.G.ae() / 100.0d) * totalMillis);
            }
            b(delayMillis);
        }
    }

    @Override
    public void x() {
        super.x();
        a_2 videoAd = this.G;
        if (videoAd != null) {
            videoAd.g().l();
        }
    }

    @Override
    public void y() {
        super.y();
        a_2 videoAd = this.G;
        if (videoAd != null) {
            videoAd.g().m();
        }
    }

    @Override
    public void z() {
        super.z();
        a(a_2.c_2.d, StringDecoder.decodeString(this.D ? "" : ""));
        this.G.g().a(this.D);
    }

    public static void a(d_2 presenter, a_2.c_2 event) {
        presenter.a(event);
    }

    public static void a(d_2 presenter, Set set) {
        presenter.a(set);
    }

    @Override
    public void c() {
        a(a_2.c_2.d, StringDecoder.decodeString(""));
        this.G.g().n();
        super.c();
    }

    @Override
    public void a(@Nullable ViewGroup viewGroup) {
        super.a(viewGroup);
        boolean addOverlay = false;
        // When D() holds, the f event is reported and B is made visible; 0 is View.VISIBLE.
        if (D()) {
            a(a_2.c_2.f);
            this.B.setVisibility(0);
        }
        // Checks the progress trackers once per second
        this.C_4.a(StringDecoder.decodeString(""), TimeUnit.SECONDS.toMillis(1L), new j_2.a_2() {
            @Override
            public void a() {
                // Elapsed time is E minus the remaining time. Example: E = 30000, duration 30000,
                // position 12000 gives 18000 remaining, 12000 elapsed, 12 seconds.
                long duration = d_2.this.v.getDuration() - d_2.this.v.getCurrentPosition();
                long elapsed = d_2.this.E - duration;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed);
                int playbackPercent = d_2.this.B();
                HashSet hashSet = new HashSet();
                // Iterates over a copy because removing from H while iterating H itself would
                // throw ConcurrentModificationException.
                for (k_2 progressTracker : new HashSet<>(d_2.b(d_2.this))) {
                    if (progressTracker.a(seconds, playbackPercent)) {
                        hashSet.add(progressTracker);
                        d_2.b(d_2.this).remove(progressTracker);
                    }
                }
                // An empty batch is allowed here, since a(Set, f_2) ignores it.
                d_2.a(d_2.this, hashSet);
                // Each tick inside a band calls its hook again. For example, progress at 30% calls
                // f() every second until it reaches 50%.
                if (playbackPercent >= 25 && playbackPercent < 50) {
                    d_2.a(d_2.this).g().f();
                } else if (playbackPercent >= 50 && playbackPercent < 75) {
                    d_2.a(d_2.this).g().g();
                } else if (playbackPercent >= 75) {
                    d_2.a(d_2.this).g().h();
                }
            }

            @Override
            public boolean b() {
                return !d_2.this.F;
            }
        });
        // Each view that is null is simply left out of the obstruction list.
        ArrayList arrayList = new ArrayList();
        com.applovin.impl.adview.a_2 otherView = this.w;
        if (otherView != null) {
            arrayList.add(new com.applovin.impl.sdk.a.d_2(otherView, FriendlyObstructionPurpose.OTHER, StringDecoder.decodeString("")));
        }
        com.applovin.impl.adview.m closeButton = this.x;
        if (closeButton != null) {
            arrayList.add(new com.applovin.impl.sdk.a.d_2(closeButton, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decodeString("")));
        }
        ProgressBar progressBar = this.A;
        if (progressBar != null) {
            arrayList.add(new com.applovin.impl.sdk.a.d_2(progressBar, FriendlyObstructionPurpose.OTHER, StringDecoder.decodeString("")));
        }
        ImageView imageView = this.y_3;
        if (imageView != null) {
            arrayList.add(new com.applovin.impl.sdk.a.d_2(imageView, FriendlyObstructionPurpose.VIDEO_CONTROLS, StringDecoder.decodeString("")));
        }
        v videoControlsView = this.z;
        if (videoControlsView != null) {
            arrayList.add(new com.applovin.impl.sdk.a.d_2(videoControlsView, FriendlyObstructionPurpose.VIDEO_CONTROLS, StringDecoder.decodeString("")));
        }
        u_2 adOverlayView = this.g;
        // The overlay is only added when its b() returns true, and it is marked NOT_VISIBLE.
        if (adOverlayView != null && adOverlayView.b()) {
            addOverlay = true;
        }
        if (addOverlay) {
            arrayList.add(new com.applovin.impl.sdk.a.d_2(this.g, FriendlyObstructionPurpose.NOT_VISIBLE, this.g.getIdentifier()));
        }
        this.G.g().a(this.v, arrayList);
    }

    @Override
    public void c(String message) {
        // Reports the h event with error code f_2.m before passing the message on.
        a(a_2.c_2.h, com.applovin.impl.c.f_2.m);
        this.G.g().a(message);
        super.c(message);
    }

    @Override
    public void a(PointF pointF, boolean flag) {
        a(a_2.c_2.b);
        this.G.g().o();
        super.a(pointF, flag);
    }

    /**
     * These overloads fill in error code f_2.a and an empty string by default. All of them end in
     * a(Set, f_2), using the set that G.a(event, str) returns.
     */
    private void a(Set<k_2> set) {
        a(set, com.applovin.impl.c.f_2.a);
    }

    private void a(a_2.c_2 event) {
        a(event, com.applovin.impl.c.f_2.a);
    }

    private void a(a_2.c_2 event, String str) {
        a(event, str, com.applovin.impl.c.f_2.a);
    }

    private void a(a_2.c_2 event, com.applovin.impl.c.f_2 errorCode) {
        a(event, "", errorCode);
    }

    private void a(a_2.c_2 event, String str, com.applovin.impl.c.f_2 errorCode) {
        a(this.G.a(event, str), errorCode);
    }

    private void a(Set<k_2> set, com.applovin.impl.c.f_2 errorCode) {
        // A null or empty set does nothing, so no m.a call is made.
        if (set != null && !set.isEmpty()) {
            // Uses the player's current position at report time, truncated to whole seconds.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(this.v.getCurrentPosition());
            o_2 source = this.G.aP();
            // A missing source yields a null URI, which is passed on as is.
            Uri sourceUri = source != null ? source.a() : null;
            if (y.a()) {
                this.c.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + set.size() + StringDecoder.decodeString("") + set);
            }
            m.a(set, seconds, sourceUri, errorCode, this.b);
        }
    }

    private boolean D() {
        return this.B != null && this.G.aS();
    }

    public static Set b(d_2 presenter) {
        return presenter.H;
    }

    @Override
    public void d() {
        // Calls the container variant with null, which also starts the timer and registers the
        // obstructions.
        a((ViewGroup) null);
    }
}
