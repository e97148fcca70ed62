/*
 * Gives typed access to three views of the activity_splash layout: a start button, a privacy
 * layout and a progress bar. inflate builds the tree from the layout and passes its root to bind.
 * bind looks up the three children by id in that order and builds the binding when all are found.
 * Otherwise it throws a NullPointerException whose message ends with the resource name of the
 * missing id.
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
import androidx.appcompat.widget.AppCompatButton;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivitySplashBinding implements RootBinding {
  /**
   * The root view given to bind; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnStart;

  @NonNull
  public final LinearLayout layoutPrivacy;

  /**
   * The ProgressBar found by the id pbSplash; the binding stores it without changing its progress
   * or visibility.
   */
  @NonNull
  public final ProgressBar pbSplash;

  private ActivitySplashBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnStart,
      @NonNull LinearLayout layoutPrivacy,
      @NonNull ProgressBar pbSplash) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.layoutPrivacy = layoutPrivacy;
    this.pbSplash = pbSplash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a given parent then only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched so the error names it. With btnStart found and
    // layoutPrivacy missing, the message ends with the resource name of R.id.layoutPrivacy.
    int id;
    missingId: {
      id = R.id.btnStart;
      AppCompatButton btnStart = (AppCompatButton) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.layoutPrivacy;
      LinearLayout layoutPrivacy = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.pbSplash;
      ProgressBar pbSplash = (ProgressBar) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (pbSplash == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySplashBinding((LinearLayout) rootView, btnStart, layoutPrivacy, pbSplash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
