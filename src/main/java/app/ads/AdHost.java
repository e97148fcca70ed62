/*
 * Adapts one ad, held in an AdResponse3 store, to the AbstractAdsStub2 interface. Asset lookups
 * read the store's text and image maps while holding the store's monitor. View and other calls go
 * to the optional adWebView and overlay. zzl clears both of those fields, so the methods that use
 * them copy the field to a local and test it for null first. zzf is the exception: it reads
 * adWebView directly and requires it to be non-null. The store field is final and stays readable
 * after teardown.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.zzt;

import java.util.Arrays;
import java.util.List;

public final class AdHost extends AbstractAdsStub2 {
    public final Context context;
    public OverlayController2 overlay;
    public final AdResponse3 store;
    public com.google.android.gms.internal.ads.YHBGR_2 adWebView;

    @Override // app.ads.AbstractAdsStub2
    public final String getTextAsset(String str) {
        // Only the map reference is read under the store's lock; the lookup runs after the lock is
        // released, and a missing key gives null rather than an exception.
        AdResponse3 adResponse3 = this.store;
        ArrayMapLib.ArrayMapBase textMap;
        synchronized (adResponse3) {
            textMap = adResponse3.textAssets;
        }
        return (String) textMap.getOrDefault(str, null);
    }

    @Override // app.ads.AbstractAdsStub2
    public final boolean attachToContainer(IObjectWrapper view) {
        Object obj = ObjectWrapperImpl.unwrap(view);
        // A non-ViewGroup, a null overlay or a refused attach all return false without queuing
        // anything.
        if (obj instanceof ViewGroup) {
            OverlayController2 overlayController2 = this.overlay;
            if (overlayController2 != null && overlayController2.attach((ViewGroup) obj, true)) {
                // The deferred action with code 9 is queued on the icon object only after a
                // successful attach, and getIcon() must be non-null at this point.
                this.store.getIcon().enqueue(new DeferredAction(this, 9));
                return true;
            }
        }
        return false;
    }

    @Override // app.ads.AbstractAdsStub2
    public final void registerView(IObjectWrapper view) {
        Object obj = ObjectWrapperImpl.unwrap(view);
        if (!(obj instanceof View)) {
            return;
        }
        // Registration is skipped when the store has no media content, even if adWebView is set.
        if (this.store.getMediaContent() == null) {
            return;
        }
        com.google.android.gms.internal.ads.YHBGR_2 yHBGR_2 = this.adWebView;
        if (yHBGR_2 != null) {
            yHBGR_2.XRJkd((View) obj);
        }
    }

    @Override // app.ads.AbstractAdsStub2
    public final ImageCallback getImageAsset(String str) {
        AdResponse3 adResponse3 = this.store;
        ArrayMapLib.ArrayMapBase imageMap;
        synchronized (adResponse3) {
            imageMap = adResponse3.imageAssets;
        }
        return (ImageCallback) imageMap.getOrDefault(str, null);
    }

    @Override // app.ads.AbstractAdsStub2
    public final VideoControls zzf() throws RemoteException {
        // Unlike the other forwarding methods, this has no null check, so it must not be called
        // after zzl has cleared adWebView.
        return this.adWebView.luJu.e0nA();
    }

    @Override // app.ads.AbstractAdsStub2
    public final zzdq zze() {
        return this.store.getSessionInfo();
    }

    @Override // app.ads.AbstractAdsStub2
    public final String zzi() {
        return this.store.getHeadline();
    }

    @Override // app.ads.AbstractAdsStub2
    public final IObjectWrapper zzh() {
        // A new wrapper is made on each call, so callers never share one wrapper instance.
        return new ObjectWrapperImpl(this.context);
    }

    @Override // app.ads.AbstractAdsStub2
    public final void zzl() {
        com.google.android.gms.internal.ads.YHBGR_2 yHBGR_2 = this.adWebView;
        if (yHBGR_2 != null) {
            yHBGR_2.e0nA();
        }
        // Clearing both references makes the later forwarding calls that check for null do
        // nothing.
        this.adWebView = null;
        this.overlay = null;
    }

    @Override // app.ads.AbstractAdsStub2
    public final List zzk() {
        ArrayMapLib.ArrayMapBase imageMap;
        ArrayMapLib.ArrayMapBase textMap;
        AdResponse3 adResponse3 = this.store;
        synchronized (adResponse3) {
            imageMap = adResponse3.imageAssets;
        }
        AdResponse3 adResponse32 = this.store;
        synchronized (adResponse32) {
            textMap = adResponse32.textAssets;
        }
        // The result is sized to hold both key sets, with image keys first and then text keys, and
        // i3 is the shared write index. For example, 2 image keys and 3 text keys give a 5-element
        // list with the image keys at indices 0 and 1.
        String[] strArr = new String[imageMap.size + textMap.size];
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (true) {
            if (i >= imageMap.size) {
                break;
            }
            strArr[i3] = (String) imageMap.keyAt(i);
            i3++;
            i++;
        }
        while (true) {
            if (i2 >= textMap.size) {
                // Arrays.asList returns a fixed-size list backed by the array, so callers cannot
                // add or remove keys.
                return Arrays.asList(strArr);
            }
            strArr[i3] = (String) textMap.keyAt(i2);
            i3++;
            i2++;
        }
    }

    @Override // app.ads.AbstractAdsStub2
    public final boolean zzq() {
        com.google.android.gms.internal.ads.YHBGR_2 yHBGR_2 = this.adWebView;
        // Returns true only when all three hold: adWebView is null or its QZu.R() is true, the
        // store has an ad-choices icon, and getIcon() is null. Any other combination gives false.
        if (yHBGR_2 != null && !yHBGR_2.QZu.R()) {
            return false;
        }
        if (this.store.getAdChoicesIcon() == null) {
            return false;
        }
        return this.store.getIcon() == null;
    }

    @Override // app.ads.AbstractAdsStub2
    public final boolean zzs() {
        IObjectWrapper mediaContent = this.store.getMediaContent();
        // Without media content, a message is logged and false is returned, and no session is
        // started.
        if (mediaContent != null) {
            ((AdSessionManager) zzt.zzA()).startSession(mediaContent);
            // The event goes to the ad-choices listener only when one exists, with an empty
            // parameter map; the session start above happens either way.
            if (this.store.getAdChoicesIcon() != null) {
                JsEventListener listener = this.store.getAdChoicesIcon();
                ArrayMapLib.ParamMap paramMap = new ArrayMapLib.ParamMap();

                listener.onEventMap(Strings.get(""), paramMap);
            }
            return true;
        }
        AdLog.zzj(Strings.get(""));
        return false;
    }

    @Override // app.ads.AbstractAdsStub2
    public final void zzm() {
        AdResponse3 adResponse3 = this.store;
        String str;
        synchronized (adResponse3) {
            // The value is copied out under the store's lock and then checked. A value equal to
            // one fixed string is logged and ignored, and so is a null or empty value. Only other
            // values reach adWebView, with false as the second argument.
            str = adResponse3.store;
        }
        if (Strings.get("").equals(str)) {
            AdLog.zzj(Strings.get(""));
            return;
        }
        if (TextUtils.isEmpty(str)) {
            AdLog.zzj(Strings.get(""));
            return;
        }
        com.google.android.gms.internal.ads.YHBGR_2 yHBGR_2 = this.adWebView;
        if (yHBGR_2 != null) {
            yHBGR_2.dwlT2(str, false);
        }
    }

    @Override // app.ads.AbstractAdsStub2
    public final void zzn(String str) {
        com.google.android.gms.internal.ads.YHBGR_2 yHBGR_2 = this.adWebView;
        if (yHBGR_2 != null) {
            com.google.android.gms.internal.ads.YHBGR_2 yHBGR_22 = yHBGR_2;
            // The call to rdQ.ZM7k runs while holding the adWebView instance's monitor. Because
            // the field was copied to a local, a concurrent zzl cannot null it between the check
            // and this use.
            synchronized (yHBGR_22) {
                yHBGR_22.rdQ.ZM7k(str);
            }
            return;
        }
    }

    @Override // app.ads.AbstractAdsStub2
    public final void zzo() {
        com.google.android.gms.internal.ads.YHBGR_2 yHBGR_2 = this.adWebView;
        if (yHBGR_2 != null) {
            com.google.android.gms.internal.ads.YHBGR_2 yHBGR_22 = yHBGR_2;
            synchronized (yHBGR_22) {
                // rdQ.zzr() runs only while the instance's dwlT2 flag is false, and that flag is
                // read under the same lock.
                if (!yHBGR_22.dwlT2) {
                    yHBGR_22.rdQ.zzr();
                }
            }
            return;
        }
    }

    /**
     * Overlay and adWebView may be null here; the methods that test for null treat that as nothing
     * to forward.
     */
    public AdHost(Context context, AdResponse3 adResponse3, OverlayController2 overlayController2, com.google.android.gms.internal.ads.YHBGR_2 yHBGR_2) {
        this.context = context;
        this.store = adResponse3;
        this.overlay = overlayController2;
        this.adWebView = yHBGR_2;
    }
}
