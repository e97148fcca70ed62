/*
 * Holds typed references to the activity_wifi_devices layout: a RecyclerView, rvDevice, and an
 * included title bound as an IncludeGeneralTitleBinding. inflate creates the tree and hands it to
 * bind. bind checks the children in a fixed order and fails on the first one missing, so a
 * returned binding always has every field set.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityWifiDevicesBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityWifiDevicesBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvDevice, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.rvDevice = rvDevice;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout params that fit it.
    // Attaching is done by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wifi_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiDevicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids are checked in this order: rvDevice first, then viewTitle. If both are missing,
      // the message names rvDevice, because id still holds it at the first break.
      id = R.id.rvDevice;
      RecyclerView rvDevice = (RecyclerView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // Binding the title here runs that class's own lookups. A missing child inside the title
      // throws from there, with that child's name.
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityWifiDevicesBinding((ConstraintLayout) rootView, rvDevice, binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
