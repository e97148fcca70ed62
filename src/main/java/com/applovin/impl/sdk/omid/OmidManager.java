/*
 * Activates the Open Measurement SDK and loads its service script from a raw resource so that ad
 * HTML and ad session contexts can use it. loadOmidScript does nothing unless the OMID_ENABLED
 * config value is set; when it is, it logs and posts a task to the UI thread that activates OMID
 * and then reads the script into scriptContent. injectScript and getScriptContent only read that
 * field, so they see null until the posted task has finished reading. createPartner and getVersion
 * expose the identity and version values that ad sessions need.
 */
package com.applovin.impl.sdk.omid;

import app.measurement.StringDecoder;

import android.content.Context;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.Logger3;
import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.cache.ConfigKey;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;
import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.ScriptInjector;
import com.iab.omid.library.applovin.adsession.Partner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OmidManager {
    private final Context context;
    private final Sdk sdk;

    /**
     * Stays null until the UI-thread task has read the whole resource, and stays null if opening
     * or reading the resource fails.
     */
    @Nullable
    private String scriptContent;

    public OmidManager(Sdk sdk) {
        this.sdk = sdk;
        // The application context is kept, and activation and resource access both use it.
        this.context = Sdk.getApplicationContext();
    }

    public Partner createPartner() {
        // The partner name comes from config, while the version is always the SDK's own version
        // constant.
        return Partner.createPartner(sdk.get(ConfigKey.OMID_PARTNER_NAME), AppLovinSdk.VERSION);
    }

    public boolean isOmidActive() {
        return Omid.isActive();
    }

    public void loadOmidScript() {
        if (sdk.get(ConfigKey.OMID_ENABLED)) {
            sdk.getLogger();
            if (Logger3.isEnabled()) {
                sdk.getLogger().log(StringDecoder.decodeString(""),
                        StringDecoder.decodeString("") + getVersion() + StringDecoder.decodeString(""));
            }

            // Activation and loading run later on the UI thread, so this method returns before
            // scriptContent is set.
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Taken before activate so that the log reports, in milliseconds, how long
                    // activation took.
                    long startTime = System.currentTimeMillis();
                    Omid.activate(context);
                    sdk.getLogger();
                    if (Logger3.isEnabled()) {
                        sdk.getLogger().log(StringDecoder.decodeString(""),
                                StringDecoder.decodeString("")
                                        + StringDecoder.decodeString(isOmidActive() ? "" : "")
                                        + StringDecoder.decodeString("")
                                        + (System.currentTimeMillis() - startTime)
                                        + StringDecoder.decodeString(""));
                    }

                    final BufferedReader bufferedReader;
                    try {
                        // If the raw resource cannot be opened, the failure is logged and the task
                        // returns with OMID already activated but scriptContent still null.
                        final InputStream inputStream = context.getResources().openRawResource(R.raw.omsdk_v_1_0);
                        bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    } catch (Throwable th) {
                        sdk.getLogger();
                        if (Logger3.isEnabled()) {
                            sdk.getLogger().log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
                        }
                        return;
                    }
                    // Read failures are ignored; the reader is closed either way
                    try {
                        String line;
                        StringBuilder sb = new StringBuilder();
                        // readLine drops line terminators, so the lines are joined with no
                        // newlines; for example, lines "a" and "b" become "ab".
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line);
                        }
                        // Assigned only after the loop ends, so a read that fails partway never
                        // publishes partial content.
                        scriptContent = sb.toString();
                    } catch (Throwable th) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                    } finally {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("");
                        }
                    }
                }
            });
        }
    }

    public String injectScript(String html) {
        try {
            // On any Throwable from the injector, the failure is logged and the input html is
            // returned unchanged.
            return ScriptInjector.injectScriptContentIntoHtml(scriptContent, html);
        } catch (Throwable th) {
            sdk.getLogger();
            if (Logger3.isEnabled()) {
                sdk.getLogger().log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
            }
            return html;
        }
    }

    public String getVersion() {
        return Omid.getVersion();
    }

    @Nullable
    public String getScriptContent() {
        return scriptContent;
    }
}
