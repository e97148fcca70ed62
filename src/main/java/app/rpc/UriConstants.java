/*
 * Holds a zero BASE_VERSION. Loading the class parses a decoded string as a Uri and appends two
 * decoded path segments.
 */
package app.rpc;

import android.net.Uri;

import app.measurement.StringTable;

public final class UriConstants {
    public static final int BASE_VERSION = 0;

    static {
        Uri.parse(StringTable.StringDecoder.decodeString("")).buildUpon().appendPath(StringTable.StringDecoder.decodeString("")).appendPath(StringTable.StringDecoder.decodeString("")).build();
    }
}
