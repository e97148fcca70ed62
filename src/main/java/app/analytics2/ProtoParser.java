/*
 * Builder whose MessageBuilderBase is constructed from PackedStringMessage.defaultInstance3().
 */
package app.analytics2;

public final class ProtoParser extends MessageBuilderBase implements MessageProvider {
    public ProtoParser() {
        super(PackedStringMessage.defaultInstance3());
    }
}
