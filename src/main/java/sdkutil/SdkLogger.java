package sdkutil;

import android.util.Log;

// The attribution SDK's log, under its tag.
public final class SdkLogger {
    public final String tag;

    public SdkLogger(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        Log.d(tag, message);
    }

    public void logError(String message) {
        Log.e(tag, message);
    }
}
