/*
 * Checks required ad configuration strings and returns an AdError for the first one missing, or
 * null when all are present, so callers treat null as success. Also holds small helpers that
 * convert dp to pixels and read a boolean flag from a Bundle.
 */
package ads.errors;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;

public final class AdValidation {

    @Nullable
    public static AdError validateAll(@Nullable String appIdOrField1,
                                      @Nullable String appKeyOrField2, @Nullable String field3) {


        // The two required fields are checked first, so a missing first or second value reports
        // code 101 even when the third is also missing. Only after both pass is the third checked,
        // which gives 103.
        AdError requiredError = validateRequired(appIdOrField1, appKeyOrField2);

        if (requiredError != null) {
            return requiredError;
        }

        if (TextUtils.isEmpty(field3)) {
            AdError error = AdErrors.createFirstError(103,
                    StringDecoder.decodeString(""));
            error.toString();
            return error;
        }

        return null;
    }

    @Nullable
    public static AdError validateRequired(@Nullable String appIdOrField1,
                                           @Nullable String appKeyOrField2) {
        // TextUtils.isEmpty treats null and the empty string alike, so both count as missing.
        if (TextUtils.isEmpty(appIdOrField1)) {
            AdError error = AdErrors.createFirstError(101,
                    StringDecoder.decodeString(""));
            error.toString();
            return error;
        }
        if (TextUtils.isEmpty(appKeyOrField2)) {
            AdError error = AdErrors.createFirstError(101,
                    StringDecoder.decodeString(""));
            error.toString();
            return error;
        }

        return null;
    }

    public static int dpToPx(@NonNull Context context, float dp) {
        Resources resources = context.getResources();
        if (resources == null) {
            return 0;
        } else {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Half a dp is added before scaling, and the cast truncates: at density 2, dp 10
            // becomes 10.5 × 2 = 21 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (dp + 0.5f), metrics);
        }
    }

    public static boolean getBooleanExtra(@NonNull Bundle extras) {
        // Bundle.getBoolean returns false when the key is absent.
        return extras.getBoolean(StringDecoder.decodeString(""));
    }
}
