/*
 * Turns a signal request and an ad info record into a session future. It copies the request's ad
 * configuration, gives the copy an ad unit id read from the ad info's JSON, and swaps in a loader
 * whose extras carry a nested bundle of ad info values. A second bundle gathers the JSON config
 * and the ad info lists and strings. Subclasses turn the two into a future through buildRequest.
 * isEligible gates the whole path on an ad unit string from the ad info being non-empty.
 */
package app.ads;

import android.os.Bundle;
import android.text.TextUtils;

import app.strings.Strings;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzl;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AdRequestBuilder implements SessionResolver {
    @Override
    public final ExecutableFuture createSession(SignalRequest2 request, com.google.android.gms.internal.ads.jb_2 adInfo) {
        // A missing key yields the empty string here, so the copied config would get an empty ad
        // unit id.
        String adUnitId = adInfo.uFI.optString(Strings.decodeString(""), "");

        AdConfig adParams = (AdConfig) request.holder.value;

        // The config is copied field by field, so the request's own config object stays untouched
        // while the copy is edited.
        AdConfigBuilder builder = new AdConfigBuilder();
        builder.lock.value = adParams.lock.value;
        builder.adLoader = adParams.adLoader;
        builder.adSizeConfig = adParams.adSizeConfig;
        builder.appEventConfig = adParams.appEventConfig;
        builder.adUnitId = adParams.adUnitId;
        builder.adSize = adParams.adSize;
        builder.nativeAdTypes = adParams.nativeAdTypes;
        builder.customTemplateIds = adParams.customTemplateIds;
        builder.adListener = adParams.adListener;
        builder.adRequest = adParams.adRequest;
        AdManagerAdViewOptions adManagerOptions = adParams.adManagerOptions;
        builder.adManagerOptions = adManagerOptions;
        // Manual impressions come from whichever options object is present; when both are set, the
        // publisher options win because they are applied last.
        if (adManagerOptions != null) {
            builder.manualImpressionsEnabled = adManagerOptions.getManualImpressionsEnabled();
        }
        PublisherAdViewOptions publisherOptions = adParams.publisherOptions;
        builder.publisherOptions = publisherOptions;
        if (publisherOptions != null) {
            builder.manualImpressionsEnabled = publisherOptions.zzc();
            builder.publisherDelegate = publisherOptions.zza();
        }

        builder.isLoading = adParams.isLoading;
        builder.nativeCallbackHolder = adParams.nativeCallbackHolder;
        builder.isInitialized = adParams.isInitialized;

        // This replaces the ad unit id copied above with the one read from the ad info.
        builder.adUnitId = adUnitId;

        // The loader extras are copied rather than edited, so the original loader keeps its old
        // extras; a null bundle starts empty.
        Bundle loaderParams = adParams.adLoader.zzm;
        Bundle newLoaderData;
        if (loaderParams == null) {
            newLoaderData = new Bundle();
        } else {
            newLoaderData = new Bundle(loaderParams);
        }
        // The nested bundle is copied the same way before entries are added. With no loader extras
        // at all, both bundles start empty and end up holding the int 1, the boolean true, and any
        // optional strings or ad info pairs.
        Bundle internalLoaderData = newLoaderData.getBundle(Strings.decodeString(""));
        Bundle internalLoaderDataCopy;
        if (internalLoaderData == null) {
            internalLoaderDataCopy = new Bundle();
        } else {
            internalLoaderDataCopy = new Bundle(internalLoaderData);
        }
        internalLoaderDataCopy.putInt(Strings.decodeString(""), 1);
        // Optional strings are written only when present; the null default keeps absent keys out
        // of the bundle.
        String firstExtra = adInfo.uFI.optString(Strings.decodeString(""), null);
        if (firstExtra != null) {
            internalLoaderDataCopy.putString(Strings.decodeString(""), firstExtra);
        }
        String secondExtra = adInfo.uFI.optString(Strings.decodeString(""), null);
        if (secondExtra != null) {
            internalLoaderDataCopy.putString(Strings.decodeString(""), secondExtra);
        }
        internalLoaderDataCopy.putBoolean(Strings.decodeString(""), true);
        // Every key of adInfo.n is copied as a string; a key whose value is missing is still
        // stored, with a null value.
        for (Iterator<String> it = adInfo.n.keys(); it.hasNext(); ) {
            String key = it.next();
            String value = adInfo.n.optString(key, null);
            if (key != null) {
                internalLoaderDataCopy.putString(key, value);
            }
        }
        // The filled nested bundle is put back into the outer copy, replacing the nested entry
        // that was there before.
        newLoaderData.putBundle(Strings.decodeString(""), internalLoaderDataCopy);

        zzl zzlVar = adParams.adLoader;
        // Every loader field is carried over except the third and thirteenth, which take the
        // nested and outer bundles built above.
        builder.adLoader = new zzl(
            zzlVar.zza,
            zzlVar.zzb,
            internalLoaderDataCopy,
            zzlVar.zzd,
            zzlVar.zze,
            zzlVar.zzf,
            zzlVar.zzg,
            zzlVar.zzh,
            zzlVar.zzi,
            zzlVar.zzj,
            zzlVar.zzk,
            zzlVar.zzl,
            newLoaderData,
            zzlVar.zzn,
            zzlVar.zzo,
            zzlVar.zzp,
            zzlVar.zzq,
            zzlVar.zzr,
            zzlVar.zzs,
            zzlVar.zzt,
            zzlVar.zzu,
            zzlVar.zzv,
            zzlVar.zzw,
            zzlVar.zzx
        );
        AdConfig builtParams = builder.build();

        // The second bundle holds the JSON config and the ad info values, each under its own
        // nested bundle.
        Bundle bundle = new Bundle();
        JsonConfig jsonConfig = (JsonConfig) request.state.jsonConfig;
        Bundle configBundle = new Bundle();
        // The lists are copied into new ArrayLists because Bundle stores ArrayList instances.
        configBundle.putStringArrayList(
            Strings.decodeString(""),
            new ArrayList<String>(jsonConfig.entries));
        configBundle.putInt(
            Strings.decodeString(""),
            jsonConfig.version);
        configBundle.putString(
            Strings.decodeString(""),
            jsonConfig.title);
        bundle.putBundle(Strings.decodeString(""), configBundle);

        // This reads the ad unit id from the request's original config, not from the copy that was
        // overridden with the ad info value.
        String adUnitId1 = ((AdConfig) request.holder.value).adUnitId;
        Bundle content = new Bundle();
        content.putString(Strings.decodeString(""), adUnitId1);
        content.putString(
            Strings.decodeString(""),
            adInfo.qZ);
        content.putStringArrayList(
            Strings.decodeString(""),
            new ArrayList<>(adInfo.R));
        content.putStringArrayList(
            Strings.decodeString(""),
            new ArrayList<>(adInfo.IiKaXw));
        content.putStringArrayList(
            Strings.decodeString(""),
            new ArrayList<>(adInfo.xtKLh));
        content.putStringArrayList(
            Strings.decodeString(""),
            new ArrayList<>(adInfo.r6S));
        content.putStringArrayList(
            Strings.decodeString(""),
            new ArrayList<>(adInfo.ANYI));
        content.putStringArrayList(
            Strings.decodeString(""),
            new ArrayList<>(adInfo.NE)
        );
        content.putStringArrayList(
            Strings.decodeString(""),
            new ArrayList<>(adInfo.ZM7k)
        );
        content.putString(
            Strings.decodeString(""),
            adInfo.rdQ);
        content.putString(
            Strings.decodeString(""),
            adInfo.EG0Bxd);
        content.putBoolean(
            Strings.decodeString(""),
            adInfo.FRZJa6);
        content.putString(
            Strings.decodeString(""),
            adInfo.Q);
        // The detail entry is written as a one-element bundle array only when QZu is set;
        // otherwise its key is absent.
        if (adInfo.QZu != null) {
            Bundle detailBundle = new Bundle();
            detailBundle.putInt(Strings.decodeString(""), adInfo.QZu.F);
            detailBundle.putString(Strings.decodeString(""), adInfo.QZu.R);
            Bundle[] detailBundles = {detailBundle};
            content.putParcelableArray(
                Strings.decodeString(""),
                detailBundles);
        }
        bundle.putBundle(Strings.decodeString(""), content);

        // Both results go to the subclass, which decides how the session future is made.
        return buildRequest(builtParams, bundle, adInfo, request);
    }

    public abstract ExecutableFuture buildRequest(AdConfig builtParams, Bundle bundle, com.google.android.gms.internal.ads.jb_2 adInfo, SignalRequest2 request);

    @Override
    public final boolean isEligible(SignalRequest2 request, com.google.android.gms.internal.ads.jb_2 adInfo) {
        // Returns true only when adInfo.uFI holds a non-empty string under the decoded key; the ""
        // default makes a missing key count as empty.
        return !TextUtils.isEmpty(adInfo.uFI.optString(Strings.decodeString(""), ""));
    }
}
