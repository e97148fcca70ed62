/*
 * Message builder whose constructors only choose the default message that seeds it; the int
 * constructor uses one default for 2 and another for every other value.
 */
package app.ads;

public final class TaskRunnerAdapter extends MessageBuilder2 implements MessageInfoProvider {
    public TaskRunnerAdapter() {
        super(ProtoLiteMessage.getDefaultInstance());
    }

    public TaskRunnerAdapter(int i) {
        super(i != 2 ? ConfigMessage2.getDefaultInstance() : ProtoMessageDefault.getDefaultInstance());
    }

    public TaskRunnerAdapter(RequestOptions options) {
        super(ConfigMessage12.getDefaultInstance());
    }
}
