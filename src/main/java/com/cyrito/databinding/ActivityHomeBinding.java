/*
 * Binds the activity_home layout: a LinearLayout root with an image, a text view and three
 * included sub-layouts, each turned into its own binding. inflate creates the tree and forwards
 * the root to bind, which resolves the five children in a fixed order. The private constructor
 * runs only when every lookup succeeds, so each final field of a returned binding is non-null.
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

public final class ActivityHomeBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgAnim;

  @NonNull
  public final IncludeHomeListBinding layoutList;

  @NonNull
  public final IncludeMoreToolBinding layoutMoreTool;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityHomeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgAnim,
      @NonNull IncludeHomeListBinding layoutList,
      @NonNull IncludeMoreToolBinding layoutMoreTool,
      @NonNull AppCompatTextView tvTips,
      @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.imgAnim = imgAnim;
    this.layoutList = layoutList;
    this.layoutMoreTool = layoutMoreTool;
    this.tvTips = tvTips;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the inflated root is what bind receives; the optional parent only
    // provides layout parameters. addView below attaches the root when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, and it is the only state the error path below reads.
      id = R.id.imgAnim;
      AppCompatImageView imgAnim = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.layoutList;
      View layoutList = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }
      // Each include is wrapped as soon as its root view is found, before the next lookup runs.
      IncludeHomeListBinding binding_layoutList = IncludeHomeListBinding.bind(layoutList);

      id = R.id.layoutMoreTool;
      View layoutMoreTool = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutMoreTool == null) {
        break missingId;
      }
      IncludeMoreToolBinding binding_layoutMoreTool = IncludeMoreToolBinding.bind(layoutMoreTool);

      id = R.id.tvTips;
      AppCompatTextView tvTips = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      // The arguments follow the constructor's order: image, list binding, more-tool binding, tips
      // text, title binding. The root's cast to LinearLayout happens here.
      return new ActivityHomeBinding((LinearLayout) rootView, imgAnim, binding_layoutList, binding_layoutMoreTool, tvTips, binding_viewTitle);
    }
    // With imgAnim and layoutList present but layoutMoreTool absent, control arrives here with id
    // equal to R.id.layoutMoreTool, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
