/*
 * Gives typed access to the single progress bar in the activity_splash_scan layout. inflate builds
 * the tree and calls bind, which looks up pbScan. bind throws a NullPointerException naming that
 * id if the lookup yields null.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivitySplashScanBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ProgressBar looked up by the id pbScan, the only child this binding keeps.
   */
  @NonNull
  public final ProgressBar pbScan;

  private ActivitySplashScanBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbScan) {
    this.rootView = rootView;
    this.pbScan = pbScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_splash_scan, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScanBinding bind(@NonNull View rootView) {
    // With a single lookup, a break always leaves id as R.id.pbScan, so the message can only name
    // that view.
    int id;
    missingId: {
      id = R.id.pbScan;
      ProgressBar pbScan = (ProgressBar) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (pbScan == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ActivitySplashScanBinding((LinearLayout) rootView, pbScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
