/*
 * Turns a launch URI and a query string into event bundles with BundleSanitizer.parseUri and logs
 * them through AppComponents. The query string is parsed only if it contains one of several
 * markers. The URI bundle is logged only when handleUri is set. After that, depending on the
 * global QUERY_HANDLING_FLAG, the query bundle is logged and the stored query data is cleared, or
 * the raw data is stored when it passes a second marker test. Any RuntimeException is logged and
 * not rethrown.
 */
package app.measurement;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class DeepLinkTask implements Runnable {
    public final ActivityLifecycleListener listener;
    public final boolean handleUri;
    public final Uri uri;
    public final String origin;
    public final String queryData;

    public DeepLinkTask(ActivityLifecycleListener listener, boolean handleUri, Uri uri, String origin, String queryData) {
        this.listener = listener;
        this.handleUri = handleUri;
        this.uri = uri;
        this.origin = origin;
        this.queryData = queryData;
    }

    // Turns the launch URI and the query data into bundles and logs them as events.
    @Override
    public final void run() {
        ActivityLifecycleListener activityLifecycleListener = this.listener;
        boolean shouldHandleUri = this.handleUri;
        Uri uri = this.uri;
        String origin = this.origin;
        String data = this.queryData;
        // Runs before any parsing or logging in this task.
        activityLifecycleListener.components.disconnectDelegate();
        try {
            BundleSanitizer sanitizer = activityLifecycleListener.components.appContext.getAnalyticsHelper();
            Bundle queryBundle;
            if (!TextUtils.isEmpty(data)) {
                // Parses the data only if it contains at least one of seven decoded markers.
                // Otherwise it logs at info level and leaves queryBundle null.
                if (data.contains(HexCodec.decodeString("")) || data.contains(HexCodec.decodeString(""))
                        || data.contains(HexCodec.decodeString("")) || data.contains(HexCodec.decodeString(""))
                        || data.contains(HexCodec.decodeString("")) || data.contains(HexCodec.decodeString(""))
                        || data.contains(HexCodec.decodeString(""))) {
                    // Prepends a decoded prefix so the bare data can be parsed as a URI. A null
                    // parse result leaves queryBundle null and no tag is added.
                    queryBundle = sanitizer.parseUri(Uri.parse(HexCodec.decodeString("").concat(data)));
                    if (queryBundle != null) {
                        queryBundle.putString(HexCodec.decodeString(""), HexCodec.decodeString(""));
                    }
                } else {
                    sanitizer.appContext.getLogger().infoLogger.log(HexCodec.decodeString(""));
                    queryBundle = null;
                }
            } else {
                queryBundle = null;
            }
            if (shouldHandleUri) {
                Bundle uriBundle = activityLifecycleListener.components.appContext.getAnalyticsHelper().parseUri(uri);
                if (uriBundle != null) {
                    uriBundle.putString(HexCodec.decodeString(""), HexCodec.decodeString(""));
                    // Copies a formatted value from the query bundle only when the URI bundle
                    // lacks that key, so a value already in the URI is kept.
                    if (!uriBundle.containsKey(HexCodec.decodeString("")) && queryBundle != null
                            && queryBundle.containsKey(HexCodec.decodeString(""))) {
                        Object[] args = {queryBundle.getString(HexCodec.decodeString(""))};
                        uriBundle.putString(HexCodec.decodeString(""), String.format(HexCodec.decodeString(""), args));
                    }
                    // The same origin and bundle go to both logEvent and the event recorder, in
                    // this order.
                    activityLifecycleListener.components.logEvent(origin, HexCodec.decodeString(""), uriBundle);
                    activityLifecycleListener.components.eventRecorder.record(origin, uriBundle);
                }
            }
            if (!TextUtils.isEmpty(data)) {
                activityLifecycleListener.components.appContext.getLogger().infoLogger.log(HexCodec.decodeString(""), data);
                // Passing null as the app id reads the flag without any per-app override.
                if (activityLifecycleListener.components.appContext.config.getBoolean(null, SettingsRegistry.QUERY_HANDLING_FLAG)) {
                    if (queryBundle != null) {
                        activityLifecycleListener.components.logEvent(origin, HexCodec.decodeString(""), queryBundle);
                        activityLifecycleListener.components.eventRecorder.record(origin, queryBundle);
                    } else {
                        activityLifecycleListener.components.appContext.getLogger().infoLogger.log(HexCodec.decodeString(""), data);
                    }
                    AppComponents appComponents = activityLifecycleListener.components;
                    HexCodec.decodeString("");
                    HexCodec.decodeString("");
                    // Clears the stored query data and returns, so the storage branch below is
                    // skipped when the flag is on.
                    appComponents.storeQueryData(null);
                    return;
                }
                // Because && binds tighter than ||, this returns early when the first marker is
                // absent, or when the second through sixth markers are all absent. Data is stored
                // only when it has the first marker and at least one of the others.
                if (!data.contains(HexCodec.decodeString("")) || !data.contains(HexCodec.decodeString(""))
                        && !data.contains(HexCodec.decodeString("")) && !data.contains(HexCodec.decodeString(""))
                        && !data.contains(HexCodec.decodeString("")) && !data.contains(HexCodec.decodeString(""))) {
                    activityLifecycleListener.components.appContext.getLogger().infoLogger.log(HexCodec.decodeString(""));
                    return;
                }
                if (!TextUtils.isEmpty(data)) {
                    AppComponents appComponents = activityLifecycleListener.components;
                    HexCodec.decodeString("");
                    HexCodec.decodeString("");
                    appComponents.storeQueryData(data);
                }
            }
            return;
        } catch (RuntimeException e) {
            // Parsing or logging errors end the task here, so none propagate to the thread running
            // it.
            activityLifecycleListener.components.appContext.getLogger().errorLogger.log(HexCodec.decodeString(""), e);
            return;
        }
    }
}
