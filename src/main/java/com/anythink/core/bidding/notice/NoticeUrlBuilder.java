/*
 * Builds the win and loss notice URLs of a bid response by replacing decoded macro placeholders
 * with formatted prices, reason strings and result types, choosing the replacements by the
 * response's priceType. It also maps a result code and priceType to a reason string and to a
 * numeric result type for BidNoticeDispatcher. An empty notice URL gives null, and the caller then
 * sends nothing.
 */
package com.anythink.core.bidding.notice;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.common.model.BidResponse;

/**
 * 竞价通知 URL 构建器
 */
public class NoticeUrlBuilder {

    public static final String EMPTY = "";

    /**
     * 构建中标通知 URL
     */
    public static String buildWinNoticeUrl(BidResponse bidResponse, double sortPrice, double bidPrice) {
        String noticeUrl = bidResponse.winNoticeUrl;
        if (TextUtils.isEmpty(noticeUrl)) {
            final String emptyUrl = StringDecoder.decodeString("");
            return null;
        }

        // priceType decides which extra macros are filled below.
        final int type = bidResponse.priceType;

        // 1. 替换价格宏
        String url = noticeUrl.replace(StringDecoder.decodeString(""), formatPrice(bidResponse, bidPrice));

        // 2. 替换城中价宏
        if (type == 28) {
            // Only priceType 28 fills this second macro, using sortPrice.
            String serverBidPriceMacro = StringDecoder.decodeString("");
            url = url.replace(serverBidPriceMacro, formatPrice(bidResponse, sortPrice));
        }

        StringBuilderUtils.checkStrings("",
                "",
                "");
        return url;
    }

    /**
     * 获取竞败原因描述
     */
    public static String getNoticeReason(boolean specialType, int winResult, int type) {

        String noticeReason;

        // Result 3 returns one fixed reason whatever the type is.
        if (winResult == 3) {
            noticeReason = StringDecoder.decodeString("");
            return noticeReason;
        }

        // Types 8 and 29 split on a loss result (1); type 34 changes only for a win (2); type 59
        // has one fixed reason; every other type depends on specialType.
        if (type == 8) {
            if (winResult == 1) {
                noticeReason = StringDecoder.decodeString("");
            } else {
                noticeReason = StringDecoder.decodeString("");
            }
        } else if (type == 29) {
            if (winResult == 1) {
                noticeReason = StringDecoder.decodeString("");
            } else {
                noticeReason = StringDecoder.decodeString("");
            }
        } else if (type == 34) {
            noticeReason = StringDecoder.decodeString("");
            if (winResult == 2) {
                noticeReason = StringDecoder.decodeString("");
            }

        } else if (type == 59) {
            noticeReason = StringDecoder.decodeString("");
        } else {
            if (specialType)
                noticeReason = StringDecoder.decodeString("");
            else
                noticeReason = StringDecoder.decodeString("");
        }

        return noticeReason;
    }

    private static String selectReason(int resultCode) {
        String noticeReson = StringDecoder.decodeString("");
        if (resultCode == 2) {
            noticeReson = StringDecoder.decodeString("");
        }
        return noticeReson;
    }

    public static int getBidResultType(boolean specialType, int winResult, int type) {
        // The code is 4 when winResult equals the type and specialType is true, 1 when they are
        // equal and it is false, 3 for 67 or 35, and 2 otherwise. For example, priceType 8 with a
        // ready winner of ad type 8 gives 4.
        if (winResult == type) {
            if (specialType) {
                return 4;
            }
            return 1;
        } else if (winResult == 67 || winResult == 35) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * 构建竞败通知 URL
     */
    public static String buildLoseNoticeUrl(BidResponse bidResponse, int winResult, boolean specialType, double bidPrice, String noticeReson) {
        String noticeUrl = bidResponse.loseNoticeUrl;
        if (TextUtils.isEmpty(noticeUrl)) {
            final String emptyUrl = StringDecoder.decodeString("");
            return null;
        }

        final int type = bidResponse.priceType;

        // 1. 替换价格宏
        String url = noticeUrl.replace(StringDecoder.decodeString(""), formatPrice(bidResponse, bidPrice))
                .replace(StringDecoder.decodeString(""), noticeReson);
        // 2. 替换原因宏
        if (type == 8) {
            // Type 8 gets the numeric code from getBidResultType.
            String resultTypeMacro = StringDecoder.decodeString("");
            url = url.replace(resultTypeMacro, String.valueOf(getBidResultType(specialType, winResult, type)));


        } else if (type == 29) {
            // Type 29 picks one of two decoded values, depending on whether winResult equals the
            // type.
            String resultTypeMacro = StringDecoder.decodeString("");
            url = url.replace(resultTypeMacro, StringDecoder.decodeString(type == winResult ? "" : ""));
        } else {
            // Any other type has this macro replaced with an empty string.
            url = url.replace(StringDecoder.decodeString(""), "");
        }

        // 3.替换币种
        if (type == 6) {
            // The currency macro is filled only for type 6, and always with USD.
            String currencyMacro = StringDecoder.decodeString("");
            url = url.replace(currencyMacro, ATAdConst.CURRENCY.USD.toString());
        }
        StringBuilderUtils.checkStrings("",
                "",
                "");
        return url;
    }

    /**
     * 格式化价格
     *
     * @param bidResponse bidResponse
     * @param price       原始价格
     */
    public static String formatPrice(BidResponse bidResponse, double price) {
        final int type = bidResponse.priceType;
        // Types 8 and 28 are cut to a whole number, so 3.99 gives "3"; other types keep the
        // double, so it gives "3.99".
        if (type == 8
                || type == 28) {
            return String.valueOf((int) price);
        }
        return String.valueOf(price);
    }
}
