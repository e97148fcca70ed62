/*
 * Answers requests from a playable page for a container view and an activity. It serves campaign
 * data as a JSON string, switches screen orientation, and forwards playable errors and
 * close-button commands to the container. Each override calls the superclass first and then acts
 * only when the references it needs are non-null. A missing activity or container therefore leaves
 * just the superclass behaviour. Campaign JSON comes from the container's current campaign, its
 * unit id and that unit's settings, merged with app-level settings and values stored per unit.
 */
package com.mbridge.msdk.video.signal.a;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.af;
import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.video.module.MBridgeContainerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class m extends f_2 {
    /**
     * Used for orientation changes and as a required presence check in the error and close
     * handlers; may be null.
     */
    private Activity activity;
    /**
     * Source of the campaign and unit id and receiver of forwarded calls; may be null, and every
     * method checks before use.
     */
    private MBridgeContainerView containerView;

    public m(Activity activity, MBridgeContainerView containerView) {
        this.activity = activity;
        this.containerView = containerView;
    }

    /**
     * Returns null for a null or empty list, or when any step in the outer try throws. Otherwise
     * it returns a JSON string holding the campaign array, the value of deviceInfo.a(), the unit
     * id, the label and the unit setting. An app setting object is added only when c.b_2 supplies
     * one.
     */
    private String buildCampaignJson(List<CampaignEx> campaigns, String unitId, String label, JSONObject unitSetting) {
        String result = null;
        if (campaigns != null) {
            try {
                if (campaigns.size() > 0) {
                    com.mbridge.msdk.foundation.tools.c_2 deviceInfo = new com.mbridge.msdk.foundation.tools.c_2(
                            com.mbridge.msdk.foundation.controller.a_2.d().f());
                    JSONArray campaignArray = CampaignEx.parseCamplistToJson(campaigns);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put(StringDecoder.decodeString(""), campaignArray);
                    jSONObject.put(StringDecoder.decodeString(""), deviceInfo.a());
                    jSONObject.put(StringDecoder.decodeString(""), unitId);
                    jSONObject.put(StringDecoder.decodeString(""), label);
                    jSONObject.put(StringDecoder.decodeString(""), unitSetting);
                    // The app setting block is optional. If b_2.a() is null or its string is
                    // empty, the object is emitted without it.
                    if (com.mbridge.msdk.c.b_2.a() != null) {
                        String appSettingString = com.mbridge.msdk.c.b_2.a().c(com.mbridge.msdk.foundation.controller.a_2.d().g());
                        if (!TextUtils.isEmpty(appSettingString)) {
                            // Malformed setting text throws here. The outer catch then handles it,
                            // so the whole method returns null instead of a partial object.
                            JSONObject appSetting = new JSONObject(appSettingString);
                            // Values stored per unit are added to the app setting when present.
                            try {
                                Context context = com.mbridge.msdk.foundation.controller.a_2.d().f();
                                // Each key is a decoded prefix joined with unitId, with "" as the
                                // default. A unit with nothing stored yields empty strings, which
                                // the checks below skip.
                                String firstStored = af.b(context, StringDecoder.decodeString("") + unitId, "").toString();
                                String secondStored = af.b(context, StringDecoder.decodeString("") + unitId, "").toString();
                                String thirdStored = af.b(context, StringDecoder.decodeString("") + unitId, "").toString();
                                String fourthStored = af.b(context, StringDecoder.decodeString("") + unitId, "").toString();
                                if (!TextUtils.isEmpty(firstStored)) {
                                    appSetting.put(StringDecoder.decodeString(""), firstStored);
                                }
                                if (!TextUtils.isEmpty(secondStored)) {
                                    appSetting.put(StringDecoder.decodeString(""), secondStored);
                                }
                                if (!TextUtils.isEmpty(thirdStored)) {
                                    appSetting.put(StringDecoder.decodeString(""), thirdStored);
                                }
                                if (!TextUtils.isEmpty(fourthStored)) {
                                    appSetting.put(StringDecoder.decodeString(""), fourthStored);
                                }
                                if (!TextUtils.isEmpty(fourthStored)) {
                                    appSetting.put(StringDecoder.decodeString(""), fourthStored);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A non-empty unit-level setting is nested inside the app setting
                            // object rather than at the top level of the result.
                            String unitSettingString = com.mbridge.msdk.c.b_2.a().d(unitId);
                            if (!TextUtils.isEmpty(unitSettingString)) {
                                JSONObject unitSettingJson = new JSONObject(unitSettingString);
                                appSetting.put(StringDecoder.decodeString(""), unitSettingJson);
                            }
                            jSONObject.put(StringDecoder.decodeString(""), appSetting);
                        }
                    }
                    result = jSONObject.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * With no container this returns the superclass value. Otherwise it wraps the container's
     * single campaign in a list and builds JSON for it, falling back to the superclass value only
     * if something throws.
     */
    @Override
    public final String a() {
        if (this.containerView == null) {
            super.a();
            return super.a();
        }
        try {
            List<CampaignEx> arrayList = new ArrayList<>();
            arrayList.add(this.containerView.getCampaign());
            String unitID = this.containerView.getUnitID();
            String label = StringDecoder.decodeString("");
            // Unit settings are looked up by the controller's g() value and the unit id. If either
            // the lookup object or its result is null, the empty JSONObject created below is
            // passed on instead.
            com.mbridge.msdk.videocommon.d.c_2 unit = com.mbridge.msdk.videocommon.d.b_2.a() == null ? null
                    : com.mbridge.msdk.videocommon.d.b_2.a().a(com.mbridge.msdk.foundation.controller.a_2.d().g(), unitID);
            JSONObject jSONObject = new JSONObject();
            if (unit != null) {
                jSONObject = unit.E();
            }
            x.a(StringDecoder.decodeString(""), StringDecoder.decodeString("") + this.containerView.getCampaign());
            // A null from buildCampaignJson is returned as is; unlike a thrown error, it does not
            // fall back to the superclass value.
            return buildCampaignJson(arrayList, unitID, label, jSONObject);
        } catch (Throwable e) {
            e.printStackTrace();
            return super.a();
        }
    }

    /**
     * Value 0 is SCREEN_ORIENTATION_LANDSCAPE and 1 is SCREEN_ORIENTATION_PORTRAIT, chosen by
     * matching two decoded strings. Any other text, an empty string or a null activity leaves the
     * orientation unchanged.
     */
    @Override
    public final void b(String newTitle) {
        super.b(newTitle);
        try {
            if (this.activity != null && !TextUtils.isEmpty(newTitle)) {
                if (newTitle.equals(StringDecoder.decodeString(""))) {
                    this.activity.setRequestedOrientation(0);
                } else if (newTitle.equals(StringDecoder.decodeString(""))) {
                    this.activity.setRequestedOrientation(1);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The message is forwarded only when activity, message and container are all present. The
     * activity is used here purely as a presence check.
     */
    @Override
    public final void c(String message) {
        super.c(message);
        try {
            if (!(this.activity == null || TextUtils.isEmpty(message) || this.containerView == null)) {
                this.containerView.handlerPlayableException(message);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The int is passed through unchanged; with no container, only the superclass runs.
     */
    @Override
    public final void notifyCloseBtn(int closeOrSkip) {
        super.notifyCloseBtn(closeOrSkip);
        if (this.containerView != null) {
            this.containerView.notifyCloseBtn(closeOrSkip);
        }
    }

    /**
     * Same pass-through as notifyCloseBtn, using a local copy of the field for the null check and
     * the call.
     */
    @Override
    public final void toggleCloseBtn(int state) {
        super.toggleCloseBtn(state);
        MBridgeContainerView mBridgeContainerView = this.containerView;
        if (mBridgeContainerView != null) {
            mBridgeContainerView.toggleCloseBtn(state);
        }
    }

    /**
     * The container's close is triggered only when url equals one decoded value and both activity
     * and container exist. The matched url itself is what gets passed on.
     */
    @Override
    public final void a(String url) {
        super.a(url);
        try {
            if (!(this.activity == null || TextUtils.isEmpty(url) || !url.equals(StringDecoder.decodeString("")) || this.containerView == null)) {
                this.containerView.triggerCloseBtn(url);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
