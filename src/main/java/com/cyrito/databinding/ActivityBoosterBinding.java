/*
 * Binds activity_booster: a Lottie animation, an app image and a tip text under a ConstraintLayout
 * root. bind looks them up in that order and builds the binding only when all three exist.
 * Otherwise it throws a NullPointerException whose message ends with the missing resource name.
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
import com.airbnb.lottie.LottieAnimationView;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityBoosterBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView imgAnim;

  @NonNull
  public final AppCompatImageView imgApp;

  @NonNull
  public final AppCompatTextView tvTip;

  private ActivityBoosterBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView imgAnim, @NonNull AppCompatImageView imgApp, @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.imgAnim = imgAnim;
    this.imgApp = imgApp;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The unattached inflate returns the layout root itself, which is what bind casts. Adding it
    // to parent happens only for attachToParent true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_booster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoosterBinding bind(@NonNull View rootView) {
    int id;
    // Example: if imgApp is absent, imgAnim is found, id becomes R.id.imgApp and the null check
    // breaks out. tvTip is never searched, and the exception names imgApp.
    missingId: {
      id = R.id.imgAnim;
      LottieAnimationView imgAnim = (LottieAnimationView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.imgApp;
      AppCompatImageView imgApp = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgApp == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes the layout's root is that type. Any other root raises
      // ClassCastException here, after all three lookups have passed.
      return new ActivityBoosterBinding((ConstraintLayout) rootView, imgAnim, imgApp, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
