/*
 * Message with one repeated field of DeviceReport rules, which starts as the shared empty list. A
 * default instance is registered when the class loads. dynamicMethod answers the base class by
 * code, and newBuilder5 gets a SettingsBuilder from the default instance.
 */
package app.analytics2;

import app.measurement.StringTable;
import java.util.List;

public final class RuleListMessage extends GeneratedMessageLite2 implements MessageProvider {
    private static final RuleListMessage DEFAULT_INSTANCE;
    private ProtoList2 rules_ = ObjectArrayList.EMPTY;

    static {
        RuleListMessage ruleListMessage = new RuleListMessage();
        DEFAULT_INSTANCE = ruleListMessage;
        GeneratedMessageLite2.registerDefaultInstance(RuleListMessage.class, ruleListMessage);
    }

    /**
     * When the current list is not mutable, such as the shared empty list, it is replaced with the
     * result of growMutableList before the add, so the add goes into that list rather than the
     * original.
     */
    public static void addRule(RuleListMessage ruleListMessage, DeviceReport deviceReport) {
        ProtoList2 protoList2 = ruleListMessage.rules_;
        if (!protoList2.isMutable()) {
            ruleListMessage.rules_ = GeneratedMessageLite2.growMutableList(protoList2);
        }
        ruleListMessage.rules_.add(deviceReport);
    }

    @Override // app.analytics2.GeneratedMessageLite2
    public final Object dynamicMethod(int i) {
        // Code 1 returns 1, 3 the schema info naming DeviceReport as the element class of the
        // rules field, 4 a new message, 5 a SettingsBuilder and 6 the default instance. Any other
        // code returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{StringTable.StringDecoder.decodeString(""), DeviceReport.class});
            case 3:
                return new RuleListMessage();
            case 4:
                return new SettingsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static RuleListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SettingsBuilder newBuilder5() {
        return (SettingsBuilder) DEFAULT_INSTANCE.newBuilder();
    }

    public final List getRulesList() {
        return this.rules_;
    }

    public final DeviceReport getFirstRule() {
        return (DeviceReport) this.rules_.get(0);
    }
}
