/*
 * Task on top of ab that copies fields of one mediated ad into a JSON parameter object and sends
 * each outcome back to that ad: a received c_2 response goes straight to it, and an error code
 * becomes a c_2 failure built from a message picked by code range.
 */
package com.applovin.impl.mediation.c;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.task.ab;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

public class h_2 extends ab
{
    /**
     * The ad that supplies every parameter and receives every result.
     */
    private final com.applovin.impl.mediation.a.c_2 a;

    public h_2(com.applovin.impl.mediation.a.c_2 ad, p sdk)
    {
        super( StringDecoder.decodeString( "" ), sdk );
        this.a = ad;
    }

    @Override
    public String a() { return StringDecoder.decodeString( "" ); }

    @Override
    public void a(JSONObject parameters)
    {
        JsonUtils.putString( parameters, StringDecoder.decodeString( "" ), a.getAdUnitId() );
        JsonUtils.putString( parameters, StringDecoder.decodeString( "" ), a.getPlacement() );
        JsonUtils.putString( parameters, StringDecoder.decodeString( "" ), a.am() );
        JsonUtils.putString( parameters, StringDecoder.decodeString( "" ), a.getFormat().getLabel() );
        String creativeId = a.L();
        // An invalid creative id is swapped for a fixed decoded default instead of being written
        // as is; the next pair does the same for the second id.
        JsonUtils.putString( parameters, StringDecoder.decodeString( "" ), !StringUtils.isValidString( creativeId ) ? StringDecoder.decodeString( "" ) : creativeId );
        String adReviewCreativeId = a.K();
        JsonUtils.putString( parameters, StringDecoder.decodeString( "" ), !StringUtils.isValidString( adReviewCreativeId ) ? StringDecoder.decodeString( "" ) : adReviewCreativeId );
    }

    @Override
    public void a(com.applovin.impl.sdk.b.c_2 response)
    {
        a.a( response );
    }

    @Override
    public void a(final int errorCode)
    {
        // The base class handles the code first, then the ad is given a failure result built from
        // the chosen message.
        super.a( errorCode );

        final String errorMessage;
        // Codes 400 through 499 get the first message; any other code, such as 500 or -1, gets the
        // second.
        if ( errorCode >= 400 && errorCode < 500 )
        {
            // Client error
            errorMessage = StringDecoder.decodeString( "" );
        }
        else
        {
            errorMessage = StringDecoder.decodeString( "" );
        }

        a.a( com.applovin.impl.sdk.b.c_2.a( errorMessage ) );
    }

    @Override
    public boolean b()
    {
        return a.M();
    }
}
