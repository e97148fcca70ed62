/*
 * Holds state for an ad session tied to a WebView: the owning PartnerInfo, the zzffn session, an
 * optional base URL, an empty html string, and an initially empty item list and key map.
 */
package app.ads;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzffn;

import java.util.ArrayList;
import java.util.HashMap;

public final class WebViewAdSession {
    @Nullable
    public final String baseUrl;
    public final WebView webView;
    public final ArrayList items;
    public final HashMap itemsByKey;
    public final String html;
    public final zzffn adSession;
    public final PartnerInfo owner;

    public WebViewAdSession(PartnerInfo owner, WebView webView, @Nullable String baseUrl, zzffn zzffn) {
        this.items = new ArrayList();
        this.itemsByKey = new HashMap();
        this.owner = owner;
        this.webView = webView;
        this.adSession = zzffn;
        this.baseUrl = baseUrl;
        // The field is final and set only here, so html stays empty for the object's lifetime.
        this.html = "";
    }
}
