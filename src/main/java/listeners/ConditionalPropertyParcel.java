/*
 * Handles the send tap in one pass. It reads the edit field from the page's binding and returns at
 * once on null or blank text. Otherwise it passes the text as a string to FeedbackImpl, shows the
 * sent toast and finishes the page.
 */
package listeners;

import android.text.Editable;
import android.view.View;

import com.cyrito.R;
import com.cyrito.event.feedback.FeedbackImpl;
import com.cyrito.ui.about.StartFeedbackPage;

import text.StringUtils2;

import toast.ToastUtil;

/** The feedback page's send button: sends the text that is not blank and closes the page. */
public final class ConditionalPropertyParcel implements View.OnClickListener {
    public final StartFeedbackPage page;
    public final int kind;

    public ConditionalPropertyParcel(StartFeedbackPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Editable text = this.page.getBinding().editFeedback.getText();
        if (text == null || StringUtils2.isBlank(text)) {
            return;
        }
        FeedbackImpl.INSTANCE.feedback(text.toString());
        ToastUtil.show(R.string.feedback_sent, 80.0f);
        this.page.finish();
    }
}
