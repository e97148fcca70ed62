/*
 * Runs one consent request for a UMP client. It announces the start, checks a stored consent
 * status, and then either reports at once or builds the form's provider graph and loads the form.
 * Each outcome shown, including the missing-state error, reaches the same ClientCallback.
 */
package app.consent;

import android.app.Activity;

import app.consentform.Payload;
import app.measurement.StringDecoder;
import app.providers.IndexedProvider;
import app.umpcallback.ClientCallback;

import com.cyrito.core.ump.UMPClient;
import com.google.android.gms.internal.consent_sdk.zzi;

import java.util.Objects;

/** Chạy luồng lấy consent cho UMPClient. */
public final class ConsentInfoRunnable implements Runnable {
    public final Payload payload;

    public ConsentInfoRunnable(Payload payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        com.applovin.exoplayer2.a.uFI_2 fi =
                (com.applovin.exoplayer2.a.uFI_2) payload;
        UMPClient client = (UMPClient) fi.R;
        android.app.Activity activity = (android.app.Activity) fi.F;

        // The start is posted before any check, so it is sent even when the result follows
        // immediately.
        client.result.post(UMPClient.Result.STARTED, Boolean.FALSE, null);
        ClientCallback callback = new ClientCallback(client);

        ConsentHolder2 holder = ConsentManager.getInstance(activity).getHolder();
        boolean haveInfo;
        // Reads the loaded flag under the holder's lock; when nothing is loaded yet, status stays
        // 0 and the form path is taken.
        synchronized (holder.lock) {
            haveInfo = holder.loaded;
        }
        int status = 0;
        if (haveInfo) {
            status = holder.sdk.xQ.getInt(StringDecoder.decodeString(""), 0);
        }
        boolean noFormNeeded = status == 1 || status == 3;

        // Trạng thái 1 hoặc 3: báo kết quả ngay, không tải form.
        if (noFormNeeded) {
            callback.onResult(null);
            return;
        }

        ConsentStateHolder stateHolder = ConsentManager.getInstance(activity).getConsentForm();
        // From here the code must run on the main looper; the early return above is the only path
        // that skips this check.
        ThreadUtils.assertMainThread();
        ConsentFormLauncher dialogListener = new ConsentFormLauncher(activity, callback);
        ConsentResultListener formListener = new ConsentResultListener(callback);
        Objects.requireNonNull(stateHolder);
        ThreadUtils.assertMainThread();
        KeyValue cs = (KeyValue) stateHolder.stateRef.get();
        // With no stored form state, an error with code 3 is sent through the result listener and
        // no form is loaded.
        if (cs == null) {
            zzi err = new zzi(3, StringDecoder.decodeString(""));
            formListener.onConsentResult(err.e0nA());
            return;
        }
        ConsentHolder consentHolder = (ConsentHolder) stateHolder.cache.get();
        consentHolder.form = cs;
        ConsentComponent config = consentHolder.config;
        InstanceProvider props = config.instanceProvider;
        Provider requesterProvider = LazyProvider.of(new IndexedProvider(props, 1));
        InstanceProvider formProvider = new InstanceProvider(cs);
        // The delegating provider lets the manager factory take the presenter before it exists;
        // its delegate is filled in below, which closes the cycle.
        DelegatingProvider presenterProvider = new DelegatingProvider();
        InstanceProvider propsAgain = config.instanceProvider;
        ConsentManagerFactory requestFactory = new ConsentManagerFactory(propsAgain, requesterProvider, config.executorProvider, config.formLoaderProvider, presenterProvider, config.appContextProvider);
        ConsentRequestFactory managerProvider = new ConsentRequestFactory(requesterProvider, requestFactory);
        Provider formProvider2 = config.clockProvider;
        Provider presenterProvider2 = LazyProvider.of(new ConsentFormFactory(propsAgain, formProvider2, requesterProvider, config.appContextProvider, formProvider, managerProvider));
        // A delegate that is already set means this graph was wired twice, and that is rejected.
        if (presenterProvider.delegate != null) {
            throw new IllegalStateException();
        }
        presenterProvider.delegate = presenterProvider2;
        ConsentFormLoader form = (ConsentFormLoader) presenterProvider.get();
        form.load(dialogListener, formListener);
    }
}
