/*
 * Defers building a FunctionRegistrar until call runs. Each call wraps the stored ConfigCache and
 * label in a new ExecutorProvider2 with the fixed value 10, so repeated calls return distinct
 * registrars.
 */
package app.measurement;

import app.ads.ExecutorProvider2;
import app.analytics2.FunctionRegistrar;

import java.util.concurrent.Callable;

public final class ProviderCallable implements Callable {
	public final ConfigCache source;
	public final String label;

	public ProviderCallable(ConfigCache source, String label) {
		this.source = source;
		this.label = label;
	}

	@Override
	public final Object call() {
		ConfigCache cache = source;
		String name = label;
		ExecutorProvider2 provider = new ExecutorProvider2(cache, name, 10);
		StringDecoder.decodeString("");
		return new FunctionRegistrar(provider);
	}
}
