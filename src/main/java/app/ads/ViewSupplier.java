/*
 * On each get, returns the holder's current visible view after passing it to bND2Bs.ensureNotNull.
 */
package app.ads;

import android.view.View;

public final class ViewSupplier implements ParamsSupplier {

    public final AdViewHolder holder;

    public ViewSupplier(AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        View view = this.holder.visibleView;
        bND2Bs.ensureNotNull(view);
        return view;
    }
}
