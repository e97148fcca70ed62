/*
 * Starts one mediated network's SDK on a worker thread from an ATInitConfig. The parameter map
 * comes either from parameters saved earlier under that network's name or, when none are stored,
 * from the config's own request map plus a TRUE flag. The task then passes the user's consent
 * state to the network, adds two flags derived from the app's cached AdConfig, and calls initSDK.
 * A config without an init mediation does nothing. Any Throwable is printed and swallowed, so one
 * failing network leaves the other queued tasks untouched.
 */
package com.anythink.core.common.config;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.adsource.AdConfig;
import com.anythink.core.adsource.SettingsLoader;
import com.anythink.core.api.ATInitConfig;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.common.adselect.AdUtils;
import com.anythink.core.common.adselect.ArrayUtils;
import com.anythink.core.common.adselect.PrefsUtil;

import java.util.Map;

import org.json.JSONObject;

final class NetworkInitTask implements Runnable {
    public final SdkManager manager;
    public final ATInitConfig initConfig;
    public final Context context;

    @Override
    public final void run() {
        try {
            ATInitMediation initMediation = initConfig.getInitMediation();
            if (initMediation != null) {
                String networkName = initMediation.getNetworkName();
                String savedParams = PrefsUtil.getString(SdkManager.getAppContextOf(manager), StringDecoder.decodeString(""), networkName, "");
                Map<String, Object> params;
                // Saved parameters take priority over the config's request map. An empty stored
                // value selects the request map, and the puts below then go into whatever map
                // getRequestParamMap returned.
                if (!TextUtils.isEmpty(savedParams)) {
                    params = ArrayUtils.parseMap(savedParams);
                } else {
                    params = initConfig.getRequestParamMap();
                    params.put(StringDecoder.decodeString(""), Boolean.TRUE);
                }
                // Consent is read from ConsentStore using this task's context. A failure is
                // printed, but initialisation continues without the consent call.
                try {
                    boolean limitAdTracking = ConsentStore.getInstance(context).isLimitAdTracking();
                    boolean gdprConsent = ConsentStore.getInstance(context).isGdprConsent();
                    initMediation.setUserDataConsent(context, limitAdTracking, gdprConsent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                AdConfig adConfig = SettingsLoader.getInstance(context).getAdConfig(SdkManager.getAppIdOf(manager));
                // Both flags are false when no AdConfig is cached for the app id. The second flag
                // also needs AdUtils.isLegacyVersion(): height 2 with a non-legacy version still
                // gives false.
                params.put(StringDecoder.decodeString(""), adConfig != null && adConfig.getWidth() == 3);
                boolean legacyVersion = AdUtils.isLegacyVersion();
                params.put(StringDecoder.decodeString(""), adConfig != null && adConfig.getHeight() == 2 && legacyVersion);
                if (SdkManager.getInstance().isDebugMode()) {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    new JSONObject(params).toString();
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                }
                // initSDK receives the manager's application context rather than the context
                // passed to this task, and no callback.
                initMediation.initSDK(SdkManager.getAppContextOf(manager), params, null);
            }
            return;
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
    }

    public NetworkInitTask(SdkManager manager, ATInitConfig initConfig, Context context) {
        this.manager = manager;
        this.initConfig = initConfig;
        this.context = context;
    }
}
