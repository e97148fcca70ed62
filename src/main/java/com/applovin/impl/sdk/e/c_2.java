/*
 * Caches an ad's remote resources locally before reporting the ad to its AppLovinAdLoadListener,
 * as an abstract task built on a_2. Subclasses call c() to cache the video and companion image and
 * a(String, List, e) to point resource URLs in HTML at local files, then call i() or h() to report
 * success or failure. Each report clears the listener, so a later report finds it null and does
 * nothing. The flag i marks caching as abandoned: it is set by a matching mediated load or by a
 * required HTML resource that fails, and the HTML scan checks it through b(). The statistics in e
 * build up across all caching calls and are passed on by a(AppLovinAdBase).
 */
package com.applovin.impl.sdk.e;

import strings.StringUtils2;

import logging.LogUtils;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base implementation for an asynchronous ad fetching task that will pre-cache resources before notifying the AppLovinAdLoadListener.
 */
public abstract class c_2
        extends a_2
        implements com.applovin.impl.mediation.j_2.a_2
{
    // The ad whose resources are cached
    public final com.applovin.impl.sdk.ad.e a;
    // Listener notified once, then cleared
    private AppLovinAdLoadListener b;
    // Set when caching has to be abandoned
    private boolean             i;

    // Characters that end a resource URL inside the HTML
    private final Collection<Character> d;
    /**
     * Set once from sdk.W(); every cache path lookup, download and cached file read in this class
     * goes through it.
     */
    private final com.applovin.impl.sdk.v           c;
    // Caching statistics
    private final com.applovin.impl.sdk.d.e e;

    /**
     * A null ad is rejected with IllegalArgumentException before any field is set; the delimiter
     * set is built once here, so every later HTML scan uses the same characters.
     */
    public c_2(String taskName, com.applovin.impl.sdk.ad.e ad, com.applovin.impl.sdk.p sdk, AppLovinAdLoadListener loadListener)
    {
        super( taskName, sdk );

        if ( ad == null )
        {
            throw new IllegalArgumentException( StringDecoder.decodeString("") );
        }

        this.a = ad;
        this.b = loadListener;
        this.c = sdk.W();
        this.d = j();
        this.e = new com.applovin.impl.sdk.d.e();
    }

    /**
     * Adds every character of the string returned by f.a(b_2.bA), then always adds the double
     * quote, so a URL in a quoted attribute ends at its closing quote; the HashSet drops
     * duplicates. Example: a returned string "'>" gives the set {', >, "}.
     */
    private Collection<Character> j()
    {
        final Collection<Character> delimiters = new HashSet<>();

        final String stringDelimiters = f.a( com.applovin.impl.sdk.c.b_2.bA );
        final char[] charDelimiters = stringDelimiters.toCharArray();

        for ( char delimiter : charDelimiters )
        {
            delimiters.add( delimiter );
        }

        delimiters.add( '"' );

        return delimiters;
    }

    // Whether caching has been abandoned
    public boolean b()
    {
        return i;
    }

    /**
     * Cache the video and companion ad (if companion ad exists).
     */
    public void c()
    {
        // Each URI goes through a(Uri, String); only a non-null cached URI is stored back on the
        // ad through a.e or a.f, so a failed cache leaves the ad's existing value untouched.
        if ( com.applovin.impl.sdk.y.a() )
        {
            h.b( g, StringDecoder.decodeString("") );
        }

        Uri cachedVideoUri = a( a.aE(), StringDecoder.decodeString("") );

        if ( cachedVideoUri != null )
        {
            a.e( cachedVideoUri );
        }

        Uri cachedCompanionAdImageUri = a( a.aF(), StringDecoder.decodeString("") );

        if ( cachedCompanionAdImageUri != null )
        {
            a.f( cachedCompanionAdImageUri );
        }

        if ( com.applovin.impl.sdk.y.a() )
        {
            h.b( g, StringDecoder.decodeString("") + a.aE() + StringDecoder.decodeString("") + a.aF() );
        }
    }

    // Notifies the listener that the ad failed to load
    public void h()
    {
        // Reports error code -202 on the calling thread, not the UI thread, and clears b, so later
        // h() or i() calls find no listener.
        if ( b != null )
        {
            b.failedToReceiveAd( -202 );
            b = null;
        }
    }

    // Notifies the listener that the ad was received
    public void i()
    {
        if ( com.applovin.impl.sdk.y.a() )
        {
            h.b( g, StringDecoder.decodeString("") + a );
        }

        // Notify the listener on the UI thread
        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                // The null check runs on the UI thread, so a listener already cleared by h() or by
                // an earlier i() is not called.
                if ( b != null )
                {
                    b.adReceived( a );

                    // Zero-out the loadListener to prevent it from being called again
                    b = null;
                }
            }
        } );
    }

    @Override
    public void run()
    {
        // Listen for mediated ad loads, so caching can be abandoned
        if ( a.M() )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g, StringDecoder.decodeString("") );
            }

            // Registers this task so a(mediatedAd) is called back; that callback and a() both
            // unregister it again.
            f.ar().a( this );
        }
    }

    /**
     * Uses the ad's alternative URLs from a.I() and asks for extraction after caching; unlike
     * a(String), it never reports failure through h().
     */
    public Uri b(final String resourceUrl)
    {
        return b( resourceUrl, a.I(), true );
    }

    @Override
    public void a(com.applovin.impl.mediation.a.a_2 mediatedAd)
    {
        // The identifiers are compared ignoring case. Any mediated ad, matching or not,
        // unregisters this task, so only the first mediated load after run() is checked.
        if ( mediatedAd.h().equalsIgnoreCase( a.N() ) )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                this.h.e( this.g, StringDecoder.decodeString("") );
            }
            // Once set, the HTML scan returns its original source on its next iteration, and
            // subclasses can check b() to skip further caching.
            i = true;
        }

        f.ar().b( this );
    }

    /**
     * Returns a file URI only when c.a gives a valid path and that path resolves to a File. Any
     * other outcome, including a Throwable from caching, returns null without notifying the
     * listener.
     */
    public Uri b(final String resourceUrl, final List<String> alternativeResourceUrls, final boolean isToBeExtractedOnceCached)
    {
        try
        {
            final String cachedPath = c.a( f(), resourceUrl, a.L(), alternativeResourceUrls,
                                           isToBeExtractedOnceCached, a.shouldUrlEncodeResourcePath(), e );
            if ( StringUtils.isValidString( cachedPath ) )
            {
                final File cachedFile = c.a( cachedPath, f() );
                if ( cachedFile != null )
                {
                    final Uri localFileUri = Uri.fromFile( cachedFile );
                    if ( localFileUri != null )
                    {
                        return localFileUri;
                    }
                    else if ( com.applovin.impl.sdk.y.a() )
                    {
                        h.e( g, StringDecoder.decodeString("") );
                    }
                }
                else if ( com.applovin.impl.sdk.y.a() )
                {
                    h.e( g, StringDecoder.decodeString("") + cachedPath );
                }
            }
        }
        catch ( Throwable th )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g, StringDecoder.decodeString("") + resourceUrl, th );
            }
        }

        return null;
    }

    // Stops listening for mediated ad loads
    public void a()
    {
        f.ar().b( this );
    }

    // Caches the file at the given URL and returns its contents
    public String c(String url, List<String> alternativeUrls, boolean encodeFilename)
    {
        // Returns null for an invalid or unparsable URL and for any Throwable. Otherwise it
        // returns the contents of the cache file, downloading first only when that file does not
        // exist yet.
        if ( StringUtils.isValidString( url ) )
        {
            final Uri uri = Uri.parse( url );
            if ( uri == null )
            {
                if ( com.applovin.impl.sdk.y.a() )
                {
                    h.b( g, StringDecoder.decodeString("") );
                }

                return null;
            }

            // Fetch filename
            String videoUrlFilename = Utils.getFileName( uri );
            if ( encodeFilename )
            {
                videoUrlFilename = StringUtils.encodeUriString( videoUrlFilename );
            }

            // Make sure we are under filename exceeded length limit
            final int maxFilenameLength = f.a( com.applovin.impl.sdk.c.b_2.bF );
            // The limit covers the URL filename plus the ad prefix a.L(); when it is exceeded, the
            // extra count is cut from the start of the filename, which keeps its end. Example:
            // limit 20, prefix 8 and filename 16 give 24 > 20, so endIndex is 4 and the 12
            // remaining characters plus the prefix make 20.
            if ( StringUtils.emptyIfNull( videoUrlFilename ).length() + StringUtils.emptyIfNull( a.L() ).length() > maxFilenameLength )
            {
                final int endIndex = StringUtils.emptyIfNull( videoUrlFilename ).length() + StringUtils.emptyIfNull( a.L() ).length() - maxFilenameLength;
                if ( StringUtils.isValidString( videoUrlFilename ) )
                {
                    videoUrlFilename = videoUrlFilename.substring( endIndex );
                }
            }

            // The prefix is put in front, matching the combined length checked above.
            final String videoFilename = StringUtils.isValidString( a.L() ) ? a.L() + videoUrlFilename : videoUrlFilename;

            // Fetch html
            try
            {
                // Check if cached
                final File file = c.a( videoFilename, f() );
                // A file that already exists is read back with no network request.
                boolean isFileCached = file != null && file.exists();
                if ( isFileCached )
                {
                    return c.a( file );
                }

                // Download into the cache file
                InputStream inputStream = null;
                try
                {
                    // When c.a returns no stream, nothing is written before the read below.
                    inputStream = c.a( url, alternativeUrls, true, e );

                    if ( inputStream != null )
                    {
                        c.b( inputStream, file );
                    }
                }
                finally
                {
                    // Closing in finally releases the stream even when writing fails; the read
                    // below runs only if no Throwable escaped.
                    Utils.close( inputStream, f );
                }

                return c.a( file );
            }
            catch ( Throwable th )
            {
                if ( com.applovin.impl.sdk.y.a() )
                {
                    h.b( g, StringDecoder.decodeString("") + url + StringDecoder.decodeString(""), th );
                }
            }
        }

        return null;
    }

    public Uri a(String resourceUrl)
    {
        // Same defaults as b(String), but routed through the variant that calls h() when caching
        // produces no path.
        return a( resourceUrl, a.I(), true );
    }

    /**
     * An invalid resourceUrl returns null without touching the cache. A cached path that is not a
     * valid string counts as a load failure and is reported through h(), while a null File or Uri
     * only returns null. With no catch here, any Throwable from c.a reaches the caller.
     */
    public Uri a(final String resourceUrl, final List<String> alternativeResourceUrls, final boolean isToBeExtractedOnceCached)
    {
        if ( StringUtils.isValidString( resourceUrl ) )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g, StringDecoder.decodeString("") + resourceUrl + StringDecoder.decodeString("") );
            }

            final String cachedFilePath = c.a( f(), resourceUrl, a.L(), alternativeResourceUrls,
                                               isToBeExtractedOnceCached, a.shouldUrlEncodeResourcePath(), e );

            if ( StringUtils.isValidString( cachedFilePath ) )
            {
                final File cachedFile = c.a( cachedFilePath, f() );
                if ( cachedFile != null )
                {
                    final Uri localFileUri = Uri.fromFile( cachedFile );
                    if ( localFileUri != null )
                    {
                        if ( com.applovin.impl.sdk.y.a() )
                        {
                            h.b( g, StringDecoder.decodeString("") + a.getAdIdNumber() + StringDecoder.decodeString("") + cachedFilePath );
                        }

                        return localFileUri;
                    }
                    else if ( com.applovin.impl.sdk.y.a() )
                    {
                        h.e( g, StringDecoder.decodeString("") + cachedFile );
                    }
                }
                else if ( com.applovin.impl.sdk.y.a() )
                {
                    this.h.e( g, StringDecoder.decodeString("") + resourceUrl + StringDecoder.decodeString("") );
                }
            }
            else
            {
                if ( com.applovin.impl.sdk.y.a() )
                {
                    h.e( g, StringDecoder.decodeString("") );
                }

                h();
            }
        }

        return null;
    }

    /**
     * A null or empty URI returns null before any caching; otherwise its string form goes through
     * b(String), so a failure here never notifies the listener. The type is only joined into the
     * h.b messages.
     */
    public Uri a(Uri uri, String type)
    {
        if ( uri == null )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g, StringDecoder.decodeString("") + type + StringDecoder.decodeString("") );
            }

            return null;
        }

        final String uriStr = uri.toString();
        if ( TextUtils.isEmpty( uriStr ) )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g, StringDecoder.decodeString("") + type + StringDecoder.decodeString("") );
            }

            return null;
        }

        if ( com.applovin.impl.sdk.y.a() )
        {
            h.b( g, StringDecoder.decodeString("") + type + StringDecoder.decodeString("") );
        }

        return b( uriStr );
    }

    // Caches the resources referenced in the given HTML and points the HTML to the cached files
    public String a(String source, List<String> prefixes, com.applovin.impl.sdk.ad.e ad)
    {
        // A null or empty source is returned as it is, and so is any source when f.a(b_2.bB) is
        // false.
        if ( TextUtils.isEmpty( source ) ) return source;

        if ( !f.a( com.applovin.impl.sdk.c.b_2.bB ) )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                this.h.b( this.g, StringDecoder.decodeString("") );
            }

            return source;
        }

        // Replacements are made in builder, but every early return gives back the untouched source
        // and drops the replacements already made.
        final StringBuilder builder = new StringBuilder( source );
        final boolean shouldCancel = ad.shouldCancelHtmlCachingIfShown();
        final boolean checkValid = ad.aM();
        // Entries are full URLs, prefix plus remainder, whose failure to cache fails the whole
        // load.
        final List<String> skippedPrefixes = ad.H();

        for (String prefix : prefixes)
        {
            // Index of the current match and index where the next search starts. Both are reset for each new resource prefix
            int httpIndex = 0;
            int index = 0;

            // httpIndex is compared with the current length because replacements change the
            // builder; the loop also ends by break when no further match is found.
            while ( httpIndex < builder.length() )
            {
                if ( b() ) return source;

                // The search starts at index, where the previous URL scan stopped, or at 0 for
                // each new prefix.
                httpIndex = builder.indexOf( prefix, index );

                // Can't find any URLs that start with our resource prefix
                if ( httpIndex == -1 ) break;

                final int builderLength = builder.length();

                for ( index = httpIndex; index < builderLength; index++ )
                {
                    final char currentChar = builder.charAt( index );
                    if ( d.contains( currentChar ) )
                    {
                        break;
                    }
                }

                // A URL with no ending delimiter aborts the whole scan and returns the original
                // source. index equals httpIndex only when the match itself begins with a
                // delimiter.
                if ( index > httpIndex && index != builderLength )
                {
                    final String fullPrefixString = builder.substring( httpIndex + prefix.length(), index );

                    if ( StringUtils.isValidString( fullPrefixString ) )
                    {
                        // Do not cache HTML if the ad has already been shown
                        if ( shouldCancel && ad.hasShown() )
                        {
                            if ( com.applovin.impl.sdk.y.a() )
                            {
                                this.h.b( this.g, StringDecoder.decodeString("") );
                            }
                            // The shown check is repeated for each URL, so caching can stop
                            // partway once the ad is shown, and the returned source then has none
                            // of the replacements.
                            e.a();
                            return source;
                        }
                        else if ( checkValid && ad.d().equals( prefix + fullPrefixString ) )
                        {
                            // html ad's source is not cached
                            if ( com.applovin.impl.sdk.y.a() )
                            {
                                // With checkValid set, the URL equal to ad.d() is left in place
                                // and the scan moves past it.
                                this.h.b( this.g, StringDecoder.decodeString("") + fullPrefixString + StringDecoder.decodeString("") );
                            }
                        }
                        else
                        {
                            // On success the text between httpIndex and index is swapped for the
                            // file URI, the URI is added to the ad and e.b() is called; on failure
                            // e.c() is called instead.
                            final Uri cachedUri = a( prefix, fullPrefixString );
                            if ( cachedUri != null )
                            {
                                builder.replace( httpIndex, index, cachedUri.toString() );

                                // keep track of cached resources
                                ad.b( cachedUri );

                                e.b();
                            }
                            else
                            {
                                // A required resource could not be cached, so fail the ad load
                                if ( skippedPrefixes.contains( prefix + fullPrefixString ) )
                                {
                                    // h() reports failure to the listener, and setting i makes the
                                    // next loop iteration return the original source through b().
                                    h();
                                    i = true;
                                }
                                e.c();
                            }
                        }
                    }
                    else if ( com.applovin.impl.sdk.y.a() )
                    {
                        // A match that is only the prefix, with nothing before the delimiter, is
                        // left as it is.
                        LogUtils.appendAndLog( "", new StringBuilder(), fullPrefixString, this.h, this.g );
                    }
                }
                else
                {
                    if ( com.applovin.impl.sdk.y.a() )
                    {
                        this.h.e( this.g, StringDecoder.decodeString("") );
                    }
                    return source;
                }
            }
        }

        return builder.toString();
    }

    // Downloads the given URL and returns its body, or null if the request fails
    public String c(final String url)
    {
        // A null or empty URL returns null and sends no request.
        if ( TextUtils.isEmpty( url ) ) return null;
        com.applovin.impl.sdk.network.c_2 request = ( (com.applovin.impl.sdk.network.c_2.a_2) com.applovin.impl.sdk.network.c_2.a( f )
                                                            .a( url ).b( StringDecoder.decodeString("") ) )
                                                            .a( (Object) "" )
                                                            .a( 0 )
                                                            .a();

        // The AtomicReference carries the response out of the anonymous callback; the method
        // returns whatever is set when f.O().a returns, or null if nothing is.
        final AtomicReference<String> result = new AtomicReference<String>(null);
        f.O().a( request, new com.applovin.impl.sdk.network.b_2.a_2(), new com.applovin.impl.sdk.network.b_2.c_2<String>()
        {
            @Override
            public void a(String response, int code)
            {
                result.set( response );
            }

            @Override
            public void a(final int errorCode, String error, String response)
            {
                if ( com.applovin.impl.sdk.y.a() )
                {
                    c_2.this.h.e( c_2.this.g, StringDecoder.decodeString("") + url + StringDecoder.decodeString("") );
                }
            }
        } );

        final String output = result.get();

        // Only a non-null body is passed to e.a, as its length in characters.
        if ( output != null ) e.a( (long) output.length() );

        return output;
    }

    public void a(final AppLovinAdBase base)
    {
        com.applovin.impl.sdk.d.d_2.a( e, base, f );
    }

    // Caches a single resource found in the HTML and returns the URI of the cached file
    private Uri a(final String prefix, final String url)
    {
        // The cache key is the URL after the string replace, with the ad prefix a.L() put in front
        // when it is valid.
        final String resourceFilename = url.replace( StringDecoder.decodeString(""), StringDecoder.decodeString("") );
        final String adPrefix = this.a.L();
        final String cacheKey = StringUtils.isValidString( adPrefix ) ? StringUtils2.concat( adPrefix, resourceFilename ) : resourceFilename;
        final File cachedResourceFile = c.a( cacheKey, com.applovin.impl.sdk.p.y() );

        // A null File yields null, which the caller counts through e.c().
        if ( cachedResourceFile == null ) return null;

        // An existing file is reused without a download, and its length in bytes is passed to
        // e.b(long).
        if ( cachedResourceFile.exists() )
        {
            e.b( cachedResourceFile.length() );
            return Uri.parse( StringDecoder.decodeString("") + cachedResourceFile.getAbsolutePath() );
        }
        else
        {
            final String fullUrl = StringUtils2.concat( prefix, url );
            // Arrays.asList over a one-element array gives a fixed-size list that holds only the
            // bare prefix as the alternative URL.
            final List<String> fallbackUrls = Arrays.asList( new String[]{ prefix } );

            // Only a true result gives a URI; false falls through to null.
            if ( c.a( cachedResourceFile, fullUrl, fallbackUrls, e ) )
            {
                return Uri.parse( StringDecoder.decodeString("") + cachedResourceFile.getAbsolutePath() );
            }
        }

        return null;
    }
}
