/*
 * Looks up an ID for this device. run takes an identifier from the current or legacy data
 * collector and appends it to a decoded base endpoint. It then runs a plain-text network task
 * through the task manager. On success, the response is searched with a regex and the first match
 * goes to ResultCallback.onSuccess. An empty response, no match, or a network failure each go to
 * onFailure with ID_LOOKUP_FAILED. Each response path in the task ends in exactly one callback
 * call.
 */
package com.applovin.impl.mediation.debugger.tasks;

import app.measurement.StringDecoder;

import logging.LogUtils;

import android.text.TextUtils;

import com.applovin.impl.mediation.debugger.DebuggerPresenter;
import com.applovin.impl.sdk.Logger3;
import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.network.NetworkRequest;
import com.applovin.impl.sdk.task.AbstractNetworkTask;
import com.applovin.impl.sdk.task.AbstractSdkTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExtractIdTask extends AbstractSdkTask
{
    /**
     * Receives the outcome; it is called from the network task, not from run itself.
     */
    private final ResultCallback callback;

    public ExtractIdTask(Sdk sdk, ResultCallback callback)
    {
        super( StringDecoder.decodeString(""), sdk );
        this.callback = callback;
    }

    @Override
    public void run()
    {
        final String identifier;
        if ( sdk.getDataProvider() != null )
        {
            // String.valueOf turns a null value into the text "null", which would then be appended
            // to the endpoint.
            identifier = String.valueOf( sdk.getDataCollector().getIdentifierInfo().getValue() );
        }
        else
        {
            identifier = String.valueOf( sdk.getLegacyDataCollector().getDeviceInfo().get( StringDecoder.decodeString("") ) );
        }

        if ( Logger3.isEnabled() )
        {
            LogUtils.appendAndLog( "", new StringBuilder(), identifier, logger, taskName );
        }

        // The endpoint is the decoded prefix followed directly by the identifier, with no
        // separator added here. Encoding is disabled and an empty string stands for an empty
        // response.
        final NetworkRequest request = NetworkRequest.builder( sdk )
                .setMethod( StringDecoder.decodeString("") )
                .setEndpoint( StringDecoder.decodeString("") + identifier )
                .setEmptyResponse( "" ).setEncodingEnabled( false ).build();
        final AbstractNetworkTask<String> task = new AbstractNetworkTask<String>( request, sdk )
        {
            @Override
            public void onSuccess(final String response, final int code)
            {
                // TextUtils.isEmpty treats null as empty, so both a null and a zero-length
                // response count as a failed lookup.
                if ( TextUtils.isEmpty( response ) )
                {
                    if ( Logger3.isEnabled() )
                    {
                        this.logger.logError( this.taskName, StringDecoder.decodeString("") );
                    }

                    callback.onFailure( DebuggerPresenter.FailureReason.ID_LOOKUP_FAILED );

                    return;
                }

                // find() accepts the first match anywhere in the response, and group() returns
                // just that matched text, not the whole response.
                final Pattern idPattern = Pattern.compile( StringDecoder.decodeString("") );
                final Matcher matcher = idPattern.matcher( response );
                if ( matcher.find() )
                {
                    final String id = matcher.group();

                    if ( Logger3.isEnabled() )
                    {
                        LogUtils.appendAndLog( "", new StringBuilder(), id, this.logger, this.taskName );
                    }

                    callback.onSuccess( id );
                }
                else
                {
                    if ( Logger3.isEnabled() )
                    {
                        this.logger.logError( this.taskName, StringDecoder.decodeString("") );
                    }

                    callback.onFailure( DebuggerPresenter.FailureReason.ID_LOOKUP_FAILED );
                }
            }

            @Override
            public void onFailure(final int errorCode, final String message, final String response)
            {
                if ( Logger3.isEnabled() )
                {
                    // The failure log carries the message and numeric error code; the response
                    // body is ignored.
                    logger.logError( taskName, StringDecoder.decodeString("") + message + StringDecoder.decodeString("") + errorCode );
                }

                callback.onFailure( DebuggerPresenter.FailureReason.ID_LOOKUP_FAILED );
            }
        };

        sdk.getTaskManager().execute( task );
    }

    /**
     * Implemented by the caller; only the matched ID or a failure reason is ever passed back.
     */
    public interface ResultCallback
    {
        void onFailure(DebuggerPresenter.FailureReason error);

        void onSuccess(String id);
    }
}
