/*
 * Protocol-buffer-style message with an int count, a zzgpe extra and a ConfigMessage4 payload,
 * built around one default instance that is registered with GeneratedMessageBase when the class
 * loads. The static setters write directly into the message they are given. parseFrom decodes
 * through the default instance, and newBuilder creates a KeyTemplateBuilder from it. dynamicMethod
 * answers the base class's numbered requests.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.util.Objects;
import app.measurement.StringTable;

public final class RequestMessage2 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final RequestMessage2 DEFAULT_INSTANCE;
    private int count;
    /**
     * Starts as zzgpe.F rather than null.
     */
    private zzgpe extra = zzgpe.F;
    private ConfigMessage4 payload;

    static {
        RequestMessage2 defaultInstance = new RequestMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(RequestMessage2.class, defaultInstance);
    }

    public static void resetCount(RequestMessage2 message) {
        message.count = 0;
    }

    public static void setExtra(RequestMessage2 message, zzgpe extra) {
        message.extra = extra;
    }

    public static void setPayload(RequestMessage2 message, ConfigMessage4 payload) {
        // A null payload throws NullPointerException before the message is changed.
        Objects.requireNonNull(payload);
        message.payload = payload;
    }

    public static RequestMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RequestMessage2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static RequestMessage2 parseFrom(zzgpe data, ExtensionLookup extensions) throws zzgqy {
        return (RequestMessage2)GeneratedMessageBase.parseMessage(DEFAULT_INSTANCE, data, extensions);
    }

    public static KeyTemplateBuilder newBuilder() {
        return (KeyTemplateBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, Object argument) {
        // Requests are numbered from 1: 1 returns byte 1, 3 the RawMessage schema with three
        // decoded field names, 4 a new empty message, 5 a new KeyTemplateBuilder and 6 the default
        // instance, while 2, 7 and anything else return null. For example, dynamicMethod(6, x)
        // returns DEFAULT_INSTANCE.
        switch(method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            case 6:
            default:
                return null;
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                return new KeyTemplateBuilder(null);
            case 3:
                return new RequestMessage2();
            case 2:
                Object[] fieldInfo = new Object[3];
                String entry = StringTable.StringDecoder.decodeString("");
                fieldInfo[0] = entry;
                entry = StringTable.StringDecoder.decodeString("");
                fieldInfo[1] = entry;
                entry = StringTable.StringDecoder.decodeString("");
                fieldInfo[2] = entry;
                return new RawMessage(DEFAULT_INSTANCE, "", fieldInfo);
        }
    }

    public final int getCount() {
        return this.count;
    }

    public final zzgpe getExtra() {
        return this.extra;
    }

    public final ConfigMessage4 getPayload() {
        ConfigMessage4 current = this.payload;
        ConfigMessage4 result = current;
        // An unset payload reads as ConfigMessage4.getDefault() instead of null.
        if (current == null) {
            result = ConfigMessage4.getDefault();
        }

        return result;
    }
}
