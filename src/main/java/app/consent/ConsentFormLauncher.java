/*
 * Serves two separate roles, depending on what its two fields hold. As a form-load callback,
 * onLoaded claims the loaded ConsentFormPresenter once, registers lifecycle callbacks for the
 * activity, and shows the presenter's web view in a full-screen, translucent, non-cancelable
 * dialog before asking the web view to run a script. As a file helper, it resolves a name through
 * a FileStore and creates that file.
 */
package app.consent;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.google.android.gms.internal.consent_sdk.zzi;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.analytics2.Callbacks;
import app.crash.Logger2;
import app.measurement.StringDecoder;

import consentapi.FormLoadCallback;
import consentapi.FormPresenter;

import storage.FileStore;

import java.io.File;
import java.io.IOException;

// Holds either an activity with its result callback, or a file name with the store that resolves it.
public final class ConsentFormLauncher implements FormLoadCallback {
    public final Object target;
    public final Object source;

    public ConsentFormLauncher(Object target, Object source) {
        this.target = target;
        this.source = source;
    }

    /**
     * This constructor puts the service in source and the callbacks in target, the reverse of its
     * parameter order.
     */
    public ConsentFormLauncher(AppMeasurementDynamiteService service, Callbacks callbacks) {
        this.source = service;
        this.target = callbacks;
    }

    @Override
    public final void onLoaded(FormPresenter presenter) {
        Activity activity = (Activity) target;
        FormPresenter.FormResultCallback resultCallback = (FormPresenter.FormResultCallback) source;
        ConsentFormPresenter consentFormPresenter = (ConsentFormPresenter) presenter;
        ThreadUtils.assertMainThread();
        // compareAndSet lets only the first call go on; any later call on the same presenter
        // reports a failure built from 3, with a message chosen by the presenter's loaded flag.
        if (!consentFormPresenter.destroyed.compareAndSet(false, true)) {
            resultCallback.onFailure(new zzi(3,
                    !consentFormPresenter.loaded ? StringDecoder.decodeString("")
                    : StringDecoder.decodeString(""))
                    .e0nA());
            return;
        }
        // The lifecycle callbacks are registered with the application and also stored on the
        // presenter before the dialog exists.
        FormLifecycleCallbacks formCallbacks = new FormLifecycleCallbacks(consentFormPresenter, activity);
        consentFormPresenter.application.registerActivityLifecycleCallbacks(formCallbacks);
        consentFormPresenter.lifecycleCallbacks.set(formCallbacks);
        consentFormPresenter.holder.activity = activity;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(consentFormPresenter.webView);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // The destroyed flag is already set at this point, so after this failure any later call on
        // the same presenter takes the failure branch above.
        if (window == null) {
            resultCallback.onFailure(new zzi(3,
                    StringDecoder.decodeString("")).e0nA());
            return;
        }
        // -1 is MATCH_PARENT for width and height, the ColorDrawable of 0 is fully transparent,
        // and 16777216 is FLAG_HARDWARE_ACCELERATED, passed as both value and mask.
        window.setLayout(-1, -1);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setFlags(16777216, 16777216);
        // The failure callback is stored before the dialog is shown, so it is in place once the
        // form is visible.
        consentFormPresenter.pendingErrorCallback.set(resultCallback);
        dialog.show();
        consentFormPresenter.dialog = dialog;
        consentFormPresenter.webView.evaluate(StringDecoder.decodeString(""), "");
    }

    public final File getConfigFile() {
        // Needs the file-helper role: source must be a FileStore and target the file name, or the
        // casts throw.
        return ((FileStore) source).getFile((String) target);
    }

    public final boolean createConfigFile() {
        try {
            File file = getConfigFile();
            // Returns false both when the file already exists and when creating it throws an
            // IOException.
            return file.createNewFile();
        } catch (IOException e) {
            Logger2 log = Logger2.INSTANCE;
            StringDecoder.decodeString("");
            log.isLoggable(6);
            return false;
        }
    }
}
