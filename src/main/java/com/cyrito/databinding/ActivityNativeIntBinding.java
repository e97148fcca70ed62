/*
 * Binds the activity_native_int layout, whose root is itself the FrameLayout exposed as
 * layoutRoot, so no child lookup is needed.
 */
package com.cyrito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrito.R;

import bindings.RootBinding;

public final class ActivityNativeIntBinding implements RootBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutRoot;

  private ActivityNativeIntBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutRoot) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNativeIntBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNativeIntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflated root, not the parent, reaches bind. addView attaches it
    // when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_native_int, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNativeIntBinding bind(@NonNull View rootView) {
    // layoutRoot is the root view itself, so bind has no missing-id path; a root of another type
    // throws ClassCastException from this cast.
    FrameLayout layoutRoot = (FrameLayout) rootView;
    return new ActivityNativeIntBinding((FrameLayout) rootView, layoutRoot);
  }
}
