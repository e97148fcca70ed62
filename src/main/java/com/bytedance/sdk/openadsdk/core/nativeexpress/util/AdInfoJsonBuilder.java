/*
 * Turns an AdModel into the JSON payload used for express ad rendering, and offers small lookups
 * over the model's image list. buildExpressJson writes a constant entry and a size object. For a
 * multi-ad RewardAdModel it then adds a creative-info object and an array holding one buildAdJson
 * object per sub-ad; for any other model it adds a single buildAdJson object plus an image name
 * and URL. Both builders catch any exception and return null, so callers must check for null.
 * getExtraMap and getExtraValue read the same pairing of image URL to extra string, one as a whole
 * map and one as a single match.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.util;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bytedance.sdk.component.adexpress.cache.ResourceCache;
import com.bytedance.sdk.openadsdk.core.model.AdCreative.AdCreativeInfo;
import com.bytedance.sdk.openadsdk.core.model.AdImage;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.RewardAdModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfoJsonBuilder {
    public static JSONObject buildExpressJson(float width, float height, boolean unionHasExpected, @NonNull AdModel adModel) {
        JSONObject json = new JSONObject();
        try {
            // A constant pair of decoded strings is written first and does not depend on any
            // input.
            json.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

            // 宽高
            JSONObject dim = new JSONObject();
            dim.put(StringDecoder.decodeString(""), width);
            dim.put(StringDecoder.decodeString(""), height);
            if (unionHasExpected) {
                // The flag is added only when true, so a false value shows up as a missing key
                // rather than as false.
                dim.put(StringDecoder.decodeString(""), true);
            }
            json.put(StringDecoder.decodeString(""), dim);

            // Only a RewardAdModel whose isMultiAd is true takes this branch; every other model,
            // including a single-ad RewardAdModel, goes to the else branch.
            if (adModel instanceof RewardAdModel && ((RewardAdModel) adModel).isMultiAd()) {
                JSONObject reward = new JSONObject();
                // The reward object is attached before it is filled; the JSONObject keeps the
                // reference, so later puts into reward still appear in json.
                json.put(StringDecoder.decodeString(""), reward);
                AdCreativeInfo adCreativeInfo = ((RewardAdModel) adModel).getCreativeInfo();
                JSONObject creativeInfo = adCreativeInfo.toJson();
                // A creative with an empty name gets a name from getNameOrDefault, which can fall
                // back to a cached resource's name.
                if (TextUtils.isEmpty(adCreativeInfo.getName())) {
                    creativeInfo.put(StringDecoder.decodeString(""), getNameOrDefault(adCreativeInfo));
                }
                reward.put(StringDecoder.decodeString(""), creativeInfo);

                JSONArray vids = new JSONArray();
                json.put(StringDecoder.decodeString(""), vids);
                for (AdModel subAdModel : ((RewardAdModel) adModel).getAdList()) {
                    JSONObject vid = buildAdJson(Boolean.FALSE, subAdModel);
                    // buildAdJson returns null when building throws; that sub-ad is dropped, so
                    // the array can be shorter than getAdList.
                    if (vid == null) {
                        continue;
                    }

                    vid.put(StringDecoder.decodeString(""), getNameOrDefault(subAdModel.getImageInfo()));
                    vid.put(StringDecoder.decodeString(""), getFallbackUrl(subAdModel.getImageInfo()));
                    vids.put(vid);
                }
            } else {
                // If buildAdJson returns null here, org.json's put with a null value removes the
                // key, so the entry is absent instead of failing.
                json.put(StringDecoder.decodeString(""), buildAdJson(Boolean.FALSE, adModel));
                json.put(StringDecoder.decodeString(""), getNameOrDefault(adModel.getImageInfo()));
                json.put(StringDecoder.decodeString(""), getFallbackUrl(adModel.getImageInfo()));
            }
        } catch (Exception e) {
            return null;
        }

        return json;
    }

    /**
     * Uses the info's own name, and when that is empty, looks up the resource cache by resource
     * key and takes the cached entry's name. A null info gives an empty string, while a null name
     * with no cache entry gives null.
     */
    private static String getNameOrDefault(AdModel.AdImageInfo icon) {
        String name = "";
        if (icon != null) {
            name = icon.getName();
            if (TextUtils.isEmpty(name) && ResourceCache.get(icon.getResourceKey()) != null) {
                name = ResourceCache.get(icon.getResourceKey()).getName();
            }
        }
        return name;
    }

    /**
     * Maps each image URL to its extra string and skips null images. A null model, or a null or
     * empty image list, gives null rather than an empty map. When URLs repeat, the last image wins
     * because HashMap.put overwrites.
     */
    public static Map<String, String> getExtraMap(AdModel mAd) {
        if (mAd == null) {
            return null;
        }
        Map<String, String> extraMap = null;
        List<AdImage> adImages = mAd.getImages();
        if (adImages != null && adImages.size() > 0) {
            extraMap = new HashMap<>();
            for (AdImage adImage : adImages) {
                if (adImage == null) {
                    continue;
                }
                extraMap.put(adImage.getUrl(), adImage.getExtra());
            }
        }
        return extraMap;
    }

    /**
     * A null info gives an empty string instead of null, so the value written to JSON is never
     * null.
     */
    private static String getFallbackUrl(AdModel.AdImageInfo adImageInfo) {
        if (adImageInfo != null) {
            return adImageInfo.getUrl();
        } else {
            return "";
        }
    }

    /**
     * Flattens one ad into a JSON object: the title, the icon URL, a width, height and URL entry
     * per image, text fields, app info, video info and rotation. Any exception along the way makes
     * it return null.
     */
    public static JSONObject buildAdJson(boolean rotateChecked, @NonNull AdModel adModel) {
        JSONObject img = new JSONObject();
        try {
            img.put(StringDecoder.decodeString(""), adModel.getTitle());
            // The icon key is written only when an icon exists; an icon with an empty URL gives an
            // empty string, and no icon leaves the key out.
            if (adModel.getIcon() != null) {
                if (adModel.getIcon() != null && !TextUtils.isEmpty(adModel.getIcon().getUrl())) {
                    img.put(StringDecoder.decodeString(""), adModel.getIcon().getUrl());
                } else {
                    img.put(StringDecoder.decodeString(""), "");
                }
            }

            JSONArray array = new JSONArray();
            if (adModel.getImages() != null) {
                for (int i = 0; i < adModel.getImages().size(); i++) {
                    // Elements are used without a null check, so a null image throws, and the
                    // whole method then returns null.
                    AdImage adImage = adModel.getImages().get(i);
                    JSONObject imgTmp = new JSONObject();
                    imgTmp.put(StringDecoder.decodeString(""), adImage.getWidth());
                    imgTmp.put(StringDecoder.decodeString(""), adImage.getHeight());
                    imgTmp.put(StringDecoder.decodeString(""), adImage.getUrl());
                    array.put(imgTmp);
                }
            }

            img.put(StringDecoder.decodeString(""), array);
            img.put(StringDecoder.decodeString(""), adModel.getDescription());
            img.put(StringDecoder.decodeString(""), adModel.getInteractionType());
            img.put(StringDecoder.decodeString(""), adModel.getSource());
            // isSupported returns true for every model, so this entry is always true.
            img.put(StringDecoder.decodeString(""), isSupported(adModel));
            img.put(StringDecoder.decodeString(""), adModel.getButtonText());
            img.put(StringDecoder.decodeString(""), adModel.getLandingPageUrl());
            img.put(StringDecoder.decodeString(""), adModel.getImageMode());
            // Score, comment count, size and category are added only when app info exists;
            // otherwise those keys are absent.
            if (adModel.getAppInfo() != null) {
                img.put(StringDecoder.decodeString(""), adModel.getAppInfo().getScore());
                img.put(StringDecoder.decodeString(""), adModel.getAppInfo().getCommentCount());
                img.put(StringDecoder.decodeString(""), adModel.getAppInfo().getAppSize());
                img.put(StringDecoder.decodeString(""), adModel.getAppInfo().getAppCategory());
            }

            VideoInfo videoInfo = adModel.getVideoInfo();
            if (videoInfo != null) {
                JSONObject extra = videoInfo.toJson();
                // The video JSON gains duration times play speed; for example, a 30 s video at
                // speed 1.5 gives 45.
                extra.put(StringDecoder.decodeString(""), videoInfo.getDuration() * videoInfo.getPlaySpeed());
                img.put(StringDecoder.decodeString(""), extra);
            }
            if (adModel.getImageInfo() != null) {
                String rotate = adModel.getImageInfo().getRotate();
                img.put(StringDecoder.decodeString(""), rotate);
            }
        } catch (Exception e) {
            return null;
        }

        return img;
    }

    /**
     * Returns the extra of the first non-null image whose URL equals name. TextUtils.equals lets a
     * null name match a null URL. Unlike getExtraMap, the first match wins when URLs repeat. A
     * null model or no match gives null.
     */
    public static String getExtraValue(AdModel model, String name) {
        if (model == null) {
            return null;
        }

        String result = null;
        List<AdImage> adImages = model.getImages();
        if (adImages != null && adImages.size() > 0) {
            for (AdImage adImage : adImages) {
                if (adImage == null) {
                    continue;
                }
                if (TextUtils.equals(name, adImage.getUrl())) {
                    result = adImage.getExtra();
                    break;
                }
            }
        }
        return result;
    }

    public static boolean isSupported(AdModel model) {
        boolean isSupported = true;
        return isSupported;
    }
}
