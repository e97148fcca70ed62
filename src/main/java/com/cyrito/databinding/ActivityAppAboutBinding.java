/*
 * Binds the about screen layout, activity_app_about, to fields for a logo image, three text views
 * and an included general title. bind resolves the five ids in the order logo, privacy, terms,
 * version, title. The title view is handed to IncludeGeneralTitleBinding.bind, and the field keeps
 * that nested binding rather than a plain view. Callers use inflate to create the screen, or bind
 * when the layout already exists, and then getRoot for the view to display.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

/**
 * The instance cannot change once built: every field is final, and the private constructor is
 * called only from bind.
 */
public final class ActivityAppAboutBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgLaunchLogo;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvTerms;

  @NonNull
  public final AppCompatTextView tvVersion;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityAppAboutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgLaunchLogo, @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvTerms, @NonNull AppCompatTextView tvVersion, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.imgLaunchLogo = imgLaunchLogo;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
    this.tvVersion = tvVersion;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root layout params based on that parent
    // without adding it. The addView below is then the only attach step, and it runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppAboutBinding bind(@NonNull View rootView) {
    int id;
    // Example: if tvTerms is absent, the lookups for imgLaunchLogo and tvPrivacy succeed and id is
    // left at R.id.tvTerms. tvVersion and viewTitle are never searched, and the error names
    // tvTerms.
    missingId: {
      id = R.id.imgLaunchLogo;
      AppCompatImageView imgLaunchLogo = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgLaunchLogo == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AppCompatTextView tvPrivacy = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      AppCompatTextView tvTerms = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      AppCompatTextView tvVersion = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityAppAboutBinding((LinearLayout) rootView, imgLaunchLogo, tvPrivacy, tvTerms, tvVersion, binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
