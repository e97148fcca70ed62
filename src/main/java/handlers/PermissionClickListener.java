/*
 * Forwards a click on a junk group's usage-access prompt straight to the selection listener's
 * onPermissionClick, without changing the group or any selection state.
 */
package handlers;

import android.view.View;

import junk.list.JunkSelectionListener;
import junk.scan.ScanProgress;

// A junk group's prompt for usage access: the page asks for it.
public final class PermissionClickListener implements View.OnClickListener {
    public final ScanProgress group;
    public final JunkSelectionListener listener;
    public final int kind;

    public PermissionClickListener(ScanProgress group, JunkSelectionListener listener, int kind) {
        this.group = group;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        listener.onPermissionClick();
    }
}
