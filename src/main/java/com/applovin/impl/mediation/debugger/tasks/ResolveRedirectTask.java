/*
 * Builds two URLs from a source URL, keeping only its authority. Each URL gets its own decoded
 * scheme and a single path segment. The first is requested with the second as backup. A non-empty
 * response body goes to Callback.onSuccess. An empty body or a network failure goes to onFailure
 * with REDIRECT_FAILED. Every callback call also receives resolvedUrl, which is set before the
 * task runs.
 */
package com.applovin.impl.mediation.debugger.tasks;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import com.applovin.impl.mediation.debugger.DebuggerPresenter;
import com.applovin.impl.sdk.Logger3;
import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.network.NetworkRequest;
import com.applovin.impl.sdk.task.AbstractNetworkTask;
import com.applovin.impl.sdk.task.AbstractSdkTask;

public class ResolveRedirectTask extends AbstractSdkTask
{
    private final String sourceUrl;
    private final ResolveRedirectTask.Callback callback;

    /**
     * Set in run rather than in the constructor. It always holds the primary URL string; the
     * backup URL is never stored here.
     */
    private String resolvedUrl;

    public ResolveRedirectTask(Sdk sdk, String sourceUrl, ResolveRedirectTask.Callback callback)
    {
        super(StringDecoder.decodeString(""), sdk);

        this.sourceUrl = sourceUrl;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // Only the authority (host, plus any port or user info) of the source is reused. Its
        // scheme, path, query and fragment are dropped.
        final Uri sourceUri = Uri.parse( sourceUrl );

        final Uri resolvedUri = new Uri.Builder()
                .scheme( StringDecoder.decodeString("") )
                .authority( sourceUri.getAuthority() )
                .appendPath( StringDecoder.decodeString("") )
                .build();

        final Uri fallbackUri = new Uri.Builder()
                .scheme( StringDecoder.decodeString("") )
                .authority( sourceUri.getAuthority() )
                .appendPath( StringDecoder.decodeString("") )
                .build();

        final NetworkRequest request = NetworkRequest.builder( sdk )
                .setMethod( StringDecoder.decodeString("") )
                .setEndpoint( resolvedUri.toString() ).setBackupEndpoint( fallbackUri.toString() )
                .setEmptyResponse( "" ).setEncodingEnabled( false ).build();

        // Assigned before the network task is created and executed, so both callback paths can
        // read it.
        resolvedUrl = resolvedUri.toString();

        if ( Logger3.isEnabled() )
        {
            logger.logDebug( taskName, StringDecoder.decodeString("") + resolvedUrl );
        }

        final AbstractNetworkTask<String> task = new AbstractNetworkTask<String>( request, sdk )
        {
            @Override
            public void onSuccess(final String response, final int code)
            {
                // TextUtils.isEmpty treats null as empty, so a null or zero-length body is
                // reported as a redirect failure.
                if ( TextUtils.isEmpty( response ) )
                {
                    if ( Logger3.isEnabled() )
                    {
                        logger.logError( taskName, StringDecoder.decodeString("") );
                    }

                    callback.onFailure( DebuggerPresenter.FailureReason.REDIRECT_FAILED, resolvedUrl );

                    return;
                }

                if ( Logger3.isEnabled() )
                {
                    logger.logDebug( taskName, StringDecoder.decodeString("") );
                }

                // The raw response text is passed through unparsed, together with the primary URL.
                callback.onSuccess( response, resolvedUrl );
            }

            @Override
            public void onFailure(final int errorCode, final String message, final String response)
            {
                if ( Logger3.isEnabled() )
                {
                    // The log carries the message and error code. The callback gets only the
                    // failure reason and URL, not these details.
                    logger.logError( taskName, StringDecoder.decodeString("") + message + StringDecoder.decodeString("") + errorCode );
                }

                callback.onFailure( DebuggerPresenter.FailureReason.REDIRECT_FAILED, resolvedUrl );
            }
        };

        sdk.getTaskManager().execute( task );
    }

    /**
     * Both methods receive the resolved primary URL, so the caller can show it on success and on
     * failure.
     */
    public interface Callback
    {
        void onFailure(DebuggerPresenter.FailureReason error, String resolvedUrl);

        void onSuccess(String response, String resolvedUrl);
    }
}
