/*
 * Binds the item_view_junk layout, a ConstraintLayout containing a checkbox, an icon, a nested
 * LinearLayout, a ProgressBar and two text views, to six public final fields. Callers get an
 * instance from inflate, which inflates and then binds, or from bind on a view they inflated
 * themselves. bind resolves the six ids one after another and returns only when all are present.
 * The first missing one is reported by name in a NullPointerException.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ItemViewJunkBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All six view fields are final and filled once by the constructor, so a binding always points
   * at the same views as its root.
   */
  @NonNull
  public final AppCompatCheckBox cb;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final LinearLayout layoutPermission;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final AppCompatTextView tvJunkSize;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemViewJunkBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox cb, @NonNull AppCompatImageView imgIcon, @NonNull LinearLayout layoutPermission, @NonNull ProgressBar pbLoading, @NonNull AppCompatTextView tvJunkSize, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cb = cb;
    this.imgIcon = imgIcon;
    this.layoutPermission = layoutPermission;
    this.pbLoading = pbLoading;
    this.tvJunkSize = tvJunkSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewJunkBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewJunkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_junk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewJunkBinding bind(@NonNull View rootView) {
    int id;
    // Each explicit cast below assumes the layout declares that view type under the id. A view of
    // a different type fails with ClassCastException instead of reaching the null check.
    missingId: {
      id = R.id.cb;
      AppCompatCheckBox cb = (AppCompatCheckBox) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      AppCompatImageView imgIcon = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.layoutPermission;
      LinearLayout layoutPermission = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutPermission == null) {
        break missingId;
      }

      // For example, if cb, imgIcon and layoutPermission are found but pbLoading is absent, this
      // check breaks and id stays R.id.pbLoading for the message.
      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvJunkSize;
      AppCompatTextView tvJunkSize = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvJunkSize == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A binding is created only here. The root cast requires the layout's top view to be a
      // ConstraintLayout.
      return new ItemViewJunkBinding((ConstraintLayout) rootView, cb, imgIcon, layoutPermission, pbLoading, tvJunkSize, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
