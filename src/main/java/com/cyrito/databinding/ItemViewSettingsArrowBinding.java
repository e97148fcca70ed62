/*
 * Gives typed access to a settings row layout holding an icon, a subtitle, a title and a
 * LinearLayout root. Both inflate overloads end in bind, which resolves each child by id once and
 * throws if any is absent. A returned binding therefore always holds all three views, and callers
 * read them from the fields rather than looking them up again.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ItemViewSettingsArrowBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView tvSub;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemViewSettingsArrowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgIcon, @NonNull AppCompatTextView tvSub, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvSub = tvSub;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSettingsArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSettingsArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root gets layout params from it. Attaching
    // happens below, so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_view_settings_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSettingsArrowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order, and any null breaks out with id still set to the failing id. The
    // error therefore names the first missing view: with imgIcon present and tvSub absent, it
    // names tvSub.
    missingId: {
      id = R.id.imgIcon;
      AppCompatImageView imgIcon = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvSub;
      AppCompatTextView tvSub = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemViewSettingsArrowBinding((LinearLayout) rootView, imgIcon, tvSub, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
