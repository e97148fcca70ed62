/*
 * Holds one delegate value under the ValueWrapper interface and adds no behaviour.
 */
package app.ads;

import com.google.android.gms.internal.ads.Yf_2;

public final class DelegatingWrapper implements ValueWrapper {

    public final Yf_2 delegate;

    public DelegatingWrapper(Yf_2 w) {
        delegate = w;
    }
}
