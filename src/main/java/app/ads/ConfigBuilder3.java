/*
 * Builder seeded with the ClientSignals default instance; the second constructor ignores its
 * options argument.
 */
package app.ads;

public final class ConfigBuilder3 extends Builder implements MessageFactory {

    public ConfigBuilder3() {
        super(ClientSignals.getDefaultInstance());
    }

    public ConfigBuilder3(RequestOptions options) {
        super(ClientSignals.getDefaultInstance());
    }
}
