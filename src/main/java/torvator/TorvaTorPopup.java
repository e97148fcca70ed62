/*
 * A dialog bound to PopTorvaTorBinding that keeps a caller-supplied action. setupUi gives its No
 * and Yes buttons separate click listeners, each receiving this dialog and a distinct code, 4 and
 * 5.
 */
package torvator;

import app.monitor.ui.PageActionClickListener;
import app.ui.settings.ActionClickListener;

import ui.base.BaseViewBindingDialog;

import android.app.Activity;

import com.cyrito.databinding.PopTorvaTorBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TorvaTorPopup extends BaseViewBindingDialog<PopTorvaTorBinding> {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Kept for the button listeners; nothing in this class invokes it.
     */
    public final Function0<Unit> callback;

    public TorvaTorPopup(Activity context, Function0<Unit> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public final void setupUi() {
        getBinding().btnNo.setOnClickListener(new ActionClickListener(this, 4));
        getBinding().btnYes.setOnClickListener(new PageActionClickListener(this, 5));
    }

}
