/*
 * Generated message type holding numeric fields, each set through a static setter that also
 * records a bit in the zzd presence mask. The static block registers one shared default instance
 * with GeneratedMessageBase. dynamicMethod answers the framework's requests for a new message, a
 * builder, the default instance or the field schema. Setters take the target instance explicitly
 * and do not touch other fields. clearRetryCount clears a bit and restores its field's -1 default.
 */
package app.ads;

import app.measurement.StringTable;

public final class PlaybackConfig extends GeneratedMessageBase implements MessageInfoProvider {

    /**
     * Created once in the static block and handed out by getDefaultInstance, dynamicMethod and
     * newBuilder, so any change made to it would be seen by every caller.
     */
    private static final PlaybackConfig DEFAULT_INSTANCE;
    // Field names are resolved reflectively through the message schema built in dynamicMethod.
    private int zzd;
    /**
     * zzt and zzu start at 0, most other long fields start at -1, and the two int fields start at
     * 1000. A field that was never set reads as these values, and its presence bit stays clear.
     */
    private long zzt;
    private long zzu;
    private long zze = -1L;
    private long zzf = -1L;
    private long zzg = -1L;
    private long zzh = -1L;
    private long zzi = -1L;
    private long zzj = -1L;
    /**
     * zzk and zzo receive the zero-based values written by setPriority and setMode. 1000 is only
     * their value before either setter runs.
     */
    private int zzk = 1000;
    private long zzl = -1L;
    private long zzm = -1L;
    private long zzn = -1L;
    private int zzo = 1000;
    private long zzp = -1L;
    private long zzq = -1L;
    private long zzr = -1L;
    private long zzs = -1L;
    private long zzv = -1L;
    private long zzw = -1L;
    private long zzx = -1L;
    private long zzy = -1L;

    static {
        PlaybackConfig instance = new PlaybackConfig();
        DEFAULT_INSTANCE = instance;
        // Registration maps this class to its default instance inside GeneratedMessageBase.
        GeneratedMessageBase.registerDefaultInstance(PlaybackConfig.class, instance);
    }

