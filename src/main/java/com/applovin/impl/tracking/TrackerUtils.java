package com.applovin.impl.tracking;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.impl.tracking.a_2;
import com.applovin.impl.tracking.d_2;
import com.applovin.impl.tracking.e;
import com.applovin.impl.tracking.f_2;
import com.applovin.impl.tracking.i_2;
import com.applovin.impl.tracking.n_2;
import com.applovin.impl.tracking.o_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.network.j_2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.t_2;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TrackerUtils {
    private static final DateFormat TIMESTAMP_FORMAT = new SimpleDateFormat(StringDecoder.decode(""), Locale.US);
    private static final Random RANDOM = new Random(System.currentTimeMillis());

    public static void notifyAdLoadFailed(final e vastAdContext, final AppLovinAdLoadListener listener, final f_2 errorCode, final int errorCodeToReport, final p sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if (listener != null) {
            listener.failedToReceiveAd(errorCodeToReport);
        }

        final Set<ProgressTracker> errorTrackers = buildTrackerSet(vastAdContext, sdk);
        fireTrackers(errorTrackers, errorCode, sdk);
    }

    /**
     * Whether the ad has any event trackers.
     */
    public static boolean hasEventTrackers(final a_2 videoAd) {
        if (videoAd != null) {
            final n_2 adDisplayMode = videoAd.aO();

            if (adDisplayMode != null) {
                final List<o_2> imageAssets = adDisplayMode.a();
                if (imageAssets != null && !imageAssets.isEmpty()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Whether the ad has a creative with a usable asset.
     */
    public static boolean hasCompanionAd(final a_2 videoAd) {
        if (videoAd != null) {
            final d_2 creative = videoAd.aQ();

            if (creative != null) {
                final i_2 asset = creative.b();

                if (asset != null && (asset.b() != null || StringUtils.isValidString(asset.c()))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the associated error code for why this ad failed to load.
     *
     * @return {@code null} if we could build an ad from it else the associated error code
     */
    public static f_2 getErrorReason(final a_2 videoAd) {
        if (!hasEventTrackers(videoAd) && !hasCompanionAd(videoAd)) {
            return f_2.f;
        }

        return null;
    }

    private static String currentTimestamp() {
        TIMESTAMP_FORMAT.setTimeZone(TimeZone.getDefault());
        return TIMESTAMP_FORMAT.format(new Date());
    }

    /**
     * Whether the node has the wrapper child node or not.
     */
    public static boolean hasVastWrapper(final t_2 xmlNode) {
        if (xmlNode == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        return xmlNode.c(StringDecoder.decode("")) != null;
    }

    /**
     * Populate a tracking URL with the provided info.
     *
     * @param baseUrl           the tracking url to fill in.
     * @param videoOffsetMillis time offset in seconds into the video at which the event occurs, negative if unknown
     * @param clickUrl          video click url to be filled into the tracking URL
     * @param errorCode         error code to be filled into the tracking url
     * @param sdk               the sdk instance.
     * @return the filled URI. Null if an error occurs constructing the URI.
     */
    public static Uri buildTrackingUri(final String baseUrl, final long videoOffsetMillis, final Uri clickUrl, final f_2 errorCode, final p sdk) {
        if (URLUtil.isValidUrl(baseUrl)) {
            try {
                // Error code macros
                final String errorCodeStr = Integer.toString(errorCode.a());
                String vastTrackingUrlStr = baseUrl.replace(StringDecoder.decode(""), errorCodeStr)
                        .replace(StringDecoder.decode(""), errorCodeStr);

                // Time offset macro
                if (videoOffsetMillis >= 0) {
                    final String vastOffsetStr = formatDuration(videoOffsetMillis);
                    vastTrackingUrlStr = vastTrackingUrlStr.replace(StringDecoder.decode(""), vastOffsetStr);
                }

                // Click url macro
                if (clickUrl != null) {
                    vastTrackingUrlStr = vastTrackingUrlStr.replace(StringDecoder.decode(""), clickUrl.toString());
                }

                vastTrackingUrlStr = vastTrackingUrlStr.replace(StringDecoder.decode(""), generateCacheBuster());
                vastTrackingUrlStr = vastTrackingUrlStr.replace(StringDecoder.decode(""), currentTimestamp());

                return Uri.parse(vastTrackingUrlStr);
            } catch (Throwable th) {
                sdk.L();
                if (y.a()) {
                    sdk.L().b(StringDecoder.decode(""), StringDecoder.decode("") + baseUrl, th);
                }
            }
        } else {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }

        return null;
    }

    /**
     * Gets the formatted duration string for use in a tracking URL.
     */
    private static String formatDuration(final long videoOffsetMillis) {
        if (videoOffsetMillis > 0) {
            final long hours = TimeUnit.SECONDS.toHours(videoOffsetMillis);
            final long minutesRemaining = TimeUnit.SECONDS.toMinutes(videoOffsetMillis) % TimeUnit.MINUTES.toSeconds(1); // Mod minutes to 1 hour
            final long secondsRemaining = (videoOffsetMillis % TimeUnit.MINUTES.toSeconds(1)); // Mod seconds to 1 minute

            return String.format(Locale.US, StringDecoder.decode(""), hours, minutesRemaining, secondsRemaining);
        } else {
            return StringDecoder.decode("");
        }
    }

    /**
     * Generates a int containing 8 digits, to be used for cache busting.
     */
    private static String generateCacheBuster() {
        return Integer.toString(RANDOM.nextInt(89999999) + 10000000);
    }

    /**
     * Fires the given trackers with the error code {@code f_2.a}.
     *
     * @param trackers the trackers to fire
     * @param sdk      the sdk instance
     */
    public static void fireTrackers(final Set<ProgressTracker> trackers, final p sdk) {
        fireTrackers(trackers, -1, null, f_2.a, sdk);
    }

    /**
     * Fires the given trackers with the given error code.
     *
     * @param trackers  the trackers to fire
     * @param errorCode the error code to be filled into the tracking urls
     * @param sdk       the sdk instance
     */
    public static void fireTrackers(final Set<ProgressTracker> trackers, final f_2 errorCode, final p sdk) {
        fireTrackers(trackers, -1, null, errorCode, sdk);
    }

    /**
     * Fills the macros of each tracker's url and fires a request for it.
     *
     * @param trackers          the trackers to fire
     * @param videoOffsetMillis time offset in seconds to be filled in, negative if unknown
     * @param clickUrl          click url to be filled in, may be {@code null}
     * @param errorCode         the error code to be filled in
     * @param sdk               the sdk instance
     */
    public static void fireTrackers(final Set<ProgressTracker> trackers, final long videoOffsetMillis, final Uri clickUrl, final f_2 errorCode, final p sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if (trackers == null || trackers.isEmpty()) {
            return;
        }

        for (final ProgressTracker tracker : trackers) {
            final Uri uri = buildTrackingUri(tracker.getContent(), videoOffsetMillis, clickUrl, errorCode, sdk);
            if (uri != null) {
                sdk.al().a(j_2.o()
                        .c(uri.toString())
                        .a(false)
                        .a(), false);
            }
        }
    }

    /**
     * Collects all of the events in the node and adds them to the trackers map, keyed by event name.
     *
     * @param xmlNode  the node to read.
     * @param trackers the trackers to update.
     * @param sdk      the sdk instance.
     */
    public static void loadTrackers(final t_2 xmlNode, final Map<String, Set<ProgressTracker>> trackers, final e vastAdContext, final p sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if (xmlNode == null) {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            return;
        }

        if (trackers == null) {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            return;
        }

        final t_2 trackingEventsNode = xmlNode.b(StringDecoder.decode(""));

        if (trackingEventsNode != null) {
            final List<t_2> events = trackingEventsNode.a(StringDecoder.decode(""));
            if (events != null) {
                for (final t_2 eventNode : events) {
                    final String eventName = eventNode.b().get(StringDecoder.decode(""));
                    if (StringUtils.isValidString(eventName)) {
                        final ProgressTracker tracker = ProgressTracker.parse(eventNode, vastAdContext, sdk);
                        if (tracker != null) {

                            final Set<ProgressTracker> existingTrackers = trackers.get(eventName);
                            if (existingTrackers != null) {
                                existingTrackers.add(tracker);
                            } else {
                                final Set<ProgressTracker> tempSet = new HashSet<>();

                                tempSet.add(tracker);
                                trackers.put(eventName, tempSet);
                            }
                        }
                    } else {
                        sdk.L();
                        if (y.a()) {
                            sdk.L().e(StringDecoder.decode(""), StringDecoder.decode("") + eventNode);
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects all of the {@link ProgressTracker} objects in the nodes and adds them to a set.
     *
     * @param xmlNodes list of nodes containing the data
     * @param trackers set to add trackers to
     * @param sdk      the sdk instance.
     */
    public static void collectTrackers(final List<t_2> xmlNodes, final Set<ProgressTracker> trackers, final e vastAdContext, final p sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if (xmlNodes == null) {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            return;
        }

        if (trackers == null) {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            return;
        }

        for (final t_2 xmlNode : xmlNodes) {
            final ProgressTracker errorTracker = ProgressTracker.parse(xmlNode, vastAdContext, sdk);
            if (errorTracker != null) {
                trackers.add(errorTracker);
            }
        }
    }

    /**
     * Whether the node has the media file child node or not.
     */
    public static boolean hasMediaFile(final t_2 xmlNode) {
        if (xmlNode == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        return xmlNode.c(StringDecoder.decode("")) != null;
    }

    /**
     * Retrieve the URL from the last node of the context.
     *
     * @return the last node's child value, or {@code null} if there is none
     */
    public static String getLastMediaUrl(final e vastAdContext) {
        if (vastAdContext == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        final List<t_2> wrappedCreatives = vastAdContext.b();

        final int size = vastAdContext.b().size();
        if (size > 0) {
            final t_2 lastVastCreative = wrappedCreatives.get(size - 1);
            final t_2 lastMediaFile = lastVastCreative.c(StringDecoder.decode(""));

            return lastMediaFile != null ? lastMediaFile.c() : null;
        }

        return null;
    }

    // Utility methods

    /**
     * Attempts to retrieve child value for a given key and if no value is found for the given key the default value is returned.
     */
    public static String getChildValue(final t_2 parentNode, final String key, final String defaultValue) {
        final t_2 match = parentNode.b(key);
        if (match != null) {
            final String value = match.c();
            if (StringUtils.isValidString(value)) {
                return value;
            }
        }

        return defaultValue;
    }

    private static Set<ProgressTracker> buildTrackerSet(final e vastAdContext, final p sdk) {
        if (vastAdContext != null) {
            final List<t_2> wrappedCreatives = vastAdContext.b();
            Set<ProgressTracker> trackerCollection = new HashSet<>(wrappedCreatives.size());

            for (final t_2 wrappedVastCreative : wrappedCreatives) {
                t_2 childNode = wrappedVastCreative.c(StringDecoder.decode(""));

                if (childNode == null) {
                    // Fall back to the alternative child node
                    childNode = wrappedVastCreative.c(StringDecoder.decode(""));
                }

                if (childNode != null) {
                    trackerCollection = addTrackers(trackerCollection, childNode.a(StringDecoder.decode("")), vastAdContext, sdk);
                } else {
                    trackerCollection = addTrackers(trackerCollection, wrappedVastCreative.a(StringDecoder.decode("")), vastAdContext, sdk);
                }
            }

            sdk.L();
            if (y.a()) {
                sdk.L().b(StringDecoder.decode(""), StringDecoder.decode("") + trackerCollection.size() + StringDecoder.decode("") + trackerCollection);
            }

            return trackerCollection;
        }

        return null;
    }

    private static Set<ProgressTracker> addTrackers(final Set<ProgressTracker> trackers, final List<t_2> nodes, final e vastAdContext, final p sdk) {
        if (nodes != null) {
            for (t_2 nodeElem : nodes) {
                final ProgressTracker tracker = ProgressTracker.parse(nodeElem, vastAdContext, sdk);
                if (tracker != null) {
                    trackers.add(tracker);
                }
            }
        }

        return trackers;
    }
}
