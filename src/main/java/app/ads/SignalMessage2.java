/*
 * Message type whose values live in private fields and are described to the runtime through
 * dynamicMethod. dynamicMethod supplies the message info, new instances, a builder and the shared
 * default instance. Each static setter writes a field and sets a bit in zzd, so presence is
 * tracked apart from the value: version uses bit 1, name bit 2, config bit 4 and platform bit 64.
 * addItem appends to the repeated list zzm, copying it first when it is not mutable.
 */
package app.ads;

import java.util.Objects;

import app.measurement.StringDecoder;

public final class SignalMessage2 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final SignalMessage2 DEFAULT_INSTANCE = new SignalMessage2();

    // field names are looked up by name through the message info
    private int zzd;
    private int zze;
    private String zzf = "";
    private MutableWireList zzj = PackedIntList.EMPTY;
    private String zzk = "";
    private ConfigMessage6 zzg;
    private DetailMessage zzh;
    private int zzl;
    private ProtoList zzm = ProtoArrayList.EMPTY;
    private int zzi;
    /**
     * Starts at 2, a value the setter branch never writes; that branch stores 0 for a null
     * argument and 1 otherwise.
     */
    private byte memoizedIsInitialized = 2;

    static {
        GeneratedMessageBase.registerDefaultInstance(SignalMessage2.class, DEFAULT_INSTANCE);
    }

    public static void addItem(SignalMessage2 message, String item) {
        Objects.requireNonNull(item);
        // A list that is not mutable, such as ProtoArrayList.EMPTY, is replaced by a mutable copy,
        // so adding never writes into the shared empty list.
        if (!message.zzm.isMutable()) {
            message.zzm = GeneratedMessageBase.mutableCopy(message.zzm);
        }
        message.zzm.add(item);
    }

    @Override
    public final Object dynamicMethod(int methodType, Object arg) {
        // Method codes start at 1, so subtracting one maps them onto these cases. Code 2 gives
        // case 1 and, like any code above 6, falls to the default branch.
        switch (methodType - 1) {
            case 0: { // GET_MEMOIZED_IS_INITIALIZED
                return memoizedIsInitialized;
            }
            case 2: { // BUILD_MESSAGE_INFO
                Object[] objects = {StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""), PlatformVerifier.INSTANCE, StringDecoder.decodeString("")};
                String info = StringDecoder.decodeString("");
                return new MessageSchemaInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3: { // NEW_MUTABLE_INSTANCE
                return new SignalMessage2();
            }
            case 4: { // NEW_BUILDER
                return new SignalMessageBuilder(null);
            }
            case 5: { // GET_DEFAULT_INSTANCE
                return DEFAULT_INSTANCE;
            }
            default: { // SET_MEMOIZED_IS_INITIALIZED
                memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
            }
        }
    }

    public static SignalMessageBuilder newBuilder() {
        return (SignalMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final int getItemCount() {
        return zzm.size();
    }

    public final String getName() {
        return zzf;
    }

    public static void setPlatform(SignalMessage2 message, int value) {
        // The stored value is one less than the argument; for example, setPlatform(m, 3) stores 2
        // in zzl.
        message.zzl = value - 1;
        message.zzd |= 64;
    }

    public static SignalMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setConfig(SignalMessage2 message, ConfigMessage6 config) {
        // Unlike setName, no null check is made, so bit 4 is set even for a null config.
        message.zzg = config;
        message.zzd |= 4;
    }

    public static void setName(SignalMessage2 message, String name) {
        // A null name is rejected before the presence bit is set, so a failed call leaves the
        // message unchanged.
        Objects.requireNonNull(name);
        message.zzd |= 2;
        message.zzf = name;
    }

    public static void setVersion(SignalMessage2 message, int version) {
        message.zzd |= 1;
        message.zze = version;
    }
}
