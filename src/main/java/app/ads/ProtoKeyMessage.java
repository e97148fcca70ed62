/*
 * Message type holding an int read by getSize and a zzgpe read by getParams, with a shared default
 * instance registered with GeneratedMessageBase when the class loads. dynamicMethod dispatches on
 * n - 1: 0 yields the byte 1, 2 the schema info over two fields, 3 a new message, 4 a new
 * ProtoKeyBuilder, 5 the default instance, and any other value, 1 included, null. newBuilder and
 * parseFrom both start from the default instance.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import common.EncodedStrings;

public final class ProtoKeyMessage extends GeneratedMessageBase
implements MessageFactory {
// Field names are read by the message schema, so they keep their stored form.
private zzgpe zze;
private static final ProtoKeyMessage DEFAULT_INSTANCE;

private int zzd;

public ProtoKeyMessage() {
// Params start as zzgpe.F rather than null, so getParams on a fresh message never returns null.
this.zze = zzgpe.F;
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
            return new ProtoKeyBuilder(null);
        }
        case 3: {
            return new ProtoKeyMessage();
        }
        case 2: {
            Object[] arrobject = new Object[]{EncodedStrings.decodeString(""), EncodedStrings.decodeString("")};
            return new ProtoSchemaInfo(DEFAULT_INSTANCE, "", arrobject);
        }
        case 0: 
    }
    return (byte) 1;
}

public static ProtoKeyBuilder newBuilder() {
    return (ProtoKeyBuilder) DEFAULT_INSTANCE.createBuilder();
}

public static ProtoKeyMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
}

public static void setParams(ProtoKeyMessage tu, zzgpe params) {
    tu.zze = params;
}


/**
 * Both setters are static and write the given message's field directly; this one resets the size
 * to 0.
 */
public static void clearSize(ProtoKeyMessage tu) {
    tu.zzd = 0;
}

public final int getSize() {
    return this.zzd;
}

public final zzgpe getParams() {
    return this.zze;
}


static {
    ProtoKeyMessage tu;
    DEFAULT_INSTANCE = tu = new ProtoKeyMessage();
    GeneratedMessageBase.registerDefaultInstance(ProtoKeyMessage.class, tu);
}

public static ProtoKeyMessage parseFrom(zzgpe zzgpe2, ExtensionLookup registry) throws zzgqy {
    return (ProtoKeyMessage) GeneratedMessageBase.parseFrom(DEFAULT_INSTANCE, zzgpe2, registry);
}

}
