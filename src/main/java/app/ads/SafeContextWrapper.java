/*
 * A ContextWrapper built with no base context, whose static unwrap helper picks the context to
 * hold on to: the wrapped base for this class, otherwise the application context or the given
 * context itself.
 */
package app.ads;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

public final class SafeContextWrapper extends ContextWrapper {

    protected SafeContextWrapper() {
        super(null);
    }

    /**
     * This override and the four after it throw NullPointerException on every call, as throw null
     * does.
     */
    @Override
    public final synchronized void startActivity(Intent i) {
        throw null;
    }

    @Override
    public final synchronized ApplicationInfo getApplicationInfo() {
        throw null;
    }

    @Override
    public final Context getApplicationContext() {
        throw null;
    }

    @Override
    public final synchronized String getPackageName() {
        throw null;
    }

    @Override
    public final synchronized String getPackageResourcePath() {
        throw null;
    }

    public static Context unwrap(
            Context context) {
        Context instance;
        if (context instanceof SafeContextWrapper) {
            instance = ((SafeContextWrapper)context).getBaseContext();
        } else {
            // Falls back to the given context when it has no application context; a null argument
            // throws NullPointerException at this call.
            Context result = context.getApplicationContext();
            instance = result;
            if (result == null) {
                instance = context;
            }
        }
        return instance;
    }
}
