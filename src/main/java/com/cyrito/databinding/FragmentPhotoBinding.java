/*
 * Holds typed references to the fragment_photo layout, a ConstraintLayout root with a
 * RecyclerView, rvPhoto, and a nested ConstraintLayout, clEmpty. inflate creates the tree and
 * passes it to bind. bind resolves both children and throws naming the first one it cannot find.
 */
package com.cyrito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.measurement.StringDecoder;
import binding.ConditionalPropertyParcel;
import bindings.RootBinding;
import com.cyrito.R;

public final class FragmentPhotoBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final ConstraintLayout clEmpty;

  private FragmentPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvPhoto, @NonNull ConstraintLayout clEmpty) {
    this.rootView = rootView;
    this.rvPhoto = rvPhoto;
    this.clEmpty = clEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The manual attach below dereferences
    // parent, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    int id;
    // rvPhoto is looked up before clEmpty. If both are missing, id is left on R.id.rvPhoto and the
    // message names that one.
    missingId: {
      id = R.id.rvPhoto;
      RecyclerView rvPhoto = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here; a root of another type raises a
      // ClassCastException.
      return new FragmentPhotoBinding((ConstraintLayout) rootView, rvPhoto, clEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
