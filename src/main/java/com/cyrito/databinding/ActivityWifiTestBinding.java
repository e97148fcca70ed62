/*
 * Holds typed references to the activity_wifi_test layout: a RepairLottieAnimationLayout, two
 * LinearLayouts, a text view and two included layouts bound as nested bindings,
 * ViewSpeedTestDevicesBinding and IncludeGeneralTitleBinding. inflate produces the tree and passes
 * its root to bind. bind resolves the six children one after another, binding each include as soon
 * as its view is found, and throws on the first id that is absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrito.R;
import com.cyrito.ui.view.RepairLottieAnimationLayout;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityWifiTestBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RepairLottieAnimationLayout imgAnim;

  @NonNull
  public final LinearLayout layoutDevice;

  @NonNull
  public final ViewSpeedTestDevicesBinding layoutDevices;

  @NonNull
  public final LinearLayout llWifiTest;

  @NonNull
  public final AppCompatTextView tvDevice;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityWifiTestBinding(@NonNull ConstraintLayout rootView, @NonNull RepairLottieAnimationLayout imgAnim, @NonNull LinearLayout layoutDevice, @NonNull ViewSpeedTestDevicesBinding layoutDevices, @NonNull LinearLayout llWifiTest, @NonNull AppCompatTextView tvDevice, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.imgAnim = imgAnim;
    this.layoutDevice = layoutDevice;
    this.layoutDevices = layoutDevices;
    this.llWifiTest = llWifiTest;
    this.tvDevice = tvDevice;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. Attaching happens below through
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wifi_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order imgAnim, layoutDevice, layoutDevices, llWifiTest, tvDevice,
      // viewTitle. Each one writes id first, so a break leaves id on the first missing view and
      // skips all later lookups.
      id = R.id.imgAnim;
      RepairLottieAnimationLayout imgAnim = (RepairLottieAnimationLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.layoutDevice;
      LinearLayout layoutDevice = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutDevice == null) {
        break missingId;
      }

      id = R.id.layoutDevices;
      View layoutDevices = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutDevices == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found and before llWifiTest is
      // looked up. If ViewSpeedTestDevicesBinding.bind throws, the remaining children of this
      // layout are never checked.
      ViewSpeedTestDevicesBinding binding_layoutDevices = ViewSpeedTestDevicesBinding.bind(layoutDevices);

      id = R.id.llWifiTest;
      LinearLayout llWifiTest = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (llWifiTest == null) {
        break missingId;
      }

      id = R.id.tvDevice;
      AppCompatTextView tvDevice = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // This is the second nested binding. Its own checks on the title's children run last, after
      // every direct child of this layout was found.
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityWifiTestBinding((ConstraintLayout) rootView, imgAnim, layoutDevice, binding_layoutDevices, llWifiTest, tvDevice, binding_viewTitle);
    }
    // For example, if tvDevice is absent, the first four lookups succeed, id holds R.id.tvDevice
    // at the break, and the message ends with that id's resource name. viewTitle is never looked
    // up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
