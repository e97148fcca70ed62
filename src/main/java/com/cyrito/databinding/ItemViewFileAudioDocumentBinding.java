/*
 * Gives typed access to the views of the item_view_file_audio_document layout: an icon, two text
 * views and a selection checkbox. Either inflate overload inflates the layout and hands the root
 * to bind, and bind can also take a view inflated elsewhere. bind looks up each child by id in a
 * fixed order and builds the object only when all four are found. Otherwise it throws a
 * NullPointerException naming the first missing id, so the layout and this class must share the
 * same ids and view types.
 */
package com.cyrito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import app.measurement.StringDecoder;
import binding.ConditionalPropertyParcel;
import bindings.RootBinding;
import com.cyrito.R;

public final class ItemViewFileAudioDocumentBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvFileInfo;

  @NonNull
  public final AppCompatCheckBox switchSelected;

  private ItemViewFileAudioDocumentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgIcon, @NonNull AppCompatTextView tvFileName, @NonNull AppCompatTextView tvFileInfo, @NonNull AppCompatCheckBox switchSelected) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvFileName = tvFileName;
    this.tvFileInfo = tvFileInfo;
    this.switchSelected = switchSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFileAudioDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFileAudioDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params and the view is added
    // by hand below. If attachToParent is true and parent is null, addView fails.
    View root = inflater.inflate(R.layout.item_view_file_audio_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFileAudioDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgIcon;
      AppCompatImageView imgIcon = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      AppCompatTextView tvFileName = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileInfo;
      AppCompatTextView tvFileInfo = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvFileInfo == null) {
        break missingId;
      }

      id = R.id.switchSelected;
      AppCompatCheckBox switchSelected = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (switchSelected == null) {
        break missingId;
      }

      return new ItemViewFileAudioDocumentBinding((LinearLayout) rootView, imgIcon, tvFileName, tvFileInfo, switchSelected);
    }
    // Reached only through a break, with id still holding the missing view's id. For example, if
    // tvFileInfo is absent, its resource name is appended to the decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
