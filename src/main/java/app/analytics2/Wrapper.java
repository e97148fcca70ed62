/*
 * Message builder started from TimestampMessage's default instance that also serves as a message
 * provider.
 */
package app.analytics2;

import app.util2.FieldValidator;

public final class Wrapper extends MessageBuilderBase implements MessageProvider {
    public Wrapper(FieldValidator base) {
        super(TimestampMessage.getDefaultInstance());
    }
}
