/*
 * Exposes the battery information screen from activity_battery_info_result as typed fields: a
 * FrameLayout flLevelPercent, eight text views, and two included layouts wrapped in their own
 * bindings. bind checks eleven ids in declaration order and returns a binding only if all exist;
 * the first missing one raises a NullPointerException with its resource name. Views are only found
 * and stored here, and nothing in this class sets their text or values.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityBatteryInfoResultBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * flLevelPercent and tvLevelPercent are separate ids. bind checks the FrameLayout first and the
   * text view sixth, so a layout missing both reports flLevelPercent.
   */
  @NonNull
  public final FrameLayout flLevelPercent;

  @NonNull
  public final IncludeLoadingBinding layoutAnim;

  @NonNull
  public final AppCompatTextView tvBatteryCapacity;

  @NonNull
  public final AppCompatTextView tvBatteryType;

  @NonNull
  public final AppCompatTextView tvEstimatedUsableTime;

  @NonNull
  public final AppCompatTextView tvLevelPercent;

  @NonNull
  public final AppCompatTextView tvPower;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTemperature;

  @NonNull
  public final AppCompatTextView tvVoltage;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  /**
   * Parameters follow the lookup order in bind. Most of them are AppCompatTextView, so swapping
   * two arguments would still compile; the order here and in the constructor call at the end of
   * bind must match.
   */
  private ActivityBatteryInfoResultBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flLevelPercent, @NonNull IncludeLoadingBinding layoutAnim, @NonNull AppCompatTextView tvBatteryCapacity, @NonNull AppCompatTextView tvBatteryType, @NonNull AppCompatTextView tvEstimatedUsableTime, @NonNull AppCompatTextView tvLevelPercent, @NonNull AppCompatTextView tvPower, @NonNull AppCompatTextView tvStatus, @NonNull AppCompatTextView tvTemperature, @NonNull AppCompatTextView tvVoltage, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.flLevelPercent = flLevelPercent;
    this.layoutAnim = layoutAnim;
    this.tvBatteryCapacity = tvBatteryCapacity;
    this.tvBatteryType = tvBatteryType;
    this.tvEstimatedUsableTime = tvEstimatedUsableTime;
    this.tvLevelPercent = tvLevelPercent;
    this.tvPower = tvPower;
    this.tvStatus = tvStatus;
    this.tvTemperature = tvTemperature;
    this.tvVoltage = tvVoltage;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatteryInfoResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryInfoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its ConstraintLayout root, as bind
    // expects. It is added to parent only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_battery_info_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryInfoResultBinding bind(@NonNull View rootView) {
    int id;
    // Example: in a layout lacking tvPower and tvVoltage, lookups one to six succeed and the
    // seventh returns null, so id stays R.id.tvPower. tvVoltage is never checked, so adding only
    // tvPower to the layout would make the next bind fail on tvVoltage.
    missingId: {
      id = R.id.flLevelPercent;
      FrameLayout flLevelPercent = (FrameLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (flLevelPercent == null) {
        break missingId;
      }

      id = R.id.layoutAnim;
      View layoutAnim = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutAnim == null) {
        break missingId;
      }
      // The include is wrapped as soon as it is found. The resulting IncludeLoadingBinding is
      // discarded if any later lookup fails and bind throws.
      IncludeLoadingBinding binding_layoutAnim = IncludeLoadingBinding.bind(layoutAnim);

      id = R.id.tvBatteryCapacity;
      AppCompatTextView tvBatteryCapacity = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvBatteryCapacity == null) {
        break missingId;
      }

      id = R.id.tvBatteryType;
      AppCompatTextView tvBatteryType = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvBatteryType == null) {
        break missingId;
      }

      id = R.id.tvEstimatedUsableTime;
      AppCompatTextView tvEstimatedUsableTime = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvEstimatedUsableTime == null) {
        break missingId;
      }

      id = R.id.tvLevelPercent;
      AppCompatTextView tvLevelPercent = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvLevelPercent == null) {
        break missingId;
      }

      id = R.id.tvPower;
      AppCompatTextView tvPower = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      AppCompatTextView tvTemperature = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvVoltage;
      AppCompatTextView tvVoltage = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvVoltage == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityBatteryInfoResultBinding((ConstraintLayout) rootView, flLevelPercent, binding_layoutAnim, tvBatteryCapacity, tvBatteryType, tvEstimatedUsableTime, tvLevelPercent, tvPower, tvStatus, tvTemperature, tvVoltage, binding_viewTitle);
    }
    // id holds the first lookup that returned null. Its resource name is concatenated after the
    // decoded string to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
