/*
 * FlagProvider that supports no class: supports always returns false and getProvider always throws
 * IllegalStateException.
 */
package app.analytics2;

public final class NoOpProvider implements FlagProvider {
    @Override
    public final boolean supports(Class cls) {
        return false;
    }

    @Override
    public final ValueSource getProvider(Class cls) {
        throw new IllegalStateException(Constants.StringDecoder.decode(""));
    }
}
