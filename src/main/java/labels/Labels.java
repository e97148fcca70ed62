package labels;

import app.measurement.StringDecoder;

/** Labels of the app's lists (hidden strings). */
public final class Labels {
    public static final String CATALOG = StringDecoder.decodeString("");

    private Labels() {
    }
}
