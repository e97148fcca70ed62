/*
 * Supplies a view outline taken from the Chip's Faw5v field, or a fully transparent outline when
 * that field is null.
 */
package app.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

/** A ViewOutlineProvider that uses the chip drawable's outline on API >= 21. */
public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    /**
     * TargetApi only silences lint and adds no runtime check, so this provider must be installed
     * only on API 21 or later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void getOutline(View view, @NonNull Outline outline) {
        if (chip.Faw5v != null) {
            chip.Faw5v.getOutline(outline);
        } else {
            // An outline with alpha 0 still exists but is fully transparent, so the view casts no
            // shadow from it.
            outline.setAlpha(0);
        }
    }
}
