package com.cyrito;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.measurement.StringDecoder;

// BUILD OVERLAY while the start path does not compile yet: the real class's members, with onCreate trimmed.
public final class CyriToManagerPro extends Application {
    public static CyriToManagerPro instance;
    public static int startedCount;
    public static final AppHolder HOLDER = new AppHolder();

    @Override
    public final void onCreate() {
        super.onCreate();
        CyriToManagerPro.instance = this;
    }

    public static final class AppHolder {
        public final Application getApplication() {
            CyriToManagerPro app = CyriToManagerPro.instance;
            if (app == null) {
                throw new IllegalStateException();
            }
            return app;
        }

        public final boolean isInForeground() {
            return CyriToManagerPro.startedCount > 0;
        }
    }

    public static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        public final void onActivityStarted(Activity activity) {}
        public final void onActivityStopped(Activity activity) {}
        public final void onActivityResumed(Activity unusedActivity) {}
        public final void onActivityPaused(Activity unusedActivity) {}
        public final void onActivitySaveInstanceState(Activity unusedActivity, Bundle outState) {}
        public final void onActivityDestroyed(Activity unusedActivity) {}
    }
}
