/*
 * Fetches the OMID service and H5 scripts, caches them on disk, and builds OMID ad sessions from
 * them. Each refresh method downloads a script with ScriptDownloader, stores the response in a
 * static field of MBridgeConstans, and writes it to the OMID script directory on a new thread.
 * Before use, injectH5Script and the session builders read the cached file back whenever the
 * matching static field is empty, so a download from an earlier run can still be used.
 * createHtmlAdSession wraps a WebView, while createNativeAdSession combines the service script
 * with verification resources parsed from a JSON array. Missing scripts and most errors are logged
 * and sent through ReportRecorder instead of being thrown.
 */
package com.mbridge.msdk.omid;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.mmadbridge.Omid;
import com.iab.omid.library.mmadbridge.adsession.AdSession;
import com.iab.omid.library.mmadbridge.adsession.AdSessionConfiguration;
import com.iab.omid.library.mmadbridge.adsession.AdSessionContext;
import com.iab.omid.library.mmadbridge.adsession.CreativeType;
import com.iab.omid.library.mmadbridge.adsession.ImpressionType;
import com.iab.omid.library.mmadbridge.adsession.Owner;
import com.iab.omid.library.mmadbridge.adsession.Partner;
import com.iab.omid.library.mmadbridge.adsession.VerificationScriptResource;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.DomainNameUtils;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.listener.ResponseListener;
import com.mbridge.msdk.foundation.same.report.ReportRecorder;
import com.mbridge.msdk.foundation.tools.CacheUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OmidScriptManager {
    /**
     * Replaces the second placeholder in injectH5Script.
     */
    public static final String verificationUrl = DomainNameUtils.VERIFICATION_URL;
    /**
     * 刷新Service Script文件
     */

    public static void refreshServiceScript(final Context content) {
        // With no URL configured, the in-memory script is blanked and the condition reported. The
        // session builders will then fall back to loadServiceScript when they next run.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_URL)) {
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = "";
            new ReportRecorder(content).report("", "", "", "", StringDecoder.decodeString(""));
            return;
        }
        // A null context ends the refresh here, because the downloader is built from its
        // application context.
        if (content == null) {
            return;
        }

        try {
            // The request is asynchronous. OMID_JS_SERVICE_CONTENT changes only when onSuccess
            // runs, so any reader before then sees the previous value.
            new ScriptDownloader(content.getApplicationContext()).get(0, MBridgeConstans.OMID_JS_SERVICE_URL, null, new ResponseListener() {
                @Override
                public final void onSuccess(String response) {
                    // The static field is set before the file write starts. Sessions built right
                    // after the download can use the script without waiting for the background
                    // save.
                    MBridgeConstans.OMID_JS_SERVICE_CONTENT = response;
                    LogUtils.info(StringDecoder.decodeString(""), StringDecoder.decodeString("") + response);
                    saveServiceScript(response);
                }

                @Override
                public final void onFailure(String response) {
                    LogUtils.info(StringDecoder.decodeString(""), StringDecoder.decodeString("") + response);
                    // On failure the in-memory and cached copies are left as they were, and the
                    // failure is only reported.
                    new ReportRecorder(content).report("", "", "", "", StringDecoder.decodeString(""));
                }
            });
        } catch (Exception e) {
            // Errors raised while starting the request are logged only and are not reported.
            LogUtils.error(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    /**
     * 刷新H5 Script文件
     */
    public static void refreshH5Script(final Context context) {
        // This mirrors refreshServiceScript for the H5 script. An empty URL blanks
        // OMID_JS_H5_CONTENT, so injectH5Script will then try the cached file.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_URL)) {
            MBridgeConstans.OMID_JS_H5_CONTENT = "";
            new ReportRecorder(context).report("", "", "", "", StringDecoder.decodeString(""));
            return;
        }
        if (context == null) {
            return;
        }
        try {
            new ScriptDownloader(context.getApplicationContext()).get(0, MBridgeConstans.OMID_JS_H5_URL, null, new ResponseListener() {
                @Override
                public final void onSuccess(String response) {
                    // The response becomes the in-memory H5 script at once and is then persisted
                    // by saveH5Script on its own thread.
                    MBridgeConstans.OMID_JS_H5_CONTENT = response;
                    LogUtils.info(StringDecoder.decodeString(""), StringDecoder.decodeString("") + response);
                    saveH5Script(response);
                }

                @Override
                public final void onFailure(String response) {
                    LogUtils.info(StringDecoder.decodeString(""), StringDecoder.decodeString("") + response);
                    new ReportRecorder(context).report("", "", "", "", StringDecoder.decodeString(""));
                }
            });
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    /**
     * Both session builders call this before building a session. The isActive check means
     * Omid.activate runs at most once while the SDK stays active.
     */
    private static void activateOmid(Context context) {
        if (!Omid.isActive()) {
            Omid.activate(context);
        }
    }

    /**
     * The H5 script is loaded from the file before the html check, so even an empty html call
     * warms the field. String.replace swaps every occurrence of each placeholder. For example,
     * html holding the first placeholder twice gets the script twice, or two empty strings if no
     * script is available.
     */
    public static String injectH5Script(String html) {
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_CONTENT)) {
            MBridgeConstans.OMID_JS_H5_CONTENT = loadH5Script();
        }
        // Null or empty html is returned unchanged, so null in gives null out.
        if (TextUtils.isEmpty(html)) {
            return html;
        }

        return html.replace(StringDecoder.decodeString(""), MBridgeConstans.OMID_JS_H5_CONTENT).replace(StringDecoder.decodeString(""), verificationUrl);
    }

    /**
     * 初始化Native验证脚本
     */
    private static List<VerificationScriptResource> parseVerificationScripts(String scripts, Context context, String reportUrl,
                                                                             String id, String unitId, String requestIdNotice) {
        // Each array element yields one resource built from a vendor key, a URL and a parameter
        // string. The first caught exception ends the loop, and the resources built so far are
        // still returned. For example, with three elements whose second has an empty URL, the list
        // holds one entry and one report is sent.
        List<VerificationScriptResource> verificationScriptResources = new ArrayList<>();
        try {
            JSONArray scriptsArray = new JSONArray(scripts);
            if (scripts != null) {
                for (int i = 0; i < scriptsArray.length(); i++) {
                    JSONObject object = scriptsArray.optJSONObject(i);
                    String vendorKey = object.optString(StringDecoder.decodeString(""), "");
                    // An empty or protocol-less URL string throws MalformedURLException, which is
                    // caught below.
                    URL vendorURL = new URL(object.optString(StringDecoder.decodeString(""), ""));
                    String params = object.optString(StringDecoder.decodeString(""), "");
                    VerificationScriptResource scriptResource;
                    if (TextUtils.isEmpty(params)) {
                        if (TextUtils.isEmpty(vendorKey)) {
                            scriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(vendorURL);
                        } else {
                            scriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(vendorURL);
                        }
                    } else {
                        // With a non-empty parameter string, the vendor key and parameters go to
                        // the OMID factory. Any IllegalArgumentException it raises is reported
                        // below.
                        scriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, vendorURL, params);
                    }
                    verificationScriptResources.add(scriptResource);

                }
            }


        } catch (IllegalArgumentException e) {
            LogUtils.error(StringDecoder.decodeString(""), e.getMessage());
            // Each report carries the request ids passed in by createNativeAdSession, plus a
            // decoded prefix followed by the exception message.
            new ReportRecorder(context).report(reportUrl, requestIdNotice, id, unitId, StringDecoder.decodeString("") + e.getMessage());
        } catch (MalformedURLException e) {
            LogUtils.error(StringDecoder.decodeString(""), e.getMessage());
            new ReportRecorder(context).report(reportUrl, requestIdNotice, id, unitId, StringDecoder.decodeString("") + e.getMessage());
        } catch (JSONException e) {
            LogUtils.error(StringDecoder.decodeString(""), e.getMessage());
            new ReportRecorder(context).report(reportUrl, requestIdNotice, id, unitId, StringDecoder.decodeString("") + e.getMessage());
        }

        return verificationScriptResources;
    }

    /**
     * The write runs on a new thread so the download callback is not blocked. A null content
     * throws inside the thread and is only logged.
     */
    public static void saveH5Script(final String content) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    String filePath = DirectoryManager.getPath(CacheConstants.OMID_SCRIPT_DIR);
                    String fileName = StringDecoder.decodeString("");
                    File file = new File(filePath, fileName);
                    // The old file is deleted first, so the new bytes replace the previous script.
                    if (file.exists()) {
                        file.delete();
                    }
                    // getBytes uses the platform default charset, which loadH5Script relies on
                    // when reading back.
                    CacheUtils.writeFile(content.getBytes(), file);
                } catch (Exception e) {
                    LogUtils.info(StringDecoder.decodeString(""), e.getMessage());
                }
            }
        }).start();

    }

    /**
     * This runs synchronously on the caller's thread. It returns an empty string when the file is
     * absent or reading fails.
     */
    private static String loadH5Script() {
        String content = "";
        try {
            String filePath = DirectoryManager.getPath(CacheConstants.OMID_SCRIPT_DIR);
            String fileName = StringDecoder.decodeString("");
            File file = new File(filePath, fileName);
            if (file.exists()) {
                content = CacheUtils.readFile(file);
            }
        } catch (Exception e) {
            LogUtils.info(StringDecoder.decodeString(""), e.getMessage());
        }
        return content;
    }

    /**
     * The session is returned with the WebView registered but not started. This method never calls
     * start or finish.
     */
    public static AdSession createHtmlAdSession(Context context, WebView webView, String baseurl, CampaignEx campaignEx) {
        AdSession adSession = null;
        //是否需要加载OMID-JS-SERVICE
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT)) {
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = loadServiceScript();
        }

        // The H5 script is also warmed into memory here, but the check below does not require it.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_CONTENT)) {
            MBridgeConstans.OMID_JS_H5_CONTENT = loadH5Script();
        }

        // Both the service script and the campaign's omid value must be non-empty. For example, an
        // empty omid logs the flags true and false, reports with the campaign's ids, and returns
        // null.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT) || TextUtils.isEmpty(campaignEx.getOmid())) {
            LogUtils.info(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("") +
                            TextUtils.isEmpty(campaignEx.getOmid()) +
                            StringDecoder.decodeString("") +
                            TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT));
            new ReportRecorder(context).report(campaignEx.getRequestId(), campaignEx.getRequestIdNotice(), campaignEx.getId(),
                    campaignEx.getCampaignUnitId(), StringDecoder.decodeString(""));
            return null;
        }
        CreativeType creativeType = CreativeType.DEFINED_BY_JAVASCRIPT;
        activateOmid(context);

        ImpressionType impressionType = ImpressionType.BEGIN_TO_RENDER;
        Owner impressionOwner = Owner.JAVASCRIPT;
        CreativeType creativeType2 = CreativeType.HTML_DISPLAY;
        // The impression is owned by JavaScript with no media-events owner. The final false is
        // passed as the verification-script isolation flag.
        AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                creativeType,
                impressionType,
                impressionOwner, Owner.NONE, false);
        //AdSession Context
        Partner partner = Partner.createPartner(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // The HTML context is built with no content URL and no custom reference data.
        AdSessionContext adSessionContext = AdSessionContext.createHtmlAdSessionContext(partner, webView, null, null);
        adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
        adSession.registerAdView(webView);
        return adSession;

    }


    /**
     * 创建Native AdSession
     *
     * @param context           Context
     * @param omidJSVerificaion 验证脚本
     */
    public static AdSession createNativeAdSession(Context context, boolean allowNativeSKAN, String omidJSVerificaion,
                                                  String reportUrl, String id, String unitId, String nativeOMVendorKey,
                                                  String requestIdNotice) {
        // The result stays null unless a session is created without an exception.
        AdSession adSession = null;
        //是否需要加载OMID-JS-SERVICE
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT)) {
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = loadServiceScript();
        }

        // This builder needs the service script and a non-empty verification JSON. Otherwise it
        // reports and returns null without activating OMID.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT) || TextUtils.isEmpty(omidJSVerificaion)) {
            LogUtils.info(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("") +
                            TextUtils.isEmpty(omidJSVerificaion) +
                            StringDecoder.decodeString("") +
                            TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT));
            new ReportRecorder(context).report(reportUrl, requestIdNotice, id, unitId, StringDecoder.decodeString(""));
            return null;
        }

        try {
            activateOmid(context);
            Partner partner =
                    Partner.createPartner(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            // Native display with a LOADED impression owned by native code. Passing
            // allowNativeSKAN as true sets the media-events owner to NONE, and false sets it to
            // NATIVE.
            AdSessionConfiguration adSessionConfiguration =
                    AdSessionConfiguration.createAdSessionConfiguration(
                            CreativeType.NATIVE_DISPLAY,
                            ImpressionType.LOADED,
                            Owner.NATIVE, allowNativeSKAN ? Owner.NONE : Owner.NATIVE, false);
            //AdSession Context
            List<VerificationScriptResource> verificationScriptResourceList = parseVerificationScripts(omidJSVerificaion, context, reportUrl,
                    id, unitId, requestIdNotice);
            // The service script is injected as the OMID JavaScript, alongside the verification
            // list. That list may be shorter than the JSON array, or empty, if parsing stopped
            // early.
            AdSessionContext adSessionContext =
                    AdSessionContext.createNativeAdSessionContext(partner, MBridgeConstans.OMID_JS_SERVICE_CONTENT, verificationScriptResourceList, nativeOMVendorKey, reportUrl);
            adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
            // No ad view is registered here, unlike createHtmlAdSession.
            LogUtils.info(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        } catch (IllegalArgumentException e) {
            LogUtils.error(StringDecoder.decodeString(""), e.getMessage());
            new ReportRecorder(context).report(reportUrl, requestIdNotice, id, unitId, StringDecoder.decodeString("") + e.getMessage());
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decodeString(""), e.getMessage());
            // Any other exception is also reported with its message, and the method returns null.
            new ReportRecorder(context).report(reportUrl, requestIdNotice, id, unitId, StringDecoder.decodeString("") + e.getMessage());
        }

        return adSession;
    }


    /**
     * This mirrors saveH5Script: the old file is deleted and rewritten on a new thread, and errors
     * are only logged.
     */
    public static void saveServiceScript(final String content) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    String filePath = DirectoryManager.getPath(CacheConstants.OMID_SCRIPT_DIR);
                    String fileName = StringDecoder.decodeString("");
                    File file = new File(filePath, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    CacheUtils.writeFile(content.getBytes(), file);
                } catch (Exception e) {
                    LogUtils.info(StringDecoder.decodeString(""), e.getMessage());
                }
            }
        }).start();

    }

    /**
     * Unlike loadH5Script, it does not check that the file exists first. Any exception, including
     * one for a missing file, yields an empty string.
     */
    private static String loadServiceScript() {
        String content = "";
        try {
            String filePath = DirectoryManager.getPath(CacheConstants.OMID_SCRIPT_DIR);
            String fileName = StringDecoder.decodeString("");
            File file = new File(filePath, fileName);
            content = CacheUtils.readFile(file);
        } catch (Exception e) {
            LogUtils.info(StringDecoder.decodeString(""), e.getMessage());
        }
        return content;
    }

}
