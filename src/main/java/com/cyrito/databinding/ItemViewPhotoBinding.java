/*
 * Holds the icon and size text view of the item_view_photo layout under its ConstraintLayout root.
 * inflate inflates the layout and delegates to bind. bind finds both children by id and either
 * returns a binding or throws a NullPointerException naming the id that was not found.
 */
package com.cyrito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.measurement.StringDecoder;
import binding.ConditionalPropertyParcel;
import bindings.RootBinding;
import com.cyrito.R;

public final class ItemViewPhotoBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView tvSize;

  private ItemViewPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgIcon, @NonNull AppCompatTextView tvSize) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root stays unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups run in the order imgIcon then tvSize, so if both are missing only imgIcon is
    // reported.
    missingId: {
      id = R.id.imgIcon;
      AppCompatImageView imgIcon = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvSize;
      AppCompatTextView tvSize = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; the cast fails otherwise.
      return new ItemViewPhotoBinding((ConstraintLayout) rootView, imgIcon, tvSize);
    }
    // id is the one left by the failing break, and its full resource name forms the end of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
