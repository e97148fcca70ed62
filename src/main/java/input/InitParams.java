package input;

import android.widget.EditText;

/** A password field whose show/hide toggle the shared click handler flips. */
public final class InitParams {
    public EditText textView;

    // The field's drawables follow whether the text shows
    public final void refreshToggleState() {
        if (textView != null) {
            textView.refreshDrawableState();
        }
    }
}
