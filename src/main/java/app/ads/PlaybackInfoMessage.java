/*
 * Declares a protobuf-style message whose default instance is created once and registered with
 * GeneratedMessageBase. Its dynamicMethod answers the runtime's numbered requests for schema data,
 * new instances, builders and that shared default.
 */
package app.ads;

import strings.Strings;

public final class PlaybackInfoMessage extends GeneratedMessageBase implements MessageInfoProvider {

    /**
     * Created and registered in the static block below; getDefaultInstance and the last
     * dynamicMethod case both return this same object.
     */
    private static final PlaybackInfoMessage DEFAULT_INSTANCE;
    static {
        PlaybackInfoMessage internal = new PlaybackInfoMessage();
        DEFAULT_INSTANCE = internal;
        GeneratedMessageBase.registerDefaultInstance(PlaybackInfoMessage.class, internal);
    }

    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private int zze;
    private ProtoMessageDefault zzf;
    private ProtoMessageDefault zzg;
    private ProtoMessageDefault zzh;
    private int zzj;
    /**
     * Starts as the shared ProtoArrayList.EMPTY list rather than null.
     */
    private ProtoList zzi = ProtoArrayList.EMPTY;

    @Override
    public final Object dynamicMethod(
            int operation,
            Object operand) {
        // Subtracting one maps operation 1 to case 0, 3 to the schema case, 4 to a new message, 5
        // to a new MessageBuilder3 and 6 to the default instance; operation 2 and every other
        // value return null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The eight entries, one of them the ProtoMessageDefault class, are handed to
                // MessageSchemaInfo together with the info string, in the order given here.
                Object[] objects = { Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), ProtoMessageDefault.class, Strings.decodeString("") };
                PlaybackInfoMessage defaultInstance = PlaybackInfoMessage.DEFAULT_INSTANCE;
                String info = Strings.decodeString("");
                return new MessageSchemaInfo(defaultInstance, info, objects);
            case 3:
                return new PlaybackInfoMessage();
            case 4:
                return new MessageBuilder3(0);
            case 5:
                return PlaybackInfoMessage.DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static PlaybackInfoMessage getDefaultInstance() {
        return PlaybackInfoMessage.DEFAULT_INSTANCE;
    }

}
