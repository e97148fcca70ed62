/*
 * Builds DynViewConfig objects for the dynamic view layer. Each public method gathers campaigns, a
 * model code, an orientation, a display mode or screen size and, when a template id and URL are
 * present, a feature list read from cached template resources, then hands them to
 * DynViewConfig.DynamicViewBuilder. The builders differ mainly in the view type they set (3, the
 * template id, 1, 4 and 5) and in where orientation comes from. Null input or any exception in the
 * body ends in a null result, with a debug log for exceptions, so callers must check for null.
 */
package com.mbridge.msdk.video.dynview.builder;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.CacheUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.ResourceCleaner;
import com.mbridge.msdk.video.dynview.DynViewConfig;
import com.mbridge.msdk.video.dynview.blur.RewardTemplateUtil;
import com.mbridge.msdk.videocommon.config2.CacheConfigManager;
import com.mbridge.msdk.videocommon.config2.UnitSettings;

import java.util.ArrayList;
import java.util.List;

public final class DynViewFactory {
    /**
     * Maps a template mode to a decoded model code. Only modes 3, 302, 802 and 904 have their own
     * case; every other mode takes the default branch, including the 102 fallback from
     * createTemplateViewConfig.
     */
    private String getModelCode(int templateMode) {
        switch (templateMode) {
            case 3:
                return StringDecoder.decode("");
            case 302:
                return StringDecoder.decode("");
            case 802:
                return StringDecoder.decode("");
            case 904:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    /**
     * Builds the config for the fixed template 3 view of a single campaign, taking context and
     * orientation from the given view. A null view makes view.getContext() throw inside the try,
     * so the result is null after logging.
     */
    public final DynViewConfig createDefaultViewConfig(View view, CampaignEx campaignEx) {
        if (campaignEx == null) {
            return null;
        } else {
            try {
                String unitId = campaignEx.getCampaignUnitId();
                String modelCode = getModelCode(3);   //创建并设置activityModelCode
                // Display mode comes from the unit's cached settings for the current app id and
                // stays 0 when no settings are cached.
                UnitSettings unitSettings = CacheConfigManager.getInstance().getUnitSettings(DeviceInfoManager.getInstance().getAppId(), unitId, false);
                int displayMode = 0;
                if (unitSettings != null) {
                    displayMode = unitSettings.getDisplayMode();
                }

                // The builder takes a list, so the single campaign is wrapped in a one-element
                // list.
                ArrayList campaigns = new ArrayList();
                campaigns.add(campaignEx);
                return (new DynViewConfig.DynamicViewBuilder()).setModelCode(modelCode).setViewType(3).setCampaigns(campaigns).setContext(view.getContext()).setView(view).setDisplayMode(displayMode).setOrientation(DeviceUtils.getOrientation(view.getContext())).setTemplateId(3).build();
            } catch (Exception e) {
                LogUtils.d(StringDecoder.decode(""), e.getMessage());
                return null;
            }
        }
    }

    /**
     * Builds the config for the campaign's reward template. Without a reward template mode the id
     * falls back to 102 and the URL stays empty. The model code then comes from the default
     * branch, no features are read, and view type and template id are both 102.
     */
    public final DynViewConfig createTemplateViewConfig(View view, CampaignEx campaignEx) {
        if (campaignEx == null) {
            return null;
        } else {
            try {
                List featureList;
                int templateId = 102;
                String templateUrl = "";
                if(campaignEx.getRewardTemplateMode()!=null) {
                    templateId = campaignEx.getRewardTemplateMode().getTemplateId();
                    templateUrl = campaignEx.getRewardTemplateMode().getTemplateUrl();
                }
                featureList = new ArrayList();
                String unitId = campaignEx.getCampaignUnitId();
                String modelCode = getModelCode(templateId);
                // The old-template flag is computed from the template URL alone and passed to the
                // builder unchanged.
                boolean isOldTemplateFlag = RewardTemplateUtil.hasValidQueryFlag(templateUrl);
                UnitSettings unitSettings = CacheConfigManager.getInstance().getUnitSettings(DeviceInfoManager.getInstance().getAppId(), unitId, false);
                int displayMode = 0;
                if (unitSettings != null) {
                    displayMode = unitSettings.getDisplayMode();
                }
                if(templateId != 0 && !TextUtils.isEmpty(templateUrl)) {    //如果templateId有效的话，进行一个需要显示元素的获取
                    int resourceType = 1;
                    // Resource type 1 locates the cached reward template for this id and URL. The
                    // list is read under a key made of a decoded prefix followed by the id, for
                    // example prefix + "302" for id 302.
                    String endCardTemplate = ResourceCleaner.getResourcePath(resourceType, templateId + "", templateUrl);
                    featureList = CacheUtils.readCachedList(endCardTemplate, StringDecoder.decode("") + templateId);
                }

                ArrayList campaigns = new ArrayList();
                campaigns.add(campaignEx);
                // Unlike the other builders, the view type here is the template id itself, and the
                // campaign's dynamic template code is passed through.
                return (new DynViewConfig.DynamicViewBuilder()).setModelCode(modelCode).setViewType(templateId).setCampaigns(campaigns).setContext(view.getContext()).setView(view).setDisplayMode(displayMode).setOrientation(DeviceUtils.getOrientation(view.getContext())).setTemplateId(templateId).setOldTemplateFlag(isOldTemplateFlag).setFeatureList(featureList).setDynamicTempCode(campaignEx.getDynamicTempCode()).build();
            } catch (Exception e) {
                LogUtils.d(StringDecoder.decode(""), e.getMessage());
                return null;
            }
        }
    }  //反正结构是一样的好吧，获取了各种后，设置到对应的builder然后返回

    /**
     * Builds a config for a whole campaign list from the template settings of its first element;
     * the full list goes to the builder. Width and height are the screen size of the SDK-wide
     * context, not of the context argument.
     */
    public final DynViewConfig createCampaignListConfig(Context context, List<CampaignEx> campaignExList) {
        if (campaignExList == null) {
            return null;
        } else {
            try {
                float height = AdUtils.getScreenHeight(DeviceInfoManager.getInstance().getContext());
                float width = AdUtils.getScreenWidth(DeviceInfoManager.getInstance().getContext());
                List featureList = new ArrayList();
                int templateOrientation;
                int templateId;
                String templateUrl = "";
                // A missing or null first element yields orientation 1 and template id 0, which
                // skips the feature read.
                if (campaignExList.size() > 0 && campaignExList.get(0) != null) {    //如果大于零，获取第0个元素
                    CampaignEx campaignEx = campaignExList.get(0);
                    if (campaignEx != null && campaignEx.getRewardTemplateMode() != null) {
                        templateOrientation = campaignEx.getRewardTemplateMode().getOrientation();
                    } else {
                        templateOrientation = 1;
                    }
                    // Template id and URL come from the campaign's mof fields, while orientation
                    // came from its reward template mode.
                    templateId = campaignExList.get(0).getMof_tplid();
                    templateUrl = campaignExList.get(0).getMof_template_url();
                } else {
                    templateOrientation = 1;
                    templateId = 0;
                }

                if (templateId != 0 && !TextUtils.isEmpty(templateUrl)) {   //反正必须有，才获得对应的元素
                    int templateType = 0;
                    // Resource type 0 is used for these templates. The cache key joins a decoded
                    // prefix, the template id, a decoded separator and the template orientation,
                    // so different orientations read different keys.
                    String endCardTemplate = ResourceCleaner.getResourcePath(templateType, templateId + "", templateUrl);
                    featureList = CacheUtils.readCachedList(endCardTemplate, StringDecoder.decode("") + templateId + StringDecoder.decode("") + templateOrientation);    //featureList是最终需要的要素
                }

                // without a fixed template orientation, follow the current screen orientation
                int orientation = 2;
                String on;
                // Orientations 1 and 2 are kept as given. Any other value defers to the context's
                // configuration, where 2 is Configuration.ORIENTATION_LANDSCAPE. Example: template
                // orientation 0 on a portrait device reaches the inner else branch, giving
                // orientation 1.
                if (templateOrientation != 1) {
                    if (templateOrientation != 2) {
                        if (context.getResources().getConfiguration().orientation == 2) {
                            on = StringDecoder.decode("");
                        } else {
                            on = StringDecoder.decode("");
                            orientation = 1;
                        }
                    } else {
                        on = StringDecoder.decode("");
                        orientation = templateOrientation;
                    }
                } else {
                    on = StringDecoder.decode("");
                    orientation = templateOrientation;
                }

                // This list view gets view type 1 and no template id. The model code is the one
                // picked by orientation above.
                return (new DynViewConfig.DynamicViewBuilder()).setContext(context).setModelCode(on).setViewType(1).setWidth(width).setHeight(height).setCampaigns(campaignExList).setOrientation(orientation).setFeatureList(featureList).build();
            } catch (Exception e) {
                LogUtils.d(StringDecoder.decode(""), e.getMessage());
                return null;
            }
        }
    }

    /**
     * Builds the end card config for one campaign with the caller's template id and URL. The
     * campaign supplies only its end card URL and dynamic template code, and no campaign list is
     * set.
     */
    public final DynViewConfig createEndCardConfig(Context context, CampaignEx campaignEx, int templateId, String templateUrl) {
        if (campaignEx == null) {
            return null;
        } else {
            try {
                int templateType = DeviceUtils.getOrientation(context);
                String on;
                // The model code depends only on whether the context's orientation is 1.
                if (templateType == 1) {
                    on = StringDecoder.decode("");
                } else {
                    on = StringDecoder.decode("");
                }
                List featureList = new ArrayList<>();
                // Features are read only when the campaign has an end card URL, located with
                // resource type 2. The cache key is a decoded prefix, the template URL and the
                // orientation, for example prefix + url + "1" in orientation 1.
                if (!TextUtils.isEmpty(campaignEx.getendcard_url())) {
                    String endCardTemplate = ResourceCleaner.getResourcePath(2, templateId + "", campaignEx.getendcard_url());
                    featureList = CacheUtils.readCachedList(endCardTemplate, StringDecoder.decode("") + templateUrl + templateType);
                }
                return (new DynViewConfig.DynamicViewBuilder()).setModelCode(on).setViewType(4).setContext(context).setOrientation(DeviceUtils.getOrientation(context)).setFeatureList(featureList).setDynamicTempCode(campaignEx.getDynamicTempCode()).setTemplateId(templateId).setTemplateUrl(templateUrl).build();
            } catch (Exception e) {
                LogUtils.d(StringDecoder.decode(""), e.getMessage());
                return null;
            }
        }
    }

    /**
     * Builds the more-offer config from the first campaign of a non-empty list. A null or empty
     * list, or any exception such as a null first element, falls through to the null return.
     */
    public final DynViewConfig createMoreOfferConfig(Context context, List<CampaignEx> campaignExList) {
        List featureList = null;

        try {
            if (campaignExList != null && campaignExList.size() != 0) {
                featureList = new ArrayList();
                int templateId;
                int dynamicTempCode;
                float height = AdUtils.getScreenHeight(DeviceInfoManager.getInstance().getContext());
                float width = AdUtils.getScreenWidth(DeviceInfoManager.getInstance().getContext());
                dynamicTempCode = campaignExList.get(0).getDynamicTempCode();
                templateId = campaignExList.get(0).getMof_tplid();
                String templateUrl = campaignExList.get(0).getMof_template_url();

                // Orientation here is the device's current one, whereas createCampaignListConfig
                // uses the template's. It both keys the feature cache and selects the model code.
                int orientation = DeviceUtils.getOrientation(context);
                if (templateId != 0 && !TextUtils.isEmpty(templateUrl)) {
                    int templateType = 0;
                    String endCardTemplate = ResourceCleaner.getResourcePath(templateType, templateId + "", templateUrl);
                    featureList = CacheUtils.readCachedList(endCardTemplate, StringDecoder.decode("") + templateId + StringDecoder.decode("") + orientation);
                }

                String modelCode;
                if (orientation == 1) {
                    modelCode = StringDecoder.decode("");
                } else {
                    modelCode = StringDecoder.decode("");
                }

                // View type 5. The first campaign's dynamic template code is set as both the
                // dynamic template code and the template id; the mof template id only shapes the
                // cache lookup.
                return (new DynViewConfig.DynamicViewBuilder()).setModelCode(modelCode).setViewType(5).setContext(context).setWidth(width).setHeight(height).setCampaigns(campaignExList).setOrientation(orientation).setFeatureList(featureList).setDynamicTempCode(dynamicTempCode).setTemplateId(dynamicTempCode).build();
            }
        } catch (Exception e) {
            // Exceptions are only logged; control continues to the shared null return below.
            LogUtils.d(StringDecoder.decode(""), e.getMessage());
        }

        return null;
    }

}
