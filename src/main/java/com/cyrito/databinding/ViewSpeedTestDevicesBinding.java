/*
 * Gives typed access to a layout with a ContentLoadingProgressBar and a devices text view under a
 * LinearLayout root. inflate creates the tree and hands it to bind, which resolves both children
 * by id once and otherwise throws naming the missing id. Callers therefore use the fields
 * directly.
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

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ViewSpeedTestDevicesBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar pbDevices;

  @NonNull
  public final AppCompatTextView tvDevices;

  private ViewSpeedTestDevicesBinding(@NonNull LinearLayout rootView, @NonNull ContentLoadingProgressBar pbDevices, @NonNull AppCompatTextView tvDevices) {
    this.rootView = rootView;
    this.pbDevices = pbDevices;
    this.tvDevices = tvDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeedTestDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedTestDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching follows by hand, and
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_speed_test_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeedTestDevicesBinding bind(@NonNull View rootView) {
    int id;
    // pbDevices is looked up first, and a null stops the search with id on it. tvDevices is
    // therefore only looked up once the progress bar is found.
    missingId: {
      id = R.id.pbDevices;
      ContentLoadingProgressBar pbDevices = (ContentLoadingProgressBar) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (pbDevices == null) {
        break missingId;
      }

      id = R.id.tvDevices;
      AppCompatTextView tvDevices = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvDevices == null) {
        break missingId;
      }

      return new ViewSpeedTestDevicesBinding((LinearLayout) rootView, pbDevices, tvDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
