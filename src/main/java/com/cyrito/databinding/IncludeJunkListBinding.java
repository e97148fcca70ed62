/*
 * Wraps the include_junk_list layout in a holder that exposes its root ConstraintLayout, a button
 * and a RecyclerView as typed fields. Both inflate overloads end in bind, which looks up each
 * child by id and builds the holder only when every child is found. If a child is missing, bind
 * throws a NullPointerException that names the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class IncludeJunkListBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnJunk;

  @NonNull
  public final RecyclerView rvJunkList;

  private IncludeJunkListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnJunk, @NonNull RecyclerView rvJunkList) {
    this.rootView = rootView;
    this.btnJunk = btnJunk;
    this.rvJunkList = rvJunkList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeJunkListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the view comes back detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeJunkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while attachToRoot is false lets the inflater build layout params from parent
    // without attaching; attaching happens just below. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.include_junk_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeJunkListBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break out of this block reports the first view not found,
    // with btnJunk checked before rvJunkList.
    missingId: {
      id = R.id.btnJunk;
      AppCompatButton btnJunk = (AppCompatButton) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnJunk == null) {
        break missingId;
      }

      id = R.id.rvJunkList;
      RecyclerView rvJunkList = (RecyclerView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (rvJunkList == null) {
        break missingId;
      }

      return new IncludeJunkListBinding((ConstraintLayout) rootView, btnJunk, rvJunkList);
    }
    // getResourceName turns the numeric id into its full resource name, which is appended to the
    // StringDecoder output to form the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
