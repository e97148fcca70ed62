/*
 * Wraps the item_view_notify_block layout, a LinearLayout with an app icon, an app-name text view
 * and a SwitchCompat, in an object that exposes them as fields. inflate creates the views and
 * calls bind. bind resolves imgAppIcon, switchTurn and tvAppName by id and builds the binding only
 * when all three exist. Otherwise it throws a NullPointerException that names the absent id.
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

public final class ItemViewNotifyBlockBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgAppIcon;

  @NonNull
  public final SwitchCompat switchTurn;

  @NonNull
  public final AppCompatTextView tvAppName;

  /**
   * Private constructor; instances come only from bind after its null checks.
   */
  private ItemViewNotifyBlockBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgAppIcon, @NonNull SwitchCompat switchTurn, @NonNull AppCompatTextView tvAppName) {
    this.rootView = rootView;
    this.imgAppIcon = imgAppIcon;
    this.switchTurn = switchTurn;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewNotifyBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and parent layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewNotifyBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_notify_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewNotifyBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgAppIcon;
      AppCompatImageView imgAppIcon = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.switchTurn;
      // The explicit cast requires switchTurn to be declared as a SwitchCompat in the layout. Any
      // other type throws ClassCastException before the null check.
      SwitchCompat switchTurn = (SwitchCompat) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (switchTurn == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatTextView tvAppName = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // The root cast requires the inflated top view to be a LinearLayout.
      return new ItemViewNotifyBlockBinding((LinearLayout) rootView, imgAppIcon, switchTurn, tvAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
