/*
 * Wraps a keyset into a MessageAuthenticator primitive after checking the output prefix of each
 * prefixed key. A single shared INSTANCE serves as the factory. wrap walks each list of entries,
 * stops at the first mismatch with a GeneralSecurityException, and otherwise hands the whole
 * keyset to WrappedPrimitive.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public final class KeysetValidator implements KeyManagerFactory {
    public static final Logger logger = Logger.getLogger(KeysetValidator.class.getName());
    public static final byte[] zeroByteArray = {0};
    public static final KeysetValidator INSTANCE = new KeysetValidator();

    @Override
    public final Class getPrimitiveClass() {
        return MessageAuthenticator.class;
    }

    @Override
    public final Object wrap(KeysetHandleIndex lite) throws GeneralSecurityException {
        // allEntries yields lists of EncodedPayload, and every list is scanned in full before the
        // keyset is accepted.
        Iterator iterator = lite.allEntries().iterator();
        while (iterator.hasNext()) {
            for (EncodedPayload keyInfo : (List<EncodedPayload>) iterator.next()) {
                KeyFormatBase keyData = keyInfo.descriptor;
                // Keys whose descriptor is not a PrefixedKey pass through without any prefix
                // check.
                if (keyData instanceof PrefixedKey) {
                    PrefixedKey prefixedKey = (PrefixedKey) keyData;
                    // The entry's prefix is copied into a ByteArrayHolder so it can be compared by
                    // value with the key's own prefix.
                    ByteArrayHolder outputPrefix = ByteArrayHolder.copyFrom(keyInfo.getOutputPrefix());
                    // Each key's stored prefix has to match the prefix derived from its entry.
                    if (!outputPrefix.equals(prefixedKey.getOutputPrefix())) {
                        // The message joins decoded text with the key parameters, the key's prefix
                        // and the entry's prefix, in that order.
                        String string = String.valueOf(prefixedKey.getParameters());
                        String string2 = prefixedKey.getOutputPrefix().toString();
                        String string3 = outputPrefix.toString();
                        StringBuilder sb = new StringBuilder();
                        sb.append(Strings.StringDecoder.decode(""));
                        sb.append(string);
                        sb.append(Strings.StringDecoder.decode(""));
                        sb.append(string2);
                        sb.append(Strings.StringDecoder.decode(""));
                        sb.append(string3);
                        sb.append(Strings.StringDecoder.decode(""));
                        throw new GeneralSecurityException(sb.toString());
                    }
                }
            }
        }
        return new WrappedPrimitive(lite);
    }

    @Override
    public final Class getInputPrimitiveClass() {
        return MessageAuthenticator.class;
    }
}
