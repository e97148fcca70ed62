/*
 * Produces a signal result through a chain of steps. generateSignals starts from a PooledObject
 * made from an empty string and applies a SignalRequestFactory with the bid response and existing
 * signals. It then runs a script function from the function factory and a SignalGeneratorStep
 * bound to this generator, each on the executor, and attaches a callback before returning.
 * extractSignal and appendAdUnit are JSON helpers.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SignalGenerator2 {
    public final ServiceComponent signalsEngine;
    public final Context context;
    public final DeviceInfo deviceInfo;
    public final AdConfigHolder requestFactory;
    public final Executor executor;
    public final String adUnitId;
    public final RequestBatch callbackHandler;
    public final SignalParams resourceManager;

    public SignalGenerator2(
            ServiceComponent signalsEngine,
            Context context,
            DeviceInfo deviceInfo,
            AdConfigHolder requestFactory,
            Executor executor,
            String adUnitId,
            RequestBatch callbackHandler,
            SignalParams resourceManager) {
        this.signalsEngine = signalsEngine;
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.requestFactory = requestFactory;
        this.executor = executor;
        this.adUnitId = adUnitId;
        this.callbackHandler = callbackHandler;
        // The engine is initialized during construction, before any generateSignals call can use
        // its settings.
        signalsEngine.ensureInitialized();
        this.resourceManager = resourceManager;
    }

    public static final String extractSignal(String webViewMessage) {
        try {
            // Any parse failure or missing key yields an empty string, never null.
            return new JSONObject(webViewMessage).optString(Strings.decodeString(""), "");
        } catch (JSONException e) {
            return "";
        }
    }

    public final PooledObject generateSignals(final String bidResponse, final String existingSignals) {
        ResponseBuilder builder =
                AdsUtils.createBuilder(context, 11);
        // The builder is prepared before the chain starts and is handed to the callback at the
        // end.
        builder.prepare();
        ScriptFunctionFactory functionFactory =
                zzt.zzf().getFunctionFactory(
                        context,
                        deviceInfo,
                        signalsEngine.getSettings());
        final ChainedRequest signalFunction = functionFactory.createFunction(
                Strings.decodeString(""),
                Converters.DEFAULT,
                Converters.DEFAULT
            );
        PooledObject initial =
                com.google.android.gms.internal.ads.zuehF_2.ZM7k("");
        // Each stage gets the previous stage's result and runs on the executor, in the order
        // request, function call, generator step.
        PooledObject withRequest =
                com.google.android.gms.internal.ads.zuehF_2.QZu(initial,
                        new SignalRequestFactory(bidResponse, existingSignals),
                        executor);
        PooledObject withResponse =
                com.google.android.gms.internal.ads.zuehF_2.QZu(withRequest,
                        new FunctionInvoker(signalFunction, 0),
                        executor);
        PooledObject signals =
                com.google.android.gms.internal.ads.zuehF_2.QZu(withResponse,
                        new SignalGeneratorStep(this, 0),
                        executor);
        // The callback is attached before the result is returned, so callers get the same object
        // the callback watches.
        SignalUtils.addSignalCallback(signals, callbackHandler, builder, false);
        return signals;
    }

    public final String appendAdUnit(String adConfig) {
        try {
            JSONObject jsObj = new JSONObject(adConfig);
            JSONArray entries = jsObj.getJSONArray(Strings.decodeString(""));
            // getString(0) throws on an empty array, which sends an empty list to the catch path.
            if (entries != null && Strings.decodeString("")
                    .equals(entries.getString(0))) {

                // The matching key's array is replaced with a one-element array holding adUnitId.
                jsObj.put(Strings.decodeString(""),
                    new JSONArray().put(adUnitId));
            }
            return jsObj.toString();
        } catch (JSONException jsone) {
            // On any JSON failure the error is logged and the input is returned unchanged.
            AdLog.logMessage(
                    Strings.decodeString("")
                            .concat(jsone.toString()));
            return adConfig;
        }
    }
}