    // Dispatches the generated-message operations selected by their one-based ordinal.
    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // Traced from the branches: ordinal 0 returns the byte 1, ordinal 2 the schema, 3 a new
        // empty message, 4 a new builder and 5 the default instance. Ordinal 1 or any other value
        // returns null. For example, i = 5 gives ordinal 4 and so a PlaybackConfigBuilder.
        int ordinal = i - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new PlaybackConfigBuilder(null);
                }
                return new PlaybackConfig();
            }
            String decodeString = StringTable.StringDecoder.decodeString("sPTT");
            // The RawMessage pairs an encoded descriptor string with an object array of
            // string-table entries, with ErrorCodeFilter.INSTANCE placed at two positions. The
            // array order corresponds to the descriptor, so the two must be edited in step.
            return new RawMessage(DEFAULT_INSTANCE, StringTable.StringDecoder.decodeString("N49vMXV2XTFmeWMuz8RkTBf68TF3QsizaH1DzdFFaSu2/HM2VeHKNm1a4tlVSkXKuIF4EfTjUDtH+eRWWiPk1kCGULD2bFUS5vtuWzDC5ldFW++ygnEpseiIcy7PxHRcF/rxQYdCyLN4jUPN0VV5K7b8gw=="), new Object[]{decodeString, StringTable.StringDecoder.decodeString("sPTU"), StringTable.StringDecoder.decodeString("sPTV"), StringTable.StringDecoder.decodeString("sPTW"), StringTable.StringDecoder.decodeString("sPTX"), StringTable.StringDecoder.decodeString("sPTY"), StringTable.StringDecoder.decodeString("sPTZ"), StringTable.StringDecoder.decodeString("sPTa"), ErrorCodeFilter.INSTANCE, StringTable.StringDecoder.decodeString("sPTb"), StringTable.StringDecoder.decodeString("sPTc"), StringTable.StringDecoder.decodeString("sPTd"), StringTable.StringDecoder.decodeString("sPTe"), ErrorCodeFilter.INSTANCE, StringTable.StringDecoder.decodeString("sPTf"), StringTable.StringDecoder.decodeString("sPTg"), StringTable.StringDecoder.decodeString("sPTh"), StringTable.StringDecoder.decodeString("sPTi"), StringTable.StringDecoder.decodeString("sPTj"), StringTable.StringDecoder.decodeString("sPTk"), StringTable.StringDecoder.decodeString("sPTl"), StringTable.StringDecoder.decodeString("sPTm"), StringTable.StringDecoder.decodeString("sPTn"), StringTable.StringDecoder.decodeString("sPTo")});
        }
        return (byte) 1;
    }

    public static PlaybackConfigBuilder newBuilder() {
        // createBuilder is called on the shared default instance and its result is cast to
        // PlaybackConfigBuilder.
        return (PlaybackConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PlaybackConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each setter ORs its own distinct bit into zzd and then stores the value. For example,
     * setTotalBytes sets mask 32768 (bit 15), so zzd & 32768 becomes nonzero even if the stored
     * value equals the default.
     */
    public static void setTotalBytes(PlaybackConfig config, long value) {
        config.zzd |= 32768;
        config.zzt = value;
    }

    public static void setCacheBytes(PlaybackConfig config, long value) {
        config.zzd |= 65536;
        config.zzu = value;
    }

    public static void setBufferEndMs(PlaybackConfig config, long value) {
        config.zzd |= 2;
        config.zzf = value;
    }

    public static void setRetryCount(PlaybackConfig config, long value) {
        config.zzd |= 8;
        config.zzh = value;
    }

    public static void clearRetryCount(PlaybackConfig config) {
        // Clears mask 8 and restores the initial -1, so the message reads as if setRetryCount had
        // never been called.
        config.zzd &= ~8;
        config.zzh = -1L;
    }

    public static void setSizeBytes(PlaybackConfig config, long value) {
        config.zzd |= 128;
        config.zzl = value;
    }

    public static void setTimeoutMs(PlaybackConfig config, long value) {
        config.zzd |= 16;
        config.zzi = value;
    }

    public static void setDelayMs(PlaybackConfig config, long value) {
        config.zzd |= 32;
        config.zzj = value;
    }

    // The enum value is stored zero-based.
    public static void setPriority(PlaybackConfig config, int value) {
        // For example, setPriority(config, 3) stores 2 in zzk and sets mask 64.
        config.zzk = value - 1;
        config.zzd |= 64;
    }

    public static void setMaxSizeBytes(PlaybackConfig config, long value) {
        config.zzd |= 256;
        config.zzm = value;
    }

    public static void setSampleRate(PlaybackConfig config, long value) {
        config.zzd |= 2048;
        config.zzp = value;
    }

    public static void setFrameCount(PlaybackConfig config, long value) {
        config.zzd |= 4096;
        config.zzq = value;
    }

    public static void setBufferStartMs(PlaybackConfig config, long value) {
        config.zzd |= 1;
        config.zze = value;
    }

    public static void setStartFrame(PlaybackConfig config, long value) {
        config.zzd |= 131072;
        config.zzv = value;
    }

    public static void setEndFrame(PlaybackConfig config, long value) {
        config.zzd |= 262144;
        config.zzw = value;
    }

    public static void setBandwidthHint(PlaybackConfig config, long value) {
        config.zzd |= 4;
        config.zzg = value;
    }

    // The enum value is stored zero-based.
    public static void setMode(PlaybackConfig config, int value) {
        // For example, setMode(config, 1) stores 0 in zzo and sets mask 1024.
        config.zzo = value - 1;
        config.zzd |= 1024;
    }

    public static void setMinSizeBytes(PlaybackConfig config, long value) {
        config.zzd |= 512;
        config.zzn = value;
    }

    public static void setOffsetMs(PlaybackConfig config, long value) {
        config.zzd |= 16384;
        config.zzs = value;
    }

    public static void setDurationMs(PlaybackConfig config, long value) {
        config.zzd |= 8192;
        config.zzr = value;
    }
}
