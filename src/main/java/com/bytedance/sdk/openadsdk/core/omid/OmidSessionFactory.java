/*
 * Creates OM SDK ad sessions for native video views and for WebView content. Each session is
 * wrapped in an OmidAdSession together with the AdEvents object created from it, and for video
 * also a MediaEvents object. Both paths need the partner from OmidManager. The native path also
 * turns the given VerificationResource set into verification script resources and passes
 * OmidManager's script content into the session context.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.Logger2;
import com.iab.omid.library.bytedance2.adsession.AdEvents;
import com.iab.omid.library.bytedance2.adsession.AdSession;
import com.iab.omid.library.bytedance2.adsession.AdSessionConfiguration;
import com.iab.omid.library.bytedance2.adsession.AdSessionContext;
import com.iab.omid.library.bytedance2.adsession.CreativeType;
import com.iab.omid.library.bytedance2.adsession.ImpressionType;
import com.iab.omid.library.bytedance2.adsession.Owner;
import com.iab.omid.library.bytedance2.adsession.Partner;
import com.iab.omid.library.bytedance2.adsession.VerificationScriptResource;
import com.iab.omid.library.bytedance2.adsession.media.MediaEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OmidSessionFactory {

    /**
     * The session is native with a native media-events owner, so the wrapper can send both ad
     * events and media events. createNativeSession returns null when OmidManager has no partner.
     */
    @NonNull
    public static OmidAdSession createVideoSession(@NonNull View videoView, @NonNull Set<VerificationResource> resources) {
        AdSession session = createNativeSession(CreativeType.VIDEO, resources, Owner.NATIVE);

        AdEvents adEvents = AdEvents.createAdEvents(session);
        MediaEvents mediaEvents = MediaEvents.createMediaEvents(session);
        return new OmidNativeSession(session, adEvents, videoView, mediaEvents);

    }

    public static OmidAdSession createHtmlSession(WebView view) {
        Partner partner = OmidManager.getPartner();
        if (partner == null) {
            // Unlike the native path, which returns null, a missing partner here raises
            // IllegalArgumentException.
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        AdSessionContext sessionContext = AdSessionContext.createHtmlAdSessionContext(partner, view, "", "");
        // An HTML display creative whose impression counts from the start of rendering.
        // Impressions are owned natively and media events have no owner, which is why no
        // MediaEvents object is made. Verification scripts are not isolated.
        AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false);
        AdSession adSession = AdSession.createAdSession(adSessionConfiguration, sessionContext);
        AdEvents adEvents = AdEvents.createAdEvents(adSession);
        return new OmidAdSession(adSession, adEvents, view);
    }

    private static AdSession createNativeSession(CreativeType type,
                                                 Set<VerificationResource> verificationScripts,
                                                 Owner mediaEventOwner) {
        List<VerificationScriptResource> versList = collectVerificationScripts(verificationScripts);

        // An empty list is only logged; the session is still created, just without verification
        // scripts.
        if (versList.isEmpty()) {
            Logger2.d(StringDecoder.decodeString(""));
        }
        Partner partner = OmidManager.getPartner();
        if (partner == null) {
            return null;
        }

        AdSessionContext sessionContext = AdSessionContext.createNativeAdSessionContext(partner,OmidManager.getScriptContent(),
                versList, "", "");
        AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(type,
                ImpressionType.BEGIN_TO_RENDER,
                Owner.NATIVE,
                mediaEventOwner,
                false);
        return AdSession.createAdSession(adSessionConfiguration, sessionContext);
    }

    /**
     * Converts each resource to an OMID script resource, with vendor key and parameters when both
     * are non-empty and with the URL alone otherwise. Any Throwable while handling one resource,
     * including a null element in the set, drops only that resource.
     */
    private static List<VerificationScriptResource> collectVerificationScripts(Set<VerificationResource> verificationScripts) {
        ArrayList<VerificationScriptResource> scripts = new ArrayList<>();
        for (VerificationResource verification : verificationScripts) {
            try {
                if (!TextUtils.isEmpty(verification.getVendorKey()) && !TextUtils.isEmpty(verification.getVerificationParameters())) {
                    VerificationScriptResource verificationScriptResourceWithParameters = VerificationScriptResource.createVerificationScriptResourceWithParameters(
                            verification.getVendorKey(), verification.getResourceUrl(), verification.getVerificationParameters());
                    scripts.add(verificationScriptResourceWithParameters);
                    continue;
                }
                VerificationScriptResource verificationScriptResource =
                        VerificationScriptResource.createVerificationScriptResourceWithoutParameters(verification.getResourceUrl());
                scripts.add(verificationScriptResource);
            } catch (Throwable e) {
            }
        }
        return scripts;
    }
}
