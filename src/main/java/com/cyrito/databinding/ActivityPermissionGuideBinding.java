/*
 * Gives typed access to the six child views of the activity_permission_guide layout: an animation
 * view, three linear layouts and two text views. inflate builds the tree from the layout and
 * passes its root to bind. bind looks up each child by id in a fixed order and builds the binding
 * only when all six are found. The first lookup that yields null ends binding with a
 * NullPointerException naming that id. No nested bindings are made here.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityPermissionGuideBinding implements RootBinding {
  /**
   * The root given to bind; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LottieAnimationView looked up by the id imgAnim. The field only holds the reference; the
   * binding starts no playback.
   */
  @NonNull
  public final LottieAnimationView imgAnim;

  @NonNull
  public final LinearLayout layoutAnim;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final AppCompatTextView tvPermission;

  @NonNull
  public final AppCompatTextView tvPermissionTip;

  @NonNull
  public final LinearLayout viewCard;

  private ActivityPermissionGuideBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView imgAnim, @NonNull LinearLayout layoutAnim, @NonNull LinearLayout layoutRoot, @NonNull AppCompatTextView tvPermission, @NonNull AppCompatTextView tvPermissionTip, @NonNull LinearLayout viewCard) {
    this.rootView = rootView;
    this.imgAnim = imgAnim;
    this.layoutAnim = layoutAnim;
    this.layoutRoot = layoutRoot;
    this.tvPermission = tvPermission;
    this.tvPermissionTip = tvPermissionTip;
    this.viewCard = viewCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attaching, when requested, is done by the explicit addView that
    // follows.
    View root = inflater.inflate(R.layout.activity_permission_guide, parent, false);
    // A null parent with attachToParent true would fail on addView, so callers asking to attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionGuideBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure message names the exact view missing. If imgAnim,
    // layoutAnim and layoutRoot are found but tvPermission is not, id is R.id.tvPermission.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters, and each one stops binding at
      // its first null.
      id = R.id.imgAnim;
      LottieAnimationView imgAnim = (LottieAnimationView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.layoutAnim;
      LinearLayout layoutAnim = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutAnim == null) {
        break missingId;
      }

      id = R.id.layoutRoot;
      LinearLayout layoutRoot = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tvPermission;
      AppCompatTextView tvPermission = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tvPermissionTip;
      AppCompatTextView tvPermissionTip = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvPermissionTip == null) {
        break missingId;
      }

      id = R.id.viewCard;
      LinearLayout viewCard = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewCard == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException if the layout's root has
      // another type.
      return new ActivityPermissionGuideBinding((FrameLayout) rootView, imgAnim, layoutAnim, layoutRoot, tvPermission, tvPermissionTip, viewCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
