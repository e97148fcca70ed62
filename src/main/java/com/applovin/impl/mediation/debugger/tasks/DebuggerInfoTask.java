/*
 * Sends debugger information to the server. run builds query parameters and a JSON body, wraps
 * them in a network request with a primary and a backup endpoint, and hands an anonymous network
 * task to the SDK's task manager. That task forwards success and failure unchanged to the callback
 * given at construction. Results therefore arrive through the callback rather than as a return
 * value. Both the body and the parameters choose their data source by whether getDataProvider
 * returns non-null.
 */
package com.applovin.impl.mediation.debugger.tasks;

import app.measurement.StringDecoder;

import com.applovin.impl.b.ConsentStore;
import com.applovin.impl.mediation.events.AdapterRegistry;
import com.applovin.impl.mediation.events.EventPostbacks;
import com.applovin.impl.sdk.Logger3;
import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.cache.ConfigKey;
import com.applovin.impl.sdk.cache.SettingKeys;
import com.applovin.impl.sdk.network.NetworkClient;
import com.applovin.impl.sdk.network.NetworkRequest;
import com.applovin.impl.sdk.task.AbstractNetworkTask;
import com.applovin.impl.sdk.task.AbstractSdkTask;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.SdkStateHolder;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DebuggerInfoTask extends AbstractSdkTask
{
    /**
     * Receives the final response or error. It is separate from the NetworkRequest local that run
     * builds under the same name.
     */
    private final NetworkClient.ResponseCallback<JSONObject> request;

    public DebuggerInfoTask(final NetworkClient.ResponseCallback<JSONObject> request, Sdk sdk)
    {
        super( StringDecoder.decodeString(""), sdk, true );
        this.request = request;
    }

    /**
     * Builds the request body from the adapter infos, the SDK state's status value and,
     * conditionally, an identifier. A JSONException stops filling at the failing put. The partly
     * filled object is still returned and sent.
     */
    private JSONObject buildRequestBody()
    {
        final JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put( StringDecoder.decodeString(""), AdapterRegistry.getAdapterInfos( sdk ) );

            // The same non-null test on getDataProvider is used in buildParameters, so body and
            // parameters pick the same branch.
            final SdkStateHolder.SdkState state =
                    ((sdk.getDataProvider() != null) ? sdk.getDataCollector().getSdkState() : sdk.getLegacyDataCollector().getSdkState());
            jsonObject.put( StringDecoder.decodeString(""), state.getStatus().getValue() );

            final Boolean hasUserConsent = ConsentStore.getPrimarySetting().formatAll( getContext() );
            // The identifier is added only when the setting is on and consent is not explicitly
            // true. A null consent value counts as not granted, because Boolean.TRUE.equals(null)
            // is false.
            if ( sdk.getSetting( ConfigKey.sendIdentifierWithoutConsent ) && !Boolean.TRUE.equals( hasUserConsent ) )
            {
                JsonUtils.putStringIfValid( jsonObject, StringDecoder.decodeString(""), state.getIdentifier() );
            }
        }
        catch ( final JSONException exception )
        {
            if ( Logger3.isEnabled() )
            {
                // Logged only when debug logging is enabled. The exception is otherwise swallowed.
                logger.logDebugException( taskName, StringDecoder.decodeString(""), exception );
            }
        }

        return jsonObject;
    }

    @Override
    public void run()
    {
        // Parameters are built before the body, each reading SDK state at call time.
        final Map<String, String> path = buildParameters();

        // The timeout comes from a setting. The backup endpoint gives the request a second URL
        // built by a different helper.
        NetworkRequest request = NetworkRequest.builder( sdk )
                .setMethod( StringDecoder.decodeString("") )
                .setEndpoint( EventPostbacks.buildErrorUrl( sdk ) )
                .setBackupEndpoint( EventPostbacks.buildRewardUrl( sdk ) )
                .setParameters( path ).setEmptyResponse( new JSONObject() )
                .setTimeout( sdk.getSetting( SettingKeys.requestTimeout ) )
                .setBody( buildRequestBody() ).build();

        // The anonymous subclass adds no handling of its own; each result goes straight through to
        // the stored callback.
        final AbstractNetworkTask<JSONObject> task = new AbstractNetworkTask<JSONObject>( request, sdk, getEnabled() )
        {
            @Override
            public void onSuccess(final JSONObject jsonObject, final int code)
            {
                DebuggerInfoTask.this.request.onSuccess( jsonObject, code );
            }

            @Override
            public void onFailure(final int errorCode, final String message, final JSONObject response)
            {
                DebuggerInfoTask.this.request.onFailure( errorCode, message, response );
            }
        };
        // Primary and fallback URLs are set on the task from setting keys before it is handed to
        // the task manager.
        task.setPrimaryUrl( (SettingKeys.secondaryString) );
        task.setFallbackUrl( (SettingKeys.tertiaryString) );
        sdk.getTaskManager().execute( task );
    }

    /**
     * Builds query parameters. The SDK version is always included, the identifier unless a setting
     * skips it, then two device values and two app values. String.valueOf turns a missing map
     * entry into the text "null" instead of dropping the key.
     */
    public Map<String, String> buildParameters()
    {
        final Map<String, String> parameters = CollectionUtils.map();
        parameters.put( StringDecoder.decodeString(""), AppLovinSdk.VERSION );

        if ( !sdk.getSetting( ConfigKey.skipIdentifierParameter ) )
        {
            parameters.put( StringDecoder.decodeString(""), sdk.getIdentifier() );
        }

        final Map<String, Object> deviceInfo;
        final Map<String, Object> appInfo;
        // Device and app info both come from the same source, either the data provider or the
        // legacy collector.
        if ( sdk.getDataProvider() != null )
        {
            deviceInfo = sdk.getDataProvider().getDeviceInfo();
            appInfo = sdk.getDataProvider().getAppInfo();
        }
        else
        {
            deviceInfo = sdk.getLegacyDataCollector().getDeviceInfo();
            appInfo = sdk.getLegacyDataCollector().getAppInfo();
        }

        String deviceValue = String.valueOf( deviceInfo.get( StringDecoder.decodeString("") ) );
        parameters.put( StringDecoder.decodeString(""), deviceValue );
        parameters.put( StringDecoder.decodeString(""), String.valueOf( deviceInfo.get( StringDecoder.decodeString("") ) ) );
        parameters.put( StringDecoder.decodeString(""), String.valueOf( appInfo.get( StringDecoder.decodeString("") ) ) );
        parameters.put( StringDecoder.decodeString(""), String.valueOf( appInfo.get( StringDecoder.decodeString("") ) ) );
        return parameters;
    }
}
