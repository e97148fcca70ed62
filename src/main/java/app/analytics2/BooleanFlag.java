/*
 * Exposes a boolean flag, created once in the static initializer with default false, as the
 * running state. start does nothing, so isRunning only reports the flag's current value.
 */
package app.analytics2;

import android.net.Uri;

import strings.StringDecoder;

public final class BooleanFlag implements Startable2 {

	public static final BooleanValueParser flag;

	static {
		StringDecoder.decodeString("");
		Uri uri = FlagUriProvider.getUri();
		flag = (BooleanValueParser) new FlagFactory(uri, false, true)
				.createBooleanFlag(StringDecoder.decodeString(""), false);
	}

	@Override
	public final void start() {

	}
	@Override
	public final boolean isRunning() {
		return (Boolean) flag.getValue();
	}
}
