package links;

import app.measurement.StringDecoder;

/** The addresses the about page links to (hidden strings). */
public final class ConditionalPropertyParcel {
    public static final String privacyUrl = StringDecoder.decodeString("");
    public static final String termsUrl = StringDecoder.decodeString("");

    private ConditionalPropertyParcel() {
    }
}
