/*
 * Runs a bid request for one unit and reports the result to a BidListennning. The caller sets the
 * listener, cache flag, ad type, time window and load count through setters, then calls loadBid.
 * loadBid builds RequestParams from the advertising id, an MD5 of that id joined with a cached
 * identifier, the unit and placement ids, the bid content, session and dedup keys, the screen
 * height and fields that depend on adType. It then sends the request through BidExtraParamsRequest
 * with a BidResponseHandler. isLoading rejects a second loadBid while one is outstanding, and both
 * response callbacks reset it. Outcomes go to BidReporter and then to the listener.
 */
package com.mbridge.msdk.mbbid.common.request;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.same.cache.CampaignDedupHelper;
import com.mbridge.msdk.foundation.same.net.NetCallback;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.BaseParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.mbbid.common.BidResponsedEx;
import com.mbridge.msdk.mbbid.common.b.BidExtraParamsRequest;
import com.mbridge.msdk.mbbid.common.c.BidReporter;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;

import java.lang.reflect.Method;

import org.json.JSONObject;

public final class BidRequest {

    /**
     * When this is null, success and failure results are silently dropped.
     */
    private BidListennning listener;

    private long startTime;
    private long endTime;
    private int loadCount;
    private int adType;
    private String placementId;
    private String unitId;
    private boolean isCached;
    private Context context;
    private String bidContent;
    private BidResponsedEx bidResponse;

    /**
     * Set in loadBid before the request is sent, and cleared by both response callbacks.
     */
    private boolean isLoading = false;

