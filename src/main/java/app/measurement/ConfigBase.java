/*
 * Adds nothing to BaseService; it only forwards the HandlerHost.
 */
package app.measurement;

public final class ConfigBase extends BaseService {
	public ConfigBase(final HandlerHost hostProvider) {
		super(hostProvider);
	}
}
