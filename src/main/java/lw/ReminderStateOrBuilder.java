package lw;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by {@link app.reminders.AppReminderState} and its builder.
 *
 * <p>It declares no getters of its own: the builder implements this interface as well and holds
 * only enableTorvaTorStatus, so any getter named here would have to be added to the builder too.
 */
public interface ReminderStateOrBuilder extends MessageLiteOrBuilder {
}
