/*
 * Turns JSON arrays of entries into `at` objects, tagging each with an integer category that
 * depends on which input string it came from. Every public entry point passes its strings to one
 * of two private parsers: one builds a list, the other fills a caller's map and list. Both hand
 * each JSON object to the single-object builder at the bottom. The builder reads every field with
 * a fallback, derives a second flag from the category, picks a currency, and lets a registered
 * custom adapter config override two parsed values. Parse failures are swallowed, so callers get
 * whatever entries were built before the failure, possibly none.
 */
package com.anythink.core.d;

import app.measurement.StringDecoder;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATCustomAdapterConfig;
import com.anythink.core.common.config.n_2;
import com.anythink.core.common.model.at;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class k_2 {
    /**
     * Fills `result` from eleven config strings in a fixed order, each with its category. Because
     * the map is keyed by `t()`, an entry from a later source replaces an earlier one with the
     * same key. For example, a key found in both `aj()` and `n()` ends up holding the category-2
     * object from `n()`. Reordering these calls changes which duplicate wins.
     */
    public static void a(e config, Map<String, at> result, List<at> bidList) {
        a(result, bidList, config.aj(), 0);
        a(result, bidList, config.ak(), 0);
        a(result, bidList, config.al(), 1);
        a(result, bidList, config.J(), 3);
        a(result, bidList, config.am(), 2);
        a(result, bidList, config.H(), 5);
        a(result, bidList, config.z(), 6);
        a(result, bidList, config.au(), 7);
        a(result, bidList, config.av(), 3);
        a(result, bidList, config.u(), 8);
        a(result, bidList, config.n(), 2);
    }

    /**
     * Parses with category 2, then calls `ah()` on every parsed entry before returning. An invalid
     * or null string yields an empty list and no `ah()` calls.
     */
    public static List<at> c(String str) {
        List<at> offerItemList = a(str, 2);
        for (at offerItem : offerItemList) {
            offerItem.ah();
        }
        return offerItemList;
    }

    /**
     * Map-filling parser shared by the method above. If `raw` is null or not a JSON array, the
     * constructor throws and nothing is added. Entries added before a later failure stay in
     * `result` and `bidList`, since both belong to the caller.
     */
    private static void a(Map<String, at> result, List<at> bidList, String raw, int playableFlag) {
        try {
            JSONArray jsonArray = new JSONArray(raw);
            for (int i = 0; i < jsonArray.length(); i++) {
                // `optJSONObject` returns null for non-object elements, so those are skipped and
                // the loop continues. The list parser below uses `getJSONObject` instead, which
                // throws on such elements.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    at offerItem = a(playableFlag, jsonObject);
                    // `put` replaces any earlier entry with the same `t()` key, so the map keeps
                    // only the last one seen.
                    result.put(offerItem.t(), offerItem);
                    // Only entries whose `c()` is 35 are also collected into `bidList`. They are
                    // added even if a later `put` evicts them from the map, so `bidList` can hold
                    // duplicates by key.
                    if (offerItem.c() == 35) {
                        bidList.add(offerItem);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Parses seven strings with categories 1, 3, 2, 5, 6, 7 and 3, then appends them in argument
     * order into the first list, which becomes the result. Each string fails independently: an
     * unparsable argument contributes nothing, and the others are still included.
     */
    public static List<at> a(String typeOneRaw, String typeThreeRaw, String bidRaw,
            String typeFiveRaw, String typeSixRaw, String typeSevenRaw, String typeThreeSecondRaw) {
        List<at> typeOneList = a(typeOneRaw, 1);
        List<at> typeThreeList = a(typeThreeRaw, 3);
        List<at> bidList = a(bidRaw, 2);
        List<at> typeFiveList = a(typeFiveRaw, 5);
        List<at> typeSixList = a(typeSixRaw, 6);
        List<at> typeSevenList = a(typeSevenRaw, 7);
        List<at> typeThreeSecondList = a(typeThreeSecondRaw, 3);

        typeOneList.addAll(typeThreeList);
        typeOneList.addAll(bidList);
        typeOneList.addAll(typeFiveList);
        typeOneList.addAll(typeSixList);
        typeOneList.addAll(typeSevenList);
        typeOneList.addAll(typeThreeSecondList);

        return typeOneList;
    }

    /**
     * Combines category-0 entries with category-4 entries. The result is then sorted by `at`'s
     * natural ordering, so input order is not preserved.
     */
    public static List<at> a(String primaryRaw, String secondaryRaw) {
        List<at> primaryList = a(primaryRaw, 0);
        primaryList.addAll(a(secondaryRaw, 4));
        Collections.sort(primaryList);
        return primaryList;
    }

    public static List<at> a(String raw) {
        return a(raw, 8);
    }

    /**
     * List-building parser. A null or malformed `raw`, or a non-object element, throws. The catch
     * then returns the entries built so far; for example, an array of object, number, object
     * yields one entry.
     */
    private static List<at> a(String raw, int playableFlag) {
        ArrayList<at> result = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(raw);
            for (int i = 0; i < jsonArray.length(); i++) {
                // `getJSONObject` never returns null, so the null check below never skips
                // anything. Non-object elements end the loop through the exception instead.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    result.add(a(playableFlag, jsonObject));
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    // Builds one entry from its JSON object; keys that are absent or null fall back to defaults.
    private static at a(int playableFlag, JSONObject jsonObject) {
        // Categories 0, 4 and 8 form one group. These come from `aj()`, `ak()`, `u()`, the
        // secondary string and the single-string parser.
        boolean isBaseGroup = playableFlag == 0
                || playableFlag == 4
                || playableFlag == 8;
        // `readyFlag` is 0 for that group and 1 for every other category. It is also reused below
        // as the inverted default at the `g(int)` step.
        int readyFlag = isBaseGroup ? 0 : 1;

        at offerItem = new at();
        offerItem.e(playableFlag);
        offerItem.d(readyFlag);

        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.c("");
        } else {
            offerItem.c(jsonObject.optString(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.b(-1);
        } else {
            offerItem.b(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.c(-1);
        } else {
            offerItem.c(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.b("");
        } else {
            offerItem.b(jsonObject.optString(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.a(-1);
        } else {
            offerItem.a(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.a("");
        } else {
            offerItem.a(jsonObject.optString(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.d(StringDecoder.decode(""));
        } else {
            offerItem.d(jsonObject.optString(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            // The int read is widened to long. Missing values become 0.
            offerItem.c(0L);
        } else {
            offerItem.c((long) jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.d(0L);
        } else {
            offerItem.d((long) jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.h(1);
        } else {
            offerItem.h(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.e(-1L);
        } else {
            offerItem.e(jsonObject.optLong(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.e("");
        } else {
            offerItem.e(jsonObject.optString(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.a(0.0d);
        } else {
            offerItem.a(jsonObject.optDouble(StringDecoder.decode(""), 0.0d));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.f(2000L);
        } else {
            offerItem.f((long) jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.f("");
        } else {
            offerItem.f(jsonObject.optString(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.i(0);
        } else {
            offerItem.i(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.j(3000);
        } else {
            offerItem.j(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.g("");
        } else {
            offerItem.g(jsonObject.optString(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.h("");
        } else {
            offerItem.h(jsonObject.optString(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.g(1800000L);
        } else {
            offerItem.g(jsonObject.optLong(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.h(-1L);
        } else {
            offerItem.h(jsonObject.optLong(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.b(1800000L);
        } else {
            offerItem.b(jsonObject.optLong(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            // The default is the inverse of `readyFlag`. For example, category 2 gives `readyFlag`
            // 1, so the default here is 0, while category 0 gives 1.
            offerItem.g(readyFlag ^ 1);
        } else {
            offerItem.g(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.k(1);
        } else {
            offerItem.k(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.l(1);
        } else {
            offerItem.l(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.m(-1);
        } else {
            offerItem.m(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.i(StringDecoder.decode(""));
        } else {
            offerItem.i(jsonObject.optString(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.i(0L);
        } else {
            offerItem.i(jsonObject.optLong(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.j(0L);
        } else {
            offerItem.j(jsonObject.optLong(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.b(0.0d);
        } else {
            offerItem.b(jsonObject.optDouble(StringDecoder.decode(""), 0.0d));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.n(1);
        } else {
            offerItem.n(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.o(1);
        } else {
            offerItem.o(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.p(2);
        } else {
            offerItem.p(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.f(1);
        } else {
            offerItem.f(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.q(2);
        } else {
            offerItem.q(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.s(2);
        } else {
            offerItem.s(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.r(0);
        } else {
            offerItem.r(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.t(1);
        } else {
            offerItem.t(jsonObject.optInt(StringDecoder.decode("")));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.j("");
        } else {
            offerItem.j(jsonObject.optString(StringDecoder.decode("")));
        }
        // Only category-7 entries trigger this call, which passes `t()` and `U()` into `c_2`.
        // Parsing those entries therefore has an effect outside the returned object, and the call
        // runs once per entry, including duplicates.
        if (playableFlag == 7) {
            com.anythink.core.common.d.c_2.a(n_2.a().f()).a(offerItem.t(), offerItem.U());
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.u(2);
        } else {
            offerItem.u(jsonObject.optInt(StringDecoder.decode("")));
        }
        // Both branches yield -1 when the value is not numeric, because the explicit default
        // matches the null fallback.
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.v(-1);
        } else {
            offerItem.v(jsonObject.optInt(StringDecoder.decode(""), -1));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.w(-1);
        } else {
            offerItem.w(jsonObject.optInt(StringDecoder.decode(""), -1));
        }

        // Currency is RMB_CENT only when `l()` is 2 and `c()` is 22; every other combination gets
        // USD. The `l()` and `c()` setters run above, so this check must stay after them.
        if (offerItem.l() == 2) {
            if (offerItem.c() == 22) {
                offerItem.a(ATAdConst.CURRENCY.RMB_CENT);
            } else {
                offerItem.a(ATAdConst.CURRENCY.USD);
            }
        } else {
            offerItem.a(ATAdConst.CURRENCY.USD);
        }

        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.y(0);
        } else {
            offerItem.y(jsonObject.optInt(StringDecoder.decode(""), 0));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.c(0.0d);
        } else {
            offerItem.c(jsonObject.optDouble(StringDecoder.decode(""), 0.0d));
        }

        // Values from 100000 up are custom adapters; their registered config overrides two settings.
        if (offerItem.c() >= 100000) {
            // The lookup uses `h()`. When no config is registered, the values parsed from JSON are
            // kept. When one is found, the two setters below replace values set earlier in this
            // method, so this block must stay after those fields are read.
            ATCustomAdapterConfig customAdapterConfig = n_2.a().b(offerItem.h());
            if (customAdapterConfig != null) {
                // The real-time bid switch becomes 2 when enabled and 1 otherwise, overriding the
                // value parsed from JSON.
                offerItem.f(customAdapterConfig.isRealTimeBidSwitch() ? 2 : 1);
                offerItem.c(customAdapterConfig.getAdCacheTime());
            }
        }

        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.z(-1);
        } else {
            offerItem.z(jsonObject.optInt(StringDecoder.decode(""), -1));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            // The fallback comes from `x()` instead of a constant. `optDouble` also returns `x()`
            // when the value is present but not numeric.
            offerItem.d(offerItem.x());
        } else {
            offerItem.d(jsonObject.optDouble(StringDecoder.decode(""), offerItem.x()));
        }
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.k(StringDecoder.decode(""));
        } else {
            offerItem.k(jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode("")));
        }

        // With an explicit default of 2, a non-numeric value yields the same result as a missing
        // key.
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.A(2);
        } else {
            offerItem.A(jsonObject.optInt(StringDecoder.decode(""), 2));
        }

        // Missing or null gives 1. A non-numeric value gives 0, because `optInt` is called here
        // without a default.
        if (jsonObject.isNull(StringDecoder.decode(""))) {
            offerItem.D(1);
        } else {
            offerItem.D(jsonObject.optInt(StringDecoder.decode("")));
        }

        return offerItem;
    }

    /**
     * Parses a single string with category 3. A malformed or null string yields an empty list.
     */
    public static List<at> b(String str) {
        return a(str, 3);
    }
}
