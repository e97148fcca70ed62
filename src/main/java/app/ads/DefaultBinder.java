/*
 * Message builder whose two constructors both start from ConfigMessage9's default instance, so
 * they give the same starting state.
 */
package app.ads;

public final class DefaultBinder extends MessageBuilder2 implements MessageInfoProvider {
    public DefaultBinder() {
        super(ConfigMessage9.getDefaultInstance());
    }

    public DefaultBinder(com.google.android.gms.internal.ads.zuehF_2 ignored) {
        super(ConfigMessage9.getDefaultInstance());
    }
}
