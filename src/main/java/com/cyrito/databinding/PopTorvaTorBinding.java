/*
 * Gives typed access to a popup layout with two buttons, btnNo and btnYes, under a
 * ConstraintLayout root. inflate builds the tree and hands it to bind, which finds both buttons by
 * id once. It either returns a binding holding them or throws naming the missing id.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class PopTorvaTorBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final AppCompatButton btnYes;

  private PopTorvaTorBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNo, @NonNull AppCompatButton btnYes) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTorvaTorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTorvaTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. attachToParent true adds the root by hand and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.pop_torva_tor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTorvaTorBinding bind(@NonNull View rootView) {
    int id;
    // btnNo is checked first, so when both buttons are absent the message names btnNo. The root
    // must also be a ConstraintLayout for the cast at the end.
    missingId: {
      id = R.id.btnNo;
      AppCompatButton btnNo = (AppCompatButton) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      AppCompatButton btnYes = (AppCompatButton) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      return new PopTorvaTorBinding((ConstraintLayout) rootView, btnNo, btnYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
