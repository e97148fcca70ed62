/*
 * Processes the outcome of an HTTP GET when run. It checks the status and error, then parses the
 * body as JSON holding a URI, a parameter and a number, and acts only if some activity can handle
 * that URI. It then logs an event, saves the URI and number to shared preferences and sends a
 * broadcast, in that order. Each failure path logs and returns without throwing.
 */
package app.measurement;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler implements Runnable {
    public final HttpGetTask task;
    public final int statusCode;
    public final Exception error;
    public final byte[] body;
    public final Map headers;

    @Override
    public final void run() {
        byte[] body;
        HttpGetTask task = this.task;
        int statusCode = this.statusCode;
        Exception e = this.error;
        byte[] responseBody = this.body;
        AppContext appContext = (AppContext) task.callback.appContext;
        // 200, 204 and 304 all continue with the body. Any other status logs a warning and stops,
        // even without an exception.
        if (statusCode == 200 || statusCode == 204) {
            body = responseBody;
        } else if (statusCode != 304) {
            appContext.getLogger().warnLogger.logWithTwoArgs(
                    StringDecoder.decodeString(""),
                    Integer.valueOf(statusCode),
                    e
            );
            return;
        } else {
            body = responseBody;
            statusCode = 304;
        }
        // A non-null exception with an accepted status ends in the warning at the bottom.
        if (e == null) {
            // The fetched flag is set before the body is checked, so an empty or unparsable
            // response still counts as fetched.
            appContext.getMeasurementHelper().fetchedFlag.setFetched(true);
            if (body == null || body.length == 0) {
                appContext.getLogger().infoLogger.logMessage(
                        StringDecoder.decodeString(""));
                return;
            }
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String text = new String(body);
            try {
                JSONObject json = new JSONObject(text);
                String uriString = json.optString(StringDecoder.decodeString(""), "");
                String paramValue = json.optString(StringDecoder.decodeString(""), "");
                double numericValue = json.optDouble(StringDecoder.decodeString(""), 0.0d);
                if (TextUtils.isEmpty(uriString)) {
                    appContext.getLogger().infoLogger.logMessage(
                            StringDecoder.decodeString(""));
                    return;
                }
                ServiceDelegate analyticsHelper = appContext.getAnalyticsHelper();
                if (!TextUtils.isEmpty(uriString)) {
                    // With flags 0, queryIntentActivities lists the activities that resolve the
                    // intent. An empty list sends control to the warning below, which logs the
                    // parameter and URI.
                    List<ResolveInfo> activities = analyticsHelper.appContext.context.getPackageManager()
                            .queryIntentActivities(new Intent(StringDecoder.decodeString(""), Uri.parse(uriString)), 0);
                    if (activities != null && !activities.isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putString(StringDecoder.decodeString(""), paramValue);
                        bundle.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        // The event is logged before the preferences write, so it is recorded even
                        // if saving fails afterwards.
                        appContext.lifecycleHelper.logEvent(
                                StringDecoder.decodeString(""),
                                StringDecoder.decodeString(""),
                                bundle
                        );
                        ServiceDelegate analyticsHelper2 = appContext.getAnalyticsHelper();
                        if (TextUtils.isEmpty(uriString)) {
                            return;
                        }
                        try {
                            SharedPreferences.Editor edit = analyticsHelper2.appContext.context.getSharedPreferences(StringDecoder.decodeString(""), 0).edit();
                            edit.putString(StringDecoder.decodeString(""), uriString);
                            // SharedPreferences has no double type, so the number is stored as its
                            // raw IEEE 754 bits, and a reader must use Double.longBitsToDouble. A
                            // missing number defaults to 0.0.
                            edit.putLong(StringDecoder.decodeString(""), Double.doubleToRawLongBits(numericValue));
                            // commit writes synchronously and reports failure. A failed write or a
                            // RuntimeException returns before the broadcast, so the broadcast is
                            // sent only after the values are saved.
                            if (!edit.commit()) {
                                return;
                            }
                        } catch (RuntimeException exception) {
                            analyticsHelper2.appContext.getLogger().errorLogger.logWithOneArg(
                                    StringDecoder.decodeString(""),
                                    exception
                            );
                            return;
                        }
                        Intent intent = new Intent(StringDecoder.decodeString(""));
                        analyticsHelper2.appContext.context.sendBroadcast(intent);
                        return;
                    }
                }
                appContext.getLogger().warnLogger.logWithTwoArgs(
                        StringDecoder.decodeString(""),
                        paramValue,
                        uriString
                );
            } catch (JSONException exception) {
                // Malformed JSON is logged as an error, and the fetched flag stays set.
                appContext.getLogger().errorLogger.logWithOneArg(
                        StringDecoder.decodeString(""),
                        exception
                );
            }
        } else {
            appContext.getLogger().warnLogger.logWithTwoArgs(
                    StringDecoder.decodeString(""),
                    Integer.valueOf(statusCode),
                    e
            );
        }
    }

    public ResponseHandler(HttpGetTask task, int statusCode, Exception error, byte[] body, Map headers) {
        this.task = task;
        this.statusCode = statusCode;
        this.error = error;
        this.body = body;
        this.headers = headers;
    }
}
