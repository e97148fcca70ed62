/*
 * Callable whose type chooses one of two tasks. Type 0 builds view-based task signals, and any
 * other type builds a signal bundle from the test device list setting.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;

public final class MultiTaskCallable implements Callable {
    public final int type;
    public final Object data;

    @Override
    public final Object call() {
        return switch (type) {
            case 0 -> {
                var source = (ViewSignalSource) data;
                yield new TaskInfoSignals(source.context, source.signalScheduler.adConfig, source.getViewParents());
            }
            default -> {
                var source = (JsonSignalSource) data;
                // A null source fails with NullPointerException before the setting is read.
                Objects.requireNonNull(source);
                ConfigKey testDeviceListKey = AdSettingsKt.TEST_DEVICE_LIST;
                var json = (String) zzba.zzc().e0nA(testDeviceListKey);
                // When no JSON is configured there is no signal: the callable yields null rather
                // than an empty JsonSignal.
                if (TextUtils.isEmpty(json)) {
                    yield null;
                }
                JSONArray array;
                try {
                    array = new JSONArray(json);
                } catch (JSONException e) {
                    AdLog.logException(Strings.decodeString(""), e);
                    yield null;
                }
                // The parsed array and the source context are turned into one Bundle, which is
                // wrapped as the signal.
                var bundle = JsonSignalSource.toBundle(source.context, array);
                yield new JsonSignal(bundle);
            }
        };
    }

    public MultiTaskCallable(Object data, int type) {
        this.type = type;
        this.data = data;
    }
}
