/*
 * Creates a marker file, named by a decoded prefix plus the current time in milliseconds, in a
 * subdirectory of the app's files directory. ensureMarkerCreated lets only its first call per
 * class load create one, while createMarkerFile can be called directly for another.
 */
package com.ralnevan.insight.storage;

import app.measurement.StringDecoder;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.runtime.RuntimeState;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class StartupMarker {

    private static AtomicBoolean markerCreated = new AtomicBoolean(false);

    public static boolean ensureMarkerCreated() {
        // The check and set happen under one lock, so only the first caller proceeds. The flag is
        // set before the file is made, so a failed creation is not retried through this method.
        synchronized (markerCreated) {
            if (markerCreated.get()) return false;
            markerCreated.set(true);
        }
        return createMarkerFile();
    }

    public static boolean createMarkerFile() {
        // When the runtime is disabled, no directory or file is created and false is returned.
        if (!RuntimeState.isEnabled()) {
            return false;
        }
        try {
            File filesDir = new File(InsightCore.getAppContext().getFilesDir(), StringDecoder.decodeString(""));
            // The mkdirs result is ignored. If the directory still does not exist, createNewFile
            // throws and false is returned.
            filesDir.mkdirs();

            String markerFile = StringDecoder.decodeString("") + System.currentTimeMillis();

            // createNewFile returns false when the name already exists, yet true is still
            // returned.
            new File(filesDir, markerFile).createNewFile();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
