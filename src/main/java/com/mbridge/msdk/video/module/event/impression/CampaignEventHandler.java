/*
 * Tracks one ad campaign through video playback: it sends impression, only-impression, pv,
 * video-tracking, show and error reports, writes show and click records to the database, and
 * caches or deletes campaign data. The constructor sets active only when its argument checks pass,
 * and the impression, pv, show and click reports and saveRecord do nothing while active is false.
 * The impressionSent, onlyImpressionSent and pvSent flags keep their report methods from sending
 * twice on the same handler. Background work goes to a shared executor when the controller check
 * passes and runs inline otherwise. Events passed to a() are forwarded to listener.
 */
package com.mbridge.msdk.video.module.event.impression;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.db.p;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.m;
import com.mbridge.msdk.foundation.tools.ah;
import com.mbridge.msdk.foundation.tools.t_2;
import com.mbridge.msdk.foundation.tools.x;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频控件事件处理器
 */
public class CampaignEventHandler extends f_2 {
    public CampaignEx campaign;
    public String unitId;
    public String placementId;
    /**
     * Set true only by the constructor when its checks pass; until then the guarded report and
     * record methods do nothing.
     */
    public boolean active;
    /**
     * When true, the constructor accepts a null downloadTask, and unfiltered dynamic-view
     * campaigns skip the only-impression and pv requests.
     */
    public boolean dynamicMode = false;
    public com.mbridge.msdk.videocommon.download.a_2 downloadTask;
    public com.mbridge.msdk.videocommon.b.c_2 cacheListener;
    /**
     * Set before the impression request is made, so a failed or re-entered call never sends again.
     */
    private boolean impressionSent = false;
    private boolean onlyImpressionSent = false;
    /**
     * Set before the dynamic-view early return in reportPv, so those campaigns are also never
     * retried.
     */
    private boolean pvSent;
    public List<CampaignEx> campaignList;
    /**
     * Appended to the impression URLs and passed with video events; stays 1 if the constructor
     * checks fail.
     */
    public int sourceType = 1;
    /**
     * Default listener, so a() can still forward events when the constructor checks fail and the
     * passed listener is not stored.
     */
    public com.mbridge.msdk.video.module.a.a_2 listener = new f_2();

    /**
     * Non-dynamic mode also needs a downloadTask; if any check fails, every field keeps its
     * default and active stays false.
     */
    public CampaignEventHandler(CampaignEx campaign, com.mbridge.msdk.videocommon.download.a_2 downloadTask, com.mbridge.msdk.videocommon.b.c_2 cacheListener, String placementId, String unitId, com.mbridge.msdk.video.module.a.a_2 listener, int sourceType, boolean dynamicMode) {
        if (!dynamicMode) {
            if (campaign != null && ah.b(unitId) && downloadTask != null && listener != null) {
                this.campaign = campaign;
                this.placementId = placementId;
                this.unitId = unitId;
                this.downloadTask = downloadTask;
                this.cacheListener = cacheListener;
                this.listener = listener;
                this.active = true;
                this.sourceType = sourceType;
                this.dynamicMode = false;
            }
        } else if (campaign != null && ah.b(unitId) && listener != null) {
            this.campaign = campaign;
            this.placementId = placementId;
            this.unitId = unitId;
            this.downloadTask = downloadTask;
            this.cacheListener = cacheListener;
            this.listener = listener;
            this.active = true;
            this.sourceType = sourceType;
            this.dynamicMode = true;
        }
    }

    public final void setCampaign(CampaignEx campaign) {
        this.campaign = campaign;
    }

    /**
     * Only click modes 1 and 2 change the URL: a URL without the mode marker gets the marker and
     * mode appended, one that has it gets the marker rewritten according to the mode, and the
     * result is stored back on the campaign.
     */
    public final void updateNoticeUrl(int clickMode) {
        CampaignEx campaignEx = campaign;
        if (campaignEx != null) {
            String noticeUrl = campaignEx.getNoticeUrl();
            if (!TextUtils.isEmpty(noticeUrl)) {
                if (clickMode == 1 || clickMode == 2) {
                    if (!noticeUrl.contains(StringDecoder.decodeString(""))) {
                        StringBuilder appendClickMode = new StringBuilder(noticeUrl);
                        if (noticeUrl.contains(StringDecoder.decodeString(""))) {
                            appendClickMode.append(StringDecoder.decodeString(""));
                            appendClickMode.append(clickMode);
                        } else {
                            appendClickMode.append(StringDecoder.decodeString(""));
                            appendClickMode.append(clickMode);
                        }
                        noticeUrl = appendClickMode.toString();
                    } else if (clickMode == 2) {
                        if (noticeUrl.contains(StringDecoder.decodeString(""))) {
                            noticeUrl = noticeUrl.replace(StringDecoder.decodeString(""),
                                    StringDecoder.decodeString(""));
                        }
                    } else if (noticeUrl.contains(StringDecoder.decodeString(""))) {
                        noticeUrl = noticeUrl.replace(StringDecoder.decodeString(""),
                                StringDecoder.decodeString(""));
                    }
                    campaign.setNoticeUrl(noticeUrl);
                }
            }
        }
    }

