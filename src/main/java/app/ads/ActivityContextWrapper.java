/*
 * Keeps the given context and, when it is an activity, that activity, but hands only the
 * application context to the superclass as its base. Activity launches go through the activity
 * when there is one, otherwise through the application context in a new task. System services are
 * looked up on the given context, not the application context.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;

import androidx.annotation.Nullable;

/**
 * Context wrapper that starts activities from the wrapped activity when there is one.
 */
public final class ActivityContextWrapper extends MutableContextWrapper {
    public Context appContext;

    public Context baseContext;
    @Nullable
    public Activity activity;

    public ActivityContextWrapper(Context baseContext) {
        super(baseContext);
        // The superclass constructor sets its base directly, so setBaseContext runs again to fill
        // these fields and swap the base to the application context.
        setBaseContext(baseContext);
    }

    @Override
    public void setBaseContext(Context baseContext) {
        this.appContext = baseContext.getApplicationContext();
        this.activity =
                baseContext instanceof Activity ? (Activity) baseContext : null;
        this.baseContext = baseContext;
        // The fields must be set before this call, because afterwards the superclass only sees the
        // application context.
        super.setBaseContext(this.appContext);
    }

    @Override
    public void startActivity(Intent intent) {
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // A start from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; setFlags replaces
            // any flags already on the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    @Override
    public Object getSystemService(String name) {
        return baseContext.getSystemService(name);
    }
}
