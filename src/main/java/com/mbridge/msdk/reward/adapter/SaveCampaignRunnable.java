/*
 * Builds a CampaignReport from a campaign, a context and the caller's type, tag, extra and source,
 * then inserts it into the local database through HashUtil. As a Runnable, it does nothing when
 * the campaign or context is null. Failures are dropped and logged only when MBridgeConstans.DEBUG
 * is set.
 */
package com.mbridge.msdk.reward.adapter;

import decoder.Strings;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.HashUtil;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignReport;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

final class SaveCampaignRunnable implements Runnable {
    public final RewardAdapter adapter;
    public final CampaignEx campaignEx;
    public final Context context;
    /**
     * type, tag, extra and source are copied unchanged into the report.
     */
    public final int type;
    public final String tag;
    public final String extra;
    public final String source;

    public SaveCampaignRunnable(RewardAdapter adapter, CampaignEx campaignEx, Context context, int type, String tag, String extra, String source) {
        this.adapter = adapter;
        this.campaignEx = campaignEx;
        this.context = context;
        this.type = type;
        this.tag = tag;
        this.extra = extra;
        this.source = source;
    }

    @Override
    public final void run() {
        if (this.campaignEx != null && this.context != null) {
            try {
                // Network type is read from the application context; the campaign's id, request id
                // and request-id notice are copied over.
                CampaignReport RequestParamUtil = new CampaignReport();
                RequestParamUtil.setKey(Strings.decodeString(""));
                if (this.context != null) {
                    RequestParamUtil.setNetworkType(DeviceUtils.getNetworkType(this.context.getApplicationContext()));
                }

                RequestParamUtil.setType(this.type);
                if (this.campaignEx != null) {
                    RequestParamUtil.setCampaignId(this.campaignEx.getId());
                    RequestParamUtil.setRequestId(this.campaignEx.getRequestId());
                    RequestParamUtil.setRequestIdNotice(this.campaignEx.getRequestIdNotice());
                }

                RequestParamUtil.setTag(this.tag);
                RequestParamUtil.setExtra(this.extra);
                RequestParamUtil.setSource(this.source);
                // The insert uses the app context held by DeviceInfoManager, not the passed
                // context, which serves only for the network type.
                HashUtil.getInstance(DatabaseHelper.getInstance(DeviceInfoManager.getInstance().getAppContext())).insert(RequestParamUtil);
                return;
            } catch (Exception e) {
                if (!MBridgeConstans.DEBUG) {
                    return;
                }

                LogUtils.d(Strings.decodeString(""), e.getLocalizedMessage());
            }
        }

    }
}
