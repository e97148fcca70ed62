/*
 * Binds activity_charge_monitor, whose FrameLayout root must yield a LinearLayout for id
 * layoutRoot. bind returns both views in one binding, or throws a NullPointerException naming
 * layoutRoot when that view is absent.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityChargeMonitorBinding implements RootBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Separate from the private root: getRoot gives the FrameLayout, while layoutRoot is the view
   * found under R.id.layoutRoot.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  private ActivityChargeMonitorBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutRoot) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the FrameLayout root for bind to cast. Passing attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_charge_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeMonitorBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has one exit, so the throw can only name layoutRoot.
    missingId: {
      id = R.id.layoutRoot;
      LinearLayout layoutRoot = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      return new ActivityChargeMonitorBinding((FrameLayout) rootView, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
