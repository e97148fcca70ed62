/*
 * Listens for checked changes on the given Chip and passes each change first to chip.n via
 * onValueChanged(), then to chip.niN4 with the original button and state, skipping whichever is
 * null.
 */
package app.chip;

import app.callback.ValueCallback2;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * Helper class for forwarding checked changed events to multiple listeners.
 */
public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (chip.n != null) {
            chip.n.onValueChanged();
        }
        // This runs after the chip.n notification, so that call has already happened when niN4
        // sees the change.
        if (chip.niN4 != null) {
            chip.niN4.onCheckedChanged(compoundButton, isChecked);
        }
    }
}
