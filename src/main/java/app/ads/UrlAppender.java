/*
 * Inserts a string into a URL at a place found by two case-insensitive patterns and returns the
 * new string.
 */
package app.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.text.Strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlAppender {
    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE for both patterns.
     */
    public static final Pattern leadingPattern = Pattern.compile(Strings.decode(""), 2);
    public static final Pattern trailingPattern = Pattern.compile(Strings.decode(""), 2);

    public static String insertAffixes(@NonNull String url, @Nullable String... query) {
        StringBuilder sb = new StringBuilder();
        Matcher matcher = leadingPattern.matcher(url);
        // If the leading pattern matches, query[0] goes right after the end of the first match;
        // e.g. a match ending at index 8 puts it between url[0..8) and the rest.
        if (matcher.find()) {
            int end = matcher.end();
            sb.append(url.substring(0, end));
            // Only query[0] is read, so the caller must pass at least one element; a null element
            // is skipped.
            for (int i = 0; i <= 0; i++) {
                String str = query[i];
                if (str != null) {
                    sb.append(str);
                }
            }
            sb.append(url.substring(end));
        } else {
            // With no leading match, query[0] is put in front only when the trailing pattern does
            // not match; otherwise the URL comes back unchanged.
            if (!trailingPattern.matcher(url).find()) {
                for (int i2 = 0; i2 <= 0; i2++) {
                    String str2 = query[i2];
                    if (str2 != null) {
                        sb.append(str2);
                    }
                }
            }
            sb.append(url);
        }
        return sb.toString();
    }
}