    /**
     * 按条件放入线程池执行或直接执行
     */
    public final void cacheCampaign() {
        // The cache step and the placement step sit in separate try blocks, so a failure in the
        // first still lets the second run.
        try {
            Runnable campaignTask = new Runnable() {
                public final void run() {
                    try {
                        if (CampaignEventHandler.this.active && CampaignEventHandler.this.campaign != null && ah.b(CampaignEventHandler.this.unitId)) {
                            com.mbridge.msdk.videocommon.a.a_2.a().a(CampaignEventHandler.this.campaign, CampaignEventHandler.this.unitId);
                        }
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        com.mbridge.msdk.videocommon.a.a_2.a().c(CampaignEventHandler.this.placementId, CampaignEventHandler.this.campaign.getAdType());
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    } catch (Throwable e) {
                        x.a(StringDecoder.decodeString(""), e.getMessage());
                    }
                }
            };
            // Runs on the shared executor when the controller's d() check is true, otherwise
            // synchronously on the calling thread.
            if (com.mbridge.msdk.foundation.controller.b_2.a().d()) {
                com.mbridge.msdk.foundation.same.f.b_2.a().execute(campaignTask);
            } else {
                campaignTask.run();
            }
        } catch (Throwable e) {
            x.b(StringDecoder.decodeString(""), e.getMessage(), e);
        }
    }

    /**
     * Passes true to the download task's f(); does nothing when there is no task.
     */
    public final void cancelDownload() {
        com.mbridge.msdk.videocommon.download.a_2 task = downloadTask;
        if (task != null) {
            task.f(true);
        }
    }

