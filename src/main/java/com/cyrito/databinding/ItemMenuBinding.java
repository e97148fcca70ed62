/*
 * Holds the item_menu layout: a ConstraintLayout root with one title text view. inflate creates
 * the view, optionally attaches it to a parent, and passes it to bind. bind returns the holder if
 * tvTitle is found and throws with its resource name otherwise.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ItemMenuBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemMenuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // For list rows, pass the list as parent with attachToParent false so the row gets the list's
    // layout params without being added to it here.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    int id;
    // Only tvTitle is checked, so a failure always names R.id.tvTitle.
    missingId: {
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMenuBinding((ConstraintLayout) rootView, tvTitle);
    }
    // getResourceName expands the id to its full name, which follows the StringDecoder output in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
