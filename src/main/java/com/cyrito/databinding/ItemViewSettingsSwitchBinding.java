/*
 * Gives typed access to a settings row with an icon, an on/off switch, a subtitle and a title
 * under a LinearLayout root. inflate creates the view tree and passes it to bind, which looks up
 * the four children by id once. A returned binding holds all four; otherwise bind throws, naming
 * the id that was missing.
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
import androidx.appcompat.widget.SwitchCompat;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ItemViewSettingsSwitchBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final SwitchCompat switchSettings;

  @NonNull
  public final AppCompatTextView tvSub;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemViewSettingsSwitchBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgIcon, @NonNull SwitchCompat switchSettings, @NonNull AppCompatTextView tvSub, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.switchSettings = switchSettings;
    this.tvSub = tvSub;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand: the inflater only borrows parent's layout params, and
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_view_settings_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSettingsSwitchBinding bind(@NonNull View rootView) {
    int id;
    // The checks run imgIcon, switchSettings, tvSub, tvTitle and stop at the first null with id
    // left on it. If only switchSettings is absent, the message names switchSettings even though
    // tvSub and tvTitle exist.
    missingId: {
      id = R.id.imgIcon;
      AppCompatImageView imgIcon = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.switchSettings;
      SwitchCompat switchSettings = (SwitchCompat) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (switchSettings == null) {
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

      // The root is cast to LinearLayout, so a different root type throws ClassCastException here.
      return new ItemViewSettingsSwitchBinding((LinearLayout) rootView, imgIcon, switchSettings, tvSub, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
