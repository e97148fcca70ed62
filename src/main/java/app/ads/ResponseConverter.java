/*
 * Turns an async response into a future, with kind selecting both the branch and the expected type
 * of source. Kind 0 treats source as a signal generator and the response as JSON. Any other kind
 * treats source as a signal collector and the response as a Bundle, which is converted before
 * collect is called.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.internal.ads.zzeyg;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseConverter implements AsyncResponseHandler {
  public final int kind;
  public final Object source;

  public ResponseConverter(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  public final ExecutableFuture convert(Object response) throws zzeyg, JSONException {
    switch(this.kind) {
      case 0:
        SignalGenerator2 generator = (SignalGenerator2) this.source;
        JSONObject json = (JSONObject) response;

        AdConfig requestFactory = generator.requestFactory;
        // A new queue is built for each conversion from the generator's request factory.
        SignalQueue signalManager = new SignalQueue(requestFactory, 8);

        // The JSONObject is serialized back to text so the streaming reader can parse it. The
        // resulting request is then passed to a helper that returns the future.
        String text = json.toString();
        StringReader reader = new StringReader(text);
        JsonReader2 jsonReader = JsonReader2.create(reader);
        SignalRequest2 request = new SignalRequest2(signalManager, jsonReader);
        ExecutableFuture result = com.google.android.gms.internal.ads.zuehF_2.ZM7k(request);

        return result;
      default:
        SignalCollector4 collector = (SignalCollector4) this.source;
        Bundle bundle = (Bundle) response;

        return collector.collect(zzay.zzb().rdQ(bundle));
    }
  }
}
