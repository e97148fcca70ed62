/*
 * Builds DynViewConfig objects for dynamic ad templates from one campaign or a list of them. Each
 * public method picks a template tag, a type code and an orientation, then passes these to a
 * DynViewConfig.Builder chain together with either the screen size or a host view. Tags come from
 * StringDecoder: resolveTemplateName maps a numeric template id to a tag, and the other methods
 * choose a tag by orientation. Every method returns null when its campaign input is null, and also
 * when building throws. The list-based methods prepare the first campaign's template and resource
 * data before building.
 */
package com.anythink.expressad.video.dynview.style;

import app.measurement.StringDecoder;

import android.content.Context;
import android.view.View;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.util.CommonUtils2;
import com.anythink.expressad.foundation.util.DeviceInfo2;
import com.anythink.expressad.video.dynview.DynViewConfig;
import com.anythink.expressad.video.dynview.DynViewConfig.Builder;
import com.anythink.expressad.video.dynview.util.DynViewUtils;
import com.anythink.expressad.videocommon.config.AdSettings;
import com.anythink.expressad.videocommon.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一的模板配置工厂
 */
public final class DynViewConfigFactory {

    // ==================== 模板标识常量 ====================

    /**
     * 视频模版标识常量
     */
    private static final String portraitTemplateTag = StringDecoder.decodeString("");
    private static final String landscapeTemplateTag = StringDecoder.decodeString("");
    private static final String defaultTemplateTag = StringDecoder.decodeString("");

    // ==================== 模板名称解析 ====================

    /**
     * 模板名称解析
     *
     * @param templateType 模板类型
     * @return 模板名称
     */
    private static String resolveTemplateName(int templateType) {
        String templateTag;
        // Template ids 3, 302, 802 and 904 each have their own tag. Any other id falls to the
        // default branch, including the fallback 102 used by createViewConfig.
        switch (templateType) {
            case 3:
                templateTag = StringDecoder.decodeString("");
                break;
            case 302:
                templateTag = StringDecoder.decodeString("");
                break;
            case 802:
                templateTag = StringDecoder.decodeString("");
                break;
            case 904:
                templateTag = StringDecoder.decodeString("");
                break;
            default:
                templateTag = StringDecoder.decodeString("");
                break;
        }
        return templateTag;
    }

    // ==================== 工厂方法 ====================

    /**
     * 创建视频模版配置（完整 builder 链）
     *
     * @param context   Android 上下文
     * @param campaigns 广告列表
     * @return DynViewConfig 实例
     */
    public static DynViewConfig createTemplateConfig(Context context,
                                                     List<Campaign2> campaigns) {
        // A null list returns null. An empty list still builds a config, using the starting
        // orientation 1.
        if (campaigns != null) {
            try {
                Builder builder = new Builder();
                // Starts at 1, so a first campaign without template info, or an empty list, takes
                // the orientation-1 branch below.
                int templateOrientation = 1;

                // Screen size is read from the SDK application context rather than the context
                // passed in. Width and height go to the builder as floats.
                float p1 = CommonUtils2.getScreenWidth(SdkManager.getInstance().getAppContext());
                float p2 = CommonUtils2.getScreenHeight(SdkManager.getInstance().getAppContext());

                // Only the first campaign decides the orientation and has its template and
                // resource data prepared. The other entries are only handed to the builder.
                if (campaigns.size() > 0 && campaigns.get(0) != null) {
                    Campaign2 campaign2 = campaigns.get(0);

                    if (campaign2 != null && campaign2.getTemplateInfo() != null) {
                        templateOrientation = campaign2.getTemplateInfo().getOrientation();
                    }
                    campaigns.get(0).prepareTemplateData();
                    campaigns.get(0).prepareResourceData();
                }

                String templateTag;
                // Orientation 1 or 2 from template info picks its tag directly. Any other value,
                // such as 0, is resolved through DynViewUtils.isLandscape on the given context and
                // rewritten to 2 (landscape) or 1 (otherwise). The builder therefore always
                // receives 1 or 2.
                switch (templateOrientation) {
                    case 1:
                        templateTag = StringDecoder.decodeString("");
                        break;
                    case 2:
                        templateTag = StringDecoder.decodeString("");
                        break;
                    default:
                        if (DynViewUtils.isLandscape(context)) {
                            templateTag = StringDecoder.decodeString("");
                            templateOrientation = 2;
                        } else {
                            templateTag = StringDecoder.decodeString("");
                            templateOrientation = 1;
                        }
                        break;
                }

                // Type is fixed at 1 here. The other methods use 3, 4, 5 or the campaign's
                // template id.
                return builder.setContext(context)
                        .setTemplateName(templateTag)
                        .setType(1)
                        .setScreenHeight(p2)
                        .setScreenWidth(p1)
                        .setCampaigns(campaigns)
                        .setOrientation(templateOrientation)
                        .setExtraInfo("")
                        .build();
            } catch (Exception e) {
                // Exceptions from campaign preparation or building are swallowed, and control
                // falls through to return null.
                e.getMessage();
            }
        }
        return null;
    }

