/*
 * Helpers for dynamic-view campaigns. They check whether the first campaign is dynamic, read and
 * apply a template's orientation to an activity, and format a number with a language-dependent
 * unit. They also map a campaign's template type to a status code. Orientation requests use
 * Android's sensor landscape (6) and sensor portrait (7) codes.
 */
package com.anythink.expressad.video.dynview.util;

import app.ads.LogStringHelper;

import utils.LogUtils;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.util.ResourceUtils;

import java.util.List;

public final class DynViewUtils {
    /**
     * Only the first element decides; a null list, an empty list or a null first element all give
     * false.
     */
    private static boolean isFirstCampaignDynamic(List<Campaign2> list) {
        if (list != null && list.size() > 0) {
            Campaign2 campaign2 = list.get(0);
            if (campaign2 != null) {
                return campaign2.isDynamicView();
            }
            return false;
        }
        return false;
    }

    /**
     * Falls back to 1 when the campaign or its template is missing.
     */
    private static int getOrientation(Campaign2 campaign2) {
        if (campaign2 == null || campaign2.getTemplate() == null) {
            return 1;
        }
        return campaign2.getTemplate().getOrientation();
    }

    /**
     * Does nothing if the campaign, template or activity is missing, or if the activity is
     * finishing. Template value 1 requests sensor portrait (7) and 2 requests sensor landscape
     * (6). Any other value keeps the current screen orientation, but as its sensor variant.
     */
    private static void applyOrientation(Campaign2 campaign2, Activity activity) {
        if (campaign2 != null && campaign2.getTemplate() != null) {
            int orientation = campaign2.getTemplate().getOrientation();
            if (activity != null && !activity.isFinishing()) {
                switch (orientation) {
                    case 1:
                        activity.setRequestedOrientation(7);
                        return;
                    case 2:
                        activity.setRequestedOrientation(6);
                        return;
                    default:
                        if (isLandscape(activity)) {
                            activity.setRequestedOrientation(6);
                            return;
                        } else {
                            activity.setRequestedOrientation(7);
                            return;
                        }
                }
            }
        }
    }

    /**
     * Makes the same screen-based choice as the default case above, but without a finishing check;
     * the activity must be non-null.
     */
    private static void applyOrientationByScreen(Activity activity) {
        if (isLandscape(activity)) {
            activity.setRequestedOrientation(6);
        } else {
            activity.setRequestedOrientation(7);
        }
    }

    /**
     * Compares against Configuration.ORIENTATION_LANDSCAPE (2); the context must be non-null.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == 2;
    }

    /**
     * Tests the device language against a series of prefixes in order and uses the first match.
     * The first branch appends a space and a localized unit string from resources, and the last
     * branch is the fallback for unmatched languages.
     */
    private static String formatWithUnit(long value, Context context) {
        String language = DeviceInfo.getLanguage(context);
        return (language.startsWith(StringDecoder.decodeString("")) || language.startsWith(StringDecoder.decodeString(""))) ? value + " " + context.getString(ResourceUtils.getResourceId(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""))) : language.startsWith(StringDecoder.decodeString("")) ? LogUtils.appendAndBuild(new StringBuilder(StringDecoder.decodeString("")), value, "") : language.startsWith(StringDecoder.decodeString("")) ? LogStringHelper.appendLocalized("", new StringBuilder().append(value)) : language.startsWith(StringDecoder.decodeString("")) ? LogUtils.appendAndBuild(new StringBuilder(StringDecoder.decodeString("")), value, "") : language.startsWith(StringDecoder.decodeString("")) ? LogUtils.appendAndBuild(new StringBuilder(StringDecoder.decodeString("")), value, "") : language.startsWith(StringDecoder.decodeString("")) ? LogUtils.appendAndBuild(new StringBuilder(StringDecoder.decodeString("")), value, "") : LogUtils.appendAndBuild(new StringBuilder(StringDecoder.decodeString("")), value, "");
    }

    /**
     * True only when the string parses as a URI and one specific query parameter equals one
     * specific value. Empty input, a missing parameter or any parse error gives false.
     */
    public static boolean hasQueryFlag(String str) {
        boolean matched = false;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            Uri parse = Uri.parse(str);
            if (parse != null) {
                String queryParameter = parse.getQueryParameter(StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(queryParameter)) {
                    if (queryParameter.equals(StringDecoder.decodeString(""))) {
                        matched = true;
                    }
                }
            }
        } catch (Throwable th) {
        }
        return matched;
    }

    public static int getTemplateStatus(Campaign2 campaign2) {
        // The default of 100 covers a null campaign or template.
        int i = 100;
        if (campaign2 != null && campaign2.getTemplate() != null) {
            int templateType = campaign2.getTemplate().getTemplateType();
            // Type 302 or 802 gives -3. Type 904 gives -3 when its template URL carries the query
            // flag, otherwise -1. Any other type gives 100.
            i = (templateType == 302 || templateType == 802) ? -3 : templateType == 904 ? hasQueryFlag(campaign2.getTemplate().getTemplateUrl()) ? -3 : -1 : 100;
        }
        return i;
    }
}
