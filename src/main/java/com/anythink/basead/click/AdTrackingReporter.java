/*
 * Turns an ad event, given as an integer type code, into tracking requests for the ad behind an
 * AbstractAdUnit. reportEvent picks the URL array for that code from the unit's AdResponse,
 * rewrites each URL with replaceMacros and sends it as an OfferRequest. It then picks a string
 * field by the same code and sends it as an AdErrorReportRequest when that field is a non-empty
 * JSON object. replaceMacros runs buildProgressParams, replaceTimeMacros and replaceExtraMacro
 * before its own click, screen and time keys. reportUrls and reportUrl repeat the two halves as
 * separate methods, and no state is kept between calls.
 */
package com.anythink.basead.click;

import app.measurement.StringDecoder;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.anythink.basead.request.AdErrorReportRequest;
import com.anythink.basead.request.OfferRequest;
import com.anythink.basead.model.AdDisplayConfig;
import com.anythink.basead.model.DisplayState;
import com.anythink.basead.model.ExtraMacro;
import com.anythink.basead.model.ReportData;
import com.anythink.core.common.adselect.ArrayUtils;
import com.anythink.core.common.model.AbstractAdUnit;
import com.anythink.core.common.model.AdResponse;
import com.anythink.core.common.net.LoadListener;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdTrackingReporter {

    /**
     * Sends the tracking URLs of the given event type, then the event's JSON payload if it is not empty.
     */
    public static void reportEvent(int type, AbstractAdUnit unit, @NonNull AdDisplayConfig config) {
        // Without an ad source there is nothing to send, so neither the URL step nor the payload
        // step runs.
        AdResponse response = unit.getAdSource();

        if (response == null) {
            return;
        }

        // Built once from the placement id and handed to every OfferRequest and to the payload
        // request of this call.
        Map<String, Object> trackParams = ArrayUtils.toMap(response.getPlacementId());

        try {
            String[] trackUrls;
            // Each type code selects one URL list on the response; code 22 and any code outside
            // the listed ones fall to default and send no URLs.
            switch (type) {
                case 1:
                    trackUrls = response.getCloseUrls();
                    break;
                case 2:
                    trackUrls = response.getVideoStartUrls();
                    break;
                case 3:
                    trackUrls = response.getVideoEndUrls();
                    break;
                case 4:
                    trackUrls = response.getVideoPlayUrls();
                    break;
                case 5:
                    trackUrls = response.getVideoPauseUrls();
                    break;
                case 6:
                    trackUrls = response.getSkipUrls();
                    break;
                case 7:
                    trackUrls = response.getErrorUrls();
                    break;
                case 8:
                    trackUrls = response.getClickUrls();
                    break;
                case 9:
                    trackUrls = response.getDownloadUrls();
                    break;
                case 10:
                    trackUrls = response.getImpressionUrls();
                    break;
                case 11:
                    trackUrls = response.getFirstQuartileUrls();
                    break;
                case 12:
                    trackUrls = response.getThirdQuartileUrls();
                    break;
                case 13:
                    trackUrls = response.getCompleteUrls();
                    break;
                case 14:
                    trackUrls = response.getMidpointUrls();
                    break;
                case 15:
                    trackUrls = response.getIntervalUrls();
                    break;
                case 16:
                    trackUrls = response.getInstallUrls();
                    break;
                case 17:
                    trackUrls = response.getReplayUrls();
                    break;
                case 18:
                    trackUrls = response.getDeeplinkUrls();
                    break;
                case 19:
                    trackUrls = response.getOpenUrls();
                    break;
                case 20:
                    trackUrls = response.getMuteUrls();
                    break;
                case 21:
                    trackUrls = response.getFallbackUrls();
                    break;
                case 23:
                    trackUrls = response.getUnmuteUrls();
                    break;
                case 24:
                    trackUrls = response.getFullscreenUrls();
                    break;
                case 25:
                    trackUrls = response.getExitFullscreenUrls();
                    break;
                case 26:
                    trackUrls = response.getMediaStartUrls();
                    break;
                case 27:
                    trackUrls = response.getAdSourceIds();
                    break;
                case 28:
                    trackUrls = response.getCornerUrls();
                    break;
                case 29:
                    trackUrls = response.getBannerUrls();
                    break;
                case 30:
                    trackUrls = response.getIconUrls();
                    break;
                case 31:
                    trackUrls = response.getImageUrls();
                    break;
                case 32:
                    // Code 32 has no fixed list: it looks up the response's URL map by the
                    // reportData status code, so a missing reportData, a missing map or an absent
                    // key all leave trackUrls null.
                    ReportData reportData = config.reportData;

                    Map<Integer, String[]> urlMap = response.getUrlMap();
                    if (reportData != null && urlMap != null) {
                        trackUrls = urlMap.get(reportData.statusB);
                    } else {
                        trackUrls = null;
                    }
                    break;
                case 33:
                    trackUrls = response.getSdkUrls();
                    break;
                case 34:
                    trackUrls = response.getAdUrls();
                    break;
                case 35:
                    trackUrls = response.getTags();
                    break;
                default:
                    trackUrls = null;
            }

            // A null list sends nothing, but the payload step below still runs for the same code.
            if (trackUrls != null) {
                boolean sentDirectly = false;
                // Only codes 8 and 9, the click and download lists, take the sent flag from the
                // unit's settings; every other code keeps false.
                if (type == 8 || type == 9) {
                    //是否直接下载
                    sentDirectly = unit.getSettings().isDirectDownload();
                }
                // One timestamp is taken before the loop so every URL of the batch gets the same
                // time values from replaceMacros.
                long currentTimeMillis = System.currentTimeMillis();
                for (String trackUrl : trackUrls) {
                    trackUrl = replaceMacros(trackUrl, config, currentTimeMillis);
                    OfferRequest offerRequest = new OfferRequest(type, trackUrl, unit, trackParams);
                    offerRequest.setSent(sentDirectly);
                    // Each URL becomes its own request, loaded with 0 and no listener, so no
                    // result comes back to this method.
                    offerRequest.load(0, (LoadListener) null);
                }
            }
        } catch (Throwable tr) {
            // Any Throwable, such as from unit.getSettings() or a request, abandons the remaining
            // URLs of the batch but is only printed, so the payload step below still runs.
            tr.printStackTrace();
        }

        String errCode;
        // Maps the same code to a single string field of the response; codes 22 and 32 and unknown
        // codes get an empty string, which stops at the isEmptyJson check.
        switch (type) {
            case 1:
                errCode = response.getBrandName();
                break;
            case 2:
                errCode = response.getLandingUrl();
                break;
            case 3:
                errCode = response.getPackageName();
                break;
            case 4:
                errCode = response.getAppVersion();
                break;
            case 5:
                errCode = response.getAppDeveloper();
                break;
            case 6:
                errCode = response.getAppImage();
                break;
            case 7:
                errCode = response.getVideoUrl();
                break;
            case 8:
                errCode = response.getAdDesc();
                break;
            case 9:
                errCode = response.getCtaText();
                break;
            case 10:
                errCode = response.getAdTitle();
                break;
            case 11:
                errCode = response.getPrivacyUrl();
                break;
            case 12:
                errCode = response.getAppName();
                break;
            case 13:
                errCode = response.getAppIcon();
                break;
            case 14:
                errCode = response.getPermissionUrl();
                break;
            case 27:
                errCode = response.getAdSourceName();
                break;
            case 28:
                errCode = response.getTemplateId();
                break;
            case 29:
                errCode = response.getCreativeId();
                break;
            case 30:
                errCode = response.getVideoSize();
                break;
            case 31:
                errCode = response.getVideoDuration();
                break;
            case 16:
                errCode = response.getBidToken();
                break;
            case 17:
                errCode = response.getVideoFormat();
                break;
            case 33:
                errCode = response.getRequestId();
                break;
            case 18:
                errCode = response.getSessionId();
                break;
            case 19:
                errCode = response.getScene();
                break;
            case 20:
                errCode = response.getPlacement();
                break;
            case 23:
                errCode = response.getNetwork();
                break;
            case 24:
                errCode = response.getAdFormat();
                break;
            case 25:
                errCode = response.getAdType();
                break;
            case 26:
                errCode = response.getAdSlot();
                break;
            case 34:
                errCode = response.getAdPosition();
                break;
            case 35:
                errCode = response.getExtra();
                break;
            case 15:
                errCode = response.getAdLocale();
                break;
            case 21:
                errCode = response.getAdExtra();
                break;
            default:
                errCode = "";
        }

        // Only a payload that parses as a JSON object with at least one key is sent; for example
        // "{}" or plain text returns here.
        if (isEmptyJson(errCode)) {
            return;
        }

        AdErrorReportRequest request = new AdErrorReportRequest(type, unit, errCode, trackParams);
        // config.extraParam is added to the payload request only, not to the URL requests above.
        request.putParam(config.extraParam);
        request.load(0, (LoadListener) null);
    }

    /**
     * Same URL dispatch as the first half of reportEvent, but the response and trackParams come
     * from the caller instead of the unit; a null adResponse makes any listed code throw into the
     * catch, which only prints it.
     */
    private static void reportUrls(int type, AbstractAdUnit unit, AdResponse adResponse, Map<String, Object> trackParams, @NonNull AdDisplayConfig config) {
        try {
            String[] trackUrls;
            switch (type) {
                case 1:
                    trackUrls = adResponse.getCloseUrls();
                    break;
                case 2:
                    trackUrls = adResponse.getVideoStartUrls();
                    break;
                case 3:
                    trackUrls = adResponse.getVideoEndUrls();
                    break;
                case 4:
                    trackUrls = adResponse.getVideoPlayUrls();
                    break;
                case 5:
                    trackUrls = adResponse.getVideoPauseUrls();
                    break;
                case 6:
                    trackUrls = adResponse.getSkipUrls();
                    break;
                case 7:
                    trackUrls = adResponse.getErrorUrls();
                    break;
                case 8:
                    trackUrls = adResponse.getClickUrls();
                    break;
                case 9:
                    trackUrls = adResponse.getDownloadUrls();
                    break;
                case 10:
                    trackUrls = adResponse.getImpressionUrls();
                    break;
                case 11:
                    trackUrls = adResponse.getFirstQuartileUrls();
                    break;
                case 12:
                    trackUrls = adResponse.getThirdQuartileUrls();
                    break;
                case 13:
                    trackUrls = adResponse.getCompleteUrls();
                    break;
                case 14:
                    trackUrls = adResponse.getMidpointUrls();
                    break;
                case 15:
                    trackUrls = adResponse.getIntervalUrls();
                    break;
                case 16:
                    trackUrls = adResponse.getInstallUrls();
                    break;
                case 17:
                    trackUrls = adResponse.getReplayUrls();
                    break;
                case 18:
                    trackUrls = adResponse.getDeeplinkUrls();
                    break;
                case 19:
                    trackUrls = adResponse.getOpenUrls();
                    break;
                case 20:
                    trackUrls = adResponse.getMuteUrls();
                    break;
                case 21:
                    trackUrls = adResponse.getFallbackUrls();
                    break;
                case 23:
                    trackUrls = adResponse.getUnmuteUrls();
                    break;
                case 24:
                    trackUrls = adResponse.getFullscreenUrls();
                    break;
                case 25:
                    trackUrls = adResponse.getExitFullscreenUrls();
                    break;
                case 26:
                    trackUrls = adResponse.getMediaStartUrls();
                    break;
                case 27:
                    trackUrls = adResponse.getAdSourceIds();
                    break;
                case 28:
                    trackUrls = adResponse.getCornerUrls();
                    break;
                case 29:
                    trackUrls = adResponse.getBannerUrls();
                    break;
                case 30:
                    trackUrls = adResponse.getIconUrls();
                    break;
                case 31:
                    trackUrls = adResponse.getImageUrls();
                    break;
                case 32:
                    ReportData reportData = config.reportData;
                    Map<Integer, String[]> urlMap = adResponse.getUrlMap();
                    if (reportData != null && urlMap != null) {
                        trackUrls = urlMap.get(reportData.statusB);
                    } else {
                        trackUrls = null;
                    }
                    break;
                case 33:
                    trackUrls = adResponse.getSdkUrls();
                    break;
                case 34:
                    trackUrls = adResponse.getAdUrls();
                    break;
                case 35:
                    trackUrls = adResponse.getTags();
                    break;
                default:
                    trackUrls = null;
            }
            if (trackUrls != null) {
                boolean sentDirectly;
                if (type == 8 || type == 9) {
                    sentDirectly = unit.getSettings().isDirectDownload();
                } else {
                    sentDirectly = false;
                }
                long currentTimeMillis = System.currentTimeMillis();
                for (String trackUrl : trackUrls) {
                    trackUrl = replaceMacros(trackUrl, config, currentTimeMillis);
                    OfferRequest offerRequest = new OfferRequest(type, trackUrl, unit, trackParams);
                    offerRequest.setSent(sentDirectly);
                    offerRequest.load(0, (LoadListener) null);
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Same payload step as the second half of reportEvent, with the response and trackParams from
     * the caller; the getter is called without a null check, so response must be non-null for any
     * listed code.
     */
    private static void reportUrl(int type, @NonNull AdDisplayConfig config, AbstractAdUnit unit, AdResponse response, Map<String, Object> trackParams) {
        String errCode;
        switch (type) {
            case 1:
                errCode = response.getBrandName();
                break;
            case 2:
                errCode = response.getLandingUrl();
                break;
            case 3:
                errCode = response.getPackageName();
                break;
            case 4:
                errCode = response.getAppVersion();
                break;
            case 5:
                errCode = response.getAppDeveloper();
                break;
            case 6:
                errCode = response.getAppImage();
                break;
            case 7:
                errCode = response.getVideoUrl();
                break;
            case 8:
                errCode = response.getAdDesc();
                break;
            case 9:
                errCode = response.getCtaText();
                break;
            case 10:
                errCode = response.getAdTitle();
                break;
            case 11:
                errCode = response.getPrivacyUrl();
                break;
            case 12:
                errCode = response.getAppName();
                break;
            case 13:
                errCode = response.getAppIcon();
                break;
            case 14:
                errCode = response.getPermissionUrl();
                break;
            case 27:
                errCode = response.getAdSourceName();
                break;
            case 28:
                errCode = response.getTemplateId();
                break;
            case 29:
                errCode = response.getCreativeId();
                break;
            case 30:
                errCode = response.getVideoSize();
                break;
            case 31:
                errCode = response.getVideoDuration();
                break;
            case 16:
                errCode = response.getBidToken();
                break;
            case 17:
                errCode = response.getVideoFormat();
                break;
            case 33:
                errCode = response.getRequestId();
                break;
            case 18:
                errCode = response.getSessionId();
                break;
            case 19:
                errCode = response.getScene();
                break;
            case 20:
                errCode = response.getPlacement();
                break;
            case 23:
                errCode = response.getNetwork();
                break;
            case 24:
                errCode = response.getAdFormat();
                break;
            case 25:
                errCode = response.getAdType();
                break;
            case 26:
                errCode = response.getAdSlot();
                break;
            case 34:
                errCode = response.getAdPosition();
                break;
            case 35:
                errCode = response.getExtra();
                break;
            case 15:
                errCode = response.getAdLocale();
                break;
            case 21:
                errCode = response.getAdExtra();
                break;
            default:
                errCode = "";
        }

        if (isEmptyJson(errCode)) {
            return;
        }
        AdErrorReportRequest request = new AdErrorReportRequest(type, unit, errCode, trackParams);
        request.putParam(config.extraParam);
        request.load(0, (LoadListener) null);
    }

    /**
     * Returns "" for a null or empty url without reading config; otherwise config must be
     * non-null. Stages run in a fixed order: layout values, report data, extra macro, then click,
     * screen and time keys. Each optional stage is skipped when its config field is null.
     */
    public static String replaceMacros(String url, AdDisplayConfig config, long clickTime) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Layout keys are filled first, from the view state and screen size.
        if (config.displayState != null) {
            url = buildProgressParams(url, config);
        }

        if (config.reportData != null) {
            url = replaceTimeMacros(url, config.reportData);
        }

        // The extra macro runs last of the optional stages, just before the click keys below.
        if (config.extraMacro != null) {
            url = replaceExtraMacro(url, config.extraMacro);
        }

        String finalUrl = url;

        //点击坐标
        finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), config.clickX == 0 ? StringDecoder.decodeString("") : (config.clickX + ""));
        // As with clickX just above, a clickY of 0 is replaced by a decoded fallback instead of
        // "0"; any other value is written as its decimal text, for example 245 gives "245".
        finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), config.clickY == 0 ? StringDecoder.decodeString("") : (config.clickY + ""));
        //屏幕宽高
        finalUrl = MacroReplacer.replace(new StringBuilder(), config.screenWidth, finalUrl, StringDecoder.decodeString(""));
        // Screen width and height are each handed to MacroReplacer with a fresh StringBuilder,
        // together with the key they fill.
        finalUrl = MacroReplacer.replace(new StringBuilder(), config.screenHeight, finalUrl, StringDecoder.decodeString(""));

        // Two forms come from the single clickTime: whole seconds by integer division and raw
        // milliseconds, e.g. 12345678 ms gives "12345" and "12345678"; the next two lines repeat
        // this for two more keys. replaceAll reads each key as a regular expression and treats $
        // and \ in the replacement specially.
        finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), String.valueOf(clickTime / 1000));
        finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), String.valueOf(clickTime));
        finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), String.valueOf(clickTime / 1000));
        finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), String.valueOf(clickTime));

        // The last three calls swap one key for a decoded value and clear two others to empty
        // text.
        finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), "");
        finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), "");

        return finalUrl;
    }

    /**
     * Fills keys from ReportData: the timestamp, the type code, three counters and the status
     * fields go through MacroReplacer or replaceAll, and each duration is written twice, divided
     * by 1000 and raw.
     */
    private static String replaceTimeMacros(String url, ReportData reportData) {
        url = url.replaceAll(StringDecoder.decodeString(""), reportData.timestamp + "");

        url = MacroReplacer.replace(new StringBuilder(), reportData.typeCode, url, StringDecoder.decodeString(""));

        // Each counter goes through MacroReplacer with a fresh StringBuilder and its own decoded
        // key.
        url = MacroReplacer.replace(new StringBuilder(), reportData.countA, url, StringDecoder.decodeString(""));
        url = MacroReplacer.replace(new StringBuilder(), reportData.countB, url, StringDecoder.decodeString(""));
        url = MacroReplacer.replace(new StringBuilder(), reportData.countC, url, StringDecoder.decodeString(""));

        url = MacroReplacer.replace(new StringBuilder(), reportData.statusC, url, StringDecoder.decodeString(""));
        url = MacroReplacer.replace(new StringBuilder(), reportData.statusD, url, StringDecoder.decodeString(""));
        url = MacroReplacer.replace(new StringBuilder(), reportData.statusE, url, StringDecoder.decodeString(""));
        url = MacroReplacer.replace(new StringBuilder(), reportData.statusF, url, StringDecoder.decodeString(""));

        url = MacroReplacer.replace(new StringBuilder(), reportData.statusA, url, StringDecoder.decodeString(""));

        // Each duration fills two keys, one with the value divided by 1000 and one with the raw
        // value.
        url = url.replaceAll(StringDecoder.decodeString(""), (reportData.durationStart / 1000) + "");
        url = url.replaceAll(StringDecoder.decodeString(""), reportData.durationStart + "");

        url = url.replaceAll(StringDecoder.decodeString(""), (reportData.durationEnd / 1000) + "");
        url = url.replaceAll(StringDecoder.decodeString(""), reportData.durationEnd + "");

        // statusA, already used once above, is written twice more: divided by 1000, then again
        // through MacroReplacer, each under its own decoded key.
        url = url.replaceAll(StringDecoder.decodeString(""), (reportData.statusA / 1000) + "");
        url = MacroReplacer.replace(new StringBuilder(), reportData.statusA, url, StringDecoder.decodeString(""));

        return url;
    }


    /**
     * A null value is swapped for empty text before replaceAll, so matches of the key are cleared
     * instead of failing on a null replacement.
     */
    private static String replaceExtraMacro(String url, ExtraMacro extraMacro) {
        return url.replaceAll(StringDecoder.decodeString(""), extraMacro.value == null ? "" : extraMacro.value);
    }

    /**
     * Fills layout keys from DisplayState: the view's box in pixels and in thousandths of the
     * screen, both as URL-encoded JSON, plus single-number keys for edges, size, offsets, a
     * visibility code and a mode.
     */
    private static String buildProgressParams(String url, AdDisplayConfig config) {
        DisplayState state = config.displayState;

        int screenWidth = config.screenWidth;
        int screenHeight = config.screenHeight;

        // A JSONException on put is swallowed, so a failed put leaves the object holding only the
        // keys added before it.
        JSONObject pxState = new JSONObject();
        try {
            pxState.put(StringDecoder.decodeString(""), state.width);
            pxState.put(StringDecoder.decodeString(""), state.height);
            pxState.put(StringDecoder.decodeString(""), state.offsetX);
            pxState.put(StringDecoder.decodeString(""), state.offsetY);

        } catch (JSONException e) {

        }

        JSONObject percentageState = new JSONObject();
        try {
            // Width and offsetX are scaled against screenWidth, height and offsetY against
            // screenHeight, in thousandths, truncated by the int cast: width 540 on a 1080 screen
            // gives 500, offsetY 300 on 1920 gives 156. A screen size of 0 yields Infinity or NaN
            // from float division, which the cast turns into Integer.MAX_VALUE (MIN_VALUE when
            // negative) or 0.
            percentageState.put(StringDecoder.decodeString(""), (int) (state.width / (float) screenWidth * 1000));
            percentageState.put(StringDecoder.decodeString(""), (int) (state.height / (float) screenHeight * 1000));
            percentageState.put(StringDecoder.decodeString(""), (int) (state.offsetX / (float) screenWidth * 1000));
            percentageState.put(StringDecoder.decodeString(""), (int) (state.offsetY / (float) screenHeight * 1000));
        } catch (JSONException e) {

        }
        // Starts from a decoded default that is kept if encoding throws; the JSON text is
        // URL-encoded with a decoded charset name so it can sit inside a query string.
        String pxStateParam = StringDecoder.decodeString("");
        try {
            pxStateParam = URLEncoder.encode(pxState.toString(), StringDecoder.decodeString(""));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Same pattern for the per-mille JSON, with its own decoded default.
        String finalProgressState = StringDecoder.decodeString("");
        try {
            finalProgressState = URLEncoder.encode(percentageState.toString(), StringDecoder.decodeString(""));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Visibility is written as 1 when visible and 2 when not, never 0.
        int isVisible = state.visible ? 1 : 2;

        String finalUrl = url;
        // Each edge, size and offset goes through MacroReplacer with a fresh StringBuilder and its
        // own decoded key.
        finalUrl = MacroReplacer.replace(new StringBuilder(), state.left, finalUrl, StringDecoder.decodeString(""));
        finalUrl = MacroReplacer.replace(new StringBuilder(), state.top, finalUrl, StringDecoder.decodeString(""));
        finalUrl = MacroReplacer.replace(new StringBuilder(), state.right, finalUrl, StringDecoder.decodeString(""));
        finalUrl = MacroReplacer.replace(new StringBuilder(), state.bottom, finalUrl, StringDecoder.decodeString(""));
        finalUrl = MacroReplacer.replace(new StringBuilder(), state.width, finalUrl, StringDecoder.decodeString(""));
        finalUrl = MacroReplacer.replace(new StringBuilder(), state.height, finalUrl, StringDecoder.decodeString(""));
        finalUrl = MacroReplacer.replace(new StringBuilder(), state.offsetX, finalUrl, StringDecoder.decodeString(""));
        finalUrl = MacroReplacer.replace(new StringBuilder(), state.offsetY, finalUrl, StringDecoder.decodeString(""));

        // The two encoded JSON strings are placed after the single-number keys.
        finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), pxStateParam);
        finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), finalProgressState);

        finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), String.valueOf(isVisible));
        // One key is cleared only when the view is visible; when hidden it stays in the URL
        // unchanged by this method.
        if (state.visible) {
            finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), "");
        }

        // A mode of -1 clears the key instead of writing "-1"; any other mode is written as its
        // decimal text.
        if (state.mode == -1) {
            finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), "");
        } else {
            finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), String.valueOf(state.mode));
        }

        // One last key gets a decoded value selected by state.visible.
        finalUrl = finalUrl.replaceAll(StringDecoder.decodeString(""), StringDecoder.decodeString(state.visible ? "" : ""));

        return finalUrl;
    }

    /**
     * Returns false only for text that parses as a JSON object with at least one key: null, empty,
     * "{}", "[1]" and non-JSON text all return true.
     */
    private static boolean isEmptyJson(String content) {
        if (TextUtils.isEmpty(content)) {
            return true;
        }

        try {
            // A parse failure of any kind is caught and treated as empty, so callers never see an
            // exception from this check.
            JSONObject jsonObject = new JSONObject(content);
            int count = jsonObject.length();
            if (count > 0) {
                return false;
            }
        } catch (Throwable e) {
            return true;
        }

        return true;
    }

}
