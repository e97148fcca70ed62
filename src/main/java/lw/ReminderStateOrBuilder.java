package lw;

import com.google.protobuf.MessageLiteOrBuilder;

/** Read side shared by {@link app.reminders.AppReminderState} and its builder. */
public interface ReminderStateOrBuilder extends MessageLiteOrBuilder {
}
