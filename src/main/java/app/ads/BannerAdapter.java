/*
 * Abstract banner adapter over LoadEvent that leaves lifecycle, view access, attaching to a
 * parent, type reporting, two controllers and ad size to subclasses.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzq;

public abstract class BannerAdapter extends LoadEvent {
    public BannerAdapter(AdContext adContext) {
        super(adContext);
    }

    public abstract void destroy();

    public abstract View getView();

    public abstract void attachTo(ViewGroup viewGroup, zzq zzq);

    public abstract int getType();

    public abstract AdController getPrimaryController();

    public abstract AdController getSecondaryController();

    public abstract zzdq getAdSize();
}
