/*
 * Holds three string constants, each computed once by StringDecoder.decodeString when the class is
 * initialized.
 */
package app.storage;

import app.measurement.StringDecoder;

public final class StorageKeys {
    public static final String keyPrimary = StringDecoder.decodeString("");
    public static final String keySecondary = StringDecoder.decodeString("");
    public static final String keyTertiary = StringDecoder.decodeString("");
}
