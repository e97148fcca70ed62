/*
 * Launches view-style intents for a URL string from an Activity, and every launch first passes
 * canOpenUrl. That check needs a non-null Activity that is neither destroyed nor finishing, plus a
 * non-empty string. startViewIntent hands the intent to ActivityLauncher and reports nothing back.
 * tryStartActivity starts the intent itself and returns whether the start call completed.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ActivityLauncher;

public class IntentUtils {
    public static void startViewIntent(Activity activity, String str) {
        if (canOpenUrl(activity, str)) {
            ActivityLauncher.startActivity(activity, new Intent(StringDecoder.decodeString(""), Uri.parse(str)), null);
        }
    }

    /**
     * Returns false both when the precondition fails and when startActivity throws, for example
     * because no Activity resolves the intent. The throwable is printed, not rethrown.
     */
    public static boolean tryStartActivity(Activity activity, String str) {
        if (!canOpenUrl(activity, str)) {
            return false;
        }
        Uri parse = Uri.parse(str);
        Intent intent = new Intent(StringDecoder.decodeString(""));
        intent.setData(parse);
        try {
            activity.startActivity(intent);
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        return (activity == null || activity.isDestroyed() || activity.isFinishing()) ? false : true;
    }

    public static boolean canOpenUrl(Activity activity, String str) {
        return isActivityAlive(activity) && !TextUtils.isEmpty(str);
    }
}
