/*
 * Pairs one view with a mutable map of extra values, initially empty.
 */
package app.ads;

import android.view.View;

import java.util.HashMap;

import javax.annotation.Nonnull;

public final class ViewEntry {
    @Nonnull
    public View view;
    public final HashMap extras = new HashMap();
}
