/*
 * Handles a message for an AdWebViewBridge. Its parameter map is logged when debug logging is on.
 * A stop key ends the bridge's task in the registry from zzt.zzy(). Otherwise a source value
 * starts a new SignalTask with a preloader picked from flags and the active player count, or, with
 * no source, the running task's preloader is reused. Up to four optional integer limits are then
 * applied to that preloader. Starting is refused while a matching task runs, so each bridge, or
 * each bridge and source pair, holds at most one task.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParamsGmsgHandler implements EventListener3 {
    @Nullable
    public static final Integer parseIntegerParam(Map map, String str) {
        try {
            if (!map.containsKey(str)) {
                return null;
            }
            return Integer.parseInt((String) map.get(str));
        } catch (NumberFormatException e) {
            String str2 = (String) map.get(str);
            AdLog.logWarning(Strings.decode("") + str + Strings.decode("") + str2);
            return null;
        }
    }

    @Override // app.ads.EventListener3
    public final void handle(Object obj, Map map) {
        AdWebViewBridge adWebViewBridge = (AdWebViewBridge) obj;
        // The JSON copy is built only when debug logging is enabled, and one key is removed from
        // the copy, not from the map, before logging.
        if (AdLog.isLoggable(3)) {
            JSONObject jSONObject = new JSONObject(map);
            jSONObject.remove(Strings.decode(""));
            AdLog.logDebug(Strings.decode("").concat(jSONObject.toString()));
        }
        String key = Strings.decode("");
        PreloadTaskRegistry registry = zzt.zzy();
        // The stop path returns whether or not stopTask succeeds, and only warns when it reports
        // false.
        if (map.containsKey(key)) {
            if (registry.stopTask(adWebViewBridge)) {
                return;
            }
            AdLog.logWarning(Strings.decode(""));
            return;
        }
        String str = (String) map.get(Strings.decode(""));
        Integer parseIntegerParam = parseIntegerParam(map, Strings.decode(""));
        Integer parseIntegerParam2 = parseIntegerParam(map, Strings.decode(""));
        Integer parseIntegerParam3 = parseIntegerParam(map, Strings.decode(""));
        RemoteFlags remoteFlags = new RemoteFlags((String) map.get(Strings.decode("")));
        boolean matchBySource = remoteFlags.matchBySource;
        MediaPreloader preloader;
        // A non-null source starts a new task; without one, the code can only adjust a task
        // already running for this bridge.
        if (str != null) {
            String[] strArr = {str};
            String str2 = (String) map.get(Strings.decode(""));
            // The source list comes from a JSON array: '["a","b"]' gives {"a","b"}. A parse error
            // is reported and leaves {str}, because the array is assigned only after the loop
            // completes, and a missing key sets null, which is reset to {str}. The list is
            // therefore never null when the task starts.
            if (str2 != null) {
                try {
                    JSONArray jSONArray = new JSONArray(str2);
                    String[] strArr2 = new String[jSONArray.length()];
                    for (int i = 0; i < jSONArray.length(); i++) {
                        strArr2[i] = jSONArray.getString(i);
                    }
                    strArr = strArr2;
                } catch (JSONException e) {
                    Utils2.reporter.report("", str2);
                }
            } else {
                strArr = null;
            }
            if (strArr == null) {
                strArr = new String[]{str};
            }
            SignalTask runningTask;
            if (matchBySource) {
                // Only a task for the same bridge and the same source counts as running.
                Iterator iterator = registry.iterator();
                // Ends with runningTask null when no registered task matches both the bridge and
                // the source.
                do {
                    if (!iterator.hasNext()) {
                        runningTask = null;
                        break;
                    }
                    runningTask = (SignalTask) iterator.next();
                } while (runningTask.bridge != adWebViewBridge || !str.equals(runningTask.source));
            } else {
                // Without the flag, any task on this bridge counts as running, whatever its
                // source.
                runningTask = registry.findTask(adWebViewBridge);
            }
            if (runningTask != null) {
                AdLog.logWarning(Strings.decode(""));
                return;
            } else if (adWebViewBridge.getServiceHolder() == null) {
                AdLog.logWarning(Strings.decode(""));
                return;
            } else {
                // A missing count is treated as 0, which selects FileCache below.
                Integer parseIntegerParam4 = parseIntegerParam(map, Strings.decode(""));
                if (parseIntegerParam4 == null) {
                    parseIntegerParam4 = 0;
                }
                if (parseIntegerParam != null) {
                    adWebViewBridge.setPrimaryInterval(parseIntegerParam);
                }
                if (parseIntegerParam2 != null) {
                    adWebViewBridge.setSecondaryInterval(parseIntegerParam2);
                }
                if (parseIntegerParam3 != null) {
                    parseIntegerParam3.intValue();
                    adWebViewBridge.applyTertiaryInterval();
                }
                int intValue = parseIntegerParam4.intValue();
                ServiceHandle serviceHandle = adWebViewBridge.getServiceHolder().handle;
                // With sixthValue 3 and primaryValue 5, an active count of 2 picks
                // VideoPreloader2, 4 picks VideoPreloader and 5 or more picks FallbackPreloader; a
                // count of 0 or less always picks FileCache.
                if (intValue > 0) {
                    int activeCount = MediaPlayer2.getActiveCount();
                    if (activeCount < remoteFlags.sixthValue) {
                        preloader = new VideoPreloader2(adWebViewBridge, remoteFlags);
                    } else if (activeCount < remoteFlags.primaryValue) {
                        preloader = new VideoPreloader(adWebViewBridge, remoteFlags);
                    } else {
                        preloader = new FallbackPreloader(adWebViewBridge);
                    }
                } else {
                    preloader = new FileCache(adWebViewBridge);
                }
                new SignalTask(adWebViewBridge, preloader, str, strArr).start();
            }
        } else {
            SignalTask runningTask = registry.findTask(adWebViewBridge);
            if (runningTask == null) {
                AdLog.logWarning(Strings.decode(""));
                return;
            }
            // Reusing the running task's preloader lets the limits below change a task that is
            // already in progress.
            preloader = runningTask.preloader;
        }
        // Each limit applies to whichever preloader was chosen or reused, and a missing or
        // non-numeric value leaves that limit unchanged.
        Integer parseIntegerParam5 = parseIntegerParam(map, Strings.decode(""));
        if (parseIntegerParam5 != null) {
            preloader.setPrimaryLimit(parseIntegerParam5);
        }
        Integer parseIntegerParam6 = parseIntegerParam(map, Strings.decode(""));
        if (parseIntegerParam6 != null) {
            preloader.setSecondaryLimit(parseIntegerParam6);
        }
        Integer parseIntegerParam7 = parseIntegerParam(map, Strings.decode(""));
        if (parseIntegerParam7 != null) {
            preloader.setTertiaryLimit(parseIntegerParam7);
        }
        Integer parseIntegerParam8 = parseIntegerParam(map, Strings.decode(""));
        if (parseIntegerParam8 != null) {
            preloader.setQuaternaryLimit(parseIntegerParam8);
        }
    }
}
