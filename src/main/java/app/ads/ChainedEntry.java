/*
 * Immutable linked node holding a timestamp and an optional key. previous points to the earlier
 * entry and is null at the chain's start.
 */
package app.ads;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

@Deprecated
@ParametersAreNonnullByDefault
public final class ChainedEntry {
	public final long timestamp;
	@Nullable
	public final ChainedEntry previous;
	@Nullable
	public final String key;

	public ChainedEntry(long j, @Nullable String str, @Nullable ChainedEntry entry) {
		this.timestamp = j;
		this.key = str;
		this.previous = entry;
	}
}
