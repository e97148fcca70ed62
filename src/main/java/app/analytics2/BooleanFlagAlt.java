/*
 * Exposes a boolean flag, created once in the static initializer with default true, as the enabled
 * state. prepare does nothing, so isEnabled only reports the flag's current value.
 */
package app.analytics2;

import android.net.Uri;

import strings.StringDecoder;

public final class BooleanFlagAlt implements Checkable2 {

	public static final BooleanValueParser flag;

	static {
		StringDecoder.decodeString("");
		Uri uri = FlagUriProvider.getUri();
		flag = (BooleanValueParser) new FlagFactory(uri, false, true)
				.createBooleanFlag(StringDecoder.decodeString(""), true);
	}

	@Override
	public final void prepare() {

	}

	@Override
	public final boolean isEnabled() {
		return (Boolean) flag.getValue();
	}
}
