/*
 * A two-button dialog whose texts are set on its fields before it is shown. setupUi applies the
 * title, message and button labels to the view binding, then attaches click listeners to both
 * buttons. A resource id of 0 means the text was not set, so that view keeps the text from its
 * layout. The message is always applied and defaults to empty text.
 */
package dialog;

import android.app.Activity;

import app.listeners.MultiActionClickListener;
import app.listeners.RoutingClickListener;

import com.cyrito.databinding.DialogCleanBinding;

import ui.base.BaseViewBindingDialog;

/** The app's two-button dialog: a title, a message, a cancel and a confirm button. */
public final class CleanDialog extends BaseViewBindingDialog<DialogCleanBinding> {
    public int titleRes;
    public CharSequence message = "";
    // The message carries spans (bold, colour) that its text view keeps
    public boolean styledMessage;
    public int cancelRes;
    public int confirmRes;
    /**
     * Set only through setButtons, together with the button labels, and null if setButtons is
     * never called.
     */
    public DialogActionListener listener;

    public interface DialogActionListener {
        void onConfirm();

        void onCancel();
    }

    public CleanDialog(Activity activity) {
        super(activity);
    }

    public final void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public final void setButtons(int cancelRes, int confirmRes, DialogActionListener listener) {
        this.cancelRes = cancelRes;
        this.confirmRes = confirmRes;
        this.listener = listener;
    }

    @Override
    public final void setupUi() {
        DialogCleanBinding binding = getBinding();
        if (titleRes != 0) {
            binding.tvTitle.setText(titleRes);
        }
        binding.tvMessage.setText(message);
        if (cancelRes != 0) {
            binding.btnCancel.setText(cancelRes);
        }
        if (confirmRes != 0) {
            binding.btnConfirm.setText(confirmRes);
        }
        binding.btnCancel.setOnClickListener(new MultiActionClickListener(this, 3));
        binding.btnConfirm.setOnClickListener(new RoutingClickListener(this, 3));
    }
}
