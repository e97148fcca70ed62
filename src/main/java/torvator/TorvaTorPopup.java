package torvator;

import app.monitor.ui.PageActionClickListener;
import app.ui.settings.ActionClickListener;

import functions.LambdaSupplier;
import unit.UnitInstance;

import ui.base.BaseViewBindingDialog;

import android.app.Activity;

import com.cyrito.databinding.PopTorvaTorBinding;

public final class TorvaTorPopup extends BaseViewBindingDialog<PopTorvaTorBinding> {
    public static final int DEFAULT_FLAG = 0;
    public final LambdaSupplier<UnitInstance> callback;

    public TorvaTorPopup(Activity context, LambdaSupplier<UnitInstance> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public final void setupUi() {
        getBinding().btnNo.setOnClickListener(new ActionClickListener(this, 4));
        getBinding().btnYes.setOnClickListener(new PageActionClickListener(this, 5));
    }

}
