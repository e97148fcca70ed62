/*
 * Gives typed access to a charge layout with a text view btnDo, a close image, and left and right
 * title and text pairs under a LinearLayout root. inflate builds the view tree and passes it to
 * bind, which finds the six children by id once. bind either returns a binding holding all of them
 * or throws naming the first id missing.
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

public final class LayoutChargeBinding implements RootBinding {
  /**
   * Public here, so callers reach the root directly as well as through getRoot; both give the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnDo;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatTextView tvLeftText;

  @NonNull
  public final AppCompatTextView tvLeftTitle;

  @NonNull
  public final AppCompatTextView tvRightText;

  @NonNull
  public final AppCompatTextView tvRightTitle;

  private LayoutChargeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnDo,
      @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatTextView tvLeftText,
      @NonNull AppCompatTextView tvLeftTitle,
      @NonNull AppCompatTextView tvRightText,
      @NonNull AppCompatTextView tvRightTitle) {
    this.rootView = rootView;
    this.btnDo = btnDo;
    this.imgClose = imgClose;
    this.tvLeftText = tvLeftText;
    this.tvLeftTitle = tvLeftTitle;
    this.tvRightText = tvRightText;
    this.tvRightTitle = tvRightTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. attachToParent true then adds the root by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order btnDo, imgClose, tvLeftText, tvLeftTitle, tvRightText,
    // tvRightTitle, and the first null breaks out with id left on it. If tvLeftTitle is absent,
    // the message names tvLeftTitle and the right-hand views are never looked up.
    missingId: {
      id = R.id.btnDo;
      AppCompatTextView btnDo = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnDo == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tvLeftText;
      AppCompatTextView tvLeftText = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvLeftText == null) {
        break missingId;
      }

      id = R.id.tvLeftTitle;
      AppCompatTextView tvLeftTitle = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tvRightText;
      AppCompatTextView tvRightText = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.tvRightTitle;
      AppCompatTextView tvRightTitle = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvRightTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type fails this cast with
      // ClassCastException.
      return new LayoutChargeBinding((LinearLayout) rootView, btnDo, imgClose, tvLeftText, tvLeftTitle, tvRightText, tvRightTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
