/*
 * Builds a two-entry HandlerChain of FlagProviders. DefaultFlagProvider comes first, then whatever
 * a static no-argument method, found by reflection through decoded class and method names,
 * returns.
 */
package app.analytics2;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class ProviderHolder {
    public static final NoOpProvider noOpProvider = new NoOpProvider();
    public final HandlerChain chain;

    public ProviderHolder() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        FlagProvider[] flagProviderArr = new FlagProvider[2];
        flagProviderArr[0] = DefaultFlagProvider.INSTANCE;
        FlagProvider instance;
        try {
            instance = (FlagProvider) Class.forName(Constants.StringDecoder.decode("")).getDeclaredMethod(Constants.StringDecoder.decode(""), new Class[0]).invoke(null, new Object[0]);
        } catch (Exception unused) {
            instance = noOpProvider;
        }
        flagProviderArr[1] = instance;
        this.chain = new HandlerChain(flagProviderArr);
        Constants.StringDecoder.decode("");
        Charset charset = Encoding.CHARSET;
    }
}
