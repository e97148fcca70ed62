/*
 * Supplier that builds a new LoggerParams on each get call, pairing an EventLogger from one
 * injected supplier with a Map from the other.
 */
package app.ads;

import java.util.Map;

public final class LoggerProvider implements ParamsSupplier {

    public final ValueSupplier7 loggerProvider;
    public final ValueSupplier7 mapProvider;

    public LoggerProvider(ValueSupplier7 loggerProvider, ValueSupplier7 mapProvider) {
        this.loggerProvider = loggerProvider;
        this.mapProvider = mapProvider;
    }

    @Override
    public final LoggerParams get() {
        EventLogger logger = (EventLogger) this.loggerProvider.get();
        // The second supplier must really be a MapFactory, or this cast throws ClassCastException.
        Map map = ((MapFactory) this.mapProvider).get();
        return new LoggerParams(logger, map);
    }
}
