/*
 * Holds two public arrays, keys and values, of fifteen strings each; every element comes from a
 * luJu_2.xQ call.
 */
package app.measurement;

public final class ReservedNames {
	public static final String[] keys = {luJu_2.xQ(""),
		luJu_2.xQ(""), luJu_2.xQ(""),
		luJu_2.xQ(""), luJu_2.xQ(""),
		luJu_2.xQ(""), luJu_2.xQ(""),
		luJu_2.xQ(""), luJu_2.xQ(""),
		luJu_2.xQ(""), luJu_2.xQ(""),
		luJu_2.xQ(""), luJu_2.xQ(""), luJu_2.xQ(""),
		luJu_2.xQ("")};
	/**
	 * Has the same length as keys, so any index valid in one is valid in the other.
	 */
	public static final String[] values = {luJu_2.xQ(""), luJu_2.xQ(""), luJu_2.xQ(""),
		luJu_2.xQ(""), luJu_2.xQ(""), luJu_2.xQ(""), luJu_2.xQ(""), luJu_2.xQ(""),
		luJu_2.xQ(""), luJu_2.xQ(""), luJu_2.xQ(""), luJu_2.xQ(""),
		luJu_2.xQ(""), luJu_2.xQ(""), luJu_2.xQ("")};
}
