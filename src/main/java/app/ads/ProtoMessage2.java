/*
 * Protocol message with a payload, a mode, a type and a repeated list of items, registered with
 * its default instance so builders and parsing start from it. dynamicMethod answers the base
 * class's numbered requests after subtracting one. 0 reports initialization as 1, 2 returns the
 * field-layout info, 3 a new empty message, 4 a new builder, 5 the default instance, and anything
 * else null. The static setters record presence in presenceBits: bit 1 for payload, bit 4 for
 * mode.
 */
package app.ads;

import static app.measurement.StringDecoder.decodeString;

import com.google.android.gms.internal.ads.zzgpe;

public final class ProtoMessage2 extends GeneratedMessageBase implements MessageInfoProvider {

    private static final ProtoMessage2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoMessage2();
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    private int presenceBits;
    private zzgpe payload = zzgpe.F;
    private int mode = 1;
    private int type = 1;
    private ProtoList items = ProtoArrayList.EMPTY;

    /**
     * items starts as the shared empty list, so it is replaced by a mutable copy before the first
     * add; later adds reuse that copy.
     */
    public static void addItem(ProtoMessage2 message, zzgpe item) {
        ProtoList items = message.items;

        if (!items.isMutable()) {
            message.items = GeneratedMessageBase.makeMutableCopy(items);
        }

        message.items.add(item);
    }

    @Override
    public final Object dynamicMethod(int mode, Object arg1) {

        int method = mode - 1;

        if (method == 0) {
            return (byte) 1;
        }

        if (method == 3) {
            return new ProtoMessage2();
        }

        if (method == 4) {
            return new ProtoMessage2Builder(null);
        }

        if (method == 5) {
            return DEFAULT_INSTANCE;
        }

        if (method == 2) {

            java.lang.Object[] objects = {
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    TypeVerifier.INSTANCE,
                    decodeString(""),
                    ModeVerifier.INSTANCE
            };

            return new RawMessage(DEFAULT_INSTANCE, decodeString(""), objects);
        }

        return null;
    }

    public static ProtoMessage2Builder newBuilder() {
        return (ProtoMessage2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPayload(ProtoMessage2 message, zzgpe payload) {
        message.presenceBits |= 1;
        message.payload = payload;
    }

    /**
     * Stores one less than the given value, so setMode(m, 3) keeps 2; the field's initial value is
     * 1.
     */
    public static void setMode(ProtoMessage2 message, int mode) {
        message.mode = mode - 1;
        message.presenceBits |= 4;
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
