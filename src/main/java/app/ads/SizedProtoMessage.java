/*
 * Message type with two int fields and a default instance registered with GeneratedMessageBase
 * when the class loads; newBuilder and parseFrom start from that instance. dynamicMethod maps n -
 * 1 as: 0 the byte 1, 2 schema info naming two fields, 3 a new message, 4 a new
 * SizedProtoMessageBuilder, 5 the default instance, and any other value null.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import common.EncodedStrings;

public final class SizedProtoMessage extends GeneratedMessageBase
        implements MessageFactory {
    // Field names are read by the message schema, so they keep their stored form.
    private int zzd;
    private int zze;
    private static final SizedProtoMessage DEFAULT_INSTANCE;

    public SizedProtoMessage() {
    }
    @Override
    public final Object dynamicMethod(
            int n,
            Object object) {
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new SizedProtoMessageBuilder(null);
            }
            case 3: {
                return new SizedProtoMessage();
            }
            case 2: {
                Object[] arrobject = new Object[]{EncodedStrings.decodeString(""), EncodedStrings.decodeString("")};
                return new ProtoSchemaInfo(DEFAULT_INSTANCE, "", arrobject);
            }
            case 0: 
        }
        return (byte) 1;
    }

    public static SizedProtoMessageBuilder newBuilder() {
        return (SizedProtoMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }


    public static SizedProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes 64 into the field getLength reads; a freshly constructed message holds 0 there until
     * this runs.
     */
    public static void setDefaultLength(SizedProtoMessage ts) {
        ts.zzd = (64);
    }


    public final int getLength() {
        return this.zzd;
    }


    static {
        SizedProtoMessage ts;
        DEFAULT_INSTANCE = ts = new SizedProtoMessage();
        GeneratedMessageBase.registerDefaultInstance(SizedProtoMessage.class, ts);
    }

    public static SizedProtoMessage parseFrom(zzgpe zzgpe2, ExtensionLookup registry) throws zzgqy {
        return (SizedProtoMessage) GeneratedMessageBase.parseFrom(DEFAULT_INSTANCE, zzgpe2, registry);
    }

}
