/*
 * Click listener that forwards every click on its view to the component's clickListener by calling
 * zza().
 */
package app.ads;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final AdComponent component;

    public ClickForwarder(AdComponent component) {
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        this.component.clickListener.zza();
    }
}
