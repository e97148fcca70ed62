/*
 * Collects modules through chained setters, then build() assembles an AdLoaderComponent from them
 * plus new helper objects.
 */
package app.ads;

public final class ServiceBuilder implements RequestBuilder3 {
    public final AdOptions context;
    public RequestModule request;
    public OptionsModule options;
    public AdSessionRegistry loader;
    public ValueHolder response;

    @Override // app.ads.RequestBuilder3
    public final AdLoaderFactory build() {
        // Only loader and response are checked, and both are public fields set directly; request
        // and options are passed on even when null.
        Preconditions.checkNotNullOfClass(this.loader, AdSessionRegistry.class);
        Preconditions.checkNotNullOfClass(this.response, ValueHolder.class);
        return new AdLoaderComponent(this.context, new AdsUtils2(), new Primitive2(), new CodecSupport(), new Database(), this.loader, this.response, new Database(), this.options, this.request);
    }

    public ServiceBuilder(AdOptions context) {
        this.context = context;
    }

    @Override // app.ads.RequestBuilder3
    public final RequestBuilder3 withRequest(RequestModule requestModule) {
        this.request = requestModule;
        return this;
    }

    @Override // app.ads.RequestBuilder3
    public final RequestBuilder3 withResponse(OptionsModule optionsModule) {
        // withResponse sets the options field, not response.
        this.options = optionsModule;
        return this;
    }
}
