/*
 * Schedules a JobInfo through the system JobScheduler, preferring a hidden four-argument
 * scheduling method found by reflection. The static initializer looks up this method and a
 * UserHandle method once, on API 24 and above. Each field stays null on older platforms or when
 * the lookup fails. schedule() falls back to the public JobScheduler.schedule when the hidden
 * method is missing, when a permission check fails, or when the reflective call throws.
 */
package app.analytics2;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserHandle;
import android.util.Log;

import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

@TargetApi(24)
public final class JobSchedulerCompat {

    /** Hidden {@code JobScheduler} method taking (JobInfo, String, int, String), or null if not available. */
    @Nullable public static final Method scheduleMethod;

    /** Hidden {@code UserHandle} method returning the user id, or null if not available. */
    @Nullable public static final Method userHandleMethod;

    static {
        Method value = null;
        // On platforms below API 24 the field stays null, and schedule() treats null as
        // unavailable.
        if (Build.VERSION.SDK_INT >= 24) {
            value = getScheduleMethod();
        }
        scheduleMethod = value;

        value = null;
        if (Build.VERSION.SDK_INT >= 24) {
            value = getUserHandleMethod();
        }
        userHandleMethod = value;
    }

    @Nullable
    private static Method getScheduleMethod() {
        try {
            return JobScheduler.class.getDeclaredMethod(
                    Constants.StringDecoder.decodeString(""),
                    JobInfo.class,
                    String.class,
                    int.class,
                    String.class);
        } catch (NoSuchMethodException e) {
            // A failed lookup is not fatal: returning null routes every call to the public
            // scheduling path.
            if (Log.isLoggable(Constants.StringDecoder.decodeString(""), Log.ERROR)) {
                Constants.StringDecoder.decodeString("");
                Constants.StringDecoder.decodeString("");
            }
            return null;
        }
    }

    @Nullable
    private static Method getUserHandleMethod() {
        try {
            return UserHandle.class.getDeclaredMethod(Constants.StringDecoder.decodeString(""));
        } catch (NoSuchMethodException e) {
            if (Log.isLoggable(Constants.StringDecoder.decodeString(""), Log.ERROR)) {
                Constants.StringDecoder.decodeString("");
                Constants.StringDecoder.decodeString("");
            }
            return null;
        }
    }

    public static int schedule(Context context, JobInfo jobInfo) {
        JobScheduler jobScheduler =
                Objects.requireNonNull(
                        (JobScheduler) context.getSystemService(Constants.StringDecoder.decodeString("")));
        // Either condition sends the job through the public path. The reflective call is attempted
        // only when the method was found and the permission is granted.
        if (scheduleMethod == null
                || context.checkSelfPermission(Constants.StringDecoder.decodeString("")) != PackageManager.PERMISSION_GRANTED) {
            return jobScheduler.schedule(jobInfo);
        }
        // The user id stays 0 when the UserHandle method is missing, returns null or throws.
        int userId = 0;
        if (userHandleMethod != null) {
            try {
                // For a static method Method.invoke ignores the receiver, so passing the class
                // object has no effect there.
                Integer resultObj = (Integer) userHandleMethod.invoke(UserHandle.class);
                if (resultObj != null) {
                    userId = resultObj;
                }
            } catch (IllegalAccessException | InvocationTargetException ignored) {
                if (Log.isLoggable(Constants.StringDecoder.decodeString(""), Log.ERROR)) {
                    Constants.StringDecoder.decodeString("");
                    Constants.StringDecoder.decodeString("");
                }
            }
        }

        if (scheduleMethod != null) {
            try {
                Integer resultObj =
                        (Integer)
                                scheduleMethod.invoke(
                                        jobScheduler, jobInfo, Constants.StringDecoder.decodeString(""), userId, Constants.StringDecoder.decodeString(""));
                // A null boxed result becomes 0 instead of throwing a NullPointerException on
                // unboxing.
                return resultObj == null ? 0 : resultObj;
            } catch (IllegalAccessException | InvocationTargetException ignored) {
              Constants.StringDecoder.decodeString("");
            }
        }

        // Reached only after the reflective call threw, because a null method already returned
        // above.
        return jobScheduler.schedule(jobInfo);
    }
}
