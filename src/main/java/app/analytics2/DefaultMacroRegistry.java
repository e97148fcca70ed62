/*
 * A MessageBuilderBase and MessageProvider built over the empty extension registry from
 * ExtensionRegistries.
 */
package app.analytics2;

public final class DefaultMacroRegistry extends MessageBuilderBase implements MessageProvider {
    public DefaultMacroRegistry() {
        super(ExtensionRegistries.emptyRegistry());
    }
}
