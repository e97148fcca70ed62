/*
 * Schema support for messages that may carry extensions. isExtendable is a plain instanceof
 * ExtendableProto test, so any other message type is treated as having no extensions.
 * findExtension looks up an extension reference in the registry's map, keyed by the containing
 * message together with the field number.
 */
package app.ads;

import java.io.IOException;

public final class MessageSchemaHelper extends SchemaHelper {
    
    public MessageSchemaHelper() {
    }

    @Override
    public final ExtensionFields getFieldCount(Object object) {
        ExtensionFields extensions = ((ExtendableProto) object).extensions;
        throw null;
    }

    @Override
    public final boolean isExtendable(ProtoMessageOrBuilder message) {
        return message instanceof ExtendableProto;
    }

    @Override
    public final ExtensionFields getUnknownFields(Object object) {
        ExtendableProto message = (ExtendableProto) object;
        throw null;
    }

    @Override
    public final Object createBuilder() throws IOException {
        throw null;
    }

    @Override
    public final Object findExtension(ExtensionLookup registry, ProtoMessageOrBuilder messageLite, int number) {
        // The key pairs the message with the field number, so one number under two different
        // containing messages maps to two separate entries.
        return (ExtensionReference) registry.extensions.get(new IdentityKey(messageLite, number));
    }

    @Override
    public final void writeField(Object object) {
        ExtensionFields extensions = ((ExtendableProto) object).extensions;
        throw null;
    }

    @Override
    public final void finishUnknown() throws IOException {
        throw null;
    }

    @Override
    public final void finishBuild() throws IOException {
        throw null;
    }
    
    
}
