/*
 * Builds an ad web view from the caller's inputs and turns every failure into one checked
 * exception type, zzcet. It first runs the settings initialisation with the context. It then
 * constructs a WebViewCreator from all the arguments and calls its create method while the
 * thread's StrictMode policy is loosened to permit disk reads and writes. The previous policy is
 * put back in a finally block, so it is restored whether create returns or throws.
 */
package app.ads;

import android.content.Context;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.internal.ads.zzcet;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdCreatorKt {
    public static final WebViewHandle createWebView(
            Context context,
            AdSizeKind adSize,
            String renderData,
            boolean shouldRetry,
            boolean isBlocking,
            @Nullable AdUrlHandler urlHandler,
            @Nullable AdLoadListener adListener,
            ReporterConfig reporterConfig,
            @Nullable zzl dynamicProxy,
            @Nullable zza advertisingId,
            LogBuffer logBuffer,
            @Nullable com.google.android.gms.internal.ads.jb_2 networkResponse,
            @Nullable JsonConfig jsonConfig
    ) throws zzcet {
        // Runs before the creator is built and outside the try, so a failure here escapes as it is
        // rather than as zzcet.
        AdSettingsKt.init(context);
        try {
            WebViewCreator webViewCreator = new WebViewCreator(
                    context, adSize, renderData, shouldRetry, isBlocking,
                    urlHandler, adListener, reporterConfig, dynamicProxy,
                    advertisingId, logBuffer, networkResponse, jsonConfig
            );

            // Saved so the loosened policy covers only the create call and not the caller's later
            // work on this thread.
            StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(
                        new StrictMode.ThreadPolicy.Builder(oldPolicy)
                                .permitDiskReads()
                                .permitDiskWrites()
                                .build()
                );
                return (WebViewHandle) webViewCreator.create();
            } finally {
                StrictMode.setThreadPolicy(oldPolicy);
            }
        } catch (Throwable t) {
            // Every Throwable from construction or creation reaches here, Errors included, and is
            // passed to a new zzcet, so callers only have to handle that one checked type.
            StringStore.StringStore.decodeString("");
            throw new zzcet(t);
        }
    }
}
