/*
 * Turns a JSON banner response into either a loaded CampaignUnit or a failure callback. onSuccess
 * checks the status field. When it is 1, onSuccess records the request time, parses the payload on
 * a ThreadPools executor, picking the V5 or the other parser by the unit-type string, and then
 * posts back to the main handler to call onCampaignLoaded or onFailed. onError sends network
 * errors to onFailed. A token set through setHbToken before the response arrives is passed to both
 * parsers and decides whether saveHbState runs.
 */
package com.mbridge.msdk.mbbanner.common.response;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.NetCallback;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.error.NetError;
import com.mbridge.msdk.foundation.same.net.model.NameValuePair;
import com.mbridge.msdk.foundation.same.net.util.ErrorMessages;
import com.mbridge.msdk.foundation.same.task.ThreadPools;

import java.util.List;

import org.json.JSONObject;

/**
 * Banner响应处理
 * <p>
 * {@link #onSuccess(NetResponse)} 获取到json数据，在子线程解析后通过
 * {@link #onCampaignLoaded(CampaignUnit)} 或 {@link #onFailed(int, String)} 返回结果
 */
public abstract class BannerResponseHandler extends NetCallback<JSONObject> {
    private static final String EMPTY_STRING = "";

    /**
     * Starts as an empty string, so the parsers never receive null and the isEmpty check treats an
     * unset token as absent.
     */
    private String hbToken = EMPTY_STRING;

    @Override
    public void onSuccess(NetResponse<JSONObject> response) {
        super.onSuccess(response);
        final JSONObject result = response.body;
        List<NameValuePair> headers = response.info.headers;

        // optInt returns 0 when the key is missing, so a body without a status takes the failure
        // branch with code 0.
        final int status = result.optInt(StringDecoder.decodeString(""));
        if (1 == status) {
            // The timestamp is taken before parsing starts.
            calcRequestTime(System.currentTimeMillis());
            final String unitType = result.optString(StringDecoder.decodeString(""));
            // Parsing runs off the calling thread; the result is handed back through the main
            // handler, so subclass callbacks run on the main thread.
            ThreadPools.getMainPool().execute(new Runnable() {
                public void run() {
                    CampaignUnit unit = null;
                    if (StringDecoder.decodeString("").equals(unitType)) {
                        unit = CampaignUnit.parseV5CampaignUnit(result.optJSONObject(StringDecoder.decodeString("")), getHbToken(BannerResponseHandler.this));
                    } else {
                        unit = CampaignUnit.parseCampaignUnit(result.optJSONObject(StringDecoder.decodeString("")), getHbToken(BannerResponseHandler.this));
                    }
                    // Copied into a final local so the inner Runnable can capture it.
                    final CampaignUnit finalUnit = unit;
                    ThreadPools.getMainHandler().post(new Runnable() {
                        public void run() {
                            // A load counts as successful only when the unit is non-null and holds
                            // at least one ad; an empty ad list goes to the failure branch.
                            if (finalUnit != null && finalUnit.getAds() != null
                                    && finalUnit.getAds().size() > 0) {
                                onCampaignLoaded(finalUnit);
                                if (!TextUtils.isEmpty(getHbToken(BannerResponseHandler.this))) {
                                    // saveHbState is called only when a non-empty token was set on
                                    // this handler.
                                    saveHbState(1);
                                }
                                // The number of parsed ads is passed to saveRequestTime.
                                saveRequestTime(finalUnit.getAds().size());
                            } else {
                                String alert = null;
                                if (finalUnit != null) {
                                    alert = finalUnit.getMsg();
                                }
                                // The unit's own message is preferred; when it is null or empty, a
                                // field from the top-level response is used instead.
                                final String alertFinal = TextUtils.isEmpty(alert)? result.optString(StringDecoder.decodeString("o+3W")):alert;
                                // Status is always 1 on this path, so this failure carries the
                                // same code as a successful response.
                                onFailed(status, alertFinal);
                            }
                        }
                    });
                }
            });
        } else {
            // Any status other than 1 fails at once on the calling thread, with a message taken
            // from the response.
            onFailed(status, result.optString(StringDecoder.decodeString("")));
        }
    }

    @Override
    public void onError(NetError error) {
        // The error code and a message derived from the NetError are forwarded to the subclass.
        String message = ErrorMessages.getErrorMessage(error);
        onFailed(error.code, message);
    }

    public abstract void onCampaignLoaded(CampaignUnit campaignUnit);

    public abstract void onFailed(int paramInt, String errorMsg);

    public final void setHbToken(String hbToken) {
        this.hbToken = hbToken;
    }

    /**
     * Static accessor used by the inner Runnables; it dereferences its argument, so a null handler
     * throws.
     */
    public static String getHbToken(BannerResponseHandler bannerResponseHandler) {
        return bannerResponseHandler.hbToken;
    }
}
