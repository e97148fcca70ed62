/*
 * Holds the process-wide telemetry connection parameters in a lazily created singleton;
 * ConnectionStub updates currentInfo while holding the instance's lock.
 */
package app.rpc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TelemetryManager {
    public static final ConnectionParams DEFAULT = new ConnectionParams(0, false, false, 0, 0);
    @Nullable
    public static TelemetryManager instance;
    @Nullable
    public ConnectionParams currentInfo;

    @NonNull
    public static synchronized TelemetryManager getInstance() {

        if (instance == null) {
            instance = new TelemetryManager();
        }

        return instance;
    }
}
