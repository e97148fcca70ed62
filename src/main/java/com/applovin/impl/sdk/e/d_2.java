/*
 * Runs the c_2 caching for an a_2 ad, in an order chosen from b.f() and the flags c and d. By
 * default it caches the images, the HTML and then the video before i(). When b.f() is true, i()
 * comes before or after HTML caching depending on c, and video caching runs last. When only d is
 * set, i() comes before HTML caching and the video is not cached.
 */
package com.applovin.impl.sdk.e;

import app.measurement.StringDecoder;

import android.net.Uri;

import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * This task pre-cache resources if needed before notifying the AppLovinAdLoadListener.
 */
public class d_2
        extends c_2
{
    /**
     * The same object as the superclass field a, kept with its narrower a_2 type.
     */
    private final com.applovin.impl.sdk.ad.a_2 b;

    // Whether the listener is notified before the HTML is cached
    private boolean c;
    // Whether the listener is notified before caching finishes
    private boolean d;

    public d_2(final com.applovin.impl.sdk.ad.a_2 ad, final com.applovin.impl.sdk.p sdk, final AppLovinAdLoadListener loadListener)
    {
        super( StringDecoder.decodeString(""), ad, sdk, loadListener );

        b = ad;
    }

    // Caches the resources of the ad's HTML
    private void j()
    {
        if ( com.applovin.impl.sdk.y.a() )
        {
            h.b( g, StringDecoder.decodeString("") );
        }

        final String cachedHtml;

        // The HTML from b.b() is rewritten with the ad's I() prefixes, then passed through
        // f.ag().a only when b.q() and open measurement are both on.
        String html = a( b.b(), b.I(), b );

        if ( b.q() && b.isOpenMeasurementEnabled() ) {
            html = f.ag().a( html );
        }

        cachedHtml = html;
        b.a( cachedHtml );
        b.a( true );

        if ( com.applovin.impl.sdk.y.a() )
        {
            h.b( g, StringDecoder.decodeString("") + b.getAdIdNumber() );
        }

        h.a( g, StringDecoder.decodeString("") + b.b() );
    }

    private void k()
    {
        // Cache video (if we've got one that is)
        if  ( b() )
        {
            return ;
        }

        // Skipped once caching is abandoned. replaceFirst treats b.e() as a regular expression and
        // swaps only its first match for the cached URI.
        final Uri cachedVideoUri = a( b.i() );

        if ( cachedVideoUri != null )
        {
            if ( b.aM() )
            {
                // Replace first video source only
                String replacedHtml = b.b().replaceFirst( b.e(), cachedVideoUri.toString() );
                b.a( replacedHtml );
                if ( com.applovin.impl.sdk.y.a() )
                {
                    h.b( g, StringDecoder.decodeString("") );
                }
            }

            b.g();
            b.a( cachedVideoUri );
        }
    }

    @Override
    public void run()
    {
        super.run();

        final boolean cacheVideoFirst = b.f();

        if ( ( !cacheVideoFirst ) && ( !d ) )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g, StringDecoder.decodeString("") + b.getAdIdNumber() + StringDecoder.decodeString("") );
            }

            c();
            j();
            k();
            i();

        }
        else
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g, StringDecoder.decodeString("") + b.getAdIdNumber() + StringDecoder.decodeString("") );
            }

            c();

            if ( cacheVideoFirst )
            {
                if ( c )
                {
                    i();
                }

                j();

                if ( !c )
                {
                    i();
                }

                k();
            }
            else
            {
                i();
                j();
            }
        }

        // Measured from the ad's creation time to now, after all caching in this run.
        final long adDelayedTime = System.currentTimeMillis() - b.getCreatedAtMillis();

        com.applovin.impl.sdk.d.d_2.a( b, f );

        com.applovin.impl.sdk.d.d_2.a( adDelayedTime, b, f );
        a( b );

        // Unregisters the mediated-load listener that super.run() may have registered.
        a();
    }

    public void b(boolean c)
    {
        this.c = c;
    }

    public void c(boolean d)
    {
        this.d = d;
    }
}
