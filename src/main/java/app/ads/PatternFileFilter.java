/*
 * Filters file names with a regular expression; accept ignores the parent directory.
 */
package app.ads;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Objects;
import java.util.regex.Pattern;

public final class PatternFileFilter implements FilenameFilter {
    public final Pattern pattern;

    public PatternFileFilter(Pattern pattern) {
        // A null pattern fails here, at construction, instead of at the first accept call.
        Objects.requireNonNull(pattern);
        this.pattern = pattern;
    }

    @Override
    public final boolean accept(File parent, String child) {
        // matches requires the whole name to match, so the pattern a.c accepts "abc" but not
        // "xabc".
        return this.pattern.matcher(child).matches();
    }
}