    /**
     * 按广告自带的模板创建配置
     *
     * @param bannerView 视图
     * @param campaign   广告
     * @return DynViewConfig 实例
     */
    public static DynViewConfig createViewConfig(View bannerView, Campaign2 campaign) {
        if (campaign != null) {
            try {
                // 102 is the fallback when the campaign has no template info. resolveTemplateName
                // sends it to its default tag, and it also becomes the config's type and template
                // id.
                int templateId = 102;
                String campaignUnitId = campaign.getUnitId();
                String templateName;

                if (campaign.getTemplateInfo() != null) {
                    templateId = campaign.getTemplateInfo().getTemplateId();
                    templateName = campaign.getTemplateInfo().getTemplateName();
                } else {
                    // Without template info the template name is empty, and that empty name is
                    // what isVideoEnable receives.
                    templateName = "";
                }

                String templateTag = resolveTemplateName(templateId);

                boolean isVideoEnable = DynViewUtils.isVideoEnable(templateName);

                // 获取标志位
                int flag;
                // The setting flag comes from ConfigManager, keyed by the app id and the
                // campaign's unit id. When no AdSettings is found, the flag is 0.
                AdSettings adSettings = ConfigManager.getInstance()
                        .getUnitSettings(AppInfo2.getInstance().getAppId(), campaignUnitId, false);
                if (adSettings != null) {
                    flag = adSettings.getSettingFlag();
                } else {
                    flag = 0;
                }

                // The builder takes a list, so the single campaign is wrapped in a new one-element
                // list.
                ArrayList<Campaign2> campaignList
                        = new ArrayList<Campaign2>();
                campaignList.add(campaign);

                Builder builder = new Builder();
                // No screen size is set here. Context and orientation both come from the given
                // view, so a null bannerView throws inside the try and the method returns null.
                return builder.setTemplateName(templateTag)
                        .setType(templateId)
                        .setCampaigns(campaignList)
                        .setContext(bannerView.getContext())
                        .setView(bannerView)
                        .setSettingFlag(flag)
                        .setOrientation(DeviceInfo2.getOrientation(bannerView.getContext()))
                        .setTemplateId(templateId)
                        .setVideoEnable(isVideoEnable)
                        .setExtraInfo("")
                        .setAdType(campaign.getAdType())
                        .build();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return null;
    }

    /**
     * 按固定模板类型 3 创建配置
     *
     * @param view     视图
     * @param campaign 广告
     * @return DynViewConfig 实例
     */
    public static DynViewConfig createDefaultViewConfig(View view, Campaign2 campaign) {
        if (campaign == null) {
            return null;
        }
        try {
            String campaignUnitId = campaign.getUnitId();
            // Fixed id 3 selects the case-3 tag and is also used as the type and template id. No
            // video-enable flag, extra info or ad type is set.
            String templateTag = resolveTemplateName(3);
            AdSettings adSettings = ConfigManager.getInstance()
                    .getUnitSettings(AppInfo2.getInstance().getAppId(), campaignUnitId, false);
            int flag = adSettings != null ? adSettings.getSettingFlag() : 0;
            ArrayList<Campaign2> campaignList = new ArrayList<Campaign2>();
            campaignList.add(campaign);
            return new Builder().setTemplateName(templateTag)
                    .setType(3)
                    .setCampaigns(campaignList)
                    .setContext(view.getContext())
                    .setView(view)
                    .setSettingFlag(flag)
                    .setOrientation(DeviceInfo2.getOrientation(view.getContext()))
                    .setTemplateId(3)
                    .build();
        } catch (Exception e) {
            e.getMessage();
            // Any failure, including a null view, yields null, the same as a null campaign.
            return null;
        }
    }

    /**
     * 按广告列表创建配置
     *
     * @param context   Android 上下文
     * @param campaigns 广告列表
     * @return DynViewConfig 实例
     */
    public static DynViewConfig createMultiCampaignConfig(Context context,
                                                          List<Campaign2> campaigns) {
        // Unlike createTemplateConfig, an empty list returns null here.
        if (campaigns != null && !campaigns.isEmpty()) {
            try {
                Builder builder = new Builder();
                int orientation;
                float p1 = CommonUtils2.getScreenWidth(SdkManager.getInstance().getAppContext());
                float p2 = CommonUtils2.getScreenHeight(SdkManager.getInstance().getAppContext());

                // adType stays 0 when the first entry is null. Otherwise it is copied from the
                // first campaign and reused below as the template id.
                int adType = 0;

                if (campaigns.get(0) != null) {
                    adType = campaigns.get(0).getAdType();
                    campaigns.get(0).prepareTemplateData();
                    campaigns.get(0).prepareResourceData();
                }

                // Orientation is read from the device through the given context, not from campaign
                // template info. Value 1 picks one tag and any other value picks the second.
                orientation = DeviceInfo2.getOrientation(context);

                String templateTag;
                if (orientation == 1) {
                    templateTag = StringDecoder.decodeString("");
                } else {
                    templateTag = StringDecoder.decodeString("");
                }

                // Type 5 marks the multi-campaign path. Template id and ad type both carry the
                // first campaign's ad type.
                return builder.setTemplateName(templateTag)
                        .setType(5)
                        .setContext(context)
                        .setScreenHeight(p2)
                        .setScreenWidth(p1)
                        .setCampaigns(campaigns)
                        .setOrientation(orientation)
                        .setExtraInfo("")
                        .setAdType(adType)
                        .setTemplateId(adType)
                        .build();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return null;
    }

    /**
     * 按单个广告创建配置
     *
     * @param context    Android 上下文
     * @param campaign   广告
     * @param templateId 模板 ID
     * @return DynViewConfig 实例
     */
    public static DynViewConfig createSingleCampaignConfig(Context context,
                                                           Campaign2 campaign, int templateId) {
        if (campaign != null) {
            try {
                String templateTag;

                // Device orientation 1 selects the first tag and any other value the second. The
                // orientation is read again for the builder.
                int orientation = DeviceInfo2.getOrientation(context);
                if (orientation == 1) {
                    templateTag = StringDecoder.decodeString("");
                } else {
                    templateTag = StringDecoder.decodeString("");
                }

                Builder builder = new Builder();
                // Type 4 with the caller's templateId. Only the ad type is taken from the
                // campaign; no campaign list, screen size or view is set.
                return builder.setTemplateName(templateTag)
                        .setType(4)
                        .setContext(context)
                        .setOrientation(DeviceInfo2.getOrientation(context))
                        .setExtraInfo("")
                        .setAdType(campaign.getAdType())
                        .setTemplateId(templateId)
                        .build();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return null;
    }

    /**
     * All members are static, and this private constructor prevents instances.
     */
    private DynViewConfigFactory() {
    }
}
