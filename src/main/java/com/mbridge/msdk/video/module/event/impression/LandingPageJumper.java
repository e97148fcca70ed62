/*
 * On message 106, opens the campaign's click URL through an intent and then closes the current
 * activity. The parent handler still logs every event first.
 */
package com.mbridge.msdk.video.module.event.impression;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtils;

public class LandingPageJumper extends DefaultEventHandler {
    private Activity activity;
    private CampaignEx campaign;

    public LandingPageJumper(Activity activity, CampaignEx campaignEx) {
        this.activity = activity;
        this.campaign = campaignEx;
    }

    @Override
    public void onEvent(int msg, Object data) {
        super.onEvent(msg, data);
        // Any other code, a null activity or a null campaign leaves the activity open and does
        // nothing beyond logging.
        if (msg == 106 && activity != null && campaign != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decodeString(""));
                // If buildUrl returns an empty string, no activity is started, but the current one
                // still finishes.
                String url = ClickHandler.buildUrl(campaign.getClickURL(), StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(url)) {
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                }
            } catch (Throwable e) {
                LogUtils.logError(StringDecoder.decodeString(""), e.getMessage(), e);
            }
            // Runs even when building or starting the intent threw, so the screen closes whether
            // or not the page opened.
            activity.finish();
        }
    }
}
