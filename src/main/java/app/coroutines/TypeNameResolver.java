/*
 * Turns the first generic interface of a Sized implementation into a string, dropping a fixed
 * prefix when it is present.
 */
package app.coroutines;

import app.measurement.StringDecoder;

public final class TypeNameResolver {

    public static final String typePrefix = StringDecoder.decodeString("");

    public final String getInterfaceName(Sized iCoroutineTestWrapper) {
        // Only interfaces that the concrete class declares directly count; a class that declares
        // none throws ArrayIndexOutOfBoundsException.
        String tname = iCoroutineTestWrapper.getClass().getGenericInterfaces()[0].toString();
        if (tname.startsWith(typePrefix)) {
            int prefixlen = typePrefix.length();
            tname = tname.substring(prefixlen);
        }
        return tname;
    }
}
