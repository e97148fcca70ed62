/*
 * Gives typed access to the views of the activity_permission_manage layout: an image, a text view
 * and an included title. bind looks up imgEnabled, tvEnable and viewTitle in that order. It stores
 * the viewTitle view only after passing it to IncludeGeneralTitleBinding.bind. A lookup that
 * yields null stops binding and throws a NullPointerException ending with that view's resource
 * name.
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

public final class ActivityPermissionManageBinding implements RootBinding {
  /**
   * The root view that bind was given, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgEnabled;

  @NonNull
  public final AppCompatTextView tvEnable;

  /**
   * Holds the object returned by IncludeGeneralTitleBinding.bind for the viewTitle view, not the
   * view itself.
   */
  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityPermissionManageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgEnabled, @NonNull AppCompatTextView tvEnable, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.imgEnabled = imgEnabled;
    this.tvEnable = tvEnable;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionManageBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that the optional addView below is the only place the root gets
    // attached.
    View root = inflater.inflate(R.layout.activity_permission_manage, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionManageBinding bind(@NonNull View rootView) {
    // Always holds the id of the last lookup tried, so the message names the missing view. With
    // imgEnabled present and tvEnable absent, the message ends with the name of R.id.tvEnable.
    int id;
    missingId: {
      id = R.id.imgEnabled;
      AppCompatImageView imgEnabled = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgEnabled == null) {
        break missingId;
      }

      id = R.id.tvEnable;
      AppCompatTextView tvEnable = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvEnable == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // Binding of the include happens only after its view is found, so a missing viewTitle never
      // reaches IncludeGeneralTitleBinding.bind.
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      // Casting the root to LinearLayout throws ClassCastException if the layout's root has
      // another type.
      return new ActivityPermissionManageBinding((LinearLayout) rootView, imgEnabled, tvEnable, binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
