/*
 * Protobuf-style message with an int version, a KeyInfoProto params field and two byte-string
 * fields (salt and key value), backed by a shared default instance registered in the static block.
 * Builders come from newBuilder as ParamsBuilder, and messages are parsed from a byte string or
 * changed by static setters that write fields directly. Both byte strings start as zzgpe.F. The
 * params field stays null until setParams runs, and until then getParams returns
 * KeyInfoProto.getInstance().
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.util.Objects;

public final class SignalConfig2 extends GeneratedMessageBase implements MessageFactory {
    /**
     * This field is final but assigned in the static block, so the instance exists before
     * registerDefaultInstance receives it.
     */
    private static final SignalConfig2 DEFAULT_INSTANCE;
    // Field names are looked up reflectively by the message schema
    private int zzd;
    private KeyInfoProto zze;
    private zzgpe zzf;
    private zzgpe zzg;

    public static ParamsBuilder newBuilder() {
        return (ParamsBuilder) DEFAULT_INSTANCE.newMutableInstance();
    }

    public static SignalConfig2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SignalConfig2 parseFrom(zzgpe data, ExtensionRegistry registry) throws zzgqy {
        // Parsing starts from the default instance and the given registry, and the result is cast
        // back to this type.
        return (SignalConfig2) GeneratedMessageBase.parseFromByteString(DEFAULT_INSTANCE, data, registry);
    }

    static {
        SignalConfig2 instance = new SignalConfig2();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(SignalConfig2.class, instance);
    }

    @Override
    public final Object dispatchMethod(int method, Object arg) {
        // The method number is shifted down by one. Then 1 gives the byte 1, 3 the schema info
        // with four names from decodeString, 4 a new message, 5 a new ParamsBuilder and 6 the
        // default, while other values give null.
        switch (method - 1) {
            case 0: return (byte) 1;
            case 2: return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{Strings.Strings.decodeString(""), Strings.Strings.decodeString(""), Strings.Strings.decodeString(""), Strings.Strings.decodeString("")});
            case 3: return new SignalConfig2();
            case 4: return new ParamsBuilder(null);
            case 5: return DEFAULT_INSTANCE;
            default: return null;
        }
    }

    public final zzgpe getKeyValue() {
        return this.zzg;
    }

    public static void setKeyValue(SignalConfig2 message, zzgpe value) {
        message.zzg = value;
    }

    public static void clearVersion(SignalConfig2 message) {
        message.zzd = 0;
    }

    public final int getVersion() {
        return this.zzd;
    }

    public final KeyInfoProto getParams() {
        KeyInfoProto params = this.zze;
        // A null field reads as KeyInfoProto.getInstance(), so this getter does not return null.
        // setParams rejects null.
        return params == null ? KeyInfoProto.getInstance() : params;
    }

    public static void setParams(SignalConfig2 message, KeyInfoProto value) {
        Objects.requireNonNull(value);
        message.zze = value;
    }

    public final zzgpe getSalt() {
        return this.zzf;
    }

    public static void setSalt(SignalConfig2 message, zzgpe value) {
        // Unlike setParams, this setter has no null check.
        message.zzf = value;
    }

    public static SignalConfig2 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public SignalConfig2() {
        // Both byte strings start as zzgpe.F rather than null, so getSalt and getKeyValue return
        // it until a setter replaces them.
        zzgpe empty = zzgpe.F;
        this.zzg = empty;
        this.zzf = empty;
    }
}
