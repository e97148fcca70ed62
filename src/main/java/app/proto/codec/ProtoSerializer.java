/*
 * Adapts the generated reminder-state message to the storage FormLoader contract through one
 * shared instance. That instance supplies the message's default instance as the empty value,
 * parses from a stream and writes to one. writeTo casts its argument, so passing any other type
 * throws ClassCastException.
 */
package app.proto.codec;

import storage.FormLoader;

import app.reminders.AppReminderState;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ProtoSerializer implements FormLoader {
    public static final ProtoSerializer INSTANCE = new ProtoSerializer();
    public static final AppReminderState DEFAULT_INSTANCE = AppReminderState.getDefaultInstance();

    @Override
    public final Object getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object parseFrom(InputStream inputStream) throws IOException {
        return AppReminderState.parseFrom(inputStream);
    }

    @Override
    public final void writeTo(Object obj, OutputStream outputStream) throws IOException {
        ((AppReminderState) obj).writeTo(outputStream);
    }
}
