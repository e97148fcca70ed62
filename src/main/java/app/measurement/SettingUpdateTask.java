/*
 * Performs one of two actions, chosen by which. Case 0 stores a new string setting in AppMetadata.
 * Any other value reads a per-app double setting into the AtomicReference passed as value and
 * notifies waiters on it.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class SettingUpdateTask implements Runnable {
    public final int which;
    public final AppComponents components;
    public final Object value;

    public SettingUpdateTask(AppComponents components, Object value, int which) {
        this.which = which;
        this.components = components;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.which) {
            case 0:
                AppComponents appComponents = this.components;
                String newValue = (String) this.value;
                AppMetadata metadata = appComponents.appContext.getAppMetadata();
                // Counts as changed only when an old value existed and differs. Example: null to
                // "a" does not call onSettingChanged; "a" to "b" does.
                boolean changed = metadata.settingValue != null && !metadata.settingValue.equals(newValue);
                metadata.settingValue = newValue;
                if (changed) {
                    appComponents.appContext.getAppMetadata().onSettingChanged();
                    return;
                }
                return;
            default:
                // Locks and notifies the same reference a waiter holds. The finally block wakes it
                // even if the lookup throws.
                synchronized (this.value) {
                    try {
                        AppContext appContext = this.components.appContext;
                        ((AtomicReference) this.value).set(appContext.config.getDouble(appContext.getAppMetadata().getAppId(), SettingsRegistry.DOUBLE_SETTING));
                    } finally {
                        this.value.notify();
                    }
                }
                return;
        }
    }
}
