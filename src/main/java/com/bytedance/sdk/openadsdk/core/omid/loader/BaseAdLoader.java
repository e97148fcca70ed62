/*
 * Base class for loaders that fetch an ad body over the network and turn it into an AdInfo2
 * through the subclass's loadAd. The constructor derives the slot's width in dp and its aspect
 * ratio from the requested slot size. requestBody fetches a URL through the image manager's
 * network client, at most five times per loader, and reports each failure to ReportManager and to
 * the fail-fast candidates.
 */
package com.bytedance.sdk.openadsdk.core.omid.loader;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.download.GetRequest;
import com.bytedance.sdk.openadsdk.core.omid.AdInfo2;
import com.bytedance.sdk.openadsdk.core.tracking.AdCandidate;
import com.bytedance.sdk.openadsdk.device.ScreenUtils;
import com.bytedance.sdk.openadsdk.display.ImageManager;
import com.bytedance.sdk.openadsdk.report2.ReportManager;

import java.util.List;

import org.json.JSONObject;

public abstract class BaseAdLoader {

    public final Context appContext;

    public LoadStats loadResult;

    public int widthDp = 0;
    public double aspectRatio = 0.0d;

    public int retryCount;

    public int attemptCount;

    /**
     * Example: a 600 by 500 slot at density 2.0 gives aspectRatio 1.2 and widthDp 300. A zero or
     * negative size leaves the matching field at 0.
     */
    public BaseAdLoader(Context context, int adSlotWidth, int adSlotHeight) {
        if (adSlotHeight > 0 && adSlotWidth > 0) {
            aspectRatio = ((double) adSlotWidth) / ((double) adSlotHeight);
        }
        float density = ScreenUtils.getDensity(context);
        if (density != 0 && adSlotWidth > 0) {
            widthDp = ((int) (adSlotWidth / density));
        }
        appContext = context.getApplicationContext();
    }

    public void reportError(Exception e, int errorType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decodeString(""), e.getMessage());
            jsonObject.put(StringDecoder.decodeString(""), errorType);
            ReportManager.getInstance().reportJsonEvent(StringDecoder.decodeString(""), jsonObject);
        } catch (Exception ex) {
        }
    }

    /**
     * attemptCount grows before the null-URL check, so a call with a null URL still uses one of
     * the five attempts, and the sixth call returns null without a request. On any exception the
     * body stays null, the error is reported with type 0, and a non-empty candidate list gets a
     * LOAD_FAILED event.
     */
    public String requestBody(String url, List<AdCandidate> failFastCandidates) {
        if (attemptCount >= 5) {
            return null;
        }
        attemptCount++;

        if (url == null) {
            return null;
        }
        String body = null;
        try {
            GetRequest request = ImageManager.getInstance().getNetworkClient().getImageLoader();
            request.setUrl(url);
            DownloadResponse downloadResponse = request.execute();
            body = downloadResponse.getBody();
            downloadResponse.close();
        } catch (Exception e) {
            reportError(e, 0);
            if (!failFastCandidates.isEmpty()) {
                AdCandidate.reportEvent(failFastCandidates, AdEventListener.LOAD_FAILED, -1L, null);
            }
        }
        return body;
    }

    public abstract AdInfo2 loadAd(String html, List<AdCandidate> failFastCandidates);

    /**
     * Example: null, "", "0", "1", negatives such as "-1" and non-numeric text such as "x" are
     * accepted, while "2" and higher are rejected.
     */
    public boolean isAcceptableStatus(@Nullable String status) {
        if (TextUtils.isEmpty(status)) {
            return true;
        }
        try {
            return Integer.parseInt(status) < 2;
        } catch (NumberFormatException e) {
            return true;
        }
    }


    public static class LoadStats {
        public boolean hasVideo;
        public int width;
        public int height;
    }

}
