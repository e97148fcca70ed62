/*
 * Session binding over an AdViewInflater with an optional AdWebView; the one-argument constructor
 * passes null for the web view.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class DefaultSession extends DependencyBinding {
    public DefaultSession(AdViewInflater adViewInflater) {
        super(adViewInflater, (AdWebView) null);
    }
    public DefaultSession(AdViewInflater adViewInflater, @Nullable AdWebView adWebView) {
        super(adViewInflater, adWebView);
    }
}