    /**
     * 上报仅展示url
     */
    public final void reportOnlyImpression() {
        try {
            // An unfiltered dynamic-view campaign in dynamic mode is only marked as sent, and no
            // request is made.
            if (this.campaign != null && this.campaign.isDynamicView() && this.dynamicMode && !this.campaign.isCampaignIsFiltered()) {
                this.onlyImpressionSent = true;
            } else if (this.active && !TextUtils.isEmpty(this.campaign.getOnlyImpressionURL())) {
                // The shared map d_2.a holds already sent URLs, so the same only-impression URL is
                // skipped across handlers; a null map skips sending as well.
                if ((com.mbridge.msdk.foundation.same.a.d_2.a == null || com.mbridge.msdk.foundation.same.a.d_2.a.containsKey(this.campaign.getOnlyImpressionURL())) || this.onlyImpressionSent) {
                    return;
                }
                String url = this.campaign.getOnlyImpressionURL();
                // The send time is stored before the request, so a later call stays suppressed
                // even if the request throws.
                com.mbridge.msdk.foundation.same.a.d_2.a.put(this.campaign.getOnlyImpressionURL(), System.currentTimeMillis());
                String reportUrl = this.campaign.getSpareOfferFlag() == 1 ? url + StringDecoder.decodeString("") + this.campaign.getCbt() + StringDecoder.decodeString("") + this.sourceType : url + StringDecoder.decodeString("") + this.campaign.getCbt() + StringDecoder.decodeString("") + this.sourceType;
                // In dynamic mode only filtered campaigns reach the request and cacheCampaign, but
                // the sent flag is set either way.
                if (!this.dynamicMode || this.campaign.isCampaignIsFiltered()) {
                    com.mbridge.msdk.click.a_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), this.campaign, this.unitId, reportUrl, false, true, com.mbridge.msdk.click.a.a_2.h);
                    cacheCampaign();
                }
                this.onlyImpressionSent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报展示url
     */
    public final void reportImpression() {
        String reportUrl;
        try {
            // The flag is set first, so any exception below still counts as sent.
            if (this.active && !this.impressionSent && !TextUtils.isEmpty(this.campaign.getImpressionURL())) {
                this.impressionSent = true;
                // For bid campaigns, the first bid record for the campaign's unit and request ids
                // drives placeholder replacement in both impression URLs, and it happens only when
                // that record's d() equals 1.
                if (this.campaign.isBidCampaign()) {
                    String firstKey = StringDecoder.decodeString("");
                    String secondKey = StringDecoder.decodeString("");
                    if (this.campaign != null) {
                        try {
                            Map<String, String> hashMap = new HashMap<>();
                            List<com.mbridge.msdk.foundation.entity.c_2> records = com.mbridge.msdk.foundation.db.b_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f()).b(this.campaign.getCampaignUnitId(), this.campaign.getRequestId());
                            boolean shouldReplace = true;
                            if (records != null && records.size() > 0 && records.get(0) != null) {
                                if (records.get(0).d() != 1) {
                                    shouldReplace = false;
                                }
                                if (shouldReplace) {
                                    // Each key maps to itself plus a value: the first key gets the
                                    // record's b() appended and the second gets "1" appended;
                                    // replaceAll treats each key as a regular expression.
                                    hashMap.put(firstKey, firstKey + records.get(0).b());
                                    hashMap.put(secondKey, secondKey + "1");
                                    for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                                        String key = entry.getKey();
                                        String value = entry.getValue();
                                        this.campaign.setImpressionURL(this.campaign.getImpressionURL().replaceAll(key, value));
                                        this.campaign.setOnlyImpressionURL(this.campaign.getOnlyImpressionURL().replaceAll(key, value));
                                    }
                                }
                                x.a(StringDecoder.decodeString(""), StringDecoder.decodeString("") + com.mbridge.msdk.foundation.db.b_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f()).a(this.campaign.getRequestId()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (this.campaign.getSpareOfferFlag() == 1) {
                    reportUrl = this.campaign.getImpressionURL() + StringDecoder.decodeString("") + this.campaign.getCbt() + StringDecoder.decodeString("") + this.sourceType;
                } else {
                    reportUrl = this.campaign.getImpressionURL() + StringDecoder.decodeString("") + this.campaign.getCbt() + StringDecoder.decodeString("") + this.sourceType;
                }
                CampaignEx campaignEx = this.campaign;
                // The impression request goes out with type g, while the only-impression path uses
                // h.
                com.mbridge.msdk.click.a_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), campaignEx, this.unitId, reportUrl, false, true, com.mbridge.msdk.click.a.a_2.g);
                com.mbridge.msdk.video.module.b.b_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), this.campaign);
                // The stored campaign row is deleted on a new thread so that database work does
                // not block the caller.
                new Thread(new DeleteCampaignTask(this)).start();
                if (this.active && com.mbridge.msdk.foundation.same.a.d_2.d != null && !TextUtils.isEmpty(this.campaign.getId())) {
                    com.mbridge.msdk.foundation.same.a.d_2.a(this.unitId, this.campaign, StringDecoder.decodeString(""));
                }
            }
        } catch (Throwable e) {
            x.b(StringDecoder.decodeString(""), e.getMessage(), e);
        }
    }

