/*
 * Registers fourteen boolean flags on one FlagFactory during class initialisation and keeps four
 * of them in static fields, discarding the other results. Each accessor unboxes its kept flag's
 * current value from get. load does nothing, because every flag already exists once the class is
 * initialised.
 */
package app.analytics2;

import android.net.Uri;

public final class RemoteFlags2 implements FeatureFlags {
    public static final BooleanValueParser flagA;
    public static final BooleanValueParser flagB;
    public static final BooleanValueParser flagC;
    public static final BooleanValueParser flagD;

    static {
        Constants.StringDecoder.decode("");
        Uri uri = FlagUriProvider.getUri();
        FlagFactory factory = new FlagFactory(uri, true, true);
        // Only four of these calls keep their result. Moving or removing an unassigned call still
        // changes the sequence of createFlag calls the factory receives.
        factory.createFlag(Constants.StringDecoder.decode(""), true);
        flagA = (BooleanValueParser) factory.createFlag(Constants.StringDecoder.decode(""), true);
        factory.createFlag(Constants.StringDecoder.decode(""), true);
        factory.createFlag(Constants.StringDecoder.decode(""), true);
        flagB = (BooleanValueParser) factory.createFlag(Constants.StringDecoder.decode(""), true);
        factory.createFlag(Constants.StringDecoder.decode(""), true);
        factory.createFlag(Constants.StringDecoder.decode(""), true);
        factory.createFlag(Constants.StringDecoder.decode(""), true);
        factory.createFlag(Constants.StringDecoder.decode(""), true);
        flagC = (BooleanValueParser) factory.createFlag(Constants.StringDecoder.decode(""), true);
        flagD = (BooleanValueParser) factory.createFlag(Constants.StringDecoder.decode(""), true);
        factory.createFlag(Constants.StringDecoder.decode(""), true);
        factory.createFlag(Constants.StringDecoder.decode(""), true);
        factory.createFlag(Constants.StringDecoder.decode(""), true);
    }

    @Override
    public final void load() {
    }

    @Override
    public final boolean isFlagAEnabled() {
        // The cast assumes the parser's get yields a Boolean, which is then unboxed.
        return ((Boolean) flagA.get()).booleanValue();
    }

    @Override
    public final boolean isFlagBEnabled() {
        return ((Boolean) flagB.get()).booleanValue();
    }

    @Override
    public final boolean isFlagCEnabled() {
        return ((Boolean) flagC.get()).booleanValue();
    }

    @Override
    public final boolean isFlagDEnabled() {
        return ((Boolean) flagD.get()).booleanValue();
    }
}
