/*
 * Binds the activity_notify_cleaner layout: a LinearLayout root holding three text views, a Lottie
 * animation view, an inner LinearLayout, a progress bar, a RecyclerView and an included title with
 * its own binding. inflate builds the tree and passes its root to bind, which resolves the eight
 * children by id in order. A binding is returned only when each lookup succeeds. Otherwise bind
 * throws an exception whose message ends with the first missing id's resource name. Fields are
 * final and assigned once by the private constructor.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityNotifyCleanerBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnCleanAll;

  @NonNull
  public final LottieAnimationView imgAnim;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvNotify;

  @NonNull
  public final AppCompatTextView tvCleanTip;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityNotifyCleanerBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnCleanAll, @NonNull LottieAnimationView imgAnim, @NonNull LinearLayout layoutEmpty, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvNotify, @NonNull AppCompatTextView tvCleanTip, @NonNull AppCompatTextView tvTip, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnCleanAll = btnCleanAll;
    this.imgAnim = imgAnim;
    this.layoutEmpty = layoutEmpty;
    this.pbLoading = pbLoading;
    this.rvNotify = rvNotify;
    this.tvCleanTip = tvCleanTip;
    this.tvTip = tvTip;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyCleanerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifyCleanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the inflated root is what bind receives; the parent, if any, only
    // supplies layout parameters. addView below attaches the root and needs a non-null parent when
    // the flag is true.
    View root = inflater.inflate(R.layout.activity_notify_cleaner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyCleanerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so it always names the view being searched for when a
    // break happens.
    missingId: {
      id = R.id.btnCleanAll;
      // Each explicit cast throws ClassCastException if a view under the id has another class,
      // which is a separate failure from a missing id.
      AppCompatTextView btnCleanAll = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnCleanAll == null) {
        break missingId;
      }

      id = R.id.imgAnim;
      LottieAnimationView imgAnim = (LottieAnimationView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvNotify;
      RecyclerView rvNotify = (RecyclerView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (rvNotify == null) {
        break missingId;
      }

      id = R.id.tvCleanTip;
      AppCompatTextView tvCleanTip = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvCleanTip == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // The included title is bound last, only after all seven direct children were found.
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityNotifyCleanerBinding((LinearLayout) rootView, btnCleanAll, imgAnim, layoutEmpty, pbLoading, rvNotify, tvCleanTip, tvTip, binding_viewTitle);
    }
    // If every view up to tvCleanTip exists but tvTip does not, id is R.id.tvTip and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
