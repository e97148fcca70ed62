/*
 * A single handler class whose behaviour is picked by the kind passed at construction, with the
 * payload cast to a type matching that kind. Kind 0 sends a JSON object through a chained request
 * built from an AdRequestLoader. Kind 1 creates and loads an ad web view and returns a dispatcher
 * that the view's load listener completes. Any other kind parses an input stream into a
 * SignalRequest2.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcet;
import com.google.android.gms.internal.ads.zzeyg;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

import org.json.JSONObject;

import app.measurement.StringDecoder;

public final class AsyncResultFunction implements AsyncResponseHandler {
    public final int kind;
    public final Object payload;

    public AsyncResultFunction(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final ExecutableFuture handle(Object obj) throws zzcet, zzeyg {
        // A payload of the wrong type for its kind fails with ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                AdRequestLoader requestLoader = (AdRequestLoader) this.payload;
                JSONObject jSONObject = (JSONObject) obj;
                Objects.requireNonNull(requestLoader);
                // The chained request uses JSON object converters on both input and output, so the
                // incoming JSONObject is passed as is and the result is read back as a JSON
                // object.
                ChainedRequest chainedRequest = zzt.zzf().e0nA(requestLoader.context, requestLoader.config, requestLoader.listener).e0nA(StringDecoder.decodeString(""), InputConverters.JSON_OBJECT, OutputConverters.JSON_OBJECT);
                return com.google.android.gms.internal.ads.zuehF_2.QZu(SignalProvider2.immediateFuture(com.google.android.gms.internal.ads.zuehF_2.ZM7k(jSONObject)), chainedRequest, requestLoader.executor);
            case 1:
                WebViewLoader webViewLoader = (WebViewLoader) this.payload;
                // The view is made with zzq.zzc() and no request or config, and it is wrapped in
                // the dispatcher before any URL loads.
                AdWebView adWebView = webViewLoader.loader.createAdView(zzq.zzc(), null, null);
                ObjectDispatcher dispatcher = new ObjectDispatcher(adWebView);
                webViewLoader.attach(adWebView);
                AdViewController controller = (AdViewController) adWebView;
                AdWebListener webViewClient = controller.getWebListener();
                PairTask pairTask = new PairTask(dispatcher, 4);
                ((AdWebViewClient) webViewClient).loadListener = pairTask;
                controller.loadUrl((String) zzba.zzc().e0nA(AdSettingsKt.LOAD_URL_KEY));
                return dispatcher;
            default:
                AdServices adServices = (AdServices) this.payload;
                InputStream inputStream = (InputStream) obj;
                // The stream is read as JSON by JsonReader2 and paired with a SignalQueue built
                // from the services' load context and 8.
                return com.google.android.gms.internal.ads.zuehF_2.ZM7k(new SignalRequest2(new SignalQueue(adServices.loadContext, 8), JsonReader2.read(new InputStreamReader(inputStream))));
        }
    }
}
