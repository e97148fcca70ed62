package flags;

import text.StringUtils2;

/** Checks on the stored install source. */
public final class ConfigFlags {

    // The junk page takes its default entry for the default (no-campaign) install source
    public static boolean matchesSource(String src) {
        return StringUtils2.isDefaultChannel(src);
    }
}
