/*
 * Builds the basic data JSON object by handing a copy of the BasicKeys list to an r_2 requester
 * and passing the result through CommonHelpers.checkNotNullExpressionValue before returning it.
 */
package com.ironsource.environment.basic;

import app.measurement.StringDecoder;

import com.ironsource.mediationsdk.r_2;

import dots.CommonHelpers;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class BasicInfo {

    public final ArrayList<String> keys = new ArrayList<>(new BasicKeys().keys);

    public final r_2 requester = new r_2();

    public final JSONObject build() throws JSONException {

        JSONObject basicData = requester.a(keys);

        CommonHelpers.checkNotNullExpressionValue(basicData, StringDecoder.decodeString(""));

        return basicData;
    }
}
