/*
 * Cancels this app's scheduled wake-up work on both paths the platform offers: a broadcast alarm
 * through AlarmManager and, on API 24 and newer, a JobScheduler job keyed by a per-package id.
 * resetAlarms also releases the lazily created handler task, while onStart only cancels. The alarm
 * manager is fetched once in the constructor and may be null, so every use of it is guarded.
 */
package app.measurement;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.analytics2.ApiFlags;

public final class AlarmScheduler extends CacheEntry {
    public final AlarmManager alarmManager;
    public ResetTask jobHandler;
    public Integer requestCode;

    /**
     * Calls the inherited run() before cancelling anything, then releases the handler task,
     * creating that task first if it does not exist yet.
     */
    public final void resetAlarms() {
        run();
        this.host.getLogger().verboseLogger.logMessage(Strings.decodeString(""));
        AlarmManager alarmManager = this.alarmManager;
        if (alarmManager != null) {
            alarmManager.cancel(createAlarmIntent());
        }
        getJobHandler().release();
        if (Build.VERSION.SDK_INT >= 24) {
            cancelJobScheduler();
        }
    }

    @Override
    public final void onStart() {
        AlarmManager alarmManager = this.alarmManager;
        if (alarmManager != null) {
            alarmManager.cancel(createAlarmIntent());
        }
        if (Build.VERSION.SDK_INT >= 24) {
            cancelJobScheduler();
        }
    }

    public final PendingIntent createAlarmIntent() {
        Context context = this.host.context;
        // Cancellation matches an alarm by component, action and request code 0, so this must
        // build the same intent the alarm was set with.
        Intent className = new Intent().setClassName(context, Strings.decodeString(""));
        className.setAction(Strings.decodeString(""));
        return PendingIntent.getBroadcast(context, 0, className, ApiFlags.sdkFlag);
    }

    /**
     * Computed once and cached in requestCode: the hash of a fixed prefix joined to the package
     * name, so different packages get different job ids.
     */
    public final int getJobKey() {
        if (this.requestCode == null) {
            this.requestCode = Strings.decodeString("").concat(String.valueOf(this.host.context.getPackageName())).hashCode();
        }
        return this.requestCode;
    }

    public final HttpRequest getJobHandler() {
        if (this.jobHandler == null) {
            this.jobHandler = new ResetTask(this, this.config.timeoutMs);
        }
        return this.jobHandler;
    }

    /**
     * Only valid on API 24 and newer; both callers check the SDK level before calling it.
     */
    @TargetApi(24)
    public final void cancelJobScheduler() {
        JobScheduler jobScheduler = (JobScheduler) this.host.context.getSystemService(Strings.decodeString(""));
        if (jobScheduler != null) {
            jobScheduler.cancel(getJobKey());
        }
    }

    public AlarmScheduler(HandlerHost handlerHost) {
        super(handlerHost);
        this.alarmManager = (AlarmManager) this.host.context.getSystemService(Strings.decodeString(""));
    }
}
