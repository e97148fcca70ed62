/*
 * Holds two regular expressions that are compiled once, when the class loads. An invalid pattern
 * would make class initialization fail.
 */
package app.ads;

import java.util.regex.Pattern;

public final class RegexPatterns {
   public static final Pattern FIRST_PATTERN = Pattern.compile(StringTable.StringDecoder.decodeString(""));
   public static final Pattern SECOND_PATTERN = Pattern.compile(StringTable.StringDecoder.decodeString(""));
}
