package settings;

/** Feature switches from the app's remote settings; a switch that was never fetched is off. */
public final class FeatureSettings {
    public static final FeatureSettings INSTANCE = new FeatureSettings();

    private boolean initialized;

    public synchronized void init() {
        initialized = true;
    }

    public static final class Config {
        public static volatile boolean enabled;

        public static boolean isEnabled() {
            return INSTANCE.initialized && enabled;
        }
    }
}
