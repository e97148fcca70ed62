/*
 * Holds the host names and full endpoint URLs that the networking layer uses, as one shared
 * instance reached through getInstance. Each URL field is a host joined to a fixed decoded path.
 * The fields start from DomainNameUtils defaults, and updateFromSettings replaces hosts from the
 * cached AppConfig and rebuilds the matching URLs. switchToNextHost moves the setting host onto an
 * entry of a spare host list, choosing the HTTP or TCP list by useTcp, while resolveUrl and
 * buildUrl derive request URLs from the hb URLs. Code that changes a host field directly must also
 * call the matching update method, because the URL fields are plain strings that do not follow
 * their host.
 */
package com.mbridge.msdk.foundation.same.net.util;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import text.TextBuilder;

import com.mbridge.msdk.cache.AppConfig;
import com.mbridge.msdk.cache.CacheManager;
import com.mbridge.msdk.foundation.same.DomainNameUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DomainConfig {
    /**
     * Used only as the tag for the debug and error log calls in switchToNextHost and resolveUrl.
     */
    private final String logTag = StringDecoder.decodeString("");
    /**
     * updateFromSettings sets this to false when the config contains code 2 and to true otherwise.
     */
    private boolean useSettingDefaults = true;
    /**
     * Only setRetryFlag writes this value, and getRetryFlag returns it unchanged.
     */
    private int retryFlag = 0;
    /**
     * The host fields are declared above the path and URL fields, so the URL initializers below
     * can concatenate host and path values that are already set. hbHost changes only through a
     * template map entry that passes isValidUrl.
     */
    private String hbHost = DomainNameUtils.getInstance().DEFAULT_HB_HOST;
    public String analyticsHost = DomainNameUtils.getInstance().DEFAULT_HOST_ANALYTICS;
    public String apiHost = DomainNameUtils.getInstance().DEFAULT_HOST_API;
    public String settingHost = DomainNameUtils.getInstance().DEFAULT_HOST_SETTING;
    public String tcpSettingHost = DomainNameUtils.getInstance().DEFAULT_HOST_TCP_SETTING;
    public String appletsHost = DomainNameUtils.getInstance().DEFAULT_HOST_APPLETS;
    public String tcpAnalyticsHost = DomainNameUtils.getInstance().DEFAULT_HOST_TCP_ANALYTICS;
    public int port = 9377;
    public int tcpPort = 9377;
    /**
     * True only when the config's API version is 2; switchToNextHost reads it to choose the TCP
     * spare list over the HTTP one.
     */
    public boolean useTcp = false;
    public int protocolType = 1; // 协议类型，2 为 tcp

    // 域名路径常量
    private String hbPrimaryPath = StringDecoder.decodeString(""), hbSecondaryPath = StringDecoder.decodeString(""),
                apiPathOne = StringDecoder.decodeString(""), apiPathTwo = StringDecoder.decodeString(""),
                apiPathThree = StringDecoder.decodeString(""), apiPathFour = StringDecoder.decodeString(""),
                tcpPath = StringDecoder.decodeString(""), settingPath = StringDecoder.decodeString(""),
                settingPathAlt = StringDecoder.decodeString(""), settingPathExtra = StringDecoder.decodeString(""), settingPathLast = StringDecoder.decodeString("");

    // 完整URL集合
    public String hbUrlPrimary = hbHost + hbPrimaryPath, hbUrlSecondary = hbHost + hbSecondaryPath,
                apiUrlOne = apiHost + apiPathOne, apiUrlTwo = apiHost + apiPathTwo, apiUrlThree = apiHost + apiPathThree,
                apiUrlFour = apiHost + apiPathFour,
                settingUrlOne = settingHost + settingPath, settingUrlTwo = settingHost + settingPathAlt,
                settingUrlThree = settingHost + settingPathExtra,
                settingUrlFour = settingHost + tcpPath, // 复用tcpPath
                settingUrlFive = settingHost + settingPathLast,
                // TCP专用设置的URL集合
                tcpSettingUrlOne = tcpSettingHost + settingPath, tcpSettingUrlTwo = tcpSettingHost + settingPathAlt,
                tcpSettingUrlThree = tcpSettingHost + settingPathExtra, tcpSettingUrlFour = tcpSettingHost + tcpPath,
                tcpSettingUrlFive = tcpSettingHost + settingPathLast;
    /**
     * Both rover URLs are whole URLs taken from the template map; no host is joined to them and no
     * update method rebuilds them.
     */
    public String roverOfferUrl = DomainNameUtils.getInstance().DEFAULT_URL_ROVER_OFFER;
    public String roverReportUrl = DomainNameUtils.getInstance().DEFAULT_URL_ROVER_REPORT;
    // 备用域名
    public String cdnSpareSettingUrl = DomainNameUtils.getInstance().DEFAULT_CDN_SPARE_SETTING_URL;
    /**
     * Index into spareSettingHosts that switchToNextHost reads; it selects an entry only while it
     * is at most size - 1.
     */
    public int spareSettingIndex = 0;
    public int spareTcpSettingIndex = 0;
    /**
     * When true, switchToNextHost sets both spare indexes back to 0 once the chosen list has no
     * entry at the current index.
     */
    public boolean resetIndexOnExhaust = false;
    /**
     * updateFromSettings inserts the configured primary domain at position 0 of the list this
     * field refers to, so index 0 then selects that domain.
     */
    public ArrayList<String> spareSettingHosts = DomainNameUtils.getInstance().SPARE_SETTING_HOST;
    public ArrayList<String> spareTcpSettingHosts = DomainNameUtils.getInstance().SPARE_TCP_SETTING_HOST;

    // 获取配置实例
    public static DomainConfig getInstance() {
        // Delegates to SingletonHolder, whose INSTANCE is built when that holder class is first
        // initialized.
        return SingletonHolder.getInstance();
    }

    // 更新配置以匹配新的设置
    public final void updateFromSettings() {
        AppConfig config = LogStringHelper.resolveBuilder(CacheManager.getInstance());
        // With no resolved AppConfig, every host, URL and flag keeps its current value.
        if (config == null) {
            return;
        }
        // 设置TCP标志
        useTcp = config.getApiVersion() == 2;
        protocolType = config.getApiVersion();
        useSettingDefaults = !config.containsCode(2);
        
        // Each template map entry below is applied only when present and non-empty, and for the
        // API and hb hosts only when it also passes isValidUrl. A rejected entry leaves the
        // previous value in place.
        if (config.getTemplateMap() != null && config.getTemplateMap().size() > 0) {
            HashMap<String, String> extra = config.getTemplateMap();
            if (extra != null && extra.size() > 0) {
                if (extra.containsKey(StringDecoder.decodeString("")) && !TextUtils.isEmpty(extra.get(StringDecoder.decodeString("")))
                        && isValidUrl(extra.get(StringDecoder.decodeString("")))) {
                    apiHost = extra.get(StringDecoder.decodeString(""));
                    // All four API URLs are rebuilt right after the host changes, because
                    // resolveUrl falls back to apiUrlOne and apiUrlThree.
                    apiUrlOne = apiHost + apiPathOne;
                    apiUrlTwo = apiHost + apiPathTwo;
                    apiUrlThree = apiHost + apiPathThree;
                    apiUrlFour = apiHost + apiPathFour;
                }
                if (extra.containsKey(StringDecoder.decodeString("")) && !TextUtils.isEmpty(extra.get(StringDecoder.decodeString("")))
                        && isValidUrl(extra.get(StringDecoder.decodeString("")))) {
                    hbHost = extra.get(StringDecoder.decodeString(""));
                    hbUrlPrimary = hbHost + hbPrimaryPath;
                    hbUrlSecondary = hbHost + hbSecondaryPath;
                }
                if (extra.containsKey(StringDecoder.decodeString("")) && !TextUtils.isEmpty(
                        extra.get(StringDecoder.decodeString("")))) {
                    String analyticsTemp = extra
                            .get(StringDecoder.decodeString(""));

                    // The same entry feeds one of two fields: a value that matches the URL pattern
                    // becomes analyticsHost, and any other non-empty value becomes
                    // tcpAnalyticsHost.
                    if (isValidUrl(analyticsTemp)) {
                        analyticsHost = analyticsTemp;
                    } else {
                        tcpAnalyticsHost = analyticsTemp;
                    }
                }
                if (extra.containsKey(StringDecoder.decodeString("")) && !TextUtils.isEmpty(
                        extra.get(StringDecoder.decodeString(""))) && isValidUrl(extra.get(StringDecoder.decodeString("")))) {
                    roverReportUrl = extra
                            .get(StringDecoder.decodeString(""));
                }
                if (extra.containsKey(StringDecoder.decodeString("")) && !TextUtils.isEmpty(
                        extra.get(StringDecoder.decodeString("")))
                        && isValidUrl(extra.get(StringDecoder.decodeString(""))))
                    roverOfferUrl = extra
                            .get(StringDecoder.decodeString(""));
            }
        }
        // 更新设置host
        String host = config.getPrimaryDomain();
        // An empty primary domain keeps the current setting host, its URLs and the spare list.
        if (!TextUtils.isEmpty(host)) {
            settingHost = host;
            updateSettingUrls();

            // Inserting at 0 shifts the existing spares up by one position, and each call with a
            // non-empty domain inserts it again.
            spareSettingHosts.add(0, host);
        }

        // 更新TCP设置host
        String tcpHost = config.getSecondaryDomain();
        // Same handling as the primary domain, applied to the TCP setting host and its spare list.
        if (!TextUtils.isEmpty(tcpHost)) {
            tcpSettingHost = tcpHost;
            updateTcpSettingUrls();

            spareTcpSettingHosts.add(0, tcpHost);
        }
    }

    //切换备用域名
    public final boolean switchToNextHost() {
        // Returns true when the list for the current protocol has an entry at its index. For
        // example, with three HTTP spares and spareSettingIndex 2, the host becomes the third
        // spare and the setting URLs are rebuilt; with index 3 the method returns false. Any
        // exception is logged and also yields false.
        try {
            if (!useTcp) {
                //切换http Setting备用域名
                if (spareSettingHosts != null && spareSettingIndex <= spareSettingHosts.size() - 1) {
                    settingHost = spareSettingHosts.get(spareSettingIndex);
                    updateSettingUrls();
                    return true;
                }
            } else {
                //切换tcp Setting备用域名
                if (spareTcpSettingHosts != null && spareTcpSettingIndex <= spareTcpSettingHosts.size() - 1) {
                    // On the TCP side the entry is adopted only when it does not pass isValidUrl,
                    // but true is returned in either case while the index is in range.
                    if (!isValidUrl(spareTcpSettingHosts.get(spareTcpSettingIndex))) {
                        tcpSettingHost = spareTcpSettingHosts.get(spareTcpSettingIndex);
                        updateTcpSettingUrls();
                    }
                    return true;
                }
            }
            // Reached only when the chosen list is null or the index is past its end.
            if (resetIndexOnExhaust) {
                spareSettingIndex = 0;
                spareTcpSettingIndex = 0;
            }

        } catch (Throwable e) {
            LogUtils.logDebug(logTag, e.getMessage());
        }
        return false;
    }

    //更新http setting域名
    public final void updateSettingUrls() {
        // Must run after any change to settingHost. settingUrlFour joins the host to tcpPath
        // rather than to a setting path.
        settingUrlOne = settingHost + settingPath;
        settingUrlTwo = settingHost + settingPathAlt;
        settingUrlThree = settingHost + settingPathExtra;
        settingUrlFour = settingHost + tcpPath;
        settingUrlFive = settingHost + settingPathLast;
    }

    //更新tcp setting域名
    public final void updateTcpSettingUrls() {
        // Uses the same five-path layout as updateSettingUrls, applied to tcpSettingHost.
        tcpSettingUrlOne = tcpSettingHost + settingPath;
        tcpSettingUrlTwo = tcpSettingHost + settingPathAlt;
        tcpSettingUrlThree = tcpSettingHost + settingPathExtra;
        tcpSettingUrlFour = tcpSettingHost + tcpPath;
        tcpSettingUrlFive = tcpSettingHost + settingPathLast;
    }

    /**
     * Private, so instances come only from SingletonHolder.
     */
    private DomainConfig() {

    }

    // 设置重试标志
    public final void setRetryFlag(int retryFlag) {
        this.retryFlag = retryFlag;
    }

    /**
     * 解析url.
     */
    public final String resolveUrl(String url, int responseCode) {
        // A non-empty url is split on a decoded separator, and its second piece, if any, is passed
        // as the suffix to buildUrl(true, ...), so this branch returns an hb secondary URL. Only a
        // null or empty url, or an exception, reaches the fallback, which picks by parity:
        // responseCode 4 gives apiUrlThree, and 3 or -3 gives apiUrlOne because -3 % 2 is -1.
        try {
            if (!TextUtils.isEmpty(url)) {
                String[] parts = url.split(StringDecoder.decodeString(""));
                if (parts.length > 1) {
                    String host = parts[1];
                    return buildUrl(true, host);
                } else {
                    return buildUrl(true, "");
                }
            }
        } catch (Exception e) {
            LogUtils.logError(logTag, e.getMessage());
        }
        return responseCode % 2 == 0 ? apiUrlThree : apiUrlOne;
    }

    // 构建url
    public final String buildUrl(boolean isSecondary, String hostSuffix) {
        // When hbUrlSecondary contains the decoded placeholder and hostSuffix is non-empty, every
        // occurrence of the placeholder is replaced by hostSuffix followed by a decoded separator;
        // otherwise the placeholder is removed. The primary URL never receives a suffix.
        if (isSecondary) {
            if (hbUrlSecondary.contains(StringDecoder.decodeString("")) && !TextUtils.isEmpty(hostSuffix)) {
                return hbUrlSecondary
                        .replace(StringDecoder.decodeString(""), TextBuilder.fromString(hostSuffix).append(StringDecoder.decodeString("")).toString());
            } else {
                return hbUrlSecondary.replace(StringDecoder.decodeString(""), "");
            }
        } else {
            return hbUrlPrimary.replace(StringDecoder.decodeString(""), "");
        }
    }

    private boolean isValidUrl(String url) {
        // Null or empty input returns false without compiling anything. Otherwise the decoded
        // pattern is compiled on each call, and matches() requires the whole trimmed input to
        // match, not just a prefix.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String patternStr = StringDecoder.decodeString("");
        Pattern pattern = Pattern.compile(patternStr.trim());
        Matcher matcher = pattern.matcher(url.trim());
        return matcher.matches();
    }

    // 获取重试标志
    public final int getRetryFlag() {
        return retryFlag;
    }

    /**
     * INSTANCE is created once, during initialization of this holder class, which happens on the
     * first getInstance call.
     */
    public static final class SingletonHolder {
        private static final DomainConfig INSTANCE =
                new DomainConfig();

        public static DomainConfig getInstance() {
            return INSTANCE;
        }
    }
}
