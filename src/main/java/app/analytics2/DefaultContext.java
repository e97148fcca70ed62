/*
 * Message builder seeded with a new ContextFactory object; both constructors build it the same way
 * and ignore the parent argument.
 */
package app.analytics2;

public final class DefaultContext extends MessageBuilderBase implements MessageProvider {
    public DefaultContext() {
        super(ContextFactory.create());
    }

    public DefaultContext(final ProtoDescriptors.BuilderParent parent) {
        super(ContextFactory.create());
    }
}
