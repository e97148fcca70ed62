/*
 * Exposes the item_view_file_image_video layout, rooted in a FrameLayout, through four typed
 * fields: two image views, a size text view and a checkbox. Instances come only from bind, which
 * is reached from inflate or called directly on an existing view. bind checks the ids in the order
 * imgIcon, imgPlay, tvSize, switchSelected. It stops at the first null lookup with a
 * NullPointerException that carries that id's resource name.
 */
package com.cyrito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import app.measurement.StringDecoder;
import binding.ConditionalPropertyParcel;
import bindings.RootBinding;
import com.cyrito.R;

public final class ItemViewFileImageVideoBinding implements RootBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatImageView imgPlay;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatCheckBox switchSelected;

  /**
   * Private, so instances exist only after bind has checked every view.
   */
  private ItemViewFileImageVideoBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView imgIcon, @NonNull AppCompatImageView imgPlay, @NonNull AppCompatTextView tvSize, @NonNull AppCompatCheckBox switchSelected) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgPlay = imgPlay;
    this.tvSize = tvSize;
    this.switchSelected = switchSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFileImageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFileImageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false applies the parent's layout params. It also keeps
    // the returned root equal to the inflated view, which bind needs.
    View root = inflater.inflate(R.layout.item_view_file_image_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFileImageVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgIcon;
      AppCompatImageView imgIcon = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      AppCompatImageView imgPlay = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.tvSize;
      AppCompatTextView tvSize = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // This is the last check. The order only decides which id is reported when several are
      // missing; for example, lacking both imgPlay and switchSelected reports imgPlay.
      id = R.id.switchSelected;
      AppCompatCheckBox switchSelected = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (switchSelected == null) {
        break missingId;
      }

      // The root view itself must be a FrameLayout for this cast to succeed.
      return new ItemViewFileImageVideoBinding((FrameLayout) rootView, imgIcon, imgPlay, tvSize, switchSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
