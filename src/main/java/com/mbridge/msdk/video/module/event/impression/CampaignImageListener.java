/*
 * Handles the result of an asynchronous image load for a campaign. On success it puts the bitmap
 * into the held ImageView. On failure it writes a ReportRecord to the database through HashUtil;
 * the record holds the campaign's identifiers and image URL, the network info, the construction
 * key and the error message. The campaign and key are set only by the three-argument constructor,
 * so a listener built with just an ImageView logs on failure and stores nothing.
 */
package com.mbridge.msdk.video.module.event.impression;

import app.measurement.StringDecoder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.controller.SdkInitController;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.HashUtil;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportRecord;
import com.mbridge.msdk.foundation.same.cache.ImageLoadCallback;
import com.mbridge.msdk.foundation.same.task.ThreadPools;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

public class CampaignImageListener implements ImageLoadCallback {
    private CampaignEx campaign;
    public ImageView imageView;
    private String key;

    /**
     * Leaves campaign and key null, so a failed load through this listener stores no record.
     */
    public CampaignImageListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onFailedLoad(String message, String id) {
        // Stores a record of the failed image load in the database
        Runnable saveTask = new Runnable() {
            @Override
            public final void run() {
                try {
                    HashUtil dao = HashUtil.getInstance(DatabaseHelper.getInstance(DeviceInfoManager.getInstance().getAppContext()));
                    if (campaign == null) {
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        return;
                    }
                    ReportRecord record = new ReportRecord();
                    record.setEventKey(StringDecoder.decodeString(""));
                    record.setNetworkInfo(DeviceUtils.getNetworkInfo(DeviceInfoManager.getInstance().getAppContext()));
                    record.setCampaignId(campaign.getId());
                    record.setImageUrl(campaign.getImageUrl());
                    record.setRequestId(campaign.getRequestId());
                    record.setRequestIdNotice(campaign.getRequestIdNotice());
                    record.setKey(key);
                    record.setErrorMessage(message);
                    dao.insert(record);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // On a first run the insert goes to the main thread pool and this method can return before
        // it completes; otherwise it runs on the caller's thread, before the log line below.
        if (SdkInitController.getInstance().isFirstRun()) {
            ThreadPools.getMainPool().execute(saveTask);
        } else {
            saveTask.run();
        }
        LogUtils.d(StringDecoder.decodeString(""), StringDecoder.decodeString("") + message);
    }

    @Override
    public void onSuccessLoad(Bitmap bitmap, String key) {
        try {
            if (bitmap == null) {
                LogUtils.d(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                return;
            }
            // A recycled bitmap can no longer be drawn, so it is skipped; the view is made visible
            // only after it has received an image.
            if (!(this.imageView == null || bitmap.isRecycled())) {
                this.imageView.setImageBitmap(bitmap);
                this.imageView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable th) {
            if (MBridgeConstans.DEBUG) {
                th.printStackTrace();
            }
        }
    }

    public CampaignImageListener(ImageView imageView, CampaignEx campaign, String key) {
        this.imageView = imageView;
        this.campaign = campaign;
        this.key = key;
    }
}
