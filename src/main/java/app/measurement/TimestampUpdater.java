package app.measurement;

/** Stores the timestamp given at construction and logs it when run. */
public final class TimestampUpdater implements Runnable {
	public final AppComponent owner;

	public final long timestamp;

	@Override
	public final void run() {
		owner.runtime.getWarnSanitizedLogger().warnSanitizedLogger.set(timestamp);
		owner.runtime.getLogger().debugLogger.log(luJu_2.xQ(""), timestamp);
	}

	public TimestampUpdater(final AppComponent owner, final long timestamp) {
		this.owner = owner;
		this.timestamp = timestamp;
	}
}
