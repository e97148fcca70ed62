/*
 * Dialog click listener that completes a pending JavaScript prompt by confirming it with the
 * EditText's text. It does this for whichever button index is passed.
 */
package app.ads;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class PromptConfirmListener implements DialogInterface.OnClickListener {
    public final JsPromptResult result;
    public final EditText input;

    public PromptConfirmListener(JsPromptResult jsPromptResult, EditText editText) {
        this.result = jsPromptResult;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The text is read at click time, so edits made while the dialog is open are included.
        JsPromptResult jsPromptResult = this.result;
        jsPromptResult.confirm(this.input.getText().toString());
    }
}
