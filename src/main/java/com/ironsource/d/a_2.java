/*
 * Manages a set of demand-only banner instances and offers static helpers that classify the
 * device's network connection. The constructor keeps only providers whose type matches one of two
 * decoded names. It wraps each adapter it gets in a v, keyed by that v's g() value, and all of
 * them share one listener wrapper. The public a methods look an instance up by id, and for an
 * unknown id they report an event through e0nA and log an error. The static helpers get the active
 * Network from b and read its NetworkCapabilities, falling back to xQ when the capabilities give
 * no usable answer.
 */
package com.ironsource.d;

import app.measurement.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import com.applovin.impl.mediation.XRJkd_2;
import com.ironsource.environment.a_2$1;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.d_2;
import com.ironsource.mediationsdk.i_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.ironsource.mediationsdk.model.h_2;
import com.ironsource.mediationsdk.utils.ErrorBuilder;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.ironsource.mediationsdk.v;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    // Parameters added to every reported event
    public final HashMap xQ;

    // Banner instances keyed by instance id
    public ConcurrentHashMap<String, v> e0nA = new ConcurrentHashMap();

    /**
     * Builds the base event parameters once, then creates one v per accepted provider. All of them
     * share one i_2 and one h_2, which are built from sessionSettings.g, sessionSettings.h and the
     * current session id.
     */
    public a_2(List<NetworkSettings> providerSettingsList, h_2 sessionSettings, String userId, String zoneId) {
        HashMap params = new HashMap();
        // The first base parameter always gets the value 1, and its key comes from XRJkd_2.xQ.
        params.put(XRJkd_2.xQ("", params, StringDecoder.decodeString(""), ""), Integer.valueOf(1));

        // A second base parameter is added only when sessionSettings.h is true, so every event
        // reported later carries it in that case.
        if (sessionSettings.h) {
            params.put(StringDecoder.decodeString(""), Integer.valueOf(1));
        }
        this.xQ = params;

        String sessionId = IronSourceUtils.getSessionId();
        boolean builtInFallbackStatus = sessionSettings.h;
        i_2 allowedKeys = new i_2(sessionSettings.g, builtInFallbackStatus, sessionId);
        com.ironsource.mediationsdk.h_2 listenerWrapper = new com.ironsource.mediationsdk.h_2(allowedKeys);

        for (NetworkSettings providerSettings : providerSettingsList) {
            // The provider type is compared case-insensitively against two decoded names. Any
            // other type is logged with its name and skipped.
            if ((!providerSettings.getProviderTypeForReflection().equalsIgnoreCase(StringDecoder.decodeString("")))
                    && (!providerSettings.getProviderTypeForReflection().equalsIgnoreCase(StringDecoder.decodeString("")))) {
                IronLog.INTERNAL.error(StringDecoder.decodeString("") + providerSettings.getProviderTypeForReflection());
            } else {
                AbstractAdapter adapter = d_2.a().a(providerSettings, providerSettings.getBannerSettings(), true, false);
                // A null adapter skips the provider without any log entry.
                if (adapter != null) {
                    v smash = new v(userId, zoneId, providerSettings, sessionSettings.b, adapter);
                    smash.b = listenerWrapper;
                    smash.a(builtInFallbackStatus);
                    // Instances are keyed by g(), so a later provider with the same g() replaces
                    // the earlier entry.
                    this.e0nA.put(smash.g(), smash);
                }
            }
        }
    }

    /**
     * Returns true when the label chosen for the active network equals one fixed decoded label. If
     * no transport branch matches, or the SDK level is below 23, the label stays empty before the
     * comparison.
     */
    public static boolean c(Context context) {
        Network activeNetwork = b(context);
        String transportInfo = "";

        if ((Build.VERSION.SDK_INT >= 23) && (activeNetwork != null) && (context != null)) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decodeString(""));
                if (connectivityManager != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (networkCapabilities != null) {
                        // Transports are checked in a fixed order and the first match wins: Wi-Fi,
                        // cellular, VPN, Ethernet, Wi-Fi Aware, LoWPAN, Bluetooth. For example, a
                        // network with both Wi-Fi and VPN transports gets the Wi-Fi label.
                        if (networkCapabilities.hasTransport(1)) {
                            transportInfo = StringDecoder.decodeString("");
                        } else if (networkCapabilities.hasTransport(0)) {
                            transportInfo = StringDecoder.decodeString("");
                        } else if (networkCapabilities.hasTransport(4)) {
                            transportInfo = StringDecoder.decodeString("");
                        } else if (networkCapabilities.hasTransport(3)) {
                            transportInfo = StringDecoder.decodeString("");
                        } else if (networkCapabilities.hasTransport(5)) {
                            transportInfo = StringDecoder.decodeString("");
                        } else if (networkCapabilities.hasTransport(6)) {
                            transportInfo = StringDecoder.decodeString("ounmoNXP");
                        } else if (networkCapabilities.hasTransport(2)) {
                            transportInfo = StringDecoder.decodeString("");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return transportInfo.equals(StringDecoder.decodeString(""));
    }

    /**
     * Reports one event with the base parameters plus one extra entry holding adapterName. The
     * event goes to the instance returned by com.ironsource.mediationsdk.a.d_2.d().
     */
    public final void e0nA(int eventId, String adapterName) {
        // Copies xQ so the per-event entry never changes the shared base parameters.
        HashMap data = new HashMap(this.xQ);
        // A null name becomes an empty string, so the extra key is always present.
        if (adapterName == null) {
            adapterName = "";
        }
        data.put(StringDecoder.decodeString(""), adapterName);

        com.ironsource.mediationsdk.a.c_2 event = new com.ironsource.mediationsdk.a.c_2(eventId, new JSONObject(data));
        com.ironsource.mediationsdk.a.d_2.d().b(event);
    }

    /**
     * On SDK 23 and above, classifies the active network. Below 23, it goes straight to xQ,
     * because b returns null there.
     */
    public static String a(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return a(b(context), context);
        }
        return xQ(context);
    }

    /**
     * Returns one of two labels for Wi-Fi or cellular. A null context returns a decoded default. A
     * null network or a null ConnectivityManager returns the label set before the check. Missing
     * capabilities, or any other transport, fall back to xQ.
     */
    @SuppressLint("MissingPermission")
    public static String a(Network network, Context context) {
        if (context == null) {
            return StringDecoder.decodeString("");
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decodeString(""));
        String networkInfo = StringDecoder.decodeString("");

        if ((network != null) && (connectivityManager != null)) {
            try {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities == null) {
                    return xQ(context);
                }

                if (networkCapabilities.hasTransport(1)) {
                    networkInfo = StringDecoder.decodeString("");
                } else if (networkCapabilities.hasTransport(0)) {
                    networkInfo = StringDecoder.decodeString("");
                } else {
                    return xQ(context);
                }
            } catch (Exception e) {
                // If an exception is thrown, it is printed and whatever label was assigned before
                // it is returned.
                e.printStackTrace();
            }
        }

        return networkInfo;
    }

    /**
     * Collects four details of the given network into JSON: the capabilities' text form, the
     * downstream and upstream bandwidth in kbps, and the result of c. A null context, a null
     * network, SDK below 23, or missing capabilities give an empty object.
     */
    @SuppressLint("MissingPermission")
    public static JSONObject a(Context context, Network network) {
        if (context == null) {
            return new JSONObject();
        }

        JSONObject networkInfo = new JSONObject();
        if ((Build.VERSION.SDK_INT >= 23) && (network != null)) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decodeString(""));
                if (connectivityManager != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        networkInfo.put(StringDecoder.decodeString(""), networkCapabilities.toString());
                        networkInfo.put(StringDecoder.decodeString(""), networkCapabilities.getLinkDownstreamBandwidthKbps());
                        networkInfo.put(StringDecoder.decodeString(""), networkCapabilities.getLinkUpstreamBandwidthKbps());
                        // c classifies the active network from b, not the network passed in here.
                        networkInfo.put(StringDecoder.decodeString(""), c(context));
                    }
                }
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
        }

        return networkInfo;
    }

    /**
     * Returns the active network, or null when the context is null, the SDK is below 23, the
     * service is missing, or the lookup throws.
     */
    @SuppressLint("MissingPermission")
    public static Network b(Context context) {
        if (context == null) {
            return null;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decodeString(""));
        if ((Build.VERSION.SDK_INT >= 23) && (connectivityManager != null)) {
            try {
                return connectivityManager.getActiveNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Uses the value from a_2$1.a, and substitutes a decoded default when that value is null or
     * empty.
     */
    public static String xQ(Context context) {
        String connectionType = a_2$1.a(context);
        return TextUtils.isEmpty(connectionType) ? StringDecoder.decodeString("") : connectionType;
    }

    /**
     * Passes the banner to the instance registered under instanceId. An unknown id reports event
     * 3503 with the id in the adapter field, logs an error and notifies the banner's listener
     * wrapper, so banner must not be null in that case.
     */
    public void a(ISDemandOnlyBannerLayout banner, String instanceId) {
        // ConcurrentHashMap rejects null keys, so a null instanceId throws NullPointerException
        // here instead of taking the unknown-id path.
        v smash = this.e0nA.get(instanceId);
        if (smash != null) {
            smash.a(banner);
        } else {
            e0nA(3503, instanceId);
            IronSourceError error = ErrorBuilder.buildNonExistentInstanceError(StringDecoder.decodeString(""));
            IronLog.API.error(error.getErrorMessage());
            banner.mListenerWrapper.a(instanceId, error);
        }
    }

    /**
     * Works like the two-argument version but also passes adm to the instance. The unknown-id
     * handling is the same: event 3503, an error log and a listener callback.
     */
    public void a(ISDemandOnlyBannerLayout banner, String instanceId, String adm) {
        v smash = this.e0nA.get(instanceId);
        if (smash != null) {
            smash.a(banner, adm);
        } else {
            e0nA(3503, instanceId);
            IronSourceError error = ErrorBuilder.buildNonExistentInstanceError(StringDecoder.decodeString(""));
            IronLog.API.error(error.getErrorMessage());
            banner.mListenerWrapper.a(instanceId, error);
        }
    }

    /**
     * Synchronized on this manager. An unknown id reports event 3507 and logs an error, but does
     * not call any listener, because no banner is available here.
     */
    public synchronized void a(String instanceId) {
        v smash = this.e0nA.get(instanceId);
        if (smash != null) {
            smash.b();
        } else {
            e0nA(3507, instanceId);
            IronSourceError error = ErrorBuilder.buildNonExistentInstanceError(StringDecoder.decodeString(""));
            IronLog.API.error(error.getErrorMessage());
        }
    }
}
