/*
 * Holds the include_loading layout: a RepairLottieAnimationLayout and three text views inside a
 * ConstraintLayout root. The inflate overloads inflate that layout, optionally add it to a parent,
 * then call bind. bind looks up the four children in a fixed order and constructs the holder only
 * when all are present. Otherwise it raises a NullPointerException whose message ends with the
 * resource name of the first absent child.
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
import com.cyrito.ui.view.RepairLottieAnimationLayout;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class IncludeLoadingBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's own RepairLottieAnimationLayout, so the view found under R.id.imgAnim
   * must be of that class for the cast in bind to succeed.
   */
  @NonNull
  public final RepairLottieAnimationLayout imgAnim;

  @NonNull
  public final AppCompatTextView tvBottomTips;

  @NonNull
  public final AppCompatTextView tvClean;

  @NonNull
  public final AppCompatTextView tvSub;

  private IncludeLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RepairLottieAnimationLayout imgAnim, @NonNull AppCompatTextView tvBottomTips,
      @NonNull AppCompatTextView tvClean, @NonNull AppCompatTextView tvSub) {
    this.rootView = rootView;
    this.imgAnim = imgAnim;
    this.tvBottomTips = tvBottomTips;
    this.tvClean = tvClean;
    this.tvSub = tvSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true and a null parent, addView
    // would throw a NullPointerException.
    View root = inflater.inflate(R.layout.include_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run imgAnim, tvBottomTips, tvClean, tvSub, and id is reassigned before each, so
    // whichever fails first is the one reported. If both tvClean and tvSub are absent, only
    // tvClean is named.
    missingId: {
      id = R.id.imgAnim;
      RepairLottieAnimationLayout imgAnim = (RepairLottieAnimationLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.tvBottomTips;
      AppCompatTextView tvBottomTips = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvBottomTips == null) {
        break missingId;
      }

      id = R.id.tvClean;
      AppCompatTextView tvClean = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tvSub;
      AppCompatTextView tvSub = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null, which is what lets every field be
      // marked NonNull.
      return new IncludeLoadingBinding((ConstraintLayout) rootView, imgAnim, tvBottomTips, tvClean,
          tvSub);
    }
    // Resolves the failing id to its resource name, which is appended to the StringDecoder output;
    // the exception type is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
