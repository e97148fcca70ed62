/*
 * Callbacks for job-scheduler starts, for stops keyed by job id that return a boolean answer, and
 * for delivered intents.
 */
package app.measurement;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobHandler {
    void onStartJob(JobParameters params);

    boolean onStopJob(int jobId);

    void onIntent(Intent intent);
}
