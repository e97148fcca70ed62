/*
 * Accepts exactly the integers 0 through 3 and rejects every other value, negatives included.
 */
package app.ads;

public final class StateValidator implements IntFilter {
	public static final StateValidator INSTANCE = new StateValidator();
	
	@Override
	public final boolean accepts(int i) {
		return i == 0 || i == 1 || i == 2 || i == 3;
	}
}
