/*
 * Abstract ResultTask carrying request ids, a JSON object and a start time, forwarding its result
 * to onTaskFinished as a String.
 */
package app.ads;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class JsonAsyncTask extends ResultTask {
    public final HashSet requestIds;
    public final JSONObject json;
    public final long startTime;

    public JsonAsyncTask(ReportingHandler reportingHandler, HashSet hashSet, JSONObject jSONObject,
            long j) {
        super(reportingHandler);
        // Copies the set so later changes to the caller's set do not reach this task.
        this.requestIds = new HashSet(hashSet);
        this.json = jSONObject;
        this.startTime = j;
    }

    @Override
    public void onPostExecute(Object obj) {
        // The result must be a String or null, or the cast throws ClassCastException.
        onTaskFinished((String) obj);
    }
}
