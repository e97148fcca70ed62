/*
 * Handles the JSON response of a bid request for one placement and unit, and routes it to one of
 * two abstract callbacks that subclasses implement. Network errors and non-200 status values go to
 * a(int, String) with a code and a message. A 200 status whose nested object parses into a
 * BidResponsedEx goes to a(BidResponsedEx). If the response or its data part is null, neither
 * callback is called.
 */
package com.mbridge.msdk.mbbid.common.b;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.same.net.core.c_2;
import com.mbridge.msdk.foundation.same.net.f_2;
import com.mbridge.msdk.foundation.same.net.k_2;
import com.mbridge.msdk.mbbid.common.BidResponsedEx;

import java.util.List;

import org.json.JSONObject;

public abstract class b_2 extends f_2<JSONObject>
{

    /**
     * The first argument is stored as placementId and the second as unitId. The unit id is later
     * passed to the bid parser.
     */
    public b_2(String s, String s1)
    {
        unitId = s1;
        placementId = s;
    }

    public abstract void a(int i, String s);

    public abstract void a(BidResponsedEx bidresponsedex);

    @Override
    public void onError(com.mbridge.msdk.foundation.same.net.a.a_2 error)
    {
        // Passes the error's numeric code together with a message that f.a_2 derives from the
        // error object.
        a(error.a, com.mbridge.msdk.foundation.same.net.f.a_2.a(error));
    }

    @Override
    public void onSuccess(k_2<JSONObject> response)
    {
        // The superclass handler runs before this class inspects the body.
        super.onSuccess(response);
        if(response != null && response.c != null)
        {
            c_2 responseData = response.c;
            List<com.mbridge.msdk.foundation.same.net.c.b_2> list = responseData.d;
            JSONObject json = response.a;
            int i = json.optInt(StringDecoder.decodeString(""));
            // A 200 status with a body the parser rejects still reports failure, but with code 200
            // and the body's message string.
            if(200 == i)
            {
                BidResponsedEx bidresponsedex = BidResponsedEx.parseBidResponsedEx(json.optJSONObject(StringDecoder.decodeString("")), unitId);
                if(bidresponsedex != null)
                    a(bidresponsedex);
                else
                    a(i, json.optString(StringDecoder.decodeString("")));
            } else
            {
                a(i, json.optString(StringDecoder.decodeString("")));
            }
        }
    }

    private static final String a = "";

}
