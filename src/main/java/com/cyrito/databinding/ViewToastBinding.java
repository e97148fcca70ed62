/*
 * Binds the view_toast layout, whose root is itself the toast's text view, so getRoot() and
 * tvToast return the same AppCompatTextView. Inflation follows the same detached inflate and
 * optional addView path before delegating to bind.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import bindings.RootBinding;

import com.cyrito.R;

public final class ViewToastBinding implements RootBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvToast;

  private ViewToastBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvToast) {
    this.rootView = rootView;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view as the inflated text view. A given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastBinding bind(@NonNull View rootView) {
    // There are no child views to look up, so the only check is for a null root, reported with a
    // fixed message.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decodeString("qOnepMrKrag="));
    }

    // The root is cast for each field. A root that is not an AppCompatTextView throws
    // ClassCastException.
    AppCompatTextView tvToast = (AppCompatTextView) rootView;

    return new ViewToastBinding((AppCompatTextView) rootView, tvToast);
  }
}
