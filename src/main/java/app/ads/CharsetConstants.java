/*
 * Looks up six charsets by name once, when the class loads. Charset.forName throws for an illegal
 * or unsupported name, so a bad name fails class initialization rather than a later use.
 */
package app.ads;

import java.nio.charset.Charset;

public final class CharsetConstants
{
    public static final Charset charsetOne = Charset.forName(Strings.Strings.decode(""));
    public static final Charset charsetTwo = Charset.forName(Strings.Strings.decode(""));
    public static final Charset charsetThree = Charset.forName(Strings.Strings.decode(""));
    public static final Charset charsetFour = Charset.forName(Strings.Strings.decode(""));
    public static final Charset charsetFive = Charset.forName(Strings.Strings.decode(""));
    public static final Charset charsetSix = Charset.forName(Strings.Strings.decode(""));
}
