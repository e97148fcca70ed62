/*
 * Sets up Open Measurement once per process, hands out the resulting Partner and measurement
 * script, and injects that script into ad HTML. activate guards repeat setup with a volatile flag
 * plus an atomic compare-and-set, then runs initPartner on the main thread, posting it to the main
 * handler when called from another thread. Failures in setup or injection are put into a string
 * map and passed to reportErrors, which queues a report task labelled with that map as JSON.
 * getPartner stays null until setup succeeds, so isActive should be checked first.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.XRJkd_2;
import com.bykv.vk.openvk.component.video.cache4.HttpUtils;
import com.bytedance.sdk.openadsdk.core.AdConstants;
import com.bytedance.sdk.openadsdk.report2.ReportManager;
import com.bytedance.sdk.openadsdk.report2.ReportTask;
import com.bytedance.sdk.openadsdk.report.event.EventBuilder;
import com.bytedance.sdk.openadsdk.report.event.InterceptedRequest;
import com.iab.omid.library.bytedance2.Omid;
import com.iab.omid.library.bytedance2.ScriptInjector;
import com.iab.omid.library.bytedance2.adsession.Partner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class OmidManager {

    private static volatile boolean initialized;
    /**
     * Only the caller whose compareAndSet flips this from false to true starts setup; others
     * return while it is pending.
     */
    private static final AtomicBoolean initializing = new AtomicBoolean(false);

    private static Partner omidPartner;

    public static void activate(Context context) {
        if (context == null) {
            return;
        }
        if (initialized) {
            return;
        }
        if (initializing.compareAndSet(false, true)) {
            Context appCtx = context.getApplicationContext();
            // Activation runs on the main thread
            if (HttpUtils.isMainThread()) {
                initPartner(appCtx);
            } else {
                AdConstants.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        activateDirect(appCtx);
                    }
                });
            }
        }
    }

    public static void activateDirect(Context context) {
        initPartner(context);
    }

    private static void initPartner(Context context) {
        // activateDirect is public and skips the flags in activate, so this check stops a second
        // partner from being created.
        if (omidPartner != null) {
            return;
        }
        try {
            Omid.activate(context);
            omidPartner = Partner.createPartner(
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
            );
            // The flag is set only after both Omid.activate and createPartner return without
            // throwing.
            initialized = true;
            initializing.set(false);
        } catch (Exception e) {
            HashMap<String, String> params = new HashMap<>();
            params.put(
                    XRJkd_2.xQ("", params, StringDecoder.decodeString(""), ""),
                    e.getMessage());
            reportErrors(params);
        }
    }

    public static String getScriptContent() {
        return StringDecoder.decodeString("");
    }

    public static Partner getPartner() {
        return omidPartner;
    }

    public static String injectScript(String html) {
        // Null or empty HTML is returned unchanged without attempting injection.
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        try {
            return ScriptInjector.injectScriptContentIntoHtml(getScriptContent(), html);

        } catch (Exception e) {
            HashMap<String, String> params = new HashMap<>();
            params.put(XRJkd_2.xQ("", params, StringDecoder.decodeString(""), ""), e.getMessage());
            reportErrors(params);
            // The original HTML is returned on failure, so the caller can still render the ad
            // without measurement.
            return html;
        }
    }

    public static boolean isActive() {
        try {
            // Both the library's active state and a created partner are required; any Throwable
            // from these calls yields false.
            return Omid.isActive() && omidPartner != null;
        } catch (Throwable t) {
            // Treated as inactive
        }
        return false;
    }

    public static void reportErrors(Map<String, String> errors) {
        // A null or empty map submits no report task.
        if (errors == null || errors.isEmpty()) {
            return;
        }
        ReportManager.getInstance().submitTask(new ReportTask() {
            @Nullable
            @Override
            public InterceptedRequest createEvent() throws Exception {
                // The event is built inside createEvent from the captured map, with the map
                // serialized as the JSON label.
                return EventBuilder.create()
                        .setCategory(StringDecoder.decodeString(""))
                        .setLabel(new JSONObject(errors).toString());
            }
        });
    }
}
