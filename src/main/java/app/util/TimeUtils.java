package app.util;

import app.measurement.StringDecoder;

import android.util.TypedValue;

import com.cyrito.CyriToManagerPro;

import kotlin.jvm.internal.Intrinsics;

import util.text.Formatter;

import java.util.Arrays;
import java.util.Calendar;

public final class TimeUtils {
    public static final int dayOfMonth(long j) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        return instance.get(Calendar.DAY_OF_MONTH);
    }

    public static final long startOfDay(long j) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    public static final float dpToPx(float f) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, CyriToManagerPro.HOLDER.getApplication().getResources().getDisplayMetrics());
    }

    public static final float spToPx(float f) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, f, CyriToManagerPro.HOLDER.getApplication().getResources().getDisplayMetrics());
    }

    public static final String formatSize(long j) {
        float f = (float) j;
        String str = StringDecoder.decodeString("");
        if (f > 900.0f) {
            str = StringDecoder.decodeString("");
            f /= 1000.0f;
        }
        if (f > 900.0f) {
            str = StringDecoder.decodeString("");
            f /= 1000.0f;
        }
        if (f > 900.0f) {
            str = StringDecoder.decodeString("");
            f /= 1000.0f;
        }
        if (f > 900.0f) {
            str = StringDecoder.decodeString("");
            f /= 1000.0f;
        }
        if (f > 900.0f) {
            str = StringDecoder.decodeString("");
            f /= 1000.0f;
        }
        String format = String.format(Formatter.concat("", new StringBuilder(), str), Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, StringDecoder.decodeString(""));
        return format;
    }

    public static final boolean isOlderThan(long j, long j2) {
        return System.currentTimeMillis() - j > j2;
    }
}
