/*
 * Each click, whatever the view, closes the overlay's popup by passing true to closePopup.
 */
package app.ads;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final OverlayAdController overlay;

    public ClickListener(OverlayAdController overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        this.overlay.closePopup(true);
    }
}