    public final void reportPv() {
        try {
            if (this.active && !this.pvSent && this.campaign != null) {
                this.pvSent = true;
                if (this.campaign.isDynamicView() && this.dynamicMode && !this.campaign.isCampaignIsFiltered()) {
                    return;
                }
                List<String> pv_urls = this.campaign.getPv_urls();
                if (pv_urls != null && pv_urls.size() > 0) {
                    // Each pv URL is sent as its own request in list order; a null or empty list
                    // sends nothing.
                    for (String pvUrl : pv_urls) {
                        com.mbridge.msdk.click.a_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), this.campaign, this.unitId, pvUrl, false, true);
                    }
                }
            }
        } catch (Throwable e) {
            x.d(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    /**
     * Uses the campaign's own unit id instead of the handler's unitId and does not check active.
     */
    public final void reportVideoTracking() {
        CampaignEx campaignEx = this.campaign;
        if (campaignEx != null && !TextUtils.isEmpty(campaignEx.getCampaignUnitId()) && this.campaign.getNativeVideoTracking() != null && this.campaign.getNativeVideoTracking().h() != null) {
            com.mbridge.msdk.click.a_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), this.campaign, this.campaign.getCampaignUnitId(), this.campaign.getNativeVideoTracking().h(), false, false);
        }
    }

    public final void setCampaignList(List<CampaignEx> campaignList) {
        this.campaignList = campaignList;
    }

    /**
     * The base class handles the event first, then the same code and object go to listener.
     */
    @Override
    public void a(int code, Object obj) {
        super.a(code, obj);
        this.listener.a(code, obj);
    }

    /**
     * Event types other than 1 and 2 are ignored, as is a null campaign.
     */
    public final void reportVideoEvent(int eventType) {
        CampaignEx campaignEx = this.campaign;
        if (campaignEx != null && (eventType == 1 || eventType == 2)) {
            com.mbridge.msdk.video.module.b.b_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), campaignEx, eventType, this.sourceType);
        }
    }

    public final void reportAdShow() {
        if (this.active && this.campaign != null) {
            m report = new m(StringDecoder.decodeString(""), this.campaign.getId(), this.campaign.getRequestId(), this.campaign.getRequestIdNotice(), this.unitId, t_2.q(com.mbridge.msdk.foundation.controller.a_2.d().f()));
            // MRAID campaigns are tagged m.a, all others m.b.
            report.a(this.campaign.isMraid() ? m.a : m.b);
            com.mbridge.msdk.foundation.same.report.c_2.b(report, com.mbridge.msdk.foundation.controller.a_2.d().f(), this.unitId);
        }
    }

    /**
     * Unlike reportAdShow, this runs whether or not active is set, and it adds networkType and
     * errMsg to the report.
     */
    public final void reportError(int networkType, String errMsg) {
        if (this.campaign != null) {
            com.mbridge.msdk.foundation.same.report.c_2.c(new m(StringDecoder.decodeString(""), this.campaign.getId(), this.campaign.getRequestId(), this.campaign.getRequestIdNotice(), this.unitId, t_2.q(com.mbridge.msdk.foundation.controller.a_2.d().f()), networkType, errMsg), com.mbridge.msdk.foundation.controller.a_2.d().f(), this.unitId);
        }
    }

    /**
     * 记录数据存入数据库
     */
    public final void saveRecord() {
        Runnable saveTask = new Runnable() {
            public final void run() {
                try {
                    // Also skips when the app context from the controller is null, since the
                    // database helper is built from it.
                    if (CampaignEventHandler.this.active && CampaignEventHandler.this.campaign != null && ah.b(CampaignEventHandler.this.unitId) && com.mbridge.msdk.foundation.controller.a_2.d().f() != null) {
                        com.mbridge.msdk.foundation.db.i_2 dao = com.mbridge.msdk.foundation.db.i_2.a(com.mbridge.msdk.foundation.db.g_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f()));
                        // The record holds the current time, the handler's unit id and the
                        // campaign id.
                        com.mbridge.msdk.foundation.entity.e record = new com.mbridge.msdk.foundation.entity.e();
                        record.a(System.currentTimeMillis());
                        record.b(CampaignEventHandler.this.unitId);
                        record.a(CampaignEventHandler.this.campaign.getId());
                        dao.a(record);
                    }
                } catch (Throwable e) {
                    x.b(StringDecoder.decodeString(""), e.getMessage(), e);
                }
            }
        };
        if (com.mbridge.msdk.foundation.controller.b_2.a().d()) {
            com.mbridge.msdk.foundation.same.f.b_2.a().execute(saveTask);
        } else {
            saveTask.run();
        }
    }

    /**
     * 点击数据存入数据库
     */
    public final void reportClick(String url) {
        try {
            if (this.active) {
                p clickDao = p.a(com.mbridge.msdk.foundation.db.g_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f()));
                m record = null;
                // The notice URL takes priority over the click URL; with neither, no record is
                // written.
                if (!TextUtils.isEmpty(this.campaign.getNoticeUrl())) {
                    int q = t_2.q(com.mbridge.msdk.foundation.controller.a_2.d().f());
                    record = new m(StringDecoder.decodeString(""), q, this.campaign.getNoticeUrl(), url, t_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), q));
                } else if (!TextUtils.isEmpty(this.campaign.getClickURL())) {
                    int q2 = t_2.q(com.mbridge.msdk.foundation.controller.a_2.d().f());
                    record = new m(StringDecoder.decodeString(""), q2, this.campaign.getClickURL(), url, t_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), q2));
                }
                if (record != null) {
                    record.n(this.campaign.getId());
                    record.e(this.campaign.getVideoUrlEncode());
                    record.p(url);
                    record.k(this.campaign.getRequestId());
                    record.l(this.campaign.getRequestIdNotice());
                    record.m(this.unitId);
                    clickDao.a(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择列表的哪个数据对象
     */
    public final void selectCampaign(String extraJson) {
        int adapterPosition;
        if (this.campaign != null) {
            List<CampaignEx> list = this.campaignList;
            if (list != null && list.size() != 0) {
                try {
                    JSONObject extra = new JSONObject(extraJson);
                    if (extra.has(StringDecoder.decodeString(""))) {
                        adapterPosition = extra.getInt(StringDecoder.decodeString(""));
                        this.campaign = this.campaignList.get(adapterPosition);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
