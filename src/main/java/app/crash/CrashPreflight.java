/*
 * Holds a context and a result slot that the constructor leaves null, plus the inner
 * PreflightResult, which inspects the app's packaged data when built. Being an inner class, a
 * PreflightResult needs an outer CrashPreflight instance, whose context supplies resources and
 * assets. It first looks up a string resource by name and type; if that exists, errorMessage gets
 * a fixed string and warningMessage the resource text. Otherwise it tests whether a named asset
 * can be opened, setting only errorMessage when it can and leaving both fields null when neither
 * exists.
 */
package app.crash;

import app.measurement.StringDecoder;
import strings.StringPool;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.IOException;
import java.io.InputStream;

public final class CrashPreflight {
    public final Context context;

    /**
     * Nothing in this class assigns a PreflightResult here, so it stays null unless set from
     * outside.
     */
    @Nullable public PreflightResult result;

    static {
        // Runs once when the class is first loaded, before any instance exists.
        StringPool.register("", "", "",
                "");
    }

    public CrashPreflight(Context context) {
        this.context = context;
        this.result = null;
    }

    public final class PreflightResult {

        /**
         * Each final field is assigned exactly once in every branch of the constructor, as Java
         * requires.
         */
        @Nullable public final String errorMessage;

        @Nullable public final String warningMessage;

        // Reads a string resource if present, otherwise probes for a bundled asset.
        public PreflightResult() {
            final int buildIdResourceId =
                    CommonUtils.getResourcesIdentifier(
                            context,
                            StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""));

            // The identifier lookup yields 0 when no resource matches, which sends control to the
            // asset probe.
            if (buildIdResourceId != 0) {
                errorMessage =
                        StringDecoder.decodeString("");
                warningMessage = context.getResources().getString(buildIdResourceId);

                Logger2 logger = Logger2.INSTANCE;
                StringDecoder.decodeString("");
                logger.isLoggable(2);
            } else {
                final String mappingFileName = 
                        StringDecoder.decodeString("");
                final AssetManager assetManager = context.getAssets();

                boolean mappingFileExists = false;
                if (assetManager != null) {
                    try {
                        // The stream is opened only to test existence and closed at once; any
                        // IOException, including a missing file, leaves mappingFileExists false.
                        final InputStream inputStream = context.getAssets().open(mappingFileName);
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        mappingFileExists = true;
                    } catch (IOException e) {
                        // File doesn't exist.
                    }
                }

                if (mappingFileExists) {
                    errorMessage = StringDecoder.decodeString("");
                    warningMessage = null;

                    Logger2 logger = Logger2.INSTANCE;
                    StringDecoder.decodeString("");
                    logger.isLoggable(2);
                } else {
                    errorMessage = null;
                    warningMessage = null;
                }
            }
        }
    }
}
