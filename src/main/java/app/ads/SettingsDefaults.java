/*
 * Creates two Registry settings once, when the class is initialized: a string setting and a
 * boolean flag that defaults to false.
 */
package app.ads;

/**
 * Constant reference for configuration settings.
 */
public final class SettingsDefaults {
    public static final Registry primarySettings;

    public static final Registry fallbackSettings;

    static {
        C.luJu_2.xQ("");
        primarySettings = Registry.stringSetting(C.luJu_2.xQ(""), C.luJu_2.xQ(""));
        fallbackSettings = Registry.booleanFlag(C.luJu_2.xQ(""), false);
    }
}
