/*
 * Handles a click on an app row's switch. It copies the switch's new checked state into the item,
 * then passes the package name and that state to the callback, if one is set.
 */
package viewholder;

import android.view.View;
import android.widget.CompoundButton;

import listener.SwitchListener;
import model.AppItem;

public final class SwitchClickListener implements View.OnClickListener {
    public final AppItem item;
    public final SwitchListener callback;

    public SwitchClickListener(AppItem item, SwitchListener callback) {
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view must be a CompoundButton, or the cast throws ClassCastException.
        this.item.enabled = ((CompoundButton) view).isChecked();
        if (this.callback != null) {
            this.callback.onSwitchChanged(this.item.packageName, this.item.enabled);
        }
    }
}
