/*
 * Binds activity_battery_manage, a ConstraintLayout holding a Lottie animation view and a tip text
 * view. bind requires both ids, checks imgAnim first, and throws a NullPointerException naming the
 * first one absent. inflate creates the layout and delegates to bind.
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
import com.airbnb.lottie.LottieAnimationView;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityBatteryManageBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LottieAnimationView from the Lottie library. The cast in bind fails with
   * ClassCastException if the layout gives imgAnim a different view class.
   */
  @NonNull
  public final LottieAnimationView imgAnim;

  @NonNull
  public final AppCompatTextView tvTip;

  private ActivityBatteryManageBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView imgAnim, @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.imgAnim = imgAnim;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatteryManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned and bound. An
    // attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_battery_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryManageBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the throw always reports the lookup that failed.
    missingId: {
      id = R.id.imgAnim;
      LottieAnimationView imgAnim = (LottieAnimationView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityBatteryManageBinding((ConstraintLayout) rootView, imgAnim, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
