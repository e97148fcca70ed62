/*
 * Sets up the feedback screen: it shows the back arrow and feedback title on the shared title bar,
 * wires the back and send clicks to ViewClickAction and ConditionalPropertyParcel, and keeps the
 * send button's enabled state in step with the text box.
 */
package com.cyrito.ui.about;

import text.StringUtils2;

import actions.ViewClickAction;

import android.text.Editable;
import android.text.TextWatcher;

import listeners.ConditionalPropertyParcel;

import com.cyrito.R;
import com.cyrito.databinding.ActivityFeedbackBinding;
import com.cyrito.databinding.IncludeGeneralTitleBinding;

import ui.base.BaseViewBindingActivity;

public final class StartFeedbackPage extends BaseViewBindingActivity<ActivityFeedbackBinding> {
    /**
     * Used as a visibility value; 0 is View.VISIBLE, so the back arrow is shown.
     */
    public static final int defaultIndex = 0;

    @Override // ui.base.BaseViewBindingActivity
    public final void setupUi() {
        IncludeGeneralTitleBinding includeGeneralTitleBinding = getBinding().viewTitle;
        includeGeneralTitleBinding.imgBack.setVisibility(defaultIndex);
        includeGeneralTitleBinding.tvTitle.setText(R.string.feedback);
        includeGeneralTitleBinding.imgBack.setOnClickListener(new ViewClickAction(this, 1));
        // The button state is recomputed only after each edit; the other two watcher callbacks do
        // nothing.
        getBinding().editFeedback.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                // The send button is only enabled while the feedback text is not blank.
                StartFeedbackPage.this.getBinding().btnFeedback
                        .setEnabled(!(editable == null || StringUtils2.isBlank(editable)));
            }
        });
        getBinding().btnFeedback.setOnClickListener(new ConditionalPropertyParcel(this, 0));
    }

    /**
     * Empty override, so nothing is reported when this screen exits.
     */
    @Override // ui.base.BaseViewBindingActivity
    public final void reportExit() {
    }
}
