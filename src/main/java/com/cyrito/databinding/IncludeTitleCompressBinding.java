/*
 * Binds the include_title_compress layout: back and sort images plus a title text view under a
 * ConstraintLayout root. The inflate overloads inflate the layout, optionally add it to a parent,
 * then delegate to bind. bind resolves imgBack, imgSort and tvTitle in that order and builds the
 * holder only if all three exist. Otherwise it throws a NullPointerException carrying the resource
 * name of the first missing one.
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

public final class IncludeTitleCompressBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgSort;

  @NonNull
  public final AppCompatTextView tvTitle;

  private IncludeTitleCompressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgSort,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgSort = imgSort;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleCompressBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used for layout params only, and attaching happens through addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.include_title_compress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleCompressBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when the block is left early it still holds the id
    // whose lookup returned null, e.g. R.id.imgSort if only that image is absent.
    missingId: {
      id = R.id.imgBack;
      AppCompatImageView imgBack = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgSort;
      AppCompatImageView imgSort = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgSort == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the bound view is not a
      // ConstraintLayout.
      return new IncludeTitleCompressBinding((ConstraintLayout) rootView, imgBack, imgSort,
          tvTitle);
    }
    // Reached only via break; the message is the StringDecoder output followed by the missing id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
