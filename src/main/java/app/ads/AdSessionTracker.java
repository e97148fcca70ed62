/*
 * Creates and starts one ad session for an ad web view. Either VideoPlayListener callback can
 * trigger the creation, and this object's monitor guards it. createSession stops early when config
 * flag Gl is off, when there is no container, or when the session manager fails to initialize.
 * Otherwise it builds a version string and picks enum values from the config. It then creates the
 * session, registers and attaches the view, starts the session and sends an event. sessionStarted
 * becomes true only after a non-null session is started, so a failed attempt runs again on the
 * next callback.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzear;
import com.google.android.gms.internal.ads.zzeas;

import javax.annotation.concurrent.GuardedBy;

public final class AdSessionTracker implements ImpressionListener, VideoPlayListener {
    
    @GuardedBy("this")
    @Nullable
    public ObjectWrapperImpl session;
    @Nullable
    public final AdWebView adContainer;
    public final com.google.android.gms.internal.ads.jb_2 adConfig;
    public final ReporterConfig dimensions;
    
    @GuardedBy("this")
    public boolean sessionStarted;
    public final Context context;

    public final synchronized void createSession() {
        if (!this.adConfig.Gl) {
            return;
        }
        AdWebView adWebView = this.adContainer;
        if (adWebView == null) {
            return;
        }
        if (!((AdSessionManager) zzt.zzA()).initialize(this.context)) {
            return;
        }
        ReporterConfig config = this.dimensions;
        int i = config.major;
        int i2 = config.minor;
        // Builds the two numbers joined by a fixed separator string; major 3 and minor 1 give 3,
        // then the separator, then 1.
        StringBuilder sb = new StringBuilder(28);
        sb.append(i);
        sb.append(Strings.get(""));
        sb.append(i2);
        String sb2 = sb.toString();
        // str is null only when B.e0nA() returns 2, because 2 - 1 == 1; any other value uses a
        // fixed string.
        String str = this.adConfig.B.e0nA() - 1 != 1 ? Strings.get("") : null;
        zzear zzearVar;
        zzeas zzeasVar;
        // When B.e0nA() is 1, PGV8 and qZ are used. Otherwise zzear.F is used, and the zzeas value
        // depends on whether b equals 1.
        if (this.adConfig.B.e0nA() == 1) {
            zzearVar = zzear.PGV8;
            zzeasVar = zzeas.qZ;
        } else {
            zzearVar = zzear.F;
            if (this.adConfig.b == 1 ) {
                zzeasVar = zzeas.PGV8;
            } else {
                zzeasVar = zzeas.F;
            }
        }
        AdSessionManager sessionManager = (AdSessionManager) zzt.zzA();
        WebView webView = this.adContainer.getWebView();
        String str2 = this.adConfig.BcdV;
        Strings.get("");
        IObjectWrapper createSession = sessionManager.createSession(sb2, webView, str, zzeasVar, zzearVar, str2);
        ObjectWrapperImpl wrapper = (ObjectWrapperImpl) createSession;
        // The session field is assigned before the null check, so a failed create leaves it null
        // and zzl then sends no event.
        session = wrapper;
        AdWebView adWebView2 = this.adContainer;
        if (createSession == null) {
            return;
        }

        ((AdSessionManager) zzt.zzA()).registerAdView(this.session, (View) adWebView2);
        // The session is attached to the container and registered before it is started, and only
        // then is the started flag set.
        this.adContainer.setAdSession(this.session);
        ((AdSessionManager) zzt.zzA()).startSession(this.session);
        this.sessionStarted = true;
        AdWebView adWebView3 = this.adContainer;
        String str3 = Strings.get("");
        ArrayMapLib.ParamMap paramMap = new ArrayMapLib.ParamMap();
        adWebView3.onEventMap(str3, paramMap);
    }

    @Override // app.ads.VideoPlayListener
    public final synchronized void zzl() {
        // This tries creation if no session has started, then sends an event when Gl is on and
        // both a session and a container exist. The event is sent on every call, not only the
        // first.
        if (!this.sessionStarted) {
            createSession();
        }
        if (!this.adConfig.Gl) {
            return;
        }
        ObjectWrapperImpl wrapper = this.session;
        if (wrapper == null) {
            return;
        }
        AdWebView adWebView = this.adContainer;
        if (adWebView == null) {
            return;
        }
        String str = Strings.get("");
        ArrayMapLib.ParamMap paramMap = new ArrayMapLib.ParamMap();
        adWebView.onEventMap(str, paramMap);
    }

    @Override // app.ads.VideoPlayListener
    public final synchronized void zzn() {
        // zzn only triggers creation, and it does nothing once a session has started.
        if (this.sessionStarted) {
            return;
        }
        createSession();
    }

    public AdSessionTracker(Context context, @Nullable AdWebView adWebView, com.google.android.gms.internal.ads.jb_2 jb_2Var, ReporterConfig config) {
        
        this.context = context;
        this.adContainer = adWebView;
        this.adConfig = jb_2Var;
        this.dimensions = config;
    }
}
