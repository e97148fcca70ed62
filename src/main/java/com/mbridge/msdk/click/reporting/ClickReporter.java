/*
 * Reports an ad click for a campaign by building one delimited report string and passing it to one
 * of two senders. reportClick first checks the campaign's offer type and turns a local file URL
 * into that file's content. It then appends the mode, URL, device info, and unit, request and
 * campaign identifiers in a fixed order and sends the result. Its boolean result reflects the
 * campaign's fac flag, not whether the send worked.
 */
package com.mbridge.msdk.click.reporting;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.ImpressionReporter;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.tools.CacheUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;

public final class ClickReporter {
    private static String header = StringDecoder.decodeString("");
    private static String logTag = StringDecoder.decodeString("");
    /**
     * Callers pass one of these values as the mode argument, which is written into the report
     * unchanged.
     */
    public static int MODE_REWARD = 1;
    public static int MODE_INTERSTITIAL = 2;
    public static int MAX_LENGTH = 1500;

    /**
     * Returns false and sends nothing for a null campaign or a tpOffer other than 1. Otherwise it
     * returns true exactly when getFac() is nonzero (for example fac 2 gives true), even when the
     * context is null or sending throws.
     */
    public static boolean reportClick(CampaignEx campaignEx, String clickUrl, int mode) {
        boolean fac = false;
        if (campaignEx == null || campaignEx.getTpOffer() != 1) {
            return fac;
        }
        if (campaignEx.getFac() != 0) {
            fac = true;
        }

        try {
            Context context = DeviceInfoManager.getInstance().getAppContext();
            if (context != null) {
                // A local file URL is replaced by the content of that file, if it exists
                if (URLUtil.isFileUrl(clickUrl)) {
                    // Three fixed prefixes are stripped from the URL to leave a plain filesystem
                    // path. If no file exists there, the original URL is reported unchanged.
                    String filePath = clickUrl.replace(StringDecoder.decodeString(""), "").replace(StringDecoder.decodeString(""), "").replace(StringDecoder.decodeString(""), "");
                    File f = new File(filePath);
                    if (f.exists()) {
                        clickUrl = CacheUtils.readFile(f);
                    }
                }
                // Segments are appended in a fixed order. The request-id, bid and notice-id
                // segments appear only when their condition holds, and the campaign id always
                // comes last.
                StringBuffer click = new StringBuffer();
                click.append(StringDecoder.decodeString("") + header + StringDecoder.decodeString(""));
                click.append(StringDecoder.decodeString("") + mode + StringDecoder.decodeString(""));
                click.append(StringDecoder.decodeString("") + clickUrl + StringDecoder.decodeString(""));
                click.append(StringDecoder.decodeString("") + DeviceUtils.getDeviceInfo(context) + StringDecoder.decodeString(""));
                click.append(StringDecoder.decodeString("") + campaignEx.getCampaignUnitId() + StringDecoder.decodeString(""));
                String mCid = campaignEx.getRequestId();
                if (!TextUtils.isEmpty(mCid)) {
                    click.append(StringDecoder.decodeString(""));
                    click.append(mCid);
                    click.append(StringDecoder.decodeString(""));
                }
                if (campaignEx.isBidCampaign()) {
                    click.append(StringDecoder.decodeString(""));
                    click.append(StringDecoder.decodeString(""));
                    click.append(StringDecoder.decodeString(""));
                }
                String mIdForRV = campaignEx.getRequestIdNotice();
                if (!TextUtils.isEmpty(mIdForRV)) {
                    click.append(StringDecoder.decodeString(""));
                    click.append(mIdForRV);
                    click.append(StringDecoder.decodeString(""));
                }
                click.append(StringDecoder.decodeString("") + campaignEx.getId());

                // ReportManager is used when it is enabled. Otherwise the same string is sent
                // through ImpressionReporter with the app context.
                if (ReportManager.getInstance().isEnabled()) {
                    ReportManager.getInstance().report(click.toString());
                } else {
                    ImpressionReporter.send(context, click.toString());
                }

            }
            return fac;
        } catch (Throwable e) {
            LogUtils.debug(logTag, e.getMessage());
            return fac;
        }
    }
}
