/*
 * Refreshes signals on a base task. refreshSignals makes sure credentials are stored for the app's
 * package, fetching fresh ones through a reflected method when they are missing or hold a rejected
 * token, then copies their fields into the event builder. The fetch is given a signature taken
 * from an APK checksum request. When that is empty and caching is on, it is given the package name
 * of a cached event instead. Credentials live in a per-package reference from the shared LOCK, and
 * are checked, fetched and stored under that reference's lock.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.qX_2;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import text.Strings;

public final class SignalCollector3 extends AsyncTask2 {

    /**
     * Static and shared by every instance; refreshSignals asks it for the reference belonging to
     * the current package name.
     */
    public static final LockObject LOCK = new LockObject();

    public final Context context;

    public SignalCollector3(
            CallbackHost requestHostProvider,
            RequestBuilder requestBuilder,
            int timeoutMs,
            Context context) {
        super(requestHostProvider, Strings.decodeString(""), Strings.decodeString(""), requestBuilder, timeoutMs, 27);
        this.context = context;
    }

    @Override
    public final void refreshSignals()
            throws IllegalAccessException, InvocationTargetException {
        StoredCredentials credentials;
        AtomicReference credentialReference = LOCK.getReference(context.getPackageName());
        // Holding this lock across the check, the fetch and the store makes a second collector
        // using the same reference wait and then see what the first one stored.
        synchronized (credentialReference) {
            StoredCredentials storedCredentials = (StoredCredentials) credentialReference.get();
            // A fetch happens when nothing is stored, when the token is null or empty, or when it
            // equals either of two fixed strings.
            if (storedCredentials == null
                    || ConversionUtils.isNullOrEmpty(storedCredentials.token)
                    || storedCredentials.token.equals(Strings.decodeString(""))
                    || storedCredentials.token.equals(Strings.decodeString(""))) {
                int signalSource;
                if (!ConversionUtils.isNullOrEmpty(null)) {
                    signalSource = 5;
                } else {
                    (!ConversionUtils.isNullOrEmpty(null) ? Boolean.FALSE : Boolean.FALSE).booleanValue();
                    signalSource = 3;
                }
                Boolean needsPlaySignal = signalSource == 3;
                Boolean cachedSignalEnabled = (Boolean) zzba.zzc().e0nA(AdSettingsKt.cachedSignalEnabled);

                String manifestSignature;
                // The checksum signature is requested only when the checksum setting is on;
                // otherwise it stays null.
                if ((Boolean) zzba.zzc().e0nA(AdSettingsKt.checksumSignalEnabled)) {
                    manifestSignature = readSignature();
                } else {
                    manifestSignature = null;
                }

                String cachedSignature;
                if (cachedSignalEnabled.booleanValue()
                        && host.cacheEnabled
                        && ConversionUtils.isNullOrEmpty(manifestSignature)) {
                    // Without a checksum signature, fall back to the cached one.
                    cachedSignature = getCachedSignature();
                } else {
                    cachedSignature = manifestSignature;
                }
                // The reflected method is called with a null receiver, so it must be static. It
                // receives the context, the flag and the chosen signature, and its string response
                // becomes the new credentials.
                String response =
                        (String) signalMethod.invoke(null, context, needsPlaySignal, cachedSignature);
                StoredCredentials freshCredentials = new StoredCredentials(response);

                if (ConversionUtils.isNullOrEmpty(freshCredentials.token)
                        || freshCredentials.token.equals(Strings.decodeString(""))) {
                    if (--signalSource != 3) {
                        if (signalSource == 4) {
                            throw null;
                        }
                    } else {
                        String signature = getCachedSignature();
                        if (!ConversionUtils.isNullOrEmpty(signature)) {
                            freshCredentials.token = signature;
                        }
                    }
                }
                // Stored whatever the token check found, so a token left empty or rejected
                // triggers another fetch on the next refresh.
                credentialReference.set(freshCredentials);
            }
            credentials = (StoredCredentials) credentialReference.get();
        }

        // The five updates are made while holding the builder's lock, so code that also locks the
        // builder sees them as one step; nothing is copied when no credentials are stored.
        synchronized (eventBuilder) {
            if (credentials != null) {
                eventBuilder.copyOnWrite();
                AdsLogEvent.setToken((AdsLogEvent) eventBuilder.instance, credentials.token);
                eventBuilder.copyOnWrite();
                AdsLogEvent.setExpiresAt((AdsLogEvent) eventBuilder.instance, credentials.expiresAt);
                eventBuilder.copyOnWrite();
                AdsLogEvent.setAccountId((AdsLogEvent) eventBuilder.instance, credentials.accountId);
                eventBuilder.copyOnWrite();
                AdsLogEvent.setDeviceId((AdsLogEvent) eventBuilder.instance, credentials.deviceId);
                eventBuilder.copyOnWrite();
                AdsLogEvent.setSignature((AdsLogEvent) eventBuilder.instance, credentials.signature);
            }
        }
        return;
    }

    /**
     * Builds certificates from hex strings in the settings: the primary one always, and the
     * secondary one only when the build type differs from a fixed string. It then asks the package
     * manager for checksums of the app's base APK, excluding splits, trusted by those
     * certificates. NameNotFoundException, ExecutionException, InterruptedException,
     * CertificateException and NoClassDefFoundError are swallowed and give null, as does a
     * platform that fails the version test.
     */
    public final String readSignature() {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance(Strings.decodeString(""));
            byte[] primaryCertificateBytes =
                    ConversionUtils.hexToBytes(
                            (String) zzba.zzc().e0nA(AdSettingsKt.primaryCertificate));
            ArrayList<Certificate> certificates = new ArrayList<>();
            certificates.add(
                    certificateFactory.generateCertificate(new ByteArrayInputStream(primaryCertificateBytes)));
            if (!Build.TYPE.equals(Strings.decodeString(""))) {
                byte[] secondaryCertificateBytes =
                        ConversionUtils.hexToBytes(
                                (String) zzba.zzc().e0nA(AdSettingsKt.secondaryCertificate));
                certificates.add(
                        certificateFactory.generateCertificate(new ByteArrayInputStream(secondaryCertificateBytes)));
            }
            Context context = this.context;
            String packageName = context.getPackageName();
            // requestChecksums exists only from API 31, hence the SDK check; the codename test
            // also admits builds whose codename matches a fixed string.
            if (Build.VERSION.SDK_INT
                            > 30
                    || Build.VERSION.CODENAME.equals(Strings.decodeString(""))) {
                qX_2 checksumFuture = new qX_2();
                context
                        .getPackageManager()
                        .requestChecksums(
                                packageName,
                                /* includeSplits= */ false,
                                8,
                                certificates,
                                new ChecksumListener(checksumFuture));
                // Blocks the calling thread until the listener completes the future; no timeout is
                // set.
                return (String) checksumFuture.get();
            }
        } catch (PackageManager.NameNotFoundException
                | ExecutionException
                | InterruptedException
                | CertificateException
                | NoClassDefFoundError e) {
        }
        return null;
    }

    /**
     * Waits on the host's init future, if one exists, before reading the cached event. It returns
     * that event's package name, or null when there is no event, no package name, or the wait
     * fails or is interrupted.
     */
    public final String getCachedSignature() {
        try {
            Future future = host.initFuture;
            if (future != null) {
                future.get();
            }
            AdsLogEvent cachedEvent = host.cachedEvent;
            if (cachedEvent != null && cachedEvent.hasPackageName()) {
                return cachedEvent.getPackageName();
            }
        } catch (InterruptedException | ExecutionException e) {
        }
        return null;
    }
}
