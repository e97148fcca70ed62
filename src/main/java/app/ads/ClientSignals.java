/*
 * Message holding client signals: strings, nested messages, booleans and repeated lists, plus a
 * presence bitmask in zzd. The static helpers change an instance directly. Each one that assigns a
 * singular field also sets that field's bit in zzd, and each list helper swaps in a modifiable
 * copy before appending. dynamicMethod is the dispatch hook for the init state, schema info, new
 * instances, builders and the default instance. A single default instance is created and
 * registered when the class loads, and newBuilder starts from it.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

import java.util.List;
import java.util.Objects;

import strings.Strings;

public final class ClientSignals extends GeneratedMessageBase implements MessageFactory {
    private static final ClientSignals DEFAULT_INSTANCE;

    static {
        ClientSignals clientSignals;
        clientSignals = new ClientSignals();
        DEFAULT_INSTANCE = clientSignals;
        // Runs once at class load, so DEFAULT_INSTANCE is set before getDefaultInstance or
        // newBuilder can be called.
        GeneratedMessageBase.registerDefaultInstance(ClientSignals.class, DEFAULT_INSTANCE);
    }

    // The message fields below are looked up reflectively by name through the message info.
    private StringMessage zzB;
    private ConfigMessage12 zzD;
    /**
     * Presence bitmask. The setters OR in 1 for platform, 4 for version, 8 for locale, 32 for
     * source info, 64 for token, 128 for ad unit and 8192 for RTB info, and clearToken removes bit
     * 64.
     */
    private int zzd;
    private int zze;
    private int zzf;
    private StringFieldMessage zzj;
    private AdUnitMessage zzn;
    private boolean zzo;
    private boolean zzr;
    private boolean zzs;
    private ConfigMessage10 zzu;
    private boolean zzv;
    private GeneratedLiteMessage zzz;
    /**
     * Starts at 2 and is returned by dynamicMethod for method 1; the default branch overwrites it
     * with 1 for a non-null argument and 0 for null.
     */
    private byte memoizedInit;
    private String zzg;
    private String zzh;
    private String zzi;
    private ProtoList zzk;
    private ProtoList zzl;
    private String zzm;
    private ProtoList zzp;
    private String zzq;
    private zzgpe zzt;
    private String zzw;
    private ProtoList zzx;
    private ProtoList zzy;
    private ProtoList zzA;
    private String zzC;
    private ProtoList zzE;

    public ClientSignals() {
        ProtoList emptyProtoList;
        emptyProtoList = ProtoArrayList.EMPTY;
        // Strings start empty and every list starts as the shared ProtoArrayList.EMPTY, which is
        // why the adders copy before writing.
        this.memoizedInit = 2;
        this.zzg = "";
        this.zzh = "";
        this.zzi = "";
        this.zzk = emptyProtoList;
        this.zzl = emptyProtoList;
        this.zzm = "";
        this.zzp = emptyProtoList;
        this.zzq = "";
        this.zzt = zzgpe.F;
        this.zzw = "";
        this.zzx = emptyProtoList;
        this.zzy = emptyProtoList;
        this.zzA = emptyProtoList;
        this.zzC = "";
        this.zzE = emptyProtoList;
    }

    public static void addSignal(ClientSignals clientSignals, SignalMessage2 signal) {
        ProtoList signals = clientSignals.zzk;
        // An unmodifiable list, such as the shared empty one, is replaced by a mutable copy first,
        // so the add goes to the copy and not to the shared list.
        if (!signals.isModifiable()) {
            clientSignals.zzk = GeneratedMessageBase.mutableCopy(signals);
        }
        clientSignals.zzk.add(signal);
    }

    public static void addAllBindings(ClientSignals clientSignals, Iterable values) {
        ProtoList bindings = clientSignals.zzy;
        if (!bindings.isModifiable()) {
            clientSignals.zzy = GeneratedMessageBase.mutableCopy(bindings);
        }
        // After the same copy step as addSignal, values and the now-modifiable list go to a
        // library helper for the bulk append.
        com.google.android.gms.internal.ads.W3mN_2.b(values, clientSignals.zzy);
    }

    public static void addAllFlags(ClientSignals clientSignals, Iterable values) {
        ProtoList flags = clientSignals.zzx;
        if (!flags.isModifiable()) {
            clientSignals.zzx = GeneratedMessageBase.mutableCopy(flags);
        }
        com.google.android.gms.internal.ads.W3mN_2.b(values, clientSignals.zzx);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg) {
        // The switch works on method - 1: method 1 returns the init state, 3 the schema
        // MessageInfo, 4 a new empty message, 5 a new builder and 6 the default instance. Method 2
        // and any other value fall to the default branch.
        switch (method - 1) {
            case 0: {
                return this.memoizedInit;
            }
            case 2: {
                // Argument array given to MessageInfo together with the info string below; it
                // mixes field-name strings with element classes and verifier instances.
                Object[] objects = {Strings.decodeString("sPTT"), Strings.decodeString("sPTW"),
                        Strings.decodeString("sPTX"), Strings.decodeString("sPTY"), Strings.decodeString("sPTa"),
                        SignalMessage2.class, Strings.decodeString("sPTe"), Strings.decodeString("sPTf"),
                        Strings.decodeString("sPTg"), Strings.decodeString("sPTh"), Strings.decodeString("sPTi"),
                        Strings.decodeString("sPTU"), FieldVerifier.INSTANCE, Strings.decodeString("sPTV"),
                        MessageVerifier.INSTANCE, Strings.decodeString("sPTZ"), Strings.decodeString("sPTc"),
                        Strings.decodeString("sPTd"), Strings.decodeString("sPTj"), Strings.decodeString("sPTb"),
                        ExtensionMessage.class, Strings.decodeString("sPTk"), Strings.decodeString("sPTl"),
                        Strings.decodeString("sPTm"), Strings.decodeString("sPTn"), Strings.decodeString("sPTo"),
                        Strings.decodeString("sPTp"), Strings.decodeString("sPSw"), NestedMessage.class,
                        Strings.decodeString("sPSx"), Strings.decodeString("sPSy"), Strings.decodeString("sPSz"),
                        Strings.decodeString("sPS0"), ConfigMessage3.class};
                ClientSignals defaultInstance = ClientSignals.DEFAULT_INSTANCE;
                String info = Strings.decodeString("N5VvMXV8YzFtemMuz8pmTBf69zN3Qsi5an0y6FQj5NE+gIk3VeHQOm5a4tRZS0XKvYV5EfTtSDxH+e5OWyPk0zuHULD8Z1YS5gJpXDDC7lZGlYAR9OpVQ0f56VtiI+TSRY6JRY53KbHviXloZyPk00eTULD8c2IS5gJ1aGo=");
                return new MessageInfo(defaultInstance, info, objects);
            }
            case 3: {
                return new ClientSignals();
            }
            case 4: {
                return new ConfigBuilder3(null);
            }
            case 5: {
                return ClientSignals.DEFAULT_INSTANCE;
            }
            default: {
                // Replaces the initial 2 with 0 or 1 according to arg and returns null in both
                // cases.
                this.memoizedInit = arg == null ? (byte) 0 : (byte) 1;
                return null;
            }
        }
    }

    public static void setSourceInfo(ClientSignals clientSignals, StringFieldMessage stringFieldMessage) {
        clientSignals.zzj = stringFieldMessage;
        clientSignals.zzd |= 32;
    }

    public static ClientSignals getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigBuilder3 newBuilder() {
        // The builder comes from the default instance and is cast to ConfigBuilder3, the type
        // dynamicMethod creates for method 5.
        return (ConfigBuilder3) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setRtbInfo(ClientSignals clientSignals, ConfigMessage10 configMessage10) {
        clientSignals.zzu = configMessage10;
        clientSignals.zzd |= 8192;
    }

    public static void clearToken(ClientSignals clientSignals) {
        // -65 is ~64, so only the token bit is cleared; zzm is reset to the default instance's
        // value, which the constructor sets to an empty string.
        clientSignals.zzd &= -65;
        clientSignals.zzm = DEFAULT_INSTANCE.zzm;
    }

    public final String getToken() {
        return this.zzm;
    }

    public final String getVersion() {
        return this.zzg;
    }

    public final List getSignalsList() {
        return this.zzk;
    }

    public static void setPlatform(ClientSignals clientSignals, int i) {
        // The stored number is one less than the argument; for example, setPlatform(s, 1) stores 0
        // in zze and sets bit 1 in zzd.
        clientSignals.zze = i - 1;
        clientSignals.zzd |= 1;
    }

    public static void setLocale(ClientSignals clientSignals, String str) {
        // Null is rejected before the bit is set, so a failed call leaves zzd and zzh unchanged.
        Objects.requireNonNull(str);
        clientSignals.zzd |= 8;
        clientSignals.zzh = str;
    }

    public static void setVersion(ClientSignals clientSignals, String str) {
        Objects.requireNonNull(str);
        clientSignals.zzd |= 4;
        clientSignals.zzg = str;
    }

    public static void setToken(ClientSignals clientSignals, String str) {
        clientSignals.zzd |= 64;
        clientSignals.zzm = str;
    }

    public static void setAdUnit(ClientSignals clientSignals, AdUnitMessage adUnitMessage) {
        clientSignals.zzn = adUnitMessage;
        clientSignals.zzd |= 128;
    }
}
