/*
 * Store handling for ExtendableMessage2. accepts matches only that type, and store and convert
 * both read the message's extensions field set.
 */
package app.analytics2;

public final class ExtendableMessageStore extends AbstractValueStore {
    @Override
    public final void store(Object obj) {
        FieldSet fieldSet = ((ExtendableMessage2) obj).extensions;
        throw null;
    }

    @Override
    public final boolean accepts(Message2 message2) {
        return message2 instanceof ExtendableMessage2;
    }

    @Override
    public final FieldSet convert(Object obj) {
        FieldSet fieldSet = ((ExtendableMessage2) obj).extensions;
        throw null;
    }
}
