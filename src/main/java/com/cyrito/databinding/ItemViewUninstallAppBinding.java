/*
 * Gives typed access to an app list row layout with an icon, a name, a size and an install date
 * under a ConstraintLayout root. Both inflate overloads go through bind, which finds each child by
 * id once. It either returns a binding with all four views or throws naming the first id it could
 * not find.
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

public final class ItemViewUninstallAppBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgAppIcon;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvAppSize;

  @NonNull
  public final AppCompatTextView tvInstallDate;

  private ItemViewUninstallAppBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgAppIcon, @NonNull AppCompatTextView tvAppName, @NonNull AppCompatTextView tvAppSize, @NonNull AppCompatTextView tvInstallDate) {
    this.rootView = rootView;
    this.imgAppIcon = imgAppIcon;
    this.tvAppName = tvAppName;
    this.tvAppSize = tvAppSize;
    this.tvInstallDate = tvInstallDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewUninstallAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewUninstallAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation only. The optional attach happens next and
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_uninstall_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewUninstallAppBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // that failed. With tvAppName present and tvAppSize missing, the message names tvAppSize and
    // tvInstallDate is never looked up.
    missingId: {
      id = R.id.imgAppIcon;
      AppCompatImageView imgAppIcon = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatTextView tvAppName = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvAppSize;
      AppCompatTextView tvAppSize = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvAppSize == null) {
        break missingId;
      }

      id = R.id.tvInstallDate;
      AppCompatTextView tvInstallDate = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvInstallDate == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout; any other type fails this cast.
      return new ItemViewUninstallAppBinding((ConstraintLayout) rootView, imgAppIcon, tvAppName, tvAppSize, tvInstallDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
