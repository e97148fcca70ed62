/*
 * Turns a TimedParamsBuilder into a string: it builds the builder's map, lets the
 * AdSignalInfoFiller add signals to it, then has the Dispatcher encode the map.
 */
package app.ads;

import java.util.Map;

public final class MappedKeyHandler implements ResultListener2 {
    public final Dispatcher keyBuilder;
    public final AdSignalInfoFiller requestModifier;

    public MappedKeyHandler(Dispatcher keyBuilder, AdSignalInfoFiller requestModifier) {
        this.keyBuilder = keyBuilder;
        this.requestModifier = requestModifier;
    }

    @Override
    public final String getErrorMessage(TimedParamsBuilder paramsBuilder) {
        Dispatcher dispatcher = this.keyBuilder;
        Map build = paramsBuilder.build();
        // putSignals must run before encode, so that its changes to the map reach the encoded
        // string.
        this.requestModifier.putSignals(build);
        return dispatcher.encode(build);
    }

    /**
     * Left empty; only getErrorMessage does any work.
     */
    @Override
    public final void onResult(TimedParamsBuilder paramsBuilder) {
    }
}
