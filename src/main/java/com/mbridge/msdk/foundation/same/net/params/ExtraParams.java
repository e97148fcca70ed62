/*
 * Adds an ad network type and, when non-empty, a carrier name to a request's params, then hands
 * over to BaseParams.addExtraParams.
 */
package com.mbridge.msdk.foundation.same.net.params;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

public class ExtraParams extends BaseParams {
    public ExtraParams(Context context) {
        super(context);
    }

    /**
     * Errors from the AdUtils lookups are logged as warnings. The finally block still runs the
     * superclass step in that case, and also when requestParams is null.
     */
    @Override
    public void addExtraParams(String unitId, RequestParams requestParams) {
        try {
            int networkType = AdUtils.getAdNetworkType();
            String carrier = AdUtils.getAdCarrier();
            if (requestParams != null) {
                // The network type is sent as decimal text, so 4 becomes "4".
                requestParams.put(StringDecoder.decodeString(""), String.valueOf(networkType));
                if (!TextUtils.isEmpty(carrier)) {
                    //如果carrier为空，就不传了
                    requestParams.put(StringDecoder.decodeString(""), carrier);
                }
            }
        } catch (Exception ignored) {
            LogUtils.logWarning(StringDecoder.decodeString(""), ignored.getMessage());

        } finally {
            super.addExtraParams(unitId, requestParams);
        }

    }


}
