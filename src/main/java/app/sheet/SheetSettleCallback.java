/*
 * Holds a BottomSheetBehavior and a boolean flag, both fixed at construction, as a
 * SheetCallbacks.SheetStateListener; the class declares no methods of its own.
 */
package app.sheet;

import sheetstate.SheetCallbacks;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetSettleCallback implements SheetCallbacks.SheetStateListener {
    public final BottomSheetBehavior behavior;
    public final boolean enabled;

    public SheetSettleCallback(BottomSheetBehavior bottomSheetBehavior, boolean z) {
        this.behavior = bottomSheetBehavior;
        this.enabled = z;
    }
}
