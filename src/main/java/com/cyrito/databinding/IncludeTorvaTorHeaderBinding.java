/*
 * Binds the include_junk_permission_header layout, not a layout named after this class, to a
 * holder with one image view under a ConstraintLayout root. inflate inflates that layout,
 * optionally adds it to a parent, then calls bind. bind succeeds only if the imgPermission child
 * is found, and throws naming it otherwise.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class IncludeTorvaTorHeaderBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgPermission;

  private IncludeTorvaTorHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgPermission) {
    this.rootView = rootView;
    this.imgPermission = imgPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTorvaTorHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTorvaTorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource here is include_junk_permission_header, so changing that layout's views
    // changes what bind must find.
    View root = inflater.inflate(R.layout.include_junk_permission_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTorvaTorHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single child there is only one id that can be reported.
    missingId: {
      id = R.id.imgPermission;
      AppCompatImageView imgPermission = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgPermission == null) {
        break missingId;
      }

      // Requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new IncludeTorvaTorHeaderBinding((ConstraintLayout) rootView, imgPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
