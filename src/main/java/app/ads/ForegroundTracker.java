/*
 * Tracks a visibility state and reports each change of it for a target URL through ClientConfig.
 * Visibility events feed setActive, which under a lock records the new state and sends one of two
 * events. It uses the callback form when ClientConfig.isDynamiteLoadable is true and the string
 * form otherwise. Repeated events with the same state send nothing.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.zzt;

public final class ForegroundTracker implements VisibilityListener {
    public final Context context;
    public final String targetUrl;
    public boolean isActive;
    /**
     * Guards isActive so that concurrent calls read and change it one at a time.
     */
    public final Object lock;

    public ForegroundTracker(Context context, String str) {
        // Keeps the application context when there is one, so the tracker does not hold a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.targetUrl = str;
        this.isActive = false;
        this.lock = new Object();
    }

    @Override // app.ads.VisibilityListener
    public final void onStateChanged(VisibilityEvent visibilityEvent) {
        setActive(visibilityEvent.isVisible);
    }

    public final void setActive(boolean z) {
        // When ClientConfig is unavailable, the call is ignored entirely and isActive is left
        // unchanged.
        if (!zzt.zzn().isAvailable(this.context)) {
            return;
        }
        synchronized (this.lock) {
            // Only a change is acted on. The new state is stored before the URL check, so an empty
            // URL still updates the state but reports nothing.
            if (this.isActive != z) {
                this.isActive = z;
                if (TextUtils.isEmpty(this.targetUrl)) {
                    return;
                }
                // A change to active sends the event built from a Heap, and a change to inactive
                // sends the one built from a UrlCallback; both carry the target URL.
                if (this.isActive) {
                    ClientConfig clientConfig = zzt.zzn();
                    Context context = this.context;
                    String str = this.targetUrl;
                    if (clientConfig.isAvailable(context)) {
                        if (ClientConfig.isDynamiteLoadable(context)) {
                            Heap heap = new Heap(str);
                            clientConfig.invokeCallbackEvent(Strings.Decoder.decodeString(""), heap);
                        } else {
                            clientConfig.invokeStringEvent(context, str, Strings.Decoder.decodeString(""));
                        }
                    }
                } else {
                    ClientConfig clientConfig = zzt.zzn();
                    Context context = this.context;
                    String str = this.targetUrl;
                    if (clientConfig.isAvailable(context)) {
                        if (ClientConfig.isDynamiteLoadable(context)) {
                            UrlCallback urlCallback = new UrlCallback(str, 1);
                            clientConfig.invokeCallbackEvent(Strings.Decoder.decodeString(""), urlCallback);
                        } else {
                            clientConfig.invokeStringEvent(context, str, Strings.Decoder.decodeString(""));
                        }
                    }
                }
            }
        }
    }
}
