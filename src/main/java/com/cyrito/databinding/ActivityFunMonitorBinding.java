/*
 * Binds the activity_fun_monitor layout: a FrameLayout root holding two image views, two text
 * views and an inner LinearLayout. inflate builds the tree and passes it to bind. bind looks up
 * the five children in turn and either returns a binding holding them or throws, naming the first
 * one missing. Fields are final and set only by the private constructor.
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

public final class ActivityFunMonitorBinding implements RootBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgType;

  @NonNull
  public final AppCompatTextView tvBtn;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * rootView is the top view returned by getRoot, while viewRoot is a separate LinearLayout found
   * under it by id.
   */
  @NonNull
  public final LinearLayout viewRoot;

  private ActivityFunMonitorBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgType,
      @NonNull AppCompatTextView tvBtn,
      @NonNull AppCompatTextView tvTitle,
      @NonNull LinearLayout viewRoot) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgType = imgType;
    this.tvBtn = tvBtn;
    this.tvTitle = tvTitle;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFunMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFunMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the inflated root itself goes to bind. With attachToParent true, the
    // caller must pass a parent for addView.
    View root = inflater.inflate(R.layout.activity_fun_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFunMonitorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: every failed lookup breaks here with id set to the
    // view sought. For example, with imgClose and imgType found but tvBtn absent, the message ends
    // in the resource name of R.id.tvBtn.
    missingId: {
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

      id = R.id.tvBtn;
      AppCompatTextView tvBtn = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewRoot;
      LinearLayout viewRoot = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after all lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new ActivityFunMonitorBinding((FrameLayout) rootView, imgClose, imgType, tvBtn, tvTitle, viewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
