/*
 * Async step whose work is picked by kind. Kind 0 prepares a web view with a size kind and a load
 * listener, sends it a JSON event, and returns a result that the listener completes. Any other
 * kind builds its future from a lazily obtained key factory and a stored event, ignoring the
 * input.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzdtf;

import java.util.Objects;

import org.json.JSONObject;

import app.measurement.StringTable;

public final class ResultProducer implements AsyncResponseHandler {
    public final int kind;
    public final Object extra;
    public final Object source;

    public ResultProducer(Object obj, Object obj2, int i) {
        this.kind = i;
        this.source = obj;
        this.extra = obj2;
    }

    @Override // app.ads.AsyncResponseHandler
    public final ExecutableFuture apply(Object obj) {
        int i = this.kind;
        // Kind 0 expects source to be the presenter, extra the JSON payload, and the input a web
        // view.
        if (i == 0) {
            AdViewPresenter presenter = (AdViewPresenter) this.source;
            JSONObject jSONObject = (JSONObject) this.extra;
            WebViewHandle webView = (WebViewHandle) obj;
            Objects.requireNonNull(presenter);
            ObjectDispatcher result = new ObjectDispatcher(webView);
            // A configured size override selects size kind 5; otherwise kind 4 is used, both with
            // zero width and height.
            if (presenter.config.sizeOverride != null) {
                webView.setAdSize(new AdSizeKind(5, 0, 0));
            } else {
                webView.setAdSize(new AdSizeKind(4, 0, 0));
            }
            ((AdWebViewClient) webView.getClient()).loadCallback = new AdLoadListener(presenter, webView, result);
            // The load listener is installed before the event is sent, so a load finishing during
            // dispatch still reaches the result.
            webView.dispatchEvent(StringTable.StringDecoder.decodeString(""), jSONObject);
            return result;
        } else {
            zzdtf input = (zzdtf) obj;
            // Other kinds: source must be a lazy value yielding the key factory, and extra the
            // event passed to it.
            return ((KeyFactory2) ((LazyValue) this.source).get()).create((AdEvent) this.extra);
        }
    }
}
