/*
 * Holds a URL with one decoded substring removed, a display label, and whether the URL was
 * reachable at the moment the object was built.
 */
package com.applovin.impl.mediation.debugger.adapters;

import app.measurement.StringDecoder;

import android.content.Context;

import com.applovin.impl.sdk.utils.ApiLevelUtils;

public class NetworkUrl
{
    private final String  url;
    private final String  label;
    private final boolean reachable;

    public NetworkUrl(final String url, final String label, final Context context)
    {
        this.url = url.replace( StringDecoder.decodeString(""), "" );
        this.label = label;
        // Reachability is tested on the url argument as passed in, not on the stripped copy stored
        // in the field above.
        this.reachable = ApiLevelUtils.isReachable( url, context );
    }

    public String getUrl()
    {
        return url;
    }

    public String getLabel()
    {
        return label;
    }

    public boolean isReachable()
    {
        return reachable;
    }
}
