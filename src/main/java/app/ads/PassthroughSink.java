/*
 * Builder that starts from the default config message; the filter passed to the first constructor
 * is ignored.
 */
package app.ads;

public final class PassthroughSink extends MessageBuilder2 implements MessageInfoProvider {
    public PassthroughSink(ListFilterUtil filter) {
        super(AdConfigMessage2.getDefaultInstance());
    }

    public PassthroughSink() {
        super(AdConfigMessage2.getDefaultInstance());
    }
}
