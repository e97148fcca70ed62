/*
 * Gives typed access to a device row layout with an IP text, a name text and a plain View named
 * viewLine, under a ConstraintLayout root. inflate creates the tree and passes it to bind, which
 * resolves the three children by id once so callers use the fields.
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

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ItemViewWifiDevicesBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvIp;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final View viewLine;

  private ItemViewWifiDevicesBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvIp, @NonNull AppCompatTextView tvName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.tvIp = tvIp;
    this.tvName = tvName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewWifiDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewWifiDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching follows by hand, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_wifi_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewWifiDevicesBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still on that view, so the exception names it;
    // later views are not looked up.
    missingId: {
      id = R.id.tvIp;
      AppCompatTextView tvIp = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // The cast is to View, so any view type carrying this id is accepted, unlike the text views
      // above.
      View viewLine = (View) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemViewWifiDevicesBinding((ConstraintLayout) rootView, tvIp, tvName, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
