/*
 * Holds typed references to the dialog_clean layout, a LinearLayout root with four
 * AppCompatTextViews: btnCancel, btnConfirm, tvMessage and tvTitle. inflate creates the views and
 * passes the root to bind. bind looks the four up by id in that order and returns a binding only
 * when all are present; otherwise it throws with the missing id's resource name.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class DialogCleanBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogCleanBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnCancel,
      @NonNull AppCompatTextView btnConfirm,
      @NonNull AppCompatTextView tvMessage,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params match it, while attachToRoot stays false.
    // The addView below attaches the root and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCleanBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw below. id always holds the id of the lookup
    // that just failed, so a layout missing both btnConfirm and tvTitle reports btnConfirm.
    missingId: {
      id = R.id.btnCancel;
      AppCompatTextView btnCancel = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      AppCompatTextView btnConfirm = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout; any other type gives a
      // ClassCastException.
      return new DialogCleanBinding((LinearLayout) rootView, btnCancel, btnConfirm, tvMessage, tvTitle);
    }
    // getResourceName converts the failing numeric id to its resource name. That name is appended
    // to StringDecoder's result to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
