/*
 * Holds typed references to the include_junk_header layout, a ConstraintLayout root with three
 * AppCompatTextViews: tvJunkCleanTip, tvJunkSize and tvStatus. inflate produces the views and
 * passes them to bind. bind looks up the three by id in that order and throws naming the first one
 * missing, so a returned binding has all three set.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class IncludeJunkHeaderBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvJunkCleanTip;

  @NonNull
  public final AppCompatTextView tvJunkSize;

  @NonNull
  public final AppCompatTextView tvStatus;

  private IncludeJunkHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvJunkCleanTip, @NonNull AppCompatTextView tvJunkSize, @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.tvJunkCleanTip = tvJunkCleanTip;
    this.tvJunkSize = tvJunkSize;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeJunkHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeJunkHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params suited to it while leaving it detached.
    // attachToParent true then relies on parent being non-null for addView.
    View root = inflater.inflate(R.layout.include_junk_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeJunkHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break always leaves it on the child that failed;
    // for instance, a missing tvJunkSize is reported even if tvStatus is also missing.
    missingId: {
      id = R.id.tvJunkCleanTip;
      AppCompatTextView tvJunkCleanTip = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvJunkCleanTip == null) {
        break missingId;
      }

      id = R.id.tvJunkSize;
      AppCompatTextView tvJunkSize = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvJunkSize == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new IncludeJunkHeaderBinding((ConstraintLayout) rootView, tvJunkCleanTip, tvJunkSize, tvStatus);
    }
    // The failing id is turned into its resource name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
