/*
 * A generated-style message holding a SignalConfig, a repeated list of SignalItem, two zzgpe
 * values and two ints. Its default instance is registered with GeneratedMessageBase at class load.
 * dynamicMethod answers the base class by number with the init flag, schema info, a new instance,
 * a new builder or the default instance, and in any other case sets the flag.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

import app.measurement.StringDecoder;

public final class SignalConfigMessage extends GeneratedMessageBase implements MessageInfoProvider {
    private static final SignalConfigMessage DEFAULT_INSTANCE;
    private int zzd;
    private SignalConfig zze;
    /**
     * Starts at 2; the default branch of dynamicMethod overwrites it with 0 or 1.
     */
    private byte zzj = 2;
    private int zzi;
    private ProtoList zzf = ProtoArrayList.EMPTY;
    private zzgpe zzg = zzgpe.F;
    /**
     * Both zzgpe fields start as zzgpe.F.
     */
    private zzgpe zzh = zzg;

    static {
        SignalConfigMessage signalConfigMessage = new SignalConfigMessage();
        DEFAULT_INSTANCE = signalConfigMessage;
        GeneratedMessageBase.registerDefaultInstance(SignalConfigMessage.class, signalConfigMessage);
    }

    /**
     * Copy-on-write: the shared empty list is not modifiable, so the first add swaps in a mutable
     * copy and later adds reuse that copy.
     */
    public static void addItem(SignalConfigMessage message, SignalItem item) {
        ProtoList list = message.zzf;
        if (!list.isModifiable()) {
            message.zzf = GeneratedMessageBase.mutableCopy(list);
        }
        message.zzf.add(item);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // The switch is on i - 1. For example, i of 1 hits case 0 and returns the flag, while i of
        // 2 maps to 1, which has no case, so it falls to the default and stores 1 for a non-null
        // obj or 0 for null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.zzj);
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, StringDecoder.decodeString(""), new Object[]{StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), SignalItem.class, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")});
            case 3:
                return new SignalConfigMessage();
            case 4:
                return new SignalConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                zzj = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public static SignalConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SignalConfigBuilder newBuilder() {
        return (SignalConfigBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }
}
