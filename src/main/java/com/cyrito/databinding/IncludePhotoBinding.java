/*
 * Wraps the include_photo layout, holding a TabLayout and a ViewPager2 inside a ConstraintLayout
 * root. inflate creates the view, optionally attaches it to a parent, then calls bind. bind finds
 * both children by id and throws with the missing id's name if either is absent. Nothing here
 * connects the tabs to the pager; that is left to whoever uses the holder.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrito.R;
import com.google.android.material.tabs.TabLayout;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class IncludePhotoBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  private IncludePhotoBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.include_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePhotoBinding bind(@NonNull View rootView) {
    int id;
    // tabLayout is looked up before viewPager2, so if both are missing only tabLayout is named.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Both children are non-null at this point; the cast requires the root to be a
      // ConstraintLayout.
      return new IncludePhotoBinding((ConstraintLayout) rootView, tabLayout, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
