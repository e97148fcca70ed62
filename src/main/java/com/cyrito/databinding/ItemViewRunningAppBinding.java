/*
 * Exposes the close button, app image view and app-name text view of the item_view_running_app
 * layout, whose root is a ConstraintLayout, as final fields. Both inflate overloads pass the
 * inflated root to bind. bind checks btnClose, ivApp and tvAppName in that order and returns a
 * binding only when each was found. A null lookup ends in a NullPointerException carrying that
 * view's resource name.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ItemViewRunningAppBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatImageView ivApp;

  @NonNull
  public final AppCompatTextView tvAppName;

  /**
   * Reachable only from bind, after all three views were found.
   */
  private ItemViewRunningAppBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnClose, @NonNull AppCompatImageView ivApp, @NonNull AppCompatTextView tvAppName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivApp = ivApp;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewRunningAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewRunningAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the inflated root, which bind casts to
    // ConstraintLayout. A requested attach is done by addView next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_running_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewRunningAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      // A view with this id but another type throws ClassCastException at this cast rather than
      // reaching the null check.
      AppCompatButton btnClose = (AppCompatButton) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivApp;
      AppCompatImageView ivApp = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (ivApp == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatTextView tvAppName = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      return new ItemViewRunningAppBinding((ConstraintLayout) rootView, btnClose, ivApp, tvAppName);
    }
    // For example, a layout with btnClose but no ivApp breaks at the second check, so the message
    // names ivApp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
