/*
 * Captures a view in a ViewWeakRef together with its class's canonical name, an extra zzffq value
 * and a fixed default string, all at construction.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.internal.ads.zzffq;

public final class ViewSignalInfo {
    public final ViewWeakRef viewWrapper;
    public final String viewClassName;
    public final zzffq extraInfo;
    public final String defaultValue;

    public ViewSignalInfo(View view, zzffq extra) {
        this.viewWrapper = new ViewWeakRef(view);
        // getCanonicalName returns null for anonymous and local classes.
        this.viewClassName = view.getClass().getCanonicalName();
        this.extraInfo = extra;
        this.defaultValue = Strings.decodeString("");
    }
}
