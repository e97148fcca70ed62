/*
 * Wraps the view tree inflated from the activity_ump_router layout, whose root is a FrameLayout
 * and which exposes no child views. Both inflate overloads end in bind, which only casts the root,
 * so callers reach the layout through getRoot.
 */
package com.cyrito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bindings.RootBinding;

import com.cyrito.R;

public final class ActivityUmpRouterBinding implements RootBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityUmpRouterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUmpRouterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUmpRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while leaving attachToRoot false lets it build layout params
    // suited to that parent. The attach is then done by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ump_router, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUmpRouterBinding bind(@NonNull View rootView) {
    return new ActivityUmpRouterBinding((FrameLayout) rootView);
  }
}
