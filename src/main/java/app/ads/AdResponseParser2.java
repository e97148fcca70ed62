/*
 * Turns one JSON ad response into a set of asynchronous asset futures and joins them with a pooled
 * session future into one result. isEligible returns true only when the request carries a
 * response. createSession takes a pooled future and chains two tasks onto it on this.executor.
 * buildSession fans the JSON out to the bundle's loader, renderer and listener set, one future per
 * asset kind, and hands the gathered futures to a dwlT2_2 assembler on the loader executor; that
 * result and the session future then feed AdLoadTask2 on this.executor.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.internal.ads.dwlT2_2;
import com.google.android.gms.internal.ads.jb_2;
import com.google.android.gms.internal.ads.rdQ_2;
import com.google.android.gms.internal.ads.s5DU4_2;
import com.google.android.gms.internal.ads.zzfqk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.measurement.StringDecoder;

public final class AdResponseParser2 implements AdHandlerMarker {
    public final DispatcherHolder dispatcher;
    public final FutureExecutor executor;
    public final ComponentBundle2 bundle;
    /**
     * Pool whose take() supplies the session future used by both buildSession and createSession.
     */
    public final ObjectPool asyncSource;
    public final ComponentHolder assetLoader;

    @Override
    public final boolean isEligible(SignalRequest2 signalRequest, jb_2 adRequest) {
        // signalRequest is not read; a request whose fgbCS or fgbCS.response is null is rejected.
        AdSignalInfo signalInfo = adRequest.fgbCS;
        return signalInfo != null && signalInfo.response != null;
    }

    /**
     * Each asset kind below yields a future even when its data is absent, usually ZM7k(null), so
     * the list and assembler arguments keep a fixed shape.
     */
    public final ExecutableFuture buildSession(SignalRequest2 signalRequest, jb_2 adRequest, JSONObject object) {
        // Taken before any asset work starts, but only combined with the assets at the end, in
        // sessionList.
        ExecutableFuture sessionFuture = this.asyncSource.take();
        ComponentBundle2 components = this.bundle;
        // The AdResponseParser callable runs on the loader; its future is first both in the wait
        // list and in the assembler's arguments.
        ExecutableFuture loaderFuture = components.loader.submitListenableCallable(new AdResponseParser(signalRequest, adRequest, object));
        StringDecoder.decodeString("");
        AdAssetParser renderer = components.renderer;
        Objects.requireNonNull(renderer);
        JSONArray imageArray = object.optJSONArray(StringDecoder.decodeString(""));
        ImageLoadOptions imageOptions = renderer.imageOptions;
        // The image list uses the renderer's own imageOptions flags, unlike the media images
        // below, which pass false and true.
        ExecutableFuture imagesFuture = renderer.parseImageList(imageArray, imageOptions.singleImage, imageOptions.allowEmpty);
        AdAssetParser extraRenderer = components.renderer;
        JsonConfig adConfig = (JsonConfig) signalRequest.config.value;
        StringDecoder.decodeString("");
        Objects.requireNonNull(extraRenderer);
        BooleanFlag extraImageFlag = AdSettingsKt.settingFlagA;
        ExecutableFuture extraImageFuture;
        // The extra image is only looked at when settingFlagA reads true; otherwise its slot holds
        // ZM7k(null).
        if (!(Boolean) zzba.zzc().e0nA(extraImageFlag)) {
            extraImageFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
        } else {
            JSONArray extraArray = object.optJSONArray(StringDecoder.decodeString(""));
            // Only the first element of the array is used; a missing or empty array, or a
            // non-object first element, gives ZM7k(null).
            if (extraArray != null && extraArray.length() > 0) {
                JSONObject extraObject = extraArray.optJSONObject(0);
                if (extraObject == null) {
                    extraImageFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
                } else {
                    String assetName = extraObject.optString(StringDecoder.decodeString(""));
                    String imageUrl = extraObject.optString(StringDecoder.decodeString(""));
                    // Width and height both default to 0 when their keys are absent before going
                    // to checkNonNegativeSize.
                    zzq adSize = extraRenderer.checkNonNegativeSize(extraObject.optInt(StringDecoder.decodeString(""), 0),
                            extraObject.optInt(StringDecoder.decodeString(""), 0));
                    // A missing or empty URL skips loading, so assetName and adSize go unused in
                    // that case.
                    if (TextUtils.isEmpty(imageUrl)) {
                        extraImageFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
                    } else {
                        // ImageAssetTask runs on rdQ_2.oz; ImageResultTask is then chained on
                        // rdQ_2.b and is given imageTask itself as well.
                        ExecutableFuture imageTask = com.google.android.gms.internal.ads.zuehF_2.QZu(com.google.android.gms.internal.ads.zuehF_2.ZM7k(null),
                                new ImageAssetTask(extraRenderer, adSize, adRequest, adConfig, assetName, imageUrl), rdQ_2.oz);
                        extraImageFuture = com.google.android.gms.internal.ads.zuehF_2.QZu(imageTask, new ImageResultTask(imageTask, 0),
                                rdQ_2.b);
                    }
                }
            } else {
                extraImageFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
            }
        }
        String primaryKey = StringDecoder.decodeString("");
        // Primary and secondary images are parsed from the same object under two different keys.
        ExecutableFuture primaryImageFuture = components.renderer.parseImage(object, primaryKey);
        String secondaryKey = StringDecoder.decodeString("");
        ExecutableFuture secondaryImageFuture = components.renderer.parseImage(object, secondaryKey);
        StringDecoder.decodeString("");
        AdAssetParser mediaRenderer = components.renderer;
        Objects.requireNonNull(mediaRenderer);
        JSONObject mediaObject = object.optJSONObject(StringDecoder.decodeString(""));
        ExecutableFuture mediaFuture;
        if (mediaObject == null) {
            mediaFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
        } else {
            JSONArray mediaImages = mediaObject.optJSONArray(StringDecoder.decodeString(""));
            JSONObject mediaImage = mediaObject.optJSONObject(StringDecoder.decodeString(""));
            // A single image object is treated as a one-element list
            if (mediaImages == null && mediaImage != null) {
                mediaImages = new JSONArray();
                mediaImages.put(mediaImage);
            }
            // Media images are parsed with false and true for the single-image and allow-empty
            // flags, then mapped by MediaExtractor on the renderer's executor.
            ExecutableFuture mediaImagesFuture = com.google.android.gms.internal.ads.zuehF_2.EG0Bxd(mediaRenderer.parseImageList(mediaImages, false, true),
                    new MediaExtractor(mediaRenderer, mediaObject), mediaRenderer.executor);
            // wrapRequired receives a boolean read from mediaObject along with the parsed media
            // future.
            mediaFuture = AdAssetParser.wrapRequired(mediaObject.optBoolean(StringDecoder.decodeString("")), mediaImagesFuture);
        }
        AdAssetParser slotParser = components.renderer;
        JsonConfig slotConfig = (JsonConfig) signalRequest.config.value;
        Objects.requireNonNull(slotParser);
        // When zzbu.zzg finds no slot object, a fallback object read straight off the response is
        // tried instead.
        JSONObject slotObject = zzbu.zzg(object, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        ExecutableFuture adSlotFuture;
        // The labelled block lets the empty-URL, no-inline case log and leave early without the
        // timeout wrapping at the end of the fallback path.
        slot: {
            if (slotObject == null) {
                JSONObject fallbackObject = object.optJSONObject(StringDecoder.decodeString(""));
                if (fallbackObject == null) {
                    adSlotFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
                } else {
                    String slotUrl = fallbackObject.optString(StringDecoder.decodeString(""));
                    BooleanFlag fallbackFlag = AdSettingsKt.adSlotFallback;
                    // parseInline is true only when the adSlotFallback flag is on and the fallback
                    // object has the key; a set flag wins over a URL.
                    boolean parseInline = (Boolean) zzba.zzc().e0nA(fallbackFlag) && fallbackObject.has(StringDecoder.decodeString(""));
                    ExecutableFuture slotTask;
                    // Cases: empty URL without inline gives null; empty URL with inline, or any
                    // URL with inline, uses parseAdSlot; a URL without inline goes through the
                    // slot loader.
                    if (TextUtils.isEmpty(slotUrl)) {
                        if (!parseInline) {
                            AdLog.log(StringDecoder.decodeString(""));
                            adSlotFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
                            break slot;
                        }
                        slotTask = slotParser.parseAdSlot(fallbackObject, adRequest, slotConfig);
                    } else if (!parseInline) {
                        SlotLoader slotLoader = slotParser.slotLoader;
                        Objects.requireNonNull(slotLoader);
                        // LoaderStep(slotLoader, 1) and then SlotParseTask(fallbackObject) are
                        // chained on the slot loader's executor.
                        slotTask = com.google.android.gms.internal.ads.zuehF_2.QZu(com.google.android.gms.internal.ads.zuehF_2.QZu(com.google.android.gms.internal.ads.zuehF_2.ZM7k(null),
                                new LoaderStep(slotLoader, 1), slotLoader.executor), new SlotParseTask(slotLoader, fallbackObject, 0), slotLoader.executor);
                    } else {
                        slotTask = slotParser.parseAdSlot(fallbackObject, adRequest, slotConfig);
                    }
                    IntFlag timeoutFlag = AdSettingsKt.adSlotTimeoutSeconds;
                    // Each fallback slot task goes to r6S with adSlotTimeoutSeconds seconds on the
                    // parser's scheduler, then to ANYI with Exception.class and NullOnError; the
                    // direct slotObject path at the else branch is not wrapped.
                    adSlotFuture = com.google.android.gms.internal.ads.zuehF_2.ANYI(com.google.android.gms.internal.ads.zuehF_2.r6S(slotTask,
                            ((Integer) zzba.zzc().e0nA(timeoutFlag)).intValue(), TimeUnit.SECONDS, slotParser.scheduler), Exception.class,
                            new NullOnError(), rdQ_2.b);
                }
            } else {
                // A slot object found by zzbu.zzg goes straight to parseAdSlot.
                adSlotFuture = slotParser.parseAdSlot(slotObject, adRequest, slotConfig);
            }
        }
        StringDecoder.decodeString("");
        ListenerSet listenerSet = components.loaderPair;
        Objects.requireNonNull(listenerSet);
        JSONArray entryArray = object.optJSONArray(StringDecoder.decodeString(""));
        ExecutableFuture entriesFuture;
        if (entryArray == null) {
            // A missing entry array yields an empty list rather than null, unlike the other asset
            // kinds.
            entriesFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(Collections.emptyList());
        } else {
            ArrayList entries = new ArrayList<>();
            int length = entryArray.length();
            // One future per index, including ZM7k(null) for non-object elements, so results keep
            // the array's order; e.g. three elements always give three futures.
            for (int i = 0; i < length; i++) {
                JSONObject entryObject = entryArray.optJSONObject(i);
                ExecutableFuture entryFuture;
                if (entryObject == null) {
                    entryFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
                } else {
                    String entryName = entryObject.optString(StringDecoder.decodeString(""));
                    if (entryName == null) {
                        entryFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
                    } else {
                        String entryType = entryObject.optString(StringDecoder.decodeString(""));
                        // The type is compared against two decoded strings: the first makes a text
                        // SignalEntry from a value key, the second parses an image and wraps it
                        // with the name, and any other type gives null.
                        if (StringDecoder.decodeString("").equals(entryType)) {
                            String valueKey = StringDecoder.decodeString("");
                            entryFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(new SignalEntry(entryName, entryObject.optString(valueKey)));
                        } else {
                            entryFuture = StringDecoder.decodeString("").equals(entryType)
                                    ? com.google.android.gms.internal.ads.zuehF_2.EG0Bxd(listenerSet.listener.parseImage(entryObject,
                                    StringDecoder.decodeString("")), (Transformer<ImageAsset, SignalEntry>) image -> new SignalEntry(entryName, image),
                                    listenerSet.executor) : com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
                        }
                    }
                }
                entries.add(entryFuture);
            }
            // The per-entry futures are combined by zuehF_2.oz and mapped to the final list by
            // EntryMapper.toEntries on the listener set's executor.
            entriesFuture = com.google.android.gms.internal.ads.zuehF_2.EG0Bxd(com.google.android.gms.internal.ads.zuehF_2.oz(entries),
                    EntryMapper.toEntries, listenerSet.executor);
        }
        String optionalKey = StringDecoder.decodeString("");
        AdAssetParser optionalRenderer = components.renderer;
        ExecutableFuture optionalFuture;
        // The optional asset needs the boolean key true, a nested object and a non-empty URL; any
        // missing piece gives ZM7k(null).
        if (!object.optBoolean(optionalKey)) {
            optionalFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
        } else {
            JSONObject optionalObject = object.optJSONObject(StringDecoder.decodeString(""));
            if (optionalObject == null) {
                optionalFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
            } else {
                String optionalUrl = optionalObject.optString(StringDecoder.decodeString(""));
                if (TextUtils.isEmpty(optionalUrl)) {
                    optionalFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
                } else {
                    // ProcessingTask is built here with mode 0, while createSession uses mode 1
                    // with this parser and the request.
                    optionalFuture = com.google.android.gms.internal.ads.zuehF_2.QZu(com.google.android.gms.internal.ads.zuehF_2.ZM7k(null),
                            new ProcessingTask(optionalRenderer, optionalUrl, 0), rdQ_2.oz);
                }
            }
        }
        // The order here is loader, images, extra, primary, secondary, media, slot, entries; the
        // assembler below takes secondary before primary, so keep each argument order matched when
        // editing.
        ArrayList list = new ArrayList<>();
        list.add(loaderFuture);
        list.add(imagesFuture);
        list.add(extraImageFuture);
        list.add(primaryImageFuture);
        list.add(secondaryImageFuture);
        list.add(mediaFuture);
        list.add(adSlotFuture);
        list.add(entriesFuture);
        // optionalFuture joins the wait list only when settingFlagC reads false, yet it is always
        // passed to the assembler.
        if (!(Boolean) zzba.zzc().e0nA(AdSettingsKt.settingFlagC)) {
            list.add(optionalFuture);
        }
        ImmutableSequence emptySequence = zzfqk.F;
        zzfqk futureList = zzfqk.uFI(list);
        dwlT2_2 assembler = new dwlT2_2(loaderFuture, imagesFuture, secondaryImageFuture,
                primaryImageFuture, mediaFuture, object, adSlotFuture, extraImageFuture, optionalFuture, entriesFuture);
        FutureExecutor loader = components.loader;
        // The assembler runs on the loader executor once the futures in futureList complete.
        s5DU4_2 assetsFuture = new s5DU4_2(futureList, false, loader, assembler);
        // The outer step waits on both the pooled session future and the assembled assets.
        zzfqk sessionList = zzfqk.qZ(new ExecutableFuture[]{sessionFuture, assetsFuture});
        // AdLoadTask2 receives this parser, both futures and the original inputs, and runs on
        // this.executor.
        AdLoadTask2 loadTask = new AdLoadTask2(this, assetsFuture, sessionFuture, signalRequest, adRequest, object);
        return new s5DU4_2(sessionList, true, this.executor, loadTask);
    }

    @Override
    public final ExecutableFuture createSession(SignalRequest2 signalRequest, jb_2 adRequest) {
        // Both chained steps run on this.executor: ProcessingTask with mode 1 first, then
        // SessionTask with the signal and ad requests.
        ExecutableFuture take = this.asyncSource.take();
        take = com.google.android.gms.internal.ads.zuehF_2.QZu(take, new ProcessingTask(this, adRequest, 1), this.executor);
        return com.google.android.gms.internal.ads.zuehF_2.QZu(take, new SessionTask(this, signalRequest, adRequest), this.executor);
    }

    public AdResponseParser2(final DispatcherHolder dispatcherHolder, final FutureExecutor executor, final ComponentBundle2 bundle, final ObjectPool objectPool, final ComponentHolder assetLoader) {
        super();
        this.dispatcher = dispatcherHolder;
        this.executor = executor;
        this.bundle = bundle;
        this.asyncSource = objectPool;
        this.assetLoader = assetLoader;
    }
}
