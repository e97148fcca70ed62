/*
 * Reads one flag string from the argument map and passes it to the delegate's zzx as a boolean.
 */
package app.ads;

import app.measurement.Strings;

import com.google.android.gms.ads.internal.util.zzg;

import java.util.HashMap;
import java.util.Map;

public final class BooleanFlagUpdater implements MapConsumer {
	public final zzg delegate;

	public BooleanFlagUpdater(zzg delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void accept(Map args) {
		String key = Strings.decodeString("");
		String flag = (String)((HashMap)args).get(key);
		// parseBoolean yields true only for "true" in any letter case, so a missing key gives null
		// and therefore false.
		boolean enabled = Boolean.parseBoolean(flag);
		this.delegate.zzx(enabled);
	}
}
