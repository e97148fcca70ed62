/*
 * Records how an ad's WebView page loads and how long it stays shown, and turns what it sees into
 * report events. The host passes WebView callbacks into onPageStart, onPageStarted,
 * onProgressChanged, setLoadInfo, onPageFinished, onStateChanged and onDestroy, which set
 * timestamps, counters and one-shot atomic flags. Every event goes through sendEvent, which drops
 * it unless setReportEnabled(true) was called. mLoadType becomes 2 when a page finishes, or 3 when
 * setLoadInfo runs first with a non-matching referrer, and this value decides which events
 * onPageFinished, reportStay and onDestroy send. A JavaScript bridge added in the constructor lets
 * page scripts write a percentage that the stay and close events carry.
 */
package com.bytedance.sdk.openadsdk.report;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.callback.DownloadListener2;
import com.bytedance.sdk.component.download.BaseDownloader;
import com.bytedance.sdk.component.download.GetRequest;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.WebViewUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdFlagUtils;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ReportConfig;
import com.bytedance.sdk.openadsdk.core.video.cache.VideoCacheManager;
import com.bytedance.sdk.openadsdk.device.ExecutorUtils;
import com.bytedance.sdk.openadsdk.device.ScreenUtils;
import com.bytedance.sdk.openadsdk.display.ImageManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewTracker {

    /**
     * Progress milestones, in ascending order; mProgressIndex points at the next one not yet
     * reported, so each is reported at most once per tracker.
     */
    private static final int[] PROGRESS_THRESHOLDS = {10, 30, 50, 75, 100};

    private WebView mWebView;
    private ReportListener mListener;
    private StatsReporter mCallback;

    /**
     * Index of the next unreported milestone; equal to PROGRESS_THRESHOLDS.length (5) once all
     * have been sent, which turns milestone reporting off.
     */
    private int mProgressIndex = 0;
    private long mCreativeId = -1;
    private String mTemplateId;
    private String mTemplateName;
    /**
     * 1 until a load ends; 2 after onPageFinished handles a load; 3 when setLoadInfo marks the
     * load before that. Only state 2 sends the duration-based events.
     */
    private int mLoadType = 1;
    private final AtomicBoolean mFirstPageStarted = new AtomicBoolean(false);
    /**
     * Claimed by whichever of onPageFinished and onDestroy runs first, so the load result is
     * reported once and onDestroy can tell whether the page ever finished.
     */
    private final AtomicBoolean mLoadFinished = new AtomicBoolean(false);
    /**
     * Lets only the first of progress 100 and onPageFinished send the page-load event.
     */
    private final AtomicBoolean mPageLoadReported = new AtomicBoolean(false);
    /**
     * Set by reportStay so that onDestroy does not send a second stay event.
     */
    private final AtomicBoolean mDurationReported = new AtomicBoolean(false);
    private final boolean mEnabled = false;
    private boolean mClearKeys;
    /**
     * Error code from setLoadInfo; -1 until it is called.
     */
    private int mErrorCode = -1;
    private String mPageType = StringDecoder.decodeString("");
    /**
     * Wall-clock time of the latest page start or finish; reportStay measures from the later of
     * this and mResumeTime.
     */
    private long mLastTimestamp = 0;
    private long mResumeTime = 0;
    /**
     * Wall-clock times of the first non-zero progress and of the first progress 100; their
     * difference is the load time sent by onPageFinished.
     */
    private long mProgressStartTime = 0;
    private long mProgressEndTime = 0;
    /**
     * Set only by the first onPageStart; onDestroy reports the time since it when the page never
     * finished.
     */
    private long mStartTime = 0;
    private boolean mJsInjected = false;
    private final Context mContext;
    private final AdModel mAdModel;
    /**
     * Percentage from JsBridge.readPercent, always within 0..100; sent with the stay and close
     * events.
     */
    private final AtomicInteger mPageCount = new AtomicInteger(0);
    /**
     * Gates every event in sendEvent and the script injection in onPageFinished.
     */
    private boolean mReportEnabled = false;
    private boolean mAllowed = false;
    /**
     * SystemClock.elapsedRealtime() at the first page start or progress callback; 0 means no load
     * seen yet, and onStateChanged ignores states until then.
     */
    private volatile long mLoadStartElapsed = 0;
    /**
     * Counts page starts at which the back-forward list's current index is higher than at the
     * previous start; the stay and close events read and reset it.
     */
    private final AtomicInteger mBackNavCount = new AtomicInteger(0);
    /**
     * Counts state changes 1 and 3 from onStateChanged; reset to 0 by each stay or close event.
     */
    private final AtomicInteger mRefreshCount = new AtomicInteger(0);
    /**
     * Lets only the first qualifying state change send the elapsed-time event.
     */
    private final AtomicBoolean mElapsedReported = new AtomicBoolean(false);
    /**
     * Back-forward list index seen at the previous onPageStarted.
     */
    private volatile int mLastBackIndex = 0;

    /**
     * Same as the two-argument constructor, plus a listener that onPageFinished notifies after it
     * sends a finished load's events.
     */
    public WebViewTracker(AdModel model, WebView webView, ReportListener listener) {
        this(model, webView);
        this.mListener = listener;
    }

    /**
     * Registers JsBridge on the WebView and reads the creative id from the model's extra JSON,
     * keeping -1 if the key is absent; both happen only when a WebView is given.
     */
    public WebViewTracker(AdModel model, WebView webView) {
        this.mContext = AppContext.getContext();
        this.mAdModel = model;
        this.mWebView = webView;
        if (this.mWebView != null) {
            this.mWebView.addJavascriptInterface(
                    new JsBridge(), StringDecoder.decodeString(""));
            if (model != null && model.getExtraJson() != null) {
                this.mCreativeId = model.getExtraJson().optLong(
                        StringDecoder.decodeString(""), -1);
            }
        }
    }

    /**
     * Only the first call sets mStartTime; every call restarts the stay timer in mLastTimestamp.
     */
    public void onPageStart() {
        Logger2.debug(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
        if (this.mStartTime == 0) {
            this.mStartTime = System.currentTimeMillis();
        }
        this.mLastTimestamp = System.currentTimeMillis();
    }

    /**
     * Sends the stay-duration event only for four page types, only after a finished load (type 2),
     * and only if a resume time was set or isReportEnabled() is false. Example: last timestamp
     * 1000, resume 5000, now 12000 gives 7000 ms; the value is capped at 600000 ms.
     */
    public void reportStay() {
        Logger2.debug(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
        if (StringDecoder.decodeString("").equals(mPageType)
                || StringDecoder.decodeString("").equals(mPageType)
                || StringDecoder.decodeString("").equals(mPageType)
                || StringDecoder.decodeString("").equals(mPageType)) {
            if (mLoadType == 2 && (mResumeTime > 0 || !isReportEnabled())) {
                long duration = System.currentTimeMillis() - Math.max(mLastTimestamp, mResumeTime);
                JSONObject extra = new JSONObject();
                try {
                    extra.put(StringDecoder.decodeString(""), mLoadType);
                    extra.put(StringDecoder.decodeString(""), mPageCount.get());
                    // getAndSet(0) so the next event counts only navigations after this one.
                    extra.put(StringDecoder.decodeString(""), mBackNavCount.getAndSet(0));
                    extra.put(StringDecoder.decodeString(""), mRefreshCount.getAndSet(0));
                    extra.putOpt(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    extra.putOpt(StringDecoder.decodeString(""), 0);
                } catch (JSONException e) {
                    // Ignore
                }
                // Set even when sendEvent drops the event, which still keeps onDestroy from
                // sending its own.
                mDurationReported.set(true);
                sendEvent(StringDecoder.decodeString(""), extra, Math.min(duration, 600000));
            }
        }
    }

    public void onDestroy() {
        Logger2.debug(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
        if (this.mWebView != null) {
            // Detaching and dropping the WebView here makes the pending injection in
            // onPageFinished skip once the tracker is destroyed.
            this.mWebView.removeJavascriptInterface(StringDecoder.decodeString(""));
            this.mWebView = null;
        }
        // If the flag was already set, onPageFinished handled the load and only the closing event
        // remains; if this call claims it, the page never finished and no later onPageFinished
        // will report.
        if (!this.mLoadFinished.compareAndSet(false, true)) {
            if (mLoadType == 2 && !mDurationReported.get()) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put(StringDecoder.decodeString(""), mLoadType);
                    extra.put(StringDecoder.decodeString(""), mPageCount.get());
                    extra.put(StringDecoder.decodeString(""), mBackNavCount.getAndSet(0));
                    extra.put(StringDecoder.decodeString(""), mRefreshCount.getAndSet(0));
                    extra.putOpt(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    extra.putOpt(StringDecoder.decodeString(""), 0);
                } catch (JSONException e) {
                    // Ignore
                }
                // Duration 0 makes sendEvent leave out the duration field.
                sendEvent(StringDecoder.decodeString(""), extra, 0);
            }
            return;
        }
        // Time since the first onPageStart; mStartTime is 0 if onPageStart never ran.
        ReportEvent.sendDuration(this.mContext, this.mAdModel, this.mPageType,
                System.currentTimeMillis() - this.mStartTime);
    }

    /**
     * Turns a downloaded script body into the string handed to WebViewUtils.injectScript.
     */
    private String buildJsUrl(String rawUrl) {
        return TextAppendUtil.appendString("", new StringBuilder(), rawUrl);
    }

    public AdModel getAdModel() {
        return mAdModel;
    }

    /**
     * Wall-clock time of the latest resume; any value above 0 lets reportStay run and measure from
     * it when it is later than mLastTimestamp.
     */
    public void setResumeTime(long time) {
        this.mResumeTime = time;
    }

    /**
     * Null or empty types are ignored, keeping the previous page type.
     */
    public void setPageType(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        this.mPageType = type;
    }

    public void setCallback(StatsReporter reporter) {
        this.mCallback = reporter;
    }

    /**
     * Returns this for chaining.
     */
    public WebViewTracker setReportEnabled(boolean enabled) {
        this.mReportEnabled = enabled;
        return this;
    }

    public boolean isReportEnabled() {
        return this.mAllowed;
    }

    /**
     * Runs on each progress callback; a null WebView is ignored before any state changes.
     */
    public void onProgressChanged(WebView webView, int progress) {
        if (webView == null) {
            return;
        }
        Logger2.debug(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("") + progress);
        // The first callback starts the elapsed clock that onStateChanged measures from.
        if (this.mLoadStartElapsed == 0) {
            this.mLoadStartElapsed = SystemClock.elapsedRealtime();
        }
        // The start time is taken on the first non-zero progress; only a later call can set the
        // end time at 100.
        if (this.mProgressStartTime == 0 && progress > 0) {
            this.mProgressStartTime = System.currentTimeMillis();
        } else if (this.mProgressEndTime == 0 && progress == 100) {
            this.mProgressEndTime = System.currentTimeMillis();
        }
        // Milestones are reported only for four page types. Example: index 0 and progress 55
        // report 10, 30 and 50 in one call and leave the index at 3; a later 80 reports 75.
        if (this.mProgressIndex != PROGRESS_THRESHOLDS.length
                && (StringDecoder.decodeString("").equals(mPageType)
                || StringDecoder.decodeString("").equals(mPageType)
                || StringDecoder.decodeString("").equals(mPageType)
                || StringDecoder.decodeString("").equals(mPageType))) {
            int idx = this.mProgressIndex;
            while (idx < PROGRESS_THRESHOLDS.length) {
                if (progress < PROGRESS_THRESHOLDS[this.mProgressIndex]) {
                    break;
                }
                this.mProgressIndex = idx + 1;
                int milestone = PROGRESS_THRESHOLDS[idx];
                JSONObject extra = new JSONObject();
                try {
                    extra.put(StringDecoder.decodeString(""), webView.getUrl());
                    if (this.mCreativeId != -1) {
                        extra.put(StringDecoder.decodeString(""), this.mCreativeId);
                    }
                    extra.putOpt(StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""));
                    extra.putOpt(StringDecoder.decodeString(""), 0);
                    extra.put(StringDecoder.decodeString(""), milestone);
                } catch (Exception e) {
                    // Ignore
                }
                reportEvent(StringDecoder.decodeString(""), extra);
                idx = this.mProgressIndex;
            }
        }
        // reportPageLoad reports only once, so later 100s or onPageFinished send nothing more.
        if (progress == 100) {
            reportPageLoad(webView.getUrl(),
                    StringDecoder.decodeString(""),
                    Math.min(this.mProgressEndTime - this.mProgressStartTime, 600000));
        }
    }

    /**
     * The source label tells which caller reported the load first; duration is the capped progress
     * time.
     */
    private void reportPageLoad(String url, String source, long duration) {
        if (this.mPageLoadReported.compareAndSet(false, true)) {
            JSONObject extra = new JSONObject();
            try {
                extra.put(StringDecoder.decodeString(""), url);
                extra.put(StringDecoder.decodeString(""), source);
            } catch (Throwable e) {
                // Ignore
            }
            sendEvent(StringDecoder.decodeString(""), extra, duration);
        }
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (this.mWebView != null) {
            // Compares the history index with the one saved at the previous start to count moves
            // to a higher index.
            WebBackForwardList history = this.mWebView.copyBackForwardList();
            if (history != null && history.getCurrentIndex() > this.mLastBackIndex) {
                this.mBackNavCount.incrementAndGet();
            }
            this.mLastBackIndex = history.getCurrentIndex();
        }
        if (this.mLoadStartElapsed == 0) {
            this.mLoadStartElapsed = SystemClock.elapsedRealtime();
        }
        // The callback hears about every page start, not just the first.
        if (this.mCallback != null) {
            this.mCallback.reportClose();
        }
        // Only the first page start sends this event.
        if (this.mFirstPageStarted.compareAndSet(false, true)) {
            JSONObject extra = new JSONObject();
            try {
                extra.putOpt(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                extra.putOpt(StringDecoder.decodeString(""), 0);
            } catch (Exception e) {
                // Ignore
            }
            reportEvent(StringDecoder.decodeString(""), extra);
        }
    }

    public void onPageFinished(WebView webView, String url, boolean isEmptyPage) {
        // The callback hears about every finish before any once-only check.
        if (this.mCallback != null) {
            this.mCallback.reportReady();
        }
        // The script is injected at most once per tracker and only when reporting is on; this runs
        // even when the load was already claimed.
        if (webView != null && !this.mJsInjected && this.mReportEnabled) {
            this.mJsInjected = true;
            WebViewUtils.injectScript(webView,
                    StringDecoder.decodeString(""));
        }
        // Only the first of onPageFinished and onDestroy continues.
        if (!this.mLoadFinished.compareAndSet(false, true)) {
            return;
        }
        // A load marked 3 by setLoadInfo stays 3; otherwise it becomes 2.
        if (this.mLoadType != 3) {
            this.mLoadType = 2;
        }
        // The stay timer used by reportStay starts at the finish.
        this.mLastTimestamp = System.currentTimeMillis();
        if (mLoadType == 2) {
            long loadTime = this.mProgressEndTime - this.mProgressStartTime;
            JSONObject extra = new JSONObject();
            try {
                extra.put(StringDecoder.decodeString(""), this.mErrorCode);
                extra.put(StringDecoder.decodeString(""), this.mTemplateId);
                extra.put(StringDecoder.decodeString(""), this.mTemplateName);
                extra.putOpt(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                extra.putOpt(StringDecoder.decodeString(""), 0);
                extra.put(StringDecoder.decodeString(""), this.mAdModel.getAdType());
            } catch (Exception e) {
                // Ignore
            }
            try {
                ReportConfig config = AppContext.getSettings().getReportConfig();
                // The follow-up script is fetched only for an empty page when the settings give a
                // non-empty URL and enable it. The back flag is 1 when there is no WebView or
                // history, or the history is at its first entry, and 0 otherwise.
                if (isEmptyPage && !TextUtils.isEmpty(config.url) && config.enabled) {
                    int backFlag = 1;
                    if (this.mWebView != null) {
                        WebBackForwardList history = this.mWebView.copyBackForwardList();
                        if (history != null && history.getCurrentIndex() != 0) {
                            backFlag = 0;
                        }
                    }
                    int finalBackFlag = backFlag;
                    String configUrl = config.url;
                    GetRequest request = ImageManager.getInstance()
                            .getNetworkClient()
                            .getImageLoader();
                    request.setUrl(configUrl);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put(StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""));
                    request.setHeaders(headers);
                    // On success the body's three placeholders are replaced with ad JSON, the back
                    // flag and a marker for whether a creative id is known; any failure, including
                    // a null body, is logged.
                    request.enqueue(new DownloadListener2() {
                        @Override
                        public void onResponse(BaseDownloader downloader, DownloadResponse response) {
                            JSONObject payload = new JSONObject();
                            try {
                                payload.putOpt(StringDecoder.decodeString(""),
                                        getAdModel().getAdId());
                                payload.putOpt(StringDecoder.decodeString(""),
                                        getAdModel().getAdId());
                                payload.put(StringDecoder.decodeString(""),
                                        getAdModel().getCreativeType());
                                String body = response.getBody().replace(
                                        StringDecoder.decodeString(""),
                                        payload.toString());
                                body = body.replace(StringDecoder.decodeString(""),
                                        String.valueOf(finalBackFlag));
                                body = body.replace(StringDecoder.decodeString(""),
                                        StringDecoder.decodeString(
                                                WebViewTracker.this.mCreativeId != -1 ? "" : ""));
                                if (!TextUtils.isEmpty(body)) {
                                    String jsUrl = WebViewTracker.this.buildJsUrl(body);
                                    if (!TextUtils.isEmpty(jsUrl) && WebViewTracker.this.mWebView != null) {
                                        // WebView calls must run on the UI thread, so injection is
                                        // posted there; mWebView is read again when the runnable
                                        // runs.
                                        ExecutorUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WebViewUtils.injectScript(
                                                        WebViewTracker.this.mWebView,
                                                        jsUrl);
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                Logger2.error(
                                        StringDecoder.decodeString(""),
                                        StringDecoder.decodeString(""), e);
                            }
                        }

                        @Override
                        public void onFailure(BaseDownloader downloader, IOException exception) {
                            Logger2.debug(
                                    StringDecoder.decodeString(""),
                                    exception.toString());
                        }
                    });
                }
            } catch (Throwable e) {
                // Ignore
            }
            // The same capped load time goes to both the load event and the page-load event.
            long minDuration = Math.min(loadTime, 600000);
            sendEvent(StringDecoder.decodeString(""), extra, minDuration);
            reportPageLoad(url, StringDecoder.decodeString(""), minDuration);
            if (this.mListener != null) {
                this.mListener.onReport();
            }
        } else {
            // Type 3 path: the load event carries no duration. When clearKeys was set, a second
            // event reuses the same object with two keys removed; sendEvent has already added its
            // flag keys to it, and they are written again.
            JSONObject extra = new JSONObject();
            try {
                extra.put(StringDecoder.decodeString(""), this.mErrorCode);
                extra.put(StringDecoder.decodeString(""), this.mTemplateId);
                extra.put(StringDecoder.decodeString(""), this.mTemplateName);
                extra.putOpt(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                extra.putOpt(StringDecoder.decodeString(""), 0);
                extra.put(StringDecoder.decodeString(""), this.mAdModel.getAdType());
            } catch (Exception e) {
                // Ignore
            }
            reportEvent(StringDecoder.decodeString(""), extra);
            if (this.mClearKeys) {
                extra.remove(StringDecoder.decodeString(""));
                extra.remove(StringDecoder.decodeString(""));
                reportEvent(StringDecoder.decodeString(""), extra);
            }
        }
    }

    /**
     * Stores error and template details for the event in onPageFinished, so it must run before the
     * finish to be included. A referrer without the expected prefix marks the load as 3, unless a
     * finish already made it 2.
     */
    public void setLoadInfo(WebView webView, int errorCode, String templateId,
                            String templateName, String referrer, boolean clearKeys) {
        if (this.mCallback != null) {
            this.mCallback.reportEmpty();
        }
        boolean matchesPrefix = referrer != null
                && referrer.startsWith(StringDecoder.decodeString(""));
        if (!matchesPrefix && this.mLoadType != 2) {
            this.mLoadType = 3;
        }
        this.mErrorCode = errorCode;
        this.mTemplateId = templateId;
        this.mTemplateName = templateName;
        this.mClearKeys = clearKeys;
    }

    public StatsReporter getCallback() {
        return mCallback;
    }

    /**
     * Captures and posts a screenshot only for four page types, by sampling, and only for a
     * visible WebView. nextInt(100)+1 yields 1..100 and the capture goes ahead when it is at most
     * the percent: 20 captures about one load in five, 0 never, and 100 always.
     */
    public void takeScreenshot(SSWebView ssWebView) {
        boolean shouldCapture = !(
                StringDecoder.decodeString("").equals(mPageType)
                || StringDecoder.decodeString("").equals(mPageType)
                || StringDecoder.decodeString("").equals(mPageType)
                || StringDecoder.decodeString("").equals(mPageType));
        if (shouldCapture) {
            return;
        }
        int percent = AppContext.getSettings().getScreenshotPercent();
        if (percent == 0 || new Random().nextInt(100) + 1 > percent) {
            return;
        }
        // Visibility 0 is View.VISIBLE.
        if (ssWebView == null || ssWebView.getWebView() == null
                || ssWebView.getVisibility() != 0) {
            return;
        }
        Bitmap bitmap = ScreenUtils.captureWebView(ssWebView);
        if (bitmap != null && this.mAdModel != null) {
            ScreenUtils.postScreenshotEvent(this.mAdModel, this.mPageType,
                    StringDecoder.decodeString(""), bitmap,
                    ssWebView.getUrl(), this.mCreativeId);
        }
    }

    public void onResourceRequest(WebView view, WebResourceRequest request) {
        if (request == null || TextUtils.isEmpty(request.getUrl().toString())) {
            return;
        }
    }

    /**
     * Duration -1 makes sendEvent leave out the duration field.
     */
    private void reportEvent(String key, JSONObject extra) {
        sendEvent(key, extra, -1);
    }

    /**
     * Drops the event when reporting is off, the model is null or the key is empty. It adds two
     * 0/1 flags to extra in place, from AdFlagUtils and the video cache, then wraps extra as a
     * string plus the duration only when it is above 0. A null extra is reported with a null
     * wrapper.
     */
    private void sendEvent(String key, JSONObject extra, long duration) {
        if (!this.mReportEnabled) {
            return;
        }
        if (this.mAdModel == null || TextUtils.isEmpty(key)) {
            return;
        }
        JSONObject wrapper = null;
        if (extra != null) {
            try {
                extra.put(StringDecoder.decodeString(""),
                        AdFlagUtils.isFlagSet(mAdModel) ? 1 : 0);
                extra.put(StringDecoder.decodeString(""),
                        VideoCacheManager.getInstance().isCached(mAdModel) ? 1 : 0);
            } catch (JSONException e) {
                // Ignore
            }
            try {
                wrapper = new JSONObject();
                wrapper.put(StringDecoder.decodeString(""), extra.toString());
                if (duration > 0) {
                    wrapper.put(StringDecoder.decodeString(""), duration);
                }
            } catch (JSONException e) {
                // Ignore
            }
        }
        ReportEvent.reportLogJson(this.mContext, this.mAdModel,
                this.mPageType, key, wrapper);
    }

    /**
     * Ignored until a load has started; only states 1 and 3 count, and each increments
     * mRefreshCount. Only the first sends the elapsed time since load start, clamped at 0: start
     * 5000 and state at 8200 gives 3200 ms.
     */
    public void onStateChanged(int state) {
        if (this.mLoadStartElapsed == 0) {
            return;
        }
        boolean shouldReport = state == 1 || state == 3;
        if (!shouldReport) {
            return;
        }
        this.mRefreshCount.incrementAndGet();
        if (this.mElapsedReported.getAndSet(true)) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put(StringDecoder.decodeString(""), this.mAdModel.getAdType());
        } catch (JSONException e) {
            // Ignore
        }
        long elapsed = SystemClock.elapsedRealtime() - this.mLoadStartElapsed;
        sendEvent(StringDecoder.decodeString(""), extra, Math.max(elapsed, 0));
    }

    public class JsBridge {

        private JsBridge() {
        }

        /**
         * Parses a float, truncates it and clamps it to 0..100: "87.9" gives 87, "150" gives 100
         * and "-3" gives 0. Null or unparseable input throws and is caught, storing 0.
         */
        @JavascriptInterface
        public void readPercent(String percent) {
            int value = 0;
            try {
                value = Float.valueOf(percent).intValue();
                value = value > 100 ? 100 : (value < 0 ? 0 : value);
            } catch (Throwable e) {
                // Ignore
            }
            WebViewTracker.this.mPageCount.set(value);
        }

        @JavascriptInterface
        public String getUrl() {
            return "";
        }
    }
}
