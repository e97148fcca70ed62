/*
 * One static instance exposes a mutable appContext field, which stays null until some code assigns
 * it.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * <p>Shared holder for a Context.
 */
public final class ContextHolder3 {

    @SuppressLint("StaticFieldLeak")
    public static final ContextHolder3 INSTANCE = new ContextHolder3();

    public Context appContext;

}
