/*
 * Holds typed references to the include_home_list layout, a LinearLayout root containing five
 * LinearLayouts: layoutAntivirus, layoutApp, layoutBattery, layoutJunk2 and layoutWifi. inflate
 * builds the tree and passes it to bind. bind checks each child in that order. It returns a
 * binding only when all five exist and otherwise throws a NullPointerException carrying the
 * missing id's resource name.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class IncludeHomeListBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAntivirus;

  @NonNull
  public final LinearLayout layoutApp;

  @NonNull
  public final LinearLayout layoutBattery;

  @NonNull
  public final LinearLayout layoutJunk2;

  @NonNull
  public final LinearLayout layoutWifi;

  private IncludeHomeListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAntivirus,
      @NonNull LinearLayout layoutApp,
      @NonNull LinearLayout layoutBattery,
      @NonNull LinearLayout layoutJunk2,
      @NonNull LinearLayout layoutWifi) {
    this.rootView = rootView;
    this.layoutAntivirus = layoutAntivirus;
    this.layoutApp = layoutApp;
    this.layoutBattery = layoutBattery;
    this.layoutJunk2 = layoutJunk2;
    this.layoutWifi = layoutWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied so the inflater can create matching layout params. attachToRoot stays
    // false, and the manual addView below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHomeListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so on a break id points at the child that was
    // not found. The order of these steps decides which name is reported when several are missing.
    missingId: {
      id = R.id.layoutAntivirus;
      LinearLayout layoutAntivirus = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutAntivirus == null) {
        break missingId;
      }

      id = R.id.layoutApp;
      LinearLayout layoutApp = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutApp == null) {
        break missingId;
      }

      id = R.id.layoutBattery;
      LinearLayout layoutBattery = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutBattery == null) {
        break missingId;
      }

      // For example, if layoutJunk2 is absent, the three earlier lookups succeed and id is
      // R.id.layoutJunk2 at the break. layoutWifi is never searched, and the message ends with
      // layoutJunk2's resource name.
      id = R.id.layoutJunk2;
      LinearLayout layoutJunk2 = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutJunk2 == null) {
        break missingId;
      }

      id = R.id.layoutWifi;
      LinearLayout layoutWifi = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutWifi == null) {
        break missingId;
      }

      return new IncludeHomeListBinding((LinearLayout) rootView, layoutAntivirus, layoutApp, layoutBattery, layoutJunk2, layoutWifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
