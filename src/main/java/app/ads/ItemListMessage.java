/*
 * A generated message with an int field zzd and a list zze of MessageItem entries. The static
 * initializer creates one DEFAULT_INSTANCE and registers it with GeneratedMessageBase, and
 * newBuilder gets its builders from that instance. addItem and setBitField change a given message
 * in place. dispatch answers the base class's numbered requests.
 */
package app.ads;

public final class ItemListMessage extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ItemListMessage DEFAULT_INSTANCE;
    // Field names are read reflectively through the message info built in dispatch.
    private int zzd;
    private ProtoList zze;

    static {
        DEFAULT_INSTANCE = new ItemListMessage();
        GeneratedMessageBase.registerDefaultInstance(ItemListMessage.class, DEFAULT_INSTANCE);
    }

    public ItemListMessage() {
        this.zze = ProtoArrayList.EMPTY;
    }

    public static void addItem(ItemListMessage itemListMessage, MessageItem messageItem) {
        ProtoList protoList = itemListMessage.zze;
        // New messages start with the shared ProtoArrayList.EMPTY. A non-mutable list is therefore
        // copied before the first append, so the shared list is never written to.
        if (!protoList.isMutable()) {
            itemListMessage.zze = GeneratedMessageBase.mutableCopy(protoList);
        }
        itemListMessage.zze.add(messageItem);
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DefaultKeyMessage newBuilder() {
        DefaultKeyMessage defaultKeyMessage = (DefaultKeyMessage) DEFAULT_INSTANCE.createBuilder();
        return defaultKeyMessage;
    }

    public static void setBitField(ItemListMessage itemListMessage, int i) {
        itemListMessage.zzd = i;
    }

    @Override
    public final Object dispatch(int i, Object obj) {
        // Request numbers start at 1, so i - 1 maps 1 to case 0. Case 0 returns byte 1, case 2 the
        // RawMessage info, case 3 a new message, case 4 a new DefaultKeyMessage and case 5 the
        // default. Other numbers give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = new Object[]{Text.Strings.decodeString(""), Text.Strings.decodeString(""), MessageItem.class};
                return new RawMessage(DEFAULT_INSTANCE, "", objArr);
            case 3:
                ItemListMessage itemListMessage = new ItemListMessage();
                return itemListMessage;
            case 4:
                DefaultKeyMessage defaultKeyMessage = new DefaultKeyMessage(null);
                return defaultKeyMessage;
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
