/*
 * Binds activity_app_settings, a LinearLayout with a settings list and an included general title,
 * to typed fields. bind finds rvSettings and then viewTitle, and wraps the latter in
 * IncludeGeneralTitleBinding. It throws a NullPointerException naming the first id it cannot find.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityAppSettingsBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSettings;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityAppSettingsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSettings, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.rvSettings = rvSettings;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind casts to LinearLayout.
    // A caller passing attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingsBinding bind(@NonNull View rootView) {
    int id;
    // With rvSettings present but viewTitle missing, the first check passes and id becomes
    // R.id.viewTitle. The break then skips the return, and the message names viewTitle.
    missingId: {
      id = R.id.rvSettings;
      RecyclerView rvSettings = (RecyclerView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityAppSettingsBinding((LinearLayout) rootView, rvSettings, binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
