/*
 * Turns a JSON payload into a string on a background thread, then sends that string to the
 * WebViews of active sessions whose ids are in the given set. onPostExecute and the onTaskFinished
 * override both notify first and then call the parent's onTaskFinished.
 */
package app.ads;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Serializes {@code json} in the background and notifies the matching WebViews once done.
 */
public final class WebViewNotifyTask extends JsonAsyncTask {

    public WebViewNotifyTask(
            ReportingHandler reportingHandler, HashSet hashSet, JSONObject json, long currentTime) {
        super(reportingHandler, hashSet, json, currentTime);
    }

    /**
     * Convert payload JSON object to string in background thread.
     *
     * @param objects unused
     * @return JSON serialized as string
     */
    @Override
    public final Object doInBackground(Object... objects) {
        return json.toString();
    }

    @Override
    public final void onPostExecute(Object o) {
        String result = (String) o;
        notifyWebViews(result);
        super.onTaskFinished(result);
    }

    @Override
    public final void onTaskFinished(String result) {
        notifyWebViews(result);
        super.onTaskFinished(result);
    }

    public final void notifyWebViews(String result) {
        // With no registry instance nothing is sent, but the callers still go on to the parent's
        // finish step.
        if (ListenerRegistry2.instance == null) return;
        for (AdSession2 adSession : ListenerRegistry2.instance.getActive()) {
            if (sessionIds.contains(adSession.sessionId)) {
                WebViewEventDispatcher webViewSession = adSession.webSession;
                // Only a session whose WebView was created no later than startTime is notified. It
                // is marked state 3 first, so a later call skips it. For example, a session
                // created after the task started is left untouched.
                if (startTime >= webViewSession.createdNanos && webViewSession.state != 3) {
                    webViewSession.state = 3;
                    ScriptEngine
                            .instance
                            .callFunction(
                                    webViewSession.getWebView(), Strings.decodeString(""), result);
                }
            }
        }
    }
}
