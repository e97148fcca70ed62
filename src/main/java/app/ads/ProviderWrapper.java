/*
 * Supplier that, on each get, takes an AdWebView from the wrapped provider and returns it inside a
 * new WebViewWrapper.
 */
package app.ads;

public final class ProviderWrapper implements ParamsSupplier {
    public final ValueSupplier7 provider;

    public ProviderWrapper(ValueSupplier7 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // A provider value that is not an AdWebView throws ClassCastException.
        AdWebView webView = (AdWebView) this.provider.get();
        return new WebViewWrapper(webView);
    }
}
