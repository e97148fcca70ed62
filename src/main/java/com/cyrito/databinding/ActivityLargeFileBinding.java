/*
 * Binds the activity_large_file layout, a LinearLayout root holding an included title, two inner
 * LinearLayouts, two Lottie animation views, two text views, a RecyclerView and a button. bind
 * resolves those nine children by id in a fixed sequence and returns a binding only when all are
 * found; inflate creates the view tree and then calls bind. The constructor is private, so each
 * instance comes from bind and holds final references set once.
 */
package com.cyrito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import app.measurement.StringDecoder;
import binding.ConditionalPropertyParcel;
import bindings.RootBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.cyrito.R;

public final class ActivityLargeFileBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeLargeFileTitleBinding viewTitle;

  @NonNull
  public final LinearLayout layoutScan;

  @NonNull
  public final LottieAnimationView imgAnim;

  /**
   * layoutEmpty is typed as an AppCompatTextView, so code using it gets text-view methods rather
   * than a ViewGroup.
   */
  @NonNull
  public final AppCompatTextView layoutEmpty;

  @NonNull
  public final RecyclerView rvLargeFiles;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final LinearLayout layoutClean;

  @NonNull
  public final LottieAnimationView imgCleanAnim;

  @NonNull
  public final AppCompatTextView tvCleanTip;

  private ActivityLargeFileBinding(@NonNull LinearLayout rootView, @NonNull IncludeLargeFileTitleBinding viewTitle, @NonNull LinearLayout layoutScan, @NonNull LottieAnimationView imgAnim, @NonNull AppCompatTextView layoutEmpty, @NonNull RecyclerView rvLargeFiles, @NonNull AppCompatButton btnDelete, @NonNull LinearLayout layoutClean, @NonNull LottieAnimationView imgCleanAnim, @NonNull AppCompatTextView tvCleanTip) {
    this.rootView = rootView;
    this.viewTitle = viewTitle;
    this.layoutScan = layoutScan;
    this.imgAnim = imgAnim;
    this.layoutEmpty = layoutEmpty;
    this.rvLargeFiles = rvLargeFiles;
    this.btnDelete = btnDelete;
    this.layoutClean = layoutClean;
    this.imgCleanAnim = imgCleanAnim;
    this.tvCleanTip = tvCleanTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLargeFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLargeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the root itself is what bind receives. When
    // attachToParent is true it is then added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_large_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLargeFileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in constructor order and stop at the first absent view; id records the one being
    // sought so the error path can name it.
    missingId: {
      id = R.id.viewTitle;
      View viewTitleView = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitleView == null) {
        break missingId;
      }
      // The title include is wrapped in an IncludeLargeFileTitleBinding built from its root view,
      // before any later lookups.
      IncludeLargeFileTitleBinding viewTitle = IncludeLargeFileTitleBinding.bind(viewTitleView);

      id = R.id.layoutScan;
      LinearLayout layoutScan = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutScan == null) {
        break missingId;
      }

      id = R.id.imgAnim;
      LottieAnimationView imgAnim = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      AppCompatTextView layoutEmpty = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rvLargeFiles;
      RecyclerView rvLargeFiles = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (rvLargeFiles == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      AppCompatButton btnDelete = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.layoutClean;
      LinearLayout layoutClean = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutClean == null) {
        break missingId;
      }

      id = R.id.imgCleanAnim;
      LottieAnimationView imgCleanAnim = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgCleanAnim == null) {
        break missingId;
      }

      id = R.id.tvCleanTip;
      AppCompatTextView tvCleanTip = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvCleanTip == null) {
        break missingId;
      }

      // All nine lookups have succeeded by this point. The root itself is cast to LinearLayout, so
      // a layout with another top-level type throws ClassCastException here.
      return new ActivityLargeFileBinding((LinearLayout) rootView, viewTitle, layoutScan, imgAnim, layoutEmpty, rvLargeFiles, btnDelete, layoutClean, imgCleanAnim, tvCleanTip);
    }
    // If imgAnim is the first missing view, after viewTitle and layoutScan were found, id equals
    // R.id.imgAnim and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
