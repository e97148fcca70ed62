/*
 * Pairs an untyped list of entries with a timestamp, without behavior.
 */
package app.ads;

import java.util.ArrayList;

public final class TimestampedList {

	public final ArrayList entries = new ArrayList();
	public long timestamp;

}
