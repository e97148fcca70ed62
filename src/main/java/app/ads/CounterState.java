/*
 * Holds a counter starting at one and a string tag, both guarded by the instance's own monitor.
 */
package app.ads;

import java.math.BigInteger;

public final class CounterState {

	@javax.annotation.concurrent.GuardedBy("this")
	public BigInteger counter;
	@javax.annotation.concurrent.GuardedBy("this")
	public String tag;

	public CounterState() {
		counter = BigInteger.ONE;
		tag = Strings.decodeString("Zg==");
	}
}
