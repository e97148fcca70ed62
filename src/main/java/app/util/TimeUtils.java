/*
 * Static helpers for calendar days, dp and sp to pixel conversion, human-readable sizes and age
 * checks. The calendar helpers use the default time zone, and the pixel helpers read display
 * metrics from the application held by CyriToManagerPro.HOLDER.
 */
package app.util;

import app.measurement.StringDecoder;

import android.util.TypedValue;

import com.cyrito.CyriToManagerPro;

import kotlin.jvm.internal.Intrinsics;

import util.text.Formatter;

import java.util.Arrays;
import java.util.Calendar;

public final class TimeUtils {
    public static final int dayOfMonth(long millis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        return instance.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Zeroes hour, minute, second and millisecond, giving local midnight of the same day.
     */
    public static final long startOfDay(long millis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * Density-scaled: at density 2.0, 10 dp becomes 20 px.
     */
    public static final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, CyriToManagerPro.HOLDER.getApplication().getResources().getDisplayMetrics());
    }

    public static final float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, CyriToManagerPro.HOLDER.getApplication().getResources().getDisplayMetrics());
    }

    /**
     * Divides by 1000 for each step while the value exceeds 900, for at most five steps. For
     * example, 1,500,000 becomes 1500 and then 1.5 with the third label, while 900 stays with the
     * first label.
     */
    public static final String formatSize(long bytes) {
        float size = (float) bytes;
        String unit = StringDecoder.decodeString("");
        if (size > 900.0f) {
            unit = StringDecoder.decodeString("");
            size /= 1000.0f;
        }
        if (size > 900.0f) {
            unit = StringDecoder.decodeString("");
            size /= 1000.0f;
        }
        if (size > 900.0f) {
            unit = StringDecoder.decodeString("");
            size /= 1000.0f;
        }
        if (size > 900.0f) {
            unit = StringDecoder.decodeString("");
            size /= 1000.0f;
        }
        if (size > 900.0f) {
            unit = StringDecoder.decodeString("");
            size /= 1000.0f;
        }
        // The unit label is appended to the decoded format before the size is formatted into it.
        String format = String.format(Formatter.concat("", new StringBuilder(), unit), Arrays.copyOf(new Object[]{Float.valueOf(size)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, StringDecoder.decodeString(""));
        return format;
    }

    /**
     * Strictly greater: with now at 10000, time 4000 and maxAge 6000, the result is false.
     */
    public static final boolean isOlderThan(long time, long maxAge) {
        return System.currentTimeMillis() - time > maxAge;
    }
}
