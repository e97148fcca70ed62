/*
 * Reads and writes editor metadata on an EditorInfo across platform versions: the accepted content
 * MIME types, the initial surrounding text with its selection bounds, and surrounding sub-text
 * through the platform setter. On API 25 and above the MIME types live in the contentMimeTypes
 * field. Below that they are stored in the extras bundle under a primary key and a legacy key, and
 * getContentMimeTypes reads the primary key first. The keys are decoded once in the static
 * initializer, and the getter never returns null.
 */
package app.inputcontent;

import app.measurement.StringDecoder;

import android.annotation.SuppressLint;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressLint({"PrivateConstructorForUtilityClass"})
public final class EditorInfoCompat {

    public static final String[] emptyMimeTypes;

    public static final String initialSelectionEndKey;

    public static final String initialSelectionStartKey;

    public static final String initialSurroundingTextKey;

    public static final String legacyMimeTypesKey;

    public static final String primaryMimeTypesKey;

    static {
        primaryMimeTypesKey = StringDecoder.decodeString("");
        legacyMimeTypesKey = StringDecoder.decodeString("");
        initialSurroundingTextKey = StringDecoder.decodeString("");
        initialSelectionStartKey = StringDecoder.decodeString("");
        initialSelectionEndKey = StringDecoder.decodeString("");
        // A single shared zero-length array is returned for every missing case, so callers can
        // iterate the result without a null check.
        emptyMimeTypes = new String[0];
    }

    @NonNull
    public static String[] getContentMimeTypes(@NonNull EditorInfo editorInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            String[] strArr = editorInfo.contentMimeTypes;
            return strArr == null ? EditorInfoCompat.emptyMimeTypes : strArr;
        }
        BaseBundle baseBundle = editorInfo.extras;
        if (baseBundle == null) {
            return emptyMimeTypes;
        }
        String[] stringArray = baseBundle.getStringArray(primaryMimeTypesKey);
        // The primary key wins when both keys are present; the legacy key is read only when the
        // primary one yields null.
        if (stringArray == null) {
            stringArray = editorInfo.extras.getStringArray(legacyMimeTypesKey);
        }
        return stringArray == null ? emptyMimeTypes : stringArray;
    }

    public static boolean isSurrogateAt(@NonNull CharSequence charSequence, int i, int i2) {
        if (i2 == 0) {
            return Character.isLowSurrogate(charSequence.charAt(i));
        } else if (i2 == 1) {
            return Character.isHighSurrogate(charSequence.charAt(i));
        } else {
            return false;
        }
    }

    public static void setContentMimeTypes(@NonNull EditorInfo editorInfo, @Nullable String[] strArr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            editorInfo.contentMimeTypes = strArr;
            return;
        }
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // Both keys receive the same array, so a reader of either key finds it; passing null
        // stores null under both keys.
        editorInfo.extras.putStringArray(primaryMimeTypesKey, strArr);
        editorInfo.extras.putStringArray(legacyMimeTypesKey, strArr);
    }

    public static void setInitialSurroundingText(@NonNull EditorInfo editorInfo, @Nullable CharSequence charSequence, int i, int i2) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // The text is copied into a SpannableStringBuilder, so later edits to the caller's
        // CharSequence do not change the stored value; a null text is stored as null.
        editorInfo.extras.putCharSequence(initialSurroundingTextKey, charSequence != null ? new SpannableStringBuilder(charSequence) : null);
        // The selection bounds are stored exactly as given, with no check against the text length.
        editorInfo.extras.putInt(initialSelectionStartKey, i);
        editorInfo.extras.putInt(initialSelectionEndKey, i2);
    }

    public static final class SurroundingSubTextApi {
        public static void setSurroundingSubText(@NonNull EditorInfo editorInfo, @Nullable CharSequence charSequence) {
            // The start offset is fixed at 0, so the given text is recorded as beginning at
            // position 0 of the surrounding text.
            editorInfo.setInitialSurroundingSubText(charSequence, 0);
        }
    }
}
