/*
 * Builds messages of the primary payload type, starting from its default instance; both
 * constructors do the same setup.
 */
package app.ads;

public final class AdBuilder extends MessageBuilder2 implements MessageInfoProvider {
    public AdBuilder() {
        super(PrimaryPayloadType.getDefaultInstance());
    }

    public AdBuilder(com.google.android.gms.internal.ads.zuehF_2 zueh) {
        super(PrimaryPayloadType.getDefaultInstance());
    }
}
