/*
 * Gives field access to the four views of the item_view_junk_new layout: two image views and two
 * text views under a ConstraintLayout root. Both inflate overloads finish in bind, the single
 * place where instances are made. bind requires all four ids to resolve to views and otherwise
 * throws a NullPointerException with the missing id's resource name.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ItemViewJunkNewBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgCb;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView tvJunkSize;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only called from bind with views already checked, so each field is non-null for the binding's
   * lifetime.
   */
  private ItemViewJunkNewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgCb, @NonNull AppCompatImageView imgIcon, @NonNull AppCompatTextView tvJunkSize, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgCb = imgCb;
    this.imgIcon = imgIcon;
    this.tvJunkSize = tvJunkSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewJunkNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewJunkNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root itself, while parent still supplies layout
    // params. The add below runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_junk_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewJunkNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout missing every view reports imgCb.
      id = R.id.imgCb;
      AppCompatImageView imgCb = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgCb == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      AppCompatImageView imgIcon = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgIcon == null) {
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

      return new ItemViewJunkNewBinding((ConstraintLayout) rootView, imgCb, imgIcon, tvJunkSize, tvTitle);
    }
    // id here is whichever of the four lookups returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
