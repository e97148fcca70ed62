/*
 * Merges click-position data from a splash template back into a campaign before a click is
 * handled, and builds that position data in the first place. buildPositionJson turns a pixel
 * position, an event type, the screen orientation and the density into a JSON string nested under
 * the click-data key. mergeCampaignBackData takes such a string and picks one of two branches by
 * whether it contains a decoded marker. One branch appends the position, scaled back to pixels, to
 * the campaign's click and notice tracking URLs. The other copies each top-level key of the string
 * into the campaign's JSON and reparses it. Both methods are static and share no state.
 */
package com.mbridge.msdk.splash.campaign;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.CampaignConstants;
import com.mbridge.msdk.foundation.tools.AdUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashCampaignUtils {

    private static final String EMPTY = "";

    /**
     * 合并DY后台数据，返回合并好的campaign
     * @param backData dy 后台取到的数据
     * @param campaignEx 原始campaign
     */
    public static CampaignEx mergeCampaignBackData(String backData, CampaignEx campaignEx) {
        // An empty or null string returns the campaign as passed, even when that campaign is null.
        if (TextUtils.isEmpty(backData)) {
            return campaignEx;
        }

        if (!(TextUtils.isEmpty(backData) && campaignEx == null)) {
            CampaignEx exCom;

            // Without the decoded marker only the click position is folded into the tracking URLs;
            // with it, the string's own keys overwrite the campaign's JSON fields.
            if (!backData.contains(StringDecoder.decodeString(""))) {
                try {
                    // The campaign goes through a JSON round trip to get a freshly parsed
                    // instance; if parsing yields null, the original object is used and is changed
                    // in place below.
                    JSONObject campaignExtoJSON = CampaignEx.campaignToJsonObject(campaignEx);
                    CampaignEx com = CampaignEx.parseCampaignWithBackData(campaignExtoJSON);
                    exCom = null == com ? campaignEx : com;

                    if (!TextUtils.isEmpty(backData)) {
                        // A non-empty unit id read from the campaign JSON under a decoded key is
                        // set on the result.
                        String campaignUnitId = campaignExtoJSON.optString(StringDecoder.decodeString(""));
                        if (!TextUtils.isEmpty(campaignUnitId)) {
                            exCom.setCampaignUnitId(campaignUnitId);
                        }
                        // These decoded defaults go into the click URL when there is no click-data
                        // object or a coordinate equals -999.
                        String emptyPositionX = StringDecoder.decodeString("");
                        String emptyPositionY = StringDecoder.decodeString("");

                        JSONObject backClickData = new JSONObject(backData);
                        JSONObject backClickArea = backClickData.optJSONObject(CampaignConstants.KEY_CLICK_DATA);

                        if (null != backClickArea) {
                            // getString throws when x or y is absent, and the outer catch then
                            // returns the campaign passed in.
                            String x = backClickArea.getString(CampaignConstants.KEY_X);
                            String y = backClickArea.getString(CampaignConstants.KEY_Y);
                            // An empty coordinate is swapped for a decoded default before parsing;
                            // a non-integer value makes parseInt throw into the outer catch.
                            int positionX = Integer.parseInt(TextUtils.isEmpty(x) ? StringDecoder.decodeString("") : x);
                            int positionY = Integer.parseInt(TextUtils.isEmpty(y) ? StringDecoder.decodeString("") : y);
                            // -999 is the value buildPositionJson writes for event type 4. Any
                            // other coordinate is converted from dip back to pixels with the app
                            // context, so x = 100 at density 2 becomes "200".
                            emptyPositionX = positionX != -999 ? String.valueOf(AdUtils.dip2px(DeviceInfoManager
                                    .getInstance().getAppContext(), positionX)) : emptyPositionX;
                            emptyPositionY = positionY != -999 ? String.valueOf(AdUtils.dip2px(DeviceInfoManager
                                    .getInstance().getAppContext(), positionY)) : emptyPositionY;
                        }

                        //合并 Click 追踪信息
                        String clickURL = ClickHandler.appendClickPosition(exCom.getClickURL(), emptyPositionX,
                                emptyPositionY);
                        exCom.setClickURL(clickURL);

                        //合并 Notice 追踪信息
                        String noticeUrl = exCom.getNoticeUrl();
                        // Every key of the click-data object is appended to the notice URL in the
                        // JSONObject's iteration order, not only x and y. Each key is preceded by
                        // a decoded separator and joined to its value by another.
                        if (null != backClickArea) {
                            StringBuilder noticeParams = new StringBuilder();
                            Iterator<String> iterator = backClickArea.keys();
                            while (iterator.hasNext()) {
                                noticeParams.append(StringDecoder.decodeString(""));
                                String k = iterator.next();
                                String v = backClickArea.optString(k);
                                if (CampaignConstants.KEY_X.equals(k) || CampaignConstants.KEY_Y.equals(k)) {
                                    //update x/y parameter
                                    v = TextUtils.isEmpty(v) ? StringDecoder.decodeString("") : v;
                                    int tempPositionValue = Integer.parseInt(v);
                                    // x and y are converted from dip to pixels again, and -999
                                    // becomes a decoded value, so the notice URL carries the same
                                    // pixel positions as the click URL.
                                    v = tempPositionValue != -999 ?
                                            String.valueOf(AdUtils.dip2px(DeviceInfoManager.getInstance()
                                                    .getAppContext(), tempPositionValue)) :
                                            StringDecoder.decodeString("");
                                }
                                noticeParams.append(k).append(StringDecoder.decodeString("")).append(v);
                            }
                            exCom.setNoticeUrl(noticeUrl + noticeParams);
                        }
                    }
                    // The result replaces the argument only after every step has succeeded; any
                    // Throwable earlier leaves the passed-in campaign as the return value.
                    campaignEx = exCom;
                } catch (Throwable e) {
                    // 合并失败时返回原始campaign
                }
            } else {
                JSONObject campaignExtoJSON;
                JSONObject backClickAreaBeforeParse;
                // If either the campaign cannot be serialised or backData is not valid JSON, the
                // campaign is returned unchanged.
                try {
                    campaignExtoJSON = CampaignEx.campaignToJsonObject(campaignEx);
                    backClickAreaBeforeParse = new JSONObject(backData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return campaignEx;
                }
                try {
                    // When backData lacks a decoded key, that key is first set to an empty string
                    // in the campaign JSON.
                    if (!backClickAreaBeforeParse.has(StringDecoder.decodeString(""))) {
                        campaignExtoJSON.put(StringDecoder.decodeString(""), "");
                    }
                } catch (Exception e) {
                    // 写入默认值失败时继续合并
                }
                try {
                    Iterator<String> iterator = backClickAreaBeforeParse.keys();
                    while (iterator.hasNext()) {
                        String k = iterator.next();
                        // Each value is stored as a string, so a nested object such as click data
                        // lands as its JSON text and overwrites any existing field of the same
                        // name.
                        String v = backClickAreaBeforeParse.getString(k);
                        campaignExtoJSON.put(k, v);
                    }
                    // The campaign is reparsed from the merged JSON; on a JSONException the
                    // argument stays the result.
                    exCom = CampaignEx.parseCampaignWithBackData(campaignExtoJSON);
                    String campaignUnitId = campaignExtoJSON.optString(StringDecoder.decodeString(""));
                    if (!TextUtils.isEmpty(campaignUnitId)) {
                        exCom.setCampaignUnitId(campaignUnitId);
                    }
                    campaignEx = exCom;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return campaignEx;
    }


    /**
     * 制造后台回调数据
     * @param eventType 动作类型
     * @param x 点击位置x 轴坐标
     * @param y 点击位置 y 轴坐标
     */
    public static String buildPositionJson(int eventType, float x, float y) {
        // The outer object is created before the try block, so a failing put still returns valid
        // JSON text, at worst "{}".
        JSONObject result = new JSONObject();
        try {
            JSONObject jso = new JSONObject();
            // Event type 4 records -999 for both coordinates, the value mergeCampaignBackData
            // treats as no position. Other types store the pixel position converted to dip, e.g.
            // 300 px at density 3 gives about 100.
            if (eventType == 4) {
                jso.put(CampaignConstants.KEY_X, -999);
                jso.put(CampaignConstants.KEY_Y, -999);
            } else {
                jso.put(CampaignConstants.KEY_X,
                        AdUtils.px2dip(DeviceInfoManager.getInstance().getAppContext(), x));
                jso.put(CampaignConstants.KEY_Y,
                        AdUtils.px2dip(DeviceInfoManager.getInstance().getAppContext(), y));
            }
            // The event type, orientation and density travel with the position, and the merge step
            // appends them to the notice URL as well.
            jso.put(CampaignConstants.KEY_CLICK_TYPE, eventType);
            int orientation = DeviceInfoManager.getInstance().getAppContext().getResources().getConfiguration()
                    .orientation;
            jso.put(CampaignConstants.KEY_ORIENTATION, orientation);
            jso.put(CampaignConstants.KEY_DENSITY,
                    AdUtils.getDensity(DeviceInfoManager.getInstance().getAppContext()));
            // Everything is nested under the click-data key, which is where mergeCampaignBackData
            // looks for the position.
            result.put(CampaignConstants.KEY_CLICK_DATA, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
