/*
 * Despite its name, this handles long clicks: it passes the state stored at construction to the
 * behavior's tq method and returns true, which marks the long click as consumed.
 */
package app.sheet;

import viewcallback.AppContextFactory;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateOnClickListener implements AppContextFactory {
    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetStateOnClickListener(BottomSheetBehavior bottomSheetBehavior, int i) {
        this.behavior = bottomSheetBehavior;
        this.state = i;
    }

    @Override
    public final boolean onLongClick(@NonNull View view) {
        this.behavior.tq(this.state);
        return true;
    }
}
