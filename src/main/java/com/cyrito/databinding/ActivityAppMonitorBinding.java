/*
 * Gives typed access to the views of the activity_app_monitor layout: two images, three text views
 * and a LinearLayout named viewRoot, under a FrameLayout root. bind looks each one up by id, with
 * no included layouts, and returns a binding only when all six are found. getRoot returns the
 * FrameLayout passed to bind, while viewRoot holds the view found under R.id.viewRoot. Code that
 * adds or styles the screen must pick the right one of the two.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityAppMonitorBinding implements RootBinding {
  /**
   * Kept private and exposed through getRoot, which returns the FrameLayout type so callers need
   * no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnType;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgType;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final AppCompatTextView tvTypeSub;

  @NonNull
  public final LinearLayout viewRoot;

  private ActivityAppMonitorBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnType,
      @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgType,
      @NonNull AppCompatTextView tvType,
      @NonNull AppCompatTextView tvTypeSub,
      @NonNull LinearLayout viewRoot) {
    this.rootView = rootView;
    this.btnType = btnType;
    this.imgClose = imgClose;
    this.imgType = imgType;
    this.tvType = tvType;
    this.tvTypeSub = tvTypeSub;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is the layout root. Only an
    // attachToParent of true adds it to parent, and that case needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_app_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppMonitorBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in field order, and a null from any of them jumps past the return,
    // leaving id at the failed view so the message names it. Each cast assumes the layout gives
    // that id the matching widget type; otherwise a ClassCastException is raised instead.
    missingId: {
      id = R.id.btnType;
      AppCompatTextView btnType = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnType == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgType;
      AppCompatImageView imgType = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvTypeSub;
      AppCompatTextView tvTypeSub = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTypeSub == null) {
        break missingId;
      }

      id = R.id.viewRoot;
      LinearLayout viewRoot = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      return new ActivityAppMonitorBinding((FrameLayout) rootView, btnType, imgClose, imgType, tvType, tvTypeSub, viewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
