/*
 * Binds the view_speed_test_upload layout, a LinearLayout root with an upload progress bar and a
 * text view, to typed public fields. Inflation never attaches during inflate and adds the root to
 * the parent only on request, then delegates to bind. bind resolves both children by id and
 * reports the first missing one by resource name.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

import com.cyrito.R;

public final class ViewSpeedTestUploadBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar pbUpload;

  @NonNull
  public final AppCompatTextView tvUpload;

  /**
   * Private, so an instance exists only once bind has found both child views.
   */
  private ViewSpeedTestUploadBinding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar pbUpload, @NonNull AppCompatTextView tvUpload) {
    this.rootView = rootView;
    this.pbUpload = pbUpload;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeedTestUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root still has to be added to a hierarchy by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedTestUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, and the parent, if any,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.view_speed_test_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeedTestUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that could not be found.
    int id;
    // pb_upload is checked before tv_upload, so when both are absent the error names pb_upload.
    missingId: {
      id = R.id.pb_upload;
      ContentLoadingProgressBar pbUpload = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (pbUpload == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      AppCompatTextView tvUpload = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new ViewSpeedTestUploadBinding((LinearLayout) rootView, pbUpload, tvUpload);
    }
    // The id left by the failed lookup is turned into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decodeString("").concat(missingId));
  }
}
