/*
 * Sets up and drives ad measurement sessions for web views, each step gated by the sessionFlag
 * setting and by a one-time state in SessionState.current.initState. initialize must succeed
 * before createSession, registerAdView or resetSession do anything; until then they return null or
 * do nothing. createSession turns string descriptors into zzffs, zzffp and zzffr values through
 * the three parse methods and rejects combinations it cannot use. It then wraps the resulting
 * ViewBinder in an AdSessionHandle.ObjectWrapperImpl. Callers pass that handle back later, and
 * registerAdView and resetSession unwrap it and act only when it holds a ViewBinder.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzear;
import com.google.android.gms.internal.ads.zzeas;
import com.google.android.gms.internal.ads.zzffn;
import com.google.android.gms.internal.ads.zzffp;
import com.google.android.gms.internal.ads.zzffr;
import com.google.android.gms.internal.ads.zzffs;

import java.util.Objects;

public final class AdSessionManager implements Marker2 {

    /**
     * Compares the input against two decoded constants. equals is called on the decoded string, so
     * a null sessionType is accepted and falls through to zzffs.PGV8, which createSession treats
     * as the unrecognized value.
     */
    public static zzffs parseSessionType(@Nullable String sessionType) {
        if (Strings.Codec.decodeString(
                "").equals(sessionType)) {
            return zzffs.F;
        } else if (Strings.Codec.decodeString(
                "").equals(sessionType)) {
            return zzffs.qZ;
        }
        return zzffs.PGV8;
    }

    /**
     * Uses the switch-on-string pattern: the hash code picks one candidate, and equals confirms it
     * so that hash collisions are ruled out. Indexes 0, 1 and 2 map to PGV8, F and Faw5v. Any
     * other string gives zzffr.qZ, including one whose hash matches but whose text does not. A
     * null mediaType throws at hashCode.
     */
    public static zzffr parseMediaType(String mediaType) {
        int hashCode = mediaType.hashCode();
        int index;
        if (hashCode != -1104128070) {
            if (hashCode != 1318088141) {
                if (hashCode == 1988248512 && mediaType.equals(Strings.Codec.decodeString(""))) {
                    index = 2;
                } else {
                    index = -1;
                }
            } else if (mediaType.equals(Strings.Codec.decodeString(""))) {
                index = 1;
            } else {
                index = -1;
            }
        } else if (mediaType.equals(Strings.Codec.decodeString(""))) {
            index = 0;
        } else {
            index = -1;
        }
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    return zzffr.qZ;
                }
                return zzffr.Faw5v;
            }
            return zzffr.F;
        }
        return zzffr.PGV8;
    }

    /**
     * Matches the same hash-then-equals way as parseMediaType; indexes 0, 1 and 2 map to qZ, PGV8
     * and Faw5v. An unmatched string returns null, which createSession logs and treats as a failed
     * session. A null argument throws at hashCode.
     */
    @Nullable
    public static zzffp parseVerificationOwner(String verification) {
        int hashCode = verification.hashCode();
        int index;
        if (hashCode != -382745961) {
            if (hashCode != 112202875) {
                if (hashCode == 714893483 && verification.equals(Strings.Codec.decodeString(""))) {
                    index = 1;
                } else {
                    index = -1;
                }
            } else if (verification.equals(Strings.Codec.decodeString(""))) {
                index = 2;
            } else {
                index = -1;
            }
        } else if (verification.equals(Strings.Codec.decodeString(""))) {
            index = 0;
        } else {
            index = -1;
        }
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    return null;
                }
                return zzffp.Faw5v;
            }
            return zzffp.PGV8;
        }
        return zzffp.qZ;
    }

    /**
     * Returns false without touching any state when the session flag is off. Otherwise it returns
     * true at once if already initialized, so repeated calls register nothing twice.
     */
    public final boolean initialize(Context context) {
        if (!zzba.zzc().e0nA(
                AdSettingsKt.sessionFlag)) {
            AdLog.log(
                    Strings.Codec.decodeString(""));
            return false;
        }

        SessionInitState initState = SessionState.current.initState;
        if (initState.initialized) {
            return true;
        }

        // The application context, not the caller's context, is what every registration and static
        // field below receives.
        Context appContext = context.getApplicationContext();
        ListFilterUtil.register(appContext, Strings.Codec.decodeString(
                ""));
        if (!initState.initialized) {
            // The flag is set before the wiring steps run, so if one of them throws, later calls
            // still see an initialized state and skip the wiring.
            initState.initialized = true;
            SettingsManager volumeTracker = SettingsManager.getInstance();
            Objects.requireNonNull(volumeTracker);
            // new Handler() binds to the calling thread's Looper and throws if that thread has
            // none, so initialize must be called from a Looper thread.
            volumeTracker.sessionData = new VolumeObserver(new Handler(), appContext, volumeTracker);
            LifecycleTracker lifecycleTracker = LifecycleTracker.INSTANCE;
            // Lifecycle callbacks can only be registered on an Application; any other kind of
            // context skips this step.
            if (appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleTracker);
            }
            WindowManager windowManager = DisplayInfo.windowManager;
            // Display density and the window manager are cached in static fields of DisplayInfo.
            DisplayInfo.density = appContext.getResources().getDisplayMetrics().density;
            DisplayInfo.windowManager = (WindowManager) appContext.getSystemService(Strings.Codec.decodeString(""));
            ContextHolder.INSTANCE.context = appContext.getApplicationContext();
        }

        return initState.initialized;
    }

    /**
     * Does nothing unless the flag is on and initialize has run. A handle that wraps anything
     * other than a ViewBinder is ignored.
     */
    public final void resetSession(AdSessionHandle.IObjectWrapper sessionHandle) {
        if (!zzba.zzc().e0nA(
                AdSettingsKt.sessionFlag)) {
            return;
        }
        if (!SessionState.current.initState.initialized) {
            return;
        }

        Object sessionObject = AdSessionHandle.ObjectWrapperImpl.unwrap(sessionHandle);
        if (sessionObject instanceof ViewBinder) {
            ViewBinder adSession = (ViewBinder) sessionObject;
            adSession.reset();
        }
    }

    /**
     * Returns null when the flag is off, before initialize, or when any check below fails.
     * Otherwise it returns a handle around a new ViewBinder that registerAdView and resetSession
     * later unwrap.
     */
    @Nullable
    public final AdSessionHandle.IObjectWrapper createSession(String adContext, WebView adWebView, @Nullable String customReferenceData, zzeas adMediaInfo, zzear adVerificationInfo, @Nullable String contentUrl) {
        if (!zzba.zzc().e0nA(
                AdSettingsKt.sessionFlag)) {
            return null;
        }
        if (!SessionState.current.initState.initialized) {
            return null;
        }

        PartnerInfo partner = PartnerInfo.create(Strings.Codec.decodeString(
                ""), adContext);
        // The session type comes from a decoded constant rather than from an argument; a PGV8
        // result stops creation just below.
        zzffs contextType = parseSessionType(Strings.Codec.decodeString(""));
        // The owner is read from adVerificationInfo.R, and null means that no known owner matched.
        zzffp owner = parseVerificationOwner(adVerificationInfo.R);

        if (contextType == zzffs.PGV8) {
            AdLog.log(Strings.Codec.decodeString(""));
            return null;
        } else if (owner == null) {
            Utils2.TextBuilder.log("",
                    String.valueOf(adVerificationInfo));
            return null;
        }

        // customReferenceData may be null, which gives PGV8.
        zzffs videoContextType = parseSessionType(customReferenceData);

        // Owner Faw5v needs a recognized reference type. For example, owner Faw5v with
        // customReferenceData null fails here, while owner PGV8 with the same null input goes on.
        if (owner == zzffp.Faw5v && videoContextType == zzffs.PGV8) {
            Utils2.TextBuilder.log("",
                    String.valueOf(customReferenceData));
            return null;
        }

        WebViewAdSession descriptor = new WebViewAdSession(partner, adWebView, contentUrl, zzffn.F);
        // The media string from adMediaInfo.R is parsed here; an unmatched media string still
        // succeeds as zzffr.qZ rather than failing.
        ViewBinder adSession = ViewBinder.create(AdFormatConfig.create(owner, parseMediaType(adMediaInfo.R), contextType, videoContextType), descriptor);
        return new AdSessionHandle.ObjectWrapperImpl<>(adSession);
    }

    /**
     * Uses the same gating as resetSession, then passes adView to attachView on the unwrapped
     * ViewBinder.
     */
    public final void registerAdView(AdSessionHandle.IObjectWrapper sessionHandle, View adView) {
        if (!zzba.zzc().e0nA(
                AdSettingsKt.sessionFlag)) {
            return;
        }
        if (!SessionState.current.initState.initialized) {
            return;
        }

        Object sessionObject = AdSessionHandle.ObjectWrapperImpl.unwrap(sessionHandle);
        if (sessionObject instanceof ViewBinder) {
            ViewBinder adSession = (ViewBinder) sessionObject;
            adSession.attachView(adView);
        }
    }
}
