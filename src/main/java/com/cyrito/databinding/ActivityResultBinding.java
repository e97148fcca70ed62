/*
 * Gives typed access to the views of the activity_result layout: an animation view, an ad
 * container, an animation layout, a RecyclerView, two text views and an included title. inflate
 * builds the tree and calls bind. bind looks up the seven children in a fixed order and converts
 * the viewTitle view into an IncludeGeneralTitleBinding. The instance is created only after every
 * lookup succeeds. The first null lookup raises a NullPointerException whose message ends with
 * that id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityResultBinding implements RootBinding {
  /**
   * The root given to bind, returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView imgAnim;

  /**
   * A FrameLayout found by the id layoutAds; the binding only holds the reference and adds no
   * children to it.
   */
  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final LinearLayout layoutAnim;

  /**
   * The list view found by id; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final AppCompatTextView tvCleanText;

  @NonNull
  public final AppCompatTextView tvResult;

  /**
   * Holds the result of IncludeGeneralTitleBinding.bind on the view found by the id viewTitle.
   */
  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityResultBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView imgAnim,
      @NonNull FrameLayout layoutAds,
      @NonNull LinearLayout layoutAnim,
      @NonNull RecyclerView rvResult,
      @NonNull AppCompatTextView tvCleanText,
      @NonNull AppCompatTextView tvResult,
      @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.imgAnim = imgAnim;
    this.layoutAds = layoutAds;
    this.layoutAnim = layoutAnim;
    this.rvResult = rvResult;
    this.tvCleanText = tvCleanText;
    this.tvResult = tvResult;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies layout params; any attaching
    // happens in the step below.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    // Requesting attachment with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it names the child that was missing.
    // For example, if imgAnim, layoutAds and layoutAnim are found but rvResult is not, the
    // exception names R.id.rvResult and the three found views are discarded.
    int id;
    missingId: {
      id = R.id.imgAnim;
      LottieAnimationView imgAnim = (LottieAnimationView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.layoutAds;
      FrameLayout layoutAds = (FrameLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.layoutAnim;
      LinearLayout layoutAnim = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutAnim == null) {
        break missingId;
      }

      id = R.id.rvResult;
      RecyclerView rvResult = (RecyclerView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tvCleanText;
      AppCompatTextView tvCleanText = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvCleanText == null) {
        break missingId;
      }

      id = R.id.tvResult;
      AppCompatTextView tvResult = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // Runs only after viewTitle is found, as the last step before construction.
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityResultBinding((FrameLayout) rootView, imgAnim, layoutAds, layoutAnim, rvResult, tvCleanText, tvResult, binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
