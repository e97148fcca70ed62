/*
 * Binds the view_speed_test_download layout, a LinearLayout root holding a
 * ContentLoadingProgressBar and a text view, to typed fields. Both inflate overloads inflate the
 * layout without attaching it, add the root to the parent only when asked, then pass it to bind.
 * bind looks up each child by id and throws with the resource name of the first one that is
 * absent.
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

public final class ViewSpeedTestDownloadBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar pbDownload;

  @NonNull
  public final AppCompatTextView tvDownload;

  /**
   * The constructor is private, so instances come only from bind, after every child view has been
   * found.
   */
  private ViewSpeedTestDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar pbDownload, @NonNull AppCompatTextView tvDownload) {
    this.rootView = rootView;
    this.pbDownload = pbDownload;
    this.tvDownload = tvDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeedTestDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the caller must add getRoot() to a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedTestDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, and the
    // parent only supplies layout params. Attaching happens separately below.
    View root = inflater.inflate(R.layout.view_speed_test_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeedTestDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that could not be found.
    int id;
    // Lookups run in layout order. If both views are missing, the message names only pb_download.
    missingId: {
      id = R.id.pb_download;
      ContentLoadingProgressBar pbDownload = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_download;
      AppCompatTextView tvDownload = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewSpeedTestDownloadBinding((LinearLayout) rootView, pbDownload, tvDownload);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/tv_download,
    // which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decodeString("").concat(missingId));
  }
}
