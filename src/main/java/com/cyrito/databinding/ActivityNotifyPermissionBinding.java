/*
 * Gives typed access to the views of the activity_notify_permission layout. inflate builds the
 * view tree and hands its root to bind. bind looks up btnEnable and then viewTitle by id, and
 * passes the view found for viewTitle to IncludeGeneralTitleBinding.bind. If a lookup yields null,
 * binding stops with a NullPointerException whose message ends with the resource name of the
 * missing id.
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

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityNotifyPermissionBinding implements RootBinding {
  /**
   * The root that bind received, kept so that getRoot can return it as the view to show or attach.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnEnable;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityNotifyPermissionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnEnable, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnEnable = btnEnable;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the caller must then place the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means a given parent only supplies layout params, and attaching happens
    // in the next step.
    View root = inflater.inflate(R.layout.activity_notify_permission, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyPermissionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found. If
    // btnEnable is found but viewTitle is not, id is R.id.viewTitle when the message is built.
    int id;
    missingId: {
      id = R.id.btnEnable;
      AppCompatTextView btnEnable = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnEnable == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityNotifyPermissionBinding((LinearLayout) rootView, btnEnable, binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
