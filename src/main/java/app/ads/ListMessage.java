/*
 * Deprecated message type with a name and a list of items, plus a shared default instance
 * registered at class load. dispatch answers numbered requests from GeneratedMessageBase with
 * schema info, a new instance, a ListMessageBuilder or the default.
 */
package app.ads;

import java.util.List;

@Deprecated
public final class ListMessage extends GeneratedMessageBase implements MessageInfoProvider {
    public static final int FIELD_NUMBER = 0;
    private static final ListMessage DEFAULT_INSTANCE;
    private String name = "";
    private WireList items = ProtoArrayList.EMPTY;

    /**
     * Returns the field itself, which starts as ProtoArrayList.EMPTY.
     */
    public final List getItems() {
        return this.items;
    }

    @Override
    public final Object dispatch(int i, Object obj) {
        // Codes are shifted down by one: 1 returns (byte) 1, 3 the schema info referencing
        // LegacyKeyProto, 4 a new message, 5 a ListMessageBuilder, 6 the default; other codes
        // return null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return new MessageInfo(DEFAULT_INSTANCE, Strings.get(""), new Object[]{Strings.get(""), Strings.get(""), LegacyKeyProto.class});
            }
            if (i2 != 3) {
                if (i2 == 4) {
                    return new ListMessageBuilder();
                }
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ListMessage();
        }
        return (byte) 1;
    }

    static {
        ListMessage listMessage = new ListMessage();
        DEFAULT_INSTANCE = listMessage;
        GeneratedMessageBase.registerDefaultInstance(ListMessage.class, listMessage);
    }

    public static ListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same shared default as getDefaultInstance.
     */
    public static ListMessage getInstance() {
        return DEFAULT_INSTANCE;
    }
}
