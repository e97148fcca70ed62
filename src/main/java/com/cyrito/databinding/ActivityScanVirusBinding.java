/*
 * Gives typed access to the views of the activity_scan_virus layout: a risk image, two text views
 * and an included title. bind looks up imgRisk, tvAppPackage, tvRisk and viewTitle in that order.
 * The viewTitle view is passed to IncludeTitleBinding.bind and the object it returns is stored. If
 * any lookup yields null, binding stops with a NullPointerException whose message ends with that
 * view's resource name.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityScanVirusBinding implements RootBinding {
  /**
   * The root given to bind, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgRisk;

  @NonNull
  public final AppCompatTextView tvAppPackage;

  @NonNull
  public final AppCompatTextView tvRisk;

  /**
   * Holds the result of IncludeTitleBinding.bind, not the raw view; it is a different include
   * binding type from the general title used by some sibling layouts.
   */
  @NonNull
  public final IncludeTitleBinding viewTitle;

  private ActivityScanVirusBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgRisk, @NonNull AppCompatTextView tvAppPackage, @NonNull AppCompatTextView tvRisk, @NonNull IncludeTitleBinding viewTitle) {
    this.rootView = rootView;
    this.imgRisk = imgRisk;
    this.tvAppPackage = tvAppPackage;
    this.tvRisk = tvRisk;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanVirusBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanVirusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so a parent given here only supplies layout params.
    View root = inflater.inflate(R.layout.activity_scan_virus, parent, false);
    // attachToParent true with a null parent throws at addView, so both must be given together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanVirusBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that, after a break, it names the missing view. If imgRisk
    // and tvAppPackage are found but tvRisk is not, the message names R.id.tvRisk.
    int id;
    missingId: {
      id = R.id.imgRisk;
      AppCompatImageView imgRisk = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgRisk == null) {
        break missingId;
      }

      id = R.id.tvAppPackage;
      AppCompatTextView tvAppPackage = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvAppPackage == null) {
        break missingId;
      }

      id = R.id.tvRisk;
      AppCompatTextView tvRisk = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvRisk == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // Reached only when viewTitle was found, so IncludeTitleBinding.bind always receives a
      // non-null view.
      IncludeTitleBinding binding_viewTitle = IncludeTitleBinding.bind(viewTitle);

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityScanVirusBinding((ConstraintLayout) rootView, imgRisk, tvAppPackage, tvRisk, binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
