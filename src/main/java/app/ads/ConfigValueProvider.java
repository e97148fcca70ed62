/*
 * Reads the held ConfigHolder's value on every get, so changes to the holder show through; the
 * result may be null.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class ConfigValueProvider implements ParamsSupplier {
    public final ConfigHolder config;

    public ConfigValueProvider(ConfigHolder config) {
        this.config = config;
    }

    @Override
    @Nullable
    public final Object get() {
        return config.value;
    }
}
