package attribution;

import android.content.Context;

import com.singular.sdk.internal.SingularInstance;

import java.util.Map;

import sdkutil.SdkLogger;

// The attribution SDK as the app starts it: its running instance and what the start left.
public final class AttributionSdk {
    public static final SdkLogger logger = new SdkLogger("Attribution");
    public static SingularInstance instance;
    public static boolean wasInitialized;
    public static Context appContext;
    public static Map<String, Object> extras;

    public static void reportException(Throwable e) {
        logger.logError("start failed: " + e);
    }

    public static void onInitFinished() {
        logger.log("started: " + (instance != null));
    }
}
