/*
 * Holds clicks that could not be settled at once, retries them later, and reports them once they
 * expire or run out of retries. addClick either reports a click straight away or parks it in an
 * LRU cache and schedules a delayed main-thread message. When that message arrives, processClick
 * takes the record out of the cache, moves it into pendingClicks and dispatches the click URL
 * again with keySuffix appended; if the record has expired, it reports it instead. A broadcast
 * receiver registered in the constructor triggers flushPending, which runs each cached key through
 * processClick with STATE_DONE. Reports go through ReportManager when it is ready; otherwise they
 * go through a direct POST, and a failed POST is stored in the database.
 */
package com.mbridge.msdk.click.pending;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import text.TextBuilder;

import com.mbridge.msdk.cache.AppConfig;
import com.mbridge.msdk.cache.CacheManager;
import com.mbridge.msdk.click.ClickDispatcher;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.DatabaseManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportRecord;
import com.mbridge.msdk.foundation.same.CampaignConstants;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.BaseRequest;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ImpressionReporter;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.network.ReportCallback;
import com.mbridge.msdk.foundation.same.report.network.ReportNetworkClient;
import com.mbridge.msdk.foundation.tools.HtmlUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存待上报的点击记录, 延迟重试, 过期或超过重试次数后上报
 */
public final class ClickReportManager {

    private static String logTag = StringDecoder.decodeString("");
    /**
     * 点击地址附加的标识
     */
    public static String keySuffix = StringDecoder.decodeString("");

    /**
     * Records taken out of the cache for a new dispatch, keyed by the URL with its suffix
     * stripped. addClick removes from here so that a returning click reuses the existing record.
     */
    private ConcurrentHashMap<String, ClickRecord> pendingClicks;
    /**
     * Holds records waiting for a retry. Its size is bounded by cacheCapacity as read when the
     * cache is created.
     */
    private ClickLruCache clickCache;

    /**
     * Delay before a retry message is handled, in milliseconds. The constructor overwrites it from
     * config, given in seconds and multiplied by 1000.
     */
    public static int timeoutMs = 10 * 1000;
    public static int maxRetries = 3;
    public static int cacheCapacity = 50;
    /**
     * Age past a record's timestamp after which the record is reported instead of retried. The
     * constructor also replaces this from config, in seconds.
     */
    public static int expireTimeMs = 600000;

    /**
     * A non-zero value lets deferred/immediate clicks and short/long clicks respectively be cached
     * in addClick. Zero sends those types straight to reportCampaign.
     */
    private static int exitRetryLimit, normalRetryLimit;

    // 点击上报类型
    public static int MODE_NONE = 0;
    /**
     * addClick accepts only SHORT, LONG, IMMEDIATE, DEFERRED and FORCED; NONE and any other value
     * are dropped.
     */
    public static int MODE_SHORT = 1;
    public static int MODE_LONG = 2;
    public static int MODE_IMMEDIATE = 3;
    public static int MODE_DEFERRED = 4;
    public static int MODE_FORCED = 5;

    /**
     * 单例模式
     */
    public static final class SingletonHolder {

        /**
         * Created eagerly when the holder class is first loaded, which runs the config load and
         * the receiver registration in the constructor.
         */
        private static ClickReportManager instance = new ClickReportManager();

        public static ClickReportManager getInstance() {
            return instance;
        }
    }

