/*
 * Static helpers used around ad selection: composing and hashing keys, checking strings against
 * length limits and patterns, asking SdkAvailabilityChecker about the SDK, assembling a
 * frequency-report JSON, locking down a WebView and ordering offers. getScore supplies the ranking
 * value for both orderings. insertSorted places one offer before the first entry that scores no
 * higher. weightedShuffle groups offers by equal score and draws within each group at random, in
 * proportion to select weight, reporting each pick to a BidFilter. The shared Random field backs
 * those draws.
 */
package com.anythink.core.common.adselect;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import text.TextBuilder;

import com.anythink.core.common.callback.BidFilter;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.model.CacheSnapshot;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.model.OfferItem;
import com.anythink.core.frequency.FrequencyCapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class BaseUtils {
    /**
     * Shared by every weightedShuffle call; java.util.Random is thread-safe, so concurrent
     * shuffles draw from one sequence without corrupting it.
     */
    public static Random random = new Random();

    public static final class Constants {
        public static final String key = StringDecoder.decodeString("");
    }

    /**
     * Joins placement id, ad type and timestamp with decoded separators; composeFullKey reuses
     * this exact key and only appends a further decoded suffix.
     */
    public static String composeKey(String placementId, String adType, long timestamp) {
        return TextBuilder.create(placementId)
                .append(StringDecoder.decodeString(""))
                .append(adType).append(StringDecoder.decodeString(""))
                .append(timestamp)
                .toString();
    }

    /**
     * Null, empty or over-128-character input is rejected before the pattern runs, so the regex
     * only ever sees 1 to 128 characters; Pattern.matches must match the whole string, not just a
     * part of it.
     */
    public static boolean isValidName(String myString) {
        String regex = StringDecoder.decodeString("");
        if (TextUtils.isEmpty(myString) || myString.length() > 128) {
            StringBuilderUtils.checkStrings("", "", "");
            return false;
        }
        if (Pattern.matches(regex, myString)) {
            return true;
        } else {
            StringBuilderUtils.checkStrings("", "", "");
            return false;
        }
    }

    /**
     * Only strings of exactly 14 characters reach the pattern; a 13- or 15-character value returns
     * false without being matched.
     */
    public static boolean isValidTimestamp(String myString) {
        String regex = StringDecoder.decodeString("");
        if (TextUtils.isEmpty(myString) || myString.length() != 14) {
            StringBuilderUtils.checkStrings("", "", "");
            return false;
        }
        if (Pattern.matches(regex, myString)) {
            return true;
        } else {
            StringBuilderUtils.checkStrings("", "", "");
            return false;
        }
    }

    /**
     * Switching on hashCode first narrows the candidates, but each case still compares with equals
     * because different strings can share a hash code. Anything unmatched returns the empty
     * string, and a null type throws NullPointerException at hashCode.
     */
    public static String normalizeType(String type) {
        switch (type.hashCode()) {
            case 48:
                if (type.equals(StringDecoder.decodeString(""))) {
                    return StringDecoder.decodeString("");
                }
                break;
            case 49:
                if (type.equals(StringDecoder.decodeString(""))) {
                    return StringDecoder.decodeString("");
                }
                break;
            case 50:
                if (type.equals(StringDecoder.decodeString(""))) {
                    return StringDecoder.decodeString("");
                }
                break;
            case 51:
                if (type.equals(StringDecoder.decodeString(""))) {
                    return StringDecoder.decodeString("");
                }
                break;
            case 52:
                if (type.equals(StringDecoder.decodeString(""))) {
                    return StringDecoder.decodeString("");
                }
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Same 1-to-128-character guard as isValidName, followed by a whole-string match against its
     * own decoded pattern.
     */
    public static boolean isValidLength(String myString) {
        String regex = StringDecoder.decodeString("");
        if (TextUtils.isEmpty(myString) || myString.length() > 128) {
            StringBuilderUtils.checkStrings("", "", "");
            return false;
        }
        if (Pattern.matches(regex, myString)) {
            return true;
        } else {
            StringBuilderUtils.checkStrings("", "", "");
            return false;
        }
    }

    private static String buildUniqueId(Context context) {
        String userId = SdkManager.getInstance().getDeviceId();
        if (TextUtils.isEmpty(userId)) {
            userId = DeviceInfo.getAid(context) + DeviceInfo.getSessionId();
        }
        return HashUtil.hash(TextBuilder.create(userId)
                .append(UUID.randomUUID().toString())
                .toString());
    }

    public static String composeFullKey(String placementId, String adType, long timestamp) {
        return composeKey(placementId, adType, timestamp) + StringDecoder.decodeString("");
    }

    /**
     * This and the next two methods delegate to the SdkAvailabilityChecker singleton and add no
     * caching, so each call repeats the check.
     */
    public static boolean isSdkEnabled(Context context) {
        return SdkAvailabilityChecker.getInstance().hasService(context);
    }

    public static boolean isEnabled() {
        return SdkAvailabilityChecker.getInstance().hasClass();
    }

    public static boolean isAllowed(Context context) {
        return SdkAvailabilityChecker.getInstance().isSignatureValid(context);
    }

    // True when the global parameter is present and its value is at most 13
    public static boolean isLegacyVersion() {
        // Any failure is swallowed and reported as false, for example a null value (toString
        // throws) or a non-numeric string (parseInt throws).
        try {
            Map<String, Object> globalParams = SdkManager.getInstance().getGlobalParams();
            if (globalParams != null) {
                if (globalParams.containsKey(StringDecoder.decodeString("")) && (Integer.parseInt(globalParams.get(StringDecoder.decodeString("")).toString()) <= 13)) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * The counts for the format and the placement's counter both come from FrequencyCapManager. A
     * null counter writes 0 for both count and index. An exception during put is swallowed,
     * leaving the JSON with only the keys put before it.
     */
    public static JSONObject buildReportJson(Context context, String key, String placementId, int format, int unitgroupType) {
        int unitGroupFormat = format;
        // The first two entries of the array are read, so the counts array must hold at least two
        // values; a shorter one throws here, outside the try.
        int[] requestCounts = FrequencyCapManager.getInstance(context).getCounts(unitGroupFormat);
        int hour = requestCounts[0];
        int limit = requestCounts[1];
        CacheSnapshot counter = FrequencyCapManager.getInstance(context).getOrCreateCounter(placementId, unitGroupFormat);

        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            json.put(StringDecoder.decodeString(""), key);
            json.put(StringDecoder.decodeString(""), hour);
            json.put(StringDecoder.decodeString(""), limit);
            json.put(StringDecoder.decodeString(""), counter != null ? counter.count : 0);
            json.put(StringDecoder.decodeString(""), counter != null ? counter.index : 0);
            json.put(StringDecoder.decodeString(""), unitgroupType);
            json.put(StringDecoder.decodeString(""), placementId);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Joins aid, session id, device id, the current time in milliseconds and a random value from 0
     * to 9999 with decoded separators, then hashes the result. The time and the random part make
     * repeated calls give different keys.
     */
    public static String buildDeviceKey(Context context) {
        String userId = SdkManager.getInstance().getDeviceId();
        StringBuffer base = new StringBuffer();
        base.append(DeviceInfo.getAid(context)).append(StringDecoder.decodeString("")).
                append(DeviceInfo.getSessionId()).append(StringDecoder.decodeString("")).
                append(userId).append(StringDecoder.decodeString("")).
                append(System.currentTimeMillis()).append(StringDecoder.decodeString("")).
                append(new Random().nextInt(10000));
        return HashUtil.hash(base.toString());
    }

    /**
     * Insertion by price sorting
     *
     * @param list     Collection
     * @param newInfo  Entry to be inserted
     */
    public static void insertSorted(List<OfferItem> list, OfferItem newInfo) {
        // A null list is ignored, and an empty list simply receives the item.
        if (list == null) return;
        int size = list.size();
        if (size == 0) {
            list.add(newInfo);
            return;
        }
        int lastIndex = size - 1;
        for (int i = 0; i < size; i++) {
            OfferItem currentInfo = list.get(i);
            double newPrice = getScore(newInfo);
            double currentPrice = getScore(currentInfo);
            // The item is inserted before the first entry scoring less than or equal to it, so
            // ties put the newcomer ahead; on a list sorted high to low this keeps the order.
            // Example: scores [5, 3, 1] plus a new 3 gives [5, new 3, 3, 1].
            boolean insert = newPrice >= currentPrice;
            if (insert) {
                // The break is required: after the insert, position i+1 holds the same current
                // entry, so another pass would pass the same test and insert the item again.
                list.add(i, newInfo);
                break;
            } else {
                // Reaching the last index without an insert means the new score is below every
                // entry, so it is appended at the end.
                if (i == lastIndex) {
                    list.add(newInfo);
                    break;
                }
            }
        }
    }

    /**
     * Inserts newInfo at index when the current entry is unconsumed (if checked), when newInfo scores
     * at least as high as the current entry, or appends it when index is the last one.
     *
     * @return whether newInfo was inserted
     */
    private static boolean tryInsertAt(List<OfferItem> list, OfferItem currentInfo, OfferItem newInfo, int index, int lastIndex, boolean checkConsumed) {
        if (checkConsumed && currentInfo.getConsumedFlag() == -1) {
            list.add(index, newInfo);
            return true;
        }
        if (getScore(newInfo) >= getScore(currentInfo)) {
            list.add(index, newInfo);
            return true;
        }
        if (index == lastIndex) {
            list.add(newInfo);
            return true;
        }
        return false;
    }

    /**
     * A null WebView is ignored. Otherwise three named JavaScript interfaces are removed, file
     * access, file-URL access and universal file-URL access are switched off, and password saving
     * is turned off on the WebView's live settings.
     */
    public static void disableWebViewAccess(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.removeJavascriptInterface(StringDecoder.decodeString(""));
        webView.removeJavascriptInterface(StringDecoder.decodeString(""));
        webView.removeJavascriptInterface(StringDecoder.decodeString(""));
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
    }

    /**
     * A null item scores 0 instead of throwing, so insertSorted ranks it like a zero-priced offer.
     */
    public static double getScore(OfferItem adsource) {
        if (adsource != null) {
            return adsource.getSortPrice();
        }
        return 0d;
    }

    private static void traceItems(String tag, List<OfferItem> itemList) {
        try {
            if (itemList != null) {
                int count = itemList.size();
                for (int i = 0; i < count; i++) {
                    OfferItem offerItem = itemList.get(i);
                    StringDecoder.decodeString("");
                    offerItem.getAdId();
                    StringDecoder.decodeString("");
                    offerItem.getAdSourceName();
                    StringDecoder.decodeString("");
                    offerItem.getPrice();
                    StringDecoder.decodeString("");
                    getScore(offerItem);
                    if (!TextUtils.isEmpty(offerItem.getSessionTag())) {
                        StringDecoder.decodeString("");
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static String getDefaultValue() {
        String pattern = StringDecoder.decodeString("");

        if (TextUtils.isEmpty(pattern)) {
            return StringDecoder.decodeString("");
        } else {
            return StringDecoder.decodeString("");
        }
    }

    /**
     * The key is derived only from placement id and request id, joined with no separator, with no
     * time or random part.
     */
    public static String buildKeyFor(AdResultInfo info) {
        String unique = info.getPlacementId() + info.getRequestId();
        String hash = HashUtil.hash(unique);
        return hash;
    }

    /**
     * Stores info under a decoded key only when its unit type is below 100000; a null info or a
     * larger type leaves the map unchanged, and a later valid call replaces the stored value.
     */
    public static void putIfValid(Map<String, Object> map, OfferInfo2 info) {
        if (info != null) {
            if (info.getUnitType() < 100000) {
                map.put(StringDecoder.decodeString(""), info);
            }
        }
    }


    private static int matchOrDefault(int actual, int[] allowed, int defaultValue) {
            if (allowed == null)
                return defaultValue;
            for (int i : allowed) {
                if (actual == i) {
                    return actual;
                }
            }
            return defaultValue;
    }

    /**
     * Random according to weight
     */

    public static List<OfferItem> weightedShuffle(List<OfferItem> list, BidFilter adTypeInfo) {
        // The LinkedHashMap keeps groups in the order their score first appears in the input, not
        // sorted by score. The weights map holds each group's summed select weight under the same
        // string key.
        LinkedHashMap<String, List<OfferItem>> groups = new LinkedHashMap<>();
        HashMap<String, Integer> weights = new HashMap<>(3);
        ArrayList<OfferItem> orderedList = new ArrayList<>();
        // Divide into an independent list according to the price
        for (OfferItem item : list) {
            // Scores are grouped by their String.valueOf form, so two scores land in one group
            // only when they print identically; for example 1.5 and 1.50 both print as 1.5.
            double key = getScore(item);
            List<OfferItem> group = groups.get(String.valueOf(key));
            if (group == null) {
                group = new ArrayList<>();
                groups.put(String.valueOf(key), group);
            }

            // accumulate weight
            Integer weight = weights.get(String.valueOf(key));
            if (weight == null) {
                weight = 0;
            }
            weight += item.getSelectWeight();
            weights.put(String.valueOf(key), weight);

            group.add(item);
        }

        int index = 0;

        for (Map.Entry<String, List<OfferItem>> entry : groups.entrySet()) {
            List<OfferItem> group = entry.getValue();
            int totalWeight = weights.get(entry.getKey());
            // normalIndex resets to -1 for each group and counts drawn positions inside it from 0,
            // while index runs across the whole result.
            int normalIndex = -1;

            // Each pass moves exactly one item to orderedList. The last item of a group is taken
            // without a draw: in a group that started with one item it is reported with
            // normalIndex -1, otherwise with the next running position.
            while (group.size() > 0) {
                if (group.size() == 1) {
                    OfferItem item = group.get(0);
                    orderedList.add(item);
                    group.remove(0);
                    if (adTypeInfo != null) {
                        adTypeInfo.onItemPicked(item, index, normalIndex);
                    }
                    index++;
                    break;
                }

                // Draws r from 1 to totalWeight and takes the first item whose running weight sum
                // reaches r. Example: weights 2, 3, 5 (total 10) and r = 4: 2 is below 4, 2+3 = 5
                // reaches it, so the second item is picked and the total drops to 8. nextInt
                // throws unless totalWeight is above 0, so a group of two or more needs a positive
                // weight sum.
                int nextRandom = random.nextInt(totalWeight) + 1;

                int matchWeight = 0;
                for (OfferItem item : group) {
                    int itemWeight = item.getSelectWeight();
                    if ((matchWeight + itemWeight) >= nextRandom) {
                        orderedList.add(item);
                        // Removing inside the for-each only works because break follows at once;
                        // iterating further would throw ConcurrentModificationException.
                        group.remove(item);
                        totalWeight -= item.getSelectWeight();
                        if (normalIndex == -1) {
                            normalIndex = 0;
                        }
                        if (adTypeInfo != null) {
                            adTypeInfo.onItemPicked(item, index, normalIndex);
                        }
                        normalIndex++;
                        index++;
                        break;
                    }
                    matchWeight += itemWeight;
                }
            }
        }
        return orderedList;
    }

}
