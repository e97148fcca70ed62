/*
 * Gives typed access to the views of the activity_speaker_cleaner layout: a clean button and two
 * included sub-layouts. bind looks up btnClean, layoutAnim and viewTitle in that order. It binds
 * layoutAnim with IncludeLoadingBinding and viewTitle with IncludeGeneralTitleBinding as each is
 * found. A null lookup stops binding with a NullPointerException naming that id, and any nested
 * binding built so far is dropped.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivitySpeakerCleanerBinding implements RootBinding {
  /**
   * The root passed to bind, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnClean;

  /**
   * The object that IncludeLoadingBinding.bind returns for the view with id layoutAnim.
   */
  @NonNull
  public final IncludeLoadingBinding layoutAnim;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivitySpeakerCleanerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnClean, @NonNull IncludeLoadingBinding layoutAnim, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnClean = btnClean;
    this.layoutAnim = layoutAnim;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeakerCleanerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller adds the root to the screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeakerCleanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and leaves attaching to the explicit step below.
    View root = inflater.inflate(R.layout.activity_speaker_cleaner, parent, false);
    // A null parent combined with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeakerCleanerBinding bind(@NonNull View rootView) {
    // Set before each lookup so that it names the view found missing. If btnClean and layoutAnim
    // are present but viewTitle is not, layoutAnim is already bound, yet the exception names
    // R.id.viewTitle.
    int id;
    missingId: {
      id = R.id.btnClean;
      AppCompatButton btnClean = (AppCompatButton) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.layoutAnim;
      View layoutAnim = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutAnim == null) {
        break missingId;
      }
      IncludeLoadingBinding binding_layoutAnim = IncludeLoadingBinding.bind(layoutAnim);

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivitySpeakerCleanerBinding((ConstraintLayout) rootView, btnClean, binding_layoutAnim, binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
