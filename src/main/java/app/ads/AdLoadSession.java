/*
 * Abstract session type that hands out its collaborators, such as the channel, transport, store
 * and renderer, through abstract getters that subclasses must supply; its constructor passes 2 to
 * BaseBuilder.
 */
package app.ads;

public abstract class AdLoadSession extends BaseBuilder {

    public AdLoadSession() {
        super(2);
    }

    public abstract EventForwarder getChannel();

    public abstract AdComponent getSession();

    public abstract Transport getTransport();

    public abstract ResponseHandle getCodec();

    public abstract OverlayActivity getConfig();

    public abstract Store getStore();

    public abstract Renderer getRenderer();
}
