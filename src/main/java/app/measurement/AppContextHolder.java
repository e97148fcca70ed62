/*
 * Keeps the application context of the given context, and rejects a null context or a null
 * application context through Preconditions.
 */
package app.measurement;

import android.content.Context;

import app.common.Preconditions;

public final class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context context) {
        Preconditions.checkNotNull(context);
        context = context.getApplicationContext();
        Preconditions.checkNotNull(context);
        this.appContext = context;
    }
}
