/*
 * Protocol-buffer-style message that declares no fields of its own. One default instance is
 * created and registered with GeneratedMessageBase when the class loads, and parseFrom decodes
 * through that instance.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class ResponseMessage extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ResponseMessage DEFAULT_INSTANCE;

    static {
        ResponseMessage defaultInstance = new ResponseMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ResponseMessage.class, defaultInstance);
    }

    public static ResponseMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ResponseMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static ResponseMessage parseFrom(zzgpe data, ExtensionLookup extensions) throws zzgqy {
        return (ResponseMessage)GeneratedMessageBase.parseMessage(DEFAULT_INSTANCE, data, extensions);
    }

    @Override
    public final Object dynamicMethod(int method, Object argument) {
        // Numbered from 1: request 1 returns byte 1, 3 a RawMessage schema with no field-name
        // array, 4 a new message, 5 a GenericMessageBuilder and 6 the default instance; 2, 7 and
        // anything else return null. So dynamicMethod(4, x) returns a fresh ResponseMessage.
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
                return new GenericMessageBuilder((com.google.android.gms.internal.ads.e0nA)null);
            case 3:
                return new ResponseMessage();
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "\0\0", null);
        }
    }
}
