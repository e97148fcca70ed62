/*
 * Message type with a shared default instance, registered with GeneratedMessageBase when the class
 * loads. Its dynamicMethod answers numbered requests from the base class: the memoized
 * initialization byte, a RawMessage describing the fields, a new instance, a new AdRequestHolder,
 * or the default instance.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

public final class ConfigMessage6 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ConfigMessage6 DEFAULT_INSTANCE = new ConfigMessage6();
    private int zzd;
    private ConfigSettings zze;
    private int zzi;
    /**
     * Starts at 2, a value that the default branch of dynamicMethod never stores; that branch
     * writes only 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    private ProtoList zzf = ProtoArrayList.EMPTY;
    private zzgpe zzg = zzgpe.F;
    /**
     * Field initializers run in order, so zzh and then zzj also start as zzgpe.F.
     */
    private zzgpe zzh = zzg;
    private zzgpe zzj = zzh;

    static {
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage6.class, DEFAULT_INSTANCE);
    }
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1) {
        switch (methodToInvoke) {
            case 1:
                return this.memoizedIsInitialized;
            case 3:
                // This array and a decoded string are passed to RawMessage with DEFAULT_INSTANCE;
                // StatusEntry.class is the only class among the entries.
                Object[] objects = new Object[]{Strings.Decoder.decodeString(""), Strings.Decoder.decodeString(""), Strings.Decoder.decodeString(""), StatusEntry.class, Strings.Decoder.decodeString(""), Strings.Decoder.decodeString(""), Strings.Decoder.decodeString(""), Strings.Decoder.decodeString("")};
                return new RawMessage(DEFAULT_INSTANCE, Strings.Decoder.decodeString(""), objects);
            case 4:
                return new ConfigMessage6();
            case 5:
                return new AdRequestHolder((RequestOptions) null);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // Any code other than 1 and 3 to 6 lands here. It stores 0 when arg1 is null and 1
                // otherwise, then returns null.
                this.memoizedIsInitialized = arg1 == null ? (byte) 0 : 1;
                return null;
        }
    }
    public static ConfigMessage6 defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
