/*
 * Generated message with five values set here, each tracked by its own bit in zzd: timestamp 1,
 * title 2, summary 4, duration 8 and weight 32. Setters set the bit together with the value, clear
 * methods unset the bit and restore the default, and the has methods test the same bits.
 */
package app.analytics2;

import app.measurement.StringDecoder;

import java.util.Objects;

public final class ScalarMessage extends GeneratedMessageLite2 implements MessageProvider {
    private static final ScalarMessage DEFAULT_INSTANCE;
    // The message fields keep these names because they are resolved by reflection from the message info.
    private int zzd;
    private long zzh;
    private float zzi;
    private long zze;
    private double zzj;
    private String zzf = "";
    private String zzg = "";

    static {
        ScalarMessage scalarMessage = new ScalarMessage();
        DEFAULT_INSTANCE = scalarMessage;
        GeneratedMessageLite2.registerDefaultInstance(ScalarMessage.class, scalarMessage);
    }

    /**
     * Same code table as ListMessage.dynamicMethod, with EventBuilder2 as the builder for code 5.
     */
    @Override
    public final Object dynamicMethod(int i) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objArr = {StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")};
            ScalarMessage scalarMessage = DEFAULT_INSTANCE;
            return new RawMessageInfo(scalarMessage, StringDecoder.decodeString(""), objArr);
        }
        if (i2 == 3) {
            return new ScalarMessage();
        }
        if (i2 != 4) {
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new EventBuilder2(null);
    }

    public static void setTimestampMillis(ScalarMessage scalarMessage, long j) {
        scalarMessage.zzd |= 1;
        scalarMessage.zze = j;
    }

    public static void setTitle(ScalarMessage scalarMessage, String str) {
        // Null is rejected before the bit changes, so a failed call leaves the message as it was.
        Objects.requireNonNull(str);
        scalarMessage.zzd |= 2;
        scalarMessage.zzf = str;
    }

    public static void setDurationMillis(ScalarMessage scalarMessage, long j) {
        scalarMessage.zzd |= 8;
        scalarMessage.zzh = j;
    }

    public static void setSummary(ScalarMessage scalarMessage, String str) {
        Objects.requireNonNull(str);
        scalarMessage.zzd |= 4;
        scalarMessage.zzg = str;
    }

    public static void setWeight(ScalarMessage scalarMessage, double d) {
        scalarMessage.zzd |= 32;
        scalarMessage.zzj = d;
    }

    /**
     * -33 is every bit except 32, so zzd 45 (bits 1, 4, 8 and 32) becomes 13 and hasWeight turns
     * false.
     */
    public static void clearWeight(ScalarMessage scalarMessage) {
        scalarMessage.zzd &= -33;
        scalarMessage.zzj = 0.0;
    }

    /**
     * -9 clears only bit 8, the duration flag.
     */
    public static void clearDuration(ScalarMessage scalarMessage) {
        scalarMessage.zzd &= -9;
        scalarMessage.zzh = 0L;
    }

    /**
     * -5 clears only bit 4; the text goes back to the default instance's value rather than to
     * null.
     */
    public static void clearSummary(ScalarMessage scalarMessage) {
        scalarMessage.zzd &= -5;
        scalarMessage.zzg = DEFAULT_INSTANCE.zzg;
    }

    /**
     * Builders come from the default instance, which is registered when this class initializes.
     */
    public static EventBuilder2 createBuilder() {
        return (EventBuilder2) DEFAULT_INSTANCE.newBuilder();
    }

    public static ScalarMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasTimestampMillis() {
        return (this.zzd & 1) != 0;
    }

    public final long getTimestampMillis() {
        return this.zze;
    }

    public final String getTitle() {
        return this.zzf;
    }

    public final boolean hasDuration() {
        return (this.zzd & 8) != 0;
    }

    public final long getDurationMillis() {
        return this.zzh;
    }

    public final boolean hasSummary() {
        return (this.zzd & 4) != 0;
    }

    public final String getSummary() {
        return this.zzg;
    }

    public final boolean hasWeight() {
        return (this.zzd & 32) != 0;
    }

    public final double getWeight() {
        return this.zzj;
    }
}
