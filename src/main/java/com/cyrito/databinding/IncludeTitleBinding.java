/*
 * Holds typed references to the include_title layout, a ConstraintLayout root with an
 * AppCompatImageView, imgBack, and an AppCompatTextView, tvTitle. inflate builds the tree and
 * passes the root to bind. bind returns a binding only when both children are found, and otherwise
 * throws with the missing id's name.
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

public final class IncludeTitleBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatTextView tvTitle;

  private IncludeTitleBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgBack, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching happens below by hand and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleBinding bind(@NonNull View rootView) {
    int id;
    // imgBack is checked first and tvTitle second. When both are absent, the break at the first
    // check leaves id on R.id.imgBack, so imgBack is the one named.
    missingId: {
      id = R.id.imgBack;
      AppCompatImageView imgBack = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A layout whose top view is not a ConstraintLayout makes this cast throw a
      // ClassCastException.
      return new IncludeTitleBinding((ConstraintLayout) rootView, imgBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
