/*
 * Creates AdInstance parsers from a Uri and a raw map; FLAGS is fixed at 0 through initialFlags.
 */
package app.ads;

import android.net.Uri;

import java.util.Map;

public interface ParserFactory {
    public static final int FLAGS = initialFlags();

    static int initialFlags() {
        return 0;
    }

    AdInstance[] createParsers(Uri uri, Map map);
}
