/*
 * Sends one HTTP request per fetch call and packs the status, two headers, content metadata and,
 * when small enough, the body into a FetchResult. The constructor loads an AdCacheConfig from
 * SettingManager and falls back to defaults, and that config decides whether the previous
 * request's URL is sent as a header. lastUrl changes only after a request finishes without
 * throwing, which links consecutive fetches on the same instance. readStream turns the body into
 * text and unzips it when the response encoding matches.
 */
package com.anythink.expressad.net;

import app.measurement.StringDecoder;

import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.setting.AdCacheConfig;
import com.anythink.expressad.setting.SettingManager;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class UrlFetcher {

    /**
     * 3145728 bytes is 3 × 1024 × 1024. Both the declared content length and the read body must
     * stay below it.
     */
    private final int maxBodySize = 3145728;
    /**
     * Only the private setter changes this. When false, fetch never reads the body.
     */
    private boolean bodyEnabled = true;
    private String lastUrl;
    private final static int TIMEOUT_MS = 60 * 1000;
    /**
     * Replaced at the start of each fetch. readStream fills it in only if it is still null.
     */
    private FetchResult result;
    private static final String EMPTY = "";
    private AdCacheConfig config;


    /**
     * The config must be non-null after this constructor, because fetch calls
     * config.isCacheEnabled with no null check.
     */
    public UrlFetcher() {
        SettingManager.getInstance();
        AppInfo2.getInstance().getAppId();
        config = SettingManager.getSettings();
        if (config == null) {
            SettingManager.getInstance();
            config = SettingManager.createDefaultSettings();
        }
    }

    private void setBodyEnabled(boolean bodyEnabled) {
        this.bodyEnabled = bodyEnabled;
    }

    public final FetchResult fetch(String url, boolean a, boolean r, Campaign2 campaign) {
        // Returns null, not a FetchResult, for anything that URLUtil does not treat as a network
        // URL.
        if (!URLUtil.isNetworkUrl(url)) return null;

        url = url.replace(" ", StringDecoder.decodeString(""));
        URLUtil.isHttpsUrl(url);

        HttpURLConnection connection = null;
        result = new FetchResult();
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(StringDecoder.decodeString(""));

            // The device user agent is set under the decoded header name when neither a nor r is
            // set, or when campaign is null. With a, it is set again only for video mode 1; with
            // r, only for offer mode 1. Example: a true, video mode 2, r false sends no user agent
            // at all.
            if (!a && !r || campaign == null) {
                connection.setRequestProperty(
                        StringDecoder.decodeString(""),
                        DeviceInfo.getUserAgent());
            }


            if (a) {
                if (campaign != null) {
                    if (campaign.getVideoMode() == 1) {
                        connection.setRequestProperty(
                                StringDecoder.decodeString(""),
                                DeviceInfo.getUserAgent());

                    }
                }
            }
            if (r) {
                if (campaign != null) {
                    if (campaign.getOfferMode() == 1) {
                        connection.setRequestProperty(
                                StringDecoder.decodeString(""),
                                DeviceInfo.getUserAgent());
                    }
                }
            }
            connection.setRequestProperty(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            // The previous successful URL goes out only when caching is enabled and an earlier
            // fetch on this instance completed.
            if (config.isCacheEnabled() && !TextUtils.isEmpty(lastUrl)) {
                connection.setRequestProperty(StringDecoder.decodeString(""), lastUrl);
            }
            connection.setConnectTimeout(TIMEOUT_MS);

            connection.setReadTimeout(TIMEOUT_MS);
            // Redirect responses come back as they are, with their headers in firstHeader and
            // secondHeader.
            connection.setInstanceFollowRedirects(false);
            connection.connect();
            result.firstHeader = connection.getHeaderField(StringDecoder.decodeString(""));

            result.secondHeader = connection.getHeaderField(StringDecoder.decodeString(""));

            result.statusCode = connection.getResponseCode();

            result.contentType =connection.getContentType();

            result.contentLength = connection.getContentLength();

            result.contentEncoding = connection.getContentEncoding();


            // Selects the GZIPInputStream path in readStream when the content encoding matches,
            // ignoring case.
            boolean isGzipEncoding = StringDecoder.decodeString("").equalsIgnoreCase(result.contentEncoding);
            // The body is read only for a 200 response with a declared length between 1 and
            // 3145727. An unknown length, reported as -1, skips the body.
            if (result.statusCode == HttpURLConnection.HTTP_OK
                    && bodyEnabled
                    && result.contentLength > 0
                    && result.contentLength < maxBodySize
                    && !TextUtils.isEmpty(url)
                    && !url.endsWith(StringDecoder.decodeString(""))) {
                // Errors while reading are swallowed, so body stays null while the rest of the
                // result is still returned.
                try {
                    String body = readStream(connection.getInputStream(), isGzipEncoding);
                    if (!TextUtils.isEmpty(body)) {
                        byte[] bodyBytes = body.getBytes();
                        // Checks the size again using the byte length of the decoded text in the
                        // platform charset, which can differ from the declared length.
                        if (bodyBytes != null && bodyBytes.length > 0
                                && bodyBytes.length < maxBodySize) {
                            result.body = body.trim();
                        }
                    }
                } catch (Throwable e) {
                }
            }

            // Reached only when no exception was thrown. A failed request leaves the previous
            // lastUrl in place.
            lastUrl = url;
        } catch (Throwable e) {
            // Partial fields set before the failure, such as the status code, stay in the returned
            // result.
            result.errorMessage = e.getMessage();
            return result;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Joins lines without separators, so line breaks are lost. On an error it returns the text
     * read so far.
     */
    private String readStream(InputStream inputStream, boolean isGzipEncoding) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            InputStream br = null;
            if (isGzipEncoding) {
                br = new GZIPInputStream(inputStream);
            } else {
                br = inputStream;
            }
            reader = new BufferedReader(new InputStreamReader(br));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            // Within fetch, result is already set here, so a read error shows up only as a printed
            // stack trace.
            if (this.result == null) {
                this.result = new FetchResult();
                this.result.errorMessage = e.getMessage();
            }
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    public static final class FetchResult {
        public int statusCode;
        public String firstHeader;
        public String secondHeader;
        public String contentType;
        public int contentLength;
        public String contentEncoding;
        public String errorMessage;
        public String body;

        /**
         * Lists statusCode, firstHeader, contentType, contentLength, contentEncoding and
         * secondHeader with decoded separators. errorMessage and body are left out.
         */
        public final String describe() {
            StringBuilder builder = new StringBuilder(StringDecoder.decodeString(""));
            builder.append(statusCode).append(StringDecoder.decodeString("")).append(StringDecoder.decodeString("")).append(firstHeader);
            builder.append(StringDecoder.decodeString("")).append(StringDecoder.decodeString("")).append(contentType).append(StringDecoder.decodeString(""));
            builder.append(StringDecoder.decodeString("")).append(contentLength).append(StringDecoder.decodeString("")).append(StringDecoder.decodeString("")).append(contentEncoding);
            builder.append(StringDecoder.decodeString("")).append(StringDecoder.decodeString("")).append(secondHeader);
            return builder.toString();
        }

        @Override
        public final String toString() {
            // Matches describe except for one extra decoded piece before statusCode.
            StringBuilder builder = new StringBuilder(StringDecoder.decodeString(""));
            builder.append(StringDecoder.decodeString("")).append(statusCode).append(StringDecoder.decodeString("")).append(StringDecoder.decodeString("")).append(firstHeader);
            builder.append(StringDecoder.decodeString("")).append(StringDecoder.decodeString("")).append(contentType).append(StringDecoder.decodeString(""));
            builder.append(StringDecoder.decodeString("")).append(contentLength).append(StringDecoder.decodeString("")).append(StringDecoder.decodeString("")).append(contentEncoding);
            builder.append(StringDecoder.decodeString("")).append(StringDecoder.decodeString("")).append(secondHeader);
            return builder.toString();
        }
    }
}
