/*
 * Turns a raw ad-server JSON reply into one TemplateAdInfo. It takes a data node from the root
 * object, picks the first element of an array inside that node, and copies each field into the
 * entity through its setters. The field keys come from Strings.decodeString, so the JSON key names
 * cannot be read here. Only the first array entry is used; any further ads in the reply are
 * ignored. CacheLoader parses both fresh server replies and JSON it stored earlier with this
 * class, and treats a null return as an unusable reply.
 */
package com.anythink.basead.d.cache;

import text.Strings;

import com.anythink.core.common.config.CommonConstants;
import com.anythink.core.common.model.AdResponse;
import com.anythink.core.common.model.AdUnitInfo;
import com.anythink.core.common.model.PlacementConfig2;
import com.anythink.core.common.model.TemplateAdInfo;

import org.json.JSONObject;

/**
 * 广告请求响应解析工具类。
 *
 * <p>负责将接口返回的原始 JSON 解析为广告信息对象（{@link TemplateAdInfo}），供加载及缓存模块使用。</p>
 *
 * @see TemplateAdInfo
 */
public final class AdResponseParser {

    /**
     * 响应根对象中 long 字段的键。
     */
    public static final String TIMESTAMP_KEY = Strings.decodeString("");

    /**
     * 将接口返回的原始 JSON 解析为 {@link TemplateAdInfo} 对象。
     *
     * <p>解析步骤：</p>
     * <ol>
     *     <li>从响应中取出数据节点</li>
     *     <li>从该节点取数组中的第一条广告数据</li>
     *     <li>构建 {@link TemplateAdInfo} 对象并设置所有字段</li>
     * </ol>
     *
     * @param unitInfo      广告单元信息
     * @param responseJson  广告服务器的原始 JSON 响应
     * @return 解析后的 {@link TemplateAdInfo}，若解析失败则返回 null
     */
    public static final TemplateAdInfo parseAdResponse(AdUnitInfo unitInfo, JSONObject responseJson) {
        // Any exception inside the block is swallowed, and the method falls through to return
        // null, so no parse exception reaches the caller. A missing array is one such case; a
        // missing first element is another, because it leaves adData null and the next optString
        // throws.
        try {
            //v 提取数据节点
            JSONObject trackingD = responseJson.optJSONObject(CommonConstants.TrackingKeys.trackingD);

            // A root object without the data node is treated as "no ad", not as an error.
            if (trackingD == null) {
                return null;
            }

            //v 获取广告数据数组的第一条
            JSONObject adData = trackingD
                .optJSONArray(Strings.decodeString(""))
                .optJSONObject(0);

            //v 构建广告信息对象
            TemplateAdInfo entity = new TemplateAdInfo();
            // The rank comes from the requesting unit, not from the reply. The same reply parsed
            // for two units therefore carries each unit's own rank.
            entity.setRank(unitInfo.rank);

            // optString, optInt and optLong do not throw on a missing key; they return the type's
            // default (empty text or 0). An absent field therefore leaves a default value instead
            // of failing the whole parse.
            entity.setAdId(adData.optString(Strings.decodeString("")));
            entity.setCreativeId(adData.optString(Strings.decodeString("")));
            entity.setTemplateUrl(adData.optString(Strings.decodeString("")));

            entity.setTemplateId(adData.optString(Strings.decodeString("")));
            entity.setTemplateName(adData.optString(Strings.decodeString("")));
            entity.setTemplateType(adData.optInt(Strings.decodeString("")));
            entity.setTemplateVersion(adData.optString(Strings.decodeString("")));
            entity.setPreviewUrl(adData.optString(Strings.decodeString("")));

            entity.setViewType(adData.optInt(Strings.decodeString("")));
            entity.setEndCardUrl(adData.optString(Strings.decodeString("")));

            entity.setVideoUrl(adData.optString(Strings.decodeString("")));
            entity.setClickUrl(adData.optString(Strings.decodeString("")));
            entity.setDuration(adData.optInt(Strings.decodeString("")));

            entity.setTitle(adData.optString(Strings.decodeString("")));
            entity.setDescription(adData.optString(Strings.decodeString("")));
            entity.setIconUrl(adData.optString(Strings.decodeString("")));
            entity.setPackageType(adData.optInt(Strings.decodeString("")));

            entity.setSkipText(adData.optString(Strings.decodeString("")));
            entity.setClickBehavior(adData.optString(Strings.decodeString("")));
            entity.setTemplateStyle(adData.optInt(Strings.decodeString("")));
            entity.setBaseTime(adData.optLong(Strings.decodeString("")));

            entity.setCountdownText(adData.optString(Strings.decodeString("")));
            // adFormat is the only field with an explicit fallback: a reply without it gets 1, not
            // 0.
            entity.setAdFormat(adData.optInt(Strings.decodeString(""), 1));
            entity.setLandingUrl(adData.optString(Strings.decodeString("")));
            entity.setDeepLink(adData.optString(Strings.decodeString("")));

            //v 响应根对象中的字段
            entity.setTtl(responseJson.optLong(TIMESTAMP_KEY));
            // The TTL set just above is read from the root response through TIMESTAMP_KEY. This
            // field and the ones after it come from the first ad entry again.
            entity.setSubType(adData.optInt(Strings.decodeString("")));
            entity.setPriority(adData.optString(Strings.decodeString("")));
            entity.setLogoUrl(adData.optString(Strings.decodeString("")));
            entity.setTrackingId(adData.optString(Strings.decodeString("")));

            entity.setFooterText(adData.optString(Strings.decodeString("")));
            entity.setDisclaimer(adData.optString(Strings.decodeString("")));
            entity.setAdChoicesUrl(adData.optString(Strings.decodeString("")));
            entity.setPackageName(adData.optString(Strings.decodeString("")));

            //v 构建广告位信息
            entity.buildPartsFor(PlacementConfig2.parse(
                adData.optString(Strings.decodeString(""))
            ));
            // The ad source and the placement parts set just above are nested payloads stored as
            // text inside the ad entry. Each is handed to its own parser instead of being read
            // field by field.
            entity.setAdSource(AdResponse.parse(adData.optString(Strings.decodeString(""))));
            entity.setAdType(adData.optInt(Strings.decodeString("")));
            entity.setAppId(adData.optString(Strings.decodeString("")));
            entity.setAppKey(adData.optString(Strings.decodeString("")));
            entity.setBrandLogo(adData.optString(Strings.decodeString("")));
            entity.setCampaignId(adData.optString(Strings.decodeString("")));

            // Reached only after every setter has run. A partly filled entity is never returned,
            // because any failure jumps to the catch.
            return entity;
        } catch (Throwable ignored) {
        }
        return null;
    }

}
