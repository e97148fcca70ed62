/*
 * Holds the eight child views of the item_view_junk_header layout, which is rooted in a
 * ConstraintLayout. They include a nested ConstraintLayout, three image views, a LinearLayout, a
 * ProgressBar and two text views. inflate builds the view tree and delegates to bind, and bind
 * also accepts a tree inflated by other code. bind looks up the eight ids in declaration order. It
 * either returns a fully populated binding or throws a NullPointerException naming the first id it
 * could not find. Adding, removing or retyping a view in the layout requires the matching change
 * here.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ItemViewJunkHeaderBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clExpand is a ConstraintLayout distinct from rootView, which is the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clExpand;

  @NonNull
  public final AppCompatImageView imgCb;

  @NonNull
  public final AppCompatImageView imgExpand;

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

  /**
   * Private; bind is the sole caller and passes only non-null views.
   */
  private ItemViewJunkHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clExpand, @NonNull AppCompatImageView imgCb, @NonNull AppCompatImageView imgExpand, @NonNull AppCompatImageView imgIcon, @NonNull LinearLayout layoutPermission, @NonNull ProgressBar pbLoading, @NonNull AppCompatTextView tvJunkSize, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clExpand = clExpand;
    this.imgCb = imgCb;
    this.imgExpand = imgExpand;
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
  public static ItemViewJunkHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewJunkHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflated root as the return value, so bind receives the
    // ConstraintLayout. When attachToParent is true, the view is added afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_view_junk_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewJunkHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. A break leaves it on the failing view, so the code after
    // the block can name it.
    missingId: {
      id = R.id.clExpand;
      ConstraintLayout clExpand = (ConstraintLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (clExpand == null) {
        break missingId;
      }

      id = R.id.imgCb;
      AppCompatImageView imgCb = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgCb == null) {
        break missingId;
      }

      id = R.id.imgExpand;
      AppCompatImageView imgExpand = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgExpand == null) {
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

      // All eight successful lookups lead here. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemViewJunkHeaderBinding((ConstraintLayout) rootView, clExpand, imgCb, imgExpand, imgIcon, layoutPermission, pbLoading, tvJunkSize, tvTitle);
    }
    // For example, a layout lacking only imgExpand fails the third check, and the message ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
