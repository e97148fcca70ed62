/*
 * Caches the resources of the ad held in b and then hands the ad on. run() calls the superclass
 * run() and c(), rewrites two URIs through m(), and then runs the three caching steps: j() for the
 * click resource, k() for the image asset and l() for the HTML. It also calls i() once, at a point
 * that depends on b.f(), b.m() and b.l(). Each caching step skips its work when b() is true. After
 * caching, run() records timing through d_2, passes the ad to a(b), and ends with b.b() and a().
 */
package com.applovin.impl.sdk.e;

import logging.LogUtils;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Collections;

/**
 * Caches the resources of an ad.
 */
class e extends c_2 {
    /**
     * Same object given to the superclass constructor, kept with its concrete type so the
     * ad-specific accessors used below can be reached.
     */
    private final com.applovin.impl.c.a_2 b;

    public e(final com.applovin.impl.c.a_2 ad, final com.applovin.impl.sdk.p sdk, final AppLovinAdLoadListener listener) {
        super(StringDecoder.decodeString(""), ad, sdk, listener);
        b = ad;
    }

    /**
     * Caches the click resource from b.aQ().b() when b.aW() is true, choosing the work by
     * clicks.a(). Kind b caches the URL as a file, kind d stores processed HTML, and kind c only
     * logs. b.a(true) is set only when a new value was stored.
     */
    private void j() {

        if (b()) {
            return;
        }

        if (b.aW()) {
            com.applovin.impl.c.d_2 vast = b.aQ();

            if (vast != null) {
                com.applovin.impl.c.i_2 clicks = vast.b();

                if (clicks != null) {
                    Uri clickUri = clicks.b();
                    // A null URI becomes an empty string, so the isValidUrl check below fails
                    // instead of throwing.
                    String clickUrl = clickUri != null ? clickUri.toString() : "";
                    String clickHtml = clicks.c();

                    // nothing to cache without a valid URL or HTML
                    if (!URLUtil.isValidUrl(clickUrl) && !StringUtils.isValidString(clickHtml)) {
                        if (com.applovin.impl.sdk.y.a()) {
                            h.d(g, StringDecoder.decodeString(""));
                        }
                        return;
                    }

                    // Reached only when the URL is valid or the HTML is valid. For example, an
                    // empty URL with valid HTML gets past the check above.
                    if (clicks.a() == com.applovin.impl.c.i_2.a_2.b) {
                        if (com.applovin.impl.sdk.y.a()) {
                            h.b(g, StringDecoder.decodeString("") + clickUrl + StringDecoder.decodeString(""));
                        }
                        // A null result leaves the original click URI in place and b.a(true) is
                        // not called.
                        final Uri localUri = b(clickUrl, Collections.emptyList(), false);

                        if (localUri != null) {
                            clicks.a(localUri);
                            b.a(true);
                        } else {
                            if (com.applovin.impl.sdk.y.a()) {
                                h.e(g, StringDecoder.decodeString(""));
                            }
                        }
                    }
                    else if (clicks.a() == com.applovin.impl.c.i_2.a_2.d) {
                        // fetch the HTML from the URL if there is one, else use the inline HTML
                        if (StringUtils.isValidString(clickUrl)) {
                            if (com.applovin.impl.sdk.y.a()) {
                                h.b(g, StringDecoder.decodeString("") + clickUrl + StringDecoder.decodeString(""));
                            }
                            // The fetched text is used only if it is a valid string. Otherwise the
                            // failure is logged and the click resource keeps its original values.
                            String fetchedHtml = c(clickUrl);

                            if (StringUtils.isValidString(fetchedHtml)) {
                                if (com.applovin.impl.sdk.y.a()) {
                                    h.b(g, StringDecoder.decodeString(""));
                                }
                                clicks.a(a(fetchedHtml, Collections.emptyList(), b));
                                b.a(true);
                            } else {
                                if (com.applovin.impl.sdk.y.a()) {
                                    h.e(g, StringDecoder.decodeString("") + clickUrl);
                                }
                            }
                        }
                        else {
                            if (com.applovin.impl.sdk.y.a()) {
                                LogUtils.appendAndLog("", new StringBuilder(), clickHtml, h, g);
                            }
                            // Reached only when clickUrl is empty. The early check then guarantees
                            // that clickHtml is valid, because an empty URL never passes
                            // isValidUrl.
                            clicks.a(a(clickHtml, Collections.emptyList(), b));
                            b.a(true);
                        }

                    }
                    // just report
                    else if (clicks.a() == com.applovin.impl.c.i_2.a_2.c) {
                        if (com.applovin.impl.sdk.y.a()) {
                            h.b(g, StringDecoder.decodeString(""));
                        }
                    }

                } else {
                    if (com.applovin.impl.sdk.y.a()) {
                        h.e(g, StringDecoder.decodeString(""));
                    }
                }

            } else {
                if (com.applovin.impl.sdk.y.a()) {
                    h.b(g, StringDecoder.decodeString(""));
                }
            }

        } else {
            if (com.applovin.impl.sdk.y.a()) {
                h.b(g, StringDecoder.decodeString(""));
            }
        }

    }

