/*
 * Holds a flag URI and two booleans shared by every flag it creates. It builds boolean, long and
 * string flags, each given this factory, a name and a default value.
 */
package app.analytics2;

import android.net.Uri;

public final class FlagFactory {
    public final boolean hermetic;
    public final boolean trusted;
    public final Uri uri;

    /**
     * The first boolean is stored as trusted and the second as hermetic.
     */
    public FlagFactory(Uri uri, boolean z, boolean z2) {
        this.uri = uri;
        this.trusted = z;
        this.hermetic = z2;
    }

    public final FlagValue booleanFlag(String str, boolean z) {
        return new BooleanValueParser(this, str, Boolean.valueOf(z));
    }

    public final FlagValue longFlag(String str, long j) {
        return new LongParser(this, str, Long.valueOf(j));
    }

    public final FlagValue stringFlag(String str, String str2) {
        return new StringFlag(this, str, str2);
    }
}
