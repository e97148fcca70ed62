/*
 * Picks ProviderFactory instances once, when the class is first loaded. It tries to create, by
 * reflection, a class named by a decoded string. If that throws any Exception, loadedProvider
 * stays null. fallbackProvider is always a plain ProviderFactory.
 */
package app.ads;

public final class ProviderLoader {
    public static final ProviderFactory fallbackProvider;
    public static final ProviderFactory loadedProvider;

    static {
        ProviderFactory providerFactory = null;
        try {
            providerFactory = (ProviderFactory) Class.forName(Text.Strings.decodeString("")).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
        }
        loadedProvider = providerFactory;
        fallbackProvider = new ProviderFactory();
    }
}
