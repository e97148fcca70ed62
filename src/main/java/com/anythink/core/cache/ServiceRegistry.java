/*
 * Static access points: the SettingsLoader bound to the app context, and an iterator over a fixed
 * provider list.
 */
package com.anythink.core.cache;

import com.anythink.core.adsource.SettingsLoader;
import com.anythink.core.common.config.DeviceInfo2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import providers.DefaultProvider;
import spi.ServiceProvider;

public final class ServiceRegistry {

    public static SettingsLoader getConfigManager() {
        return SettingsLoader.getInstance(DeviceInfo2.getInstance().getAppContext());
    }

    public static Iterator loadProviders() {
        try {
            // Always holds one DefaultProvider; any Throwable raised while building it is rethrown
            // as a ServiceConfigurationError.
            return Arrays.asList(new ServiceProvider[]{new DefaultProvider()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
