/*
 * Message type with an int and two string fields, both strings starting empty, whose default
 * instance is created and registered when the class loads. dynamicMethod maps n - 1 the same way
 * as the other message types here: 0 gives the byte 1, 2 schema info naming three fields, 3 a new
 * instance, 4 a DefaultSettings builder, 5 the default instance, and any other value null.
 */
package app.ads;

import common.EncodedStrings;

public final class ProtoStringMessage extends GeneratedMessageBase
implements MessageFactory {
    // Field names are read by the message schema, so they keep their stored form.
    private int zzd;
    private String zze = "";
    private String zzf = "";


    private static final ProtoStringMessage DEFAULT_INSTANCE;

public ProtoStringMessage() {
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
            return new DefaultSettings(null);
        }
        case 3: {
            return new ProtoStringMessage();
        }
        case 2: {
            Object[] arrobject = new Object[]{EncodedStrings.decodeString(""), EncodedStrings.decodeString(""), EncodedStrings.decodeString("")};
            return new ProtoSchemaInfo(DEFAULT_INSTANCE, EncodedStrings.decodeString(""), arrobject);
        }
        case 0: 
    }
    return (byte) 1;
}


public static ProtoStringMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
}


static {
    ProtoStringMessage message;
    DEFAULT_INSTANCE = message = new ProtoStringMessage();
    GeneratedMessageBase.registerDefaultInstance(ProtoStringMessage.class, message);
}

}
