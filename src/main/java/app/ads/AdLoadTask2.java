/*
 * Assembles a loaded ad once its response and request-manager futures finish. call blocks on both
 * futures, builds an AdComponent through the parser's dispatcher, and reads the page handler,
 * response and request manager back out of it to create an AdController. It then copies handlers
 * from component-provided bundles into the request manager's listener holder and into the holder
 * of the parser's asset loader, each under that holder's lock. It attaches a configuration
 * callback when the manager has a pending result and sets up view tracking when the response has a
 * web view. The pipeline's result is returned last.
 */
package app.ads;

import com.google.android.gms.ads.internal.overlay.zzz;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class AdLoadTask2 implements Callable {
    public final AdResponseParser2 parser;
    public final ExecutableFuture responseFuture;
    public final ExecutableFuture managerFuture;
    public final AdLoaderContext context;
    public final com.google.android.gms.internal.ads.jb_2 request;
    public final JSONObject json;

    public AdLoadTask2(AdResponseParser2 parser, ExecutableFuture responseFuture, ExecutableFuture managerFuture, AdLoaderContext context, com.google.android.gms.internal.ads.jb_2 request, JSONObject json) {
        this.parser = parser;
        this.responseFuture = responseFuture;
        this.managerFuture = managerFuture;
        this.context = context;
        this.request = request;
        this.json = json;
    }

    /**
     * Every step runs on the calling thread, in order, and the method returns only after all the
     * wiring below is done.
     */
    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        AdResponseParser2 parser = this.parser;
        Future responseFuture = this.responseFuture;
        Future managerFuture = this.managerFuture;
        AdLoaderContext context = this.context;
        com.google.android.gms.internal.ads.jb_2 request = this.request;
        JSONObject json = this.json;

        // get blocks until each future completes; an interrupted wait or a failed future ends the
        // call with the declared InterruptedException or ExecutionException, and nothing after
        // this line runs.
        AdResponse3 adResponse = (AdResponse3) responseFuture.get();
        AdRequestManager adRequestManager = (AdRequestManager) managerFuture.get();

        // The component is created from the loader context and request, a SignalCache over the
        // fetched response and a ResultCollector over the JSON and the awaited manager.
        AdComponent pipeline = parser.dispatcher.create(new AdLoadRequest(context, request, null), new SignalCache(adResponse, 5), new ResultCollector(json, adRequestManager, 4));
        AdComponentImpl component = (AdComponentImpl) pipeline;

        // Each value pulled from a component binding goes through AdsUtils.checkNotNull before it
        // is handed to the AdController.
        PageHandler pageHandler = (PageHandler) component.pageHandlerBinding.module.pageHandler;
        AdsUtils.checkNotNull(pageHandler);

        AdResponse3 adResponse3 = (AdResponse3) component.responseBinding.response;
        AdsUtils.checkNotNull(adResponse3);

        AdRequestManager adRequestManager2 = (AdRequestManager) component.requestManagerBinding.requestManager;
        AdsUtils.checkNotNull(adRequestManager2);

        MapSupplier mapSupplier = SupplierFactory.create(component.mapProvider);

        AdController result = new AdController(pageHandler, adResponse3, adRequestManager2, mapSupplier);

        // The controller registers itself with the page handler only when its callback is
        // non-null.
        if (result.callback != null) {
            result.pageHandler.register(Strings.get(""), result);
        }

        ListenerBundle task = (ListenerBundle) component.listenerBundleProvider.get();
        Objects.requireNonNull(task);

        // Handlers go into the listeners of the manager awaited above, not the one read back from
        // the component; all five are assigned inside one synchronized block, so other code that
        // locks the same holder sees either the old set or the new one, never a mix.
        ListenerHolder adRequest = adRequestManager.listeners;
        AdClickHandler callback = task.clickHandler;
        AdEventHandler callback1 = task.eventHandler;
        AppEventHandler callback2 = task.appEventHandler;
        OverlayHandler callback3 = task.overlayHandler;
        zzz zzz = task.overlayListener::zzb;
        synchronized (adRequest) {
            adRequest.clickHandler = callback;
            adRequest.eventHandler = callback1;
            adRequest.appEventHandler = callback2;
            adRequest.overlayHandler = callback3;
            adRequest.overlayEmitter = zzz;
        }
        com.google.android.gms.internal.ads.jb_2 adConfig = task.adConfig;
        ImpressionTracker impressionTracker = task.impressionTracker;
        // The pending result is read under the manager's lock; when it is null, no configuration
        // callback is attached.
        synchronized (adRequestManager) {
            PendingResult pendingResult = adRequestManager.pendingResult;
            if (pendingResult != null) {
                com.google.android.gms.internal.ads.zuehF_2.xtKLh(pendingResult, new ConfigureCallback(adRequestManager, adConfig, impressionTracker, 3), adRequestManager.executor);
            }
        }

        TaskBundle taskBundle = (TaskBundle) component.taskBundleProvider.get();
        WebViewHandle webViewHandle = adResponse.getWebView();
        Objects.requireNonNull(taskBundle);
        // View tracking is set up only when the response has a web view: the tracker attaches to
        // its view, three listeners are added on the bundle's executor, the state listener is
        // given the web view, and two handlers are registered on it.
        if (webViewHandle != null) {
            taskBundle.tracker.attach(webViewHandle.getView());
            ScrollPositionListener scrollListener = new ScrollPositionListener(webViewHandle);
            taskBundle.tracker.addListener(scrollListener, taskBundle.executor);
            StateReporter stateReporter = new StateReporter(webViewHandle);
            taskBundle.tracker.addListener(stateReporter, taskBundle.executor);
            taskBundle.tracker.addListener(taskBundle.stateListener, taskBundle.executor);
            taskBundle.stateListener.webView = webViewHandle;
            VisibilityListener2 visibilityListener = new VisibilityListener2(taskBundle);
            webViewHandle.registerHandler(Strings.get(""), visibilityListener);
            AdMeasurementListener adMeasurementListener = new AdMeasurementListener(taskBundle, 2);
            webViewHandle.registerHandler(Strings.get(""), adMeasurementListener);
        }

        // The same handler copy is repeated for the delegating bundle, this time into the holder
        // of the parser's asset loader, which also receives a delegate.
        DelegatingListenerBundle geVar = (DelegatingListenerBundle) component.delegatingBundleProvider.get();
        ComponentHolder assetLoader = parser.assetLoader;
        Objects.requireNonNull(geVar);
        DelegatingListener holder = assetLoader.holder;
        AdClickHandler callback4 = geVar.clickHandler;
        AdEventHandler callback5 = geVar.eventHandler;
        AppEventHandler v3Callback = geVar.appEventHandler;
        OverlayHandler uo = geVar.overlayHandler;
        zzz zzz2 = geVar.overlayListener::zzb;
        ListenerDelegate t6Callback = geVar.delegate;
        // Java monitors are reentrant, so the inner lock on the same holder succeeds at once;
        // delegate is assigned while the outer lock is still held.
        synchronized (holder) {
            synchronized (holder) {
                holder.clickHandler = callback4;
                holder.eventHandler = callback5;
                holder.appEventHandler = v3Callback;
                holder.overlayHandler = uo;
                holder.overlayEmitter = zzz2;
            }
            holder.delegate = t6Callback;
        }

        // The returned value comes from the pipeline, not from the AdController built above.
        return pipeline.getResult();
    }
}
