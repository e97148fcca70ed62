/*
 * Tracks how HTTP requests turn out for one scope, decides when the shared scheduler for that
 * scope should refresh its host-mapping rules, and rewrites URLs to mapped hosts. init builds the
 * ConfigStore and loads the stored status and version; until then getTrackerConfig returns null,
 * so the counting and refresh paths stop early. onResponse counts HTTP status errors and onFailure
 * counts exceptions, each keyed by path and resolved IP. When the thresholds from ReportConfig are
 * met, they post a message to a main-looper Handler, and the handler calls a rate-limited
 * triggerRefresh. A response header may carry a status and version pair that is saved to
 * SharedPreferences and can schedule a randomly delayed forced refresh. hostFailureCounts is
 * shared by the counting paths and rewriteUrl, which stops rewriting a host once its mapped target
 * reaches three failures.
 */
package com.bytedance.sdk.component.cache;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import builder.TextBuilder;

import com.bytedance.sdk.component.http.client.Request;
import com.bytedance.sdk.component.http.client.Response2;

import com.bytedance.sdk.component.f.log.Logger2;
import com.bytedance.sdk.component.network.log.NetworkUtils;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class HostFailureTracker {
    /** 上次刷新请求时间 **/
    private long lastRefreshTime = 0;

    /**
     * Host调度上报记录
     */
    private ReportScheduler hostRecord;

    /**
     * 是否已经初始化
     */
    private boolean initialized = false;

    /**
     * 调度规则记录所属的作用域
     */
    private int scope;

    /**
     * 是否开启调度上报
     */
    private boolean enabled;

    /**
     * 配置监听器
     */
    private SdkConfig listener;

    /**
     * SharedPreferences里存储的调度规则状态
     */
    private int lastStatusCode = 0;
    /**
     * Default version when nothing is stored. A header version is accepted only if it is strictly
     * greater than this value.
     */
    private long syncVersion = 19700101000L;

    /**
     * Set only by init. It is used for the SharedPreferences file and the network-availability
     * check.
     */
    private Context context;

    /**
     * 请求异常与错误状态码的计数
     */
    private int errorCount = 0;
    /**
     * Only the key sets matter here: the stored values are always 0, so size() gives the number of
     * distinct paths or IPs seen since the last reset.
     */
    private HashMap<String,Integer> errorPaths = new HashMap<>();
    private HashMap<String,Integer> errorHosts = new HashMap<>();

    /**
     * The status-error counterpart of errorCount and its maps. onResponse fills it for non-ignored
     * error codes.
     */
    private int blockedCount = 0;
    private HashMap<String,Integer> blockedPaths = new HashMap<>();
    private HashMap<String,Integer> blockedHosts = new HashMap<>();

    /**
     * 配置读取器
     */
    private ConfigStore configProvider;

    /**
     * 实时开关
     */
    private boolean trackingEnabled = true;

    /**
     * 禁用过载的Host：
     * Key为调度后的Host名称
     * Value为失败计数，达到3次后该Host的调度规则被禁用
     */
    private Map<String, Integer> hostFailureCounts = new HashMap<>();

    private HostFailureTracker() {
    }

    /**
     * scope is the suffix of the preferences name and selects this tracker's scheduler in
     * ConfigRegistry.
     */
    public HostFailureTracker(int scope) {
        this.scope = scope;
    }

    /**
     * Does a blocking DNS lookup of the request's host. It returns an empty string when any part
     * of the URL is null or the lookup throws, and callers read empty as unresolved.
     */
    private String resolveHostAddress(Request request) {
        String host = "";
        if (request != null && request.getHttpUrl() != null && request.getHttpUrl().toUrl() != null) {
            try {
                host = InetAddress.getByName(request.getHttpUrl().toUrl().getHost()).getHostAddress();
            } catch (Exception e) {
            }
        }
        return host;
    }

    private void applyRemoteConfig(Response2 res, String host) {
        if (res == null) {
            return;
        }

        // 关闭调度上报
        if (!trackingEnabled) {
            return;
        }

        String rule = res.getHeader(StringDecoder.decode(""), null);
        if (TextUtils.isEmpty(rule)) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + host);
            return;
        }

        // The header must split into exactly two parts, an int status and a long version. Any
        // other shape is logged and ignored.
        String[] pluginArgs = rule.split(StringDecoder.decode(""));
        if (pluginArgs == null || pluginArgs.length != 2) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + host);
            return;
        }
        int curStatus = 0;
        long curVersion = 0;
        try {
            curStatus = Integer.parseInt(pluginArgs[0]);
            curVersion = Long.parseLong(pluginArgs[1]);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + host);
            // A parse failure leaves curVersion at 0, which is not above the default stored
            // version, so the pair is dropped.
            curVersion = 0;
        }
        Logger2.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + lastStatusCode +
                        StringDecoder.decode("") + syncVersion +
                        StringDecoder.decode("") + curStatus +
                        StringDecoder.decode("") + curVersion + " " + host);
        // Versions must strictly increase. With the stored default 19700101000, a header carrying
        // the same value is ignored and 19700101001 is accepted.
        if (curVersion <= syncVersion) {
            return;
        }
        // Memory is updated first and the preferences write through apply() is asynchronous, so
        // later calls see the new version at once.
        lastStatusCode = curStatus;
        syncVersion = curVersion;
        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE)
                .edit()
                .putInt(StringDecoder.decode(""), curStatus)
                .putLong(StringDecoder.decode(""), curVersion)
                .apply();

        // 有新的调度规则才会触发刷新
        if (lastStatusCode == 10000) {
            ReportConfig trackerConfig = getTrackerConfig();
            if (trackerConfig == null) {
                return;
            }
            // 随机延时后刷新
            long hour = 0;
            Random rand = new Random(System.currentTimeMillis());
            // nextInt needs a positive bound, hence the guard. For example, shortTtlSeconds 60
            // gives a delay of 0 to 59000 ms, and 0 gives an immediate send.
            if (trackerConfig.shortTtlSeconds > 0) {
                hour = rand.nextInt(trackerConfig.shortTtlSeconds) * 1000L;
            }
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + hour + " " + host);
            scheduleRefresh(true, hour);
        }
    }

    /**
     * 触发下次刷新事件
     */
    public static void triggerRefreshFrom(HostFailureTracker scheduler, boolean loadFromMem) {
        // Calls triggerRefresh directly on the caller's thread, bypassing the handler and its
        // pending-message check.
        scheduler.triggerRefresh(loadFromMem);
    }

    /**
     * 调度下次刷新
     */
    private void scheduleRefresh(boolean loadFromMem, long delay) {
        // At most one refresh message is pending. A later call is dropped while one waits, even
        // one asking to force, so the pending message's flag wins.
        if (handler.hasMessages(10000)) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 10000;
        // arg1 carries the force flag, 1 for forced and 0 otherwise, and handleMessage decodes it.
        msg.arg1 = loadFromMem ? 1 : 0;
        if (delay > 0) {
            handler.sendMessageDelayed(msg, delay);
        } else {
            handler.sendMessage(msg);
        }
    }

    /**
     * 刷新调度上报消息接收器
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10000) {
                boolean loadFromMem = (msg.arg1 != 0);
                triggerRefresh(loadFromMem);
            }
        }
    };

    /**
     * 判定状态码属于成功范围
     */
    private boolean isSuccessStatus(int statusCode) {
        // 2xx and 3xx count as success. For example, 304 resets the counters and 404 is an error.
        return (statusCode >= 200 && statusCode < 400);
    }

    /**
     * URL处理函数
     */
    public String rewriteUrl(String url) {
        // Empty URLs and URLs containing any of three fixed substrings are returned unchanged.
        if (TextUtils.isEmpty(url) || url.contains(StringDecoder.decode("")) || url.contains(StringDecoder.decode("")) || url.contains(StringDecoder.decode(""))) {
            return url;
        }
        String protocol = null;
        String host = null;
        try {
            URL originUrl = new URL(url);
            protocol = originUrl.getProtocol();
            host = originUrl.getHost();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Only two protocols are rewritten. A malformed URL leaves protocol null and returns the
        // input unchanged.
        if (TextUtils.isEmpty(protocol) || (!StringDecoder.decode("").equals(protocol) && !StringDecoder.decode("").equals(protocol)) || TextUtils.isEmpty(host)) {
            return url;
        }
        // 当前的Host被调度过了，禁用掉当前的规则
        if (isHostBlocked(host)) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + host);
            return url;
        }
        Map<String, String> rules = getHostRuleMap();
        if (rules == null || !rules.containsKey(host)) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + host);
            return url;
        }
        String newHost = rules.get(host);
        if (TextUtils.isEmpty(newHost)) {
            return url;
        }
        Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + url);
        // 将协议与原Host组成的前缀替换为协议与新Host
        String originPrefix = TextAppendUtil.appendAll("", new StringBuilder().append(protocol), host);
        String newPrefix = TextAppendUtil.appendAll("", TextBuilder.create(protocol), newHost);
        if (url.startsWith(originPrefix)) {
            url = url.replaceFirst(originPrefix, newPrefix);
        }
        Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + url);
        return url;
    }

    /**
     * 判断状态码是否不计入错误统计
     */
    private boolean isIgnoredStatus(int statusCode) {
        // Codes outside 100 to 999 are never counted. Otherwise a code is ignored when its decimal
        // text appears anywhere in endpoint; for example, an endpoint holding "404,503" makes 404
        // ignored.
        if (statusCode < 100 || statusCode >= 1000) {
            return true;
        }
        ReportConfig trackerConfig = getTrackerConfig();
        return trackerConfig != null && !TextUtils.isEmpty(trackerConfig.endpoint)
                && trackerConfig.endpoint.contains(statusCode + "");
    }

    /**
     * 清空命中的Host
     */
    private void resetHostHit(String host) {
        // Resets an existing entry to 0 and never adds one. It is keyed by the request's own host,
        // while countHostHit only counts hosts that are rule targets.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (!hostFailureCounts.containsKey(host)) {
            return;
        }
        hostFailureCounts.put(host, 0);
    }

    /**
     * 是否需要关闭Host
     */
    private boolean isHostBlocked(String host) {
        // Looks up the target mapped to this source host and reports it blocked once that target's
        // failure count is 3 or more.
        Map<String, String> rule = getHostRuleMap();
        if (rule == null) {
            return false;
        }
        String key = rule.get(host);
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (hostFailureCounts.get(key) != null && hostFailureCounts.get(key) >= 3) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + host);
            return true;
        }
        return false;
    }

    /**
     * 按下标异或解码字符串
     */
    public static String xorDecode(String encodedStr) {
        // XORs each char with its index. Applying it twice returns the input, an empty string
        // stays empty, and null throws.
        char[] encodedChars = encodedStr.toCharArray();
        for (int i = 0; i < encodedChars.length; i++) {
            encodedChars[i] = (char) (encodedChars[i] ^ i);
        }
        return new String(encodedChars);
    }

    /**
     * 加载SharedPreferences里存储的调度规则状态
     */
    private void loadState() {
        // Missing keys fall back to 0 and the same default version as the field initializer.
        SharedPreferences prefs = this.context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        lastStatusCode = prefs.getInt(StringDecoder.decode(""), 0);
        syncVersion = prefs.getLong(StringDecoder.decode(""), 19700101000L);
    }

    /**
     * 重置计数器
     */
    private void resetCounters() {
        // Clears both the exception and status-error families together, so any success or any
        // threshold crossing wipes both.
        Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        errorCount = 0;
        errorPaths.clear();
        errorHosts.clear();
        blockedCount  = 0;
        blockedPaths.clear();
        blockedHosts.clear();
    }

    /**
     * SP缓存Key
     */
    public String getPrefsName(){
        // Each scope gets its own preferences file because the scope number is appended to a fixed
        // prefix.
        return StringDecoder.decode("") + scope;
    }

    /**
     * 初始化调度上报
     */
    public synchronized void init(Context context, boolean trackingEnabled) {
        // 只执行一次
        if (initialized) {
            return;
        }
        // Guarded by the synchronized flag check: later calls are ignored even with other
        // arguments.
        this.context = context;
        this.trackingEnabled = trackingEnabled;
        this.configProvider = new ConfigStore(context, trackingEnabled, this.scope);
        // With tracking off, the stored status and version stay at their field defaults.
        if (trackingEnabled) {
            loadState();
        }
        Logger2.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + trackingEnabled +
                        StringDecoder.decode("") + lastStatusCode +
                        StringDecoder.decode("") + syncVersion);
        this.hostRecord = ConfigRegistry.getInstance().getScheduler(this.scope, this.context);
        this.initialized = true;
    }

    /**
     * 获取Host记录
     */
    public ReportScheduler getHostRecord() {
        return hostRecord;
    }

    /**
     * 调度上报是否开启
     */
    public boolean isEnabled() {
        // Within this class, enabled is only read and written through isEnabled and setEnabled.
        // Counting is gated by trackingEnabled instead.
        return enabled;
    }

    public SdkConfig getListener() {
        return listener;
    }

    /**
     * 请求成功回调
     */
    public synchronized void onResponse(Request request, Response2 response) {
        // 空值判断
        if (request == null || response == null) {
            return;
        }
        // 关闭调度上报
        if (!trackingEnabled) {
            return;
        }
        // Nothing is counted while offline, so connectivity loss does not look like host failure.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        URL url = null;
        try {
            url = request.getHttpUrl().toUrl();
        } catch (Exception e) {
        }
        if (url == null) {
            return;
        }
        String protocol = url.getProtocol();
        String host = url.getHost();
        String path = url.getPath();
        String ip = resolveHostAddress(request);
        int status = response.getCode();
        if (!StringDecoder.decode("").equals(protocol) && !StringDecoder.decode("").equals(protocol)) {
            return;
        }
        // Host解析不成功的不进行统计
        if (TextUtils.isEmpty(ip)) {
            return;
        }

        Logger2.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + protocol +
                        StringDecoder.decode("") + host +
                        StringDecoder.decode("") + ip +
                        StringDecoder.decode("") + status);
        // 进行禁用指令解析
        ReportConfig trackerConfig = getTrackerConfig();
        // Header parsing needs isEnabled, but the counting below only needs a non-null config.
        if (trackerConfig != null && trackerConfig.isEnabled) {
            applyRemoteConfig(response, host);
        }

        if (trackerConfig == null) {
            return;
        }
        // 根据当前返回码进行处理
        Logger2.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + protocol +
                        StringDecoder.decode("") + host +
                        StringDecoder.decode("") + ip +
                        StringDecoder.decode("") + status + " " +
                        errorCount +
                        StringDecoder.decode("") + errorPaths.size() +
                        StringDecoder.decode("") + errorHosts.size() + " " +
                        blockedCount +
                        StringDecoder.decode("") + blockedPaths.size() +
                        StringDecoder.decode("") + blockedHosts.size()
        );
        // A status of 0 or below changes nothing.
        if (status > 0) {
            if (isSuccessStatus(status)) {
                // 成功请求清除失败事件
                if (errorCount > 0 || blockedCount > 0) {
                    resetCounters();
                }
                resetHostHit(host);
            } else if (!isIgnoredStatus(status)) {
                // 记录请求错误的事件，路径
                blockedCount ++;
                blockedPaths.put(path, 0);
                blockedHosts.put(ip, 0);
                // All three limits must hold. With batchSize 5, priority 2 and concurrency 2, five
                // errors across two paths and two IPs trigger, while five on one path keep
                // accumulating.
                if (blockedCount >= trackerConfig.batchSize && blockedPaths.size() >= trackerConfig.priority
                        && blockedHosts.size() >= trackerConfig.concurrency) {
                    // 根据当前Host命中情况调度刷新规则
                    Logger2.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + protocol +
                                    StringDecoder.decode("") + host +
                                    StringDecoder.decode("") + ip +
                                    StringDecoder.decode("") + status);
                    // Non-forced, so triggerRefresh may still skip it within cacheTtlSeconds of
                    // the last refresh.
                    scheduleRefresh(false, 0);
                    // 重置请求
                    resetCounters();
                }
                // 请求错误情况属于一次Host命中
                countHostHit(host);
            }
        }
    }

    /**
     * 请求失败回调
     */
    public synchronized void onFailure(Request request, Exception exception) {
        // 空值判断
        if (request == null || request.getHttpUrl() == null || exception == null) {
            return;
        }
        // 关闭调度上报
        if (!trackingEnabled) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        URL url = null;
        try {
            url = request.getHttpUrl().toUrl();
        } catch (Exception e) {
        }
        if (url == null) {
            return;
        }
        String protocol = url.getProtocol();
        String host = url.getHost();
        String path = url.getPath();
        // ip may be empty here, and an empty string then counts as one distinct host.
        String ip = resolveHostAddress(request);
        if (!StringDecoder.decode("").equals(protocol) && !StringDecoder.decode("").equals(protocol)) {
            return;
        }

        ReportConfig trackerConfig = getTrackerConfig();
        if (trackerConfig == null) {
            return;
        }

        Logger2.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + protocol +
                        StringDecoder.decode("") + host +
                        StringDecoder.decode("") + ip +
                        StringDecoder.decode("") + errorCount +
                        StringDecoder.decode("") + errorPaths.size() +
                        StringDecoder.decode("") + errorHosts.size() + " " +
                        blockedCount +
                        StringDecoder.decode("") + blockedPaths.size() +
                        StringDecoder.decode("") + blockedHosts.size()
        );
        // 记录请求错误的事件，路径
        errorCount++;
        errorPaths.put(path, 0);
        errorHosts.put(ip, 0);
        // Same pattern as onResponse, but with maxRetries, retryInterval and threadCount as the
        // limits.
        if (errorCount >= trackerConfig.maxRetries && errorPaths.size() >= trackerConfig.retryInterval
                && errorHosts.size() >= trackerConfig.threadCount) {
            // 根据当前Host命中情况调度刷新规则
            Logger2.debug(StringDecoder.decode(""),
                    StringDecoder.decode("") + protocol +
                            StringDecoder.decode("") + host +
                            StringDecoder.decode("") + ip);
            scheduleRefresh(false, 0);
            // 重置请求
            resetCounters();
        }
        // 请求错误情况属于一次Host命中
        countHostHit(host);
    }

    /**
     * 计算Host命中数
     */
    private void countHostHit(String host) {
        // Only hosts that appear as rule targets, meaning already-rewritten requests, are counted.
        // At three, isHostBlocked makes rewriteUrl leave the source host alone.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        Map<String, String> rule = getHostRuleMap();
        if (rule == null || !rule.containsValue(host)) {
            return;
        }
        // 单一Host命中计数
        if (hostFailureCounts.get(host) == null) {
            hostFailureCounts.put(host, 1);
        } else {
            hostFailureCounts.put(host, 1 + hostFailureCounts.get(host));
        }
    }

    /**
     * 触发拉取调度上报规则
     */
    private void triggerRefresh(boolean loadFromMem) {
        ReportConfig trackerConfig = getTrackerConfig();
        if (trackerConfig == null) {
            return;
        }
        Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + loadFromMem);
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the interval.
        long requestTime = SystemClock.elapsedRealtime();
        // 非强制刷新时，距上次刷新未超过间隔则不重复请求
        if (!loadFromMem && lastRefreshTime + trackerConfig.cacheTtlSeconds * 1000L > requestTime) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        lastRefreshTime = requestTime;
        // The scheduler is fetched again from the registry singleton for this scope instead of
        // reusing hostRecord.
        ConfigRegistry.getInstance().getScheduler(this.scope, this.context).refresh();
    }

    public void setListener(SdkConfig configCallback) {
        this.listener = configCallback;
    }

    /**
     * 设置当前调度上报的开关
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 清空目前命中的Host
     */
    public void clearHostHitCounts() {
        // Clears every count, so all rule targets become eligible for rewriting again.
        hostFailureCounts.clear();
    }

    /**
     * 获得调度上报规则
     */
    public ReportConfig getTrackerConfig() {
        // Null before init, which makes every caller return early.
        if (this.configProvider != null) {
            return this.configProvider.getConfig();
        }
        return null;
    }

    /**
     * 获取Host映射规则
     */
    public Map<String, String> getHostRuleMap() {
        ReportConfig trackerConfig = getTrackerConfig();
        if (trackerConfig == null) {
            return null;
        }
        // stringValues maps source hosts to target hosts: rewriteUrl and isHostBlocked look up by
        // key, and countHostHit matches on values.
        return trackerConfig.stringValues;
    }

    public ConfigStore getConfigProvider() {
        return configProvider;
    }
}
