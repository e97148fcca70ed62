/*
 * Wraps the item_view_anti_virus_result layout in a holder with a button, an icon, and three text
 * views under a ConstraintLayout root. inflate builds the tree, optionally adds it to a parent,
 * and passes it to bind. bind looks the five children up in a fixed order and creates the holder
 * only when each one is present. Any absent child ends the lookups and raises a
 * NullPointerException naming it.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ItemViewAntiVirusResultBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView tvCategory;

  @NonNull
  public final AppCompatTextView tvPkgOrPath;

  @NonNull
  public final AppCompatTextView tvShowName;

  private ItemViewAntiVirusResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btn, @NonNull AppCompatImageView imgIcon,
      @NonNull AppCompatTextView tvCategory, @NonNull AppCompatTextView tvPkgOrPath,
      @NonNull AppCompatTextView tvShowName) {
    this.rootView = rootView;
    this.btn = btn;
    this.imgIcon = imgIcon;
    this.tvCategory = tvCategory;
    this.tvPkgOrPath = tvPkgOrPath;
    this.tvShowName = tvShowName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAntiVirusResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false; the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewAntiVirusResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that addView below is the only attach step; a null parent with
    // attachToParent true would throw there.
    View root = inflater.inflate(R.layout.item_view_anti_virus_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAntiVirusResultBinding bind(@NonNull View rootView) {
    int id;
    // Order is btn, imgIcon, tvCategory, tvPkgOrPath, tvShowName. id is set before each lookup, so
    // with tvCategory and tvShowName both missing the break occurs at tvCategory and that is the
    // name reported.
    missingId: {
      id = R.id.btn;
      AppCompatButton btn = (AppCompatButton) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      AppCompatImageView imgIcon = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      AppCompatTextView tvCategory = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvPkgOrPath;
      AppCompatTextView tvPkgOrPath = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvPkgOrPath == null) {
        break missingId;
      }

      id = R.id.tvShowName;
      AppCompatTextView tvShowName = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvShowName == null) {
        break missingId;
      }

      // All five children are non-null here; the root cast needs a ConstraintLayout, and each
      // earlier child cast needs the view under that id to be the declared widget type.
      return new ItemViewAntiVirusResultBinding((ConstraintLayout) rootView, btn, imgIcon,
          tvCategory, tvPkgOrPath, tvShowName);
    }
    // The id left from the failed lookup is converted to its resource name and appended to the
    // StringDecoder output as the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
