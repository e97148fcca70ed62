/*
 * Gives typed access to three views of the activity_splash_result layout: a button and two text
 * views. inflate produces the view tree and hands its root to bind. bind looks up btnBoost,
 * tvClose and tvTipsSub in order and returns a binding holding all three. The first missing view
 * ends binding with a NullPointerException naming its id.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivitySplashResultBinding implements RootBinding {
  /**
   * The root bind was called with; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnBoost;

  /**
   * tvClose is an AppCompatTextView, so any click handling has to be attached to it by the caller;
   * the binding sets none.
   */
  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final AppCompatTextView tvTipsSub;

  private ActivitySplashResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnBoost,
      @NonNull AppCompatTextView tvClose,
      @NonNull AppCompatTextView tvTipsSub) {
    this.rootView = rootView;
    this.btnBoost = btnBoost;
    this.tvClose = tvClose;
    this.tvTipsSub = tvTipsSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is not attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so a parent given here only supplies layout params, and attaching is left
    // to addView below.
    View root = inflater.inflate(R.layout.activity_splash_result, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashResultBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that a break leaves it naming the missing view. If btnBoost
    // is found and tvClose is not, the message names R.id.tvClose and tvTipsSub is never searched.
    int id;
    missingId: {
      id = R.id.btnBoost;
      AppCompatButton btnBoost = (AppCompatButton) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnBoost == null) {
        break missingId;
      }

      id = R.id.tvClose;
      AppCompatTextView tvClose = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvTipsSub;
      AppCompatTextView tvTipsSub = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTipsSub == null) {
        break missingId;
      }

      // Casting the root requires it to be a LinearLayout.
      return new ActivitySplashResultBinding((LinearLayout) rootView, btnBoost, tvClose, tvTipsSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