    /**
     * Caches the image of b.aP() when b.aX() is true and b.aO() is not null, and puts the local
     * URI in its place.
     */
    private void k() {
        if (b()) return;

        if (b.aX()) {
            if (b.aO() != null) {
                com.applovin.impl.c.o_2 imageAsset = b.aP();

                if (imageAsset != null) {
                    Uri image = imageAsset.b();

                    if (image != null) {
                        // image is reassigned to the cached result. When that result is null, the
                        // asset keeps its original URI.
                        image = a(image.toString(), Collections.emptyList(), false);

                        if (image != null) {
                            if (com.applovin.impl.sdk.y.a()) {
                                h.b(g, StringDecoder.decodeString("") + image);
                            }
                            imageAsset.a(image);
                        } else {
                            if (com.applovin.impl.sdk.y.a()) {
                                h.e(g, StringDecoder.decodeString("") + imageAsset);
                            }
                        }
                    }

                }

            }

        } else {
            if (com.applovin.impl.sdk.y.a()) {
                h.b(g, StringDecoder.decodeString(""));
            }
        }
    }

    /**
     * Takes HTML either downloaded from b.aV() (using b.I() and the URL-encoding flag) or inline
     * from b.aU(). It processes the HTML with a(...), optionally wraps it, and stores it with
     * b.a(String). Invalid text leaves the ad unchanged.
     */
    private void l() {
        if (b()) return;

        String htmlText;

        if (b.aV() != null) {
            if (com.applovin.impl.sdk.y.a()) {
                h.b(g, StringDecoder.decodeString("") + b.aV() + StringDecoder.decodeString(""));
            }
            htmlText = c(b.aV().toString(), b.I(), b.shouldUrlEncodeResourcePath());

        }
        else {
            htmlText = b.aU();
        }

        if (StringUtils.isValidString(htmlText)) {
            // Resource processing happens before the optional wrap, so the wrapper receives text
            // that has already been processed.
            htmlText = a(htmlText, b.I(), this.a);
            //wrap html for open measurement if necessary
            if(b.q() && b.isOpenMeasurementEnabled()) {
                htmlText = f.ag().a(htmlText);
            }
            b.a(htmlText);
            if (com.applovin.impl.sdk.y.a()) {
                h.b(g, StringDecoder.decodeString("") + b.aU() + StringDecoder.decodeString("") + b.getAdIdNumber());
            }

        } else {
            if (com.applovin.impl.sdk.y.a()) {
                h.b(g, StringDecoder.decodeString(""));
            }
        }

    }

    /**
     * Passes a.aC() and a.aD() through a(Uri, String). Only non-null results replace the stored
     * values.
     */
    private void m()
    {
        if (com.applovin.impl.sdk.y.a()) {
            h.b(g, StringDecoder.decodeString(""));
        }

        Uri videoUri = a(a.aC(), StringDecoder.decodeString(""));
        if (videoUri != null) {
            a.c(videoUri);
        }
        Uri endCardUri = a(a.aD(), StringDecoder.decodeString(""));
        if (endCardUri != null) {
            a.d(endCardUri);
        }

        if (com.applovin.impl.sdk.y.a()) {
            h.b(g, StringDecoder.decodeString("") + a.aC() + StringDecoder.decodeString("") + a.aD());
        }
    }

    @Override
    public void h() {
        // b.g().e() runs before the superclass h(), so it happens first whenever h() is called.
        b.g().e();

        super.h();
    }

    @Override
    public void i() {
        // b.g().c() runs before the superclass i().
        b.g().c();

        super.i();
    }

    @Override
    public void run() {
        // The superclass run() and c() come first, so the caching steps only start after them.
        super.run();

        boolean isVideoPhase = b.f();

        if (com.applovin.impl.sdk.y.a()) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decodeString(""));
            ParamUtils.appendPair(builder, isVideoPhase ? StringDecoder.decodeString("") : "", "");
            h.b(g, builder.append(a.getAdIdNumber()).append(StringDecoder.decodeString("")).toString());
        }
        c();
        m();

        // the order of the caching steps and of the notification depends on the ad
        if (isVideoPhase) {
            // Exactly one of the two i() calls runs: this one when b.m() is true, and the one
            // after the first caching group when it is false.
            if (b.m()) {
                i();
            }
            // Each of j(), k() and l() runs once. For example, with b.m() false and b.l() equal to
            // b_2.a, the order is j, l, i, k.
            if (b.l() == com.applovin.impl.c.a_2.b_2.a) {
                j();
                l();
            }
            else {
                k();
            }
            if (!b.m()) {
                i();
            }
            if (b.l() == com.applovin.impl.c.a_2.b_2.a) {
                k();
            }
            else {
                j();
                l();
            }
        } else {
            // Without the video phase, all three caching steps finish before i() is called.
            j();
            k();
            l();
            i();
        }

        if (com.applovin.impl.sdk.y.a()) {
            h.b(g, StringDecoder.decodeString("") + b.getAdIdNumber());
        }

        // Milliseconds since the ad was created. For example, created at 1000 and now 4500 gives
        // 3500.
        long adReturnedTime = System.currentTimeMillis() - b.getCreatedAtMillis();

        // report the time elapsed since the ad was created
        com.applovin.impl.sdk.d.d_2.a(b, f);
        com.applovin.impl.sdk.d.d_2.a(adReturnedTime, b, f);
        a(b);

        // b.b() and then a() run last, after the timing was recorded and the ad was passed on.
        b.b();
        a();
    }
}
