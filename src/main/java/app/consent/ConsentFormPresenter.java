/*
 * Presents a consent form held in a web view and reports load outcomes through callbacks kept in
 * atomic references. load builds the web view from webViewProvider and stores the load and show
 * callbacks as a ListenerPair in pendingLoadCallback. It then loads the form markup from formData
 * and schedules a follow-up task on the main handler. ConsentWebViewClient takes that pair when
 * loading fails. fail and release tear down the dialog, the activity reference and the registered
 * lifecycle callbacks, and each callback reference is cleared with getAndSet, so a listener is
 * invoked or unregistered at most once.
 */
package app.consent;

import android.app.Application;
import android.app.Dialog;

import app.consentapi.FormLoadCallback;
import app.consentapi.FormPresenter;
import app.consentapi.FormShowCallback;
import app.measurement.StringTable;
import app.messaging.DispatchTask;

import com.google.android.gms.internal.consent_sdk.zzi;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentFormPresenter implements FormPresenter {

    public final Application application;
    public final ActivityContextWrapper holder;
    public final com.google.android.gms.internal.consent_sdk.e0nA prefsHolder;
    public final KeyValue formData;
    public final Provider2 webViewProvider;
    public final AtomicBoolean destroyed = new AtomicBoolean();
    public final AtomicReference pendingLoadCallback = new AtomicReference();
    public final AtomicReference pendingErrorCallback = new AtomicReference();
    public final AtomicReference lifecycleCallbacks = new AtomicReference();
    public BridgeWebView webView;
    public Dialog dialog;
    public boolean loaded = false;

    public ConsentFormPresenter(
            Application application,
            ActivityContextWrapper holder,
            com.google.android.gms.internal.consent_sdk.e0nA prefsHolder,
            KeyValue info,
            Provider2 provider) {
        this.application = application;
        this.holder = holder;
        this.prefsHolder = prefsHolder;
        formData = info;
        webViewProvider = provider;
    }

    /**
     * Release the resources held by the form.
     */
    public final void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        holder.activity = null;
        // getAndSet(null) makes release idempotent: a second call finds null and does not
        // unregister the same callbacks twice.
        LifecycleCallbacks callbacks = (LifecycleCallbacks) lifecycleCallbacks.getAndSet(null);
        if (callbacks != null) {
            callbacks.owner.application.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }

    /**
     * Loads the form content in a webview.
     */
    public final void load(FormLoadCallback loadCallback, FormShowCallback formShowCallback) {
        webView = ((ConsentRequestFactory) webViewProvider).get();
        // A color value of 0 is fully transparent, so whatever lies behind the web view shows
        // through until the form paints.
        webView.setBackgroundColor(0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ConsentWebViewClient(webView));
        // The pair must be stored before loading starts, because the web view client may report an
        // error as soon as loading begins and looks for the pair here.
        pendingLoadCallback.set(new ListenerPair(loadCallback, formShowCallback));
        BridgeWebView bridgeWebView = webView;
        KeyValue keyValue = formData;
        // formData.scope is the base URL and formData.key the markup; the next two arguments are
        // the MIME type and the encoding, and the history URL is null.
        bridgeWebView.loadDataWithBaseURL(
                keyValue.scope,
                keyValue.key,
                StringTable.StringDecoder.decodeString(""),
                StringTable.StringDecoder.decodeString(""),
                null);
        // The DispatchTask receives this presenter and runs on the main thread 10000 ms, that is
        // 10 seconds, after load returns.
        ThreadUtils.mainHandler.postDelayed(new DispatchTask(this, 5), 10000L);
    }

    /**
     * Releases the form and reports the error to the pending error callback.
     */
    public final void fail(zzi zzi) {
        // release runs first, so the dialog and lifecycle registration are gone before the error
        // callback runs; if no error callback is pending, nothing is reported.
        release();
        ErrorCallback errorCallback = (ErrorCallback) pendingErrorCallback.getAndSet(null);
        if (errorCallback == null) {
            return;
        }
        errorCallback.onError(zzi.e0nA());
    }
}
