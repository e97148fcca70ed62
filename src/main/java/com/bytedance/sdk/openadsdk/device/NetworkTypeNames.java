/*
 * Maps the integer network type from NetworkUtils to a name string. Codes 2 to 6 each select their
 * own decoded constant, and every other code shares one default.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import android.content.Context;

import com.bytedance.sdk.component.utils.NetworkUtils;

public class NetworkTypeNames {
    public static String getNetworkTypeName(Context context) {
        int a2 = NetworkUtils.getNetworkType(context, 0L);
        if (a2 == 2) {
            return StringDecoder.decodeString("");
        }
        if (a2 == 3) {
            return StringDecoder.decodeString("");
        }
        if (a2 == 4) {
            return StringDecoder.decodeString("");
        }
        if (a2 == 5) {
            return StringDecoder.decodeString("");
        }
        if (a2 != 6) {
            return StringDecoder.decodeString("");
        }
        return StringDecoder.decodeString("");
    }
}
