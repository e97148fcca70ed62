package attribution;

import android.net.Uri;

import com.singular.sdk.SingularDeviceAttributionHandler;
import com.singular.sdk.SingularLinkHandler;

import java.util.HashMap;
import java.util.Map;

// The attribution SDK's start settings: key, secret, the handlers of the device attribution and of links, and the link that opened the app.
public final class AttributionConfig {
    public final String apiKey;
    public final String secret;
    public SingularDeviceAttributionHandler attributionHandler;
    public Options options;
    public SingularLinkHandler linkListener;
    public long linkTimeout;
    public Uri openUri;
    public boolean openedWithLink;
    public final Map<String, Object> extras = new HashMap<>();

    public AttributionConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public static final class Options {
    }
}
