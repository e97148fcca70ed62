/*
 * Holds typed references to the include_general_title layout, a LinearLayout root with three
 * AppCompatImageViews and a title text view. ActivityUninstallBinding, ActivityWifiDevicesBinding
 * and ActivityWifiTestBinding each call bind on the view they find under viewTitle, so this class
 * is built both on its own through inflate and as a nested binding. bind resolves the four
 * children in order and throws naming the first missing one.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class IncludeGeneralTitleBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgPermission;

  @NonNull
  public final AppCompatImageView imgSettings;

  @NonNull
  public final AppCompatTextView tvTitle;

  private IncludeGeneralTitleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgBack,
      @NonNull AppCompatImageView imgPermission,
      @NonNull AppCompatImageView imgSettings,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgPermission = imgPermission;
    this.imgSettings = imgSettings;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeGeneralTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeGeneralTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root without attaching it. The addView below then
    // attaches it, requiring a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_general_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeGeneralTitleBinding bind(@NonNull View rootView) {
    int id;
    // Order is imgBack, imgPermission, imgSettings, tvTitle. id is set before each lookup, so the
    // message after the block always names the first child absent from this title.
    missingId: {
      id = R.id.imgBack;
      AppCompatImageView imgBack = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgPermission;
      AppCompatImageView imgPermission = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgPermission == null) {
        break missingId;
      }

      id = R.id.imgSettings;
      AppCompatImageView imgSettings = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgSettings == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // When called from a parent binding, rootView is the view found under that binding's
      // viewTitle id. That view must therefore be a LinearLayout, or this cast throws a
      // ClassCastException.
      return new IncludeGeneralTitleBinding((LinearLayout) rootView, imgBack, imgPermission, imgSettings, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
