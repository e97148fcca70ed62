/*
 * Ends a load as failed by calling failLoad on the LoadCallback's loader, passing the callback's
 * request id, this runnable's page number and the first campaign of the unit.
 */
package com.mbridge.msdk.advanced.cache;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;

final class LoadRunnable implements Runnable {
    public final LoadCallback callback;
    public final int pageNum;
    public final CampaignUnit unit;
    public LoadRunnable(LoadCallback callback,int pageNum, CampaignUnit unit){
        this.callback=callback;
        this.pageNum=pageNum;
        this.unit=unit;
    }
    @Override
    public void run() {
        // If the unit or its ad list is null or empty, the campaign is null; otherwise only the
        // first ad is passed on.
        NativeAdvancedLoader.failLoad(callback.loader,StringDecoder.decodeString(""), callback.requestId, pageNum, unit == null || unit.getAds() == null || unit.getAds().size() == 0 ? null : (CampaignEx)unit.getAds().get(0));
    }
}
