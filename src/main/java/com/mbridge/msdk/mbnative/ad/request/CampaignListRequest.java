/*
 * Network callback that turns a JSON ad-server response into campaigns or frames and hands them to
 * abstract hooks that subclasses implement. The caller sets requestType before the request runs.
 * Type 0 parses the campaign unit on the pool from ThreadPools.getMainPool, then posts the result
 * through the main handler to onCampaignsLoaded. Type 1 parses in the calling thread and calls
 * onFramesLoaded. Both treat a status other than 1, a null unit or an empty list as failure and
 * send it to onRequestFailed with the status and a message from the response; transport errors
 * also end there.
 */
package com.mbridge.msdk.mbnative.ad.request;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.NetCallback;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.util.ErrorMessages;
import com.mbridge.msdk.foundation.same.net.exception.Advertisement;
import com.mbridge.msdk.foundation.same.net.model.NameValuePair;
import com.mbridge.msdk.foundation.same.net.response.NetResponseData;
import com.mbridge.msdk.foundation.same.task.ThreadPools;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

public abstract class CampaignListRequest extends NetCallback<JSONObject> {
    private static final String EMPTY_STRING = "";
    /**
     * Chooses the handling in onSuccess: 0 for campaigns, 1 for frames. Any other value leaves a
     * successful response unreported.
     */
    private int requestType;
    private String unitId;

    public CampaignListRequest() {
    }

    public final void setUnitId(String str) {
        this.unitId = str;
    }

    public abstract void onRequestFailed(int i, String str);

    public abstract void onCampaignsLoaded(List<NameValuePair> list, CampaignUnit campaignUnit);

    public final int getRequestType() {
        return this.requestType;
    }

    public abstract void onFramesLoaded(List<Frame> list);

    public final void setRequestType(int i) {
        this.requestType = i;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onError(final Advertisement advertisement) {
        // A transport-level failure reaches the same hook as a server-side rejection, carrying the
        // exception's code and a message derived from it.
        onRequestFailed(advertisement.errorCode, ErrorMessages.getErrorMessage(advertisement));
    }

    @Override
    public void onSuccess(final NetResponse<JSONObject> netResponse) {
        // The base class runs first; a null response or null data then ends the call with no hook
        // invoked.
        super.onSuccess(netResponse);
        if (netResponse != null) {
            NetResponseData responseData = netResponse.data;
            if (responseData != null) {
                if (this.requestType == 0) {
                    // Held as finals so the pool and handler runnables can use them after
                    // onSuccess has returned.
                    final List<NameValuePair> headers = responseData.headers;
                    final JSONObject result = netResponse.result;
                    final int status = result.optInt(StringDecoder.decodeString(""));
                    // Only status 1 counts as success; for example, status 0 skips parsing and
                    // reports failure at once with code 0.
                    if (1 == status) {
                        // The request time is recorded before parsing; saveRequestTime later
                        // receives the item count, so 3 parsed ads pass 3.
                        calcRequestTime(System.currentTimeMillis());
                        final String format = result.optString(StringDecoder.decodeString(""));
                        // Parse on the pool, then report through the handler
                        ThreadPools.getMainPool().execute(new Runnable() {
                            @Override
                            public final void run() {
                                final CampaignUnit campaignUnit;
                                // The response's format field selects the V5 parser when it
                                // matches the decoded constant, and the other parser otherwise.
                                if (StringDecoder.decodeString("").equals(format)) {
                                    campaignUnit = CampaignUnit.parseV5CampaignUnit(result.optJSONObject(StringDecoder.decodeString("")));
                                } else {
                                    campaignUnit = CampaignUnit.parseCampaignUnit(result.optJSONObject(StringDecoder.decodeString("")));
                                }
                                // Results are handed back through the main handler, so type-0
                                // subclass hooks run there rather than on the pool.
                                ThreadPools.getMainHandler().post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // An unparseable unit and an empty ad list both count as
                                        // failure and still carry the server status, which is
                                        // always 1 at this point.
                                        if (campaignUnit == null || campaignUnit.getAds() == null || campaignUnit.getAds().size() <= 0) {
                                            CampaignListRequest.this.onRequestFailed(status, result.optString(StringDecoder.decodeString("o+3W")));
                                            return;
                                        }
                                        CampaignListRequest.this.onCampaignsLoaded(headers, campaignUnit);
                                        // Runs only on success and only after onCampaignsLoaded
                                        // has returned.
                                        CampaignListRequest.this.saveRequestTime(campaignUnit.getAds().size());
                                    }
                                });
                            }
                        });
                    } else {
                        onRequestFailed(status, result.optString(StringDecoder.decodeString("")));
                    }
                } else if (this.requestType == 1) {
                    // Frame responses are parsed synchronously in this callback, without the pool
                    // hop used for campaigns.
                    JSONObject result = netResponse.result;
                    int status = result.optInt(StringDecoder.decodeString(""));
                    if (1 == status) {
                        calcRequestTime(System.currentTimeMillis());
                        String format = result.optString(StringDecoder.decodeString(""));
                        CampaignUnit campaignUnit;
                        if (StringDecoder.decodeString("").equals(format)) {
                            campaignUnit = CampaignUnit.parseV5CampaignUnit(result.optJSONObject(StringDecoder.decodeString("")));
                        } else {
                            campaignUnit = CampaignUnit.parseCampaignUnit(result.optJSONObject(StringDecoder.decodeString("")));
                        }
                        // Same failure rule as type 0, applied to the frame list instead of the ad
                        // list.
                        if (campaignUnit == null || campaignUnit.getListFrames() == null || campaignUnit.getListFrames().size() <= 0) {
                            onRequestFailed(status, result.optString(StringDecoder.decodeString("")));
                        } else {
                            onFramesLoaded(campaignUnit.getListFrames());
                            saveRequestTime(campaignUnit.getListFrames().size());
                        }
                    } else {
                        onRequestFailed(status, result.optString(StringDecoder.decodeString("")));
                    }
                }
            }
        }
    }

    public final String getUnitId() {
        return this.unitId;
    }
}
