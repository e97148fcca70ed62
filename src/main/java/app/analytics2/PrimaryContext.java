/*
 * Message builder seeded with a new ContextProvider2 object; the parent argument is not used.
 */
package app.analytics2;

public final class PrimaryContext extends MessageBuilderBase implements MessageProvider {
    public PrimaryContext(final ProtoDescriptors.BuilderParent parent) {
        super(ContextProvider2.create());
    }
}
