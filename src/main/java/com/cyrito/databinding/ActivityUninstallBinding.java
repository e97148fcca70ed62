/*
 * Holds typed references to the views of the activity_uninstall layout: an image, a ProgressBar, a
 * RecyclerView and an included title bound as a nested IncludeGeneralTitleBinding. inflate builds
 * the tree and passes its root to bind. bind looks up each child by id in a fixed order and either
 * returns a fully populated binding or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityUninstallBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgEmpty;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityUninstallBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgEmpty, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvApps, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.imgEmpty = imgEmpty;
    this.pbLoading = pbLoading;
    this.rvApps = rvApps;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUninstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. Attaching happens
    // separately below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_uninstall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUninstallBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so a break out of this block leaves id on
    // the view that was not found, and the code after the block can name it.
    missingId: {
      id = R.id.imgEmpty;
      AppCompatImageView imgEmpty = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvApps;
      RecyclerView rvApps = (RecyclerView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // The view found under viewTitle becomes the root of a nested binding. That bind runs its
      // own checks and throws for any missing child of the title before this constructor is
      // reached.
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityUninstallBinding((ConstraintLayout) rootView, imgEmpty, pbLoading, rvApps, binding_viewTitle);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // resource name; for example, a missing rvApps gives a name ending in id/rvApps, and that name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
