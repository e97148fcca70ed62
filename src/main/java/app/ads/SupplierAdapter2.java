/*
 * Builds a value from the supplier according to mode. Mode 0 returns a settings JSONObject, and
 * mode 1 wraps an AdapterFactory in a SignalWrapper. Mode 2 and every other mode wrap the supplied
 * object in a ListenerWrapper, each with its own rdQ_2 constant.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

public final class SupplierAdapter2 implements ParamsSupplier {
    public final ValueSupplier7 source;
    public final int mode;
    public final Object value;

    public SupplierAdapter2(Object arg, ValueSupplier7 supplier, int type) {
        this.mode = type;
        this.value = arg;
        this.source = supplier;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                // Mode 0 casts the supplier to SupplierHolder, so this mode needs one.
                final ParsedConfig wrappedConfig = (ParsedConfig) ((SupplierHolder) source).get();
                JSONObject settings = wrappedConfig.settings;
                // Parse the raw JSON when no parsed object is available
                if (settings == null) {
                    try {
                        // If the raw JSON fails to parse, the exception is swallowed, settings
                        // stays null, and null is returned.
                        settings = new JSONObject(wrappedConfig.config.jsonSource);
                    } catch (JSONException ignored) {
                    }
                }
                return settings;

            case 1:
                final AdapterFactory factory = (AdapterFactory) source.get();
                return new SignalWrapper(factory);

            case 2:
                final AdContainer adContainer = (AdContainer) source.get();
                return new ListenerWrapper(adContainer, com.google.android.gms.internal.ads.rdQ_2.b);

            // The default case covers mode 3 and any other value.
            default:
                final AdSource2 adSource2 = (AdSource2) source.get();
                return new ListenerWrapper(adSource2, com.google.android.gms.internal.ads.rdQ_2.oz);
        }
    }
}
