/*
 * Several unrelated roles share one class; kind is fixed by each constructor or passed in, and
 * first and second hold role-specific data. In the list-builder role (kind 7), addFirst and
 * addSecond append LazyValue entries to two lists, and build wraps them in a ProviderSet.
 * onSuccess stores a WebViewHandle in the YHBGR_2 response, then calls dwlT2 with first and sets
 * the EX flag. supply reads through a SettingsReader from a SettingsCache's prefs. execute logs an
 * event with first as a string and second as a Bundle.
 */
package app.ads;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResultCollector implements ResultSupplier2, ProgressListener, ResultCallback3, AdLifecycle {
    public final int kind;
    public Object first;
    public Object second;

    public ResultCollector(AdSource adSource) {
        this.kind = 3;
        this.first = adSource;
    }

    @Override
    public final void onResult(Object value) {
        switch (kind) {
            case 8:
                final AdEvent event = (AdEvent) value;
                break;
            default:
                AdEvent ev = (AdEvent) value;
        }
    }

    public ResultCollector(RequestTarget second, String first) {
        this.kind = 9;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void onSuccess(Object value) {
        WebViewHandle adWebView = (WebViewHandle) value;
        AdResponse3 response = ((com.google.android.gms.internal.ads.YHBGR_2) second).ZM7k;
        // Synchronizing on the response orders this write with any other code locked on the same
        // response.
        synchronized (response) {
            response.adChoicesIcon = adWebView;
        }
        ((com.google.android.gms.internal.ads.YHBGR_2) second).dwlT2((String) first, true);
        ((com.google.android.gms.internal.ads.YHBGR_2) second).EX.set(true);
    }

    public ResultCollector(com.google.android.gms.internal.ads.YHBGR_2 yhbgr) {
        this.kind = 5;
        this.second = yhbgr;
        this.first = Strings.decodeString("fenel+DG");
    }

    @Override
    public final void onError(Throwable error) {

    }

    @Override
    public final Object supply() {
        SettingsCache cache = (SettingsCache) first;
        return ((SettingsReader) second).read(cache.prefs);
    }

    public ResultCollector(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * A zero count yields an immutable empty list, so adding to that side throws
     * UnsupportedOperationException. A positive count is only the initial capacity, not a limit;
     * e.g. (0, 4) gives an empty immutable first and an ArrayList second.
     */
    public ResultCollector(int requestedMaxItems, int requestedMaxReasons) {
        this.kind = 7;
        this.first = (requestedMaxItems == 0)
                ? Collections.emptyList()
                : new ArrayList<>(requestedMaxItems);
        this.second = (requestedMaxReasons == 0)
                ? Collections.emptyList()
                : new ArrayList<>(requestedMaxReasons);
    }

    @Override
    public final void execute(EventSink sink) throws RemoteException {
        sink.logEvent(Strings.decodeString("l+c="), (String) first, (Bundle) second);
    }

    public final ProviderSet build() {
        return new ProviderSet((List<LazyValue>) first, (List<LazyValue>) second);
    }

    /**
     * Returns this, so calls can be chained before build.
     */
    public final ResultCollector addSecond(LazyValue value) {
        ((List<LazyValue>) second).add(value);
        return this;
    }

    public final ResultCollector addFirst(LazyValue value) {
        ((List<LazyValue>) first).add(value);
        return this;
    }
}
