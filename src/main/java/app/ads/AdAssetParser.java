/*
 * Turns JSON ad components into futures of parsed assets: images, image lists, key/value pairs,
 * colours and sized ad slots. Image parsing either wraps the URL directly or loads bytes through
 * the asset fetcher, decodes them on the fetcher's executor and maps the bitmap on this class's
 * executor. The resulting future then goes through withFallback, chosen by a per-image flag. Ad
 * slots are loaded on the renderer's executor. The injected collaborators are held in final fields
 * set once by the constructor.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.internal.client.zzel;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.jb_2;
import com.google.android.gms.internal.ads.rdQ_2;
import com.google.android.gms.internal.ads.zuehF_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdAssetParser {
    public final Context context;
    public final BitmapDecoder assetFetcher;
    public final AdUrlHandler adUrlHandler;
    public final DeviceInfo adConfig;
    public final zza adsCore;
    public final VersionInfo versionInfo;
    public final Executor executor;
    public final NativeOptions sessionConfig;
    public final AdRenderer renderer;
    public final AsyncStringDispatcher nativeAdSettings;
    public final ScheduledExecutorService scheduledExecutor;
    public final AdViewFactory imageCache;
    public final AdEventSink videoConfig;
    public final ResultListener2 deviceInfo;
    public final AdRequestTracker mediaView;
    public final ComponentHolder timeoutPolicy;

    public AdAssetParser(Context context, BitmapDecoder assetFetcher,
                         AdUrlHandler adUrlHandler, DeviceInfo adConfig,
                         zza adsCore, VersionInfo versionInfo,
                         Executor executor, AdConfig config,
                         AdRenderer renderer, AsyncStringDispatcher nativeAdSettings,
                         ScheduledExecutorService scheduledExecutor,
                         AdViewFactory imageCache,
                         AdEventSink videoConfig,
                         ResultListener2 deviceInfo,
                         AdRequestTracker mediaView,
                         ComponentHolder timeoutPolicy) {
        this.context = context;
        this.assetFetcher = assetFetcher;
        this.adUrlHandler = adUrlHandler;
        this.adConfig = adConfig;
        this.adsCore = adsCore;
        this.versionInfo = versionInfo;
        this.executor = executor;
        // Only the native options are kept from the supplied config; the rest of that object is
        // not retained.
        this.sessionConfig = config.nativeOptions;
        this.renderer = renderer;
        this.nativeAdSettings = nativeAdSettings;
        this.scheduledExecutor = scheduledExecutor;
        this.imageCache = imageCache;
        this.videoConfig = videoConfig;
        this.deviceInfo = deviceInfo;
        this.mediaView = mediaView;
        this.timeoutPolicy = timeoutPolicy;
    }

    @Nullable
    public static final zzel parseKeyValue(@Nullable JSONObject jSONObject) {
        // Yields a pair only when both decoded keys hold non-empty strings; a missing key reads as
        // empty through optString, so the result is null.
        zzel zzel = null;
        if (jSONObject == null) {
            return null;
        }
        String optString = jSONObject.optString(strings.Strings.decode(""));
        String optString2 = jSONObject.optString(strings.Strings.decode(""));
        if (!TextUtils.isEmpty(optString) && !TextUtils.isEmpty(optString2)) {
            zzel = new zzel(optString, optString2);
        }
        return zzel;
    }

    public final ExecutableFuture parseImageAsset(@Nullable JSONObject jSONObject, boolean z) {
        // Null input and a missing or empty URL both give a future holding null, not a failed
        // future, so list callers still get one entry per slot.
        if (jSONObject == null) {
            return zuehF_2.ZM7k(null);
        }
        String optString = jSONObject.optString(strings.Strings.decode(""));
        if (TextUtils.isEmpty(optString)) {
            return zuehF_2.ZM7k(null);
        }
        // Missing fields fall back to a scale of 1.0, a flag of true and -1 for both integer
        // fields.
        double optDouble = jSONObject.optDouble(strings.Strings.decode(""), 1.0d);
        boolean optBoolean = jSONObject.optBoolean(strings.Strings.decode(""), true);
        int optInt = jSONObject.optInt(strings.Strings.decode(""), -1);
        int optInt2 = jSONObject.optInt(strings.Strings.decode(""), -1);
        // When only URLs are wanted, no network load or decode happens; the parsed URI and the raw
        // numbers are wrapped at once.
        if (z) {
            return zuehF_2.ZM7k(new BinderAdapter(null, Uri.parse(optString), optDouble, optInt, optInt2));
        }
        // The load and decode steps run on the fetcher's executor and the bitmap mapping runs on
        // this.executor; a missing decoded flag reads as false and takes the exception-handling
        // branch of withFallback.
        return withFallback(jSONObject.optBoolean(strings.Strings.decode("")), zuehF_2.EG0Bxd(zuehF_2.EG0Bxd(this.assetFetcher.logger.load(optString), new DecodeImageFunction(this.assetFetcher, optDouble, optBoolean), this.assetFetcher.executor), new BitmapMapper(optString, optDouble, optInt, optInt2), this.executor));
    }

    // Either transforms the result or recovers from a failed future.
    public static ExecutableFuture withFallback(boolean z, ExecutableFuture listenableFuture) {
        if (z) {
            return zuehF_2.QZu(listenableFuture, new ResultConverter(listenableFuture, 1), rdQ_2.b);
        }
        return zuehF_2.ANYI(listenableFuture, Exception.class, new ExceptionLoggingFunction(), rdQ_2.b);
    }

    /**
     * Width and height default to 0, so a slot with neither gives the size from zzq.zzc rather
     * than a zero-sized AdSize.
     */
    public final ExecutableFuture parseAdSlot(JSONObject jSONObject,
                                              jb_2 adParams, JsonConfig jsonConfig) {
        String heightKey = strings.Strings.decode("");
        String widthKey = strings.Strings.decode("");
        String secondStringKey = strings.Strings.decode("");
        String optString = jSONObject.optString(strings.Strings.decode(""));
        String optString2 = jSONObject.optString(secondStringKey);

        zzq buildAdSize = this.buildAdSize(jSONObject.optInt(widthKey, 0),
                jSONObject.optInt(heightKey, 0));

        AdRenderer adRenderer = this.renderer;
        // Fails fast with NullPointerException before anything is scheduled if no renderer was
        // injected.
        Objects.requireNonNull(adRenderer);

        // Chaining off an already-completed future makes AdSlotLoader run on the renderer's
        // executor instead of the calling thread.
        ExecutableFuture future = zuehF_2.QZu(zuehF_2.ZM7k(null),
                new AdSlotLoader(adRenderer, buildAdSize, adParams,
                        jsonConfig, optString, optString2), adRenderer.executor);
        return zuehF_2.QZu(future, new TaskConverter(future, 0),
                rdQ_2.b);
    }

    /**
     * Only the pair 0,0 takes the zzq.zzc branch; for example 0,50 builds new AdSize(0, 50) and
     * 320,0 builds new AdSize(320, 0).
     */
    public final zzq buildAdSize(int width, int height) {
        if (width == 0) {
            if (height == 0) {
                return zzq.zzc();
            }
            width = 0;
        }
        return new zzq(this.context, new AdSize(width, height));
    }

    public final ExecutableFuture parseImage(JSONObject componentJson, String key) {
        // A missing or non-object key yields null here, which parseImageAsset turns into a
        // null-holding future.
        JSONObject imageObj = componentJson.optJSONObject(key);
        // Whether a URL or a decoded image comes back depends on the session's returnUrlsForImages
        // setting.
        return this.parseImageAsset(imageObj, this.sessionConfig.returnUrlsForImages);
    }

    public final ExecutableFuture parseImageList(@Nullable JSONArray jsonArray, boolean returnUrls, boolean allImages) {
        // A null or empty array gives an already-built empty list rather than a list of nulls.
        if (jsonArray != null && jsonArray.length() > 0) {
            ArrayList futures = new ArrayList();
            // Only the first entry is parsed unless all images are requested.
            int count = allImages ? jsonArray.length() : 1;
            for (int i = 0; i < count; i++) {
                // A non-object entry becomes null here and produces a null-holding future in its
                // place.
                JSONObject imgObj = jsonArray.optJSONObject(i);
                futures.add(this.parseImageAsset(imgObj, returnUrls));
            }
            // All per-image futures are combined, then ImageListCollector builds the final list on
            // this.executor.
            return zuehF_2.EG0Bxd(zuehF_2.oz(futures),
                    ImageListCollector.INSTANCE, executor);
        } else {
            return zuehF_2.ZM7k(Collections.emptyList());
        }
    }

    @Nullable
    public static Integer parseColor(JSONObject json, String key) {
        // Any missing nested object or channel key raises JSONException and gives null. The three
        // channels are packed with full alpha, so 255, 0, 0 becomes 0xFFFF0000.
        try {
            JSONObject colorObj = json.getJSONObject(key);
            return Color.rgb(colorObj.getInt(
                    strings.Strings.decode("")),
                    colorObj.getInt(strings.Strings.decode("")),
                    colorObj.getInt(strings.Strings.decode("")));
        } catch (JSONException e) {
            return null;
        }
    }
}
