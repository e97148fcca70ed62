/*
 * Binds the activity_compress_preview layout: a ConstraintLayout root holding an image, three text
 * views, a button, a progress bar and two included sub-layouts with their own bindings. inflate
 * creates the tree and passes its root to bind. bind resolves every child by id in a fixed order
 * and returns the binding only when all eight are found. All fields are final and set once by the
 * private constructor, so a binding holds the view objects found when bind ran.
 */
package com.cyrito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.measurement.StringDecoder;
import binding.ConditionalPropertyParcel;
import bindings.RootBinding;
import com.cyrito.R;

public final class ActivityCompressPreviewBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeTitleBinding viewTitle;

  @NonNull
  public final AppCompatImageView imgPhotos;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvPhotoSize;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatButton btnCompress;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final IncludeLoadingBinding layoutAnim;

  private ActivityCompressPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeTitleBinding viewTitle, @NonNull AppCompatImageView imgPhotos, @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvPhotoSize, @NonNull AppCompatTextView tvSize, @NonNull AppCompatButton btnCompress, @NonNull ProgressBar pbLoading, @NonNull IncludeLoadingBinding layoutAnim) {
    this.rootView = rootView;
    this.viewTitle = viewTitle;
    this.imgPhotos = imgPhotos;
    this.tvTips = tvTips;
    this.tvPhotoSize = tvPhotoSize;
    this.tvSize = tvSize;
    this.btnCompress = btnCompress;
    this.pbLoading = pbLoading;
    this.layoutAnim = layoutAnim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompressPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompressPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding through addView still lets the parent supply the
    // root's layout parameters, while the inflated root, not the parent, goes on to bind. A true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_compress_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompressPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view. id always holds the id of the
    // view being sought, so breaking out hands that id to the error path.
    missingId: {
      id = R.id.viewTitle;
      View viewTitleView = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitleView == null) {
        break missingId;
      }
      // The included layout's root view, found under R.id.viewTitle, is wrapped in its own binding
      // before the remaining lookups run.
      IncludeTitleBinding viewTitle = IncludeTitleBinding.bind(viewTitleView);

      id = R.id.imgPhotos;
      AppCompatImageView imgPhotos = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgPhotos == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvPhotoSize;
      AppCompatTextView tvPhotoSize = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvPhotoSize == null) {
        break missingId;
      }

      id = R.id.tvSize;
      AppCompatTextView tvSize = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.btnCompress;
      AppCompatButton btnCompress = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnCompress == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.layoutAnim;
      View layoutAnimView = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutAnimView == null) {
        break missingId;
      }
      IncludeLoadingBinding layoutAnim = IncludeLoadingBinding.bind(layoutAnimView);

      // The root is cast to ConstraintLayout here, so a layout whose top view is another type
      // fails with a ClassCastException at this point rather than at a lookup.
      return new ActivityCompressPreviewBinding((ConstraintLayout) rootView, viewTitle, imgPhotos, tvTips, tvPhotoSize, tvSize, btnCompress, pbLoading, layoutAnim);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing tvSize
    // yields a message ending in com.cyrito:id/tvSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
