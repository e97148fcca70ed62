/*
 * Starts ad loads and resolves redirect chains for a URL, keeping the outcome in the shared result
 * field. The startLoad variants record the URL and callback, clear result, and pass the request to
 * a PermissionUtils built from the context. RedirectTask, run as an AsyncTask2, follows up to ten
 * HTTP hops from currentUrl by hand and then sorts the final location into a LoadResult.
 * markCancelled clears the active flag, and the task checks that flag before each hop, so a cancel
 * takes effect at the next iteration.
 */
package com.anythink.expressad.net;

import app.measurement.StringDecoder;

import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.expressad.cache.AdCacheManager;
import com.anythink.expressad.config.ConfigCallback;
import com.anythink.expressad.base.AdInfoBase;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.tools.task.AsyncTask2;
import com.anythink.expressad.foundation.tools.task.Downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

public final class PageLoader
        extends LoadStateBase {
    private static final boolean enabled = true;
    /**
     * Counts hops across every RedirectTask run on this loader, since no start method resets it.
     * The post-loop check compares it against 10.
     */
    private int retryCount = 0;
    /**
     * URL of the current hop. RedirectTask overwrites it with each accepted Location header, and
     * its last value is reported as the result's location.
     */
    private String currentUrl = null;
    /**
     * Stays null after a start call until a RedirectTask run replaces it with a fresh LoadResult.
     */
    public LoadResult result = null;
    private AdResponse2 callback = null;
    /**
     * Cleared only by markCancelled. RedirectTask returns early when it finds this false.
     */
    private boolean active = true;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private int loadMode;
    private Downloader downloader;
    private PermissionUtils requestBuilder;

    /**
     * Builds both the downloader and the request builder from the same context.
     */
    public PageLoader(Context context) {
        this.downloader = new Downloader(context, 2);
        this.requestBuilder = new PermissionUtils(context);
    }

    /**
     * Unlike the base version, this leaves the state number alone and only clears active, which
     * stops RedirectTask before its next hop.
     */
    @Override
    public final void markCancelled() {
        this.active = false;
    }

    /**
     * Reports the active flag, not a state number. The base class's private int getState is a
     * separate method.
     */
    public final boolean getState() {
        return this.active;
    }

    /**
     * Resets result and records the URL, callback and mode, then forwards everything to
     * requestBuilder.load with no ConfigCallback.
     */
    public final void startLoad(String unitId, String placementId, Campaign2 campaign, AdResponse2 callback, String url, boolean a, boolean r, int loadMode) {
        this.currentUrl = url;
        this.callback = callback;
        this.result = null;
        this.loadMode = loadMode;
        String appName ="";
        // The flag stays false and the app name stays empty when campaign is null. Otherwise the
        // flag is true if the video URL equals either of the two StringDecoder values.
        boolean z =false;
        if (campaign != null) {
            if (((StringDecoder.decodeString("") .equals(campaign.getVideoUrl()) || StringDecoder.decodeString("")
                    .equals(campaign.getVideoUrl())))) {
                 z = true;
            }
            appName = campaign.getAppName();
        }
        this.requestBuilder.load(url, callback, z, unitId, appName, placementId,(ConfigCallback) null,campaign,  a, r, loadMode);
    }

    /**
     * Needs a non-null campaign. Its response bytes serve as the load payload and, decoded with
     * the platform charset, as the current URL. The a/r flags are fixed at true/false and the mode
     * at MODE_TYPE_D.
     */
    private void startLoadWithCallback(String unitId, String placementId, Campaign2 campaign, AdResponse2 callback, ConfigCallback callback2) {
        this.currentUrl = new String(campaign.getResponseBytes());
        this.callback = callback;
        this.result = null;
        boolean z = StringDecoder.decodeString("").equals(campaign.getVideoUrl())
                || StringDecoder.decodeString("").equals(campaign.getVideoUrl());
        this.requestBuilder.load(campaign.getResponseBytes(), callback, z, unitId, campaign.getAppName(), placementId, callback2, campaign, true, false, AdCacheManager.MODE_TYPE_D);
    }

    /**
     * Does the same as startLoadWithCallback, but passes a null ConfigCallback.
     */
    private void startDefaultLoad(String unitId, String placementId, Campaign2 campaign, AdResponse2 callback) {
        this.currentUrl = new String(campaign.getResponseBytes());
        this.callback = callback;
        this.result = null;
        boolean z = StringDecoder.decodeString("").equals(campaign.getVideoUrl())
                || StringDecoder.decodeString("").equals(campaign.getVideoUrl());
        this.requestBuilder.load(campaign.getResponseBytes(), callback, z, unitId, campaign.getAppName(), placementId, null, campaign, true, false, AdCacheManager.MODE_TYPE_D);
    }

    /**
     * Resolves currentUrl hop by hop on the task thread and writes the outcome into the enclosing
     * loader's result.
     */
    public final class RedirectTask extends AsyncTask2 {
        private RedirectTask() {
        }

        @Override
        public final void onStart() {
        }

        @Override
        public final void execute() {
            try {
                // Each run creates a new LoadResult. Fields that no branch sets keep their
                // defaults: errorCode 0, retryable false, success false.
                PageLoader.this.result = new LoadResult();
                int i = 0;
                // Allows at most ten hops. i advances only when a redirect is accepted and the
                // loop continues.
                while (i < 10) {
                    if (!PageLoader.this.active) {
                        return;
                    }
                    // Incremented before the request, so failed hops also count toward the limit
                    // of 10.
                    ++PageLoader.this.retryCount;
                    String finalLocationUrl = null;
                    String contentType = null;
                    // a failed connection is treated like a plain 200 answer without headers
                    int statusCode = 200;
                    HttpURLConnection connection = null;
                    try {
                        // Spaces in the URL are replaced before it is parsed, because new URL does
                        // not reject them.
                        PageLoader.this.currentUrl = PageLoader.this.currentUrl.replace(" ", StringDecoder.decodeString(""));
                        StringDecoder.decodeString("");
                        connection = (HttpURLConnection) new URL(PageLoader.this.currentUrl).openConnection();
                        connection.setRequestMethod(StringDecoder.decodeString(""));
                        connection.setRequestProperty(
                                StringDecoder.decodeString(""),
                                DeviceInfo.getUserAgent());
                        // Sets 15-second connect and read limits, so a stalled hop costs at most
                        // about 30 seconds.
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(15000);
                        // Redirects are not followed automatically, so the loop can inspect each
                        // Location header and count each hop.
                        connection.setInstanceFollowRedirects(false);
                        connection.connect();
                        statusCode = connection.getResponseCode();
                        finalLocationUrl = connection.getHeaderField(StringDecoder.decodeString(""));
                        contentType = connection.getHeaderField(StringDecoder.decodeString(""));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only a failure on the first hop ends the run with success false. On
                        // later hops the status stays 200 with null headers, so the 200 branch
                        // below sets RESULT_2, sets retryable and breaks.
                        if (i == 0) {
                            PageLoader.this.result.setSuccess(false);
                            PageLoader.this.result.setMessage(e.getLocalizedMessage());
                            return;
                        }
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }

                    // Only 301, 302 and 307 count as redirects here. Any other non-200 status goes
                    // to the final else branch.
                    if (statusCode == 301 || statusCode == 302 || statusCode == 307) {
                        // An empty Location ends the loop as retryable and keeps the previous URL.
                        if (!TextUtils.isEmpty(finalLocationUrl)) {
                            // A Location that starts with the decoded prefix is adopted, and the
                            // loop continues unless it ends with the decoded suffix. Any other
                            // Location is adopted too, but stops the loop as retryable.
                            if (finalLocationUrl.toLowerCase().startsWith(StringDecoder.decodeString(""))) {
                                PageLoader.this.currentUrl = finalLocationUrl;
                                if ((PageLoader.this.currentUrl.toLowerCase().endsWith(StringDecoder.decodeString("")))
                                )
                                    break;
                            } else {
                                PageLoader.this.currentUrl = finalLocationUrl;
                                PageLoader.this.result.setRetryable(true);
                                break;
                            }
                        } else {
                            PageLoader.this.result.setRetryable(true);
                            break;
                        }
                    } else if (statusCode == 200) {
                        // A 200 response is recorded as RESULT_2 when its content type is missing
                        // or contains either of the decoded values, and as RESULT_3 otherwise. In
                        // both cases it is retryable.
                        if (!TextUtils.isEmpty(contentType)) {
                            if ((( contentType.indexOf(StringDecoder.decodeString("")) >= 0) ||( contentType.indexOf(StringDecoder.decodeString("")) >= 0)))
                                PageLoader.this.result.setErrorCode(LoadResult.RESULT_2);
                            else PageLoader.this.result.setErrorCode(LoadResult.RESULT_3);


                        } else
                            PageLoader.this.result.setErrorCode(LoadResult.RESULT_2);
                        PageLoader.this.result.setRetryable(true);
                        break;
                    } else {
                        // Any other status, for example 404, stops the loop and is not retryable.
                        PageLoader.this.result.setRetryable(false);
                        break;
                    }
                    ++i;
                }


                // Sorts the final URL. If it starts with the prefix, or contains the marker beyond
                // index 0 (indexOf <= 0 covers both not found and position 0), the result is
                // RESULT_1 and retryable. Otherwise, if it ends with the suffix, the result is
                // RESULT_3. Otherwise the loop's code stands.
                if (!(PageLoader.this.currentUrl.toLowerCase().startsWith(StringDecoder.decodeString(""))) ) {
                    if (PageLoader.this.currentUrl.toLowerCase().indexOf(StringDecoder.decodeString("")) <= 0) {
                        if (PageLoader.this.currentUrl.toLowerCase().endsWith(StringDecoder.decodeString(""))) {
                            PageLoader.this.result.setErrorCode(LoadResult.RESULT_3);
                            PageLoader.this.result.setLocation(currentUrl);
                            result.setRetryable(true);
                        } else {
                            // Example: ten accepted redirects leave i at 10 and retryCount at 10
                            // or more. If the URL matched none of the checks above, the errorCode
                            // is forced to RESULT_2.
                            if (PageLoader.this.retryCount >= 10 || !PageLoader.this.result.isRetryable()) {
                                PageLoader.this.result.setErrorCode(LoadResult.RESULT_2);
                            }
                            result.setLocation(currentUrl);
                        }
                    } else {
                        PageLoader.this.result.setErrorCode(LoadResult.RESULT_1);
                        PageLoader.this.result.setLocation(currentUrl);
                        PageLoader.this.result.setRetryable(true);
                    }
                } else {
                    PageLoader.this.result.setErrorCode(LoadResult.RESULT_1);
                    PageLoader.this.result.setLocation(currentUrl);
                    PageLoader.this.result.setRetryable(true);
                }
                // Any run that reaches this point counts as successful, whatever errorCode it
                // carries.
                PageLoader.this.result.setMessage(null);
                PageLoader.this.result.setSuccess(true);
        } catch (Exception e) {
            // An unexpected exception, for example from a null currentUrl, still records the last
            // URL along with the message.
            PageLoader.this.result.setLocation(currentUrl);
            PageLoader.this.result.setSuccess(false);
           result.setMessage(e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public final void onFinish() {
    }
}

    /**
     * Serializable outcome record. RedirectTask writes only errorCode, location, message,
     * retryable and success; the other fields exist for callers to set.
     */
    public static final class LoadResult implements AdInfoBase, Serializable {
        private static final long serialVersionUID = 1L;
        public static final int RESULT_2 = 2;
        public static final int RESULT_3 = 3;
        public static final int RESULT_1 = 1;
        private boolean success;
        private String location;
        private String message;
        private int errorCode;
        private boolean retryable;
        private int statusCode;
        private int contentLength;
        private String contentEncoding;
        private String contentType;
        private String redirectUrl;
        private String pageUrl;
        public static final int RESULT_4 = 4;
        private boolean finished;

        public final int getStatusCode() {
            return this.statusCode;
        }

        public final void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public final int getContentLength() {
            return this.contentLength;
        }

        public final void setContentLength(int contentLength) {
            this.contentLength = contentLength;
        }

        public final String getContentType() {
            return contentType;
        }

        public final void setContentType(String contentType) {
            this.contentType = contentType;
        }


        public final void setContentEncoding(String contentEncoding) {
            this.contentEncoding = contentEncoding;
        }

        public final String getPageUrl() {
            return this.pageUrl;
        }

        public final void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public final int getErrorCode() {
            return this.errorCode;
        }

        public final void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public final String getMessage() {
            return this.message;
        }

        public final String getContentEncoding() {
            return this.contentEncoding;
        }

        public final String getLocation() {
            return this.location;
        }

        public final void setLocation(String location) {
            this.location = location;
        }

        private void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public final void setMessage(String message) {
            this.message = message;
        }

        public final boolean isRetryable() {
            return this.retryable;
        }

        public final void setRetryable(boolean retryable) {
            this.retryable = retryable;
        }

        private String getRedirectUrl() {
            return this.redirectUrl;
        }

        private boolean isFinished() {
            return finished;
        }

        /**
         * One-way flag: this class has no method that clears finished.
         */
        public final void markFinished() {
            finished = true;
        }


        /**
         *
         *  status:true || false
         */

        public final void setSuccess(boolean b) {
            this.success = b;
        }

        public final boolean isSuccess() {
            return this.success;
        }

    }

}
