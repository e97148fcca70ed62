/*
 * Binds the activity_home_about layout: a LinearLayout root with a RecyclerView, a text view and
 * an included title layout that gets its own binding. bind checks the three children in order. It
 * returns a binding when all exist and otherwise throws with the name of the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityHomeAboutBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAboutList;

  @NonNull
  public final AppCompatTextView tvProtectDays;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityHomeAboutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvAboutList, @NonNull AppCompatTextView tvProtectDays, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.rvAboutList = rvAboutList;
    this.tvProtectDays = tvProtectDays;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it shape the root's layout parameters while
    // keeping the inflated root as what bind receives. Attaching then happens in the if below.
    View root = inflater.inflate(R.layout.activity_home_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvAboutList;
      // Lookups run rvAboutList, then tvProtectDays, then viewTitle; reordering them changes which
      // id is reported when several are absent.
      RecyclerView rvAboutList = (RecyclerView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (rvAboutList == null) {
        break missingId;
      }

      id = R.id.tvProtectDays;
      AppCompatTextView tvProtectDays = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvProtectDays == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // The nested binding is made only after the include's root view is confirmed non-null, so
      // IncludeGeneralTitleBinding.bind never receives null from here.
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityHomeAboutBinding((LinearLayout) rootView, rvAboutList, tvProtectDays, binding_viewTitle);
    }
    // The thrown exception's message ends with getResourceName of the id that failed, for example
    // the entry for R.id.tvProtectDays when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
