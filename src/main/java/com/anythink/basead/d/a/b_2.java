/*
 * Singleton loader that picks one of four loader paths from the unit's type value, builds the
 * matching ad object, hooks a listener to it and starts loading it with the campaign data. Every
 * path reports through the a_2 callback in the same order: onLoaded as soon as the object is
 * built, then either onReady or onLoadFailed. While a load is pending, the object is kept in
 * mCache under the key formed from adUnitInfo.b and adUnitInfo.a; the ready and error listeners
 * take it back out. Static helpers copy campaign fields into an i_2 ad source and rewrite media
 * URLs in several stages by replacing or adding parameter markers.
 */
package com.anythink.basead.d.a;

import android.text.TextUtils;
import android.view.ViewGroup;

import builders.TextBuilder;
import app.measurement.StringDecoder;
import text.NumberAppender;
import text.StringAppender;

import com.anythink.basead.model.e;
import com.anythink.basead.model.f_2;
import com.anythink.core.common.entity.h_2;
import com.anythink.core.common.config.n_2;
import com.anythink.core.common.model.ah;
import com.anythink.core.common.model.aj;
import com.anythink.core.common.model.i_2;
import com.anythink.core.common.model.k_2;
import com.anythink.core.common.model.l;
import com.anythink.core.common.model.m;
import com.anythink.expressad.foundation.campaign.d_2;
import com.anythink.expressad.out.TemplateBannerView;
import com.anythink.expressad.out.g_2;
import com.anythink.expressad.videocommon.config.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class b_2 {

    private final String mTag = getClass().getSimpleName();

    /**
     * Holds the ad object of each pending load, keyed by adUnitInfo.b concatenated with
     * adUnitInfo.a. The map is shared by all four loader paths, so a second load under the same
     * key replaces the first entry, and whichever ready callback fires first removes whatever is
     * stored at that point.
     */
    public ConcurrentHashMap<String, h_2> mCache = new ConcurrentHashMap<String, h_2>(2);

    private static volatile b_2 sInstance = null;

    private b_2() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock keeps two racing threads from each creating
     * one.
     */
    public static b_2 getInstance() {
        if (sInstance == null) {
            synchronized (b_2.class) {
                if (sInstance == null) {
                    sInstance = new b_2();
                }
            }
        }
        return sInstance;
    }

    /**
     * Events of one load: onLoaded carries the object before its load starts, onReady carries it
     * once the listener reports it ready, and onLoadFailed carries an error built by f_2.a.
     */
    public interface a_2 {

        void onLoaded(h_2 ad);

        void onLoadFailed(e adError);

        void onReady(h_2 ad);
    }

    /**
     * initSdk runs first so the shared SDK state exists before any loader builds an ad object.
     */
    public final void load(i_2 adInfo, l adUnitInfo, d_2 campaignInfo, a_2 callback) {
        initSdk(adInfo);

        // String.valueOf(adUnitInfo.j) is compared with three decoded markers in turn; any value
        // that matches none of them goes to the reward video path.
        if (String.valueOf(adUnitInfo.j).equals(StringDecoder.decodeString(""))) {
            loadInterstitialAsync(adInfo, adUnitInfo, campaignInfo, callback);
        } else if (String.valueOf(adUnitInfo.j).equals(StringDecoder.decodeString(""))) {
            loadBanner(adInfo, adUnitInfo, campaignInfo, callback);
        } else if (String.valueOf(adUnitInfo.j).equals(StringDecoder.decodeString(""))) {
            loadSplashAsync(adInfo, adUnitInfo, campaignInfo, callback);
        } else {
            loadRewardVideo(adInfo, adUnitInfo, campaignInfo, callback);
        }
    }

    /**
     * If the template's p() matches the campaign's aZ(), the campaign fields are copied into the
     * template's own ad source and the same object is returned; otherwise a new i_2 is filled and
     * wrapped in a new com.anythink.basead.a.b_2 that keeps the template's c() and config.
     */
    public static com.anythink.basead.a.b_2 prepareAdRequest(com.anythink.basead.a.b_2 templateAdSource, com.anythink.expressad.foundation.d.c_2 campaign) {
        m adSourceConfig = templateAdSource.b().k();

        if (templateAdSource.b().p().equals(campaign.aZ())) {
            copyCampaignInfo(templateAdSource.b(), campaign);
            return templateAdSource;
        } else {
            i_2 adSource = new i_2();
            copyCampaignInfo(adSource, campaign);
            adSource.j(campaign.aZ());

            // Maps campaign.Q() to the value passed to e(): 0, 5 and 9 give 2; 1 and 2 give 1; 3
            // gives 4; 4 and 8 give 3; 12 gives 6. For example Q() = 12 calls e(6), and any other
            // Q() value leaves e() uncalled.
            switch (campaign.Q()) {
                case 0:
                    adSource.e(2);
                    break;
                case 1:
                case 2:
                    adSource.e(1);
                    break;
                case 3:
                    adSource.e(4);
                    break;
                case 4:
                    adSource.e(3);
                    break;
                case 5:
                    adSource.e(2);
                    break;
                case 8:
                    adSource.e(3);
                    break;
                case 9:
                    adSource.e(2);
                    break;
                case 12:
                    adSource.e(6);
                    break;
            }

            // The five report values are copied only when aG() is non-null; otherwise the new
            // source keeps its defaults for them.
            com.anythink.expressad.foundation.d.a_2 reportInfo = campaign.aG();
            if (reportInfo != null) {
                adSource.N(reportInfo.b());
                adSource.y(reportInfo.f());
                adSource.z(reportInfo.e());
                adSource.A(reportInfo.c());
                adSource.B(reportInfo.a());
            }

            l context = templateAdSource.c();
            com.anythink.basead.a.b_2 clickRouter = new com.anythink.basead.a.b_2(n_2.a().f(), context, adSource);
            // The config taken from the template's b().k() is set after the wrapper is
            // constructed, so the new source ends up with the same config as the template.
            adSource.a(adSourceConfig);
            return clickRouter;
        }
    }

    /**
     * Copies six campaign fields, makes sure an aj is attached, fills three of its fields from
     * campaign.L() when present, and then adds the tracking URL list.
     */
    public static void copyCampaignInfo(i_2 adSource, com.anythink.expressad.foundation.d.c_2 campaign) {
        adSource.w(campaign.ba());
        adSource.n(campaign.bd());
        adSource.l(campaign.bb());
        adSource.m(campaign.bc());
        adSource.v(campaign.ad());
        adSource.u(campaign.af());

        // The aj is created and attached only if W() returns null, so repeated calls refill one
        // shared object rather than replacing it.
        aj baseAdSource = adSource.W();
        if (baseAdSource == null) {
            baseAdSource = new aj();
            adSource.a(baseAdSource);
        }

        com.anythink.expressad.foundation.d.n_2 urlInfo = campaign.L();
        if (urlInfo != null) {
            baseAdSource.b(urlInfo.a());
            baseAdSource.c(urlInfo.b());
            baseAdSource.d(urlInfo.c());
        }

        fillTrackingUrls(adSource, campaign);
    }

    /**
     * Does nothing when adSource or campaign is null. Otherwise it sets three fields and stores a
     * list of URLs on the attached aj, which is created if missing.
     */
    public static void fillTrackingUrls(k_2 adSource, com.anythink.expressad.foundation.d.c_2 campaign) {
        ah mediationAdSource = null;
        if (adSource instanceof i_2) {
            mediationAdSource = (i_2) adSource;
        }
        if (adSource != null && campaign != null) {
            adSource.v(campaign.ad());
            adSource.d(campaign.aO());
            adSource.c(campaign.aN());

            // The list starts with campaign.ah() joined to a decoded suffix, then adds every entry
            // of L().l() in order. For example, with two entries in l() the stored array has three
            // elements.
            ArrayList<String> downloadUrls = new ArrayList<String>();
            downloadUrls.add(campaign.ah() + StringDecoder.decodeString(""));
            com.anythink.expressad.foundation.d.n_2 urlInfo = campaign.L();
            if (urlInfo != null) {
                String[] urls = urlInfo.l();
                if (urls != null) {
                    for (String url : urls) {
                        downloadUrls.add(url);
                    }
                }
            }
            aj baseAdSource = mediationAdSource.W();
            if (baseAdSource == null) {
                baseAdSource = new aj();
                mediationAdSource.a(baseAdSource);
            }

            baseAdSource.a(downloadUrls.toArray(new String[downloadUrls.size()]));
        }
    }

    /**
     * Splash path: the work is posted as a Runnable through n_2.a().a, and the view is configured,
     * its campaign URLs are rewritten, and the listener is attached before the load starts.
     */
    private void loadSplashAsync(final i_2 adInfo, final l adUnitInfo, final d_2 campaignInfo, final a_2 callback) {
        n_2.a().a(new Runnable() {
            @Override
            public void run() {
                // The id from adInfo.R() wins when it is non-empty; otherwise the unit's c field
                // is used. The other three loaders pick the id the same way.
                String tempUnitId = TextUtils.isEmpty(adInfo.R()) ? adUnitInfo.c : adInfo.R();
                com.anythink.expressad.splash.d.c_2 view = new com.anythink.expressad.splash.d.c_2(n_2.a().f(), "", tempUnitId);
                view.b(adUnitInfo.n.p() == 0);
                // countdown is kept between 2 and 10 seconds
                int timerSeconds = (int) adUnitInfo.n.n() / 1000;
                // The cast binds before the division, so the millisecond value is truncated to an
                // int first. For example 5500 gives 5, 1500 gives 1 and is raised to 2, and 12000
                // gives 12 and is lowered to 10.
                if (timerSeconds <= 2) {
                    view.a(2);
                } else if (timerSeconds >= 10) {
                    view.a(10);
                } else {
                    view.a(timerSeconds);
                }
                view.a(adUnitInfo.n.x() == 0);

                view.f();

                // Null campaigns are skipped. Each campaign's c() URL, when non-empty, is
                // rewritten and written back with a(); an empty URL is written back unchanged.
                List<com.anythink.expressad.foundation.d.c_2> unitInfo = campaignInfo.J;
                if (unitInfo != null && unitInfo.size() > 0) {
                    for (com.anythink.expressad.foundation.d.c_2 campaign2 : unitInfo) {
                        if (campaign2 == null) {
                            continue;
                        }
                        String imgUrl = campaign2.c();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            String tempUrl = imgUrl;

                            // isMuted is true when x() is 0, and supportShake needs both the shake
                            // singleton's b() and K() equal to 1; both flags steer the URL stages
                            // below.
                            boolean isMuted = adUnitInfo.n.x() == 0;
                            boolean supportShake = com.anythink.expressad.shake.a_2.a().b() && adUnitInfo.n.K() == 1;
                            tempUrl = resolveUrl(tempUrl, isMuted);
                            tempUrl = buildTrackingUrl(tempUrl, supportShake, adUnitInfo.n.L(), adUnitInfo.n.M());
                            // A third stage runs only in two cases: resolveTrackingUrl(true) when
                            // neither flag is set, and resolveTrackingUrl(false) when shake is on.
                            // A muted URL without shake gets no third stage.
                            if (!supportShake && !isMuted) {
                                tempUrl = resolveTrackingUrl(tempUrl, true);
                            } else if (supportShake) {
                                tempUrl = resolveTrackingUrl(tempUrl, false);
                            }

                            imgUrl = tempUrl;
                        }
                        campaign2.a(imgUrl);
                    }
                }

                view.a(new com.anythink.expressad.out.d_2() {
                    @Override
                    public void a() {
                        // Taking the view out of the cache also ends its pending entry. If another
                        // load under the same key already took it, null comes back and a failure
                        // is reported instead of ready.
                        com.anythink.expressad.splash.d.c_2 splashAdView = (com.anythink.expressad.splash.d.c_2) mCache.remove(adUnitInfo.b + adUnitInfo.a);

                        if (splashAdView != null) {
                            if (callback != null) {
                                callback.onReady(splashAdView);
                            }
                        } else {
                            if (callback != null) {
                                callback.onLoadFailed(f_2.a(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                            }
                        }
                    }

                    @Override
                    public void a(String errorMsg) {
                        dispatchLoadError(b_2.this, errorMsg, adUnitInfo, callback);
                    }

                    @Override
                    public void b() {

                    }
                });

                // onLoaded fires before the load begins, so the caller gets the view even if the
                // load later fails.
                if (callback != null) {
                    callback.onLoaded(view);
                }

                // The cache entry must be in place before view.a starts the load; if the ready
                // callback ran before the put, its remove would find nothing and report a failure.
                mCache.put(adUnitInfo.b + adUnitInfo.a, view);
                view.a(campaignInfo);
            }
        });
    }

    /**
     * Same flow as the splash path: posted as a Runnable, with the manager cached before its load
     * starts. Only the error and ready callbacks of the listener do anything here.
     */
    private void loadInterstitialAsync(final i_2 adInfo, final l adUnitInfo, final d_2 campaignInfo, final a_2 callback) {
        n_2.a().a(new Runnable() {
            @Override
            public void run() {
                String tempUnitId = TextUtils.isEmpty(adInfo.R()) ? adUnitInfo.c : adInfo.R();
                com.anythink.expressad.advanced.d.c_2 interstitialVideoManager = new com.anythink.expressad.advanced.d.c_2("", tempUnitId, n_2.a().f());
                interstitialVideoManager.a(new com.anythink.expressad.out.o_2() {
                    @Override
                    public void a(com.anythink.expressad.foundation.d.c_2 campaign) {

                    }

                    @Override
                    public void a(String msg) {
                        dispatchLoadError(b_2.this, msg, adUnitInfo, callback);
                    }

                    @Override
                    public void a() {
                        // The inner variable hides the outer manager, and its value comes from the
                        // cache, so ready is reported only if the cache entry is still there.
                        com.anythink.expressad.advanced.d.c_2 interstitialVideoManager = (com.anythink.expressad.advanced.d.c_2) mCache.remove(adUnitInfo.b + adUnitInfo.a);
                        if (interstitialVideoManager != null) {
                            if (callback != null) {
                                callback.onReady(interstitialVideoManager);
                            }

                        } else {
                            if (callback != null) {
                                callback.onLoadFailed(f_2.a(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                            }
                        }
                    }

                    @Override
                    public void b() {

                    }

                    @Override
                    public void c() {

                    }

                    @Override
                    public void d() {

                    }

                    @Override
                    public void e() {

                    }

                    @Override
                    public void f() {

                    }
                });

                // onLoaded is passed the new manager, then it is cached, and only then is
                // a(campaignInfo) called to start loading.
                if (callback != null) {
                    callback.onLoaded(interstitialVideoManager);
                }
                mCache.put(adUnitInfo.b + adUnitInfo.a, interstitialVideoManager);
                interstitialVideoManager.a(campaignInfo);
            }
        });
    }

    /**
     * Delegates to buildUrlWithParams so other classes can apply the same three-stage parameter
     * rewrite.
     */
    public static String buildTrackingUrl(String baseUrl, boolean shakeEnabled, int sequenceIndex, long duration) {
        return buildUrlWithParams(baseUrl, shakeEnabled, sequenceIndex, duration);
    }

    /**
     * The flag picks one of two decoded marker pairs. If the URL contains the marker it is
     * replaced; otherwise a new string is built from the URL through StringAppender.
     */
    public static String resolveTrackingUrl(String url, boolean isMuted) {
        String replacedMuteUrl;
        if (isMuted) {
            if (url.contains(StringDecoder.decodeString(""))) {
                replacedMuteUrl = url.replace(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            } else {
                replacedMuteUrl = StringAppender.appendTo("", TextBuilder.of(url));
            }
        } else {
            if (url.contains(StringDecoder.decodeString(""))) {
                replacedMuteUrl = url.replace(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            } else {
                replacedMuteUrl = StringAppender.appendTo("", TextBuilder.of(url));
            }
        }
        return replacedMuteUrl;
    }

    /**
     * Reward video path: unlike splash and interstitial, it runs directly on the calling thread,
     * not through n_2.a().a.
     */
    private void loadRewardVideo(final i_2 adInfo, final l adUnitInfo, final d_2 campaignInfo, final a_2 callback) {
        com.anythink.expressad.reward.b.a_2 rewardVideoManager = new com.anythink.expressad.reward.b.a_2();
        String adUnitId = TextUtils.isEmpty(adInfo.R()) ? adUnitInfo.c : adInfo.R();
        // Type 1 and type 3 each fetch the settings for this unit with a different final flag and
        // set the matching boolean on the manager; any other type skips both calls.
        if (adUnitInfo.j == 1) {
            c_2.a().a(com.anythink.expressad.foundation.b.a_2.b().e(), adUnitId, false);
            rewardVideoManager.a(false);
        } else if (adUnitInfo.j == 3) {
            c_2.a().a(com.anythink.expressad.foundation.b.a_2.b().e(), adUnitId, true);
            rewardVideoManager.a(true);
        }

        // y() equal to 0 passes 1 to the manager; any other value passes 2.
        rewardVideoManager.a(adUnitInfo.n.y() == 0 ? 1 : 2);

        rewardVideoManager.a("", adUnitId);

        // These settings are always fetched with false as the final flag, whatever the unit type,
        // and z() is applied to them only when it is not negative.
        com.anythink.expressad.videocommon.e.d_2 settings = c_2.a().a(com.anythink.expressad.foundation.b.a_2.b().e(), adUnitId, false);

        if (adUnitInfo.n.z() >= 0) {
            settings.a(adUnitInfo.n.z());
        }

        // l() is called on the settings only for type 1 units.
        if (adUnitInfo.j == 1) {
            settings.l();
        }

        List<com.anythink.expressad.foundation.d.c_2> unitInfo = campaignInfo.J;
        if (unitInfo != null && unitInfo.size() > 0) {
            for (com.anythink.expressad.foundation.d.c_2 campaign2 : unitInfo) {
                if (campaign2 == null) {
                    continue;
                }
                boolean isShake = com.anythink.expressad.shake.a_2.a().b() && adUnitInfo.n.K() == 1;
                boolean isMuted = adUnitInfo.n.x() == 0;

                // The video URL I() and the end URL P() each go through resolveUrlValue with the
                // mute flag, then buildUrlWithParams; each is rewritten only when non-empty.
                String videoUrl = campaign2.I();
                if (!TextUtils.isEmpty(videoUrl)) {
                    String tempVideoUrl = videoUrl;
                    tempVideoUrl = resolveUrlValue(tempVideoUrl, isMuted);
                    tempVideoUrl = buildUrlWithParams(tempVideoUrl, isShake, adUnitInfo.n.L(), adUnitInfo.n.M());
                    campaign2.k(tempVideoUrl);
                }

                String endUrl = campaign2.P();
                if (!TextUtils.isEmpty(endUrl)) {
                    String tempEndUrl = endUrl;
                    tempEndUrl = resolveUrlValue(tempEndUrl, isMuted);
                    tempEndUrl = buildUrlWithParams(tempEndUrl, isShake, adUnitInfo.n.L(), adUnitInfo.n.M());
                    campaign2.n(tempEndUrl);
                }

                // The cache URL gets only the first stage, steered by u() equal to 1 rather than
                // by the mute flag, and it is skipped when M() is null or its URL is empty.
                com.anythink.expressad.foundation.d.c_2.c_3 cacheInfo = campaign2.M();
                boolean supportCache = adUnitInfo.n.u() == 1;
                if (cacheInfo != null) {
                    String cacheUrl = cacheInfo.e();
                    if (!TextUtils.isEmpty(cacheUrl)) {
                        String tempCacheUrl = cacheUrl;
                        tempCacheUrl = resolveUrlValue(tempCacheUrl, supportCache);
                        cacheInfo.a(tempCacheUrl);
                    }
                }
            }
        }


        rewardVideoManager.a(new com.anythink.expressad.videocommon.d.a_2() {
            @Override
            public void a(com.anythink.expressad.foundation.d.c_2 campaign2) {

            }

            @Override
            public void a(String adInfo) {
                dispatchLoadError(b_2.this, adInfo, adUnitInfo, callback);
            }

            @Override
            public void b(String msg) {

            }

            @Override
            public void a(boolean isSuccess, String msg, float playRatio) {


            }

            @Override
            public void a() {


            }

            @Override
            public void b() {
                com.anythink.expressad.reward.b.a_2 rewardVideoManager = (com.anythink.expressad.reward.b.a_2) mCache.remove(adUnitInfo.b + adUnitInfo.a);
                // Ready also needs isReady() on the cached manager; if the entry is gone or the
                // manager is not ready, a failure is reported.
                if (rewardVideoManager != null && rewardVideoManager.isReady()) {
                    if (callback != null) {
                        callback.onReady(rewardVideoManager);
                    }
                } else {
                    if (callback != null) {
                        callback.onLoadFailed(f_2.a(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                    }
                }

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {


            }

            @Override
            public void e() {


            }

            @Override
            public void f() {

            }

        });

        if (callback != null) {
            callback.onLoaded(rewardVideoManager);
        }

        // The put comes before a(campaignInfo) starts the load, for the same reason as in the
        // splash path.
        mCache.put(adUnitInfo.b + adUnitInfo.a, rewardVideoManager);

        rewardVideoManager.a(campaignInfo);
    }

    /**
     * Three stages run in order: a marker chosen by shakeEnabled, the duration in whole seconds,
     * then sequenceIndex. Each stage substitutes an existing occurrence or, if none is there,
     * builds a longer string.
     */
    private static String buildUrlWithParams(String baseUrl, boolean shakeEnabled, int sequenceIndex, long duration) {

        String inAdParam;
        if (shakeEnabled) {
            if (baseUrl.contains(StringDecoder.decodeString(""))) {
                inAdParam = baseUrl.replace(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            } else {
                inAdParam = StringAppender.appendTo("", TextBuilder.of(baseUrl));
            }
        } else {
            if (baseUrl.contains(StringDecoder.decodeString(""))) {
                inAdParam = baseUrl.replace(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            } else {
                inAdParam = StringAppender.appendTo("", TextBuilder.of(baseUrl));
            }
        }

        // The duration goes in as duration / 1000 with long division, so 15000 becomes 15 and 999
        // becomes 0. replaceAll treats the decoded pattern as a regular expression, unlike the
        // plain replace in the first stage.
        String firedDurationParam;
        if (inAdParam.contains(StringDecoder.decodeString(""))) {
            firedDurationParam = inAdParam.replaceAll(StringDecoder.decodeString(""), StringDecoder.decodeString("") + duration / 1000L);
        } else {
            firedDurationParam = TextBuilder.of(inAdParam).append(StringDecoder.decodeString("")).append(duration / 1000L).toString();
        }
        // The sequence index is joined after a decoded prefix when the pattern is present;
        // otherwise NumberAppender builds the string from the URL and the index.
        if (firedDurationParam.contains(StringDecoder.decodeString(""))) {
            return firedDurationParam.replaceAll(StringDecoder.decodeString(""), StringDecoder.decodeString("").concat(String.valueOf(sequenceIndex)));
        } else {
            return NumberAppender.appendTo("", TextBuilder.of(firedDurationParam), sequenceIndex);
        }
    }

    /**
     * Shared first stage for splash, video, end and cache URLs: the flag picks which decoded
     * marker is replaced, or which StringAppender branch builds the result when the URL lacks that
     * marker.
     */
    private static String resolveUrlValue(String url, boolean voiceControl) {
        String replacedMuteUrl;
        if (voiceControl) {
            if (url.contains(StringDecoder.decodeString(""))) {
                replacedMuteUrl = url.replace(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            } else {
                replacedMuteUrl = StringAppender.appendTo("", TextBuilder.of(url));
            }
        } else {
            if (url.contains(StringDecoder.decodeString(""))) {
                replacedMuteUrl = url.replace(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            } else {
                replacedMuteUrl = StringAppender.appendTo("", TextBuilder.of(url));
            }
        }
        return replacedMuteUrl;
    }

    /**
     * Gives every campaign in the list the value of adSource.v() through t(); a null or empty list
     * leaves everything unchanged.
     */
    public static void applyRequestId(i_2 adSource, List<com.anythink.expressad.foundation.d.c_2> campaignList) {
        List<com.anythink.expressad.foundation.d.c_2> units = campaignList;
        if (units != null && units.size() > 0) {
            for (com.anythink.expressad.foundation.d.c_2 cb : units) {
                cb.t(adSource.v());
            }
        }
    }

    /**
     * Only type 1 and type 3 units are affected, and only the first campaign gets z(). For those
     * types the list must not be empty, or get(0) throws IndexOutOfBoundsException.
     */
    public static void applyOrientation(l adUnitInfo, List<com.anythink.expressad.foundation.d.c_2> campaignList) {
        int adType = adUnitInfo.j;
        if (adType == 1 || adType == 3) {
            campaignList.get(0).a(adUnitInfo.n.z());
        }
    }

    /**
     * Static so the listeners in every loader can reach it with b_2.this. The cache entry is
     * removed first, so a later ready callback for this key finds nothing and does not report
     * ready.
     */
    public static void dispatchLoadError(b_2 adLoader, String err, l adUnitInfo, a_2 callback) {
        adLoader.mCache.remove(adUnitInfo.b + adUnitInfo.a);
        if (callback != null) {
            callback.onLoadFailed(f_2.a(StringDecoder.decodeString(""), err));
        }
    }

    /**
     * Banner path, run on the calling thread. It picks a size type and a height, then caches the
     * view and loads it like the other paths.
     */
    private void loadBanner(final i_2 adInfo, final l adUnitInfo, final d_2 campaignInfo, final a_2 callback) {
        m adSourceConfig = adUnitInfo.n;

        // Defaults are type 4 with the height h_2.a returns for 50. A positive b() switches to
        // type 5 and uses b() itself as the height, without h_2.a.
        int height = com.anythink.core.common.m.h_2.a(n_2.a().f(), 50.0F);
        int type = 4;
        if (adSourceConfig.b() > 0) {
            type = 5;
            height = adSourceConfig.b();
        } else {
            // the template tag selects one of the fixed banner sizes
            String templateTag = adSourceConfig.r();
            // Either of the first two markers gives type 1 with the h_2.a value for 90, the third
            // gives type 2 with the value for 250, and any other tag keeps type 4 and the 50
            // height.
            if (templateTag.equals(StringDecoder.decodeString("")) || templateTag.equals(StringDecoder.decodeString(""))) {
                type = 1;
                height = com.anythink.core.common.m.h_2.a(n_2.a().f(), 90.0F);
            } else if (templateTag.equals(StringDecoder.decodeString(""))) {
                type = 2;
                height = com.anythink.core.common.m.h_2.a(n_2.a().f(), 250.0F);
            }
        }

        TemplateBannerView templateBannerView = new TemplateBannerView(n_2.a().f());
        templateBannerView.init(new com.anythink.expressad.out.i_2(type, adSourceConfig.b()), "", TextUtils.isEmpty(adInfo.R()) ? adUnitInfo.c : adInfo.R());
        templateBannerView.setAllowShowCloseBtn(adSourceConfig.s() == 0);
        // The -1 width is MATCH_PARENT in ViewGroup.LayoutParams. The layout params are set only
        // for a positive height, so a zero or negative b() cannot reach here, and a non-positive
        // h_2.a result leaves the view's own layout.
        if (height > 0) {
            templateBannerView.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
        }

        templateBannerView.setBannerAdListener(new com.anythink.expressad.out.h_2() {
            @Override
            public void b() {

            }

            @Override
            public void a(com.anythink.expressad.foundation.d.c_2 campaign) {


            }

            @Override
            public void a(String message) {
                // A load error clears this key's cache entry and reports the error message through
                // dispatchLoadError.
                dispatchLoadError(b_2.this, message, adUnitInfo, callback);
            }

            @Override
            public void a() {
                TemplateBannerView templateBannerView = (TemplateBannerView) mCache.remove(adUnitInfo.b + adUnitInfo.a);
                if (templateBannerView != null) {
                    if (callback != null) {
                        callback.onReady(templateBannerView);
                    }
                } else {
                    if (callback != null) {
                        callback.onLoadFailed(f_2.a(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                    }
                }
            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }

            @Override
            public void e() {

            }

            @Override
            public void f() {

            }
        });

        if (callback != null) {
            callback.onLoaded(templateBannerView);
        }

        // Cached before load(campaignInfo), so the ready callback can find the view even if it
        // fires right away.
        mCache.put(adUnitInfo.b + adUnitInfo.a, templateBannerView);
        templateBannerView.load(campaignInfo);
    }

    private void handleLoadError(String err, l adUnitInfo, a_2 callback) {
        mCache.remove(adUnitInfo.b + adUnitInfo.a);
        if (callback != null) {
            callback.onLoadFailed(f_2.a(StringDecoder.decodeString(""), err));
        }
    }

    /**
     * A non-empty adInfo.l() always overwrites the static field. The foundation is set up, with a
     * two-entry map built from P() and Q(), only when its d() returns null.
     */
    public static void initSdk(i_2 adInfo) {
        if (!TextUtils.isEmpty(adInfo.l())) {
            com.anythink.expressad.out.b_2.a = adInfo.l();
        }

        if (com.anythink.expressad.foundation.b.a_2.b().d() == null) {
            com.anythink.expressad.foundation.b.a_2.b().a(n_2.a().f());
            com.anythink.expressad.b_2 baseUtils = g_2.a();
            HashMap<String, String> appSetting = new HashMap<>(3);
            appSetting.put(StringDecoder.decodeString(""), adInfo.P());
            appSetting.put(StringDecoder.decodeString(""), adInfo.Q());
            baseUtils.a(appSetting, n_2.a().f());
        }
    }

    /**
     * Public entry point to resolveUrlValue, used by the splash path for its first URL stage.
     */
    public static String resolveUrl(String url, boolean isVoiceControl) {
        return resolveUrlValue(url, isVoiceControl);
    }

    private static String resolveRedirectUrl(String url, boolean isVoiceControl) {
        String replacedMuteUrl;
        if (isVoiceControl) {
            if (url.contains(StringDecoder.decodeString(""))) {
                replacedMuteUrl = url.replace(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            } else {
                replacedMuteUrl = StringAppender.appendTo("", TextBuilder.of(url));
            }
        } else {
            if (url.contains(StringDecoder.decodeString(""))) {
                replacedMuteUrl = url.replace(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            } else {
                replacedMuteUrl = StringAppender.appendTo("", TextBuilder.of(url));
            }
        }
        return replacedMuteUrl;
    }
}
