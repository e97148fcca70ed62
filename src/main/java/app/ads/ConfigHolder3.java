/*
 * Creates the static ConfigEntry from a decoded string at class load; the later decode results are
 * discarded.
 */
package app.ads;

import app.measurement.StringDecoder;

public final class ConfigHolder3
{
	public static final ConfigEntry CONFIG;

	static
	{
		String value = StringDecoder.decode("");
		CONFIG = new ConfigEntry(value);
		StringDecoder.decode("");
		StringDecoder.decode("");
		StringDecoder.decode("");
		StringDecoder.decode("");
		StringDecoder.decode("");
	}
}
