/*
 * Gives typed access to the views of the activity_talla_lia layout: a header, an animation view of
 * the app's own RepairLottieAnimationLayout type, an animation container, a junk list, a size text
 * view and a title. bind looks up the six children in that order. It passes the header,
 * layoutJunkList and viewTitle views to their own include bindings as it goes. The binding is
 * built only after every lookup succeeds. A null lookup throws a NullPointerException naming that
 * id, and any nested bindings made before it are dropped.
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
import com.cyrito.ui.view.RepairLottieAnimationLayout;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityTallaLiaBinding implements RootBinding {
  /**
   * The root bind was given; getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the object that IncludeJunkHeaderBinding.bind returns for the view with id header.
   */
  @NonNull
  public final IncludeJunkHeaderBinding header;

  /**
   * Holds the view under id imgAnim cast to the app's own RepairLottieAnimationLayout type; the
   * cast fails if the layout uses another class there.
   */
  @NonNull
  public final RepairLottieAnimationLayout imgAnim;

  @NonNull
  public final ConstraintLayout layoutAnim;

  /**
   * The include binding built from the view with id layoutJunkList.
   */
  @NonNull
  public final IncludeJunkListBinding layoutJunkList;

  @NonNull
  public final AppCompatTextView tvCleanSize;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityTallaLiaBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeJunkHeaderBinding header, @NonNull RepairLottieAnimationLayout imgAnim, @NonNull ConstraintLayout layoutAnim, @NonNull IncludeJunkListBinding layoutJunkList, @NonNull AppCompatTextView tvCleanSize, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.header = header;
    this.imgAnim = imgAnim;
    this.layoutAnim = layoutAnim;
    this.layoutJunkList = layoutJunkList;
    this.tvCleanSize = tvCleanSize;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTallaLiaBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached because no parent is passed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTallaLiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so a given parent only supplies layout params, and attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.activity_talla_lia, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTallaLiaBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that a break leaves it naming the missing view. If header,
    // imgAnim and layoutAnim are found but layoutJunkList is not, the header binding is already
    // built but discarded, and the message names R.id.layoutJunkList.
    int id;
    missingId: {
      id = R.id.header;
      View header = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is made at once, before the remaining lookups, so it exists even if a
      // later view turns out to be missing.
      IncludeJunkHeaderBinding binding_header = IncludeJunkHeaderBinding.bind(header);

      id = R.id.imgAnim;
      RepairLottieAnimationLayout imgAnim = (RepairLottieAnimationLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.layoutAnim;
      ConstraintLayout layoutAnim = (ConstraintLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutAnim == null) {
        break missingId;
      }

      id = R.id.layoutJunkList;
      View layoutJunkList = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutJunkList == null) {
        break missingId;
      }
      IncludeJunkListBinding binding_layoutJunkList = IncludeJunkListBinding.bind(layoutJunkList);

      id = R.id.tvCleanSize;
      AppCompatTextView tvCleanSize = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvCleanSize == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityTallaLiaBinding((ConstraintLayout) rootView, binding_header, imgAnim, layoutAnim, binding_layoutJunkList, tvCleanSize, binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
