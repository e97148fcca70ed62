/*
 * Collects the parts for a ComponentImpl through chained setters and builds it. withRequest and
 * withResponse return this so calls can be chained, and either value may stay null. build first
 * checks moduleInstance and coreModule. Nothing here sets those two, so callers must assign the
 * public fields before build. Each build creates fresh AdsUtils2, Primitive2 and CodecSupport
 * helpers and two separate Database instances.
 */
package app.ads;

public final class ComponentBuilder implements RequestBuilder3 {
    public final AdOptions parentComponent;
    public ValueHolder coreModule;
    public AdSessionRegistry moduleInstance;
    public AdRequestData request;
    public AdResponseData scopeModule;

    public ComponentBuilder(AdOptions adOptions) {
        this.parentComponent = adOptions;
    }

    @Override
    public final RequestBuilder3 withRequest(AdRequestData requestData) {
        this.request = requestData;
        return this;
    }

    @Override
    public final RequestBuilder3 withResponse(AdResponseData responseData) {
        this.scopeModule = responseData;
        return this;
    }

    @Override
    public final Object build() {
        AdsUtils.checkNotNullOfClass(this.moduleInstance, AdSessionRegistry.class);
        AdsUtils.checkNotNullOfClass(this.coreModule, ValueHolder.class);
        return new ComponentImpl(this.parentComponent, new AdsUtils2(), new Primitive2(), new CodecSupport(), new Database(), this.moduleInstance, this.coreModule, new Database(), this.scopeModule, this.request);
    }
}
