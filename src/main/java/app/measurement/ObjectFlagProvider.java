/*
 * Returns, on each get, the external flag accessor's object unchanged, through one shared
 * instance.
 */
package app.measurement;

public final class ObjectFlagProvider implements FlagProvider {
	public static final ObjectFlagProvider INSTANCE = new ObjectFlagProvider();

	@Override
	public final Object get() {
		Flag flag = FlagKeys.providerFlag;
		return com.google.android.gms.internal.measurement.QZu_2.F.zza().zzr();
	}
}
