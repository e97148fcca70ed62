/*
 * Both get and getSignal read the AdConfig from the wrapped ValueHolder on each call and pass it
 * through AdsUtils.checkNotNull before returning it. Nothing is cached, so a later change to the
 * holder shows up on the next call.
 */
package app.ads;

public final class ConfigHolder2 implements ParamsSupplier {
    public final ValueHolder wrapper;
    public ConfigHolder2(ValueHolder valueHolder) {
        this.wrapper = valueHolder;
    }
    public final AdConfig getSignal() {
        AdConfig adConfig = this.wrapper.config;
        AdsUtils.checkNotNull(adConfig);
        return adConfig;
    }
    @Override
    public final Object get() {
        AdConfig adConfig = this.wrapper.config;
        AdsUtils.checkNotNull(adConfig);
        return adConfig;
    }
}
