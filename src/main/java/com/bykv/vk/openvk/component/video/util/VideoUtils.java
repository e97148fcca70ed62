/*
 * Small helpers for a video player: a progress percentage, a minutes-and-seconds time label, and
 * switching the system UI between normal and full-screen. The platform API level is read once into
 * a static field.
 */
package com.bykv.vk.openvk.component.video.util;

import app.measurement.StringDecoder;

import android.os.Build;
import android.view.View;

public class VideoUtils {

    private static final int sdkVersion;

    public static int percent(long timeMs, long duration) {
        int percent = 0;
        // A non-positive duration leaves the result at 0. For example, 30000 of 120000 gives 25,
        // and positions past the end are capped at 100.
        if (duration > 0) {
            percent = (int) ((timeMs * 1.0 / duration) * 100);
        }
        percent = Math.max(0, percent);
        return Math.min(percent, 100);
    }

    public static String formatTime(long timeMs) {
        StringBuilder builder = new StringBuilder();
        // Minutes are total minutes and do not wrap at an hour; seconds are the remainder within
        // the current minute. So 754000 gives 12 and 34, and 65000 gives 01 and 05.
        long minutes = timeMs / 60000;
        long seconds = timeMs % 3600000 % 60000 / 1000;
        // Values below 10 get one leading zero, and zero becomes "00".
        if (minutes >= 10) {
            builder.append(minutes);
        } else if (minutes > 0) {
            builder.append(0).append(minutes);
        } else {
            builder.append(0).append(0);
        }
        // The separator between the two fields comes from a decoded string.
        builder.append(StringDecoder.decodeString("cA=="));
        if (seconds >= 10) {
            builder.append(seconds);
        } else if (seconds > 0) {
            builder.append(0).append(seconds);
        } else {
            builder.append(0).append(0);
        }
        return builder.toString();
    }


    public static void setFullScreen(View view, boolean exitFullScreen) {
        if (view == null) {
            return;
        }

        if (exitFullScreen) {
            // Exiting replaces all the flags set by the other branch with the visible state.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            // The flag set depends on the API level. From KITKAT it uses an immersive layout that
            // hides both the status and navigation bars; from JELLY_BEAN, low profile plus full
            // screen; below that, low profile only.
            if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE);
            } else if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }

    static {
        sdkVersion = Build.VERSION.SDK_INT;
    }
}
