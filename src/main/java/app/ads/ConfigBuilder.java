/*
 * Builder seeded with the AesCtrHmacParams default instance; the Assertions argument is ignored.
 */
package app.ads;

public final class ConfigBuilder extends Builder implements MessageFactory {
    public ConfigBuilder() {
        super(AesCtrHmacParams.getDefaultInstance());
    }

    public ConfigBuilder(Assertions marker) {
        super(AesCtrHmacParams.getDefaultInstance());
    }
}
