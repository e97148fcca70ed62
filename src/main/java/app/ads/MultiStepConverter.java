/*
 * Turns an input into a pending result in one of two ways, chosen by the kind given to the
 * constructor, with the four untyped slots cast to different types for each kind. Kind 0 gets
 * signals for an ad event from a signal source and hands them, the given async function and the
 * loader's executor to a zuehF_2 helper. Any other kind builds an ad web view and binds it to a
 * new session through a callback holder. It then returns an ad component of the configured size,
 * passed to a zuehF_2 helper with a pause task and the factory's scheduler.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.internal.ads.zzcet;
import com.google.android.gms.internal.ads.zzdvi;

import java.util.Objects;

public final class MultiStepConverter implements AsyncFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override
    public final PooledObject convert(Object obj) throws zzcet {
        // The kind decides how each of the four slots is cast, so a slot filled with the wrong
        // type fails with ClassCastException here rather than at construction.
        switch (this.kind) {
            case 0:
                AdRequestLoader adRequestLoader = (AdRequestLoader) this.first;
                SignalSource2 signalSource2 = (SignalSource2) this.second;
                AdEvent adEvent = (AdEvent) this.third;
                AsyncFunction asyncFunction2 = (AsyncFunction) this.fourth;
                zzdvi input = (zzdvi) obj;
                // Fails fast on a null loader before its executor field is read below.
                Objects.requireNonNull(adRequestLoader);
                return com.google.android.gms.internal.ads.zuehF_2.QZu(signalSource2.getSignals(adEvent), asyncFunction2, adRequestLoader.executor);
            default:
                AdViewFactory adViewFactory = (AdViewFactory) this.first;
                com.google.android.gms.internal.ads.jb_2 adConfig = (com.google.android.gms.internal.ads.jb_2) this.second;
                SignalRequest2 signalRequest2 = (SignalRequest2) this.third;
                Placeholder3 placeholder3 = (Placeholder3) this.fourth;
                // The view is built from the factory's view config, the ad config and the
                // request's extras, which must be a JsonConfig.
                AdWebView adWebView = adViewFactory.creator.create(adViewFactory.settings.viewConfig, adConfig, (JsonConfig) signalRequest2.info.extras);
                ((AdWebViewContainer) adWebView).setOverlay(adConfig.wk9oi);
                View view = (View) adWebView;
                Objects.requireNonNull(placeholder3);
                // The holder is created empty because the loader needs it at construction while
                // the session it will hold can only be made after the loader exists.
                LoadCallbackHolder loadCallbackHolder = new LoadCallbackHolder();
                SessionFactory sessionFactory = adViewFactory.sessionFactory;
                BaseSession createSession = sessionFactory.createSession(new AdLoadRequest(signalRequest2, adConfig, null), new DependencyBinding(new AdLoaderImpl(adViewFactory.context, adViewFactory.executor, loadCallbackHolder, adConfig, adWebView, adViewFactory.settings, adViewFactory.useOverlay, adViewFactory.fallback), adWebView));
                // Filling the holder right after session creation closes that cycle, so the loader
                // can reach its session from then on.
                loadCallbackHolder.setValue(createSession);
                // Registers a releaser for this view on the session's future, run on the rdQ_2.b
                // executor.
                createSession.getFuture().TNs(new AdHolderReleaser(adWebView), com.google.android.gms.internal.ads.rdQ_2.b);
                // The fallback is passed only when the factory's useOverlay flag is set; otherwise
                // null is attached.
                createSession.getSettings().attach(adWebView, true, adViewFactory.useOverlay ? adViewFactory.fallback : null);
                createSession.getSettings();
                return com.google.android.gms.internal.ads.zuehF_2.EG0Bxd(AdComponent.create(adWebView, adConfig.fgbCS.width, adConfig.fgbCS.height), new PauseTask(adWebView, adConfig, createSession), adViewFactory.scheduler);
        }
    }

    /**
     * Slots are stored in argument order, with the kind last; callers must match the casts in
     * convert for that kind.
     */
    public MultiStepConverter(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }
}
