package app.textclassifier;

import app.ads.AdStringUtils;
import app.crash.ErrorLogger;
import app.measurement.StringDecoder;

import com.facebook.appevents.ml.ModelManager;

import dots.CommonHelpers;

/**
 * Labels text through the Facebook ModelManager predict call and reports it as spam when the
 * predicted label differs from defaultLabel.
 */
public final class SpamClassifier {
    public static boolean initialized;
    public static boolean loadFailed;
    public final static String defaultLabel = StringDecoder.decodeString("pOndlQ==");
    public final static String resolved = AdStringUtils.resolveString("", "", "");
    public final static SpamClassifier instance = new SpamClassifier();

    /**
     * Returns true only when classify produces a label that CommonHelpers.areEqual finds different
     * from defaultLabel, and returns false on any thrown error.
     */
    public boolean isSpam(String text) {
        if (ErrorLogger.isObjectCrashing(this)) {
            return false;
        }
        try {
            String label;
            label = this.classify(text);
            return !CommonHelpers.areEqual(defaultLabel, label);
        } catch (Throwable e) {
            ErrorLogger.handleThrowable(e, this);
            return false;
        }
    }

    /**
     * Returns the model's first label, falls back to defaultLabel when predict returns no array, a
     * null first entry or throws, and returns null early when ErrorLogger flags this instance.
     */
    private String classify(String text) {
        if (ErrorLogger.isObjectCrashing(this)) {
            return null;
        }
        try {
            // The dense input is a single row of 30 zeros, so only the text argument can change
            // the prediction.
            float[] floats = new float[30];
            for (int i = 0; i < 30; i++) {
                floats[i] = 0f;
            }
            // The arrays hold one row and one text, so only index 0 of the result is read.
            String[] strings = ModelManager.predict(ModelManager.Task.R, new float[][]{floats}, new String[]{text});
            if (null == strings || null == strings[0]) {
                return defaultLabel;
            } else {
                return strings[0];
            }
        } catch (Throwable e) {
            ErrorLogger.handleThrowable(e, this);
            return defaultLabel;
        }
    }
}
