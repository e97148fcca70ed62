/*
 * Handles a reward postback for ad a and reports its outcome to the reward listener. a(JSONObject)
 * adds the value of a.getAdZone().a() and the ad's cl code to the request body, and b() defers to
 * a.aG(). The response handler and the error handler both store a c_2 result on the ad. Each then
 * calls exactly one listener method.
 */
package com.applovin.impl.sdk.e;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class aa extends ab
{
    private final com.applovin.impl.sdk.ad.e a;
    private final AppLovinAdRewardListener b;

    public aa(final com.applovin.impl.sdk.ad.e ad, final AppLovinAdRewardListener rewardListener, final com.applovin.impl.sdk.p sdk)
    {
        super( StringDecoder.decodeString( "" ), sdk );

        this.a = ad;
        this.b = rewardListener;
    }

    @Override
    public String a()
    {
        return StringDecoder.decodeString( "" );
    }

    @Override
    public void a(final JSONObject body)
    {
        JsonUtils.putString( body, StringDecoder.decodeString( "" ), a.getAdZone().a() );

        final String clCode = a.getClCode();
        // An invalid cl code is replaced by a fixed fallback string, so this field is always
        // written.
        JsonUtils.putString( body, StringDecoder.decodeString( "" ), StringUtils.isValidString( clCode ) ? clCode : StringDecoder.decodeString( "" ) );
    }

    @Override
    public boolean b()
    {
        return a.aG();
    }

    @Override
    public void a(final com.applovin.impl.sdk.b.c_2 postbackResponse)
    {
        // The response is stored on the ad before any listener call, whichever branch follows.
        a.a( postbackResponse );

        final String result = postbackResponse.b();
        final Map<String, String> headers = postbackResponse.a();

        // The callback is chosen by an exact equals match against three fixed result strings. Any
        // other result calls validationRequestFailed with the fixed code -400 instead of an HTTP
        // status.
        if ( result.equals( StringDecoder.decodeString( "" ) ) )
        {
            b.userRewardVerified( a, headers );
        }
        else if ( result.equals( StringDecoder.decodeString( "" ) ) )
        {
            b.userOverQuota( a, headers );
        }
        else if ( result.equals( StringDecoder.decodeString( "" ) ) )
        {
            b.userRewardRejected( a, headers );
        }
        else
        {
            b.validationRequestFailed( a, -400 );
        }
    }

    @Override
    public void a(final int errorCode)
    {
        super.a( errorCode );

        // Default result for errors outside 4xx, which only the 4xx branch replaces. Either value
        // is wrapped by c_2.a(String) and stored on the ad. For example, 404 calls
        // userRewardRejected with an empty header map, while 500 calls validationRequestFailed
        // with 500.
        String result = StringDecoder.decodeString( "" );

        // Client errors count as a rejected reward, anything else as a failed validation
        if ( errorCode >= 400 && errorCode < 500 )
        {
            b.userRewardRejected( a, Collections.<String, String>emptyMap() );

            result = StringDecoder.decodeString( "" );
        }
        else
        {
            b.validationRequestFailed( a, errorCode );
        }

        a.a( com.applovin.impl.sdk.b.c_2.a( result ) );
    }
}
