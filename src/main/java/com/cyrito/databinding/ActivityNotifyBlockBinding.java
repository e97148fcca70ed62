/*
 * Binds the activity_notify_block layout: a LinearLayout root holding a progress bar, a
 * RecyclerView, a text view and an included title wrapped in its own binding. inflate creates the
 * tree and hands it to bind, which resolves the four children in order. A binding is returned only
 * if every child is found; otherwise bind throws with the name of the first missing id.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityNotifyBlockBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvNotificationApp;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityNotifyBlockBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvNotificationApp, @NonNull AppCompatTextView tvTip, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rvNotificationApp = rvNotificationApp;
    this.tvTip = tvTip;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifyBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is deferred to addView, so the
    // inflated root is what bind receives.
    View root = inflater.inflate(R.layout.activity_notify_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyBlockBinding bind(@NonNull View rootView) {
    int id;
    // Every failure leaves the block through break with id set to the view that was not found, and
    // the lookups after it are skipped.
    missingId: {
      id = R.id.pbLoading;
      // With this explicit cast, a view of the wrong class under this id throws ClassCastException
      // rather than reaching the missing-id path.
      ProgressBar pbLoading = (ProgressBar) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvNotificationApp;
      RecyclerView rvNotificationApp = (RecyclerView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (rvNotificationApp == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityNotifyBlockBinding((LinearLayout) rootView, pbLoading, rvNotificationApp, tvTip, binding_viewTitle);
    }
    // With pbLoading present but rvNotificationApp absent, id is R.id.rvNotificationApp here and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
