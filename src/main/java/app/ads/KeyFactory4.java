/*
 * Builds a primitive from a key message, choosing the route by kind: kind 0 looks up the manager
 * for the wrapped key's template and returns its zzb result, and any other kind builds a
 * ByteKeyPrimitive from the payload bytes.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class KeyFactory4 extends KeyFactory3 {
    public final int kind;

    public KeyFactory4(Class cls, int i2) {
        super(cls);
        this.kind = i2;
    }

    @Override
    public final Object create(KeyMessage keyMessage) throws GeneralSecurityException {
        switch (this.kind) {
            case 0:
                return KeyManagerRegistry.getManager(((WrappedKeyProto) keyMessage).getParams().getKeyTemplate()).zzb();
            default:
                AdSignalMessage adSignalMessage = (AdSignalMessage) keyMessage;
                return new ByteKeyPrimitive(adSignalMessage.getPayload().rdQ());
        }
    }
}
