/*
 * Message type holding a kind value and two payload fields, with presence bits 1 for kind, 2 for
 * primary and 4 for secondary in presenceBits. Static setters write a field together with its bit,
 * and dynamicMethod maps shifted request codes to the flag byte, the layout, a new instance, a
 * builder or the default instance.
 */
package app.ads;

import java.util.Objects;

public final class ProtoBundle extends GeneratedMessageBase implements MessageInfoProvider {
    /**
     * Created in the field initializer, which runs before the static block below, so the
     * registration there never sees null.
     */
    private static final ProtoBundle DEFAULT_INSTANCE = new ProtoBundle();
    private int kind_;
    private PrimaryPayloadType primaryPayload_;
    private int presenceBits;
    private SecondaryPayloadType secondaryPayload_;

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoBundle.class, ProtoBundle.DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1) {
        int switchedInt = methodToInvoke - 1;
        if (switchedInt == 0) {
            return (byte) 1;
        } else if (switchedInt == 2) {
            Object[] objs1 = new Object[]{Strings.decodeString(""), Strings.decodeString(""), DefaultKeyHolder.DEFAULT_KEY, Strings.decodeString(""), Strings.decodeString("")};
            return new RawMessage(ProtoBundle.DEFAULT_INSTANCE, Strings.decodeString(""), objs1);
        } else if (switchedInt == 3) {
            return new ProtoBundle();
        } else if (switchedInt == 4) {
            return new ProtoBundleBuilder(null);
        } else if (switchedInt == 5) {
            return ProtoBundle.DEFAULT_INSTANCE;
        } else {
            return null;
        }
    }

    public static ProtoBundle getDefaultInstance() {
        return ProtoBundle.DEFAULT_INSTANCE;
    }

    public static ProtoBundleBuilder newBuilder() {
        return (ProtoBundleBuilder) ProtoBundle.DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPrimaryPayload(ProtoBundle protoBundle, PrimaryPayloadType value) {
        // A null payload throws NullPointerException before any write, leaving the message and its
        // bits unchanged.
        Objects.requireNonNull(value);
        protoBundle.primaryPayload_ = value;
        protoBundle.presenceBits |= 2;
    }

    public static void setSecondaryPayload(ProtoBundle protoBundle, SecondaryPayloadType value) {
        Objects.requireNonNull(value);
        protoBundle.secondaryPayload_ = value;
        protoBundle.presenceBits |= 4;
    }

    public static void setKind(ProtoBundle protoBundle) {
        // Through this class, kind_ can only ever be set to 1.
        protoBundle.kind_ = 1;
        protoBundle.presenceBits |= 1;
    }
}
