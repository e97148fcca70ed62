/*
 * AsyncTask base that passes its result as a String to onTaskFinished, which, when a callback is
 * set, clears that callback's sessionListener before calling finish().
 */
package app.ads;

import android.os.AsyncTask;

public abstract class ResultTask extends AsyncTask {
    public final ReportingHandler requestData;

    public void onTaskFinished(String outcome) {
        SessionBuilder listener = callback;
        if (listener != null) {
            listener.sessionListener = null;
            listener.finish();
        }
    }

    public SessionBuilder callback;

    public ResultTask(ReportingHandler request) {
        super();
        this.requestData = request;
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is cast to String, so subclasses' background work must return a String or
        // null.
        onTaskFinished((String) result);
    }
}
