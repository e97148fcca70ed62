/*
 * Returns, on each get, the external flag accessor's value cast to int, through one shared
 * instance.
 */
package app.measurement;

public final class IntFlagProvider implements FlagProvider {
	public static final IntFlagProvider INSTANCE = new IntFlagProvider();

	@Override
	public final Object get() {
		Flag flag = FlagKeys.providerFlag;
		return (int) com.google.android.gms.internal.measurement.QZu_2.F.zza().XRJkd();
	}
}
