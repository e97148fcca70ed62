/*
 * Holds a MessageSchemaHelper and an OptionalFactory that is loaded by reflection once, when the
 * class is initialised.
 */
package app.ads;

import app.measurement.StringDecoder;

public final class OptionalFactoryHolder {
    public static final MessageSchemaHelper defaultFactory;
    public static final OptionalFactory loadedFactory;

    static {
        defaultFactory = new MessageSchemaHelper();
        OptionalFactory optionalFactory = null;
        try {
            // The class is found by name and built through its no-argument constructor; any
            // Exception leaves loadedFactory null, so users must check it.
            optionalFactory = (OptionalFactory)Class.forName(StringDecoder.decodeString("")).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        }
        // Stays null when the optional implementation is not available
        catch (final Exception ex) {}
        loadedFactory = optionalFactory;
    }
}
