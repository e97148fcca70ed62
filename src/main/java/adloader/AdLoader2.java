/*
 * Picks an ad configuration for a string key and hands a configuration to a platform adapter. On a
 * fresh request, getAd(false, key) looks up the key's group in RemoteConfig, chooses one variant
 * list by a weighted random roll, stores a mutable copy in listCache and returns its first entry.
 * Later calls to getAd(true, key) step through that stored copy, so the fresh call must come first
 * for the key. showAd maps the config's platform string to a loader in AdRegistry and throws
 * CustomThrowable when none matches.
 */
package adloader;

import app.measurement.StringDecoder;

import android.app.Activity;

import app.ads3.AdRegistry;
import app.config.RemoteConfig;

import com.cyrito.core.ad.abs.AbsAdLoader;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.data.AdError;
import com.cyrito.utils.throwable.CustomThrowable;

import java.util.LinkedHashMap;
import java.util.List;

import adconfig.AdConfig;
import adconfig.AdGroup;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

public final class AdLoader2 {
    public static final AdLoader2 instance;
    public static final Lock2 lock;
    /**
     * String key to the list taken from the last fresh getAd call; its head is the config most
     * recently returned, and cached calls consume it.
     */
    public final LinkedHashMap listCache = new LinkedHashMap();
    /**
     * Integer-keyed lists, touched here only by clear.
     */
    public final LinkedHashMap cache = new LinkedHashMap();

    static {
        lock = new AdLoader2.Lock2();
        instance = AdLoader2.Instances.INSTANCE;
    }

    /**
     * Drops the head of the list stored under the key; a missing key or an empty list leaves
     * everything unchanged.
     */
    public final void clear(int key) {
        List list = (List) this.cache.get(key);
        if (list != null) {
            CollectionsKt.removeFirstOrNull(list);
        }

    }

    public final AdConfig getAd(boolean cached, String key) {
        AdConfig result = null;
        // Removes the current head, then returns the new one: from [A, B, C] a fresh call returns
        // A, the next cached call returns B, then C, then null once the list runs out.
        if (cached) {
            List list = (List) this.listCache.get(key);
            if (list != null) {
                CollectionsKt.removeFirstOrNull(list);
                result = (AdConfig) CollectionsKt.firstOrNull(list);
            }

            return result;
        } else {
            AdGroup group = RemoteConfig.INSTANCE.groups.get(key);
            List<AdConfig> variant;
            if (group != null) {
                Iterable weights = group.weights;
                int index = 0;
                if (weights != null) {
                    // The roll is 0 to 100 inclusive. With weights [30, 70], a roll of 25 stops at
                    // total 30 and gives index 0; a roll of 50 passes 30, reaches 100 and gives
                    // index 1.
                    int roll = Random.Default.nextInt(0, 101);
                    int position = 0;
                    int total = 0;
                    // Pick the first variant whose cumulative weight reaches the roll.
                    for (Object weight : weights) {
                        int next = position + 1;
                        // Stops the position counter from wrapping to a negative index on an
                        // extremely long weight list.
                        if (position < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        total += ((Number) weight).intValue();
                        if (roll <= total) {
                            index = position;
                            break;
                        }
                        position = next;
                    }
                }

                // If weights are null or their sum stays below the roll, index is still 0 and the
                // first variant is used.
                variant = group.variants.get(index);
            } else {
                variant = null;
            }

            if (variant != null) {
                // Stores a copy, replacing any earlier list for the key, so cached calls remove
                // entries from the copy and leave the group's variant list intact.
                this.listCache.put(key, CollectionsKt.toMutableList(variant));
                result = CollectionsKt.firstOrNull(variant);
            }

            return result;
        }

    }

    public final void showAd(Activity activity, final AdConfig ad, final AdInnerCallback callback) throws CustomThrowable {
        if (callback != null) {
            // The callback gets the config before dispatch, so it holds it even when no adapter
            // matches and an exception follows.
            callback.adData = ad;
        }

        AdRegistry registry = AdRegistry.INSTANCE;
        AbsAdLoader loader = null;
        boolean shown;
        if (ad != null) {
            String adKey = ad.platform;
            // The hash picks a case and equals confirms the exact string. Two different platform
            // strings both map to adapterOne.
            switch (adKey.hashCode()) {
                case 3116:
                    if (adKey.equals(StringDecoder.decodeString(""))) {
                        loader = registry.adapterOne;
                    }
                    break;
                case 3370:
                    if (adKey.equals(StringDecoder.decodeString(""))) {
                        loader = registry.platform;
                    }
                    break;
                case 3575:
                    if (adKey.equals(StringDecoder.decodeString(""))) {
                        loader = registry.adapterThree;
                    }
                    break;
                case 3708:
                    if (adKey.equals(StringDecoder.decodeString(""))) {
                        loader = registry.adapterTwo;
                    }
                    break;
                case 92923189:
                    if (adKey.equals(StringDecoder.decodeString(""))) {
                        loader = registry.adapterOne;
                    }
                    break;
                default:
                    break;
            }
        }

        // A loader receives the call once, and the callback then reports the result. Here "shown"
        // only means that a loader was found.
        if (loader != null) {
            loader.load(activity, ad, callback);
            shown = true;
        } else {
            shown = false;
        }

        // A null ad or an unmatched platform reaches this throw.
        if (!shown) {
            String message = StringDecoder.decodeString("");
            int errorCode = AdError.UNKNOWN.code;
            throw new CustomThrowable(message);
        }
    }

    public static final class Lock2 {
    }

    public static final class Instances {
        public static final Instances SELF = new Instances();
        public static final AdLoader2 INSTANCE = new AdLoader2();
    }
}