    private ClickReportManager() {
        pendingClicks = new ConcurrentHashMap<String, ClickRecord>();
        // cacheCapacity is read before the config is applied, so the cache keeps the static value.
        clickCache = new ClickLruCache(cacheCapacity);
        AppConfig appConfig = CacheManager.getInstance().loadConfigOrDefault(
                DeviceInfoManager.getInstance().getAdvertisingId());
        // The config overwrites static fields, so every reader of these fields sees the new
        // values. For example, an expiry of 600 seconds becomes 600000 ms.
        maxRetries = appConfig.getLogLevel();
        timeoutMs = appConfig.getEventBatchSize() * 1000;
        expireTimeMs = appConfig.getSessionLimit() * 1000;
        exitRetryLimit = appConfig.getLockTimeout();
        normalRetryLimit = appConfig.getBackupPoolSize();
        try {
            // actionReceiver is still null here, so registration runs once per instance, and the
            // singleton creates only one instance.
            if (actionReceiver == null) {
                actionReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (StringDecoder.decodeString("").equals(action)) {
                            // Posting to the main-looper handler defers the flush to a later turn
                            // of the main looper instead of running it inside onReceive.
                            getHandler(ClickReportManager.this).sendEmptyMessage(MessageHandler.MSG_WHAT_RESEND_ALL);
                        }
                    }
                };
                // Without an application context nothing is registered. The try/catch keeps a
                // registration failure from aborting construction.
                Context ctx = DeviceInfoManager.getInstance().getAppContext();
                if (ctx != null) {
                    ctx.registerReceiver(actionReceiver, new IntentFilter(StringDecoder.decodeString("")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ClickReportManager getInstance() {
        return SingletonHolder.getInstance();
    }


    private BroadcastReceiver actionReceiver;

    public static String getLogTag() {
        return logTag;
    }

    /**
     * 上报数据
     */
    private void reportCampaign(ClickRecord record) {
        try {
            CampaignEx campaign = record.getCampaign();
            // Without a campaign both request ids stay empty, and sendClickReport then leaves out
            // the request id fields.
            String requestId = "";
            String requestIdNotice = "";
            if (campaign != null) {
                requestId = campaign.getRequestId();
                requestIdNotice = campaign.getRequestIdNotice();
            }
            sendClickReport(DeviceInfoManager.getInstance().getAppContext(), record.getUrl().toString(), record.getClickId(), requestId, requestIdNotice, record.getMode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报点击地址
     */
    private static void sendClickReport(Context context, String connUrl, String clickId, String requestId, String requestIdNotice, int clickType) {
        try {
            // A null context or an empty URL sends nothing.
            if (context != null && !TextUtils.isEmpty(connUrl)) {
                StringBuffer sb = new StringBuffer();
                sb.append(StringDecoder.decodeString(""));
                // The click id and the click URL are URL-encoded; the app key, user key and
                // request ids are appended as they are.
                sb.append(StringDecoder.decodeString("") + URLEncoder.encode(clickId, StringDecoder.decodeString("")) + StringDecoder.decodeString(""));
                sb.append(StringDecoder.decodeString("") + clickType + StringDecoder.decodeString(""));
                // Optional fields are added only when non-empty, so the report string depends on
                // whether the global keys have been set.
                if (!TextUtils.isEmpty(CampaignConstants.appKey)) {
                    sb.append(StringDecoder.decodeString("") + CampaignConstants.appKey + StringDecoder.decodeString(""));
                }
                if (!TextUtils.isEmpty(CampaignConstants.userKey)) {
                    sb.append(StringDecoder.decodeString("") + CampaignConstants.userKey + StringDecoder.decodeString(""));
                }
                if (!TextUtils.isEmpty(requestId)) {
                    sb.append(StringDecoder.decodeString(""));
                    sb.append(requestId);
                    sb.append(StringDecoder.decodeString(""));
                }

                if (!TextUtils.isEmpty(requestId)) {
                    sb.append(StringDecoder.decodeString(""));
                    sb.append(requestIdNotice);
                    sb.append(StringDecoder.decodeString(""));
                }
                sb.append(StringDecoder.decodeString("") + URLEncoder.encode(connUrl, StringDecoder.decodeString("")));

                // ReportManager is used once it is ready; otherwise the built string is posted
                // directly.
                if (ReportManager.getInstance().isReady()) {
                    ReportManager.getInstance().send(sb.toString());
                } else {
                    sendReportRequest(context, sb.toString());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private static void sendReportRequest(final Context context, final String connUrl) {
        if (context != null && !TextUtils.isEmpty(connUrl)) {
            try {
                BaseRequest request = new ReportNetworkClient(context);
                // The assembled report string is turned into request parameters and posted to the
                // analytics host taken from DomainConfig.
                RequestParams params = ImpressionReporter.buildParams(connUrl, context);
                String serverUrl = DomainConfig.getInstance().analyticsHost;
                request.post(0, serverUrl, params, new ReportCallback() {
                    @Override
                    public void onFailed(String error) {
                        // On failure the report is stored in the database with status 0, the
                        // current time, the URL and the host, so it outlives this request.
                        ReportRecord record = new ReportRecord();
                        record.setUrl(connUrl);
                        record.setTimestamp(System.currentTimeMillis());
                        record.setStatus(0);
                        record.setTag(StringDecoder.decodeString(""));
                        record.setHost(DomainConfig.getInstance().analyticsHost);
                        DatabaseManager.getInstance(DatabaseHelper.getInstance(context)).insert(record);
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(logTag, response);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(logTag, e.getMessage());
            }

        }
    }


    /**
     * Holds only the message codes that ClickMessageHandler switches on; it has no behaviour.
     */
    private static final class MessageHandler {
        /**
         * 再次处理队列
         */
        public static final int MSG_WHAT_RESEND = 1;
        /**
         * 处理缓存中的全部数据
         */
        public static final int MSG_WHAT_RESEND_ALL = 2;

    }

    /**
     * 再次延迟处理数据
     */
    private void scheduleRetry(String key) {
        // Only the key travels with the message. The record is looked up again, in the cache or
        // pendingClicks, when the message is handled.
        Message msg = this.handler.obtainMessage();
        msg.what = MessageHandler.MSG_WHAT_RESEND;
        msg.obj = key;
        // Each call posts a separate message, so scheduling one key twice makes it be processed
        // twice.
        this.handler.sendMessageDelayed(msg, this.timeoutMs);
    }


    /**
     * 处理缓存中的点击数据
     */
    private void processClick(String key, int mode) {
        // Getting and then removing the record takes it out of the cache. A key is therefore
        // handled at most once for each time it was cached.
        if (clickCache != null) {
            ClickRecord cache = clickCache.get(key);
            this.clickCache.remove(key);
            // 数据在缓存中
            if (cache != null) {
                //数据未过期
                if (System.currentTimeMillis() <= (cache.getTimestamp() + expireTimeMs)) {
                    cache.setState(mode);
                    this.pendingClicks.put(key, cache);
                    // The dispatched URL is the key with a separator and keySuffix appended.
                    // addClick strips these again, so a returning click maps back to the same
                    // cache key.
                    String targetUrl = HtmlUtils.checkType(key) == 0
                            ? TextBuilder.from(key).append(StringDecoder.decodeString("")).append(keySuffix).toString()
                            : TextBuilder.from(key).append(StringDecoder.decodeString("")).append(keySuffix).toString();
                    CampaignEx campaignEx = cache.getCampaign();
                    ClickDispatcher.dispatchClick(DeviceInfoManager.getInstance().getAppContext(), campaignEx, cache.getUnitId(), targetUrl, cache.isCached(),
                            cache.isDeferred(), cache.getMode());
                } else {
                    // An expired record is reported unless mode is STATE_DONE. In that case it is
                    // simply dropped, since it has already left the cache.
                    if (mode != ClickRecord.STATE_DONE) {
                        reportCampaign(cache);
                    }
                }
            } else {
                // 没在缓存中判断是否过期
                ClickRecord targetRecord = this.pendingClicks.get(key);
                if (targetRecord != null && System.currentTimeMillis() <= (targetRecord.getTimestamp() + expireTimeMs)) {
                    if (targetRecord.getRetryCount() < maxRetries) {
                        if (mode != ClickRecord.STATE_DONE) {
                            scheduleRetry(key);
                        }
                    }
                }
            }
        }

    }

    private boolean isDeferredType(int clickType) {
        return clickType == MODE_DEFERRED || clickType == MODE_IMMEDIATE;
    }

    private boolean isRetryMode(int clickType) {
        return clickType == MODE_SHORT || clickType == MODE_LONG;
    }

    /**
     * 添加数据
     */
    public final void addClick(String key, String clickId, CampaignEx campaign, String unitId, boolean isCached, boolean isDeferred, int clickType) {
        // Unknown click types and empty keys are ignored.
        boolean check = isDeferredType(clickType) || isRetryMode(clickType) || clickType == MODE_FORCED;
        if (!check || TextUtils.isEmpty(key)) {
            return;
        }
        // 去掉附加的后缀
        String cacheKey = key.replace(StringDecoder.decodeString("") + keySuffix, "");
        cacheKey = cacheKey.replace(StringDecoder.decodeString("") + keySuffix, "");

        if (this.pendingClicks == null) {
            this.pendingClicks = new ConcurrentHashMap<String, ClickRecord>();
        }
        // An existing record from pendingClicks is taken out and reused. A new record stores the
        // key as given, the mode, the flags, the campaign, and unitId as its request id.
        ClickRecord record = this.pendingClicks.remove(cacheKey);
        if (record == null) {
            record = new ClickRecord(key, clickId);
            record.setMode(clickType);
            record.setCached(isCached);
            record.setDeferred(isDeferred);
            record.setCampaign(campaign);
            record.setRequestId(unitId);
        } else if (record.getState() != ClickRecord.STATE_DONE) {
            record.setClickId(clickId);
        }
        // 判断是进入缓存（后面统一处理）还是直接上报
        boolean needProcess = (isDeferredType(clickType) && exitRetryLimit != 0) || (isRetryMode(clickType) && normalRetryLimit != 0) || (clickType == MODE_FORCED);
        if (needProcess) {
            // Within expiry the record is cached under the stripped key. A pending record is
            // retried while its retry count is at most maxRetries; for example, with maxRetries 3
            // a count of 3 still retries and 4 is reported.
            if (System.currentTimeMillis() < (record.getTimestamp() + expireTimeMs)) {
                if (this.clickCache == null) {
                    this.clickCache = new ClickLruCache(cacheCapacity);
                }

                this.clickCache.put(cacheKey, record);
                if (record.getState() == ClickRecord.STATE_PENDING) {
                    if (record.getRetryCount() <= maxRetries) {
                        scheduleRetry(cacheKey);
                    } else {
                        reportCampaign(record);
                    }
                }
                // 已过期则直接上报
            } else {
                // Expired records are reported only while still pending.
                if (record.getState() == ClickRecord.STATE_PENDING) {
                    reportCampaign(record);
                }
            }
        } else {
            reportCampaign(record);
        }

    }


    /**
     * Bound to the main looper, so every retry and flush runs on the main thread. As an instance
     * initializer it exists before the constructor body registers the receiver that uses it.
     */
    private final Handler handler = new ClickMessageHandler(Looper.getMainLooper());

    public static Handler getHandler(ClickReportManager instance) {
        return instance.handler;
    }

    /**
     * Static bridges let the nested handler reach the manager's private members.
     */
    public static void processClickFor(ClickReportManager instance, String key, int mode) {
        instance.processClick(key, mode);
    }

    /**
     * Iterates over a copy of the keys, so processClick can remove entries meanwhile. With
     * STATE_DONE, unexpired records are dispatched again marked done and expired ones are dropped
     * without a report.
     */
    public static void flushPending(ClickReportManager instance) {
        if (instance.clickCache != null) {
            Collection<String> keys = instance.clickCache.keys();
            for (String key : keys) {
                instance.processClick(key, ClickRecord.STATE_DONE);
            }
        }
    }

    public static final class ClickMessageHandler extends Handler {

        public ClickMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {

                case MessageHandler.MSG_WHAT_RESEND:
                    if (message.obj instanceof String) {
                        String key = (String) message.obj;
                        // A timed retry passes STATE_PENDING, so an expired cached record is
                        // reported and a key missing from the cache may be rescheduled.
                        ClickReportManager.processClickFor(ClickReportManager.getInstance(), key, ClickRecord.STATE_PENDING);
                    }
                    break;
                case MessageHandler.MSG_WHAT_RESEND_ALL:
                    /**
                     * 将缓存中的数据都处理一次
                     */
                    ClickReportManager.flushPending(ClickReportManager.getInstance());
                    break;
                default:
                    break;
            }
        }
    }


}
