/*
 * A message with three fields: a string value, a payload and an integer mode code. Static setters
 * write the fields, and getMode maps the stored code back to an enum constant. dynamicMethod
 * answers the base class's requests for a new instance, a builder, the default instance or
 * field-layout info.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;

import java.util.Objects;

import app.strings.Strings;

public final class SignalEnvelope extends GeneratedMessageBase implements MessageInfoProvider {
    private static final SignalEnvelope DEFAULT_INSTANCE;
    /**
     * The mode is stored as the constant's numeric code, and the default 0 reads back as zzgkx.F.
     */
    private int zzf;
    private String zzd = "";
    private zzgpe zze = zzgpe.F;

    static {
        DEFAULT_INSTANCE = new SignalEnvelope();
        GeneratedMessageBase.registerDefaultInstance(SignalEnvelope.class, DEFAULT_INSTANCE);
    }

    /**
     * Rejects null and luJu, the constant getMode returns for codes it does not recognise.
     */
    public static void setMode(SignalEnvelope envelope, zzgkx mode) {
        Objects.requireNonNull(mode);
        if (mode == zzgkx.luJu) {
            throw new IllegalArgumentException(Strings.decode(""));
        }
        envelope.zzf = mode.R;
    }

    public final zzgkx getMode() {
        int m = this.zzf;
        // Codes 0 to 4 map to five constants, and any other code gives null.
        zzgkx result = (m != 0) ? ((m != 1) ? ((m != 2) ? ((m != 3) ? ((m != 4) ? null : zzgkx.jb) : zzgkx.Faw5v) : zzgkx.PGV8) : zzgkx.qZ) : zzgkx.F;
        // Unknown codes are reported as luJu rather than null. For example, a stored code of 7
        // returns luJu.
        return result == null ? zzgkx.luJu : result;
    }

    @Override
    public final Object dynamicMethod(int method, Object args) {
        // Method numbers start at 1. Method 1 returns the byte 1, 3 returns field-layout info, 4 a
        // new instance, 5 a builder and 6 the default instance; 2 and all others return null.
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new DefaultOptionsBuilder(null);
                }
                return new SignalEnvelope();
            }
            Object[] info = new Object[]{Strings.decode(""), Strings.decode(""), Strings.decode("")};
            SignalEnvelope envelope = DEFAULT_INSTANCE;
            return new RawMessage(envelope, Strings.decode(""), info);
        }
        return (byte) 1;
    }

    public static void setPayload(SignalEnvelope envelope, zzgpe payload) {
        envelope.zze = payload;
    }

    public static DefaultOptionsBuilder newBuilder() {
        // Builders come from the shared default instance, so each one starts with the default
        // field values.
        return (DefaultOptionsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SignalEnvelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SignalEnvelope getDefaultInstanceRef() {
        return DEFAULT_INSTANCE;
    }

    public static void setValue(SignalEnvelope envelope, String value) {
        envelope.zzd = value;
    }

    public final String getValue() {
        return this.zzd;
    }

    public final zzgpe getPayload() {
        return this.zze;
    }
}
