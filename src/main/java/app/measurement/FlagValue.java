/*
 * Holds one named flag with a default, a test value and an optional supplier. resolve returns a
 * given override first. It returns the default when no shared logger exists and the cached value
 * or default when FlagConfig is enabled. Otherwise it refreshes every registered flag from its
 * supplier and then reads its own supplier directly.
 */
package app.measurement;

import java.util.List;

public final class FlagValue {
	public static final Object LOCK = new Object();
	public final Object defaultValue;
	public final String flagName;
	public final ValueSupplier supplier;
	public final Object testValue;
	public final Object lock = new Object();
	public volatile Object value = null;

	public final Object resolve(Object value) {
		// empty block acts as a memory barrier
		synchronized (this.lock) {
		}
		if (value != null) {
			return value;
		}
		if (CommonUtils2.sharedLogger == null) {
			return this.defaultValue;
		}
		synchronized (LOCK) {
			if (FlagConfig.config.isEnabled()) {
				return this.value == null ? this.defaultValue : this.value;
			}
		}
		try {
			for (FlagValue flagValue : (List<FlagValue>) SettingsRegistry.settingDefs) {
				// If FlagConfig becomes enabled during the refresh, this exception is not caught
				// here and propagates out of resolve.
				if (FlagConfig.config.isEnabled()) {
					throw new IllegalStateException(StringDecoder.decodeString(""));
				}
				Object supplied = null;
				try {
					if (flagValue.supplier != null) {
						supplied = flagValue.supplier.get();
					}
				} catch (IllegalStateException e) {
				}
				synchronized (LOCK) {
					flagValue.value = supplied;
				}
			}
		} catch (SecurityException e) {
		}
		if (this.supplier == null) {
			return this.defaultValue;
		}
		// A supplier that fails with a security or state exception falls back to the default.
		try {
			return this.supplier.get();
		} catch (SecurityException e) {
			return this.defaultValue;
		} catch (IllegalStateException e2) {
			return this.defaultValue;
		}
	}

	public FlagValue(String flagName, Object defaultValue, Object testValue, ValueSupplier supplier) {
		this.flagName = flagName;
		this.defaultValue = defaultValue;
		this.testValue = testValue;
		this.supplier = supplier;
	}
}
