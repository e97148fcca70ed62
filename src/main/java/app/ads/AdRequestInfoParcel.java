/*
 * Holds one ad request's parameters as final fields and flattens them into an Android Parcel. The
 * constructor only stores its arguments, except that it wraps the click and web-view URL lists.
 * writeToParcel writes each field under a fixed numeric id, in rising id order, between an opening
 * call and a closing siE call. The fields never change after construction, but the lists and
 * Bundles they point to still can.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzdu;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdRequestInfoParcel extends ResponseContainer.AbstractSafeParcelable {

    /**
     * Android looks up a public static CREATOR on every Parcelable to rebuild it from a Parcel, so
     * its reading has to follow the ids that writeToParcel writes.
     */
    public static final Parcelable.Creator<AdRequestInfoParcel> CREATOR = new AdRequestInfoParcelCreator();

    public final int adType;

    public final int orientation;
    public final int ttl;
    public final int networkType;
    public final int screenWidth;
    public final int screenHeight;
    public final int mediaType;

    public final int version;

    public final boolean manualImpression;
    public final boolean isTestDevice;
    public final boolean isLandscape;
    public final boolean isDebug;
    public final boolean isNativeAd;
    public final boolean isGoogleNative;
    public final boolean shouldRetry;
    public final boolean allowBackground;
    public final boolean isCached;
    public final float density;
    public final float scale;

    public final long requestTimeMs;
    public final long expiration;

    public final NativeAdOptionsParcel verificationInfo;

    /**
     * Filled from the constructor's deviceInfo argument and written under id 11.
     */
    public final DeviceInfo contentInfo;
    public final zzq adRequest;
    public final zzl adSize;
    public final ApplicationInfo applicationInfo;
    @Nullable
    public final PackageInfo packageInfo;
    public final VideoSettings videoSettings;
    @Nullable
    public final zzdu rewardInfo;

    public final String adUnitId;
    public final String requestId;
    public final String appId;
    public final String sessionId;
    public final String adSlotName;
    public final String requestHash;
    @Nullable
    public final String contentId;
    @Nullable
    public final String videoUrl;
    @Nullable
    public final String nonce;
    public final String mediationId;
    public final String sessionToken;
    public final String userAgent;
    public final String appVersion;

    public final String userId;

    public final String mediationAdapter;

    @Nullable
    public final String trustedHost;

    public final String serverVersion;

    /**
     * Stored exactly as passed, with no copy or wrapper, so later changes to the caller's list
     * show up here and in what writeToParcel writes.
     */
    public final List trackingUrls;

    @Nullable public final List clickUrls;

    public final List webViewUrls;

    public final List trackingPixels;

    /**
     * Kept as the caller's own ArrayList and written under id 60 without any copy.
     */
    public final ArrayList adLoadTimes;

    /**
     * Must hold only non-null Integer values, because writeToParcel casts and unboxes each one; a
     * null list leaves field 53 out of the parcel.
     */
    public final List eventTypes;

    public final Bundle deviceExtras;
    @Nullable
    public final Bundle extras;
    public final Bundle customTargeting;
    public final Bundle contentExtras;

    public final Bundle signalExtras;

    public final Bundle debugExtras;

    /**
     * The arguments come in an order that matches neither the field declarations nor the parcel
     * ids. Many neighbours share a type, such as the three Strings appId, sessionId and requestId,
     * or the two ints ttl and networkType, so a swapped argument compiles without any warning.
     */
    public AdRequestInfoParcel(
            int version,
            Bundle extras,
            zzl adSize,
            zzq adRequest,
            String adUnitId,
            ApplicationInfo applicationInfo,
            PackageInfo packageInfo,
            String appId,
            String sessionId,
            String requestId,
            DeviceInfo deviceInfo,
            Bundle contentExtras,
            int orientation,
            List trackingUrls,
            Bundle customTargeting,
            boolean manualImpression,
            int ttl,
            int networkType,
            float density,
            String adSlotName,
            long requestTimeMs,
            String requestHash,
            List clickUrls,
            String mediationId,
            NativeAdOptionsParcel verificationInfo,
            List webViewUrls,
            long expiration,
            String sessionToken,
            float scale,
            boolean isTestDevice,
            int screenWidth,
            int screenHeight,
            boolean isLandscape,
            String userAgent,
            String appVersion,
            boolean isDebug,
            int mediaType,
            Bundle deviceExtras,
            String userId,
            zzdu rewardInfo,
            boolean isNativeAd,
            Bundle signalExtras,
            @Nullable String contentId,
            @Nullable String videoUrl,
            @Nullable String nonce,
            boolean isGoogleNative,
            List eventTypes,
            String mediationAdapter,
            List trackingPixels,
            int adType,
            boolean shouldRetry,
            boolean allowBackground,
            boolean isCached,
            ArrayList adLoadTimes,
            String serverVersion,
            VideoSettings videoSettings,
            @Nullable String trustedHost,
            Bundle debugExtras) {
        this.version = version;
        this.extras = extras;
        this.adSize = adSize;
        this.adRequest = adRequest;
        this.adUnitId = adUnitId;
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.appId = appId;
        this.sessionId = sessionId;
        this.requestId = requestId;
        // The deviceInfo argument lands in contentInfo.
        this.contentInfo = deviceInfo;
        this.contentExtras = contentExtras;
        this.orientation = orientation;
        this.trackingUrls = trackingUrls;
        this.customTargeting = customTargeting;
        this.manualImpression = manualImpression;
        this.ttl = ttl;
        this.networkType = networkType;
        this.density = density;
        this.adSlotName = adSlotName;
        this.requestTimeMs = requestTimeMs;
        this.requestHash = requestHash;
        // A null list becomes an immutable empty list. Otherwise an unmodifiable view is kept: it
        // blocks writes through this field but still shows changes the caller makes to the
        // original list.
        this.clickUrls = clickUrls == null ? Collections.emptyList() : Collections.unmodifiableList(clickUrls);
        this.mediationId = mediationId;
        this.verificationInfo = verificationInfo;
        this.expiration = expiration;
        // Same null handling and read-only view as clickUrls.
        this.webViewUrls = webViewUrls == null ? Collections.emptyList() : Collections.unmodifiableList(webViewUrls);
        this.sessionToken = sessionToken;
        this.scale = scale;
        this.isTestDevice = isTestDevice;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.isLandscape = isLandscape;
        this.userAgent = userAgent;
        this.appVersion = appVersion;
        this.isDebug = isDebug;
        this.mediaType = mediaType;
        this.deviceExtras = deviceExtras;
        this.userId = userId;
        this.rewardInfo = rewardInfo;
        this.isNativeAd = isNativeAd;
        this.signalExtras = signalExtras;
        this.contentId = contentId;
        this.videoUrl = videoUrl;
        this.nonce = nonce;
        this.isGoogleNative = isGoogleNative;
        this.eventTypes = eventTypes;
        this.mediationAdapter = mediationAdapter;
        this.trackingPixels = trackingPixels;
        this.adType = adType;
        this.shouldRetry = shouldRetry;
        this.allowBackground = allowBackground;
        this.isCached = isCached;
        this.adLoadTimes = adLoadTimes;
        this.serverVersion = serverVersion;
        this.videoSettings = videoSettings;
        this.trustedHost = trustedHost;
        this.debugExtras = debugExtras;
    }

    /**
     * Each helper writes one kind of value: b for ints, ANYI for longs, IiKaXw for floats, e0nA
     * for booleans, ZM7k for Strings, xQ for Bundles, EG0Bxd for lists, and NE for object fields,
     * with the flags passed on. Ids rise through the method, and 17, 22 to 24, 32, 38 and 62 are
     * never written.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The value returned for 20293 is kept until the last line, where siE receives it, so
        // every field is written between these two calls.
        int header = ResponseContainer.SafeParcelWriter.YQutwv(out, 20293);
        ResponseContainer.SafeParcelWriter.b(out, 1, this.version);
        ResponseContainer.SafeParcelWriter.xQ(out, 2, this.extras);
        ResponseContainer.SafeParcelWriter.NE(out, 3, this.adSize, flags);
        ResponseContainer.SafeParcelWriter.NE(out, 4, this.adRequest, flags);
        ResponseContainer.SafeParcelWriter.ZM7k(out, 5, this.adUnitId);
        ResponseContainer.SafeParcelWriter.NE(out, 6, this.applicationInfo, flags);
        ResponseContainer.SafeParcelWriter.NE(out, 7, this.packageInfo, flags);
        ResponseContainer.SafeParcelWriter.ZM7k(out, 8, this.appId);
        ResponseContainer.SafeParcelWriter.ZM7k(out, 9, this.sessionId);
        ResponseContainer.SafeParcelWriter.ZM7k(out, 10, this.requestId);
        ResponseContainer.SafeParcelWriter.NE(out, 11, this.contentInfo, flags);
        ResponseContainer.SafeParcelWriter.xQ(out, 12, this.contentExtras);
        ResponseContainer.SafeParcelWriter.b(out, 13, this.orientation);
        ResponseContainer.SafeParcelWriter.EG0Bxd(out, 14, this.trackingUrls);
        ResponseContainer.SafeParcelWriter.xQ(out, 15, this.customTargeting);
        ResponseContainer.SafeParcelWriter.e0nA(out, 16, this.manualImpression);
        // Id 17 is skipped between manualImpression and ttl.
        ResponseContainer.SafeParcelWriter.b(out, 18, this.ttl);
        ResponseContainer.SafeParcelWriter.b(out, 19, this.networkType);
        ResponseContainer.SafeParcelWriter.IiKaXw(out, 20, this.density);
        ResponseContainer.SafeParcelWriter.ZM7k(out, 21, this.adSlotName);
        // Ids 22, 23 and 24 are not written.
        ResponseContainer.SafeParcelWriter.ANYI(out, 25, this.requestTimeMs);
        ResponseContainer.SafeParcelWriter.ZM7k(out, 26, this.requestHash);
        ResponseContainer.SafeParcelWriter.EG0Bxd(out, 27, this.clickUrls);
        ResponseContainer.SafeParcelWriter.ZM7k(out, 28, this.mediationId);
        ResponseContainer.SafeParcelWriter.NE(out, 29, this.verificationInfo, flags);
        ResponseContainer.SafeParcelWriter.EG0Bxd(out, 30, this.webViewUrls);
        ResponseContainer.SafeParcelWriter.ANYI(out, 31, this.expiration);
        // Id 32 is skipped.
        ResponseContainer.SafeParcelWriter.ZM7k(out, 33, this.sessionToken);
        ResponseContainer.SafeParcelWriter.IiKaXw(out, 34, this.scale);
        ResponseContainer.SafeParcelWriter.b(out, 35, this.screenWidth);
        ResponseContainer.SafeParcelWriter.b(out, 36, this.screenHeight);
        ResponseContainer.SafeParcelWriter.e0nA(out, 37, this.isLandscape);
        // Writes follow id order rather than field order, so userAgent (39) comes before
        // isTestDevice (40); id 38 is skipped.
        ResponseContainer.SafeParcelWriter.ZM7k(out, 39, this.userAgent);
        ResponseContainer.SafeParcelWriter.e0nA(out, 40, this.isTestDevice);
        ResponseContainer.SafeParcelWriter.ZM7k(out, 41, this.appVersion);
        ResponseContainer.SafeParcelWriter.e0nA(out, 42, this.isDebug);
        ResponseContainer.SafeParcelWriter.b(out, 43, this.mediaType);
        ResponseContainer.SafeParcelWriter.xQ(out, 44, this.deviceExtras);
        ResponseContainer.SafeParcelWriter.ZM7k(out, 45, this.userId);
        ResponseContainer.SafeParcelWriter.NE(out, 46, this.rewardInfo, flags);
        ResponseContainer.SafeParcelWriter.e0nA(out, 47, this.isNativeAd);
        ResponseContainer.SafeParcelWriter.xQ(out, 48, this.signalExtras);
        ResponseContainer.SafeParcelWriter.ZM7k(out, 49, this.contentId);
        ResponseContainer.SafeParcelWriter.ZM7k(out, 50, this.videoUrl);
        ResponseContainer.SafeParcelWriter.ZM7k(out, 51, this.nonce);
        ResponseContainer.SafeParcelWriter.e0nA(out, 52, this.isGoogleNative);
        // eventTypes is written by hand inside its own section opened for id 53, not through one
        // of the list helpers.
        List eventTypes = this.eventTypes;
        if (eventTypes != null) {
            // size-prefixed list of ints
            int start = ResponseContainer.SafeParcelWriter.YQutwv(out, 53);
            int size = eventTypes.size();
            // The count comes first so the reader knows how many ints follow; for the list [3, 7]
            // the section holds 2, 3, 7.
            out.writeInt(size);
            for (int i = 0; i < size; i++) {
                // Each element is cast to Integer and unboxed, so a null or non-Integer element
                // throws partway through the write.
                out.writeInt((Integer) eventTypes.get(i));
            }
            // Closes the id 53 section with the value returned when it was opened.
            ResponseContainer.SafeParcelWriter.siE(out, start);
        }
        ResponseContainer.SafeParcelWriter.ZM7k(out, 54, this.mediationAdapter);
        ResponseContainer.SafeParcelWriter.EG0Bxd(out, 55, this.trackingPixels);
        ResponseContainer.SafeParcelWriter.b(out, 56, this.adType);
        ResponseContainer.SafeParcelWriter.e0nA(out, 57, this.shouldRetry);
        ResponseContainer.SafeParcelWriter.e0nA(out, 58, this.allowBackground);
        ResponseContainer.SafeParcelWriter.e0nA(out, 59, this.isCached);
        ResponseContainer.SafeParcelWriter.EG0Bxd(out, 60, this.adLoadTimes);
        ResponseContainer.SafeParcelWriter.ZM7k(out, 61, this.serverVersion);
        // Id 62 is skipped.
        ResponseContainer.SafeParcelWriter.NE(out, 63, this.videoSettings, flags);
        ResponseContainer.SafeParcelWriter.ZM7k(out, 64, this.trustedHost);
        ResponseContainer.SafeParcelWriter.xQ(out, 65, this.debugExtras);
        // Closes the outer section opened on the first line, so any further field write has to
        // come before this call.
        ResponseContainer.SafeParcelWriter.siE(out, header);
    }
}
