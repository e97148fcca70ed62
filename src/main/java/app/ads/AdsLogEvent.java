/*
 * Holds one ad-logging record as a message object. It has typed fields with defaults, three int
 * bit masks that record which fields were explicitly set, and one shared default instance
 * registered when the class loads. Values arrive either through static setters or through
 * parseFrom. Each setter takes the target instance, stores the value and raises that field's
 * presence bit. parseFrom fills a fresh message from bytes, then checks it before returning it.
 * dispatchMethod maps an operation index to a new instance, a builder, the default instance or the
 * field table, and the getters return stored values or fall back to defaults.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgqy;

import java.util.Objects;

public final class AdsLogEvent
extends GeneratedMessageBase
implements MessageInfoProvider {
    /**
     * Single shared default, registered in the static block and returned by both default-instance
     * getters. parseFrom parses against it and newBuilder starts from it, so changing it through a
     * static setter would alter what every one of those paths sees.
     */
    private static final AdsLogEvent DEFAULT_INSTANCE = new AdsLogEvent();
    /**
     * Fields without initializers carry Java defaults (0, false, null), so a stored 0 looks the
     * same as an explicit 0 unless the matching presence bit is checked.
     */
    private long elapsedMs;
    private long sessionStartMs;
    private long adWatchMs;
    private long adSkipMs;
    private long adPauseMs;
    private long loadStartMs;
    private ProtoMessageB protoMessageB;
    private SignalMessage signalMessage;
    private long visibleMs;
    private ProtoLiteMessage protoLiteMessage;
    private ProtobufSettings protobufSettings;
    /**
     * rewardType has no initializer and reads 0 until set. setRewardType(e, 1) also stores 0 but
     * raises 0x100000 in bitField2, and that bit is the only way to tell a set 0 from an unset
     * one.
     */
    private int rewardType;
    private long rewardMs;
    private boolean policyEnabled;
    private long deliveryMs;
    private TimestampMessage timestampMessage;
    private PlaybackConfig playbackConfig;
    private SettingsMessage settingsMessage;
    private int loopCount;
    private int volume;
    private int reloadCount;
    private SessionConfig sessionConfig;
    /**
     * Presence masks: each setter ORs one bit into one of these three ints. For example,
     * setAdUnitId raises 0x1 of bitField0 and setOrientation raises 0x800 of bitField1. Once
     * raised, a bit stays set, because nothing in this class clears one.
     */
    private int bitField0;
    private int bitField1;
    private int bitField2;
    private long networkTimeMs;
    private long sampleRate;
    private long offsetMs;
    private long timeoutMs;
    private long cacheHits;
    private long cacheMisses;
    private long networkBytes;
    private long retryDelayMs;
    private long frameCount;
    private long durationMs;
    private long cacheBytes;
    private long totalBytes;
    private long startFrame;
    private long endFrame;
    private long retryCount;
    private long bidMs;
    private long bufferMs;
    /**
     * Plain string fields start as "" rather than null, and every string setter rejects null
     * before assigning.
     */
    private String adUnitId = "";
    private String sessionId = "";
    private String placementId = "";
    private String packageName = "";
    private String adFormat = Strings.decodeString("");
    private String adType = "";
    private String mediationId = "";
    /**
     * Many long fields from here on default to -1 rather than 0, so an unset value differs from a
     * real zero even without checking the presence bit.
     */
    private long expiresMs = -1L;
    private long eventTimeMs = -1L;
    private long createdMs = -1L;
    private long requestTimeMs = -1L;
    private long responseTimeMs = -1L;
    private long renderTimeMs = -1L;
    private long loadTimeMs = -1L;
    private long displayTimeMs = -1L;
    private String contentUrl = Strings.decodeString("");
    private String mimeType = Strings.decodeString("");
    private long impressionId = -1L;
    /**
     * Stays 1000 until setLayoutMode stores its argument minus one. orientation, closeReason,
     * playbackReason and platform use the same 1000 default and the same n - 1 setter encoding.
     */
    private int layoutMode = 1000;
    private int orientation = 1000;
    private long clickTimeMs = -1L;
    private long closeTimeMs = -1L;
    private long hideTimeMs = -1L;
    private long seekMs = -1L;
    private long idleMs = -1L;
    private int closeReason = 1000;
    /**
     * Starts as the shared ProtoArrayList.EMPTY. addItem swaps in a mutable copy whenever the
     * current list reports itself immutable, so the shared list is not written through this field.
     */
    private ProtoList items = ProtoArrayList.EMPTY;
    private long startedMs = -1L;
    private long finishedMs = -1L;
    private long pauseCount = -1L;
    private long resumeMs = -1L;
    private long muteMs = -1L;
    private long unmuteMs = -1L;
    private long activeMs = -1L;
    private long bufferCount = -1L;
    private String creativeId = Strings.decodeString("");
    private long reloadMs = -1L;
    private long closeDelayMs = -1L;
    private int playbackReason = 1000;
    private int platform = 1000;
    private String campaignId = Strings.decodeString("");
    /**
     * Field initializers run top to bottom, so this picks up the list already assigned to items at
     * that moment. Later reassigning items, as clearItems and addItem do, does not change this
     * field.
     */
    private ProtoList visibleItems = this.items;
    private int interactionTarget = 1000;
    /**
     * Copies visibleItems in the same way, so right after construction items, visibleItems and
     * renderedItems all refer to one list object.
     */
    private ProtoList renderedItems = this.visibleItems;
    private String deliveryUrl = "";
    private long queueTimeMs = -1L;
    private long dismissTimeMs = -1L;
    private long expandTimeMs = -1L;
    private long collapseTimeMs = -1L;
    private long prefetchTimeMs = -1L;
    private String mediaType = "";
    private long firstFrameMs = -1L;
    private long lastFrameMs = -1L;
    private String requestId = "";
    /**
     * Defaults to 2. setSourceType overwrites it with 5, and getSourceType never returns it raw
     * but passes it through AdHelper.nextValue first.
     */
    private int sourceType = 2;
    private String sourceLabel = "";
    private long completeTimeMs = -1L;
    private String extraLabel = "";

    static {
        // Registers DEFAULT_INSTANCE under AdsLogEvent.class at class load, before any static
        // method of this class can run.
        GeneratedMessageBase.registerDefaultInstance(AdsLogEvent.class, DEFAULT_INSTANCE);
    }

    /**
     * Leaves every field at its declared default; dispatchMethod uses this constructor for its
     * new-instance index.
     */
    public AdsLogEvent() {
    }

    /**
     * Replaces the list with the shared empty one instead of clearing in place, so a list object
     * obtained earlier keeps its elements. No presence bit is touched.
     */
    public static void clearItems(AdsLogEvent adsLogEvent) {
        adsLogEvent.items = ProtoArrayList.EMPTY;
    }

    /**
     * Copy-on-write: an immutable list is copied once through mutableCopy, and later adds append
     * straight to that copy. Example: if a new event's EMPTY list reports immutable, the first
     * call copies it and then adds. The second call finds a mutable list and only adds.
     */
    public static void addItem(AdsLogEvent adsLogEvent, PlaybackConfig item) {
        ProtoList protoList = adsLogEvent.items;
        if (!protoList.isMutable()) {
            adsLogEvent.items = GeneratedMessageBase.mutableCopy(protoList);
        }
        adsLogEvent.items.add(item);
    }

    /**
     * Parses the whole array (length byArray.length) against DEFAULT_INSTANCE and passes the
     * result to checkInitialized before the cast. Both parse failures and failed checks leave this
     * method as exceptions, so no unchecked message is returned.
     */
    public static AdsLogEvent parseFrom(byte[] byArray, ExtensionLookup extensionRegistry) throws zzgqy {
        GeneratedMessageBase message = GeneratedMessageBase.parsePartialFrom(DEFAULT_INSTANCE, byArray, byArray.length, extensionRegistry);
        GeneratedMessageBase.checkInitialized(message);
        return (AdsLogEvent) message;
    }

    /*
     * Generated-message operations selected by method index.
     */
    @Override
    public final Object dispatchMethod(int n, Object object) {
        // The index is shifted by one. n = 1 reaches case 0 (byte 1), n = 3 the field table, n = 4
        // a fresh AdsLogEvent, n = 5 a new RequestBuilder and n = 6 the shared default. n = 2 and
        // every other value fall through to null.
        switch ((n - 1)) {
            default: {
                return null;
            }
            case 3: {
                return new AdsLogEvent();
            }
            case 4: {
                return new RequestBuilder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                String string = Strings.decodeString("");
                PlatformVerifier platformVerifier = PlatformVerifier.INSTANCE;
                // The entries are positional: strings are interleaved with verifier singletons and
                // class literals, and the same platformVerifier object sits at several positions.
                // MessageInfoData receives the array whole together with the info string, so
                // adding, removing or reordering one entry moves every later one.
                Object[] objectArray = new Object[]{
                        string,
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        LayoutModeVerifier.INSTANCE,
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        PlaybackConfig.class,
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        platformVerifier,
                        Strings.decodeString(""),
                        platformVerifier,
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        platformVerifier,
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        CloseReasonVerifier.INSTANCE,
                        Strings.decodeString(""),
                        PlaybackReasonVerifier.INSTANCE,
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        InteractionTargetVerifier.INSTANCE,
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        platformVerifier,
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        platformVerifier,
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        ConfigSnapshot.class,
                        Strings.decodeString(""),
                        platformVerifier,
                        Strings.decodeString(""),
                        ConfigMessage.class,
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        BidTypeVerifier.INSTANCE,
                        Strings.decodeString(""),
                        Strings.decodeString(""),
                        Strings.decodeString("")
                };
                String info = Strings.decodeString("");
                // Bundles the default instance, the info string and the object table into the
                // value returned for index 3.
                return new MessageInfoData(DEFAULT_INSTANCE, info, objectArray);
            }
        }
    }

    /**
     * Long setters raise the presence bit and then store the value, and any long counts as set.
     * For example, setBufferCount(e, -1) still raises 0x8000000 in bitField1, although the stored
     * value equals the default.
     */
    public static void setBufferCount(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField1 |= 0x8000000;
        adsLogEvent.bufferCount = l;
    }

    /**
     * Stores the argument minus one, so callers pass a value one higher than what is kept.
     * setOrientation(e, 3) keeps 2 and raises 0x800 of bitField1, and passing 0 stores -1.
     */
    public static void setOrientation(AdsLogEvent adsLogEvent, int n) {
        adsLogEvent.orientation = n - 1;
        adsLogEvent.bitField1 |= 0x800;
    }

    /**
     * The null check runs first, so a null argument throws NullPointerException before either the
     * presence bit or the old value changes.
     */
    public static void setRequestId(AdsLogEvent adsLogEvent, String string) {
        Objects.requireNonNull(string);
        adsLogEvent.bitField2 |= 0x400000;
        adsLogEvent.requestId = string;
    }

    public static void setDurationMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x800;
        adsLogEvent.durationMs = l;
    }

    /**
     * Same n - 1 encoding as setOrientation, with presence bit 0x400 of bitField1.
     */
    public static void setLayoutMode(AdsLogEvent adsLogEvent, int n) {
        adsLogEvent.layoutMode = n - 1;
        adsLogEvent.bitField1 |= 0x400;
    }

    public static void setPackageName(AdsLogEvent adsLogEvent, String string) {
        Objects.requireNonNull(string);
        adsLogEvent.bitField0 |= 0x400000;
        adsLogEvent.packageName = string;
    }

    /**
     * Same n - 1 encoding, but presence is tracked in bitField2 (bit 0x8) rather than bitField1.
     */
    public static void setPlaybackReason(AdsLogEvent adsLogEvent, int n) {
        adsLogEvent.playbackReason = n - 1;
        adsLogEvent.bitField2 |= 8;
    }

    public static void setResponseTimeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField1 |= 8;
        adsLogEvent.responseTimeMs = l;
    }

    public static void setAdUnitId(AdsLogEvent adsLogEvent, String string) {
        Objects.requireNonNull(string);
        adsLogEvent.bitField0 |= 1;
        adsLogEvent.adUnitId = string;
    }

    public static void setMediationId(AdsLogEvent adsLogEvent, String string) {
        Objects.requireNonNull(string);
        adsLogEvent.bitField0 |= 0x10000000;
        adsLogEvent.mediationId = string;
    }

    public static void setResumeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField1 |= 0x800000;
        adsLogEvent.resumeMs = l;
    }

    public static void setRewardType(AdsLogEvent adsLogEvent, int n) {
        adsLogEvent.rewardType = n - 1;
        adsLogEvent.bitField2 |= 0x100000;
    }

    public static void setCacheBytes(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x2000;
        adsLogEvent.cacheBytes = l;
    }

    /**
     * Stores the reference as given and raises 0x40000 of bitField1 whatever the argument. This
     * single field is separate from the items list, which holds PlaybackConfig elements too.
     */
    public static void setPlaybackConfig(AdsLogEvent adsLogEvent, PlaybackConfig config) {
        adsLogEvent.playbackConfig = config;
        adsLogEvent.bitField1 |= 0x40000;
    }

    public static void setTotalBytes(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x4000;
        adsLogEvent.totalBytes = l;
    }

    public static void setRenderTimeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField1 |= 0x10;
        adsLogEvent.renderTimeMs = l;
    }

    /**
     * Like setPlaybackConfig: assigns the reference and raises 0x80000 of bitField1 regardless of
     * its value.
     */
    public static void setSettingsMessage(AdsLogEvent adsLogEvent, SettingsMessage message) {
        adsLogEvent.settingsMessage = message;
        adsLogEvent.bitField1 |= 0x80000;
    }

    public static void setSessionStartMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x200000;
        adsLogEvent.sessionStartMs = l;
    }

    public static void setAdPauseMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x8000000;
        adsLogEvent.adPauseMs = l;
    }

    /**
     * Same n - 1 encoding, with presence in bitField2 bit 0x10. For example, setPlatform(e, 1)
     * stores 0.
     */
    public static void setPlatform(AdsLogEvent adsLogEvent, int n) {
        adsLogEvent.platform = n - 1;
        adsLogEvent.bitField2 |= 0x10;
    }

    public static AdsLogEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setAdType(AdsLogEvent adsLogEvent, String string) {
        Objects.requireNonNull(string);
        adsLogEvent.bitField0 |= 0x1000000;
        adsLogEvent.adType = string;
    }

    public static void setMimeType(AdsLogEvent adsLogEvent, String string) {
        Objects.requireNonNull(string);
        adsLogEvent.bitField1 |= 0x100;
        adsLogEvent.mimeType = string;
    }

    public static void setDisplayTimeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField1 |= 0x40;
        adsLogEvent.displayTimeMs = l;
    }

    /**
     * Same n - 1 encoding, with presence bit 0x20000 of bitField1.
     */
    public static void setCloseReason(AdsLogEvent adsLogEvent, int n) {
        adsLogEvent.closeReason = n - 1;
        adsLogEvent.bitField1 |= 0x20000;
    }

    /**
     * Raises bit 0x4 of bitField0. Together with adUnitId (0x1) and sessionId (0x2), this fills
     * the lowest bits of that mask.
     */
    public static void setNetworkTimeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 4;
        adsLogEvent.networkTimeMs = l;
    }

    public static void setFrameCount(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x400;
        adsLogEvent.frameCount = l;
    }

    public static void setCloseTimeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField1 |= 0x2000;
        adsLogEvent.closeTimeMs = l;
    }

    /**
     * Creates the builder from the shared default instance and casts it to RequestBuilder. If
     * createBuilder produced any other type, a ClassCastException would be thrown here.
     */
    public static RequestBuilder newBuilder() {
        return (RequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setFinishedMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField1 |= 0x200000;
        adsLogEvent.finishedMs = l;
    }

    /**
     * Returns exactly the object that getDefaultInstance returns.
     */
    public static AdsLogEvent defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setBufferMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x80000;
        adsLogEvent.bufferMs = l;
    }

    public static void setPauseCount(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField1 |= 0x400000;
        adsLogEvent.pauseCount = l;
    }

    public static void setExpandTimeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField2 |= 0x800;
        adsLogEvent.expandTimeMs = l;
    }

    public static void setElapsedMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x100000;
        adsLogEvent.elapsedMs = l;
    }

    public static void setMediaType(AdsLogEvent adsLogEvent, String string) {
        Objects.requireNonNull(string);
        adsLogEvent.bitField2 |= 0x8000;
        adsLogEvent.mediaType = string;
    }

    /**
     * Raises 0x1000000 of bitField2 even when bl is false, so the mask records an explicit false
     * that isPolicyEnabled alone cannot show.
     */
    public static void setPolicyEnabled(AdsLogEvent adsLogEvent, boolean bl) {
        adsLogEvent.bitField2 |= 0x1000000;
        adsLogEvent.policyEnabled = bl;
    }

    public static void setStartFrame(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x8000;
        adsLogEvent.startFrame = l;
    }

    public static void setHideTimeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField1 |= 0x4000;
        adsLogEvent.hideTimeMs = l;
    }

    public static void setClickTimeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField1 |= 0x1000;
        adsLogEvent.clickTimeMs = l;
    }

    public static void setLoadStartMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x20000000;
        adsLogEvent.loadStartMs = l;
    }

    public static void setOffsetMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x10;
        adsLogEvent.offsetMs = l;
    }

    /**
     * Raises 0x40000000 of bitField0. Writing any value, the -1 default included, marks the field
     * present.
     */
    public static void setExpiresMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x40000000;
        adsLogEvent.expiresMs = l;
    }

    public static void setQueueTimeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField2 |= 0x200;
        adsLogEvent.queueTimeMs = l;
    }

    public static void setRequestTimeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField1 |= 4;
        adsLogEvent.requestTimeMs = l;
    }

    public static void setCreatedMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField1 |= 2;
        adsLogEvent.createdMs = l;
    }

    public static void setSessionId(AdsLogEvent adsLogEvent, String string) {
        Objects.requireNonNull(string);
        adsLogEvent.bitField0 |= 2;
        adsLogEvent.sessionId = string;
    }

    public static void setLoadTimeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField1 |= 0x20;
        adsLogEvent.loadTimeMs = l;
    }

    public static void setContentUrl(AdsLogEvent adsLogEvent, String string) {
        Objects.requireNonNull(string);
        adsLogEvent.bitField1 |= 0x80;
        adsLogEvent.contentUrl = string;
    }

    /**
     * Takes no value: it always stores 5 and raises 0x800000 of bitField2. What a caller then
     * reads back from getSourceType depends on AdHelper.nextValue(5).
     */
    public static void setSourceType(AdsLogEvent adsLogEvent) {
        adsLogEvent.sourceType = 5;
        adsLogEvent.bitField2 |= 0x800000;
    }

    /**
     * 0x80000000 is bit 31, the int sign bit, so once it is set bitField0 is negative. Presence
     * tests must use != 0, as the has-methods here do, not > 0.
     */
    public static void setEventTimeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x80000000;
        adsLogEvent.eventTimeMs = l;
    }

    public static void setEndFrame(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x10000;
        adsLogEvent.endFrame = l;
    }

    public static void setActiveMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField1 |= 0x4000000;
        adsLogEvent.activeMs = l;
    }

    public static void setDeliveryMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField2 |= 0x4000000;
        adsLogEvent.deliveryMs = l;
    }

    public static void setCollapseTimeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField2 |= 0x1000;
        adsLogEvent.collapseTimeMs = l;
    }

    public static void setCreativeId(AdsLogEvent adsLogEvent, String string) {
        Objects.requireNonNull(string);
        adsLogEvent.bitField1 |= 0x10000000;
        adsLogEvent.creativeId = string;
    }

    public static void setAdWatchMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x2000000;
        adsLogEvent.adWatchMs = l;
    }

    public static void setAdSkipMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x4000000;
        adsLogEvent.adSkipMs = l;
    }

    public static void setDismissTimeMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField2 |= 0x400;
        adsLogEvent.dismissTimeMs = l;
    }

    public static void setTimeoutMs(AdsLogEvent adsLogEvent, long l) {
        adsLogEvent.bitField0 |= 0x20;
        adsLogEvent.timeoutMs = l;
    }

    /**
     * Tells an explicit packageName apart from the "" default; getPackageName returns the same
     * string in both cases.
     */
    public final boolean hasPackageName() {
        return (this.bitField0 & 0x400000) != 0;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    /**
     * Runs the stored code through AdHelper.nextValue and substitutes 3 when that yields 0, so
     * this getter never returns 0. The unset default 2 goes through the same mapping.
     */
    public final int getSourceType() {
        int n = AdHelper.nextValue(this.sourceType);
        return n == 0 ? 3 : n;
    }

    /**
     * Tests bit 0x8000000 of bitField2; none of the static setters in this class raise that bit.
     */
    public final boolean hasExtraFlag() {
        return (this.bitField2 & 0x8000000) != 0;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    /**
     * Falls back to TimestampMessage's default instance when the field is null, so callers always
     * receive a non-null message.
     */
    public final TimestampMessage getTimestampMessage() {
        return this.timestampMessage == null ? TimestampMessage.defaultInstance() : this.timestampMessage;
    }

    /**
     * Returns the raw field without checking its presence bit, so an unset flag reads false.
     */
    public final boolean isPolicyEnabled() {
        return this.policyEnabled;
    }
}
