/*
 * Binds the activity_feedback layout, a LinearLayout root with a text view, an edit text and an
 * included title that has its own binding. bind resolves the three children in order and returns a
 * binding only if all are present; inflate just creates the tree first.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityFeedbackBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnFeedback;

  @NonNull
  public final AppCompatEditText editFeedback;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnFeedback, @NonNull AppCompatEditText editFeedback, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.editFeedback = editFeedback;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching is left to addView,
    // so the inflated root rather than the parent is what bind receives.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnFeedback;
      // The explicit cast means a view of another type under this id throws ClassCastException
      // instead of breaking to the missing-id error.
      AppCompatTextView btnFeedback = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.editFeedback;
      AppCompatEditText editFeedback = (AppCompatEditText) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (editFeedback == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // The nested binding is built from the view found under R.id.viewTitle, treated as the root
      // of the included title layout.
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityFeedbackBinding((LinearLayout) rootView, btnFeedback, editFeedback, binding_viewTitle);
    }
    // Reached only by a break. id still holds the lookup that failed, so the exception message
    // ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
