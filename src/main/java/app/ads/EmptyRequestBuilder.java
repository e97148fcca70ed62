/*
 * Builder that starts from the AdConfig3 default instance; both constructors produce the same
 * starting state.
 */
package app.ads;

public final class EmptyRequestBuilder extends MessageBuilder2 implements MessageInfoProvider {
    public EmptyRequestBuilder() {
        super(AdConfig3.getDefaultInstance());
    }

    public EmptyRequestBuilder(ListFilterUtil marker) {
        super(AdConfig3.getDefaultInstance());
    }
}
