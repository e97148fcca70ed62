/*
 * Helpers for reward template screens. One builds a network label from the device network type
 * plus a suffix chosen by mode. One checks whether a URL carries an expected query parameter
 * value. One maps a campaign's template id to a status code, and for one id it relies on the query
 * check.
 */
package com.mbridge.msdk.video.dynview.blur;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

public final class RewardTemplateUtil {

    /**
     * Mode 1 picks one suffix and any other mode picks the other. The label depends on a prefix
     * test first and then on further prefix or substring tests, and the first match wins.
     */
    public static String getNetworkName(Context context, int mode) {
        String suffix;
        if (mode == 1) {
            suffix = StringDecoder.decodeString("");
        } else {
            suffix = StringDecoder.decodeString("");
        }
        // The prefix checks below run in a fixed order, so a type that matches several prefixes
        // gets the label of the earliest one.
        String netType = DeviceUtils.getNetworkType(context);
        if (!netType.startsWith(StringDecoder.decodeString(""))) {
            if (netType.startsWith(StringDecoder.decodeString(""))) {
                return TextAppendUtil.appendString("", new StringBuilder(), suffix);
            }
            if (netType.startsWith(StringDecoder.decodeString(""))) {
                return TextAppendUtil.appendString("", new StringBuilder(), suffix);
            }
            if (netType.startsWith(StringDecoder.decodeString(""))) {
                return TextAppendUtil.appendString("", new StringBuilder(), suffix);
            }
            if (netType.startsWith(StringDecoder.decodeString(""))) {
                return TextAppendUtil.appendString("", new StringBuilder(), suffix);
            }
            if (netType.startsWith(StringDecoder.decodeString(""))) {
                return TextAppendUtil.appendString("", new StringBuilder(), suffix);
            }
            if (netType.startsWith(StringDecoder.decodeString(""))) {
                return TextAppendUtil.appendString("", new StringBuilder(), suffix);
            }
            // Fallback when no prefix matches, so every type outside the first group still gets a
            // label with the suffix.
            return TextAppendUtil.appendString("", new StringBuilder(), suffix);
        }
        // This branch returns only when the type contains neither of the two markers; otherwise
        // the last return is used.
        if (!netType.contains(StringDecoder.decodeString("")) && !netType.contains(StringDecoder.decodeString(""))) {
            return StringDecoder.decodeString("");
        }
        return StringDecoder.decodeString("");
    }

    /**
     * Returns false for an empty or null URL, a parse failure, a missing parameter or a value that
     * differs, and swallows any exception.
     */
    public static boolean hasValidQueryFlag(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                final String flag = uri.getQueryParameter(StringDecoder.decodeString(""));
                // The isEmpty check comes first so that equals is never called on a null parameter
                // value.
                return !TextUtils.isEmpty(flag) && flag.equals(StringDecoder.decodeString(""));
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * 根据激励模板类型返回状态码
     */
    public static int getRewardTemplateStatus(CampaignEx campaignEx) {
        // Example: ids 302 and 802 give -3. Id 904 gives -3 only when its template URL has the
        // expected query flag, and -1 otherwise. Any other id, a null campaign or a missing
        // template mode gives 100.
        if (campaignEx != null && campaignEx.getRewardTemplateMode() != null) {
            final int templateType = campaignEx.getRewardTemplateMode().getTemplateId();
            if (templateType == 302 || templateType == 802) {
                return -3;
            } else if (templateType == 904) {
                if (hasValidQueryFlag(campaignEx.getRewardTemplateMode().getTemplateUrl())) {
                    return -3;
                }
                return -1;
            }
        }
        return 100;
    }
}