    public BidRequest(String placementId, String unitId, String bidContent) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.bidContent = bidContent;
        // The context is captured once, when the request object is constructed.
        this.context = DeviceInfoManager.getInstance().getAppContext();
    }

    public final void setListener(BidListennning listener) {
        this.listener = listener;
    }

    public final void setCached(boolean isCached) {
        this.isCached = isCached;
    }

    public final void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public final void setAdType(int adType) {
        this.adType = adType;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void loadBid(boolean isActiveRequest) {
        try {
            // A call made while a request is in flight fails at once through the listener; the
            // earlier request keeps running.
            if (isLoading) {
                //请求失败
                this.dispatchFailed(StringDecoder.decodeString(""));
                return;
            }
            isLoading = true;
            if (this.context == null) {
                //请求失败
                this.dispatchFailed(StringDecoder.decodeString(""));
            }

            BidExtraParamsRequest bidParams = new BidExtraParamsRequest(this.context);
            RequestParams reqParams = new RequestParams();

            final String aid = DeviceInfoManager.getInstance().getAdvertisingId();

            reqParams.put(StringDecoder.decodeString(""), aid);
            // The hash covers the advertising id concatenated with the cached identifier, so it
            // changes whenever either value changes.
            final String calcMd5 = SameMD5.getMD5(aid + DeviceInfoManager.getInstance().getCachedIdentifier());
            reqParams.put(StringDecoder.decodeString(""), calcMd5);
            reqParams.put(StringDecoder.decodeString(""), unitId);

            // The placement id is sent only when it is non-empty.
            if (!TextUtils.isEmpty(this.placementId)) {
                reqParams.put(StringDecoder.decodeString(""), placementId);
            }

            reqParams.put(StringDecoder.decodeString(""), bidContent);

            reqParams.put(RequestParams.sessionKey, AdUtils.getSessionKey(context, unitId));
            reqParams.put(RequestParams.appKey, CampaignDedupHelper.getDedupKey(unitId, ""));

            // The cache flag chooses between two decoded values for the same key.
            String toResetVal = this.isCached ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
            reqParams.put(StringDecoder.decodeString(""), toResetVal);
            reqParams.put(StringDecoder.decodeString(""), "" + DeviceUtils.getScreenHeight(context));

            // Types 296, 297 and 298 all require a positive start and end time. For example,
            // startTime 0 with endTime 5000 fails with a message and returns without sending
            // anything.
            if (this.adType == 296) {
                if (this.startTime <= 0 || this.endTime <= 0) {
                    this.dispatchFailed(StringDecoder.decodeString(""));
                    return;
                }
                // The window is sent as the end time, a decoded separator, then the start time.
                reqParams.put(StringDecoder.decodeString(""), this.endTime + StringDecoder.decodeString("") + this.startTime);
                try {
                    // Loads a class by name and calls its static method that takes one String,
                    // passing unitId. The result is added only when it is a String. Any reflection
                    // failure fails the whole request. The method is invoked twice: once for the
                    // type check and once for the value.
                    Class<?> targetClass = Class.forName(StringDecoder.decodeString(""));
                    Method valueMethod = targetClass.getMethod(StringDecoder.decodeString(""), new Class[]{String.class});
                    if (valueMethod.invoke(null, new Object[]{unitId}) instanceof String) {
                        reqParams.put(StringDecoder.decodeString(""), valueMethod.invoke(null, new Object[]{unitId}).toString());
                    }
                } catch (Exception e) {
                    this.dispatchFailed(StringDecoder.decodeString(""));
                    return;
                }
            } else if (this.adType == 297) {
                if (this.startTime <= 0 || this.endTime <= 0) {
                    this.dispatchFailed(StringDecoder.decodeString(""));
                    return;
                }
                reqParams.put(StringDecoder.decodeString(""), endTime + StringDecoder.decodeString("") + startTime);
                // Type 297 also sends the load count set through setLoadCount.
                reqParams.put(StringDecoder.decodeString(""), "" + this.loadCount);
            } else if (this.adType == 298) {

                if (this.startTime <= 0 || this.endTime <= 0) {
                    this.dispatchFailed(StringDecoder.decodeString(""));
                    return;
                }
                reqParams.put(StringDecoder.decodeString(""), this.endTime + StringDecoder.decodeString("") + this.startTime);
            } else {
                // All other ad types skip the time window, and the isActiveRequest flag picks the
                // value for this key instead.
                toResetVal = isActiveRequest ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
                reqParams.put(StringDecoder.decodeString(""), toResetVal);
            }

            BaseParams baseParams = bidParams;
            int method = 1;
            String bidUrl = DomainConfig.getInstance().buildUrl(false, "");

            // 回调
            NetCallback<JSONObject> bidCallback = new BidResponseHandler(placementId, unitId) {
                @Override
                public void onSuccess(BidResponsedEx bidResponse) {
                    BidRequest.this.isLoading = false;
                    // The last successful response is kept on this request.
                    BidRequest.this.bidResponse = bidResponse;
                    BidReporter.reportBidInfo(BidRequest.this.context, BidRequest.this.unitId, bidResponse.getBidId());
                    notifySuccess(bidResponse);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    BidRequest.this.isLoading = false;
                    BidReporter.reportBidRequest(BidRequest.this.context, BidRequest.this.unitId, errorMsg);
                    notifyFailed(errorMsg);
                }
            };
            // The unit and placement ids are also set on the callback, in addition to the
            // handler's constructor arguments.
            bidCallback.setUnitId(unitId);
            bidCallback.setPlacementId(placementId);

            baseParams.get(method, bidUrl, reqParams, bidCallback);

        } catch (Throwable e) {
            // Any Throwable, including an Error, is turned into a listener failure carrying the
            // exception message, which may be null.
            this.dispatchFailed(e.getMessage());
        }
    }

    private void dispatchFailed(String msg) {
        if (this.listener != null) {
            this.listener.onFailed(msg);
        }
    }

    /**
     * Forwards to dispatchFailed; a missing listener means the message is dropped.
     */
    private void notifyFailed(String errorMsg) {
        this.dispatchFailed(errorMsg);
    }

    private void notifySuccess(BidResponsed bidResponse) {
        if (this.listener != null) {
            this.listener.onSuccessed(bidResponse);
        }
    }
}
