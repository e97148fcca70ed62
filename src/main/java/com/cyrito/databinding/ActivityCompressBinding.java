/*
 * Holds typed references to the views of the activity_compress layout: a ConstraintLayout root
 * plus two included sub-layouts, each wrapped in its own binding. The constructor is private, so
 * instances come only from bind. Callers reach bind either directly or through inflate, which
 * builds the view tree first and then hands its root to bind.
 */
package com.cyrito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.measurement.StringDecoder;
import binding.ConditionalPropertyParcel;
import bindings.RootBinding;
import com.cyrito.R;

public final class ActivityCompressBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeTitleCompressBinding viewTitle;

  @NonNull
  public final IncludePhotoBinding layoutPhoto;

  private ActivityCompressBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeTitleCompressBinding viewTitle, @NonNull IncludePhotoBinding layoutPhoto) {
    this.rootView = rootView;
    this.viewTitle = viewTitle;
    this.layoutPhoto = layoutPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the parent only lends layout parameters. Attaching happens
    // through addView below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_compress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompressBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the first missing id behind for the
    // exception below.
    missingId: {
      id = R.id.viewTitle;
      View viewTitleView = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitleView == null) {
        break missingId;
      }
      IncludeTitleCompressBinding viewTitle = IncludeTitleCompressBinding.bind(viewTitleView);

      id = R.id.layoutPhoto;
      View layoutPhotoView = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutPhotoView == null) {
        break missingId;
      }
      IncludePhotoBinding layoutPhoto = IncludePhotoBinding.bind(layoutPhotoView);

      return new ActivityCompressBinding((ConstraintLayout) rootView, viewTitle, layoutPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
