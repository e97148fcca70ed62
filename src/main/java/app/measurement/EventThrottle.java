/*
 * Stores events as URI strings and tracks when one was last stored. recordEvent writes the event
 * URI and the current time into the measurement helper, and isThrottled and hasStoredTime read
 * that same time back.
 */
package app.measurement;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Objects;

public final class EventThrottle {
    public final AppContext app;

    /**
     * True only when a time is stored and more than the flag's interval has passed. With last
     * 1000, interval 5000 and now 7000, the gap is 6000 > 5000, so the result is true; a gap of
     * exactly 5000 gives false.
     */
    public final boolean isThrottled() {
        if (!hasStoredTime()) return false;
        Objects.requireNonNull(this.app.clock);
        // The clock is only checked for null; the time itself comes from System.currentTimeMillis.
        long now = System.currentTimeMillis();
        long lastEventTime = this.app.getMeasurementHelper().lastEventTime.getValue();
        AdDomain flags = this.app.flags;
        long intervalMs = flags.getLongFlag(null, SettingsRegistry.throttleIntervalKey);
        return now - lastEventTime > intervalMs;
    }

    public final void recordEvent(String path, Bundle bundle) {
        // The delegate is disconnected on every call, even when nothing is stored.
        this.app.getServiceDelegate().disconnectDelegate();
        if (!this.app.isServiceReady()) {
            String uri;
            if (bundle.isEmpty()) {
                uri = null;
            } else {
                // path is read only when the bundle has entries, and it must then be non-null. An
                // empty path is replaced by a default.
                if (true == path.isEmpty()) {
                    path = StringDecoder.decodeString("l+/jnw==");
                }
                Uri.Builder builder = new Uri.Builder();
                builder.path(path);
                for (String key : bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key));
                }
                uri = builder.build().toString();
            }
            if (!TextUtils.isEmpty(uri)) {
                this.app.getMeasurementHelper().eventStore.store(uri);
                LongPref longPref = this.app.getMeasurementHelper().lastEventTime;
                Objects.requireNonNull(this.app.clock);
                long currentTimeMillis = System.currentTimeMillis();
                longPref.setValue(currentTimeMillis);
            }
        }
    }

    public EventThrottle(AppContext app) {
        this.app = app;
    }

    public final boolean hasStoredTime() {
        return this.app.getMeasurementHelper().lastEventTime.getValue() > 0;
    }
}
