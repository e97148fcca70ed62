/*
 * Message type holding a format code, a name and a payload, with a registered default instance
 * used by the message runtime. Static setters change a given instance in place. dynamicMethod
 * answers runtime queries for the schema, for new instances and for builders.
 */
package app.ads;

import app.strings.Strings;

import com.google.android.gms.internal.ads.zzgme;
import com.google.android.gms.internal.ads.zzgpe;

import java.util.Objects;

public final class SignalRequest extends
        GeneratedMessageBase implements MessageFactory {

    private static final SignalRequest defaultInstance;
    static {
        // Registration happens once when the class loads, before any builder can be made from the
        // default.
        defaultInstance = new SignalRequest();
        GeneratedMessageBase.registerDefaultInstance(
                SignalRequest.class, defaultInstance);
    }

    private int format;
    private String name = "";
    private zzgpe payload = zzgpe.F;

    public static void setPayload(final SignalRequest signalRequest, final zzgpe value) {
        signalRequest.payload = value;
    }

    public static SignalRequest getDefaultInstance() {
        return defaultInstance;
    }

    public static void setFormat(final SignalRequest builder, final zzgme value) {
        // Only the numeric code is stored; getFormat maps it back to the enum.
        builder.format = value.zza();
    }

    // Answers the message runtime's requests, selected by a one-based index.
    @Override
    public final Object dynamicMethod(
        int method,
            Object arg0) {
        // Shifting by one maps method 1 to case 0; method 2 and values above 6 fall through to
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects =
                        new Object[] {
                                Strings.decodeString(""),
                                Strings.decodeString(""),
                                Strings.decodeString("")
                        };
                return new RawMessage(
                        defaultInstance,
                        Strings.decodeString(""),
                        objects);
            case 3:
                return new SignalRequest();
            case 4:
                return new SignalRequestBuilder(null);
            case 5:
                return defaultInstance;
        }
        return null;
    }

    public static SignalRequestBuilder newBuilder() {
        // Builders start from the shared default instance.
        return (SignalRequestBuilder) defaultInstance.createBuilder();
    }

    public static SignalRequest getDefault() {
        return defaultInstance;
    }

    public final zzgme getFormat() {
        zzgme value = zzgme.xQ(this.format);
        // A stored code with no matching enum value maps to luJu instead of null.
        return value == null ? zzgme.luJu : value;
    }

    public static void setName(SignalRequest value, String name) {
        // A null name throws NullPointerException before the field changes, so the name is never
        // null.
        Objects.requireNonNull(name);
        value.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final zzgpe getPayload() {
        return this.payload;
    }
}
