/*
 * Turns an offer's JSON payload into a NativeAdInfo. The offer object comes from the offerDataKey
 * child or, when that child is absent, from the root itself if the root has a certain key; the
 * first element of an array inside it supplies the fields. Missing fields fall back to the
 * optString and optInt defaults, and any exception in the outer body makes the method return null,
 * which AdCacheManager treats as an unusable payload. Nested JSON strings are parsed in their own
 * try blocks, so a bad nested string leaves only those fields unset.
 */
package com.anythink.core.common.entity;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.common.config.CommonConstants;
import com.anythink.core.common.model.AdResponse;
import com.anythink.core.common.model.NativeAdInfo;
import com.anythink.core.common.model.PlacementConfig2;

import org.json.JSONObject;

public final class OfferParser {

    /**
     * requestId becomes the info's token, and priceType only chooses the price mode.
     */
    public static NativeAdInfo parseOffer(String requestId, JSONObject json, int priceType) {
        NativeAdInfo nativeAdInfo;
        try {
            JSONObject optJSONObject = json.optJSONObject(CommonConstants.TrackingKeys.offerDataKey);
            if (optJSONObject == null) {
                // Without the expected child object, the root is used only when it has this key;
                // otherwise there is no offer and null is returned.
                if (json.has(StringDecoder.decodeString(""))) {
                    optJSONObject = json;
                } else {
                    return null;
                }
            }
            // A missing or empty array gives a null here, and the next field read then throws into
            // the outer catch, so the result is null.
            JSONObject optJSONObject2 = optJSONObject.optJSONArray(StringDecoder.decodeString("")).optJSONObject(0);
            nativeAdInfo = new NativeAdInfo();
            nativeAdInfo.setToken(requestId);
            nativeAdInfo.setOfferText1(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText2(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText3(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText4(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText5(optJSONObject2.optString(StringDecoder.decodeString("")));
            // optInt returns 0 for a field that is absent or not numeric, unless a default is
            // given.
            nativeAdInfo.setOfferNumber1(optJSONObject2.optInt(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText6(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText7(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferNumber2(optJSONObject2.optInt(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText8(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText9(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText10(optJSONObject2.optString(StringDecoder.decodeString("")));
            // The value is read as an int and then widened, so this long field only ever holds
            // values in the int range.
            nativeAdInfo.setOfferLongNumber((long) optJSONObject2.optInt(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText11(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText12(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText13(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferNumber3(optJSONObject2.optInt(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText14(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText15(optJSONObject2.optString(StringDecoder.decodeString("")));
            // Defaults to 1 when the field is absent.
            nativeAdInfo.setOfferNumber4(optJSONObject2.optInt(StringDecoder.decodeString(""), 1));
            nativeAdInfo.setOfferText16(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText17(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferNumber5(optJSONObject2.optInt(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText18(optJSONObject2.optString(StringDecoder.decodeString("")));
            try {
                // This field holds JSON text. Only one value is taken from it, and a parse failure
                // leaves the embedded text unset without dropping the offer.
                String optString = optJSONObject2.optString(StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(optString)) {
                    nativeAdInfo.setEmbeddedText(new JSONObject(optString).optString(StringDecoder.decodeString("")));
                }
            } catch (Throwable th) {
            }
            nativeAdInfo.setOfferText19(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText20(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText21(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText22(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText23(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText24(optJSONObject2.optString(StringDecoder.decodeString("")));
            // These four fields default to 2 when absent.
            nativeAdInfo.setOfferNumber6(optJSONObject2.optInt(StringDecoder.decodeString(""), 2));
            nativeAdInfo.setOfferNumber7(optJSONObject2.optInt(StringDecoder.decodeString(""), 2));
            nativeAdInfo.setOfferNumber8(optJSONObject2.optInt(StringDecoder.decodeString(""), 2));
            nativeAdInfo.setOfferNumber9(optJSONObject2.optInt(StringDecoder.decodeString(""), 2));
            // Price type 67 gives price mode 2, and any other value gives 1; AdCacheManager also
            // uses type 67 to decide the extra cache writes.
            if (priceType == 67) {
                nativeAdInfo.setPriceMode(2);
            } else {
                nativeAdInfo.setPriceMode(1);
            }
            // Both nested configs are handed their raw strings to parse in their own classes.
            nativeAdInfo.setPlacementConfig(PlacementConfig2.parse(optJSONObject2.optString(StringDecoder.decodeString(""))));
            nativeAdInfo.setAdResponse(AdResponse.parse(optJSONObject2.optString(StringDecoder.decodeString(""))));
            try {
                // If this nested string is missing or not valid JSON, the three extra texts stay
                // unset but the rest of the offer is still returned.
                JSONObject jSONObject = new JSONObject(optJSONObject2.optString(StringDecoder.decodeString("")));
                nativeAdInfo.setExtraText1(jSONObject.optString(StringDecoder.decodeString("")));
                nativeAdInfo.setExtraText2(jSONObject.optString(StringDecoder.decodeString("")));
                nativeAdInfo.setExtraText3(jSONObject.optString(StringDecoder.decodeString("")));
            } catch (Throwable th2) {
            }
            nativeAdInfo.setOfferText25(optJSONObject2.optString(StringDecoder.decodeString(""), ""));
            nativeAdInfo.setOfferText26(optJSONObject2.optString(StringDecoder.decodeString(""), ""));
            // A default of -1 marks these two numbers as absent, unlike the fields that default to
            // 0.
            nativeAdInfo.setOfferNumber10(optJSONObject2.optInt(StringDecoder.decodeString(""), -1));
            nativeAdInfo.setOfferNumber11(optJSONObject2.optInt(StringDecoder.decodeString(""), -1));
            nativeAdInfo.setOfferText27(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferNumber12(optJSONObject2.optInt(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText28(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText29(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText30(optJSONObject2.optString(StringDecoder.decodeString("")));
            nativeAdInfo.setOfferText31(optJSONObject2.optString(StringDecoder.decodeString("")));
            return nativeAdInfo;
        } catch (Throwable th4) {
            return null;
        }
    }

}
